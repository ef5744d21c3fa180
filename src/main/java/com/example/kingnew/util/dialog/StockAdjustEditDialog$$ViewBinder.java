/*
 * Connects each of StockAdjustEditDialog's fourteen view fields to the view with the matching id
 * when ButterKnife.bind runs, and sets all of them back to null on unbind. Each lookup uses
 * findRequiredView, so binding throws if the layout lacks any of these ids, and the error names
 * the field. castView likewise throws if the view it finds is not of the field's type.
 */
package com.example.kingnew.util.dialog;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class StockAdjustEditDialog$$ViewBinder<T extends StockAdjustEditDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * The target's fields are assigned directly from this class, so they must stay non-private and
     * keep types that match the views in the layout.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.book_quantity_tv, "field 'bookQuantityTv'");
        target.bookQuantityTv = finder.castView(view, R.id.book_quantity_tv, "field 'bookQuantityTv'");
        view = finder.findRequiredView(source, R.id.input_bulk_quantity_et, "field 'inputBulkQuantityEt'");
        target.inputBulkQuantityEt = finder.castView(view, R.id.input_bulk_quantity_et, "field 'inputBulkQuantityEt'");
        view = finder.findRequiredView(source, R.id.out_bulk_unit_tv, "field 'outBulkUnitTv'");
        target.outBulkUnitTv = finder.castView(view, R.id.out_bulk_unit_tv, "field 'outBulkUnitTv'");
        view = finder.findRequiredView(source, R.id.bulk_quantity_ll, "field 'bulkQuantityLl'");
        target.bulkQuantityLl = finder.castView(view, R.id.bulk_quantity_ll, "field 'bulkQuantityLl'");
        view = finder.findRequiredView(source, R.id.primary_unit_hint_tv, "field 'primaryUnitHintTv'");
        target.primaryUnitHintTv = finder.castView(view, R.id.primary_unit_hint_tv, "field 'primaryUnitHintTv'");
        view = finder.findRequiredView(source, R.id.primary_unit_plus_tv, "field 'primaryUnitPlusTv'");
        target.primaryUnitPlusTv = finder.castView(view, R.id.primary_unit_plus_tv, "field 'primaryUnitPlusTv'");
        view = finder.findRequiredView(source, R.id.input_quantity_et, "field 'inputQuantityEt'");
        target.inputQuantityEt = finder.castView(view, R.id.input_quantity_et, "field 'inputQuantityEt'");
        view = finder.findRequiredView(source, R.id.out_unit_tv, "field 'outUnitTv'");
        target.outUnitTv = finder.castView(view, R.id.out_unit_tv, "field 'outUnitTv'");
        view = finder.findRequiredView(source, R.id.remarks_et, "field 'remarksEt'");
        target.remarksEt = finder.castView(view, R.id.remarks_et, "field 'remarksEt'");
        view = finder.findRequiredView(source, R.id.negative_btn, "field 'negativeBtn'");
        target.negativeBtn = finder.castView(view, R.id.negative_btn, "field 'negativeBtn'");
        view = finder.findRequiredView(source, R.id.divider_id, "field 'dividerId'");
        // dividerId is declared as a plain View, so the view found here is stored without a
        // castView check.
        target.dividerId = view;
        view = finder.findRequiredView(source, R.id.positive_btn, "field 'positiveBtn'");
        target.positiveBtn = finder.castView(view, R.id.positive_btn, "field 'positiveBtn'");
        // storeNameTv is bound last, but the dialog first reads it in initViews, which runs only
        // after bind returns, so the order of lookups here does not affect it.
        view = finder.findRequiredView(source, R.id.store_name_tv, "field 'storeNameTv'");
        target.storeNameTv = finder.castView(view, R.id.store_name_tv, "field 'storeNameTv'");
    }
    
    /**
     * Called through ButterKnife.unbind from the dialog's onDestroyView; after that, every field
     * listed here reads as null until the next bind.
     */
    public void unbind(T target) {
        target.titleTv = null;
        target.bookQuantityTv = null;
        target.inputBulkQuantityEt = null;
        target.outBulkUnitTv = null;
        target.bulkQuantityLl = null;
        target.primaryUnitHintTv = null;
        target.primaryUnitPlusTv = null;
        target.inputQuantityEt = null;
        target.outUnitTv = null;
        target.remarksEt = null;
        target.negativeBtn = null;
        target.dividerId = null;
        target.positiveBtn = null;
        target.storeNameTv = null;
    }
}
