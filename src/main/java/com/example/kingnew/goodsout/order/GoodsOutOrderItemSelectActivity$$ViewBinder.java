/*
 * Binds the select screen's layout views into the activity's fields and attaches click handling.
 * bind looks up each required id under source, casts the view to the field's type and stores it on
 * target. Seven of the views also get a debouncing click listener, and each of those listeners
 * forwards to target.onViewClicked. unbind nulls every field that bind sets, so bind must run
 * before the activity touches any of them.
 */
package com.example.kingnew.goodsout.order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.kingnew.myview.CustomActionBar;

import me.kingnew.zz.R;

/**
 * The type parameter accepts the activity or any subclass, so the one binder can fill the
 * package-private fields of either.
 */
public class GoodsOutOrderItemSelectActivity$$ViewBinder<T extends GoodsOutOrderItemSelectActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how views are searched under source. If a lookup or cast fails, binding
     * stops partway, and the fields assigned before it keep their values.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout. castView fails with it when the view is not of the field's type.
        target.actionBar = (CustomActionBar) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
        target.goodsRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.goods_rb, "field 'goodsRb'"), R.id.goods_rb, "field 'goodsRb'");
        target.packageRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.package_rb, "field 'packageRb'"), R.id.package_rb, "field 'packageRb'");
        target.itemTypeRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.item_type_rg, "field 'itemTypeRg'"), R.id.item_type_rg, "field 'itemTypeRg'");
        target.fragmentPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.fragment_pager, "field 'fragmentPager'"), R.id.fragment_pager, "field 'fragmentPager'");
        target.shakeimage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shakeimage, "field 'shakeimage'"), R.id.shakeimage, "field 'shakeimage'");
        target.selectedItemCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.selected_item_count, "field 'selectedItemCount'"), R.id.selected_item_count, "field 'selectedItemCount'");
        target.gotoListBtn = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.gotoListBtn, "field 'gotoListBtn'"), R.id.gotoListBtn, "field 'gotoListBtn'");
        target.tvTotalHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_hint, "field 'tvTotalHint'"), R.id.tv_total_hint, "field 'tvTotalHint'");
        target.addgoodslist = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.addgoodslist, "field 'addgoodslist'"), R.id.addgoodslist, "field 'addgoodslist'");
        target.ivUp = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'"), R.id.iv_up, "field 'ivUp'");
        // A single local is reused for the entries that also take a click listener, because the
        // listener must go on the same view the field receives.
        View view;
        // The description names both the field and the click method, so a missing-id error also
        // points at the handler.
        view = (View) finder.findRequiredView(source, R.id.addgoodsarrbtn, "field 'addgoodsarrbtn' and method 'onViewClicked'");
        target.addgoodsarrbtn = (Button) finder.castView(view, R.id.addgoodsarrbtn, "field 'addgoodsarrbtn'");
        // The debouncing listener suppresses rapid repeat clicks. onViewClicked tells the views
        // apart only by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.select_item_bottom, "field 'selectItemBottom' and method 'onViewClicked'");
        target.selectItemBottom = (LinearLayout) finder.castView(view, R.id.select_item_bottom, "field 'selectItemBottom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flMyContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_my_container, "field 'flMyContainer'"), R.id.fl_my_container, "field 'flMyContainer'");
        view = (View) finder.findRequiredView(source, R.id.toggle_flashlight, "field 'toggleFlashlight' and method 'onViewClicked'");
        target.toggleFlashlight = (ImageView) finder.castView(view, R.id.toggle_flashlight, "field 'toggleFlashlight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_close_scan, "field 'btnCloseScan' and method 'onViewClicked'");
        target.btnCloseScan = (ImageView) finder.castView(view, R.id.btn_close_scan, "field 'btnCloseScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutScanBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_scan_bar, "field 'layoutScanBar'"), R.id.layout_scan_bar, "field 'layoutScanBar'");
        // Fields declared as plain View need no cast, so castView is skipped for them.
        target.shoppingCartView = (View) finder.findRequiredView(source, R.id.shopping_cart_view, "field 'shoppingCartView'");
        view = (View) finder.findRequiredView(source, R.id.top_space_1, "field 'topSpace1' and method 'onViewClicked'");
        // topSpace1 is a plain View as well, so the found view is stored directly before its
        // listener is attached.
        target.topSpace1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_space_2, "field 'topSpace2' and method 'onViewClicked'");
        target.topSpace2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
        target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.selectedItemsRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.selected_items_rv, "field 'selectedItemsRv'"), R.id.selected_items_rv, "field 'selectedItemsRv'");
        target.bottomLeftView = (View) finder.findRequiredView(source, R.id.bottom_left_view, "field 'bottomLeftView'");
        target.bottomRightView = (View) finder.findRequiredView(source, R.id.bottom_right_view, "field 'bottomRightView'");
        target.bottomSpaceLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_space_ll, "field 'bottomSpaceLl'"), R.id.bottom_space_ll, "field 'bottomSpaceLl'");
    }

    /**
     * Clears the same fields bind assigned, so the activity no longer holds the views. The click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.actionBar = null;
        target.goodsRb = null;
        target.packageRb = null;
        target.itemTypeRg = null;
        target.fragmentPager = null;
        target.shakeimage = null;
        target.selectedItemCount = null;
        target.gotoListBtn = null;
        target.tvTotalHint = null;
        target.addgoodslist = null;
        target.ivUp = null;
        target.addgoodsarrbtn = null;
        target.selectItemBottom = null;
        target.flMyContainer = null;
        target.toggleFlashlight = null;
        target.btnCloseScan = null;
        target.layoutScanBar = null;
        target.shoppingCartView = null;
        target.topSpace1 = null;
        target.topSpace2 = null;
        target.titleTv = null;
        target.selectedItemsRv = null;
        target.bottomLeftView = null;
        target.bottomRightView = null;
        target.bottomSpaceLl = null;
    }
}
