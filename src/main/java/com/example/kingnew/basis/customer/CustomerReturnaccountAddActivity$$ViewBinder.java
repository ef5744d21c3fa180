/*
 * Wires the customer account entry screen's widgets to its fields through ButterKnife. bind walks
 * a fixed list of view ids, looks each one up in the source through the Finder, casts it to the
 * field's declared widget type and stores it on the target activity. unbind clears the same
 * fields. The two methods must stay in step: every field set in bind is nulled in unbind, and the
 * activity's field names and types must match the casts made here.
 */
package com.example.kingnew.basis.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

/**
 * The type parameter admits the activity or any subclass, so the same binder fills inherited
 * fields. Those fields cannot be private, because this class assigns them directly from the same
 * package.
 */
public class CustomerReturnaccountAddActivity$$ViewBinder<T extends CustomerReturnaccountAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind right after setContentView, so every id below
   * must exist in that layout. Each lookup is a required one: a missing id, or a view of another
   * class, stops binding with an error that quotes the field description string instead of leaving
   * a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup; each value is consumed by the cast on the next
    // line before it is overwritten.
    view = finder.findRequiredView(source, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    target.sendtogglebtn = (ToggleButton) finder.castView(view, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    view = finder.findRequiredView(source, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    target.sendSMSLayout = (RelativeLayout) finder.castView(view, R.id.sendSMS_Layout, "field 'sendSMSLayout'");
    view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
    target.billTypeList = (RecyclerView) finder.castView(view, R.id.billType_list, "field 'billTypeList'");
    view = finder.findRequiredView(source, R.id.preferentialAmount, "field 'preferentialAmount'");
    // ClearableEditText comes from the app's own view package, so the layout must declare that
    // class for this cast to succeed.
    target.preferentialAmount = (ClearableEditText) finder.castView(view, R.id.preferentialAmount, "field 'preferentialAmount'");
    view = finder.findRequiredView(source, R.id.preferential_ll, "field 'preferentialLl'");
    target.preferentialLl = (LinearLayout) finder.castView(view, R.id.preferential_ll, "field 'preferentialLl'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.countval_name_tv, "field 'countvalNameTv'");
    target.countvalNameTv = (TextView) finder.castView(view, R.id.countval_name_tv, "field 'countvalNameTv'");
    view = finder.findRequiredView(source, R.id.countval, "field 'countval'");
    target.countval = (TextView) finder.castView(view, R.id.countval, "field 'countval'");
    view = finder.findRequiredView(source, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
    target.linkToReceiptBtn = (Button) finder.castView(view, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
    view = finder.findRequiredView(source, R.id.payment_means_ll, "field 'paymentMeansLl'");
    target.paymentMeansLl = (LinearLayout) finder.castView(view, R.id.payment_means_ll, "field 'paymentMeansLl'");
    view = finder.findRequiredView(source, R.id.payment_means_list, "field 'paymentMeansList'");
    target.paymentMeansList = (RecyclerView) finder.castView(view, R.id.payment_means_list, "field 'paymentMeansList'");
    // These two Space views are spacers whose visibility the activity toggles together with the
    // note and print rows.
    view = finder.findRequiredView(source, R.id.note_space, "field 'noteSpace'");
    target.noteSpace = (Space) finder.castView(view, R.id.note_space, "field 'noteSpace'");
    view = finder.findRequiredView(source, R.id.print_space, "field 'printSpace'");
    target.printSpace = (Space) finder.castView(view, R.id.print_space, "field 'printSpace'");
    view = finder.findRequiredView(source, R.id.customerName, "field 'customerName'");
    target.customerName = (TextView) finder.castView(view, R.id.customerName, "field 'customerName'");
    view = finder.findRequiredView(source, R.id.datatimeselect, "field 'datatimeselect'");
    target.datatimeselect = (EditText) finder.castView(view, R.id.datatimeselect, "field 'datatimeselect'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = (EditText) finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.accountAmount, "field 'accountAmount'");
    target.accountAmount = (EditText) finder.castView(view, R.id.accountAmount, "field 'accountAmount'");
    view = finder.findRequiredView(source, R.id.customerreturnadd, "field 'customerreturnadd'");
    target.customerreturnadd = (Button) finder.castView(view, R.id.customerreturnadd, "field 'customerreturnadd'");
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = (ToggleButton) finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    // The id is all lower case while the field is camel case; the description string names the
    // Java field, so a binding error points at the member rather than the layout id.
    view = finder.findRequiredView(source, R.id.accountname, "field 'accountName'");
    target.accountName = (TextView) finder.castView(view, R.id.accountname, "field 'accountName'");
    view = finder.findRequiredView(source, R.id.account_Layout, "field 'accountLayout'");
    target.accountLayout = (LinearLayout) finder.castView(view, R.id.account_Layout, "field 'accountLayout'");
    view = finder.findRequiredView(source, R.id.print_ll, "field 'printLL'");
    target.printLL = (RelativeLayout) finder.castView(view, R.id.print_ll, "field 'printLL'");
    view = finder.findRequiredView(source, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
    target.printerConnectWarningRl = (RelativeLayout) finder.castView(view, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
  }

  /**
   * Drops the references so the target no longer holds the view hierarchy; after this call, any
   * use of these fields in the activity meets null.
   */
  @Override public void unbind(T target) {
    target.sendtogglebtn = null;
    target.sendSMSLayout = null;
    target.billTypeList = null;
    target.preferentialAmount = null;
    target.preferentialLl = null;
    target.amount = null;
    target.countvalNameTv = null;
    target.countval = null;
    target.linkToReceiptBtn = null;
    target.paymentMeansLl = null;
    target.paymentMeansList = null;
    target.noteSpace = null;
    target.printSpace = null;
    target.customerName = null;
    target.datatimeselect = null;
    target.note = null;
    target.accountAmount = null;
    target.customerreturnadd = null;
    target.printtogglebtn = null;
    target.accountName = null;
    target.accountLayout = null;
    target.printLL = null;
    target.printerConnectWarningRl = null;
  }
}
