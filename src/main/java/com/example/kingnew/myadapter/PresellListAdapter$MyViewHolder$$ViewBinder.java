/*
 * Copies the views of one presell list row into the matching fields of a MyViewHolder, and clears
 * them again. bind looks up each id under source through the finder and casts the view to the
 * field's type. unbind sets the same ten fields back to null. Each field name here must match a
 * field declared on MyViewHolder, and each id must exist in the inflated row layout.
 */
package com.example.kingnew.myadapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.SwipeMenuLayout;

import me.kingnew.zz.R;

public class PresellListAdapter$MyViewHolder$$ViewBinder<T extends PresellListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: a missing id or a view of another type makes the finder fail. The
     * quoted field name in each call is the text used to describe that field in the failure. The
     * double cast first takes a View, then narrows it to the declared type, such as
     * SwipeMenuLayout for swipeMenuLl.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.customerNameTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.customer_name_tv, "field 'customerNameTv'"), R.id.customer_name_tv, "field 'customerNameTv'");
        target.goodsNameTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.goods_name_tv, "field 'goodsNameTv'"), R.id.goods_name_tv, "field 'goodsNameTv'");
        target.totalAmountTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.total_amount_tv, "field 'totalAmountTv'"), R.id.total_amount_tv, "field 'totalAmountTv'");
        target.downPaymentTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.down_payment_tv, "field 'downPaymentTv'"), R.id.down_payment_tv, "field 'downPaymentTv'");
        target.finalPaymentTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.final_payment_tv, "field 'finalPaymentTv'"), R.id.final_payment_tv, "field 'finalPaymentTv'");
        target.stateIv = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.state_iv, "field 'stateIv'"), R.id.state_iv, "field 'stateIv'");
        target.swipeMenuLl = (SwipeMenuLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.swipe_menu_ll, "field 'swipeMenuLl'"), R.id.swipe_menu_ll, "field 'swipeMenuLl'");
        target.callTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.call_tv, "field 'callTv'"), R.id.call_tv, "field 'callTv'");
        target.sendMsgTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.send_msg_tv, "field 'sendMsgTv'"), R.id.send_msg_tv, "field 'sendMsgTv'");
        target.itemLl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.item_ll, "field 'itemLl'"), R.id.item_ll, "field 'itemLl'");
    }
    /**
     * Drops the holder's references to the row's views, so reading any of these fields after this
     * call gives null.
     */
    @Override
    public void unbind(T target) {
        target.customerNameTv = null;
        target.goodsNameTv = null;
        target.totalAmountTv = null;
        target.downPaymentTv = null;
        target.finalPaymentTv = null;
        target.stateIv = null;
        target.swipeMenuLl = null;
        target.callTv = null;
        target.sendMsgTv = null;
        target.itemLl = null;
    }
}
