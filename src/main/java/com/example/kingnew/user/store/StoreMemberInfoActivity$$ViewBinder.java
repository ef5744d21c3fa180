/*
 * Binds the twelve views of StoreMemberInfoActivity by layout id: the back, delete,
 * permission-detail and edit controls; the labels for name, phone, type, view permission, note and
 * join time; the spacer; and the stock-adjustment row. unbind nulls the same fields to release the
 * views.
 */
package com.example.kingnew.user.store;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * StoreMemberInfoActivity 视图绑定器
 */
public class StoreMemberInfoActivity$$ViewBinder<T extends StoreMemberInfoActivity> implements ButterKnife.ViewBinder<T> {

    public StoreMemberInfoActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.idBtnback = finder.castView((View) finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'"), R.id.id_btnback, "field 'idBtnback'");
        target.btnDelete = finder.castView((View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'"), R.id.btn_delete, "field 'btnDelete'");
        target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.phoneTv = finder.castView((View) finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'"), R.id.phone_tv, "field 'phoneTv'");
        target.typeTv = finder.castView((View) finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'");
        target.otherTv = finder.castView((View) finder.findRequiredView(source, R.id.other_tv, "field 'otherTv'"), R.id.other_tv, "field 'otherTv'");
        target.noteTv = finder.castView((View) finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'"), R.id.note_tv, "field 'noteTv'");
        target.textTime = finder.castView((View) finder.findRequiredView(source, R.id.text_time, "field 'textTime'"), R.id.text_time, "field 'textTime'");
        target.btnPermissionDetail = finder.castView((View) finder.findRequiredView(source, R.id.btn_permission_detail, "field 'btnPermissionDetail'"), R.id.btn_permission_detail, "field 'btnPermissionDetail'");
        target.btnEdit = finder.castView((View) finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'"), R.id.btn_edit, "field 'btnEdit'");
        // castView casts each view to its field's type, so the spacer must be a Space and the row
        // a RelativeLayout.
        target.otherSpace = finder.castView((View) finder.findRequiredView(source, R.id.other_space, "field 'otherSpace'"), R.id.other_space, "field 'otherSpace'");
        target.allowAdjustStockRl = finder.castView((View) finder.findRequiredView(source, R.id.allow_adjust_stock_rl, "field 'allowAdjustStockRl'"), R.id.allow_adjust_stock_rl, "field 'allowAdjustStockRl'");
    }

    @Override
    public void unbind(T target) {
        target.idBtnback = null;
        target.btnDelete = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.typeTv = null;
        target.otherTv = null;
        target.noteTv = null;
        target.textTime = null;
        target.btnPermissionDetail = null;
        target.btnEdit = null;
        target.otherSpace = null;
        target.allowAdjustStockRl = null;
    }
}
