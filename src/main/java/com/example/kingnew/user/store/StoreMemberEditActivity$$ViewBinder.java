/*
 * Binds the twelve views of StoreMemberEditActivity by layout id: the back, delete, save and
 * permission-detail controls; the name and note inputs; the phone, type and join-time labels; the
 * two permission checkboxes; and the stock-adjustment row. unbind nulls the same fields, so the
 * activity no longer holds those views after unbinding.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * StoreMemberEditActivity 视图绑定器
 */
public class StoreMemberEditActivity$$ViewBinder<T extends StoreMemberEditActivity> implements ButterKnife.ViewBinder<T> {

    public StoreMemberEditActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.idBtnback = finder.castView((View) finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'"), R.id.id_btnback, "field 'idBtnback'");
        target.btnDelete = finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'"), R.id.btn_delete, "field 'btnDelete'");
        target.nameEt = finder.castView((View) finder.findRequiredView(source, R.id.name_et, "field 'nameEt'"), R.id.name_et, "field 'nameEt'");
        target.phoneTv = finder.castView((View) finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'"), R.id.phone_tv, "field 'phoneTv'");
        target.typeTv = finder.castView((View) finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'");
        target.btnPermissionDetail = finder.castView((View) finder.findRequiredView(source, R.id.btn_permission_detail, "field 'btnPermissionDetail'"), R.id.btn_permission_detail, "field 'btnPermissionDetail'");
        target.noteEt = finder.castView((View) finder.findRequiredView(source, R.id.note_et, "field 'noteEt'"), R.id.note_et, "field 'noteEt'");
        target.textTime = finder.castView((View) finder.findRequiredView(source, R.id.text_time, "field 'textTime'"), R.id.text_time, "field 'textTime'");
        target.btnSave = finder.castView((View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'"), R.id.btn_save, "field 'btnSave'");
        // castView casts to each field's declared type. The views under these two ids must
        // therefore be CheckBoxes, and the one under allow_adjust_stock_rl must be a
        // RelativeLayout.
        target.checkboxPermission = finder.castView((View) finder.findRequiredView(source, R.id.checkbox_permission, "field 'checkboxPermission'"), R.id.checkbox_permission, "field 'checkboxPermission'");
        target.allowAdjustStockCb = finder.castView((View) finder.findRequiredView(source, R.id.allow_adjust_stock_cb, "field 'allowAdjustStockCb'"), R.id.allow_adjust_stock_cb, "field 'allowAdjustStockCb'");
        target.allowAdjustStockRl = finder.castView((View) finder.findRequiredView(source, R.id.allow_adjust_stock_rl, "field 'allowAdjustStockRl'"), R.id.allow_adjust_stock_rl, "field 'allowAdjustStockRl'");
    }

    @Override
    public void unbind(T target) {
        target.idBtnback = null;
        target.btnDelete = null;
        target.nameEt = null;
        target.phoneTv = null;
        target.typeTv = null;
        target.btnPermissionDetail = null;
        target.noteEt = null;
        target.textTime = null;
        target.btnSave = null;
        target.checkboxPermission = null;
        target.allowAdjustStockCb = null;
        target.allowAdjustStockRl = null;
    }
}
