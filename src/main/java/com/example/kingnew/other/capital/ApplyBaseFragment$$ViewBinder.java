/*
 * Copies the views of an ApplyBaseFragment layout into the fragment's fields, and clears those
 * fields again when they are no longer needed. bind looks up each view by its resource id in
 * source through the ButterKnife Finder, casts it to the field's declared type and assigns it.
 * unbind sets the same forty fields back to null. The fragment may touch these fields only between
 * bind and unbind: before bind they are null, and after unbind any call on them throws a
 * NullPointerException.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

/**
 * Bounded by T extends ApplyBaseFragment, so a subclass of the fragment is bound through these
 * same assignments. It writes the fragment's package-private fields directly, which only works
 * because both classes share a package.
 */
public class ApplyBaseFragment$$ViewBinder<T extends ApplyBaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source object is handed unchanged to the Finder, which decides how to search it. The
   * assignments run in a straight sequence, and the first view that cannot be found or cast stops
   * binding, so the fields after it stay null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted field text becomes part of that error. castView then checks the view's class
    // against the field type and reports a mismatch with the same text, so a layout change that
    // drops or retypes a view fails here at bind time.
    target.cardFrontImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.card_front_img,
        "field 'cardFrontImg'"), R.id.card_front_img, "field 'cardFrontImg'");
    target.cardBackImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.card_back_img,
        "field 'cardBackImg'"), R.id.card_back_img, "field 'cardBackImg'");
    // The layout must declare a ClearableEditText at this id, not a plain EditText, or the cast
    // fails. The same holds for the bank card, phone, bank name, street and cardholder fields.
    target.IdcardNumberEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source,
        R.id.Idcard_number_et, "field 'IdcardNumberEt'"), R.id.Idcard_number_et, "field 'IdcardNumberEt'");
    target.bankcardNumberEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source,
        R.id.bankcard_number_et, "field 'bankcardNumberEt'"), R.id.bankcard_number_et,
        "field 'bankcardNumberEt'");
    target.shoujihaoEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.shoujihao_et,
        "field 'shoujihaoEt'"), R.id.shoujihao_et, "field 'shoujihaoEt'");
    target.yanzhengmaBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.yanzhengma_btn,
        "field 'yanzhengmaBtn'"), R.id.yanzhengma_btn, "field 'yanzhengmaBtn'");
    target.yanzhengmaEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.yanzhengma_et,
        "field 'yanzhengmaEt'"), R.id.yanzhengma_et, "field 'yanzhengmaEt'");
    target.image1Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image1_iv,
        "field 'image1Iv'"), R.id.image1_iv, "field 'image1Iv'");
    target.image2Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image2_iv,
        "field 'image2Iv'"), R.id.image2_iv, "field 'image2Iv'");
    target.image3Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image3_iv,
        "field 'image3Iv'"), R.id.image3_iv, "field 'image3Iv'");
    target.image4Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image4_iv,
        "field 'image4Iv'"), R.id.image4_iv, "field 'image4Iv'");
    target.image5Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image5_iv,
        "field 'image5Iv'"), R.id.image5_iv, "field 'image5Iv'");
    target.image6Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image6_iv,
        "field 'image6Iv'"), R.id.image6_iv, "field 'image6Iv'");
    target.applyBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.apply_btn,
        "field 'applyBtn'"), R.id.apply_btn, "field 'applyBtn'");
    target.yanzhengmaLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yanzhengma_ll,
        "field 'yanzhengmaLl'"), R.id.yanzhengma_ll, "field 'yanzhengmaLl'");
    target.icSealReview = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_seal_review,
        "field 'icSealReview'"), R.id.ic_seal_review, "field 'icSealReview'");
    target.ScrollViewLl = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.ScrollView_ll,
        "field 'ScrollViewLl'"), R.id.ScrollView_ll, "field 'ScrollViewLl'");
    target.imageTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.image_tv,
        "field 'imageTv'"), R.id.image_tv, "field 'imageTv'");
    // The field's type is plain View, so any view at R.id.content fits and no castView check is
    // needed. The fragment reads this view to measure the visible window frame while the keyboard
    // opens and closes.
    target.contentRootView = (View) finder.findRequiredView(source, R.id.content, "field 'contentRootView'");
    target.businessLicenseTv = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.business_license_tv, "field 'businessLicenseTv'"), R.id.business_license_tv,
        "field 'businessLicenseTv'");
    target.businessLicenseIv = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.business_license_iv, "field 'businessLicenseIv'"), R.id.business_license_iv,
        "field 'businessLicenseIv'");
    target.bankNameEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.bank_name_et,
        "field 'bankNameEt'"), R.id.bank_name_et, "field 'bankNameEt'");
    target.citySelectEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.city_select_et,
        "field 'citySelectEt'"), R.id.city_select_et, "field 'citySelectEt'");
    target.citySelectLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.city_select_ll,
        "field 'citySelectLl'"), R.id.city_select_ll, "field 'citySelectLl'");
    target.districtSelectEt = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.district_select_et, "field 'districtSelectEt'"), R.id.district_select_et,
        "field 'districtSelectEt'");
    target.districtSelectLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.district_select_ll, "field 'districtSelectLl'"), R.id.district_select_ll,
        "field 'districtSelectLl'");
    target.street1Et = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.street1_et,
        "field 'street1Et'"), R.id.street1_et, "field 'street1Et'");
    target.streetLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.street_ll,
        "field 'streetLl'"), R.id.street_ll, "field 'streetLl'");
    target.bankBranchAreaEt = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.bank_branch_area_et, "field 'bankBranchAreaEt'"), R.id.bank_branch_area_et,
        "field 'bankBranchAreaEt'");
    target.bankBranchAreaLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.bank_branch_area_ll, "field 'bankBranchAreaLl'"), R.id.bank_branch_area_ll,
        "field 'bankBranchAreaLl'");
    target.bankBranchNameEt = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.bank_branch_name_et, "field 'bankBranchNameEt'"), R.id.bank_branch_name_et,
        "field 'bankBranchNameEt'");
    target.bankBranchNameLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.bank_branch_name_ll, "field 'bankBranchNameLl'"), R.id.bank_branch_name_ll,
        "field 'bankBranchNameLl'");
    target.storeAreaEditLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.store_area_edit_ll, "field 'storeAreaEditLl'"), R.id.store_area_edit_ll, "field 'storeAreaEditLl'");
    target.storeAreaOnApplyText = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.store_area_on_apply_text, "field 'storeAreaOnApplyText'"), R.id.store_area_on_apply_text,
        "field 'storeAreaOnApplyText'");
    target.storeAreaOnApplyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.store_area_on_apply_ll, "field 'storeAreaOnApplyLl'"), R.id.store_area_on_apply_ll,
        "field 'storeAreaOnApplyLl'");
    target.bankNameOnApplyTv = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.bank_name_on_apply_tv, "field 'bankNameOnApplyTv'"), R.id.bank_name_on_apply_tv,
        "field 'bankNameOnApplyTv'");
    target.bankNameOnApplyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.bank_name_on_apply_ll, "field 'bankNameOnApplyLl'"), R.id.bank_name_on_apply_ll,
        "field 'bankNameOnApplyLl'");
    target.bankEditLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bank_edit_ll,
        "field 'bankEditLl'"), R.id.bank_edit_ll, "field 'bankEditLl'");
    target.cardholderNameEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source,
        R.id.cardholder_name_et, "field 'cardholderNameEt'"), R.id.cardholder_name_et,
        "field 'cardholderNameEt'");
    target.cardholderNameLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.cardholder_name_ll, "field 'cardholderNameLl'"), R.id.cardholder_name_ll,
        "field 'cardholderNameLl'");
  }

  /**
   * Clears every field that bind set, one for one, so the fragment stops holding references to a
   * view hierarchy that has been torn down. The order of the nulling does not matter, but a field
   * added to bind must also be added here.
   */
  @Override
  public void unbind(T target) {
    target.cardFrontImg = null;
    target.cardBackImg = null;
    target.IdcardNumberEt = null;
    target.bankcardNumberEt = null;
    target.shoujihaoEt = null;
    target.yanzhengmaBtn = null;
    target.yanzhengmaEt = null;
    target.image1Iv = null;
    target.image2Iv = null;
    target.image3Iv = null;
    target.image4Iv = null;
    target.image5Iv = null;
    target.image6Iv = null;
    target.applyBtn = null;
    target.yanzhengmaLl = null;
    target.icSealReview = null;
    target.ScrollViewLl = null;
    target.imageTv = null;
    target.contentRootView = null;
    target.businessLicenseTv = null;
    target.businessLicenseIv = null;
    target.bankNameEt = null;
    target.citySelectEt = null;
    target.citySelectLl = null;
    target.districtSelectEt = null;
    target.districtSelectLl = null;
    target.street1Et = null;
    target.streetLl = null;
    target.bankBranchAreaEt = null;
    target.bankBranchAreaLl = null;
    target.bankBranchNameEt = null;
    target.bankBranchNameLl = null;
    target.storeAreaEditLl = null;
    target.storeAreaOnApplyText = null;
    target.storeAreaOnApplyLl = null;
    target.bankNameOnApplyTv = null;
    target.bankNameOnApplyLl = null;
    target.bankEditLl = null;
    target.cardholderNameEt = null;
    target.cardholderNameLl = null;
  }
}
