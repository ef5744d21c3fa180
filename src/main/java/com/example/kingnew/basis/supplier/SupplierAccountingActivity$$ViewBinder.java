/*
 * Connects each view field of SupplierAccountingActivity to its layout view and later releases
 * those references. bind looks up every id through the Finder, requires each view to exist, casts
 * it to the field's declared type and assigns it straight to the target. unbind sets the same
 * fields back to null. bind must run after the layout is set on the source, because each lookup
 * needs the view to be present, and the activity reads these fields only after that point.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SupplierAccountingActivity$$ViewBinder<T extends com.example.kingnew.basis.supplier.SupplierAccountingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * Each pair of lines first finds a required view, which throws an error naming the field if
	 * the id is missing from the source. It then casts the view to the field's type. The quoted
	 * field name is used only in those error messages. A view whose class does not match the field
	 * type fails here in castView rather than later in the activity. The single local view
	 * variable is reused for every lookup.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
		target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
		view = finder.findRequiredView(source, R.id.supplier_name_tv, "field 'supplierNameTv'");
		target.supplierNameTv = finder.castView(view, R.id.supplier_name_tv, "field 'supplierNameTv'");
		view = finder.findRequiredView(source, R.id.supplier_name_ll, "field 'supplierNameLl'");
		target.supplierNameLl = finder.castView(view, R.id.supplier_name_ll, "field 'supplierNameLl'");
		view = finder.findRequiredView(source, R.id.advance_payment_tv, "field 'advancePaymentTv'");
		target.advancePaymentTv = finder.castView(view, R.id.advance_payment_tv, "field 'advancePaymentTv'");
		view = finder.findRequiredView(source, R.id.accounts_payment_tv, "field 'accountsPaymentTv'");
		target.accountsPaymentTv = finder.castView(view, R.id.accounts_payment_tv, "field 'accountsPaymentTv'");
		// billTypeRv is cast to RecyclerView here, and the activity gives it a two-column grid and
		// an adapter in initData.
		view = finder.findRequiredView(source, R.id.billType_rv, "field 'billTypeRv'");
		target.billTypeRv = finder.castView(view, R.id.billType_rv, "field 'billTypeRv'");
		view = finder.findRequiredView(source, R.id.arrears_bills_tv, "field 'arrearsBillsTv'");
		target.arrearsBillsTv = finder.castView(view, R.id.arrears_bills_tv, "field 'arrearsBillsTv'");
		view = finder.findRequiredView(source, R.id.select_arrears_bills_ll, "field 'selectArrearsBillsLl'");
		target.selectArrearsBillsLl = finder.castView(view, R.id.select_arrears_bills_ll, "field 'selectArrearsBillsLl'");
		view = finder.findRequiredView(source, R.id.account_amount_tv, "field 'accountAmountTv'");
		target.accountAmountTv = finder.castView(view, R.id.account_amount_tv, "field 'accountAmountTv'");
		view = finder.findRequiredView(source, R.id.account_amount_Ll, "field 'accountAmountLl'");
		target.accountAmountLl = finder.castView(view, R.id.account_amount_Ll, "field 'accountAmountLl'");
		// account_amount2_tv is assigned to a field declared as ClearableEditText, so the layout
		// view must be that type or a subtype for the cast to succeed.
		view = finder.findRequiredView(source, R.id.account_amount2_tv, "field 'accountAmount2Tv'");
		target.accountAmount2Tv = finder.castView(view, R.id.account_amount2_tv, "field 'accountAmount2Tv'");
		view = finder.findRequiredView(source, R.id.account_amount2_Ll, "field 'accountAmount2Ll'");
		target.accountAmount2Ll = finder.castView(view, R.id.account_amount2_Ll, "field 'accountAmount2Ll'");
		view = finder.findRequiredView(source, R.id.discount_amount_name_tv, "field 'discountAmountNameTv'");
		target.discountAmountNameTv = finder.castView(view, R.id.discount_amount_name_tv, "field 'discountAmountNameTv'");
		view = finder.findRequiredView(source, R.id.discount_amount_et, "field 'discountAmountEt'");
		target.discountAmountEt = finder.castView(view, R.id.discount_amount_et, "field 'discountAmountEt'");
		view = finder.findRequiredView(source, R.id.discount_amount_ll, "field 'discountAmountLl'");
		target.discountAmountLl = finder.castView(view, R.id.discount_amount_ll, "field 'discountAmountLl'");
		view = finder.findRequiredView(source, R.id.realpay_amount_tv, "field 'realpayAmountTv'");
		target.realpayAmountTv = finder.castView(view, R.id.realpay_amount_tv, "field 'realpayAmountTv'");
		view = finder.findRequiredView(source, R.id.realpay_amount_ll, "field 'realpayAmountLl'");
		target.realpayAmountLl = finder.castView(view, R.id.realpay_amount_ll, "field 'realpayAmountLl'");
		view = finder.findRequiredView(source, R.id.commentaries_tv, "field 'commentariesTv'");
		target.commentariesTv = finder.castView(view, R.id.commentaries_tv, "field 'commentariesTv'");
		view = finder.findRequiredView(source, R.id.description_et, "field 'descriptionEt'");
		target.descriptionEt = finder.castView(view, R.id.description_et, "field 'descriptionEt'");
		view = finder.findRequiredView(source, R.id.print_toggle_btn, "field 'printToggleBtn'");
		target.printToggleBtn = finder.castView(view, R.id.print_toggle_btn, "field 'printToggleBtn'");
		view = finder.findRequiredView(source, R.id.print_toggle_ll, "field 'printToggleLl'");
		target.printToggleLl = finder.castView(view, R.id.print_toggle_ll, "field 'printToggleLl'");
		view = finder.findRequiredView(source, R.id.orderbill_date_tv, "field 'orderbillDateTv'");
		target.orderbillDateTv = finder.castView(view, R.id.orderbill_date_tv, "field 'orderbillDateTv'");
		view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
		target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
		view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
		target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
		view = finder.findRequiredView(source, R.id.note_distance_view, "field 'noteDistanceView'");
		target.noteDistanceView = finder.castView(view, R.id.note_distance_view, "field 'noteDistanceView'");
		// The warning row is bound like the rest. The activity both toggles its visibility and
		// uses it as a click target that opens the printer connection screen.
		view = finder.findRequiredView(source, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
		target.printerConnectWarningRl = finder.castView(view, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
	}

	/**
	 * Clears every field that bind assigned, in the same order, so the target keeps no view
	 * references once released. After this, any access to these fields in the target yields null.
	 */
	@Override public void unbind(T target) {
		target.backBtn = null;
		target.supplierNameTv = null;
		target.supplierNameLl = null;
		target.advancePaymentTv = null;
		target.accountsPaymentTv = null;
		target.billTypeRv = null;
		target.arrearsBillsTv = null;
		target.selectArrearsBillsLl = null;
		target.accountAmountTv = null;
		target.accountAmountLl = null;
		target.accountAmount2Tv = null;
		target.accountAmount2Ll = null;
		target.discountAmountNameTv = null;
		target.discountAmountEt = null;
		target.discountAmountLl = null;
		target.realpayAmountTv = null;
		target.realpayAmountLl = null;
		target.commentariesTv = null;
		target.descriptionEt = null;
		target.printToggleBtn = null;
		target.printToggleLl = null;
		target.orderbillDateTv = null;
		target.scrollView = null;
		target.saveBtn = null;
		target.noteDistanceView = null;
		target.printerConnectWarningRl = null;
	}
}
