/*
 * Fills the twelve view fields of MyStoreListAdapter's row holder from the row layout by resource
 * id, and clears them all on unbind. Besides the text views and the radio image, it binds the
 * action buttons and the divider lines that the list adapter shows or hides by store role and
 * chain flag. bind must run before any field is read.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MyStoreListAdapter$MyViewHolder$$ViewBinder<T extends MyStoreListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up in source. findRequiredView fails when the row layout lacks it, and the
     * string names the field in that failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_title, "field 'mStoreName'");
        target.mStoreName = finder.castView(view, R.id.item_title, "field 'mStoreName'");
        view = finder.findRequiredView(source, R.id.item_subtitle, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.item_subtitle, "field 'mAddress'");
        view = finder.findRequiredView(source, R.id.item_subsubtitle, "field 'mContactInfo'");
        target.mContactInfo = finder.castView(view, R.id.item_subsubtitle, "field 'mContactInfo'");
        view = finder.findRequiredView(source, R.id.date_tv, "field 'mDateTv'");
        target.mDateTv = finder.castView(view, R.id.date_tv, "field 'mDateTv'");
        view = finder.findRequiredView(source, R.id.is_selected, "field 'mIsSelcted'");
        target.mIsSelcted = finder.castView(view, R.id.is_selected, "field 'mIsSelcted'");
        view = finder.findRequiredView(source, R.id.select_store_ll, "field 'mSelectStoreLL'");
        target.mSelectStoreLL = finder.castView(view, R.id.select_store_ll, "field 'mSelectStoreLL'");
      // The divider fields are typed as plain View, so the found view is assigned directly without
      // castView.
      view = finder.findRequiredView(source, R.id.divider_bottom, "field 'mBottomDivider'");
        target.mBottomDivider = view;
      // The action buttons are cast to their declared field types. A layout in which one of these
      // ids is a different widget type makes bind fail.
      view = finder.findRequiredView(source, R.id.hq_setting_btn, "field 'hqSettingBtn'");
        target.hqSettingBtn = finder.castView(view, R.id.hq_setting_btn, "field 'hqSettingBtn'");
      view = finder.findRequiredView(source, R.id.divide_line_vertical, "field 'divideLineVertical'");
        target.divideLineVertical = view;
      view = finder.findRequiredView(source, R.id.enable_btn, "field 'enableBtn'");
        target.enableBtn = finder.castView(view, R.id.enable_btn, "field 'enableBtn'");
      view = finder.findRequiredView(source, R.id.divide_line_vertical2, "field 'divideLineVertical2'");
        target.divideLineVertical2 = view;
      view = finder.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn'");
        target.mEditBtn = finder.castView(view, R.id.edit_btn, "field 'mEditBtn'");
    }

    /**
     * Clears the same twelve fields that bind sets, so the two lists must stay in step when a
     * field is added to the holder.
     */
    @Override public void unbind(T target) {
        target.mStoreName = null;
        target.mAddress = null;
        target.mContactInfo = null;
        target.mDateTv = null;
        target.mIsSelcted = null;
        target.mSelectStoreLL = null;
        target.mBottomDivider = null;
        target.hqSettingBtn = null;
        target.divideLineVertical = null;
        target.enableBtn = null;
        target.divideLineVertical2 = null;
        target.mEditBtn = null;
    }
}
