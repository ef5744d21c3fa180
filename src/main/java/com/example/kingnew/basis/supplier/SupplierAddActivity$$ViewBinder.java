/*
 * Binds each view field of the supplier add/edit screen to its layout view by resource id, and
 * clears those fields again. ButterKnife calls bind with a finder and a source to search,
 * typically the activity's content view. The finder looks up each id, fails if the view is absent,
 * and casts it to the field's declared type. The labels passed along name the field for that
 * failure. unbind sets every bound field back to null so the screen no longer holds its views.
 */
package com.example.kingnew.basis.supplier;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;

import me.kingnew.zz.R;

public class SupplierAddActivity$$ViewBinder<T extends SupplierAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding must finish before any of the target's view fields are used. In the activity this
   * happens in onCreate, after setContentView and before listeners are attached. Each field is
   * handled in two steps: findRequiredView locates the view and castView converts it to the
   * field's type. A missing id or a mismatched type fails on the field it names, and the fields
   * after it are not assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair uses the same id in both calls. The string is only a label for the failure
    // message, so renaming a field means updating both the label and the id.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.telphone_tv, "field 'telphoneTv'");
    target.telphoneTv = finder.castView(view, R.id.telphone_tv, "field 'telphoneTv'");
    view = finder.findRequiredView(source, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    target.addBytongxunBtn = finder.castView(view, R.id.add_bytongxun_btn, "field 'addBytongxunBtn'");
    view = finder.findRequiredView(source, R.id.add_bytongxun1_btn, "field 'addBytongxun1Btn'");
    target.addBytongxun1Btn = finder.castView(view, R.id.add_bytongxun1_btn, "field 'addBytongxun1Btn'");
    view = finder.findRequiredView(source, R.id.cityselect_tv, "field 'cityselectTv'");
    target.cityselectTv = finder.castView(view, R.id.cityselect_tv, "field 'cityselectTv'");
    view = finder.findRequiredView(source, R.id.selectplace_ll, "field 'selectplaceLl'");
    target.selectplaceLl = finder.castView(view, R.id.selectplace_ll, "field 'selectplaceLl'");
    view = finder.findRequiredView(source, R.id.district_tv, "field 'districtTv'");
    target.districtTv = finder.castView(view, R.id.district_tv, "field 'districtTv'");
    view = finder.findRequiredView(source, R.id.district_select_ll, "field 'districtSelectLl'");
    target.districtSelectLl = finder.castView(view, R.id.district_select_ll, "field 'districtSelectLl'");
    view = finder.findRequiredView(source, R.id.street1_tv, "field 'street1Tv'");
    target.street1Tv = finder.castView(view, R.id.street1_tv, "field 'street1Tv'");
    view = finder.findRequiredView(source, R.id.comments_tv, "field 'commentsTv'");
    target.commentsTv = finder.castView(view, R.id.comments_tv, "field 'commentsTv'");
    view = finder.findRequiredView(source, R.id.credit_code_et, "field 'creditCodeEt'");
    target.creditCodeEt = finder.castView(view, R.id.credit_code_et, "field 'creditCodeEt'");
    view = finder.findRequiredView(source, R.id.supplier_tg_btn, "field 'supplierTgBtn'");
    target.supplierTgBtn = finder.castView(view, R.id.supplier_tg_btn, "field 'supplierTgBtn'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.save_and_add_btn, "field 'saveAndAddBtn'");
    target.saveAndAddBtn = finder.castView(view, R.id.save_and_add_btn, "field 'saveAndAddBtn'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.disable_tip_tv, "field 'disableTipTv'");
    target.disableTipTv = finder.castView(view, R.id.disable_tip_tv, "field 'disableTipTv'");
    view = finder.findRequiredView(source, R.id.enable_ll, "field 'enableLl'");
    target.enableLl = finder.castView(view, R.id.enable_ll, "field 'enableLl'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.business_license_et, "field 'businessLicenseEt'");
    target.businessLicenseEt = finder.castView(view, R.id.business_license_et, "field 'businessLicenseEt'");
  }

  /**
   * Nulls the same set of fields that bind assigned, so a new bound field must be added to both
   * methods. After this call, any listener code that touches these fields would find null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.nameTv = null;
    target.contactName = null;
    target.telphoneTv = null;
    target.addBytongxunBtn = null;
    target.addBytongxun1Btn = null;
    target.cityselectTv = null;
    target.selectplaceLl = null;
    target.districtTv = null;
    target.districtSelectLl = null;
    target.street1Tv = null;
    target.commentsTv = null;
    target.creditCodeEt = null;
    target.supplierTgBtn = null;
    target.saveBtn = null;
    target.saveAndAddBtn = null;
    target.actionbarTitle = null;
    target.disableTipTv = null;
    target.enableLl = null;
    target.deleteBtn = null;
    target.businessLicenseEt = null;
  }
}
