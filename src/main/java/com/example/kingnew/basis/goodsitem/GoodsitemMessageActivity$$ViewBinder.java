/*
 * Connects each bound field of the goods information screen to its view in the inflated layout,
 * and later lets those views go. bind looks up every id in the source through the finder and casts
 * the view to the field's declared type. unbind sets the same fields back to null. bind must run
 * before any code reads these fields, and after unbind every one of them is null again.
 */
package com.example.kingnew.basis.goodsitem;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

/**
 * The type parameter accepts the activity or any subclass of it, so the same binder fills the
 * fields for either.
 */
public class GoodsitemMessageActivity$$ViewBinder<T extends GoodsitemMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the id twice, once to find the view and once to cast it, plus a text naming
   * the field for the error message. ButterKnife's findRequiredView throws when the id is not
   * found in source, and castView throws when the view has the wrong type. Lookups run top to
   * bottom, so the first failure leaves every later field unset. When the activity calls
   * ButterKnife.bind(this), source is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line follows the same pattern: find the view by id, then cast it to the field's type
    // before assigning it.
    target.goodsname = finder.castView((View) finder.findRequiredView(source, R.id.goodsname, "field 'goodsname'"), R.id.goodsname, "field 'goodsname'");
    target.categoryDescription = finder.castView((View) finder.findRequiredView(source, R.id.categoryDescription, "field 'categoryDescription'"), R.id.categoryDescription, "field 'categoryDescription'");
    target.packingQuantity = finder.castView((View) finder.findRequiredView(source, R.id.packingQuantity, "field 'packingQuantity'"), R.id.packingQuantity, "field 'packingQuantity'");
    // The cast target comes from the field's declared type, not from the id, so barcode_iv is
    // bound as a TextView here.
    target.barcodeIv = finder.castView((View) finder.findRequiredView(source, R.id.barcode_iv, "field 'barcodeIv'"), R.id.barcode_iv, "field 'barcodeIv'");
    target.qrcodeEt = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_et, "field 'qrcodeEt'"), R.id.qrcode_et, "field 'qrcodeEt'");
    target.qrcodeLl = finder.castView((View) finder.findRequiredView(source, R.id.qrcode_ll, "field 'qrcodeLl'"), R.id.qrcode_ll, "field 'qrcodeLl'");
    target.registerCodeTv = finder.castView((View) finder.findRequiredView(source, R.id.register_code_tv, "field 'registerCodeTv'"), R.id.register_code_tv, "field 'registerCodeTv'");
    target.salesGuidancePrice = finder.castView((View) finder.findRequiredView(source, R.id.salesGuidancePrice, "field 'salesGuidancePrice'"), R.id.salesGuidancePrice, "field 'salesGuidancePrice'");
    target.manufacturer = finder.castView((View) finder.findRequiredView(source, R.id.manufacturer, "field 'manufacturer'"), R.id.manufacturer, "field 'manufacturer'");
    target.description = finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
    target.goodStatusTv = finder.castView((View) finder.findRequiredView(source, R.id.good_status_tv, "field 'goodStatusTv'"), R.id.good_status_tv, "field 'goodStatusTv'");
    target.id_delgoodsitem = finder.castView((View) finder.findRequiredView(source, R.id.id_delgoodsitem, "field 'id_delgoodsitem'"), R.id.id_delgoodsitem, "field 'id_delgoodsitem'");
    target.editgoodsitem = finder.castView((View) finder.findRequiredView(source, R.id.editgoodsitem, "field 'editgoodsitem'"), R.id.editgoodsitem, "field 'editgoodsitem'");
    target.imageviewll = finder.castView((View) finder.findRequiredView(source, R.id.imageviewll, "field 'imageviewll'"), R.id.imageviewll, "field 'imageviewll'");
    target.imageViewCollector = finder.castView((View) finder.findRequiredView(source, R.id.imageview_collector, "field 'imageViewCollector'"), R.id.imageview_collector, "field 'imageViewCollector'");
    target.goodsitemmessagebtnback = finder.castView((View) finder.findRequiredView(source, R.id.goodsitemmessagebtnback, "field 'goodsitemmessagebtnback'"), R.id.goodsitemmessagebtnback, "field 'goodsitemmessagebtnback'");
    target.oneImage = finder.castView((View) finder.findRequiredView(source, R.id.oneImage, "field 'oneImage'"), R.id.oneImage, "field 'oneImage'");
    target.twoImage = finder.castView((View) finder.findRequiredView(source, R.id.twoImage, "field 'twoImage'"), R.id.twoImage, "field 'twoImage'");
    target.threeImage = finder.castView((View) finder.findRequiredView(source, R.id.threeImage, "field 'threeImage'"), R.id.threeImage, "field 'threeImage'");
    target.typeOfStyle = finder.castView((View) finder.findRequiredView(source, R.id.type_of_style, "field 'typeOfStyle'"), R.id.type_of_style, "field 'typeOfStyle'");
    target.bulkPriceHintTv = finder.castView((View) finder.findRequiredView(source, R.id.bulk_price_hint_tv, "field 'bulkPriceHintTv'"), R.id.bulk_price_hint_tv, "field 'bulkPriceHintTv'");
    target.bulkPriceEt = finder.castView((View) finder.findRequiredView(source, R.id.bulk_price_et, "field 'bulkPriceEt'"), R.id.bulk_price_et, "field 'bulkPriceEt'");
    target.bulkPriceLl = finder.castView((View) finder.findRequiredView(source, R.id.bulk_price_ll, "field 'bulkPriceLl'"), R.id.bulk_price_ll, "field 'bulkPriceLl'");
    target.stockWarningTv = finder.castView((View) finder.findRequiredView(source, R.id.stock_warning_tv, "field 'stockWarningTv'"), R.id.stock_warning_tv, "field 'stockWarningTv'");
    target.stockWarningLl = finder.castView((View) finder.findRequiredView(source, R.id.stock_warning_ll, "field 'stockWarningLl'"), R.id.stock_warning_ll, "field 'stockWarningLl'");
    // stock_warning_space is cast to android.widget.Space, the only field of that type.
    target.stockWarningSpace = finder.castView((View) finder.findRequiredView(source, R.id.stock_warning_space, "field 'stockWarningSpace'"), R.id.stock_warning_space, "field 'stockWarningSpace'");
    target.licenceTv = finder.castView((View) finder.findRequiredView(source, R.id.licence_tv, "field 'licenceTv'"), R.id.licence_tv, "field 'licenceTv'");
    target.manufactNumLl = finder.castView((View) finder.findRequiredView(source, R.id.manufact_num_ll, "field 'manufactNumLl'"), R.id.manufact_num_ll, "field 'manufactNumLl'");
    target.brandTv = finder.castView((View) finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'"), R.id.brand_tv, "field 'brandTv'");
  }

  /**
   * Clears exactly the 29 fields that bind sets, in the same order. Any field added to bind must
   * also be added here, or its view stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.goodsname = null;
    target.categoryDescription = null;
    target.packingQuantity = null;
    target.barcodeIv = null;
    target.qrcodeEt = null;
    target.qrcodeLl = null;
    target.registerCodeTv = null;
    target.salesGuidancePrice = null;
    target.manufacturer = null;
    target.description = null;
    target.goodStatusTv = null;
    target.id_delgoodsitem = null;
    target.editgoodsitem = null;
    target.imageviewll = null;
    target.imageViewCollector = null;
    target.goodsitemmessagebtnback = null;
    target.oneImage = null;
    target.twoImage = null;
    target.threeImage = null;
    target.typeOfStyle = null;
    target.bulkPriceHintTv = null;
    target.bulkPriceEt = null;
    target.bulkPriceLl = null;
    target.stockWarningTv = null;
    target.stockWarningLl = null;
    target.stockWarningSpace = null;
    target.licenceTv = null;
    target.manufactNumLl = null;
    target.brandTv = null;
  }
}
