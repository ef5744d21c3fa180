/*
 * Binds the ten views of the negative stock warning dialog to its fields by resource id, and
 * routes clicks on the cancel and ok buttons to the dialog's onViewClicked; unbind clears all ten
 * fields. Both listeners share that one method, which tells the buttons apart by view id.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class PackageGoodsNegativeStockWarningDialog$$ViewBinder<T extends PackageGoodsNegativeStockWarningDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.common_dialog_title, "field \'commonDialogTitle\'");
        target.commonDialogTitle = (TextView) finder.castView(view, R.id.common_dialog_title, "field \'commonDialogTitle\'");
        view = (View) finder.findRequiredView(source, R.id.common_dialog_content, "field \'commonDialogContent\'");
        target.commonDialogContent = (TextView) finder.castView(view, R.id.common_dialog_content, "field \'commonDialogContent\'");
        view = (View) finder.findRequiredView(source, R.id.check_dialog_box, "field \'checkDialogBox\'");
        target.checkDialogBox = (CheckBox) finder.castView(view, R.id.check_dialog_box, "field \'checkDialogBox\'");
        view = (View) finder.findRequiredView(source, R.id.cb_hint_tv, "field \'cbHintTv\'");
        target.cbHintTv = (TextView) finder.castView(view, R.id.cb_hint_tv, "field \'cbHintTv\'");
        // The description names both the field and the method, so a missing cancel button is
        // reported against both.
        view = (View) finder.findRequiredView(source, R.id.common_dialog_cancel, "field \'commonDialogCancel\' and method \'onViewClicked\'");
        target.commonDialogCancel = (Button) finder.castView(view, R.id.common_dialog_cancel, "field \'commonDialogCancel\'");
        // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
        // main thread, has run, so a quick double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.common_dialog_btnLine, "field \'commonDialogBtnLine\'");
        // The divider is kept as a plain View, so it needs no cast.
        target.commonDialogBtnLine = view;
        view = (View) finder.findRequiredView(source, R.id.common_dialog_ok, "field \'commonDialogOk\' and method \'onViewClicked\'");
        target.commonDialogOk = (Button) finder.castView(view, R.id.common_dialog_ok, "field \'commonDialogOk\'");
        // Same debounced listener as on cancel; onViewClicked switches on the id to pick the ok
        // branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.common_dialog_btnLayout, "field \'commonDialogBtnLayout\'");
        target.commonDialogBtnLayout = (LinearLayout) finder.castView(view, R.id.common_dialog_btnLayout, "field \'commonDialogBtnLayout\'");
        view = (View) finder.findRequiredView(source, R.id.main_content_bg, "field \'mainContentBg\'");
        target.mainContentBg = (LinearLayout) finder.castView(view, R.id.main_content_bg, "field \'mainContentBg\'");
        view = (View) finder.findRequiredView(source, R.id.common_dialog_layout, "field \'commonDialogLayout\'");
        target.commonDialogLayout = (LinearLayout) finder.castView(view, R.id.common_dialog_layout, "field \'commonDialogLayout\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields pairs with the ButterKnife.unbind call in the dialog's
        // onDestroyView.
        target.commonDialogTitle = null;
        target.commonDialogContent = null;
        target.checkDialogBox = null;
        target.cbHintTv = null;
        target.commonDialogCancel = null;
        target.commonDialogBtnLine = null;
        target.commonDialogOk = null;
        target.commonDialogBtnLayout = null;
        target.mainContentBg = null;
        target.commonDialogLayout = null;
    }
}
