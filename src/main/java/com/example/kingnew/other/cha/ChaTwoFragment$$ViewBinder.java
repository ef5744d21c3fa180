/*
 * Attaches ChaTwoFragment's five view fields to views found by id when ButterKnife binds the
 * fragment, requiring each view to exist and casting it to the field's type.
 */
package com.example.kingnew.other.cha;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ChaTwoFragment$$ViewBinder<T extends ChaTwoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // source is the view passed to ButterKnife.bind(this, view) in onCreateView, so the ids
        // are looked up in that inflated layout.
        view = finder.findRequiredView(source, R.id.go_cha, "field 'goCha'");
        target.goCha = finder.castView(view, R.id.go_cha, "field 'goCha'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.fl_my_container, "field 'flMyContainer'");
        target.flMyContainer = finder.castView(view, R.id.fl_my_container, "field 'flMyContainer'");
        view = finder.findRequiredView(source, R.id.flashlight_iv, "field 'flashlightIv'");
        target.flashlightIv = finder.castView(view, R.id.flashlight_iv, "field 'flashlightIv'");
        view = finder.findRequiredView(source, R.id.flashlight_tv, "field 'flashlightTv'");
        target.flashlightTv = finder.castView(view, R.id.flashlight_tv, "field 'flashlightTv'");
    }

    @Override
    public void unbind(T target) {
        // Unbind clears all five references so the fragment holds no views once its hierarchy is
        // gone; ChaTwoFragment triggers this from onDestroyView.
        target.goCha = null;
        target.btnBack = null;
        target.flMyContainer = null;
        target.flashlightIv = null;
        target.flashlightTv = null;
    }
}
