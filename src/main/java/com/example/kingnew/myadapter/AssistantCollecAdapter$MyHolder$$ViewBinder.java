/*
 * Connects the four views of an AssistantCollecAdapter.MyHolder row to its fields. bind looks each
 * view up by resource id in the given source and casts it to the field's type. unbind clears the
 * same four fields so the holder no longer refers to the views.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class AssistantCollecAdapter$MyHolder$$ViewBinder<T extends AssistantCollecAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the layout has no view with
   * that id. A renamed id in the row layout therefore breaks binding as soon as a row is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.discountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.discount_tv, "field 'discountTv'"), R.id.discount_tv, "field 'discountTv'");

    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");

    target.accountAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_amount_tv, "field 'accountAmountTv'"), R.id.account_amount_tv, "field 'accountAmountTv'");

    target.revertedIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.reverted_iv, "field 'revertedIv'"), R.id.reverted_iv, "field 'revertedIv'");
  }

  @Override public void unbind(T target) {

    target.discountTv = null;

    target.nameTv = null;

    target.accountAmountTv = null;

    target.revertedIv = null;

  }
}
