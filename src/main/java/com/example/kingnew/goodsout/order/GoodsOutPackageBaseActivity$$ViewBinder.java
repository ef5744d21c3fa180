/*
 * Fetches each view of the package screen from the source and stores it in the matching field of
 * the target activity. Seven of those views get a debouncing click listener that forwards the
 * clicked view to the activity's onViewClicked, which tells them apart by id. unbind nulls all 23
 * fields again. Every lookup is required, so the layout passed as source must contain each id
 * below or binding stops at the first missing one.
 */
package com.example.kingnew.goodsout.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.kingnew.zz.R;

/**
 * T lets the same binder fill GoodsOutPackageBaseActivity and any subclass, because the fields it
 * writes are declared in the base class and are package-visible from here.
 */
public class GoodsOutPackageBaseActivity$$ViewBinder<T extends GoodsOutPackageBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below is attached to the view
        // found just before it, not to a later one.
        View view;
        // The description string only labels this binding in the error ButterKnife raises when the
        // id is not found in the source.
        view = finder.findRequiredView(source, R.id.goods_package_name_tv, "field 'goodsPackageNameTv'");
        // castView converts the found View to the field's declared type (TextView here), so a
        // layout element of another type fails at this point rather than later.
        target.goodsPackageNameTv = finder.castView(view, R.id.goods_package_name_tv, "field 'goodsPackageNameTv'");
        view = finder.findRequiredView(source, R.id.collapse_tv, "field 'collapseTv' and method 'onViewClicked'");
        target.collapseTv = finder.castView(view, R.id.collapse_tv, "field 'collapseTv'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap on collapse does not run onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the view that was clicked, which is what onViewClicked switches on to pick
                // dismiss, count change or confirm.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_package_item_rv, "field 'goodsPackageItemRv'");
        target.goodsPackageItemRv = finder.castView(view, R.id.goods_package_item_rv, "field 'goodsPackageItemRv'");
        view = finder.findRequiredView(source, R.id.package_out_return_tv, "field 'packageOutReturnTv'");
        target.packageOutReturnTv = finder.castView(view, R.id.package_out_return_tv, "field 'packageOutReturnTv'");
        view = finder.findRequiredView(source, R.id.package_quantity_tv, "field 'packageQuantityTv'");
        target.packageQuantityTv = finder.castView(view, R.id.package_quantity_tv, "field 'packageQuantityTv'");
        view = finder.findRequiredView(source, R.id.package_decrease_tv, "field 'packageDecreaseTv' and method 'onViewClicked'");
        target.packageDecreaseTv = finder.castView(view, R.id.package_decrease_tv, "field 'packageDecreaseTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.package_count_et, "field 'packageCountEt'");
        target.packageCountEt = finder.castView(view, R.id.package_count_et, "field 'packageCountEt'");
        view = finder.findRequiredView(source, R.id.package_increase_tv, "field 'packageIncreaseTv' and method 'onViewClicked'");
        target.packageIncreaseTv = finder.castView(view, R.id.package_increase_tv, "field 'packageIncreaseTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.package_count_edit_rl, "field 'packageCountEditRl'");
        target.packageCountEditRl = finder.castView(view, R.id.package_count_edit_rl, "field 'packageCountEditRl'");
        view = finder.findRequiredView(source, R.id.package_count_tv, "field 'packageCountTv'");
        target.packageCountTv = finder.castView(view, R.id.package_count_tv, "field 'packageCountTv'");
        view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_ll, "field 'btnLl'");
        target.btnLl = finder.castView(view, R.id.btn_ll, "field 'btnLl'");
        view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'");
        target.contentLl = finder.castView(view, R.id.content_ll, "field 'contentLl'");
        view = finder.findRequiredView(source, R.id.package_out_return_price_et, "field 'packageOutReturnPriceEt'");
        target.packageOutReturnPriceEt = finder.castView(view, R.id.package_out_return_price_et, "field 'packageOutReturnPriceEt'");
        view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'totalAmountTv'");
        target.totalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'totalAmountTv'");
        view = finder.findRequiredView(source, R.id.top_space_1, "field 'topSpace1' and method 'onViewClicked'");
        // topSpace1 is declared as a plain View, so the found view is assigned without a cast.
        target.topSpace1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_space_2, "field 'topSpace2' and method 'onViewClicked'");
        // Like topSpace1, this area is both stored and clickable, and a tap on it dismisses the
        // screen through onViewClicked.
        target.topSpace2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_ll, "field 'titleLl'");
        target.titleLl = finder.castView(view, R.id.title_ll, "field 'titleLl'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // divider is also a plain View and has no listener.
        target.divider = view;
        view = finder.findRequiredView(source, R.id.collapse_space, "field 'collapseSpace'");
        target.collapseSpace = finder.castView(view, R.id.collapse_space, "field 'collapseSpace'");
        view = finder.findRequiredView(source, R.id.title_space_left, "field 'titleSpaceLeft'");
        target.titleSpaceLeft = finder.castView(view, R.id.title_space_left, "field 'titleSpaceLeft'");
        view = finder.findRequiredView(source, R.id.title_space_right, "field 'titleSpaceRight'");
        target.titleSpaceRight = finder.castView(view, R.id.title_space_right, "field 'titleSpaceRight'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields leaves the click listeners attached to the views themselves; only
        // the activity's references are dropped.
        target.goodsPackageNameTv = null;
        target.collapseTv = null;
        target.goodsPackageItemRv = null;
        target.packageOutReturnTv = null;
        target.packageQuantityTv = null;
        target.packageDecreaseTv = null;
        target.packageCountEt = null;
        target.packageIncreaseTv = null;
        target.packageCountEditRl = null;
        target.packageCountTv = null;
        target.cancelBtn = null;
        target.confirmBtn = null;
        target.btnLl = null;
        target.contentLl = null;
        target.packageOutReturnPriceEt = null;
        target.totalAmountTv = null;
        target.topSpace1 = null;
        target.topSpace2 = null;
        target.titleLl = null;
        target.divider = null;
        target.collapseSpace = null;
        target.titleSpaceLeft = null;
        target.titleSpaceRight = null;
    }
}
