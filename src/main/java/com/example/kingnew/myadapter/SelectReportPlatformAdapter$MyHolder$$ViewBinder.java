/*
 * Wires SelectReportPlatformAdapter.MyHolder to its row layout. bind looks up the name text view
 * and the card image by resource id and stores them in the holder's fields, and unbind clears both
 * fields. Each description string names the field in ButterKnife's error if a required view is
 * missing.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class SelectReportPlatformAdapter$MyHolder$$ViewBinder<T extends SelectReportPlatformAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.platform_name_tv, "field 'platformNameTv'");
        target.platformNameTv = finder.castView(view, R.id.platform_name_tv, "field 'platformNameTv'");
        view = finder.findRequiredView(source, R.id.card_iv, "field 'cardIv'");
        target.cardIv = finder.castView(view, R.id.card_iv, "field 'cardIv'");
    }

    @Override public void unbind(T target) {
        target.platformNameTv = null;
        target.cardIv = null;
    }
}
