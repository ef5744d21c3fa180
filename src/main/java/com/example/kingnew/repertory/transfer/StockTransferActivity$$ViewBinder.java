/*
 * Connects the fourteen view fields of StockTransferActivity to its layout and later releases
 * them. bind looks up each view by id in the source through the ButterKnife Finder, casts it to
 * the field's type and assigns it to the target. unbind sets the same fourteen fields back to
 * null. bind has to run before the activity touches any of these fields, because until then they
 * are null.
 */
package com.example.kingnew.repertory.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

/**
 * The binder is generic over the activity type, so subclasses of the activity can use it too. It
 * assigns the fields directly, so those fields must stay non-private and the binder must stay in
 * the same package.
 */
public class StockTransferActivity$$ViewBinder<T extends StockTransferActivity> implements ButterKnife.ViewBinder<T> {
    public StockTransferActivity$$ViewBinder() {
    }

    /**
     * Every lookup is required. A missing id makes findRequiredView fail, and a view of the wrong
     * class makes castView fail. Both failures report the quoted field description, so the layout
     * ids and the field types must stay in step.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id is passed once for the lookup. castView receives it again, together with the
        // description, only to build its error message.
        target.closeBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'"), R.id.close_btn, "field 'closeBtn'");
        target.transferOutStoreNameTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.transfer_out_store_name_tv, "field 'transferOutStoreNameTv'"), R.id.transfer_out_store_name_tv, "field 'transferOutStoreNameTv'");
        target.transferOutStoreLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.transfer_out_store_ll, "field 'transferOutStoreLl'"), R.id.transfer_out_store_ll, "field 'transferOutStoreLl'");
        target.transferInStoreNameTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.transfer_in_store_name_tv, "field 'transferInStoreNameTv'"), R.id.transfer_in_store_name_tv, "field 'transferInStoreNameTv'");
        target.transferInStoreLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.transfer_in_store_ll, "field 'transferInStoreLl'"), R.id.transfer_in_store_ll, "field 'transferInStoreLl'");
        target.selectGoodsTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.select_goods_tv, "field 'selectGoodsTv'"), R.id.select_goods_tv, "field 'selectGoodsTv'");
        target.goodsItemLv = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.goods_item_lv, "field 'goodsItemLv'"), R.id.goods_item_lv, "field 'goodsItemLv'");
        target.remarksContent = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContent'"), R.id.remarks_content, "field 'remarksContent'");
        target.printTg = (ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.print_tg, "field 'printTg'"), R.id.print_tg, "field 'printTg'");
        target.printerConnectWarningRl = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'"), R.id.printer_connect_warning_rl, "field 'printerConnectWarningRl'");
        target.dateTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'"), R.id.date_tv, "field 'dateTv'");
        target.editDateLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.edit_date_ll, "field 'editDateLl'"), R.id.edit_date_ll, "field 'editDateLl'");
        target.saveBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'"), R.id.save_btn, "field 'saveBtn'");
        target.saveAndNewBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.save_and_new_btn, "field 'saveAndNewBtn'"), R.id.save_and_new_btn, "field 'saveAndNewBtn'");
    }

    /**
     * Clears the same fields that bind set, so the target no longer holds references to the views.
     * The activity must not use them after this call.
     */
    public void unbind(T target) {
        target.closeBtn = null;
        target.transferOutStoreNameTv = null;
        target.transferOutStoreLl = null;
        target.transferInStoreNameTv = null;
        target.transferInStoreLl = null;
        target.selectGoodsTv = null;
        target.goodsItemLv = null;
        target.remarksContent = null;
        target.printTg = null;
        target.printerConnectWarningRl = null;
        target.dateTv = null;
        target.editDateLl = null;
        target.saveBtn = null;
        target.saveAndNewBtn = null;
    }
}
