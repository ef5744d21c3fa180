/*
 * Bottom-anchored dialog that loads the details of one report record from the server and prints
 * them as labelled lines in a single text view. onAttach reads the record and a type from the
 * arguments, and onCreateView binds the views and starts the request through initContent. The
 * success handler fills the text through showDetail. Server exceptions, non-200 codes and
 * malformed JSON each end in a toast instead of content.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.javabean.GDReportDataDetailBean;
import com.example.kingnew.javabean.ReportDataBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GD货品报码详情
 *
 */
public class GDReportDataDetailsDialog extends BaseDialogFragment implements View.OnClickListener {

    @Bind(R.id.close_iv)
    ImageView closeIv;
    @Bind(R.id.content_tv)
    TextView contentTv;

    /**
     * Read from the "reportDataBean" argument; when it is absent, no request is sent.
     */
    private ReportDataBean reportData;

    /**
     * Read from the "type" argument with a default of 0 and sent as the request's type. It is
     * separate from the response's type that showDetail branches on.
     */
    private int type;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            reportData = (ReportDataBean) bundle.getSerializable("reportDataBean");
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report_data_details_gd, container, true);
        ButterKnife.bind(this, view);
        bindListeners();
        initContent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume: full screen width, height fitted to the content, pinned to
        // the bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
        }
    }

    private void initContent() {
        // The blank lines hold some height in the text view until the response replaces them. If
        // reportData is null, they stay.
        contentTv.setText("\n\n\n\n\n\n\n\n\n\n\n");
        fetchDetail();
    }

    private void bindListeners() {
        closeIv.setOnClickListener(this);
    }

    /**
     * Values are coloured textcolor_333 and labels gray_textcolor_66; the other arguments to
     * buildColoredText are the same for both.
     */
    private SpannableString formatLine(String line, boolean isValue) {
        SpannableString info = isValue ? NumberFormatUtil.buildColoredText(line, true, R.color.textcolor_333, android.R.color.transparent, 0)
                : NumberFormatUtil.buildColoredText(line, true, R.color.gray_textcolor_66, android.R.color.transparent, 0);
        return info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    private void fetchDetail() {
        if (reportData == null) {
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order: groupId, dataId, type, dataType.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("dataId", reportData.getDataId());
        params.put("type", type);
        params.put("dataType", reportData.getDataType());
        NetRequest.requestCommonWithContext("report", "get-report-data-detail", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(final String JsonStr) {
                try {
                    // checkResponse may throw ServerException, whose message is toasted in the
                    // catch below.
                    ServerException.checkResponse(JsonStr, context);
                    JSONObject jsonResult = new JSONObject(JsonStr);
                    // A missing code reads as 0 and falls into the error branch, which toasts the
                    // response's msg.
                    int code = jsonResult.optInt("code", 0);
                    if (200 == code) {
                        // The data field is parsed into GDReportDataDetailBean and rendered.
                        GDReportDataDetailBean detailBean = JsonUtil.fromJson3(jsonResult.optString("data"), GDReportDataDetailBean.class);
                        showDetail(detailBean);
                    } else {
                        String errMsg = jsonResult.optString("msg");
                        ErrorMessages.showToastOnContext(context, errMsg);
                    }
                } catch (ServerException e) {
                    ErrorMessages.showToastOnContext(context, e.getMessage());
                } catch (JSONException e) {
                    // Malformed JSON is routed through the same toast path as a network error.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(final String error) {
                ErrorMessages.showToastOnContext(
                        context,
                        ErrorMessages.getErrorMessageOrDefault(error, context, ErrorMessages.defaultMessage));
            }
        }, false);
    }

    /**
     * Rewrites the text from scratch: setText clears the placeholder lines, then each row is a
     * label, a value and a newline. The first six rows are shown for every record, and the rest
     * depend on bean.getType().
     */
    @UiThread
    private void showDetail(GDReportDataDetailBean bean) {
        contentTv.setText("农药名称：");
        contentTv.append(formatLine(bean.getItemName(), true));
        contentTv.append("\n");

        contentTv.append(formatLine("登记证号：", false));
        contentTv.append(formatLine(bean.getRegisterCode(), true));
        contentTv.append("\n");

        contentTv.append(formatLine("生产企业名称：", false));
        contentTv.append(formatLine(bean.getManufacturer(), true));
        contentTv.append("\n");

        contentTv.append(formatLine("生产许可证号：", false));
        contentTv.append(formatLine(bean.getLicence(), true));
        contentTv.append("\n");

        contentTv.append(formatLine("生产日期/生产批号：", false));
        contentTv.append(formatLine(bean.getBatchNumber(), true));
        contentTv.append("\n");

        contentTv.append(formatLine("商品规格：", false));
        contentTv.append(formatLine(bean.getItemSpec(), true));
        contentTv.append("\n");

        // Type 1 shows the quantity with a plus sign followed by supplier rows. Any other type
        // shows the quantity negated followed by purchaser rows, so a quantity of 5 with unit box
        // appears as +5 box or -5 box.
        if (bean.getType() == 1) {//采购
            contentTv.append(formatLine("数量：", false));
            contentTv.append(formatLine("+" + bean.getQuantity() + " " + bean.getPrimaryUnit(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("业务日期：", false));
            contentTv.append(formatLine(bean.getDate(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("业务类型：", false));
            contentTv.append(formatLine(bean.getBusinessTypeName(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("供应商名称：", false));
            contentTv.append(formatLine(bean.getSupplier(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("供应商联系方式：", false));
            contentTv.append(formatLine(bean.getSupplierContact(), true));
            contentTv.append("\n");
        } else {
            contentTv.append(formatLine("数量：", false));
            contentTv.append(formatLine(-bean.getQuantity() + " " + bean.getPrimaryUnit(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("业务日期：", false));
            contentTv.append(formatLine(bean.getDate(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("业务类型：", false));
            contentTv.append(formatLine(bean.getBusinessTypeName(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("采购方：", false));
            contentTv.append(formatLine(bean.getPurchaser(), true));
            contentTv.append("\n");

            contentTv.append(formatLine("采购方证件号：", false));
            contentTv.append(formatLine(bean.getPurchaserIDNumber(), true));
            contentTv.append("\n");
        }
    }
}
