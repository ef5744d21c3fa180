/*
 * Attaches the store-name field and the ID-card caption of ApplyOneFragment to their fields after
 * the parent binder handles the inherited views. Unbinding nulls those two fields as well.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

public class ApplyOneFragment$$ViewBinder<T extends ApplyOneFragment> extends ApplyBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails at bind time if the inflated layout lacks this id, so the layout
        // and field must stay in step.
        target.storeNameEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.store_name_et, "field \'storeNameEt\'"), R.id.store_name_et, "field \'storeNameEt\'");
        target.cardFrontTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_front_tv, "field \'cardFrontTv\'"), R.id.card_front_tv, "field \'cardFrontTv\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Clearing these references lets the fragment drop its destroyed view hierarchy.
        target.storeNameEt = null;
        target.cardFrontTv = null;
    }
}
