/*
 * Connects OperationStatementActivity's view fields to its layout for ButterKnife. bind looks up
 * each view by id in source, casts it to the field's type and stores it on the target. unbind sets
 * those fields back to null. Six of the views also get a click listener that forwards to the
 * target's single onClick, which tells them apart by view id. bind must run after the layout is
 * set, since every lookup here is required.
 */
package com.example.kingnew.report.operationstate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

/**
 * The bound T must be OperationStatementActivity or a subclass, because bind writes that
 * activity's fields directly.
 */
public class OperationStatementActivity$$ViewBinder<T extends OperationStatementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error, so the layout must contain every id bound
        // here.
        view = (View) finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
        // castView casts the found view to the declared type of idBtnback, so a view of another
        // type fails here rather than later in the activity.
        target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, and the final target is
        // captured so the listener can reach the activity when a click arrives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that only need a field reference are found and cast in one expression, with no
        // listener attached.
        target.actionbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'"), R.id.actionbar_title, "field 'actionbarTitle'");
        target.actionBar = finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
        target.dateSelectTab = finder.castView((View) finder.findRequiredView(source, R.id.date_select_tab, "field 'dateSelectTab'"), R.id.date_select_tab, "field 'dateSelectTab'");
        target.titleRadioGroup = finder.castView((View) finder.findRequiredView(source, R.id.title_radio_group, "field 'titleRadioGroup'"), R.id.title_radio_group, "field 'titleRadioGroup'");
        target.fragmentPager = finder.castView((View) finder.findRequiredView(source, R.id.fragment_pager, "field 'fragmentPager'"), R.id.fragment_pager, "field 'fragmentPager'");
        // The local view is reused for each clickable view, so the same instance gets both the
        // field and the listener.
        view = (View) finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate' and method 'onClick'");
        target.btnStartDate = finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_finish_date, "field 'btnFinishDate' and method 'onClick'");
        target.btnFinishDate = finder.castView(view, R.id.btn_finish_date, "field 'btnFinishDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onClick'");
        target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.dateSelectLl = finder.castView((View) finder.findRequiredView(source, R.id.date_select_ll, "field 'dateSelectLl'"), R.id.date_select_ll, "field 'dateSelectLl'");
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.dateSelecter = finder.castView((View) finder.findRequiredView(source, R.id.date_selecter, "field 'dateSelecter'"), R.id.date_selecter, "field 'dateSelecter'");
        target.llTimeSelect = finder.castView((View) finder.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect'"), R.id.ll_time_select, "field 'llTimeSelect'");
    }

    /**
     * unbind only nulls the fields set in bind, and the click listeners stay on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.idBtnback = null;
        target.actionbarTitle = null;
        target.actionBar = null;
        target.dateSelectTab = null;
        target.titleRadioGroup = null;
        target.fragmentPager = null;
        target.btnStartDate = null;
        target.btnFinishDate = null;
        target.btnSelect = null;
        target.dateSelectLl = null;
        target.btnCancel = null;
        target.tvTitle = null;
        target.btnConfirm = null;
        target.dateSelecter = null;
        target.llTimeSelect = null;
    }
}
