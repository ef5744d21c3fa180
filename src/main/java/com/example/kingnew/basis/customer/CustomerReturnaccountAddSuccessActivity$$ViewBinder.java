/*
 * Attaches the success screen's views to the activity's fields and routes clicks to its handler.
 * Each of the three buttons is looked up, cast, stored and given a listener that calls the
 * activity's onClick, so one method handles every button. The amount text view only gets a field.
 * unbind clears the same four fields.
 */
package com.example.kingnew.basis.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

public class CustomerReturnaccountAddSuccessActivity$$ViewBinder<T extends CustomerReturnaccountAddSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error raised when the view is absent from the
        // layout, so a missing id fails at bind time rather than later.
        view = (View) finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback' and method 'onClick'");
        target.idBtnback = (Button) finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The amount text is display-only, so it gets a field and no listener.
        target.accountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_tv, "field 'accountTv'"), R.id.account_tv, "field 'accountTv'");
        view = (View) finder.findRequiredView(source, R.id.btn_back2, "field 'btnBack2' and method 'onClick'");
        target.btnBack2 = (Button) finder.castView(view, R.id.btn_back2, "field 'btnBack2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'onClick'");
        target.btnDetail = (Button) finder.castView(view, R.id.btn_detail, "field 'btnDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity stop holding view references after unbinding.
        target.idBtnback = null;
        target.accountTv = null;
        target.btnBack2 = null;
        target.btnDetail = null;
    }
}
