/*
 * Wires each view field of the return-order activity to its layout view, and clears those fields
 * again later. bind looks up every id through the Finder as a required view, casts it to the
 * field's declared type and assigns it. unbind sets the same fields back to null. bind must run
 * after the activity's layout has been set, because each lookup is required; the quoted field name
 * passed with each id only feeds the Finder's error text when that view is absent.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter is bounded by the activity class, so the assignments reach its package-level
 * fields directly. Every field set here must also be declared with a matching type in the
 * activity, or the cast step fails for that id.
 */
public class GoodsInOrderReturnActivity$$ViewBinder<T extends com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are searched and target is where they are stored; for an activity bound
   * to itself both are the same object. Each pair of lines finds one view, reusing the local
   * variable, and then casts it to the target field's type before storing it.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The order of lookups has no effect on the result because each id is independent. However,
    // the first missing id stops binding, so every field after it stays null.
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.goods_item_count, "field 'goodsItemCount'");
    target.goodsItemCount = finder.castView(view, R.id.goods_item_count, "field 'goodsItemCount'");
    view = finder.findRequiredView(source, R.id.billDate, "field 'billDate'");
    target.billDate = finder.castView(view, R.id.billDate, "field 'billDate'");
    view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    // The layout id goodsinordername is stored in supplierNameTv, so the field name and the id do
    // not match here. Renaming either one must keep this pairing and the quoted field name in
    // step.
    view = finder.findRequiredView(source, R.id.goodsinordername, "field 'supplierNameTv'");
    target.supplierNameTv = finder.castView(view, R.id.goodsinordername, "field 'supplierNameTv'");
    view = finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.totalAmount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    target.goodsoutorderll = finder.castView(view, R.id.goodsoutorderll, "field 'goodsoutorderll'");
    view = finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemlistview = finder.castView(view, R.id.goodsitemlistview, "field 'goodsitemlistview'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'");
    target.goodsitemll = finder.castView(view, R.id.goodsitemll, "field 'goodsitemll'");
    // Another mismatch of names: the id select_goodsitem fills selectGoodsitemll. The activity
    // registers its click listener under that id in onClick.
    view = finder.findRequiredView(source, R.id.select_goodsitem, "field 'selectGoodsitemll'");
    target.selectGoodsitemll = finder.castView(view, R.id.select_goodsitem, "field 'selectGoodsitemll'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods'");
    target.addGoods = finder.castView(view, R.id.add_goods, "field 'addGoods'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.fund_ll, "field 'fundLl'");
    target.fundLl = finder.castView(view, R.id.fund_ll, "field 'fundLl'");
    view = finder.findRequiredView(source, R.id.imprest_tv, "field 'imprestTv'");
    target.imprestTv = finder.castView(view, R.id.imprest_tv, "field 'imprestTv'");
    view = finder.findRequiredView(source, R.id.due_tv, "field 'dueTv'");
    target.dueTv = finder.castView(view, R.id.due_tv, "field 'dueTv'");
    view = finder.findRequiredView(source, R.id.offset_space, "field 'offsetSpace'");
    target.offsetSpace = finder.castView(view, R.id.offset_space, "field 'offsetSpace'");
    view = finder.findRequiredView(source, R.id.offset_ll, "field 'offsetLl'");
    target.offsetLl = finder.castView(view, R.id.offset_ll, "field 'offsetLl'");
    view = finder.findRequiredView(source, R.id.offset_tv, "field 'offsetTv'");
    target.offsetTv = finder.castView(view, R.id.offset_tv, "field 'offsetTv'");
    view = finder.findRequiredView(source, R.id.offset_value_tv, "field 'offsetValueTv'");
    target.offsetValueTv = finder.castView(view, R.id.offset_value_tv, "field 'offsetValueTv'");
    // offsetTb is cast to the field's ToggleButton type. If the layout's view at this id is
    // changed to another class, the cast fails with the field name in the message.
    view = finder.findRequiredView(source, R.id.offset_tb, "field 'offsetTb'");
    target.offsetTb = finder.castView(view, R.id.offset_tb, "field 'offsetTb'");
    view = finder.findRequiredView(source, R.id.offset_hint_tv, "field 'offsetHintTv'");
    target.offsetHintTv = finder.castView(view, R.id.offset_hint_tv, "field 'offsetHintTv'");
    view = finder.findRequiredView(source, R.id.payment_ll, "field 'paymentLl'");
    target.paymentLl = finder.castView(view, R.id.payment_ll, "field 'paymentLl'");
    view = finder.findRequiredView(source, R.id.payment_tv, "field 'paymentTv'");
    target.paymentTv = finder.castView(view, R.id.payment_tv, "field 'paymentTv'");
    view = finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'");
    target.billTypeLl = finder.castView(view, R.id.billType_ll, "field 'billTypeLl'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    // This is the last binding. printerConnectWarningRl is the clickable warning row that the
    // activity shows or hides depending on the printer toggle and the bonded state of the saved
    // device.
    view = finder.findRequiredView(source, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
    target.printerConnectWarningRl = finder.castView(view, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
  }

  /**
   * Releases every reference that bind stored, field for field in the same order, so the target no
   * longer holds views after unbinding. Any field added to bind needs a matching null assignment
   * here.
   */
  @Override public void unbind(T target) {
    target.printtogglebtn = null;
    target.goodsItemCount = null;
    target.billDate = null;
    target.outorderbilldateIv = null;
    target.supplierNameTv = null;
    target.totalAmount = null;
    target.description = null;
    target.goodsoutorderll = null;
    target.goodsitemlistview = null;
    target.saveBtn = null;
    target.goodsitemll = null;
    target.selectGoodsitemll = null;
    target.addGoods = null;
    target.btnClose = null;
    target.fundLl = null;
    target.imprestTv = null;
    target.dueTv = null;
    target.offsetSpace = null;
    target.offsetLl = null;
    target.offsetTv = null;
    target.offsetValueTv = null;
    target.offsetTb = null;
    target.offsetHintTv = null;
    target.paymentLl = null;
    target.paymentTv = null;
    target.billTypeLl = null;
    target.billTypeList = null;
    target.printerConnectWarningRl = null;
  }
}
