/*
 * Copies each view that the offline goods-out detail screen needs from the inflated layout into
 * the activity's package-visible fields, and clears those fields again on unbind. ButterKnife.bind
 * on the activity reaches this binder, so bind runs against the activity's content view, and every
 * field is filled before any click listener or display code touches it. The lookups are all
 * required, so the layout must contain every listed id with a compatible view type.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * T is bounded to the activity type so that bind can write the annotated fields directly; those
 * fields must therefore stay non-private in the activity.
 */
public class OffLineGoodsOutMessageActivity$$ViewBinder<T extends com.example.kingnew.goodsout.order.OffLineGoodsOutMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: a required lookup of the id in the source, then a cast to
   * the field's declared type. The quoted field name is used only to build the error message when
   * a step fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null, so a missing id stops
    // binding at that point. Fields later in the list are then left unset.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    // castView infers the target type from the assignment. A view whose class does not match the
    // field, such as a TextView where a Button is declared, makes the cast fail with a message
    // naming the field.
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
    view = finder.findRequiredView(source, R.id.billAmount, "field 'billAmount'");
    target.billAmount = finder.castView(view, R.id.billAmount, "field 'billAmount'");
    view = finder.findRequiredView(source, R.id.topayAmount, "field 'topayAmount'");
    target.topayAmount = finder.castView(view, R.id.topayAmount, "field 'topayAmount'");
    view = finder.findRequiredView(source, R.id.spinnerbillType, "field 'spinnerbillType'");
    target.spinnerbillType = finder.castView(view, R.id.spinnerbillType, "field 'spinnerbillType'");
    view = finder.findRequiredView(source, R.id.billTypell, "field 'billTypell'");
    target.billTypell = finder.castView(view, R.id.billTypell, "field 'billTypell'");
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmount'");
    target.actualAmount = finder.castView(view, R.id.actualAmount, "field 'actualAmount'");
    view = finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountll'");
    target.actualAmountll = finder.castView(view, R.id.actualAmountll, "field 'actualAmountll'");
    view = finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmount'");
    target.giveChangeAmount = finder.castView(view, R.id.giveChangeAmount, "field 'giveChangeAmount'");
    view = finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountll'");
    target.giveChangeAmountll = finder.castView(view, R.id.giveChangeAmountll, "field 'giveChangeAmountll'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.outorderpeople, "field 'outorderpeople'");
    target.outorderpeople = finder.castView(view, R.id.outorderpeople, "field 'outorderpeople'");
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldate'");
    target.outorderbilldate = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldate'");
    view = finder.findRequiredView(source, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    target.testchexiaoimg = finder.castView(view, R.id.testchexiaoimg, "field 'testchexiaoimg'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.goodsitemchexiao, "field 'goodsitemchexiao'");
    target.goodsitemchexiao = finder.castView(view, R.id.goodsitemchexiao, "field 'goodsitemchexiao'");
    view = finder.findRequiredView(source, R.id.customer_integral_tv, "field 'customerIntegralTv'");
    target.customerIntegralTv = finder.castView(view, R.id.customer_integral_tv, "field 'customerIntegralTv'");
    view = finder.findRequiredView(source, R.id.customer_integral_ll, "field 'customerIntegralLl'");
    target.customerIntegralLl = finder.castView(view, R.id.customer_integral_ll, "field 'customerIntegralLl'");
    view = finder.findRequiredView(source, R.id.description_ll, "field 'descriptionLl'");
    target.descriptionLl = finder.castView(view, R.id.description_ll, "field 'descriptionLl'");
  }

  /**
   * unbind nulls the same twenty-four fields that bind set, so the activity stops holding its
   * views.
   */
  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.printgoodsoutbtn = null;
    target.customeruser = null;
    target.goodsitemselect = null;
    target.goodsitemlistview = null;
    target.totalAmount = null;
    target.discountAmount = null;
    target.billAmount = null;
    target.topayAmount = null;
    target.spinnerbillType = null;
    target.billTypell = null;
    target.actualAmount = null;
    target.actualAmountll = null;
    target.giveChangeAmount = null;
    target.giveChangeAmountll = null;
    target.description = null;
    target.outorderpeople = null;
    target.outorderbilldate = null;
    target.testchexiaoimg = null;
    target.scrollView = null;
    target.goodsitemchexiao = null;
    target.customerIntegralTv = null;
    target.customerIntegralLl = null;
    target.descriptionLl = null;
  }
}
