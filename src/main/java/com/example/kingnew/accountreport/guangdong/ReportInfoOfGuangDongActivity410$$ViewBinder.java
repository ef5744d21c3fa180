/*
 * Binds each view field of the report activity to its layout view by resource id, and clears every
 * one of those fields again on unbind. bind() finds each view with findRequiredView and then casts
 * it to the field's declared type with castView. Every field is written straight into the target,
 * so the target's fields must keep package-level access. unbind() nulls the same 23 fields so the
 * activity no longer holds the views after binding ends.
 */
package com.example.kingnew.accountreport.guangdong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.ScrollViewWithRecycler;

import me.kingnew.zz.R;

/**
 * T is bounded by the activity type, so the same binder works for that activity and any subclass
 * of it, with every field assignment checked against the activity's own field types.
 */
public class ReportInfoOfGuangDongActivity410$$ViewBinder<T extends ReportInfoOfGuangDongActivity410> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, because every lookup is used only by the
        // cast that follows it.
        View view;
        // The quoted text names the field being filled, and the library reports it if the id is
        // missing from the layout or the view has a different type. Keep it in step with the field
        // name when renaming.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.action_bar_rl, "field 'actionBarRl'");
        target.actionBarRl = finder.castView(view, R.id.action_bar_rl, "field 'actionBarRl'");
        view = finder.findRequiredView(source, R.id.store_name_et, "field 'storeNameEt'");
        target.storeNameEt = finder.castView(view, R.id.store_name_et, "field 'storeNameEt'");
        view = finder.findRequiredView(source, R.id.unit_name_et, "field 'unitNameEt'");
        target.unitNameEt = finder.castView(view, R.id.unit_name_et, "field 'unitNameEt'");
        view = finder.findRequiredView(source, R.id.chooseType_list, "field 'chooseTypeList'");
        target.chooseTypeList = finder.castView(view, R.id.chooseType_list, "field 'chooseTypeList'");
        view = finder.findRequiredView(source, R.id.legal_representative_name_et, "field 'legalRepresentativeNameEt'");
        target.legalRepresentativeNameEt = finder.castView(view, R.id.legal_representative_name_et, "field 'legalRepresentativeNameEt'");
        view = finder.findRequiredView(source, R.id.registered_fund_et, "field 'registeredFundEt'");
        target.registeredFundEt = finder.castView(view, R.id.registered_fund_et, "field 'registeredFundEt'");
        view = finder.findRequiredView(source, R.id.bussiness_scope_et, "field 'bussinessScopeEt'");
        target.bussinessScopeEt = finder.castView(view, R.id.bussiness_scope_et, "field 'bussinessScopeEt'");
        view = finder.findRequiredView(source, R.id.social_idno_et, "field 'socialIdnoEt'");
        target.socialIdnoEt = finder.castView(view, R.id.social_idno_et, "field 'socialIdnoEt'");
        view = finder.findRequiredView(source, R.id.orientation_code_et, "field 'orientationCodeEt'");
        target.orientationCodeEt = finder.castView(view, R.id.orientation_code_et, "field 'orientationCodeEt'");
        view = finder.findRequiredView(source, R.id.business_license_et, "field 'businessLicenseEt'");
        target.businessLicenseEt = finder.castView(view, R.id.business_license_et, "field 'businessLicenseEt'");
        view = finder.findRequiredView(source, R.id.licence_time_tv, "field 'licenceTimeTv'");
        target.licenceTimeTv = finder.castView(view, R.id.licence_time_tv, "field 'licenceTimeTv'");
        view = finder.findRequiredView(source, R.id.licence_ll, "field 'licenceLl'");
        target.licenceLl = finder.castView(view, R.id.licence_ll, "field 'licenceLl'");
        view = finder.findRequiredView(source, R.id.location_tv, "field 'locationTv'");
        target.locationTv = finder.castView(view, R.id.location_tv, "field 'locationTv'");
        view = finder.findRequiredView(source, R.id.location_edit_rl, "field 'locationEditRl'");
        target.locationEditRl = finder.castView(view, R.id.location_edit_rl, "field 'locationEditRl'");
        view = finder.findRequiredView(source, R.id.linkman_et, "field 'linkmanEt'");
        target.linkmanEt = finder.castView(view, R.id.linkman_et, "field 'linkmanEt'");
        view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
        target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
        view = finder.findRequiredView(source, R.id.store_type_rv, "field 'storeTypeRv'");
        target.storeTypeRv = finder.castView(view, R.id.store_type_rv, "field 'storeTypeRv'");
        view = finder.findRequiredView(source, R.id.limit_type_rv, "field 'limitTypeRv'");
        target.limitTypeRv = finder.castView(view, R.id.limit_type_rv, "field 'limitTypeRv'");
        // The id and the field keep their spelling as they stand in the layout and in the
        // activity, so both must change together.
        view = finder.findRequiredView(source, R.id.repor_info_others, "field 'reporInfoOthers'");
        target.reporInfoOthers = finder.castView(view, R.id.repor_info_others, "field 'reporInfoOthers'");
        view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
        target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
        view = finder.findRequiredView(source, R.id.report_info_sv, "field 'reportInfoSv'");
        target.reportInfoSv = finder.castView(view, R.id.report_info_sv, "field 'reportInfoSv'");
        // maskV is declared as a plain View, so the found view is stored without a castView step.
        // A more specific declared type would need the cast added here.
        view = finder.findRequiredView(source, R.id.mask_v, "field 'maskV'");
        target.maskV = view;
    }

    /**
     * Mirrors bind() field by field. A field added to bind() but left out here stays pointing at
     * its view after unbind.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.actionBarRl = null;
        target.storeNameEt = null;
        target.unitNameEt = null;
        target.chooseTypeList = null;
        target.legalRepresentativeNameEt = null;
        target.registeredFundEt = null;
        target.bussinessScopeEt = null;
        target.socialIdnoEt = null;
        target.orientationCodeEt = null;
        target.businessLicenseEt = null;
        target.licenceTimeTv = null;
        target.licenceLl = null;
        target.locationTv = null;
        target.locationEditRl = null;
        target.linkmanEt = null;
        target.phoneEt = null;
        target.storeTypeRv = null;
        target.limitTypeRv = null;
        target.reporInfoOthers = null;
        target.saveBtn = null;
        target.reportInfoSv = null;
        target.maskV = null;
    }
}
