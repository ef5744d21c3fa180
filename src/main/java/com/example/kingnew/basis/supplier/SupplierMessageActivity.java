/*
 * Shows one supplier of the current store, fetched from the server by supplier id: name, balances,
 * phone, address, note, status and registration numbers. onCreate binds the views, wires clicks,
 * reads the id from the launching intent and starts loadSupplierInfo, whose callback fills the
 * views and keeps the parsed bean. Clicks open the edit or contacts page for a result, or the call
 * dialog, which dials the number the phone view currently shows. Results from those pages decide
 * whether this page reports RESULT_OK to its caller and then closes or reloads.
 */
package com.example.kingnew.basis.supplier;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SupplierMesBean;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

public class SupplierMessageActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.supplier_name_tv)
    TextView supplierNameTv;
    @Bind(R.id.store_user_name_tv)
    TextView storeUserNameTv;
    @Bind(R.id.prepay_num_tv)
    TextView prepayNumTv;
    @Bind(R.id.payable_num_tv)
    TextView payableNumTv;
    @Bind(R.id.tel_num_tv)
    TextView telNumTv;
    @Bind(R.id.call_phone_iv)
    ImageView callPhoneIv;
    @Bind(R.id.city_name_tv)
    TextView cityNameTv;
    @Bind(R.id.district_name_tv)
    TextView districtNameTv;
    @Bind(R.id.street1_name_tv)
    TextView street1NameTv;
    @Bind(R.id.comments_tv)
    TextView commentsTv;
    @Bind(R.id.supplier_status_tv)
    TextView supplierStatusTv;
    @Bind(R.id.edit_btn)
    Button editBtn;
    @Bind(R.id.contacts_tv) TextView contactsTv;


    /**
     * Last parsed response; replaced on each successful parse and left as is when a reply parses
     * to null or fails.
     */
    private SupplierMesBean supplierBean;
    /**
     * Id from the launching intent's "supplierId" extra, 0 when the extra is absent; sent in each
     * request and passed on to the edit and contacts pages.
     */
    private long supplierId;
    private CommonDialog callDialog;
    /**
     * Request codes that tell onActivityResult which page returned; each page is started with its
     * own code.
     */
    public static final int EDIT_REQUEST_CODE = 1;
    public static final int CONTACTS_REQUEST_CODE = 2;
    /**
     * Colors applied to the balance lines after each load: theme color for a positive amount, sub
     * text color otherwise.
     */
    private int subTextColor, themeColor;

    @Bind(R.id.credit_code_tv)
    TextView creditCodeTv;
    @Bind(R.id.business_license_tv)
    TextView businessLicenseTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_msg);
        // Binding must run before setClickListeners, which sets listeners on these fields and would
        // hit null views otherwise.
        ButterKnife.bind(this);
        setClickListeners();
        //数据适配
        supplierId = getIntent().getLongExtra("supplierId", 0);
        // Colors are read before the request is sent because the response handler applies them.
        subTextColor = getResources().getColor(R.color.sub_textcolor);
        themeColor = getResources().getColor(R.color.the_theme_color);
        // The request reads supplierId, so it must run after the extra is read.
        loadSupplierInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn: //返回按钮
                finish();
                break;
            case R.id.edit_btn:
                Intent intent = new Intent(context, SupplierAddActivity.class);
                // The edit page gets the id as a string, e.g. 42 becomes "42", while the contacts
                // page below gets it as a long.
                intent.putExtra("supplierId", supplierId + "");
                startActivityForResult(intent, EDIT_REQUEST_CODE);
                break;
            case R.id.call_phone_iv:
                showCallDialog();
                break;
            case R.id.contacts_tv:
                Intent contactsIntent = new Intent(context, SupplierContactsActivity.class);
                contactsIntent.putExtra("supplierId", supplierId);
                startActivityForResult(contactsIntent, CONTACTS_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as the user backing out, are ignored and leave the
        // page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_REQUEST_CODE:
                    // 编辑未取消时通知上一页并关闭当前页
                    boolean isCancel = data.getBooleanExtra("isCancel", false);
                    // A missing extra reads as false, so an edit page that returns OK without the
                    // flag also closes this page.
                    if (!isCancel) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                        return;
                    }
                    break;
                case CONTACTS_REQUEST_CODE:
                    // RESULT_OK is recorded so the caller receives it when this page later
                    // finishes, and the supplier is fetched again to show current data.
                    setResult(RESULT_OK, new Intent());
                    loadSupplierInfo();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 系统自带退回事件监听
     */
    @Override
    public void onBackPressed() {
        // Finishes without calling super; the result already set in onActivityResult, if any, is
        // what the caller receives.
        finish();
    }

    /**
     * 获取供应商信息
     */
    private void loadSupplierInfo(){

        // The outer catch covers failures while building or sending the request; failures of the
        // reply arrive in the listener below. Each path hides the loading view.
        try {
            //请求参数
            Map<String,Object> params = new HashMap<>();
            params.put("storeId", AppState.storeId);
            params.put("supplierId",supplierId);
            // Shown before the call so every exit below can hide it: success, error or thrown
            // exception.
            showLoading();
            //请求接口
            NetRequest.requestCommon("user", "get-store-supplier-with-app", params, new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String reStr) {

                    try {
                        //处理状态返回码
                        ServerException.checkResponse(reStr, context);
                        supplierBean = JsonUtil.fromJson3(reStr, SupplierMesBean.class);
                        // A null bean leaves every view as it was, apart from the loading view
                        // hidden in finally.
                        if(supplierBean != null){
                            TextViewHelper.setText(supplierNameTv, supplierBean.getSupplierName());
                            TextViewHelper.setText(storeUserNameTv, supplierBean.getStoreUserName());
                            prepayNumTv.setText("预付款 " + NumberFormatUtil.formatAmount(supplierBean.getAdvanceAccount()) + " 元");
                            payableNumTv.setText("应付款 " + NumberFormatUtil.formatAmount(supplierBean.getPayableAccount()) + " 元");
                            // Only a strictly positive amount gets the theme color; zero and
                            // negative balances use the sub text color, e.g. an advance of 0 stays
                            // muted while 12.5 is highlighted.
                            if (supplierBean.getAdvanceAccount() > 0) {
                                //有预付款
                                prepayNumTv.setTextColor(themeColor);
                            } else {
                                prepayNumTv.setTextColor(subTextColor);
                            }
                            if (supplierBean.getPayableAccount() > 0) {
                                //有应付款
                                payableNumTv.setTextColor(themeColor);
                            } else {
                                payableNumTv.setTextColor(subTextColor);
                            }
                            // The registration numbers are only set and made visible when present;
                            // an empty value leaves the view as the layout or an earlier load left
                            // it.
                            if(!NumberFormatUtil.isEmpty(supplierBean.getCreditCode())) {
                                creditCodeTv.setText(supplierBean.getCreditCode());
                                creditCodeTv.setVisibility(View.VISIBLE);
                            }
                            if(!NumberFormatUtil.isEmpty(supplierBean.getBusinessLicenseNo())) {
                                businessLicenseTv.setText(supplierBean.getBusinessLicenseNo());
                                businessLicenseTv.setVisibility(View.VISIBLE);
                            }
                            // This view is also the source of the number dialed from the call
                            // dialog.
                            telNumTv.setText(supplierBean.getScreenName());
                            // Address views are filled only when a province is present; the city
                            // line joins province, city and county with no separator, e.g. "A" +
                            // "B" + "C" gives "ABC".
                            if (!TextUtils.isEmpty(supplierBean.getProvince())) {
                                //有地址数据 按以下规则排列
                                TextViewHelper.setText(cityNameTv, supplierBean.getProvince() +supplierBean.getCity()+ supplierBean.getCounty());
                                TextViewHelper.setText(districtNameTv, supplierBean.getTown());
                                if (!TextUtils.isEmpty( supplierBean.getStreet1())) {
                                    //有街道地址
                                    TextViewHelper.setText(street1NameTv, supplierBean.getStreet1());
                                }
                            }
                            if (!TextUtils.isEmpty(supplierBean.getNote())) {
                                //有备注信息
                                TextViewHelper.setText(commentsTv, supplierBean.getNote());
                            }
                            // Status 1 shows as enabled; any other value, including 0, shows as
                            // disabled.
                            if (supplierBean.getStatus() == 1) {
                                //启用状态
                                supplierStatusTv.setText("已启用");
                            } else {
                                supplierStatusTv.setText("已停用");
                            }

                        }
                    } catch (ServerException serverException){
                        showToast(serverException.getMessage());
                    } catch (Exception e) {
                        showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取供应商信息失败"));
                        e.printStackTrace();
                    } finally {
                        // Hides the loading view on every outcome of onSuccess, including the
                        // caught errors above.
                        hideLoading();
                    }
                }

                @Override
                public void onError(String e) {
                    //请求错误提示
                    hideLoading();
                    showToast(ErrorMessages.getErrorMessageOrDefault(e, context, "获取供应商信息失败"));
                }
            });
        } catch (Exception e) {
            hideLoading();
            showToast(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取供应商信息失败"));
        }
    }
    // 初始化组件
    private void setClickListeners() {
        // Only these four views get this activity as listener, matching the cases in onClick; the
        // other bound views only display data.
        editBtn.setOnClickListener(this);
        callPhoneIv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        contactsTv.setOnClickListener(this);
    }

    /**
     * 弹出拨打提示框
     */
    private void showCallDialog() {
        // The dialog is built once and reused. Its text is refreshed with the current number on
        // each opening, and the dialed number is read again when permission is granted.
        if (callDialog == null) {
            callDialog = new CommonDialog();
            callDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int which, int index) {
                    // Permission is asked only after the user confirms, so a cancelled dialog
                    // never triggers the system prompt.
                    BaseActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The number is read from telNumTv at grant time, so it matches the
                            // value shown after the latest load.
                            Uri uri = Uri.parse("tel:" + telNumTv.getText().toString());
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL, uri);//用intent启动拨打电话
                            // ACTION_CALL throws a SecurityException without CALL_PHONE, so the
                            // grant is checked again and the call is silently skipped if it is
                            // missing.
                            if (ActivityCompat.checkSelfPermission(SupplierMessageActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(phoneIntent);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            ErrorMessages.showToastOnContext(context, "权限被拒绝");
                        }
                    });
                }

                @Override
                public void commonDialogBtnCancelListener(int which, int index) {

                }
            });
        }
        callDialog.setContent((CharSequence) ("确定拨打 : " + telNumTv.getText().toString()));
        DialogUtil.showDialogFragment(getSupportFragmentManager(), callDialog, CommonDialog.TAG2);
    }
}
