/*
 * Looks up each child view of a MyStoreAdapter row by its resource id and stores it in the
 * matching field of the row holder, then clears those fields again on unbind. bind must run before
 * the holder's fields are read. findRequiredView fails on any id missing from the row layout, and
 * castView converts the found view to the field's declared type.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class MyStoreAdapter$MyViewHolder$$ViewBinder<T extends MyStoreAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The string passed with each id only names the target field, so a failure message points at
     * the field that could not be filled.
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
    }

    /**
     * Nulling every field drops the holder's references to the row's views; reading a field after
     * unbind gives null.
     */
    @Override public void unbind(T target) {
        target.mStoreName = null;
        target.mAddress = null;
        target.mContactInfo = null;
        target.mDateTv = null;
        target.mIsSelcted = null;
        target.mSelectStoreLL = null;
    }
}
