/*
 * Attaches the six views of StreamAdapter.MyViewHolder. bind finds each required view in the row
 * by resource id, casts it to the field's type and assigns it, and unbind sets all six fields back
 * to null. Each lookup passes the field name so that ButterKnife can name it if the view is
 * missing from the layout. The holder's rootView is not part of this binding; the holder assigns
 * it itself.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class StreamAdapter$MyViewHolder$$ViewBinder<T extends StreamAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'totalAmountTv'");
        target.totalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'totalAmountTv'");
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
        view = finder.findRequiredView(source, R.id.show_pic_iv, "field 'showPicIv'");
        target.showPicIv = finder.castView(view, R.id.show_pic_iv, "field 'showPicIv'");
        view = finder.findRequiredView(source, R.id.pay_type_iv, "field 'payTypeIv'");
        target.payTypeIv = finder.castView(view, R.id.pay_type_iv, "field 'payTypeIv'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    }

    @Override public void unbind(T target) {
        target.totalAmountTv = null;
        target.contentTv = null;
        target.dateTv = null;
        target.showPicIv = null;
        target.payTypeIv = null;
        target.checkBox = null;
    }
}
