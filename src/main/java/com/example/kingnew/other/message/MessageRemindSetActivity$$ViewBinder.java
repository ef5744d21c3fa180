/*
 * Copies the views of the reminder settings screen into the activity's fields and clears them
 * again. bind looks up each view by id in source with findRequiredView, then casts it to the
 * field's declared type with castView. The three divider fields are plain View, so they take the
 * found view uncast. unbind sets to null every one of the twenty fields that bind fills. No
 * listeners are attached here; the activity wires its own after binding.
 */
package com.example.kingnew.other.message;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MessageRemindSetActivity$$ViewBinder<T extends MessageRemindSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws when the id is absent from the layout, and
   * the quoted text names the field in that error. A layout that drops one of these ids therefore
   * fails at bind time instead of leaving a null field. castView likewise fails when the found
   * view's class does not match the field, for example if auto_send_after_goodsout_tb were not a
   * ToggleButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.auto_send_after_goodsout_tb, "field 'autoSendAfterGoodsoutTb'");
    target.autoSendAfterGoodsoutTb = finder.castView(view, R.id.auto_send_after_goodsout_tb, "field 'autoSendAfterGoodsoutTb'");
    view = finder.findRequiredView(source, R.id.auto_send_after_gathered_tb, "field 'autoSendAfterGatheredTb'");
    target.autoSendAfterGatheredTb = finder.castView(view, R.id.auto_send_after_gathered_tb, "field 'autoSendAfterGatheredTb'");
    view = finder.findRequiredView(source, R.id.auto_send_after_refund_tb, "field 'autoSendAfterRefundTb'");
    target.autoSendAfterRefundTb = finder.castView(view, R.id.auto_send_after_refund_tb, "field 'autoSendAfterRefundTb'");
    view = finder.findRequiredView(source, R.id.goods_out_msg_tv, "field 'goodsOutMsgTv'");
    target.goodsOutMsgTv = finder.castView(view, R.id.goods_out_msg_tv, "field 'goodsOutMsgTv'");
    // The divider fields are declared as View, so any view class found under this id is accepted
    // and no cast is needed.
    view = finder.findRequiredView(source, R.id.goods_out_msg_divide, "field 'goodsOutMsgDivide'");
    target.goodsOutMsgDivide = view;
    view = finder.findRequiredView(source, R.id.goods_out_msg_hith_tv, "field 'goodsOutMsgHithTv'");
    target.goodsOutMsgHithTv = finder.castView(view, R.id.goods_out_msg_hith_tv, "field 'goodsOutMsgHithTv'");
    view = finder.findRequiredView(source, R.id.receipt_msg_tv, "field 'receiptMsgTv'");
    target.receiptMsgTv = finder.castView(view, R.id.receipt_msg_tv, "field 'receiptMsgTv'");
    view = finder.findRequiredView(source, R.id.receipt_msg_divide, "field 'receiptMsgDivide'");
    target.receiptMsgDivide = view;
    view = finder.findRequiredView(source, R.id.receipt_msg_hith_tv, "field 'receiptMsgHithTv'");
    target.receiptMsgHithTv = finder.castView(view, R.id.receipt_msg_hith_tv, "field 'receiptMsgHithTv'");
    view = finder.findRequiredView(source, R.id.refund_msg_tv, "field 'refundMsgTv'");
    target.refundMsgTv = finder.castView(view, R.id.refund_msg_tv, "field 'refundMsgTv'");
    view = finder.findRequiredView(source, R.id.refund_msg_divide, "field 'refundMsgDivide'");
    target.refundMsgDivide = view;
    view = finder.findRequiredView(source, R.id.refund_msg_hith_tv, "field 'refundMsgHithTv'");
    target.refundMsgHithTv = finder.castView(view, R.id.refund_msg_hith_tv, "field 'refundMsgHithTv'");
    // signtable is the TextView showing the signature, while go_signtable is the LinearLayout row
    // that the activity makes clickable.
    view = finder.findRequiredView(source, R.id.signtable, "field 'signtable'");
    target.signtable = finder.castView(view, R.id.signtable, "field 'signtable'");
    view = finder.findRequiredView(source, R.id.go_signtable, "field 'goSigntable'");
    target.goSigntable = finder.castView(view, R.id.go_signtable, "field 'goSigntable'");
    // The check-prompt switch must keep this id, because the activity compares tb.getId() against
    // R.id.auto_send_check_prompt_tb to choose the server upload path.
    view = finder.findRequiredView(source, R.id.auto_send_check_prompt_tb, "field 'autoSendCheckPromptTb'");
    target.autoSendCheckPromptTb = finder.castView(view, R.id.auto_send_check_prompt_tb, "field 'autoSendCheckPromptTb'");
    view = finder.findRequiredView(source, R.id.check_prompt_divide, "field 'checkPromptDivide'");
    target.checkPromptDivide = view;
    view = finder.findRequiredView(source, R.id.check_prompt_hith_tv, "field 'checkPromptHithTv'");
    target.checkPromptHithTv = finder.castView(view, R.id.check_prompt_hith_tv, "field 'checkPromptHithTv'");
    view = finder.findRequiredView(source, R.id.check_prompt_tv, "field 'checkPromptTv'");
    target.checkPromptTv = finder.castView(view, R.id.check_prompt_tv, "field 'checkPromptTv'");
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv'");
    target.ruleTv = finder.castView(view, R.id.rule_tv, "field 'ruleTv'");
  }

  /**
   * Must cover the same fields that bind sets; a field left out here would keep its view reachable
   * from the target after unbinding.
   */
  @Override public void unbind(T target) {
    target.idBtnback = null;
    target.autoSendAfterGoodsoutTb = null;
    target.autoSendAfterGatheredTb = null;
    target.autoSendAfterRefundTb = null;
    target.goodsOutMsgTv = null;
    target.goodsOutMsgDivide = null;
    target.goodsOutMsgHithTv = null;
    target.receiptMsgTv = null;
    target.receiptMsgDivide = null;
    target.receiptMsgHithTv = null;
    target.refundMsgTv = null;
    target.refundMsgDivide = null;
    target.refundMsgHithTv = null;
    target.signtable = null;
    target.goSigntable = null;
    target.autoSendCheckPromptTb = null;
    target.checkPromptDivide = null;
    target.checkPromptHithTv = null;
    target.checkPromptTv = null;
    target.ruleTv = null;
  }
}
