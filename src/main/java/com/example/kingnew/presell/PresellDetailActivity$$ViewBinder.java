/*
 * Wires the views of PresellDetailActivity to its fields. bind looks up each view by its layout id
 * in the source, casts it to the type declared on the matching field and assigns it, and unbind
 * sets the same 28 fields back to null. bind must run after the layout has been inflated and
 * before any field is read. PresellDetailActivity.onCreate keeps that order: it calls
 * ButterKnife.bind(this) after setContentView and before bindClickListeners uses the buttons.
 */
package com.example.kingnew.presell;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter lets one binder serve PresellDetailActivity and any subclass of it, because
 * it writes only fields declared there. Those fields are package-private in the activity, which is
 * what allows this class in the same package to assign them directly.
 */
public class PresellDetailActivity$$ViewBinder<T extends PresellDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object in which views are searched; for ButterKnife.bind(activity) that is the
   * activity itself. The single view local is reused for every lookup, and each lookup is followed
   * by a castView into its field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // text goes into that error message. Every id listed here must therefore exist in the layout
    // the activity inflates. An element of a different widget type than its field fails in
    // castView instead.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.printgoodsoutbtn, "field 'printgoodsoutbtn'");
    target.printgoodsoutbtn = finder.castView(view, R.id.printgoodsoutbtn, "field 'printgoodsoutbtn'");
    view = finder.findRequiredView(source, R.id.customeruser, "field 'customeruser'");
    target.customeruser = finder.castView(view, R.id.customeruser, "field 'customeruser'");
    view = finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'");
    target.goodsitemselect = finder.castView(view, R.id.goodsitemselect, "field 'goodsitemselect'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmount'");
    target.discountAmount = finder.castView(view, R.id.discountAmount, "field 'discountAmount'");
    view = finder.findRequiredView(source, R.id.amount_payable_tv, "field 'amountPayableTv'");
    target.amountPayableTv = finder.castView(view, R.id.amount_payable_tv, "field 'amountPayableTv'");
    view = finder.findRequiredView(source, R.id.topay_amount_tv, "field 'topayAmountTv'");
    target.topayAmountTv = finder.castView(view, R.id.topay_amount_tv, "field 'topayAmountTv'");
    view = finder.findRequiredView(source, R.id.AmountBalance_Layout, "field 'AmountBalanceLayout'");
    target.AmountBalanceLayout = finder.castView(view, R.id.AmountBalance_Layout, "field 'AmountBalanceLayout'");
    view = finder.findRequiredView(source, R.id.down_payment_tv, "field 'downPaymentTv'");
    target.downPaymentTv = finder.castView(view, R.id.down_payment_tv, "field 'downPaymentTv'");
    view = finder.findRequiredView(source, R.id.final_payment_tv, "field 'finalPaymentTv'");
    target.finalPaymentTv = finder.castView(view, R.id.final_payment_tv, "field 'finalPaymentTv'");
    view = finder.findRequiredView(source, R.id.description_tv2, "field 'descriptionTv2'");
    target.descriptionTv2 = finder.castView(view, R.id.description_tv2, "field 'descriptionTv2'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.description_ll, "field 'descriptionLl'");
    target.descriptionLl = finder.castView(view, R.id.description_ll, "field 'descriptionLl'");
    view = finder.findRequiredView(source, R.id.outorderpeople, "field 'outorderpeople'");
    target.outorderpeople = finder.castView(view, R.id.outorderpeople, "field 'outorderpeople'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldate'");
    target.outorderbilldate = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldate'");
    view = finder.findRequiredView(source, R.id.revoke_user, "field 'revokeUser'");
    target.revokeUser = finder.castView(view, R.id.revoke_user, "field 'revokeUser'");
    view = finder.findRequiredView(source, R.id.revoke_user_ll, "field 'revokeUserLl'");
    target.revokeUserLl = finder.castView(view, R.id.revoke_user_ll, "field 'revokeUserLl'");
    view = finder.findRequiredView(source, R.id.revoke_date, "field 'revokeDate'");
    target.revokeDate = finder.castView(view, R.id.revoke_date, "field 'revokeDate'");
    view = finder.findRequiredView(source, R.id.revoke_date_ll, "field 'revokeDateLl'");
    target.revokeDateLl = finder.castView(view, R.id.revoke_date_ll, "field 'revokeDateLl'");
    view = finder.findRequiredView(source, R.id.revoke_space, "field 'revokeSpace'");
    target.revokeSpace = finder.castView(view, R.id.revoke_space, "field 'revokeSpace'");
    view = finder.findRequiredView(source, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    target.testchexiaoimg = finder.castView(view, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.operate_ll, "field 'operateLl'");
    target.operateLl = finder.castView(view, R.id.operate_ll, "field 'operateLl'");
    view = finder.findRequiredView(source, R.id.revoke_btn, "field 'revokeBtn'");
    target.revokeBtn = finder.castView(view, R.id.revoke_btn, "field 'revokeBtn'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.sale_btn, "field 'saleBtn'");
    target.saleBtn = finder.castView(view, R.id.sale_btn, "field 'saleBtn'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the activity stops holding the
   * views. Any of these fields read after unbinding is null.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.printgoodsoutbtn = null;
    target.customeruser = null;
    target.goodsitemselect = null;
    target.goodsitemlistview = null;
    target.totalAmount = null;
    target.discountAmount = null;
    target.amountPayableTv = null;
    target.topayAmountTv = null;
    target.AmountBalanceLayout = null;
    target.downPaymentTv = null;
    target.finalPaymentTv = null;
    target.descriptionTv2 = null;
    target.description = null;
    target.descriptionLl = null;
    target.outorderpeople = null;
    target.outorderbilldate = null;
    target.revokeUser = null;
    target.revokeUserLl = null;
    target.revokeDate = null;
    target.revokeDateLl = null;
    target.revokeSpace = null;
    target.testchexiaoimg = null;
    target.scrollView = null;
    target.operateLl = null;
    target.revokeBtn = null;
    target.editBtn = null;
    target.saleBtn = null;
  }
}
