/*
 * Copies the six views of one receipt detail row into a ReceiptDetailAdapter.MyViewHolder, and
 * clears them again. rootView is not set here; the holder's own constructor sets it.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ReceiptDetailAdapter$MyViewHolder$$ViewBinder<T extends ReceiptDetailAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is required and cast to the field's declared type. A missing view or a view of
     * another type makes the finder fail, naming the field given in quotes.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.totalAmountTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.total_amount_tv, "field 'totalAmountTv'"), R.id.total_amount_tv, "field 'totalAmountTv'");
        target.contentTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
        target.dateTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.date_tv, "field 'dateTv'"), R.id.date_tv, "field 'dateTv'");
        target.showPicIv = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.show_pic_iv, "field 'showPicIv'"), R.id.show_pic_iv, "field 'showPicIv'");
        target.payTypeIv = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.pay_type_iv, "field 'payTypeIv'"), R.id.pay_type_iv, "field 'payTypeIv'");
        target.storeNameTv = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.store_name_tv, "field 'storeNameTv'"), R.id.store_name_tv, "field 'storeNameTv'");
    }
    /**
     * Nulls exactly the six fields that bind set and leaves rootView as it is.
     */
    @Override
    public void unbind(T target) {
        target.totalAmountTv = null;
        target.contentTv = null;
        target.dateTv = null;
        target.showPicIv = null;
        target.payTypeIv = null;
        target.storeNameTv = null;
    }
}
