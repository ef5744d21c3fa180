/*
 * Fills the nine view fields of SupplierListAdapter.MyViewHolder from a supplier row. bind looks
 * up each required view by resource id, casts it to the field's declared type (text views, a
 * linear layout and a SwipeMenuLayout) and assigns it, and unbind nulls all nine. A view missing
 * from the layout makes the lookup fail with the quoted field name. The assignments reach
 * package-private holder fields, so this binder must stay in the adapter's package.
 */
package com.example.kingnew.myadapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.SwipeMenuLayout;

import me.kingnew.zz.R;

public class SupplierListAdapter$MyViewHolder$$ViewBinder<T extends SupplierListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in field order, and the first missing view stops binding, leaving the later
     * fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
        target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
        view = finder.findRequiredView(source, R.id.contact_info_tv, "field 'contactInfoTv'");
        target.contactInfoTv = finder.castView(view, R.id.contact_info_tv, "field 'contactInfoTv'");
        view = finder.findRequiredView(source, R.id.prepay_num_tv, "field 'prepayNumTv'");
        target.prepayNumTv = finder.castView(view, R.id.prepay_num_tv, "field 'prepayNumTv'");
        view = finder.findRequiredView(source, R.id.payable_num_tv, "field 'payableNumTv'");
        target.payableNumTv = finder.castView(view, R.id.payable_num_tv, "field 'payableNumTv'");
        view = finder.findRequiredView(source, R.id.contacts_tv, "field 'contactsTv'");
        target.contactsTv = finder.castView(view, R.id.contacts_tv, "field 'contactsTv'");
        view = finder.findRequiredView(source, R.id.accounting_tv, "field 'accountingTv'");
        target.accountingTv = finder.castView(view, R.id.accounting_tv, "field 'accountingTv'");
        view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
        target.wholeLl = finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
        view = finder.findRequiredView(source, R.id.enable_btn, "field 'enableBtn'");
        target.enableBtn = finder.castView(view, R.id.enable_btn, "field 'enableBtn'");
        view = finder.findRequiredView(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
        target.swipeMenuLayout = finder.castView(view, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
    }

    /**
     * After unbind, any access through these fields sees null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.userNameTv = null;
        target.contactInfoTv = null;
        target.prepayNumTv = null;
        target.payableNumTv = null;
        target.contactsTv = null;
        target.accountingTv = null;
        target.wholeLl = null;
        target.enableBtn = null;
        target.swipeMenuLayout = null;
    }
}
