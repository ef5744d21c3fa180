/*
 * Submits a scan-to-pay receipt and shows its outcome. onCreate reads the payment parameters from
 * the launching Intent and sends them at once to a server method chosen by paymentType.
 * ResultCallback reads dealStatus from the reply and hands off to the success, on-hold or failure
 * handler, each of which redraws the screen through showResultView. dealStatus, the ids returned
 * on success and serialNumber are state shared across these steps. An on-hold reply stores sn so
 * the button can query the result again, and the success ids decide where the button and back
 * navigation lead.
 */
package com.example.kingnew.other.capital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.db.PaymentMessages;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.redpacket.RedPacketManager;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.service.SMSSendService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码收款结果页
 */

public class ScanReceiptCompleteActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.action_bar)
    RelativeLayout actionBar;
    @Bind(R.id.result_iv)
    ImageView resultIv;
    @Bind(R.id.result_tv)
    TextView resultTv;
    @Bind(R.id.msg_tv)
    TextView msgTv;
    @Bind(R.id.complete_btn)
    Button completeBtn;
    /**
     * These mirror the dealStatus values in server replies. 3 is also the value assumed when a
     * reply omits dealStatus.
     */
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_ON_HOLD = 2;
    private static final int STATUS_FAILED = 3;
    /**
     * Starts at 0, which matches none of the constants. Before any reply, a click on the icon or
     * button therefore falls through to onBackPressed, which does no extra work.
     */
    private int dealStatus;
    /**
     * Filled from a successful reply, and tested in the order orderId, accountId, streamId both in
     * onClick and when choosing the success toast.
     */
    private long orderId;
    private long accountId;
    private long streamId;
    private int accountType;
    private double discountAmount;
    private int paymentType;
    /**
     * Request body passed in the Intent. After an order succeeds it is read again for its "goods"
     * entry.
     */
    private Map<String,Object> paramsMap;
    /**
     * Optional. Sent only after a successful submit of payment types 1 to 3, never after a query
     * success.
     */
    private SmsHelper.SmsPackage smsPackage;
    /**
     * Optional print job. It receives the payway from the reply before printing.
     */
    private PrintIntentService.PrintCommander commander;
    /**
     * sn from the latest reply. queryPaymentResult sends it to ask for the result again.
     */
    private String serialNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt_complete);
        ButterKnife.bind(this);
        bindClickListeners();
        // Runs after ButterKnife.bind because the callbacks write their results into the bound
        // views.
        submitPaymentFromIntent();
    }

    private void bindClickListeners() {
        resultIv.setOnClickListener(this);
        idBtnback.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
    }

    private void submitPaymentFromIntent() {
        // Cleared before submitting, so onClick only acts on ids taken from this submission's
        // reply.
        orderId=0;
        streamId=0;
        Intent intent = getIntent();
        if (intent.hasExtra("smsPackage")){
            smsPackage = (SmsHelper.SmsPackage)intent.getSerializableExtra("smsPackage");
        }
        if (intent.hasExtra("commander")){
            commander = (PrintIntentService.PrintCommander) intent.getSerializableExtra("commander");
        }
        accountType = intent.getIntExtra("accountType",0);
        discountAmount = intent.getDoubleExtra("discountAmount",0.0);
        // A missing extra yields 4, which selects the fund-stream pay call.
        paymentType = intent.getIntExtra("paymentType",4);
        // If the extra is absent this is null. submitPayment then sends nothing and the screen
        // keeps its layout defaults.
        paramsMap = (Map<String,Object>) intent.getSerializableExtra("paramsMap");
        submitPayment(paymentType,paramsMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.result_iv:
            case R.id.complete_btn:
                // On failure, tapping the icon only shows the loading indicator for 500 ms.
                // Tapping the button in the same state reaches the final else and goes back.
                if (v.getId() == R.id.result_iv && dealStatus == STATUS_FAILED){
                    showLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    },500);
                } else if (dealStatus == STATUS_SUCCESS){
                    // An order or account success simply goes back, which runs the success cleanup
                    // in onBackPressed. A receipt with only a streamId opens its detail screen,
                    // flagged to restart MainActivity when the user leaves it.
                    if (orderId != 0){
                        onBackPressed();
                    } else if (accountId != 0){
                        onBackPressed();
                    } else if (streamId != 0){
                        Intent intent = new Intent(context, ScanReceiptDetailActivity.class);
                        intent.putExtra("streamId",streamId);
                        intent.putExtra("returnToMain",true);
                        startActivity(intent);
                    }
                } else if (dealStatus == STATUS_ON_HOLD){
                    // Still pending, so the server is asked again with the saved serialNumber. The
                    // reply may move dealStatus to success or failure.
                    queryPaymentResult();
                } else {
                    onBackPressed();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the payment is pending. The back button is also hidden in that
        // state.
        if (dealStatus == STATUS_ON_HOLD){
            return;
        } else if (dealStatus == STATUS_SUCCESS){
            // On success every activity in DaggerApplication.activities is finished before this
            // one's own back handling. Then events are posted so subscribers can reload the
            // affected lists.
            if (DaggerApplication.activities.size() > 0) {
                for (Activity activity : DaggerApplication.activities) {
                    activity.finish();
                }
            }
            if (orderId != 0) {
                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST));
                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.PRE_SELL_UPDATE));
            } else if (accountId != 0) {
                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_CUSTOMER_LIST));
            }
        }
        // Reached for every status except on hold.
        super.onBackPressed();

    }

    /**
     * Fills the screen for one status. A status outside the three keeps the defaults: empty texts,
     * refresh icon, blue text, visible back button and hidden message. For example, STATUS_ON_HOLD
     * keeps the refresh icon and blue text but hides the back button, while STATUS_SUCCESS shows
     * the complete icon, red text and the payInfo lines.
     */
    private void showResultView(int dealStatus, String payInfo){
        String actionTitle="";
        String iconHint="";
        String payStatus="";
        int statusColor = getResources().getColor(R.color.color_blue_common);
        int visible = View.VISIBLE;
        int msgVisibility = View.GONE;
        int imageSrc = R.drawable.ic_refresh;
        switch (dealStatus) {
            case STATUS_SUCCESS:
                actionTitle = getString(R.string.scan_receipt_success_title);

                iconHint = getString(R.string.scan_receipt_success);
                payStatus = getString(R.string.complete);
                visible = View.VISIBLE;
                msgVisibility = View.VISIBLE;
                imageSrc = R.drawable.ic_complete;
                statusColor = getResources().getColor(R.color.common_red_color);
                break;

            case STATUS_ON_HOLD:
                actionTitle = getString(R.string.scan_receipt_onhold_title);
                iconHint = getString(R.string.scan_receipt_onhold);
                payStatus = getString(R.string.scan_receipt_complete_btn_onhold);
                visible = View.GONE;
                msgVisibility = View.GONE;
                break;

            case STATUS_FAILED:
                actionTitle = getString(R.string.scan_receipt_fail_title);
                iconHint = getString(R.string.scan_receipt_refresh);
                payStatus = getString(R.string.scan_receipt_retry);
                visible = View.VISIBLE;
                msgVisibility = View.GONE;
                break;
        }

        actionbarTitle.setText(actionTitle);
        resultIv.setImageResource(imageSrc);
        resultTv.setText(iconHint);
        completeBtn.setText(payStatus);
        resultTv.setTextColor(statusColor);
        msgTv.setText(payInfo);
        msgTv.setVisibility(msgVisibility);
        idBtnback.setVisibility(visible);



    }

    /**
     * Chooses the server service and method from paymentType. Types 1 and 2 go to goodsoutorder, 3
     * goes to goodsoutaccount, and 4 or any other value goes to fundsaccountstream. A null
     * paramsMap sends nothing and leaves the loading indicator off.
     */
    private void submitPayment(int paymentType, Map<String, Object> paramsMap) {
        if (paramsMap != null){
            showLoading();
            String service;
            String methodName;
            switch (paymentType){
                case 1:
                    service = "goodsoutorder";
                    methodName = "add-goods-out-order-v440";
                    break;

                case 2:
                    service = "goodsoutorder";
                    methodName = "change-to-goods-out-order";
                    break;

                case 3:
                    service = "goodsoutaccount";
                    methodName = "add-goods-out-account-v400";
                    break;

                case 4:
                    service = "fundsaccountstream";
                    methodName = "he-ma-yun-pay-v400";
                    break;
                default:
                    service = "fundsaccountstream";
                    methodName = "he-ma-yun-pay-v400";
                    break;
            }
            // Submit mode (isQuery false): the handlers read the reply according to paymentType
            // rather than as a query reply.
            NetRequest.requestCommon(service, methodName, paramsMap,new ResultCallback(false));
        }
    }

    /**
     * Used for both the first submit and later queries. isQuery tells the handlers which reply
     * layout to expect.
     */
    class ResultCallback implements CommonOkhttpReqListener{
        private boolean isQuery;

        public ResultCallback(boolean query) {
            isQuery = query;
        }

        @Override
        public void onSuccess(String data) {
            hideLoading();
            // Shown on every reply, whatever its outcome.
            completeBtn.setVisibility(View.VISIBLE);
            try {
                ServerException.checkResponse(data, context);
                JSONObject json = new JSONObject(data);
                int code = json.optInt("code",0);
                // A missing code counts as 0. Any code other than 200 or 0 is treated as a
                // failure, and a blank message falls back to ErrorMessages.defaultMessage.
                if (code != 200 && code != 0){
                    String errorMessage = TextUtils.isEmpty(json.optString("message"))?
                            ErrorMessages.defaultMessage:json.optString("message");
                    ErrorMessages.showToastOnContext(context,errorMessage);
                    showResultView(STATUS_FAILED,"");
                } else {
                    JSONObject heMaYunResult;
                    // If the reply nests heMaYunResult, dealStatus is read from that object;
                    // otherwise it is read from the top level.
                    if (json.has("heMaYunResult")){
                        heMaYunResult = json.optJSONObject("heMaYunResult");
                    } else {
                        heMaYunResult = json;
                    }
                    // A missing dealStatus becomes 3, a failure. A value outside 1 to 3 is stored,
                    // but nothing is redrawn.
                    dealStatus = heMaYunResult.optInt("dealStatus",3);
                    switch (dealStatus){
                        case STATUS_SUCCESS:
                            // The handlers receive the whole reply, not heMaYunResult, and locate
                            // the nested parts themselves.
                            handlePaymentResponse(isQuery,json);
                            break;

                        case STATUS_ON_HOLD:
                            handleQueryResponse(isQuery,json);
                            break;

                        case STATUS_FAILED:
                            handlePayError(json);
                            break;

                        default:
                            break;

                    }
                }


            } catch (ServerException e){
                // A server error found by checkResponse is toasted with its own text and shown as
                // a failure.
                ErrorMessages.showToastOnContext(context,e.getMessage());
                showResultView(STATUS_FAILED,"");
            } catch (JSONException e) {
                // Malformed JSON is reported the same way as a network error.
                onError(e.getMessage());
            }

        }

        @Override
        public void onError(String errorMessage) {
            hideLoading();
            completeBtn.setVisibility(View.VISIBLE);
            ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(errorMessage,context,"请求失败"));
            showResultView(STATUS_FAILED,"");
        }
    }

    /**
     * Stores the success ids from the top level of the reply and toasts a success text chosen by
     * which id is nonzero. It then runs the side effects for the payment type and builds the
     * serial-number and time lines passed to showResultView.
     */
    private void handlePaymentResponse(boolean isQuery, JSONObject result) throws JSONException {
        orderId = result.optLong("orderId",0);
        accountId = result.optLong("accountId",0);
        streamId = result.optLong("streamId",0);

        String msg = "";
        if (orderId != 0){
            msg = "收款并开单成功";

            // For an order, the request's goods are re-parsed from their string form into a
            // JSONArray. They are handed to RedPacketManager only when the array is non-empty.
            Object goodsList = paramsMap.get("goods");
            JSONArray goodOut;
            if (goodsList != null){
                goodOut = new JSONArray(goodsList.toString());
            } else {
                goodOut = new JSONArray();
            }
            if (goodOut.length() > 0){
                RedPacketManager.fetchForGoodsItems(goodOut,3);
            }

        } else if (accountId != 0){
            msg = "收款并开单成功";
        } else if (streamId != 0){
            msg = "收款成功";
        }
        if (!TextUtils.isEmpty(msg)){
            ErrorMessages.showToastOnContext(context,msg);
        }
        StringBuilder sb = new StringBuilder();
        String orderTime = "";
        String orderNumber = "";
        String errorMessage = "";
        // A query reply carries data at its top level, and the query path sends no SMS and prints
        // nothing.
        if (isQuery){
            errorMessage = PaymentMessages.getErrorMessage(result.optString("error_code"));
            JSONObject totalResult = result.optJSONObject("data");
            orderTime = totalResult.optString("finish_time");
            orderNumber = totalResult.optString("trade_no");
            serialNumber = totalResult.optString("sn");
        } else {
            switch (paymentType){
                case 1:
                case 2:
                case 3:
                    // Submit replies for types 1 to 3 may nest data under heMaYunResult. If data
                    // is absent, printing still runs with an empty payway, and no time or number
                    // is read.
                    JSONObject preSellResult;
                    if (result.has("heMaYunResult")){
                        preSellResult = result.optJSONObject("heMaYunResult");
                    } else {
                        preSellResult = result;
                    }
                    if (preSellResult != null) {
                        errorMessage = PaymentMessages.getErrorMessage(result.optString("error_code"));
                        JSONObject totalResult = preSellResult.optJSONObject("data");
                        if (smsPackage != null) {
                            SMSSendService.sendSmsPackage(smsPackage, context);
                        }

                        if (commander != null) {
                            String payway = "";
                            if (totalResult != null){
                                payway = totalResult.optString("payway");
                            }
                            commander.setPayway(payway);
                            // Prints only when the saved Bluetooth printer is bonded. Otherwise a
                            // toast reports that no printer is connected.
                            if (BluetoothHelper.isSavedDeviceBonded()) {
                                PrintIntentService.startPrint(context, commander);
                            } else {
                                ErrorMessages.showToastOnContext(context, "未连接蓝牙打印机");
                            }
                        }
                        if (totalResult != null) {
                            orderTime = totalResult.optString("finish_time");
                            orderNumber = totalResult.optString("trade_no");
                            serialNumber = totalResult.optString("sn");
                        }
                    }
                    break;

                case 4:
                    errorMessage = PaymentMessages.getErrorMessage(result.optString("error_code"));
                    JSONObject totalResult = result.optJSONObject("data");
                    orderTime = totalResult.optString("finish_time");
                    orderNumber = totalResult.optString("trade_no");
                    serialNumber = totalResult.optString("sn");
                    break;

                default:
                    break;
            }
        }

        // Serial number and time are shown only when both are present. finish_time must be a
        // decimal number string, because it is parsed to a long for DateFormats.dateTimeFormat.
        if (!TextUtils.isEmpty(orderTime) && !TextUtils.isEmpty(orderNumber)){
            sb.append("交易流水号：").append(orderNumber).append("\n");
            sb.append("交易时间：").append(DateFormats.dateTimeFormat.format(Long.parseLong(orderTime)));
        } else if (!TextUtils.isEmpty(errorMessage)){
            ErrorMessages.showToastOnContext(context,errorMessage);

        }
        // dealStatus is STATUS_SUCCESS here, because the callback set it before dispatching.
        showResultView(dealStatus,sb.toString());
    }

    // 等待结果时保存流水号 sn，供之后查询支付结果
    private void handleQueryResponse(boolean isQuery, JSONObject result) {
        // A query reply keeps sn under data. A type 1 or 3 submit may nest it under heMaYunResult,
        // and type 4 has it under top-level data. For any other type, including 2, serialNumber
        // keeps its previous value.
        if (isQuery){
            JSONObject queryResult = result.optJSONObject("data");
            serialNumber = queryResult.optString("sn");
        } else {
            switch (paymentType){
                case 1:
                case 3:
                    JSONObject onHoldResult;
                    if (result.has("heMaYunResult")){
                        onHoldResult = result.optJSONObject("heMaYunResult");
                    } else {
                        onHoldResult = result;
                    }
                    if (onHoldResult != null){
                        JSONObject totalResult = onHoldResult.optJSONObject("data");
                        if (totalResult != null){
                            serialNumber = totalResult.optString("sn");
                        }
                    }
                    break;

                case 4:
                    JSONObject totalResult = result.optJSONObject("data");
                    serialNumber = totalResult.optString("sn");
                    break;

                default:
                    break;
            }
        }
        // Always shows the pending state, even when no sn was found.
        showResultView(STATUS_ON_HOLD,"");
    }

    private void handlePayError(JSONObject result) {
        // The reason is read from the top level of the reply, even when dealStatus came from
        // heMaYunResult.
        String errorMessage = "支付错误: " + result.optString("error_message");
        ErrorMessages.showToastOnContext(context,errorMessage);
        // dealStatus equals STATUS_FAILED here, so the failure view is shown.
        showResultView(dealStatus,"");
    }

    private void queryPaymentResult() {
        showLoading();
        // This local map shadows the field. The original request parameters therefore stay intact
        // for the goods lookup after a later success.
        Map<String,Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("userId", AppState.userId);
        paramsMap.put("groupId",AppState.groupId);
        paramsMap.put("sn",serialNumber);
        // Query mode: the reply passes through the same dealStatus dispatch, so the screen can
        // move to success, failure or stay pending.
        NetRequest.requestCommon("fundsaccountstream","la-ka-la-query",paramsMap,new ResultCallback(true));
    }
}
