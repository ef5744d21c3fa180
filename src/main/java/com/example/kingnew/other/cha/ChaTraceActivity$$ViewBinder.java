/*
 * Connects ChaTraceActivity's goCha field to the go_cha view when ButterKnife binds the activity,
 * failing if that view is absent, and sets the field back to null on unbind.
 */
package com.example.kingnew.other.cha;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ChaTraceActivity$$ViewBinder<T extends ChaTraceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.go_cha, "field 'goCha'");
        target.goCha = finder.castView(view, R.id.go_cha, "field 'goCha'");
    }

    @Override
    public void unbind(T target) {
        target.goCha = null;
    }
}
