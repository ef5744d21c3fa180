/*
 * Shows one customer's details (name, phone, address, notes, ID card, points, portrait and company
 * data) together with their debt or balance. It offers calling, sending an SMS, sending a
 * payment-reminder SMS, editing, and opening the account list. onCreate binds the views, wires the
 * listeners, reads the intent extras and lays the screen out either for a scattered customer or
 * for a regular one, then asks the presenter for details that return in onGetCustomerMesSuccess
 * and fill customerBean. Calls and reminders pass through CommonDialog confirmations that
 * commonDialogBtnOkListener routes by index. Results from the edit and account-list screens arrive
 * in onActivityResult; accountChanged makes the back press report RESULT_OK.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.Space;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsImageActivity;
import com.example.kingnew.view.CustomerMessageView;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.CustomerMessageBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.other.message.MessageChargeActivity;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.present.PresenterCustomerMessage;
import com.example.kingnew.presenter.CustomerMessagePresenterImpl;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.timearea.DateFormats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerMessageActivity extends BaseActivity implements View.OnClickListener, CustomerMessageView, CustomToggleButton.ToggleListener, CommonDialog.CommonDialogCallback {
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int REQUEST_EDIT_CUSTOMER=1;
    private static final int REQUEST_ACCOUNT_LIST=2;

    /**
     * SMS_SEND_TYPE is sent as smsType to MessageSendActivity and is the first argument of
     * SmsHelper.sendSms. SMS_SEND_TYPE_BATCH is both the reminder dialog's callback index and the
     * second sendSms argument. It shares the value 2 with REQUEST_ACCOUNT_LIST, but the two belong
     * to different dispatches.
     */
    private static final int SMS_SEND_TYPE = 1;
    private static final int SMS_SEND_TYPE_BATCH = 2;

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.id_customeraccount)
    Button idCustomeraccount;
    @Bind(R.id.username_tv)
    TextView usernameTv;
    @Bind(R.id.telphone)
    TextView telphone;
    @Bind(R.id.callone)
    ImageView callone;
    @Bind(R.id.cityselect)
    TextView cityselect;
    @Bind(R.id.districtselect)
    TextView districtselect;
    @Bind(R.id.street1)
    TextView street1;
    @Bind(R.id.comments)
    TextView comments;
    @Bind(R.id.enable_status_tv)
    TextView enableStatusTv;
    @Bind(R.id.enable_toggle_btn)
    CustomToggleButton enableToggleBtn;
    @Bind(R.id.edit_scattered_btn)
    Button editscatteredBtn;
    @Bind(R.id.actionbar_title)
    TextView titleName;
    @Bind(R.id.send_msg_btn)
    Button sendMsgBtn;
    @Bind(R.id.edit_btn)
    Button editBtn;
    @Bind(R.id.reminders_btn)
    Button remindersBtn;
    @Bind(R.id.common_bottom_ll)
    LinearLayout commonBottomLl;
    @Bind(R.id.reminders_iv)
    ImageView remindersIv;
    @Bind(R.id.send_msg_ll)
    LinearLayout sendMsgLl;
    @Bind(R.id.edit_ll)
    LinearLayout editLl;
    @Bind(R.id.reminders_ll)
    LinearLayout remindersLl;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    @Bind(R.id.countval)
    TextView countval;
    @Bind(R.id.send_msg_iv)
    ImageView sendMsgIv;
    @Bind(R.id.countval_name_tv)
    TextView countvalNameTv;
    @Bind(R.id.telphone_ll)
    LinearLayout telphoneLl;
    @Bind(R.id.selectplace_ll)
    LinearLayout selectplaceLl;
    @Bind(R.id.districtselect_ll)
    LinearLayout districtselectLl;
    @Bind(R.id.street1_ll)
    LinearLayout street1Ll;
    @Bind(R.id.comments_ll)
    LinearLayout commentsLl;

    @Bind(R.id.total_point_tv)
    TextView totalPointTv;
    @Bind(R.id.total_point_ll)
    LinearLayout totalPointLl;
    @Bind(R.id.id_card_tv)
    TextView idCardTv;
    @Bind(R.id.id_card_ll)
    LinearLayout idCardLl;
    @Bind(R.id.customer_image_iv)
    ImageView customerImageIv;
    @Bind(R.id.customer_image_ll)
    LinearLayout customerImageLl;
    @Bind(R.id.scattered_customer_divier)
    Space scatteredCustomerDivier;
    @Bind(R.id.customer_type_tv)
    TextView customerTypeTv;
    @Bind(R.id.user_name_hint_tv)
    TextView userNameHintTv;
    @Bind(R.id.unit_name_et)
    TextView unitNameEt;
    @Bind(R.id.social_idno_et)
    TextView socialIdnoEt;
    @Bind(R.id.company_customer_sub_info_ll)
    LinearLayout companyCustomerSubInfoLl;
    @Bind(R.id.customer_name_ll)
    LinearLayout customerNameLl;
    @Bind(R.id.company_phone_tv)
    TextView companyPhoneTv;
    @Bind(R.id.customer_type_tv_ll)
    LinearLayout customerTypeTvLl;

    /**
     * Set from the intent; true hides the contact, address and bottom-action rows and shows the
     * edit button for the status toggle instead.
     */
    private boolean isScatteredCustomer=false;
    private String customerId;
    private String customerAccount;
    private String customerName;
    /**
     * When true, initComponent disables the send-message, reminder and call controls.
     */
    private boolean isPhoneCustomer = true;
    /**
     * Starts from the isEnabled intent extra and is overwritten by the loaded status.
     * handleEditScattered compares the toggle with this to decide whether anything changed.
     */
    private boolean isEnabled = false;
    /**
     * Set once the account list returns RESULT_OK, so onBackPressed reports RESULT_OK to the
     * caller.
     */
    private boolean accountChanged=false;
    private PresenterCustomerMessage presenter;
    private int themeColor;
    private int grayColor;
    /**
     * Both dialogs are created on first show and reused afterwards. Their text is fixed at that
     * moment: the phone number for the tip dialog, the name and amount for the reminder.
     */
    private CommonDialog tipDialog;
    private CommonDialog sendSmsDialog;
    /**
     * Null until onGetCustomerMesSuccess parses the server data; the portrait click reads it.
     */
    private CustomerMessageBean customerBean;
    private int roundCornerRadius;
    /**
     * Reminder text without the signature, built in showSendSmsDialog and sent by sendSms; the
     * signature goes to SmsHelper as a separate argument.
     */
    private String smsContent = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind, and binding must
        // finish before the listeners and initComponent use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customermessage);
        ButterKnife.bind(this);
        bindClickListeners();
        initComponent();
    }

    @SuppressLint("SetTextI18n")
    private void initComponent() {
        // Creates the presenter and registers this activity as its view before any request, so
        // onGetCustomerMesSuccess, onModifyStatusSuccess and showToast have a target.
        presenter=new CustomerMessagePresenterImpl(context);
        presenter.setView(this);
        Intent intent=getIntent();
        customerId=intent.getStringExtra("customerId");
        // customeraccount must be a string that Double.parseDouble accepts; it is parsed below and
        // in onActivityResult, and a null or non-numeric value throws there.
        customerAccount=intent.getStringExtra("customeraccount");
        customerName=intent.getStringExtra("customerName");
        isScatteredCustomer = intent.getBooleanExtra("isScatteredCustomer", false);
        isPhoneCustomer = intent.getBooleanExtra("isphone",true);
        // Only the int 1 means enabled; a missing extra reads as 0 and thus as disabled.
        isEnabled = intent.getIntExtra("isEnabled", 0) == 1;
        roundCornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);    //图片圆角值

        enableToggleBtn.setChecked(isEnabled);     //根据传递过来的参数设置状态标识


        // Scattered customer: hides the phone, both address rows, street, notes, bottom action
        // bar, points, ID card, portrait and customer-type rows, and shows the edit button plus
        // the spacer.
        if(isScatteredCustomer!=false){
            telphoneLl.setVisibility(View.GONE);
            selectplaceLl.setVisibility(View.GONE);
            districtselectLl.setVisibility(View.GONE);
            street1Ll.setVisibility(View.GONE);
            commentsLl.setVisibility(View.GONE);
            commonBottomLl.setVisibility(View.GONE);
            editscatteredBtn.setVisibility(View.VISIBLE);
            totalPointLl.setVisibility(View.GONE);
            idCardLl.setVisibility(View.GONE);
            customerImageLl.setVisibility(View.GONE);
            scatteredCustomerDivier.setVisibility(View.VISIBLE);
            customerTypeTvLl.setVisibility(View.GONE);
        }else{
            // For isphone customers, the button, the icon and the surrounding row are all disabled
            // for both send-message and reminder, because each of the three receives clicks.
            if(isPhoneCustomer!=false){
                sendMsgBtn.setEnabled(false);
                sendMsgIv.setEnabled(false);
                sendMsgLl.setEnabled(false);
                remindersBtn.setEnabled(false);
                remindersIv.setEnabled(false);
                remindersLl.setEnabled(false);
                callone.setEnabled(false);
            }else{
                // Other customers lose only the reminder when nothing is owed, for example an
                // account of "0" or "-20.5".
                if(Double.parseDouble(customerAccount)<=0){
                    remindersBtn.setEnabled(false);
                    remindersIv.setEnabled(false);
                    remindersLl.setEnabled(false);
                }
            }
            commonBottomLl.setVisibility(View.VISIBLE);
            editscatteredBtn.setVisibility(View.GONE);
            scatteredCustomerDivier.setVisibility(View.GONE);
            customerTypeTvLl.setVisibility(View.VISIBLE);
        }
        // The loading indicator is hidden in onGetCustomerMesSuccess or in showToast, the
        // presenter's success and error paths.
        showLoading();
        presenter.onGetCustomerMes(customerId);

        // The colours are cached so that onActivityResult can redraw the amount the same way.
        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);
        // A positive account is shown as debt (欠款) in the theme colour; otherwise as balance (余额)
        // in gray with the sign flipped, so "-35.5" becomes 35.5, then "35.5", then formatAmount
        // and " 元".
        if (Double.parseDouble(customerAccount) > 0) {
            countvalNameTv.setText("欠款");
            countvalNameTv.setTextColor(themeColor);
            countval.setText(NumberFormatUtil.formatAmount(customerAccount) + " 元");
            countval.setTextColor(themeColor);
        } else {
            countvalNameTv.setText("余额");
            countvalNameTv.setTextColor(grayColor);
            countval.setText(NumberFormatUtil.formatAmount((-Double.parseDouble(customerAccount)) + "") + " 元");
            countval.setTextColor(grayColor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The send, edit and reminder actions each register both the button and its row, so that a tap
     * on either reaches the same onClick case. The toggle uses its own listener interface.
     */
    private void bindClickListeners() {
        idCustomeraccount.setOnClickListener(this);
        editscatteredBtn.setOnClickListener(this);
        callone.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        remindersBtn.setOnClickListener(this);
        sendMsgLl.setOnClickListener(this);
        editLl.setOnClickListener(this);
        remindersLl.setOnClickListener(this);
        enableToggleBtn.setListener(this);
        customerImageIv.setOnClickListener(this);
    }

    /**
     * ACTION_CALL dials without further confirmation and needs CALL_PHONE. When the permission
     * isn't granted, the method returns without starting anything. Only the onGranted callback in
     * commonDialogBtnOkListener calls it.
     */
    private void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    @Override
    public void onBackPressed() {
        // Without this call the result stays at the default RESULT_CANCELED, so the caller learns
        // of a change only after the account list reported one.
        if(accountChanged){
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Takes a View parameter, the form that a layout onClick attribute requires, and behaves
     * exactly like the system back key.
     */
    public void btnback(View view) {
        onBackPressed();
    }
    @Override
    public void onClick(View v) {
        // Dispatches on view id; button and row ids share the same cases.
        switch (v.getId()) {
            case R.id.callone:
                // The number shown is read from the phone text view, which stays empty until the
                // details have loaded.
                showTipDialog("确定拨打 : " + telphone.getText().toString());      //显示拨打电话的弹出框
                break;
            case R.id.edit_scattered_btn:
                handleEditScattered();          //处理散客编辑操作
                break;
            case R.id.id_customeraccount:               //客户欠款账户
                com.umeng.analytics.MobclickAgent.onEvent(context, "080601");
                // The account list can change the amount; onActivityResult picks up the new value
                // under REQUEST_ACCOUNT_LIST.
                Intent intent = new Intent(context, CustomerGetGroupaccountListActivity.class);
                intent.putExtra("customerId",customerId);
                startActivityForResult(intent, REQUEST_ACCOUNT_LIST);
                break;
            case R.id.send_msg_btn:
            case R.id.send_msg_ll:               //发送短信
                com.umeng.analytics.MobclickAgent.onEvent(context, "080602");
                // Builds a one-element list with the name, id, account and current phone text and
                // passes it to MessageSendActivity; ArrayList is Serializable, so it can travel as
                // an extra.
                List<CustomerSimpleBean> customerList = new ArrayList<>();
                String sendMsgTel = telphone.getText().toString();
                customerList.add(new CustomerSimpleBean(customerName, customerId, customerAccount, sendMsgTel));

                Intent sendIntent = new Intent(context, MessageSendActivity.class);
                sendIntent.putExtra("smsType", SMS_SEND_TYPE);
                sendIntent.putExtra("customerList", (Serializable) customerList);
                startActivity(sendIntent);
                break;
            case R.id.edit_btn:
            case R.id.edit_ll:               //编辑用户信息
                com.umeng.analytics.MobclickAgent.onEvent(context, "080603");
                Intent editIntent = new Intent(context, CustomerAddActivity.class);
                editIntent.putExtra("customerId", customerId);
                startActivityForResult(editIntent, REQUEST_EDIT_CUSTOMER);
                break;
            case R.id.reminders_btn:
            case R.id.reminders_ll:
                com.umeng.analytics.MobclickAgent.onEvent(context, "080604");
                // A reminder needs a valid SMS signature first. Without one, SmsHelper asks for
                // it, and the confirm dialog opens only after onConfirm; cancelling does nothing.
                if(SmsHelper.isSignatureValid(AppState.smsSignature))
                {
                    showSendSmsDialog();
                }else
                {
                    SmsHelper.requestSignature(context,new SmsHelper.SmsCallback()
                    {
                        @Override
                        public void onConfirm() {
                            showSendSmsDialog();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.customer_image_iv:         //放大预览客户头像
                // Relies on customerBean having been set by a successful load, because the
                // portrait URL is read from it.
                Intent customerIntent = new Intent(context,GoodsImageActivity.class);
                customerIntent.putExtra("isByUrl", true);
                customerIntent.putExtra("imageUrl", customerBean.getPortraitImgURL());
                customerIntent.putExtra("isPortrait", true);
                customerIntent.putExtra("edit",false);
                startActivity(customerIntent);
                // Passing 0 for both animations turns off the transition into the preview.
                overridePendingTransition(0,0);
                break;
            default:
                break;
        }
    }

    /**
     * Runs in two stages. While the toggle is hidden, a click enters edit mode: it shows the
     * toggle, hides the status text and the account button, and changes the button to 保存 and the
     * title to 编辑客户. The next click saves. An unchanged state closes with RESULT_OK at once; a
     * changed one goes to presenter.onModifyStatus, and onModifyStatusSuccess closes the screen.
     */
    private void handleEditScattered() {
        if (enableToggleBtn.getVisibility() == View.VISIBLE) {
            // 如果状态没改变，则视为不修改
            if ((isEnabled && enableToggleBtn.isToggleOn()) // 本来是启用，现在保持启用
                    || (!isEnabled && !enableToggleBtn.isToggleOn())) { // 本来是停用，现在保持停用
                setResult(RESULT_OK);
                finish();
            } else {
                showLoading();
                presenter.onModifyStatus(customerId,enableToggleBtn.isToggleOn());
            }
        } else {
            enableToggleBtn.setVisibility(View.VISIBLE);
            // When the customer was already disabled, the tip is shown right away; later changes
            // go through onToggleChanged.
            if (!isEnabled) { // 原先是停用的话，点击编辑后就显示这个说明
                disableTipTv.setVisibility(View.VISIBLE);
            }
            enableStatusTv.setVisibility(View.GONE);
            editscatteredBtn.setText("保存");
            idCustomeraccount.setVisibility(View.GONE);
            titleName.setText("编辑客户");
        }

    }
    /**
     * Index 1 routes the confirmation to the call branch of commonDialogBtnOkListener.
     */
    private void showTipDialog(String content) {
        if (tipDialog == null) {
            tipDialog = new CommonDialog();
            tipDialog.setTitle("提示");
            tipDialog.setContent((CharSequence) content);
            tipDialog.setCallbackWithIndex(this, 1);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), tipDialog, CommonDialog.TAG2);
    }
    /**
     * The dialog shows the signature in 【】 followed by the message; the stored smsContent leaves
     * the signature out.
     */
    private void showSendSmsDialog() {
        if (sendSmsDialog == null) {
            sendSmsDialog = CommonDialog.newInstance();
            sendSmsDialog.setTitle("确认发送");
            String smsSignText = "【" + AppState.smsSignature + "】";
            String smsContentTexT1 = "客户[" + customerName + "] 你好，截止今年" + DateFormats.dateFormat.format(System.currentTimeMillis()) + "，你在本单位仍有累计赊账共计 ";
            String smsContentText2 =  NumberFormatUtil.formatAmount(customerAccount) + "元";
            smsContent = smsContentTexT1+smsContentText2+"，请及时归还。谢谢！";
            int mThemeColor = getResources().getColor(R.color.the_theme_color);
            SpannableString spanStr = new SpannableString(smsSignText + smsContentTexT1 + smsContentText2+"，请及时归还。谢谢！");
            // The span covers only the amount text: start is the length of the signature plus the
            // first part, and end adds the length of the amount. If the amount text is "120.00元"
            // (7 chars), the span covers exactly those 7 chars.
            int start = smsSignText.length() + smsContentTexT1.length() ;
            int end = smsSignText.length() + smsContentTexT1.length() + smsContentText2.length();

            // 着色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mThemeColor);
            spanStr.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            UnderlineSpan underSpan = new UnderlineSpan();
            spanStr.setSpan(underSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sendSmsDialog.setContent(spanStr);
            sendSmsDialog.setContentFirst("点击确认即发送催款短信:");
            // Index SMS_SEND_TYPE_BATCH routes the OK button to the balance check and the sending.
            sendSmsDialog.setCallbackWithIndex(this, SMS_SEND_TYPE_BATCH);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), sendSmsDialog, CommonDialog.TAG2);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGetCustomerMesSuccess(String result) {
        // Hides the loading indicator before parsing, so a parse failure still clears it.
        hideLoading();
        try{
             // Any exception in this block, from parsing or from a null field, leads to the single
             // toast in the catch below and leaves the remaining views unchanged.
             customerBean=JsonUtil.fromJson3(result,CustomerMessageBean.class);
            // A status of 1 means enabled; every other value counts as disabled, as with the
            // intent extra.
            this.isEnabled = customerBean.getStatus() == 1;
            if(isScatteredCustomer==true){
                usernameTv.setText("零散客户");
            }else{
                usernameTv.setText(customerBean.getStoreUserName());
                // 电话
                if (ViewUtil.hasLsOrAm(customerBean.getScreenName())) {
                    telphone.setText("");
                } else {
                    telphone.setText(customerBean.getScreenName());
                }
                // Address fields are filled only when a province is present, and the street only
                // when it is non-empty as well; otherwise the layout's default text stays.
                if(!TextUtils.isEmpty(customerBean.getProvince())){
                    cityselect.setText(customerBean.getProvince()+customerBean.getCity()+customerBean.getCounty() );
                    districtselect.setText(customerBean.getTown());
                    if(!TextUtils.isEmpty(customerBean.getStreet1())){
                        TextViewHelper.setText(street1,customerBean.getStreet1());
                    }
                }

                // 备注
                if(!TextUtils.isEmpty(customerBean.getNote())){
                    TextViewHelper.setText(comments,customerBean.getNote());
                }
                idCardTv.setText(customerBean.getIdCardNo());
                totalPointTv.setText(customerBean.getRemainPoint() + " 分");

                // 如果有头像地址则加载
                if (!TextUtils.isEmpty(customerBean.getPortraitImgURL())) {
                    // The portrait URL is resolved through PictureCache, center-cropped first and
                    // then rounded with the radius read in initComponent; the default image shows
                    // while loading.
                    Glide.with(context).load(PictureCache.getImageUrl(customerBean.getPortraitImgURL()))
                            .placeholder(R.drawable.im_customer_default)
                            .transform(new BitmapTransformation[]{new CenterCrop(context),
                                    new RoundCornerTransform(context, roundCornerRadius)})
                            .into(customerImageIv);
                } else {
                    // 没有头像地址就隐藏
                    customerImageLl.setVisibility(View.GONE);
                    // The spacer takes the place of the hidden portrait row.
                    scatteredCustomerDivier.setVisibility(View.VISIBLE);
                }
            }

            if(isEnabled){
                enableStatusTv.setText("已启用");
            }else{
                enableStatusTv.setText("已停用");
            }

            // isCompany == 1 shows the company block and hides the ID card, and the name row is
            // labelled as contact (联系人). Any other value hides the company block and shows the ID
            // card, except for scattered customers, where initComponent hid it.
            if(customerBean.getIsCompany()==1){
                companyCustomerSubInfoLl.setVisibility(View.VISIBLE);
                idCardLl.setVisibility(View.GONE);
                unitNameEt.setText(customerBean.getCustomerName());
                companyPhoneTv.setText(customerBean.getCompanyPhone());
                socialIdnoEt.setText(customerBean.getCreditCode());
                userNameHintTv.setText("联系人");
                customerTypeTv.setText("单位客户");
            }else{
                companyCustomerSubInfoLl.setVisibility(View.GONE);
                if(!this.isScatteredCustomer){
                    idCardLl.setVisibility(View.VISIBLE);
                }
                userNameHintTv.setText("客户姓名");
                customerTypeTv.setText("个人客户");
            }
        }catch(Exception e) {
            ErrorMessages.showToastOnContext(context, "加载用户信息错误");

        }
    }

    @Override
    public void onModifyStatusSuccess() {
        ErrorMessages.showToastOnContext(context,"修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String error) {
        hideLoading();
        ErrorMessages.showToastOnContext(context,error);
    }

    @Override
    public void onToggleChanged(boolean showDisableTip) {
        if (!showDisableTip && enableToggleBtn.getVisibility() == View.VISIBLE) {
            disableTipTv.setVisibility(View.VISIBLE);
        } else {
            disableTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void commonDialogBtnOkListener(int requestCode, int index) {
        switch (requestCode) {
            case 1: {                   //拨打电话
                // Calls only after the runtime permission is granted; a refusal shows a toast and
                // does not dial.
                requestPermissions(new String[] {
                        Manifest.permission.CALL_PHONE },new PermissionCallback(){

                    @Override
                    public void onGranted() {
                        callPhone(telphone.getText().toString());
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied) {
                        ErrorMessages.showToastOnContext(context,"权限申请失败");
                    }
                });

                break;
            }
            case SMS_SEND_TYPE_BATCH:     //催款
            {
                // The reminder first asks the server for the SMS quantity, then checks the
                // signature, then sends.
                showLoading();
                SmsHelper.querySmsQuantity(context, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        try {
                            // checkResponse raises a ServerException for a response that reports
                            // an error, shown as a toast. A missing or unreadable quantity field
                            // goes through onError, which also hides the loading indicator.
                            ServerException.checkResponse(result,context);
                            JSONObject json = new JSONObject(result);
                            // The quantity is stored in AppState.smsBalance. Negatives are
                            // clamped to 0, so any value of 0 or less opens the recharge screen
                            // instead of sending.
                            AppState.smsBalance = json.getLong("quantity");
                            if (AppState.smsBalance < 0) {
                                AppState.smsBalance = 0;
                            }

                            if (AppState.smsBalance <= 0) {     //判断余额
                                Intent intent = new Intent(context, MessageChargeActivity.class);
                                context.startActivity(intent);
                                ErrorMessages.showToastOnContext(context, "短信条数不足，请充值");
                            } else{
                                // The signature is checked again here because the quantity query
                                // may finish after the signature changed; sendSms runs only once a
                                // signature is valid.
                                if(SmsHelper.isSignatureValid(AppState.smsSignature)){
                                    sendSms();
                                }else{
                                    SmsHelper.requestSignature(context,new SmsHelper.SmsCallback()
                                    {
                                        @Override
                                        public void onConfirm() {
                                            sendSms();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }

                            }
                        } catch (ServerException e) {
                            ErrorMessages.showToastOnContext(context, e.getMessage());
                        }catch(JSONException e){
                            e.printStackTrace();
                            onError("更新剩余短信条数失败");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading();
                        ErrorMessages.showToastOnContext(context, error);
                    }
                });
                break;
            }

            default:
                break;
        }
    }

    /**
     * Sends only when the phone text passes NumberFormatUtil.isPhoneNumber; otherwise a toast and
     * no request. The id list holds just this customer, and the text sent is smsContent, so
     * showSendSmsDialog must have built it first.
     */
    private void sendSms() {
        // 手机号合法才能发送
        List<String> customerIdsList = new ArrayList<>();
        String phoneStr = telphone.getText().toString();
        if (NumberFormatUtil.isPhoneNumber(phoneStr)) {
            customerIdsList.add(customerId);
            showLoading();
            SmsHelper.sendSms(SMS_SEND_TYPE, SMS_SEND_TYPE_BATCH,
                    context, customerIdsList, AppState.smsSignature,
                    smsContent, new SmsHelper.SmsCallback() {
                        @Override
                        public void onFinish() {
                            // onFinish alone hides the loading indicator; the other callbacks only
                            // show the message they receive.
                            hideLoading();

                        }

                        @Override
                        public void onSuccess(String error) {
                            ErrorMessages.showToastOnContext(context, error);
                        }

                        @Override
                        public void onFailure(String error) {
                            ErrorMessages.showToastOnContext(context, error);
                        }

                        @Override
                        public void onError(String error) {
                            ErrorMessages.showToastOnContext(context, error);
                        }
                    });
        } else {
            ErrorMessages.showToastOnContext(context, getString(R.string.sms_phone_num_illlegal2));
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled screens change nothing here.
        if (resultCode == RESULT_OK) {      //传递状态
            switch (requestCode) {
                case REQUEST_EDIT_CUSTOMER:     //修改用户信息
                    // An edit that wasn't cancelled closes this screen with RESULT_OK as well, so
                    // that the caller reloads instead of this screen redrawing itself.
                    if (!data.getBooleanExtra("isCancel", false)) {     //取消编辑后不刷新
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case REQUEST_ACCOUNT_LIST:
                    // Set even when no new amount is returned, so a back press still reports a
                    // change.
                    accountChanged=true;
                    if(data!=null&&data.hasExtra("customeraccountval") ){
                        customerAccount= data.getStringExtra("customeraccountval");
                    }
                    // Redraws with the same rule as initComponent: a positive amount as debt in
                    // the theme colour, anything else as balance in gray with the sign flipped.
                    if (Double.parseDouble(customerAccount) > 0) {
                        countvalNameTv.setText("欠款");
                        countvalNameTv.setTextColor(themeColor);
                        countval.setText(NumberFormatUtil.formatAmount(customerAccount) + " 元");
                        countval.setTextColor(themeColor);
                    } else {
                        countvalNameTv.setText("余额");
                        countvalNameTv.setTextColor(grayColor);
                        countval.setText(NumberFormatUtil.formatAmount((-Double.parseDouble(customerAccount)) + "") + " 元");
                        countval.setTextColor(grayColor);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void commonDialogBtnCancelListener(int requestCode, int index) {
    }

    @Override
    public Context getContext() {
        return null;
    }
}
