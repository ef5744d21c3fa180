/*
 * Drives the personal funds-account application form: it collects the store, location, bank card,
 * ID and phone details, checks them, and posts them to the fundsaccountapply service.
 * validateAndSubmit stops at the first failing check and shows a toast; only when every check
 * passes does it defer to the base class. onSubmitReady builds the request, and on success it
 * records the new apply id, type 1 and AUDIT status in AppState, then switches the form into
 * review mode. restoreBankArea reads a saved store address back from the same "townCode//street"
 * format that the submission writes.
 */
package com.example.kingnew.other.capital;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.enums.FundsApplyHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.IdcardValidator;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 申请资金账户第一部分
 */
public class ApplyOneFragment extends ApplyBaseFragment {
    /**
     * Filled from AppState.currentStoreName or the saved apply details, and locked in review mode;
     * it must have at least 7 characters and must not contain "公司".
     */
    @Bind(R.id.store_name_et)
    ClearableEditText storeNameEt;
    /**
     * Caption reads as an upload prompt while editing and as a plain title in review mode.
     */
    @Bind(R.id.card_front_tv)
    TextView cardFrontTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply_one, container, false);
        // Binding happens before initView so the fields are populated; onDestroyView releases
        // them.
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    protected void applyReviewMode() {
        super.applyReviewMode();
        // Disabling and removing focus together keep the name from being edited or focused once
        // the application is under review.
        storeNameEt.setEnabled(false);
        storeNameEt.setFocusable(false);
        cardFrontTv.setText("收款人身份证");
    }

    @Override
    protected void bindEditListeners() {
        super.bindEditListeners();
        // Only overwrites the field when a current store name is known, so an empty state leaves
        // existing text untouched.
        if (!NumberFormatUtil.isEmpty(AppState.currentStoreName)) {
            storeNameEt.setText(AppState.currentStoreName);
        }
        cardFrontTv.setText("上传收款人身份证");
        imageTv.setText("上传照片");
        businessLicenseTv.setText("上传营业执照");
        contentRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void showApplyDetails() {
        super.showApplyDetails();
        // Runs after the base fills its fields, adding the one field only this fragment owns.
        storeNameEt.setText(applyDetails.getStoreName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void validateAndSubmit() {
        if (NumberFormatUtil.isEmpty(storeNameEt.getText().toString())) {
            ErrorMessages.showToastOnContext(applyActivity, "请输入店铺名称");
            return;
        }

        if (NumberFormatUtil.isEmpty(citySelectEt.getText().toString())) {
            ErrorMessages.showToastOnContext(applyActivity, "请选择店铺所在地区");
            return;
        }

        if (TextUtils.isEmpty(districtSelectEt.getText())) {
            ErrorMessages.showToastOnContext(applyActivity, "请选择店铺所在乡镇");
            return;
        }

        if (TextUtils.isEmpty(bankcardNumberEt.getText())) {
            ErrorMessages.showToastOnContext(applyActivity, "请输入银行卡号");
            return;
        }

        if (TextUtils.isEmpty(bankBranchAreaEt.getText())) {
            ErrorMessages.showToastOnContext(applyActivity, "请选择开户支行所在地区");
            return;
        }
        if (TextUtils.isEmpty(bankBranchNameEt.getText())) {
            ErrorMessages.showToastOnContext(applyActivity, "请选择开户支行");
            return;
        }
        // Unlike its neighbours, this field is validated by IdcardValidator instead of being
        // checked only for emptiness.
        if (!IdcardValidator.isValidIdCard(IdcardNumberEt.getText().toString())) {
            ErrorMessages.showToastOnContext(applyActivity, "输入的身份证号码有误");
            return;
        }

        if (TextUtils.isEmpty(cardholderNameEt.getText())) {
            ErrorMessages.showToastOnContext(applyActivity, "请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(shoujihaoEt.getText())) {
            ErrorMessages.showToastOnContext(applyActivity, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(yanzhengmaEt.getText())) {
            ErrorMessages.showToastOnContext(applyActivity, "请输入验证码");
            return;
        }
        // Counts characters of the entered text: a 7-character name passes and a 6-character one
        // is rejected.
        if (storeNameEt.getText().length() < 7) {
            ErrorMessages.showToastOnContext(applyActivity, "店铺名称字数要大于7个字");
            return;
        }
        if (storeNameEt.getText().toString().contains("公司")) {
            ErrorMessages.showToastOnContext(applyActivity, "个人账户商户名中不能含有\"公司\"");
            return;
        }


        // Reached only when every check in this method has passed.
        super.validateAndSubmit();
    }

    @Override
    protected void onSubmitReady() {
        // Disabling blocks repeat submissions; the success path, both catch blocks and onError all
        // re-enable it.
        applyBtn.setEnabled(false);
        applyActivity.showLoading();
        // A LinkedHashMap keeps the keys in the insertion order listed below.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accountType", 0);
        params.put("applyId", 0);
        params.put("applyType", 1);
        params.put("bankAccountName", cardholderNameEt.getText().toString());
        // The card field is shown grouped with spaces, so spaces are removed here, for example
        // "6222 0000 1111" becomes "622200001111".
        params.put("bankAccountNo", bankcardNumberEt.getText().toString().replaceAll(" ", ""));
        params.put("bankAccountPhoneNo", shoujihaoEt.getText().toString());
        params.put("bankArea", bankDistrictCode);
        params.put("bankBranchName", bankBranchNameEt.getText().toString());
        params.put("bankName", bankNameEt.getText().toString());
        params.put("bankPermitImgId", 0);
        params.put("businessLicenseImgId", businessLicenseImgId);
        params.put("className", "me.kingnew.portal.model.Account");
        // The corporate and contact fields are sent as empty strings on this personal-account
        // form.
        params.put("contactName", "");
        params.put("contactPhoneNo", "");
        params.put("corpAddress", "");
        params.put("corpName", "");
        params.put("corpNo", "");
        params.put("groupId", AppState.groupId);
        params.put("idCardBackImgId", cardBackImgId);
        params.put("idCardFrontImgId", cardFrontImgId);
        params.put("idCardNo", IdcardNumberEt.getText().toString().replaceAll(" ", ""));
        params.put("representativeName", "");
        // Stored as "townCode//street", for example 410101 and "Main St" give "410101//Main St";
        // restoreBankArea splits on the same separator.
        params.put("storeAddress",
                townCode + "//" + street1Et.getText().toString());
        // The slots do not follow image numbering: inside photos 1 to 3 come from image4, image5
        // and image1.
        params.put("storeInsideImgId1", image4ImgId);
        params.put("storeInsideImgId2", image5ImgId);
        params.put("storeInsideImgId3", image1ImgId);
        params.put("storeName", storeNameEt.getText().toString());
        params.put("storeNameImgId", image3ImgId);
        params.put("storeNoImgId", image2ImgId);
        params.put("storePermitImgId", image6ImgId);
        params.put("verifyCode", yanzhengmaEt.getText().toString());

        NetRequest.requestCommonWithContext("fundsaccountapply", "update-funds-account-apply-v400", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // An error response raises ServerException, which the first catch turns into a
                    // toast with the button restored.
                    ServerException.checkResponse(response, applyActivity);
                    ApplyHomeBean bean = JsonUtil.fromJson3(response, ApplyHomeBean.class);
                    applyBtn.setVisibility(View.GONE);
                    yanzhengmaLl.setVisibility(View.GONE);
                    icSealReview.setVisibility(View.VISIBLE);
                    // App-wide state now reflects a type-1 application awaiting audit, carrying
                    // the id returned by the server.
                    AppState.capitalApplyId = bean.getApplyId();

                    AppState.capitalApplyType = 1;
                    AppState.capitalApplyStatus = FundsApplyHelper.AUDIT;
                    shoujihaoEt.setFocusable(false);
                    // Re-enabled even though it was hidden at the top of this block.
                    applyBtn.setEnabled(true);

                    applyActivity.updateApplyStatus(1);

                    applyReviewMode();

                    // The sixth image stays hidden in review when it has no uploaded id or was not
                    // changed.
                    if (image6ImgId.equals("0") || !image6Changed) {
                        image6Iv.setVisibility(View.INVISIBLE);
                    }
                    // Reformats the card number for display after stripping its spaces, undoing
                    // the raw form that was sent.
                    bankcardNumberEt.setText(NumberFormatUtil.formatBankCardNumber(bankcardNumberEt.getText().toString().replaceAll(" ", "")));
                    applyActivity.hideLoading();
                    // Scrolls back to the top so the review state is visible from the start.
                    ScrollViewLl.scrollTo(0, 0);
                } catch (ServerException e) {
                    applyBtn.setEnabled(true);
                    applyActivity.hideLoading();
                    ErrorMessages.showToastOnContext(applyActivity, e.getMessage());
                } catch (Exception e) {
                    applyActivity.hideLoading();
                    e.printStackTrace();
                    applyBtn.setEnabled(true);
                    ErrorMessages.showToastOnContext(applyActivity,
                            ErrorMessages.getErrorMessageOrDefault(e.getMessage(), applyActivity, "获取数据失败"));
                }
            }

            @Override
            public void onError(String errorDesc) {
                // Transport failures restore the button and loading state exactly as the catch
                // blocks do.
                applyBtn.setEnabled(true);
                applyActivity.hideLoading();
                ErrorMessages.showToastOnContext(applyActivity,
                        ErrorMessages.getErrorMessageOrDefault(errorDesc, applyActivity, "获取数据失败"));
            }
        }, false);

    }

    @Override
    protected void restoreBankArea() {
        super.restoreBankArea();
        // An empty address yields no parts; "410101//Main St" yields "410101" and "Main St".
        String[] townAddressStrings = TextUtils.isEmpty(applyDetails.getStoreAddress())?new String[0]:applyDetails.getStoreAddress().split("//");
        String streetText = townAddressStrings.length >= 2 ? townAddressStrings[1] : null;
        street1Et.setText(streetText);
        // A missing or non-numeric first part falls back to "0", so parseInt below is never given
        // text.
        String townCodeStr = townAddressStrings.length >= 1 ? townAddressStrings[0] : "0";
        townCodeStr = NumberFormatUtil.isNumeric((CharSequence) townCodeStr) ? townCodeStr : "0";
        townCode = Integer.parseInt(townCodeStr);
        // The town name is looked up by the code string in the local area repository.
        townName = AreaRepository.getInstance(applyActivity).getRegionName(townCodeStr);
        // Called only after townCode and townName have both been set.
        restoreRegion();
    }

}
