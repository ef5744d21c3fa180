/*
 * Binds ApplyTwoFragment's own view fields after the ApplyBaseFragment binder has handled the
 * inherited ones, and releases them again. bind looks up each view by resource id in the inflated
 * layout, casts it to the field's declared type and assigns it straight to the fragment's field.
 * unbind first lets the base binder clear its fields, then sets the same fields as bind to null.
 * The quoted field names are only descriptions for ButterKnife's error messages. A field added to
 * bind needs a matching line in unbind.
 */
package com.example.kingnew.other.capital;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.ClearableEditText;

import me.kingnew.zz.R;

/**
 * The bound T extends ApplyTwoFragment, and this class sits in the same package, so the generated
 * code can write the fragment's package-private fields directly; making those fields private would
 * stop it compiling.
 */
public class ApplyTwoFragment$$ViewBinder<T extends ApplyTwoFragment> extends ApplyBaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Calling super first fills the fields the fragment inherits from ApplyBaseFragment before
        // this subclass's own fields are assigned.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is missing from the source layout, so every id below
        // must exist in fragment_apply_two, the layout ApplyTwoFragment inflates.
        view = finder.findRequiredView(source, R.id.company_name_et, "field 'companyNameEt'");
        // castView converts the found View to the field's declared type, here ClearableEditText; a
        // different widget under that id makes it fail instead of assigning.
        target.companyNameEt = finder.castView(view, R.id.company_name_et, "field 'companyNameEt'");
        view = finder.findRequiredView(source, R.id.company_onlyid_et, "field 'companyOnlyidEt'");
        target.companyOnlyidEt = finder.castView(view, R.id.company_onlyid_et, "field 'companyOnlyidEt'");
        view = finder.findRequiredView(source, R.id.legal_representative_name_et, "field 'legalRepresentativeNameEt'");
        target.legalRepresentativeNameEt = finder.castView(view, R.id.legal_representative_name_et, "field 'legalRepresentativeNameEt'");
        view = finder.findRequiredView(source, R.id.contact_name_et, "field 'contactNameEt'");
        target.contactNameEt = finder.castView(view, R.id.contact_name_et, "field 'contactNameEt'");
        view = finder.findRequiredView(source, R.id.contact_phone_et, "field 'contactPhoneEt'");
        target.contactPhoneEt = finder.castView(view, R.id.contact_phone_et, "field 'contactPhoneEt'");
        view = finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'");
        target.billTypeList = finder.castView(view, R.id.billType_list, "field 'billTypeList'");
        view = finder.findRequiredView(source, R.id.account_opening_permit_iv, "field 'accountOpeningPermitIv'");
        target.accountOpeningPermitIv = finder.castView(view, R.id.account_opening_permit_iv, "field 'accountOpeningPermitIv'");
        view = finder.findRequiredView(source, R.id.select_pop_ll, "field 'selectPopLl'");
        target.selectPopLl = finder.castView(view, R.id.select_pop_ll, "field 'selectPopLl'");
        view = finder.findRequiredView(source, R.id.chooseType_list, "field 'chooseTypeList'");
        target.chooseTypeList = finder.castView(view, R.id.chooseType_list, "field 'chooseTypeList'");
        view = finder.findRequiredView(source, R.id.billType_list_ll, "field 'billTypeListLl'");
        target.billTypeListLl = finder.castView(view, R.id.billType_list_ll, "field 'billTypeListLl'");
        view = finder.findRequiredView(source, R.id.account_opening_permit_tv, "field 'accountOpeningPermitTv'");
        target.accountOpeningPermitTv = finder.castView(view, R.id.account_opening_permit_tv, "field 'accountOpeningPermitTv'");
        view = finder.findRequiredView(source, R.id.account_opening_permit_ll, "field 'accountOpeningPermitLl'");
        target.accountOpeningPermitLl = finder.castView(view, R.id.account_opening_permit_ll, "field 'accountOpeningPermitLl'");
        view = finder.findRequiredView(source, R.id.other_v, "field 'otherV'");
        // otherV, shoujihaoView and yanzhengmaView are declared as plain View, so the found view
        // is assigned without a castView call.
        target.otherV = view;
        view = finder.findRequiredView(source, R.id.bankcard_number_tv, "field 'bankcardNumberTv'");
        target.bankcardNumberTv = finder.castView(view, R.id.bankcard_number_tv, "field 'bankcardNumberTv'");
        view = finder.findRequiredView(source, R.id.card_back_tv, "field 'cardBackTv'");
        target.cardBackTv = finder.castView(view, R.id.card_back_tv, "field 'cardBackTv'");
        view = finder.findRequiredView(source, R.id.shoujihao_ll, "field 'shoujihaoLl'");
        target.shoujihaoLl = finder.castView(view, R.id.shoujihao_ll, "field 'shoujihaoLl'");
        view = finder.findRequiredView(source, R.id.shoujihao_view, "field 'shoujihaoView'");
        target.shoujihaoView = view;
        view = finder.findRequiredView(source, R.id.yanzhengma_view, "field 'yanzhengmaView'");
        target.yanzhengmaView = view;
        view = finder.findRequiredView(source, R.id.billType_tv, "field 'billTypeTv'");
        target.billTypeTv = finder.castView(view, R.id.billType_tv, "field 'billTypeTv'");
        view = finder.findRequiredView(source, R.id.billType_tv_ll, "field 'billTypeTvLl'");
        target.billTypeTvLl = finder.castView(view, R.id.billType_tv_ll, "field 'billTypeTvLl'");
    }

    /**
     * ButterKnife.unbind, called from ApplyTwoFragment.onDestroyView, ends up here so the fragment
     * drops its references to the destroyed view tree.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        // These fields stay null until bind runs again for a newly inflated view.
        target.companyNameEt = null;
        target.companyOnlyidEt = null;
        target.legalRepresentativeNameEt = null;
        target.contactNameEt = null;
        target.contactPhoneEt = null;
        target.billTypeList = null;
        target.accountOpeningPermitIv = null;
        target.selectPopLl = null;
        target.chooseTypeList = null;
        target.billTypeListLl = null;
        target.accountOpeningPermitTv = null;
        target.accountOpeningPermitLl = null;
        target.otherV = null;
        target.bankcardNumberTv = null;
        target.cardBackTv = null;
        target.shoujihaoLl = null;
        target.shoujihaoView = null;
        target.yanzhengmaView = null;
        target.billTypeTv = null;
        target.billTypeTvLl = null;
    }
}
