/*
 * Connects the views of the store VIP layout to the matching fields of MyStoreVipActivity, and
 * later clears them. bind looks up each of the 21 view ids in the given source through
 * ButterKnife's Finder, casts each view and assigns it to its field. unbind sets the same 21
 * fields back to null. The activity calls ButterKnife.bind(this) in onCreate before it touches any
 * of these fields, so they are usable from that point until unbind runs.
 */
package com.example.kingnew.user.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * T is bounded to MyStoreVipActivity, so the fields assigned below can be reached directly. This
 * class must stay in the same package as the activity, because those fields have no access
 * modifier and are therefore package-private.
 */
public class MyStoreVipActivity$$ViewBinder<T extends com.example.kingnew.user.store.MyStoreVipActivity> implements ButterKnife.ViewBinder<T>  {
    /**
     * Each lookup goes through findRequiredView, which throws with the quoted field name when the
     * id is missing from the source. A layout that lacks any one of these ids therefore fails the
     * whole bind instead of leaving a single field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup. Each pair of lines first finds the view
        // by id and then casts it with the same id and description, so the two calls must use
        // matching arguments.
        View view;
        view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnback'");
        target.btnback = finder.castView(view, R.id.id_btnback, "field 'btnback'");
        view = finder.findRequiredView(source, R.id.vipcart0, "field 'vipcart0'");
        target.vipcart0 = finder.castView(view, R.id.vipcart0, "field 'vipcart0'");
        view = finder.findRequiredView(source, R.id.vipname, "field 'vipname'");
        target.vipname = finder.castView(view, R.id.vipname, "field 'vipname'");
        view = finder.findRequiredView(source, R.id.validtime, "field 'validtime'");
        target.validtime = finder.castView(view, R.id.validtime, "field 'validtime'");
        view = finder.findRequiredView(source, R.id.vipcart1, "field 'vipcart1'");
        target.vipcart1 = finder.castView(view, R.id.vipcart1, "field 'vipcart1'");
        view = finder.findRequiredView(source, R.id.vipcart2, "field 'vipcart2'");
        target.vipcart2 = finder.castView(view, R.id.vipcart2, "field 'vipcart2'");
        view = finder.findRequiredView(source, R.id.gonewvipbtn, "field 'gonewvipbtn'");
        target.gonewvipbtn = finder.castView(view, R.id.gonewvipbtn, "field 'gonewvipbtn'");
        // The quoted description uses the Java field name, which differs from the snake_case
        // resource id here, so an error message points at the field rather than the id.
        view = finder.findRequiredView(source, R.id.iv_activity_banner, "field 'ivActivityBanner'");
        target.ivActivityBanner = finder.castView(view, R.id.iv_activity_banner, "field 'ivActivityBanner'");
        view = finder.findRequiredView(source, R.id.vip_state_tv, "field 'vipStateTv'");
        target.vipStateTv = finder.castView(view, R.id.vip_state_tv, "field 'vipStateTv'");
        view = finder.findRequiredView(source, R.id.renewal_fiveyear_btn, "field 'renewalFiveyearBtn'");
        target.renewalFiveyearBtn = finder.castView(view, R.id.renewal_fiveyear_btn, "field 'renewalFiveyearBtn'");
        view = finder.findRequiredView(source, R.id.renewal_threeyear_btn, "field 'renewalThreeyearBtn'");
        target.renewalThreeyearBtn = finder.castView(view, R.id.renewal_threeyear_btn, "field 'renewalThreeyearBtn'");
        view = finder.findRequiredView(source, R.id.renewal_oneyear_btn, "field 'renewalOneyearBtn'");
        target.renewalOneyearBtn = finder.castView(view, R.id.renewal_oneyear_btn, "field 'renewalOneyearBtn'");
        view = finder.findRequiredView(source, R.id.renewal_halfyear_btn, "field 'renewalHalfyearBtn'");
        target.renewalHalfyearBtn = finder.castView(view, R.id.renewal_halfyear_btn, "field 'renewalHalfyearBtn'");
        view = finder.findRequiredView(source, R.id.renewal_ll, "field 'renewalLl'");
        target.renewalLl = finder.castView(view, R.id.renewal_ll, "field 'renewalLl'");
        view = finder.findRequiredView(source, R.id.vip_up_ll, "field 'vipUpLl'");
        target.vipUpLl = finder.castView(view, R.id.vip_up_ll, "field 'vipUpLl'");
        view = finder.findRequiredView(source, R.id.vipsm, "field 'vipsm'");
        target.vipsm = finder.castView(view, R.id.vipsm, "field 'vipsm'");
        // typeRv must be a RecyclerView in the layout; the activity gives it a layout manager
        // right after binding and an adapter once items are available.
        view = finder.findRequiredView(source, R.id.type_rv, "field 'typeRv'");
        target.typeRv = finder.castView(view, R.id.type_rv, "field 'typeRv'");
        view = finder.findRequiredView(source, R.id.renewal_lifelong_btn, "field 'renewalLifelongBtn'");
        target.renewalLifelongBtn = finder.castView(view, R.id.renewal_lifelong_btn, "field 'renewalLifelongBtn'");
        view = finder.findRequiredView(source, R.id.vipname2, "field 'vipname2'");
        target.vipname2 = finder.castView(view, R.id.vipname2, "field 'vipname2'");
        view = finder.findRequiredView(source, R.id.new_btn, "field 'newBtn'");
        target.newBtn = finder.castView(view, R.id.new_btn, "field 'newBtn'");
        view = finder.findRequiredView(source, R.id.vip_hint_tv, "field 'vipHintTv'");
        target.vipHintTv = finder.castView(view, R.id.vip_hint_tv, "field 'vipHintTv'");
    }

    /**
     * Nulls every field that bind assigned, so the target no longer holds views. Any later use of
     * these fields by the activity would throw NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.btnback = null;
        target.vipcart0 = null;
        target.vipname = null;
        target.validtime = null;
        target.vipcart1 = null;
        target.vipcart2 = null;
        target.gonewvipbtn = null;
        target.ivActivityBanner = null;
        target.vipStateTv = null;
        target.renewalFiveyearBtn = null;
        target.renewalThreeyearBtn = null;
        target.renewalOneyearBtn = null;
        target.renewalHalfyearBtn = null;
        target.renewalLl = null;
        target.vipUpLl = null;
        target.vipsm = null;
        target.typeRv = null;
        target.renewalLifelongBtn = null;
        target.vipname2 = null;
        target.newBtn = null;
        target.vipHintTv = null;
    }
}
