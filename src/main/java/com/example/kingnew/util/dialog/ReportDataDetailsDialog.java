/*
 * Shows the details of one report entry in a bottom-anchored activity. onCreate binds the views,
 * lets the close icon and the outer layout close the screen, then reads the entry and type from
 * the intent and requests the details. A reply with code 200 is written into one text view as gray
 * labels and dark values, with some lines chosen by type. Other codes and errors only show a
 * toast.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：报备管理二级列表详情
 */
public class ReportDataDetailsDialog extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.close_iv)        ImageView           closeIv;
    @Bind(R.id.content_tv)      TextView            contentTv;
    @Bind(R.id.all_ll)          LinearLayout        allLl;//最外层的布局
    /**
     * Set in loadReportData and read both by the request and by showDetails. A value other than 1
     * or 2 drops the type-specific lines and titles.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //弹窗显示在底部
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_report_data_details);
        ButterKnife.bind(this);
        // The click targets exist only after bind, and loadReportData runs last because it writes
        // to contentTv.
        initComponent();
        loadReportData();
    }
    private void loadReportData() {
        Intent intent = getIntent();
        ReportDataBean bean = (ReportDataBean) intent.getSerializableExtra("reportDataBean");
        //1入库  2出库
        type = intent.getIntExtra("type",1);
        // Eleven line breaks give the text view about twelve empty lines of height while the
        // request runs, and the first setText in showDetails replaces them. With no bean no
        // request is made, so these lines stay.
        contentTv.setText("\n\n\n\n\n\n\n\n\n\n\n");
        requestDetails(bean);

    }

    private void initComponent() {
        closeIv.setOnClickListener(this);
        allLl.setOnClickListener(this);
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    @Override
    public void onBackPressed() {
        // finish followed by overridePendingTransition(0,0) closes without an exit animation, and
        // onClick reuses this path.
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_ll:
            case R.id.close_iv:
                // The outer layout and the close icon both set RESULT_OK before finishing. The
                // back key alone skips setResult, so the caller then gets the activity's default
                // result.
                setResult(RESULT_OK);
                onBackPressed();
                break;
        }
    }

    //构造Spannable
    private SpannableString buildSpannable(String str, boolean valueOrKey){
       // True marks a value, coloured textcolor_333, and false marks a label, coloured
       // gray_textcolor_66. The other arguments are the same in both calls.
       SpannableString spannableString;
       if(valueOrKey){
          spannableString = NumberFormatUtil.buildColoredText(str,
                  true,R.color.textcolor_333,
                  android.R.color.transparent,0);
       }else {
           spannableString = NumberFormatUtil.buildColoredText(str,
                   true, R.color.gray_textcolor_66,
                   android.R.color.transparent, 0);
       }
       return spannableString;
    }

    //请求二级详情的接口
    private void requestDetails(ReportDataBean bean) {
        // Without a bean no request is sent, and the placeholder text remains.
        if (bean == null){
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("dataId", bean.getDataId());
        params.put("type", type);
        params.put("dataType", bean.getDataType());

        NetRequest.requestCommonWithContext("report", "get-report-data-detail", params,
                new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // checkResponse runs before parsing and may throw a ServerException,
                            // whose message is shown as a toast in place of the details.
                            ServerException.checkResponse(data, context);
                            JSONObject json = new JSONObject(data);
                            // A reply without a code reads as 0 and falls to the default branch,
                            // which toasts its msg, or an empty string if msg is absent.
                            int code = json.optInt("code", 0);
                            switch (code) {
                                case 200:
                                    JSONObject dataObj = json.optJSONObject("data");
                                    showDetails(dataObj);
                                    break;
                                default:
                                    String msg = json.optString("msg");
                                    ErrorMessages.showToastOnContext(context, msg);
                                    break;
                            }
                        } catch (ServerException se) {
                            ErrorMessages.showToastOnContext(context, se.getMessage());
                        } catch (JSONException je) {
                            // A parse failure is passed to onError with the exception message, so
                            // it gets the same toast as a network error.
                            onError(je.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ErrorMessages.showToastOnContext(context,
                                ErrorMessages.getErrorMessageOrDefault(msg, context, ErrorMessages.defaultMessage));

                    }
                }, false
        );

    }

    //请求到二级详情的数据，设置详情
    @UiThread
    private void showDetails(JSONObject json) {
        // The first label goes in through setText as plain text, which also wipes the placeholder
        // lines. Every later piece is appended, labels through buildSpannable(false) and values
        // through buildSpannable(true), and each line ends in "\n". A missing key shows as an
        // empty value after its label.
        contentTv.setText("农药名称：");                contentTv.append(buildSpannable(json.optString("itemName", ""),true));           contentTv.append("\n");
        contentTv.append(buildSpannable("登记证号：",false)); contentTv.append( buildSpannable(json.optString("registerCode", ""),true));     contentTv.append("\n");
        contentTv.append(buildSpannable("生产企业名称：",false)); contentTv.append( buildSpannable(json.optString("manufacturer", ""),true));  contentTv.append("\n");
        contentTv.append(buildSpannable("生产许可证号：",false)); contentTv.append( buildSpannable(json.optString("licence", ""),true));       contentTv.append("\n");
        contentTv.append(buildSpannable("生产日期/生产批号：",false));contentTv.append( buildSpannable(json.optString("batchNumber", ""),true));       contentTv.append("\n");
        //入库需要的字段
        if(type == 1){
            // Supplier lines appear only for type 1 and purchaser lines only for type 2, so any
            // other type leaves out both pairs.
            contentTv.append(buildSpannable("供应商名称：",false));contentTv.append(buildSpannable(json.optString("supplier", ""),true));            contentTv.append("\n");
            contentTv.append(buildSpannable("供应商联系方式：",false));contentTv.append(buildSpannable(json.optString("supplierContact", ""),true));    contentTv.append("\n");
        }
        //出库需要的字段
        if(type == 2){
            contentTv.append(buildSpannable("采购方：",false));            contentTv.append(buildSpannable(json.optString("purchaser", ""),true) );           contentTv.append("\n");
            contentTv.append(buildSpannable("采购方证件号：",false));         contentTv.append(buildSpannable(json.optString("purchaserIDNumber", ""),true));    contentTv.append("\n");
        }

        //不管出库还是入库都有的字段
        //所有的type都有的字段
        contentTv.append(buildSpannable("商品规格：",false));                contentTv.append(buildSpannable(json.optString("itemSpec", ""),true));
                                                                            contentTv.append("\n");
        // The titles start empty, so for a type other than 1 or 2 the quantity and date values
        // appear with no label.
        String quantityTitle= ""; String dateTitle = "";
        switch (type) {
            case 1://入库
                quantityTitle = "入库数量："; dateTitle = "入库日期："; break;
            case 2://出库
                quantityTitle = "出库数量："; dateTitle = "出库日期："; break;
        }
        contentTv.append( buildSpannable(quantityTitle,false));
        // The unit follows a space, so quantity "10" and primaryUnit "kg" give "10 kg". With both
        // keys missing, the value is a single space.
        String quantity = json.optString("quantity", "") + " " + json.optString("primaryUnit", "");
         contentTv.append(buildSpannable(quantity,true));                  contentTv.append("\n");
         contentTv.append(buildSpannable(dateTitle,false)); contentTv.append( buildSpannable(json.optString("date", ""),true));                      contentTv.append("\n");
         contentTv.append(buildSpannable("业务类型：",false)); contentTv.append(buildSpannable(json.optString("businessTypeName", ""),true));       contentTv.append("\n");
    }
}
