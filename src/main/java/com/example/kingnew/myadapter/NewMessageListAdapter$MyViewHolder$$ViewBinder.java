/*
 * Binds each view field of a message-row holder to the view with the matching resource id in the
 * row, and clears those fields on unbind. bind looks up every id with findRequiredView, whose
 * string names the target field for the error text, then castView converts the view to the field's
 * declared type. unbind sets the same thirteen fields back to null, so the holder stops
 * referencing the row's views.
 */
package com.example.kingnew.myadapter;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type bound T lets one binder serve MyViewHolder and any subclass of it, writing straight
 * into its package-visible fields.
 */
public class NewMessageListAdapter$MyViewHolder$$ViewBinder<T extends NewMessageListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a row layout that lacks any of these ids makes binding fail
   * rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_and_rev_iv, "field 'payAndRevIv'");
    target.payAndRevIv = finder.castView(view, R.id.pay_and_rev_iv, "field 'payAndRevIv'");
    // The field named redPointIv receives the view whose id is item_icon_iv; the field name and
    // the id differ, so renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.item_icon_iv, "field 'redPointIv'");
    target.redPointIv = finder.castView(view, R.id.item_icon_iv, "field 'redPointIv'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    view = finder.findRequiredView(source, R.id.tip_date_tv, "field 'tipDateTv'");
    target.tipDateTv = finder.castView(view, R.id.tip_date_tv, "field 'tipDateTv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.content_date_tv, "field 'contentDateTv'");
    target.contentDateTv = finder.castView(view, R.id.content_date_tv, "field 'contentDateTv'");
    view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
    target.wholeLl = finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
    view = finder.findRequiredView(source, R.id.contacts_tv, "field 'contactsTv'");
    target.contactsTv = finder.castView(view, R.id.contacts_tv, "field 'contactsTv'");
    view = finder.findRequiredView(source, R.id.account_detail_tv, "field 'accountDetailTv'");
    target.accountDetailTv = finder.castView(view, R.id.account_detail_tv, "field 'accountDetailTv'");
    view = finder.findRequiredView(source, R.id.contact_detail_ll, "field 'contactDetailLl'");
    target.contactDetailLl = finder.castView(view, R.id.contact_detail_ll, "field 'contactDetailLl'");
    // bottomDivider is declared as a plain View, so the found view is assigned without a castView
    // step.
    view = finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.bottomDivider = view;
    view = finder.findRequiredView(source, R.id.btn_stock_warning_goods_detail, "field 'btnStockWarningGoodsDetail'");
    target.btnStockWarningGoodsDetail = finder.castView(view, R.id.btn_stock_warning_goods_detail, "field 'btnStockWarningGoodsDetail'");
  }

  /**
   * Clears exactly the fields bind set, in the same order; a new field needs a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.payAndRevIv = null;
    target.redPointIv = null;
    target.tipTv = null;
    target.tipDateTv = null;
    target.deleteTv = null;
    target.contentTv = null;
    target.contentDateTv = null;
    target.wholeLl = null;
    target.contactsTv = null;
    target.accountDetailTv = null;
    target.contactDetailLl = null;
    target.bottomDivider = null;
    target.btnStockWarningGoodsDetail = null;
  }
}
