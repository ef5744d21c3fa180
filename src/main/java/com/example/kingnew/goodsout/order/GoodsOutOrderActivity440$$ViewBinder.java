/*
 * Connects the fields of GoodsOutOrderActivity440 to widgets in its layout and sends clicks from
 * some of those widgets to the activity's single onClick method. For each field, bind looks up the
 * widget by its resource id through the supplied Finder, casts it to the field's type and stores
 * it on the target. Widgets that also take clicks get a debouncing listener on that same looked-up
 * view. unbind undoes the field half by setting every field that bind filled back to null. The
 * fields are therefore only usable between a successful bind and the next unbind, and bind needs a
 * layout that already contains each of these ids.
 */
package com.example.kingnew.goodsout.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

/**
 * The bound T lets one binder serve the activity or any subclass of it, because every field it
 * writes is reached through the target typed as T.
 */
public class GoodsOutOrderActivity440$$ViewBinder<T extends GoodsOutOrderActivity440> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder knows how to search, such as the activity itself or a root view.
   * The binding steps run strictly in order and any failure stops the rest, so no partial recovery
   * is attempted. For example, if R.id.customeruser were missing, backBtn, actionbarTitle,
   * closeBtn and actionBar would already be set, and customeruser and every later field would stay
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch variable reused by each widget that needs both a field and a listener, so the
    // widget is looked up once and that single instance is both stored and wired.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // description becomes part of that exception's message. That message then names the field and
    // the method whose binding broke.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    // castView throws when the widget's class does not match the field's declared type. The error
    // surfaces here at bind time rather than later as a cast failure inside the activity.
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread message. So of two taps landing in the same frame, say on backBtn
    // and then closeBtn, only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every listener in this method forwards to the same onClick, so the activity must tell
        // the sources apart by v's id; a new click binding here needs a matching branch there.
        target.onClick(v);
      }
    });
    // The one-expression form is used wherever no listener is needed, doing lookup and cast
    // together without touching the scratch variable.
    target.actionbarTitle = finder.castView(finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These fields are only stored; none of them receives a listener in this method.
    target.actionBar = finder.castView(finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
    target.customeruser = finder.castView(finder.findRequiredView(source, R.id.customeruser, "field 'customeruser'"), R.id.customeruser, "field 'customeruser'");
    target.accountbalance = finder.castView(finder.findRequiredView(source, R.id.accountbalance, "field 'accountbalance'"), R.id.accountbalance, "field 'accountbalance'");
    target.customeruserview = finder.castView(finder.findRequiredView(source, R.id.customeruserview, "field 'customeruserview'"), R.id.customeruserview, "field 'customeruserview'");
    // The listener goes on customeruserLl itself, not on customeruser or customeruserview, so
    // onClick sees the customeruser_ll id for taps in that row.
    view = finder.findRequiredView(source, R.id.customeruser_ll, "field 'customeruserLl' and method 'onClick'");
    target.customeruserLl = finder.castView(view, R.id.customeruser_ll, "field 'customeruserLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // goodsitemselect and goodsitemselectview are plain fields, while the click is bound to
    // goodsitemselectLl below; the same field-plus-container split repeats for several groups in
    // this method.
    target.goodsitemselect = finder.castView(finder.findRequiredView(source, R.id.goodsitemselect, "field 'goodsitemselect'"), R.id.goodsitemselect, "field 'goodsitemselect'");
    target.goodsitemselectview = finder.castView(finder.findRequiredView(source, R.id.goodsitemselectview, "field 'goodsitemselectview'"), R.id.goodsitemselectview, "field 'goodsitemselectview'");
    view = finder.findRequiredView(source, R.id.goodsitemselect_ll, "field 'goodsitemselectLl' and method 'onClick'");
    target.goodsitemselectLl = finder.castView(view, R.id.goodsitemselect_ll, "field 'goodsitemselectLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // castView returns whatever type the field on the target declares, so changing that field's
    // type only needs the layout widget at goodsitemlistview to match.
    target.goodsitemlistview = finder.castView(finder.findRequiredView(source, R.id.goodsitemlistview, "field 'goodsitemlistview'"), R.id.goodsitemlistview, "field 'goodsitemlistview'");
    target.goodsitemll = finder.castView(finder.findRequiredView(source, R.id.goodsitemll, "field 'goodsitemll'"), R.id.goodsitemll, "field 'goodsitemll'");
    target.totalAmount = finder.castView(finder.findRequiredView(source, R.id.totalAmount, "field 'totalAmount'"), R.id.totalAmount, "field 'totalAmount'");
    // Both add_goods_by_scan and add_goods call the same onClick, so their actions are told apart
    // only by the view id.
    view = finder.findRequiredView(source, R.id.add_goods_by_scan, "field 'addGoodsByScan' and method 'onClick'");
    target.addGoodsByScan = finder.castView(view, R.id.add_goods_by_scan, "field 'addGoodsByScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods' and method 'onClick'");
    target.addGoods = finder.castView(view, R.id.add_goods, "field 'addGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // offsetAmount, its toggle and its container are bound as fields only; any response to that
    // toggle is not wired through this binder.
    target.offsetAmount = finder.castView(finder.findRequiredView(source, R.id.offsetAmount, "field 'offsetAmount'"), R.id.offsetAmount, "field 'offsetAmount'");
    target.offsetAmounttooglebtn = finder.castView(finder.findRequiredView(source, R.id.offsetAmounttooglebtn, "field 'offsetAmounttooglebtn'"), R.id.offsetAmounttooglebtn, "field 'offsetAmounttooglebtn'");
    target.offsetAmountll = finder.castView(finder.findRequiredView(source, R.id.offsetAmountll, "field 'offsetAmountll'"), R.id.offsetAmountll, "field 'offsetAmountll'");
    target.discountAmount = finder.castView(finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmount'"), R.id.discountAmount, "field 'discountAmount'");
    target.integralTv = finder.castView(finder.findRequiredView(source, R.id.integral_tv, "field 'integralTv'"), R.id.integral_tv, "field 'integralTv'");
    // integralEt receives a click listener, so a tap on it reaches onClick under the integral_et
    // id.
    view = finder.findRequiredView(source, R.id.integral_et, "field 'integralEt' and method 'onClick'");
    target.integralEt = finder.castView(view, R.id.integral_et, "field 'integralEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.integralTv2 = finder.castView(finder.findRequiredView(source, R.id.integral_tv2, "field 'integralTv2'"), R.id.integral_tv2, "field 'integralTv2'");
    // As with offsetAmounttooglebtn, integralToogleBtn is stored without a listener, unlike
    // offsetToggleButton, sendtogglebtn and printtogglebtn, which are wired to onClick.
    target.integralToogleBtn = finder.castView(finder.findRequiredView(source, R.id.integral_toogle_btn, "field 'integralToogleBtn'"), R.id.integral_toogle_btn, "field 'integralToogleBtn'");
    target.integralLl = finder.castView(finder.findRequiredView(source, R.id.integral_ll, "field 'integralLl'"), R.id.integral_ll, "field 'integralLl'");
    target.billAmountTv = finder.castView(finder.findRequiredView(source, R.id.bill_amount_tv, "field 'billAmountTv'"), R.id.bill_amount_tv, "field 'billAmountTv'");
    target.prepayNumTv = finder.castView(finder.findRequiredView(source, R.id.prepay_num_tv, "field 'prepayNumTv'"), R.id.prepay_num_tv, "field 'prepayNumTv'");
    target.prepayNumLl = finder.castView(finder.findRequiredView(source, R.id.prepay_num_ll, "field 'prepayNumLl'"), R.id.prepay_num_ll, "field 'prepayNumLl'");
    target.offsetAmountTv = finder.castView(finder.findRequiredView(source, R.id.offsetAmount_tv, "field 'offsetAmountTv'"), R.id.offsetAmount_tv, "field 'offsetAmountTv'");
    // offsetAmountIc and offsetToggleButton below each get their own listener, so both ids must be
    // handled in onClick if either is to do anything.
    view = finder.findRequiredView(source, R.id.offsetAmount_ic, "field 'offsetAmountIc' and method 'onClick'");
    target.offsetAmountIc = finder.castView(view, R.id.offsetAmount_ic, "field 'offsetAmountIc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.offsetAmountBalance = finder.castView(finder.findRequiredView(source, R.id.offsetAmountBalance, "field 'offsetAmountBalance'"), R.id.offsetAmountBalance, "field 'offsetAmountBalance'");
    // offsetToggleButton is bound with a click listener rather than a checked-change listener, so
    // onClick runs on every tap regardless of the resulting state.
    view = finder.findRequiredView(source, R.id.offsetToggleButton, "field 'offsetToggleButton' and method 'onClick'");
    target.offsetToggleButton = finder.castView(view, R.id.offsetToggleButton, "field 'offsetToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.amountbalancelayout = finder.castView(finder.findRequiredView(source, R.id.amountbalancelayout, "field 'amountbalancelayout'"), R.id.amountbalancelayout, "field 'amountbalancelayout'");
    target.topayAmount = finder.castView(finder.findRequiredView(source, R.id.topayAmount, "field 'topayAmount'"), R.id.topayAmount, "field 'topayAmount'");
    // Only billTypeIc is clickable here; billTypeList and billTypeLl are stored so the activity
    // can read or change them.
    view = finder.findRequiredView(source, R.id.billType_ic, "field 'billTypeIc' and method 'onClick'");
    target.billTypeIc = finder.castView(view, R.id.billType_ic, "field 'billTypeIc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.billTypeList = finder.castView(finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'"), R.id.billType_list, "field 'billTypeList'");
    target.billTypeLl = finder.castView(finder.findRequiredView(source, R.id.billType_ll, "field 'billTypeLl'"), R.id.billType_ll, "field 'billTypeLl'");
    // actualAmount is both a stored field and a click source, so onClick receives it under the
    // actualAmount id.
    view = finder.findRequiredView(source, R.id.actualAmount, "field 'actualAmount' and method 'onClick'");
    target.actualAmount = finder.castView(view, R.id.actualAmount, "field 'actualAmount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actualAmountll = finder.castView(finder.findRequiredView(source, R.id.actualAmountll, "field 'actualAmountll'"), R.id.actualAmountll, "field 'actualAmountll'");
    target.giveChangeAmount = finder.castView(finder.findRequiredView(source, R.id.giveChangeAmount, "field 'giveChangeAmount'"), R.id.giveChangeAmount, "field 'giveChangeAmount'");
    target.giveChangeAmountll = finder.castView(finder.findRequiredView(source, R.id.giveChangeAmountll, "field 'giveChangeAmountll'"), R.id.giveChangeAmountll, "field 'giveChangeAmountll'");
    target.creditAmount = finder.castView(finder.findRequiredView(source, R.id.creditAmount, "field 'creditAmount'"), R.id.creditAmount, "field 'creditAmount'");
    target.creditAmountll = finder.castView(finder.findRequiredView(source, R.id.creditAmountll, "field 'creditAmountll'"), R.id.creditAmountll, "field 'creditAmountll'");
    target.collectionRemindTv = finder.castView(finder.findRequiredView(source, R.id.collection_remind_tv, "field 'collectionRemindTv'"), R.id.collection_remind_tv, "field 'collectionRemindTv'");
    // collectionRemindIc and collectionRemindDateTv are two separate click sources sharing
    // onClick, while collectionRemindTb, bound after them, gets no listener here.
    view = finder.findRequiredView(source, R.id.collection_remind_ic, "field 'collectionRemindIc' and method 'onClick'");
    target.collectionRemindIc = finder.castView(view, R.id.collection_remind_ic, "field 'collectionRemindIc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv' and method 'onClick'");
    target.collectionRemindDateTv = finder.castView(view, R.id.collection_remind_date_tv, "field 'collectionRemindDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field-only lookups like this one still throw if the id is missing, so removing one of these
    // widgets from the layout breaks bind even though no listener depends on it.
    target.collectionRemindTb = finder.castView(finder.findRequiredView(source, R.id.collection_remind_tb, "field 'collectionRemindTb'"), R.id.collection_remind_tb, "field 'collectionRemindTb'");
    target.collectionRemindLl = finder.castView(finder.findRequiredView(source, R.id.collection_remind_ll, "field 'collectionRemindLl'"), R.id.collection_remind_ll, "field 'collectionRemindLl'");
    target.descriptionTv = finder.castView(finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTv'"), R.id.description_tv, "field 'descriptionTv'");
    target.descriptionTv2 = finder.castView(finder.findRequiredView(source, R.id.description_tv2, "field 'descriptionTv2'"), R.id.description_tv2, "field 'descriptionTv2'");
    target.descriptionToogleBtn = finder.castView(finder.findRequiredView(source, R.id.description_toogle_btn, "field 'descriptionToogleBtn'"), R.id.description_toogle_btn, "field 'descriptionToogleBtn'");
    target.description = finder.castView(finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
    // sendtogglebtn is wired by click, so whatever state it flips to is read inside onClick rather
    // than passed in by this binder.
    view = finder.findRequiredView(source, R.id.sendtogglebtn, "field 'sendtogglebtn' and method 'onClick'");
    target.sendtogglebtn = finder.castView(view, R.id.sendtogglebtn, "field 'sendtogglebtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sendSmsLayout = finder.castView(finder.findRequiredView(source, R.id.send_sms_layout, "field 'sendSmsLayout'"), R.id.send_sms_layout, "field 'sendSmsLayout'");
    // printtogglebtn and printerConnectWarningRl below both forward to onClick, each under its own
    // id.
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn' and method 'onClick'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl' and method 'onClick'");
    target.printerConnectWarningRl = finder.castView(view, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // outorderbilldate and outorderbilldateIv both have listeners, so a tap on either one reaches
    // onClick and the handler must accept both ids.
    view = finder.findRequiredView(source, R.id.outorderbilldate, "field 'outorderbilldate' and method 'onClick'");
    target.outorderbilldate = finder.castView(view, R.id.outorderbilldate, "field 'outorderbilldate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv' and method 'onClick'");
    target.outorderbilldateIv = finder.castView(view, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // scrollView is stored only, giving the activity a reference it can scroll programmatically.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    // linkToReceiptBtn follows the same lookup, store, then listen order as the other clickable
    // widgets, so the field is set before any click can be delivered.
    view = finder.findRequiredView(source, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn' and method 'onClick'");
    target.linkToReceiptBtn = finder.castView(view, R.id.link_to_receipt_btn, "field 'linkToReceiptBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // goodsitemsave is the last widget wired to onClick in this method.
    view = finder.findRequiredView(source, R.id.goodsitemsave, "field 'goodsitemsave' and method 'onClick'");
    target.goodsitemsave = finder.castView(view, R.id.goodsitemsave, "field 'goodsitemsave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // goodsitemsaveandadd is bound as a field only and gets no listener here, so taps on it do not
    // reach onClick through this binder.
    target.goodsitemsaveandadd = finder.castView(finder.findRequiredView(source, R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'"), R.id.goodsitemsaveandadd, "field 'goodsitemsaveandadd'");
  }

  /**
   * Sets each field written by bind back to null in the same order, leaving the listeners set in
   * bind on their views. Code that reads these fields after unbind will see null, and a field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    // Nothing here checks whether bind completed. The assignments to null run for every field even
    // if bind stopped early, which is harmless because they only overwrite references.
    target.backBtn = null;
    target.actionbarTitle = null;
    target.closeBtn = null;
    target.actionBar = null;
    target.customeruser = null;
    target.accountbalance = null;
    target.customeruserview = null;
    target.customeruserLl = null;
    target.goodsitemselect = null;
    target.goodsitemselectview = null;
    target.goodsitemselectLl = null;
    target.goodsitemlistview = null;
    target.goodsitemll = null;
    target.totalAmount = null;
    target.addGoodsByScan = null;
    target.addGoods = null;
    target.offsetAmount = null;
    target.offsetAmounttooglebtn = null;
    target.offsetAmountll = null;
    target.discountAmount = null;
    target.integralTv = null;
    target.integralEt = null;
    target.integralTv2 = null;
    target.integralToogleBtn = null;
    target.integralLl = null;
    target.billAmountTv = null;
    target.prepayNumTv = null;
    target.prepayNumLl = null;
    target.offsetAmountTv = null;
    target.offsetAmountIc = null;
    target.offsetAmountBalance = null;
    target.offsetToggleButton = null;
    target.amountbalancelayout = null;
    target.topayAmount = null;
    target.billTypeIc = null;
    target.billTypeList = null;
    target.billTypeLl = null;
    target.actualAmount = null;
    target.actualAmountll = null;
    target.giveChangeAmount = null;
    target.giveChangeAmountll = null;
    target.creditAmount = null;
    target.creditAmountll = null;
    target.collectionRemindTv = null;
    target.collectionRemindIc = null;
    target.collectionRemindDateTv = null;
    target.collectionRemindTb = null;
    target.collectionRemindLl = null;
    target.descriptionTv = null;
    target.descriptionTv2 = null;
    target.descriptionToogleBtn = null;
    target.description = null;
    target.sendtogglebtn = null;
    target.sendSmsLayout = null;
    target.printtogglebtn = null;
    target.printerConnectWarningRl = null;
    target.outorderbilldate = null;
    target.outorderbilldateIv = null;
    target.scrollView = null;
    target.linkToReceiptBtn = null;
    target.goodsitemsave = null;
    // This is the last field bind assigns, so it closes the list that must stay in step with bind.
    target.goodsitemsaveandadd = null;
  }
}
