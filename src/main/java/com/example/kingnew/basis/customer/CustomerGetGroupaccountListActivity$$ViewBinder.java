/*
 * Connects the views of CustomerGetGroupaccountListActivity to its annotated fields and releases
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target; unbind sets the same fields back to null. The
 * description string passed with each lookup names the field, so a missing or mistyped view can be
 * traced to the field that needed it. bind must run before the activity touches any of these
 * fields, and after unbind they are null again.
 */
package com.example.kingnew.basis.customer;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * Binder for one activity type; the type bound keeps it usable for subclasses of the activity,
 * whose inherited fields it fills the same way.
 */
public class CustomerGetGroupaccountListActivity$$ViewBinder<T extends CustomerGetGroupaccountListActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view is first found with findRequiredView, which fails with the given description when
	 * the id is absent instead of leaving a null field, then castView converts it to the field's
	 * type. The fields are package-private on the target, which is what lets this class, in the
	 * same package, assign them directly.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; it only carries a found view to the cast on the
		// following line.
		View view;
		view = finder.findRequiredView(source, R.id.customername, "field 'customername'");
		target.customername = finder.castView(view, R.id.customername, "field 'customername'");
		view = finder.findRequiredView(source, R.id.countval, "field 'countval'");
		target.countval = finder.castView(view, R.id.countval, "field 'countval'");
		view = finder.findRequiredView(source, R.id.list_rv, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.list_rv, "field 'mRecyclerView'");
		view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
		target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
		// The list area, refresh container and empty-state image are bound here, and the
		// activity's request callback toggles them between the empty and filled states.
		view = finder.findRequiredView(source, R.id.customer_list_area, "field 'customerListArea'");
		target.customerListArea = finder.castView(view, R.id.customer_list_area, "field 'customerListArea'");
		view = finder.findRequiredView(source, R.id.refresh_layout, "field 'ptrFrameLayout'");
		target.ptrFrameLayout = finder.castView(view, R.id.refresh_layout, "field 'ptrFrameLayout'");
		// The three document tabs, their group and the sliding indicator image are bound together;
		// the indicator is positioned relative to these tabs once the screen is laid out.
		view = finder.findRequiredView(source, R.id.rb_all_documents, "field 'rbAllDocuments'");
		target.rbAllDocuments = finder.castView(view, R.id.rb_all_documents, "field 'rbAllDocuments'");
		view = finder.findRequiredView(source, R.id.rb_arrears_documents, "field 'rbArrearsDocuments'");
		target.rbArrearsDocuments = finder.castView(view, R.id.rb_arrears_documents, "field 'rbArrearsDocuments'");
		view = finder.findRequiredView(source, R.id.rb_collection_documents, "field 'rbCollectionDocuments'");
		target.rbCollectionDocuments = finder.castView(view, R.id.rb_collection_documents, "field 'rbCollectionDocuments'");
		view = finder.findRequiredView(source, R.id.rg_documents, "field 'rgDocuments'");
		target.rgDocuments = finder.castView(view, R.id.rg_documents, "field 'rgDocuments'");
		view = finder.findRequiredView(source, R.id.scroll_bar, "field 'scrollBar'");
		target.scrollBar = finder.castView(view, R.id.scroll_bar, "field 'scrollBar'");
		// The date range controls follow: the start and finish buttons, the query button, and the
		// picker panel with its title, cancel and confirm buttons.
		view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate'");
		target.btnStartDate = finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
		view = finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate'");
		target.btnFinishDate = finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
		view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
		target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
		view = finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'");
		target.dateSelectLl = finder.castView(view, R.id.date_select_ll, "field 'dateSelectLl'");
		view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
		target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
		target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
		view = finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'");
		target.dateSelecter = finder.castView(view, R.id.date_selecter, "field 'dateSelecter'");
		view = finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'");
		target.llTimeSelect = finder.castView(view, R.id.ll_time_select, "field 'llTimeSelect'");
		view = finder.findRequiredView(source, R.id.include_ll, "field 'includeLl'");
		target.includeLl = finder.castView(view, R.id.include_ll, "field 'includeLl'");
		// From here on the views belong to the filter pop-up: its toggle row and arrow, the
		// show-revoked toggle, the two time fields, the creator row and its clear and confirm
		// buttons.
		view = finder.findRequiredView(source, R.id.select_text_tv, "field 'selectTextTv'");
		target.selectTextTv = finder.castView(view, R.id.select_text_tv, "field 'selectTextTv'");
		view = finder.findRequiredView(source, R.id.select_arrow_iv, "field 'selectArrowIv'");
		target.selectArrowIv = finder.castView(view, R.id.select_arrow_iv, "field 'selectArrowIv'");
		view = finder.findRequiredView(source, R.id.select_ll, "field 'selectLl'");
		target.selectLl = finder.castView(view, R.id.select_ll, "field 'selectLl'");
		view = finder.findRequiredView(source, R.id.show_revoked_btn, "field 'showRevokedBtn'");
		target.showRevokedBtn = finder.castView(view, R.id.show_revoked_btn, "field 'showRevokedBtn'");
		view = finder.findRequiredView(source, R.id.show_revoked_ll, "field 'showRevokedLl'");
		target.showRevokedLl = finder.castView(view, R.id.show_revoked_ll, "field 'showRevokedLl'");
		view = finder.findRequiredView(source, R.id.start_time_et, "field 'startTimeEt'");
		target.startTimeEt = finder.castView(view, R.id.start_time_et, "field 'startTimeEt'");
		view = finder.findRequiredView(source, R.id.end_time_et, "field 'endTimeEt'");
		target.endTimeEt = finder.castView(view, R.id.end_time_et, "field 'endTimeEt'");
		view = finder.findRequiredView(source, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");
		target.orderCreatorNameTv = finder.castView(view, R.id.order_creator_name_tv, "field 'orderCreatorNameTv'");
		view = finder.findRequiredView(source, R.id.order_creator_ll, "field 'orderCreatorLl'");
		target.orderCreatorLl = finder.castView(view, R.id.order_creator_ll, "field 'orderCreatorLl'");
		view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn'");
		target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
		view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
		target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
		// This field is declared as a plain View, so the found view is assigned as is, without the
		// castView step used for the typed fields.
		view = finder.findRequiredView(source, R.id.select_pop_empty_view, "field 'selectPopEmptyView'");
		target.selectPopEmptyView = view;
		view = finder.findRequiredView(source, R.id.select_pop_bg, "field 'selectPopBg'");
		target.selectPopBg = finder.castView(view, R.id.select_pop_bg, "field 'selectPopBg'");
		view = finder.findRequiredView(source, R.id.scroll_bar_parent_rl, "field 'scrollBarParentRl'");
		target.scrollBarParentRl = finder.castView(view, R.id.scroll_bar_parent_rl, "field 'scrollBarParentRl'");
		// The settled-state chip list and the row around it come last; the row is hidden by the
		// activity when the collection tab is chosen.
		view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
		target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
		view = finder.findRequiredView(source, R.id.clear_state_ll, "field 'clearStateLl'");
		target.clearStateLl = finder.castView(view, R.id.clear_state_ll, "field 'clearStateLl'");
	}

	/**
	 * Nulls every field that bind assigned, in the same order, so the target no longer refers to
	 * the view hierarchy once it is unbound.
	 */
	@Override
	public void unbind(T target) {
		target.customername = null;
		target.countval = null;
		target.mRecyclerView = null;
		target.noDataIv = null;
		target.customerListArea = null;
		target.ptrFrameLayout = null;
		target.rbAllDocuments = null;
		target.rbArrearsDocuments = null;
		target.rbCollectionDocuments = null;
		target.rgDocuments = null;
		target.scrollBar = null;
		target.btnStartDate = null;
		target.btnFinishDate = null;
		target.btnSelect = null;
		target.dateSelectLl = null;
		target.btnCancel = null;
		target.tvTitle = null;
		target.btnConfirm = null;
		target.dateSelecter = null;
		target.llTimeSelect = null;
		target.includeLl = null;
		target.selectTextTv = null;
		target.selectArrowIv = null;
		target.selectLl = null;
		target.showRevokedBtn = null;
		target.showRevokedLl = null;
		target.startTimeEt = null;
		target.endTimeEt = null;
		target.orderCreatorNameTv = null;
		target.orderCreatorLl = null;
		target.clearBtn = null;
		target.confirmBtn = null;
		target.selectPopEmptyView = null;
		target.selectPopBg = null;
		target.scrollBarParentRl = null;
		target.billTypeList = null;
		target.clearStateLl = null;
	}
}
