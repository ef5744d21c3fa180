/*
 * Looks up each of the eight views on the offline order list screen by resource id and casts it
 * into the matching field of the activity, and on unbind clears those same eight fields. bind has
 * to run before the activity uses any of these fields, which is why the activity calls
 * ButterKnife.bind right after setContentView.
 */
package com.example.kingnew.goodsout.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.OffLineExplanView;
import com.example.kingnew.myview.ProgressButton;

import me.kingnew.zz.R;

public class OffLineGoodsoutOrderListActivity$$ViewBinder<T extends OffLineGoodsoutOrderListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // inflated layout, so a mismatched layout stops binding instead of leaving a field null.
        view = (View) finder.findRequiredView(source, R.id.id_btnback, "field \'idBtnback\'");
        target.idBtnback = (Button) finder.castView(view, R.id.id_btnback, "field \'idBtnback\'");
        view = (View) finder.findRequiredView(source, R.id.add_btn, "field \'addBtn\'");
        target.addBtn = (TextView) finder.castView(view, R.id.add_btn, "field \'addBtn\'");
        view = (View) finder.findRequiredView(source, R.id.order_rv, "field \'orderRv\'");
        target.orderRv = (RecyclerView) finder.castView(view, R.id.order_rv, "field \'orderRv\'");
        view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field \'noDataIv\'");
        target.noDataIv = (ImageView) finder.castView(view, R.id.no_data_iv, "field \'noDataIv\'");
        view = (View) finder.findRequiredView(source, R.id.explain_space_up, "field \'explainSpaceUp\'");
        target.explainSpaceUp = (Space) finder.castView(view, R.id.explain_space_up, "field \'explainSpaceUp\'");
        view = (View) finder.findRequiredView(source, R.id.explan_view, "field \'explanView\'");
        // explanView is cast to the custom OffLineExplanView; a view with this id but of another
        // type fails in castView with the same description.
        target.explanView = (OffLineExplanView) finder.castView(view, R.id.explan_view, "field \'explanView\'");
        view = (View) finder.findRequiredView(source, R.id.explain_space_down, "field \'explainSpaceDown\'");
        target.explainSpaceDown = (Space) finder.castView(view, R.id.explain_space_down, "field \'explainSpaceDown\'");
        view = (View) finder.findRequiredView(source, R.id.progress_btn, "field \'progressBtn\'");
        target.progressBtn = (ProgressButton) finder.castView(view, R.id.progress_btn, "field \'progressBtn\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to the views, so they are not
        // reached through the target once the layout is gone.
        target.idBtnback = null;
        target.addBtn = null;
        target.orderRv = null;
        target.noDataIv = null;
        target.explainSpaceUp = null;
        target.explanView = null;
        target.explainSpaceDown = null;
        target.progressBtn = null;
    }
}
