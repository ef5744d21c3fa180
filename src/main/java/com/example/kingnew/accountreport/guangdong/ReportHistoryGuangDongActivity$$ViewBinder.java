/*
 * Copies the views a ReportHistoryGuangDongActivity needs out of its inflated layout into its
 * fields, and clears them again. bind looks up each id through the finder, where findRequiredView
 * fails at once if the layout lacks that view, then castView converts it to the field's declared
 * type. unbind nulls the same six fields so the activity no longer holds its views.
 */
package com.example.kingnew.accountreport.guangdong;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

import app.view.NoScrollViewPager;

public class ReportHistoryGuangDongActivity$$ViewBinder<T extends ReportHistoryGuangDongActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name goes into the failure message, so a missing or wrongly typed view
        // names the binding that broke.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.title_left_radio, "field 'titleLeftRadio'");
        target.titleLeftRadio = finder.castView(view, R.id.title_left_radio, "field 'titleLeftRadio'");
        view = finder.findRequiredView(source, R.id.title_right_radio, "field 'titleRightRadio'");
        target.titleRightRadio = finder.castView(view, R.id.title_right_radio, "field 'titleRightRadio'");
        view = finder.findRequiredView(source, R.id.title_rg, "field 'titleRg'");
        target.titleRg = finder.castView(view, R.id.title_rg, "field 'titleRg'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        // Must clear exactly the fields bind sets; a field bound above but left out here keeps its
        // view referenced after unbind.
        target.backBtn = null;
        target.titleLeftRadio = null;
        target.titleRightRadio = null;
        target.titleRg = null;
        target.titleName = null;
        target.viewpager = null;
    }
}
