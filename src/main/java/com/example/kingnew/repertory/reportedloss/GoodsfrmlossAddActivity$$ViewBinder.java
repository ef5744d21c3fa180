/*
 * Wires the seventeen views of the loss-entry layout into the target activity's fields, then
 * clears them again. bind finds each view by resource id in the given source, casts it to the
 * field's declared type and assigns it. unbind sets the same seventeen fields back to null. bind
 * must therefore run before any of these fields is read, and after unbind every one of them reads
 * null.
 */
package com.example.kingnew.repertory.reportedloss;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

public class GoodsfrmlossAddActivity$$ViewBinder<T extends GoodsfrmlossAddActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup here is required. If an id is missing from the source, or its view is not the
   * expected class, ButterKnife throws and uses the quoted field description to name the field. A
   * layout edit that drops or retypes one of these ids therefore fails at bind time instead of
   * surfacing later as a null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.backBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.id_btnback, "field 'backBtn'"), R.id.id_btnback, "field 'backBtn'");
    target.newBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.new_btn, "field 'newBtn'"), R.id.new_btn, "field 'newBtn'");
    target.itemNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.itemname, "field 'itemNameTv'"), R.id.itemname, "field 'itemNameTv'");
    target.packingQuantityTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.packingQuantity, "field 'packingQuantityTv'"), R.id.packingQuantity, "field 'packingQuantityTv'");
    target.itemnameLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.itemnamell, "field 'itemnameLl'"), R.id.itemnamell, "field 'itemnameLl'");
    // quantityEt, descriptionEt and bulkQuantityEt are cast to the app's ClearableEditText, so the
    // layout must use that class for those three ids. lossAmountEt is the only plain EditText.
    target.quantityEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.quantity, "field 'quantityEt'"), R.id.quantity, "field 'quantityEt'");
    target.quantityunitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quantityunit, "field 'quantityunitTv'"), R.id.quantityunit, "field 'quantityunitTv'");
    target.lossAmountEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.lossAmount, "field 'lossAmountEt'"), R.id.lossAmount, "field 'lossAmountEt'");
    target.descriptionEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'descriptionEt'"), R.id.description, "field 'descriptionEt'");
    target.datatimeselectTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.datatimeselect, "field 'datatimeselectTv'"), R.id.datatimeselect, "field 'datatimeselectTv'");
    target.outorderbilldateIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.outorderbilldate_iv, "field 'outorderbilldateIv'"), R.id.outorderbilldate_iv, "field 'outorderbilldateIv'");
    target.saveBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'"), R.id.save_btn, "field 'saveBtn'");
    target.bulkQuantityEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.bulk_quantity_et, "field 'bulkQuantityEt'"), R.id.bulk_quantity_et, "field 'bulkQuantityEt'");
    target.bulkUnitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bulk_unit_tv, "field 'bulkUnitTv'"), R.id.bulk_unit_tv, "field 'bulkUnitTv'");
    target.bulkQuantityLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bulk_quantity_ll, "field 'bulkQuantityLl'"), R.id.bulk_quantity_ll, "field 'bulkQuantityLl'");
    target.primaryUnitHintTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.primary_unit_hint_tv, "field 'primaryUnitHintTv'"), R.id.primary_unit_hint_tv, "field 'primaryUnitHintTv'");
    target.plusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.plus_tv, "field 'plusTv'"), R.id.plus_tv, "field 'plusTv'");
  }

  /**
   * Clears exactly the set of fields that bind assigned, so the activity stops holding references
   * to its views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.newBtn = null;
    target.itemNameTv = null;
    target.packingQuantityTv = null;
    target.itemnameLl = null;
    target.quantityEt = null;
    target.quantityunitTv = null;
    target.lossAmountEt = null;
    target.descriptionEt = null;
    target.datatimeselectTv = null;
    target.outorderbilldateIv = null;
    target.saveBtn = null;
    target.bulkQuantityEt = null;
    target.bulkUnitTv = null;
    target.bulkQuantityLl = null;
    target.primaryUnitHintTv = null;
    target.plusTv = null;
  }
}
