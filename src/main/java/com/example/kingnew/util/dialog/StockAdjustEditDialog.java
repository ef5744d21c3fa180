/*
 * Lets the user enter a counted stock quantity for one goods item and posts it to the
 * goodsstocktake adjust-repertory-v380 request. onAttach reads the item and a show-store-name flag
 * from the fragment arguments. onCreateView binds the views, attaches watchers and listeners, and
 * then initViews fills in the title, the unit labels and the book quantity. On confirm, the
 * primary entry and the optional bulk entry are combined into one total in primary units, compared
 * with the book quantity, and posted. A success reply updates the item bean in place, closes the
 * dialog and calls AdjustListener.onAdjusted, and onDestroyView calls onClosed whenever a listener
 * is set.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.repertory.StockTextFormatter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

public class StockAdjustEditDialog extends BaseDialogFragment {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.store_name_tv)
    TextView storeNameTv;

    @Bind(R.id.book_quantity_tv)
    TextView bookQuantityTv;
    @Bind(R.id.input_bulk_quantity_et)
    ClearableEditText inputBulkQuantityEt;
    @Bind(R.id.out_bulk_unit_tv)
    TextView outBulkUnitTv;
    @Bind(R.id.bulk_quantity_ll)
    LinearLayout bulkQuantityLl;
    @Bind(R.id.primary_unit_hint_tv)
    TextView primaryUnitHintTv;
    @Bind(R.id.primary_unit_plus_tv)
    TextView primaryUnitPlusTv;
    @Bind(R.id.input_quantity_et)
    ClearableEditText inputQuantityEt;
    @Bind(R.id.out_unit_tv)
    TextView outUnitTv;
    @Bind(R.id.remarks_et)
    ClearableEditText remarksEt;
    @Bind(R.id.negative_btn)
    Button negativeBtn;
    @Bind(R.id.divider_id)
    View dividerId;
    @Bind(R.id.positive_btn)
    Button positiveBtn;

    /**
     * Must come from the arguments before onCreateView, because initViews and onConfirm
     * dereference it with no null check.
     */
    private AllStockBean goodsItem;
    private InputMethodManager inputMethodManager;
    /**
     * Total counted quantity in primary units, computed by onConfirm; for example, 2 bulk units of
     * 10 each plus 3 primary units gives 23.
     */
    private BigDecimal quantity;
    private boolean showStoreName;
    private StockAdjustEditDialog.AdjustListener adjustListener;


    /**
     * Both quantity fields share this watcher. Text in the edited field enables confirm, and
     * confirm is disabled only when both fields are empty, so clearing one field while the other
     * still holds a number leaves it enabled.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                positiveBtn.setEnabled(true);
            } else if (TextUtils.isEmpty(inputQuantityEt.getText()) && TextUtils.isEmpty(inputBulkQuantityEt.getText())) {
                positiveBtn.setEnabled(false);
            }
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle or key leaves goodsItem null and showStoreName false.
            goodsItem = (AllStockBean) bundle.getSerializable("selectGoodsItemFromBean");
            showStoreName = bundle.getBoolean("showStoreName", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_adjust_stock, container, true);
        ButterKnife.bind(this, v);
        // setListeners runs before initViews so that textWatcher is already attached when
        // initViews clears the quantity fields.
        setListeners();
        initViews();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width =  (int) (AppState.screenWidth * 0.8);
            lp.y = -AppState.screenHeight / 12;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        if(RepeatClickGuard.isRepeat()){
            return;
        }
        switch (v.getId()) {
            case R.id.negative_btn: {
                closeDialog();
                break;
            }
            case R.id.positive_btn: {
                onConfirm();
                break;
            }
            case R.id.input_quantity_et: {
                inputQuantityEt.requestFocus();
                inputQuantityEt.setText("");
                break;
            }
            case R.id.input_bulk_quantity_et: {
                inputBulkQuantityEt.requestFocus();
                inputBulkQuantityEt.setText("");
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // onClosed fires on every view teardown, whether it comes from cancel, from a successful
        // save or from the system. It fires before unbind, so the listener runs while the views
        // are still bound.
        if (adjustListener != null) {
            adjustListener.onClosed();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();

    }

    public void setAdjustListener(AdjustListener adjustListener) {
        this.adjustListener = adjustListener;
    }

    private void setListeners() {
        // closeDialog depends on this manager; if it is called before onCreateView, the null
        // dereference falls to its catch branch.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputBulkQuantityEt.addTextChangedListener(textWatcher);
        inputQuantityEt.addTextChangedListener(textWatcher);
        // Only the primary field gets the decimal filter; no filter is set on the bulk field here.
        inputQuantityEt.setFilters(new InputFilter[]{NumberFormatUtil.DECIMAL_FILTER});
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
    }

    private void initViews() {
        int isVisiable = showStoreName ? View.VISIBLE : View.GONE;
        storeNameTv.setVisibility(isVisiable);
        storeNameTv.setText(AppState.currentStoreName);
        // With a bulk unit, the bulk row and the plus sign are shown, and the primary-unit hint is
        // hidden but keeps its space (INVISIBLE). Without one, the bulk row is removed (GONE) and
        // the hint is shown.
        if (GoodsItemHelper.isNotEmpty(goodsItem.getBulkUnit())) {
            primaryUnitHintTv.setVisibility(View.INVISIBLE);
            primaryUnitPlusTv.setVisibility(View.VISIBLE);
            bulkQuantityLl.setVisibility(View.VISIBLE);
        } else {
            primaryUnitHintTv.setVisibility(View.VISIBLE);
            primaryUnitPlusTv.setVisibility(View.INVISIBLE);
            bulkQuantityLl.setVisibility(View.GONE);
        }
        SpannableStringBuilder name = new SpannableStringBuilder();
        // Without packing data, the title is the name alone, followed by the formatted packing
        // quantity and the primary unit in parentheses when a primary unit is set.
        if (GoodsItemHelper.isEitherEmpty(goodsItem.getPackingQuantity(), goodsItem.getAccessoryUnit())) {
            name.append(goodsItem.getName());
            if(!TextUtils.isEmpty(goodsItem.getPrimaryUnit())){
                name.append("(")
                        .append(NumberFormatUtil.formatQuantity(goodsItem.getPackingQuantity()))
                        .append(goodsItem.getPrimaryUnit())
                        .append(")");
            }
        }else {
            // Multi-unit title, for example packing 50, accessory kg, primary bag and 10 bags per
            // box gives name(50 kg/bag, then the separator, then 10 bag/box).
            name.append(goodsItem.getName())
                    .append("(").append(goodsItem.getPackingQuantity()).append(" ")
                    .append(goodsItem.getAccessoryUnit()).append("/").append(goodsItem.getPrimaryUnit());
            if (!TextUtils.isEmpty(goodsItem.getBulkUnit())) {
                name.append(" ").append(NumberFormatUtil.getSeparator()).append(" ")
                        .append(goodsItem.getBulkQuantity()).append(" ")
                        .append(goodsItem.getPrimaryUnit()).append("/").append(goodsItem.getBulkUnit());
            }
            name.append(")");
        }
        Log.i(TAG, "initData:  titlBuid");
        titleTv.setText(name);

        // These clears fire textWatcher with both fields empty, which disables positiveBtn until a
        // number is typed.
        inputQuantityEt.setText("");
        inputBulkQuantityEt.setText("");
        //设置文本字段
        if (GoodsItemHelper.isEitherEmpty(goodsItem.getPackingQuantity(), goodsItem.getAccessoryUnit())) {
            outUnitTv.setText("");
            // Without packing data, only the formatted repertory quantity is shown and the unit
            // label is left blank.
            bookQuantityTv.setText(NumberFormatUtil.formatQuantity(goodsItem.getRepertoryQuantity()));
        } else {
            // StockTextFormatter builds the book-quantity text from the repertory quantity
            // together with all the unit names and conversion counts.
            String formattedQuantity = StockTextFormatter.formatQuantity(goodsItem.getRepertoryQuantity(), goodsItem.getPrimaryUnit(), goodsItem.getBulkUnit(), goodsItem.getBulkQuantity(), goodsItem.getPackingQuantity(), goodsItem.getAccessoryUnit());
            bookQuantityTv.setText(formattedQuantity);
            outUnitTv.setText(goodsItem.getPrimaryUnit());
            outBulkUnitTv.setText(goodsItem.getBulkUnit());

        }

    }

    public void closeDialog() {
        try {
            // Hides the soft keyboard through inputQuantityEt's window token so it does not stay
            // open after the dialog goes away.
            inputMethodManager.hideSoftInputFromWindow(inputQuantityEt.getWindowToken(), 0);
            DaggerApplication.activities.add(getActivity());
            this.dismiss();
        } catch (Exception e) {
            // If any step above fails, the fragment is removed by TAG through DialogUtil instead.
            DialogUtil.dismissFragment(getActivity().getSupportFragmentManager(), TAG);
        }
    }
    private void onConfirm() {
        BigDecimal primaryQuantity;
        BigDecimal bulkQuantity;
        String primaryRepertory;
        String bulkRepertory;
        // An empty field counts as 0, so the user may fill in just one of the two fields.
        if (TextUtils.isEmpty(inputQuantityEt.getText())) {
            primaryQuantity = new BigDecimal("0");
        } else {
            primaryQuantity = new BigDecimal(inputQuantityEt.getText().toString());
        }
        // Without a bulk unit the total is just the primary entry; primaryRepertory keeps the
        // entry's own scale, for example "3.50".
        quantity = primaryQuantity;
        primaryRepertory = primaryQuantity.toString();

        if (!TextUtils.isEmpty(goodsItem.getBulkUnit())) {
            if (TextUtils.isEmpty(inputBulkQuantityEt.getText())) {
                bulkQuantity = new BigDecimal("0");
            } else {
                bulkQuantity = new BigDecimal(inputBulkQuantityEt.getText().toString());
            }
            // Bulk entries are converted to primary units with goodsItem.getBulkQuantity. For
            // example, 2 bulk units at 10 each plus 3 primary units gives quantity 23,
            // primaryRepertory "3" and bulkRepertory "2".
            BigDecimal bulkChange = bulkQuantity.multiply(new BigDecimal(goodsItem.getBulkQuantity()));
            quantity = bulkChange.add(primaryQuantity);
            bulkRepertory = bulkQuantity.toString();
        } else {
            bulkRepertory = "0";
        }
        BigDecimal currentQuantity = new BigDecimal(goodsItem.getRepertoryQuantity());
        // compareTo ignores scale, so an entry of 5.00 matches a book quantity of 5 and no request
        // is sent.
        if (quantity.compareTo(currentQuantity) == 0) {
            ErrorMessages.showToastOnContext(activity, "实际库存数量等于账面库存数量");
        } else {
            submitAdjustment(goodsItem, currentQuantity, quantity, primaryRepertory, bulkRepertory, remarksEt.getText().toString());
        }
    }

    private void submitAdjustment(final AllStockBean goodsItem, BigDecimal currentQuantity, final BigDecimal adjustQuantity, final String primaryRepertory, final String bulkRepertory, String remarks) {
        ((BaseActivity) activity).showLoading();
        // Confirm stays disabled while the request is pending, which keeps a second tap from
        // posting again; both callbacks enable it again.
        positiveBtn.setEnabled(false);
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("groupId", AppState.groupId);
        postMap.put("itemId", goodsItem.getItemId());
        postMap.put("currentQuantity", currentQuantity.toString());
        // adjustQuantity carries the new counted total, not the difference from currentQuantity.
        postMap.put("adjustQuantity", NumberFormatUtil.formatQuantity(adjustQuantity.toString()));
        postMap.put("remarks", remarksEt.getText().toString());

        NetRequest.requestCommonWithContext("goodsstocktake", "adjust-repertory-v380", postMap, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String successfulMsg) {
                ((BaseActivity) activity).hideLoading();
                positiveBtn.setEnabled(true);
                try {
                    // checkResponse may throw ServerException, and its message is shown below. A
                    // reply with no result string fails in getString, and the generic catch shows
                    // that message.
                    ServerException.checkResponse(successfulMsg, activity);
                    JSONObject json = new JSONObject(successfulMsg);
                    String result = json.getString("result");
                    // On success the bean passed in is updated in place with the new total and its
                    // primary and bulk split, so any holder of that same object sees the new
                    // stock.
                    if (result.contains("SUCCESS")) {
                        ErrorMessages.showToastOnContext(activity, "调整成功");
                        goodsItem.setRepertoryQuantity(adjustQuantity.toString());
                        goodsItem.setPrimaryRepertory(primaryRepertory);
                        goodsItem.setBulkRepertory(bulkRepertory);
                        closeDialog();
                        if (adjustListener != null) {
                            adjustListener.onAdjusted();
                        }
                    } else {
                        ErrorMessages.showToastOnContext(activity, ErrorMessages.defaultMessage);
                    }
                } catch (ServerException serverException) {
                    ErrorMessages.showToastOnContext(activity, serverException.getMessage());
                } catch (Exception e) {
                    ErrorMessages.showToastOnContext(activity, e.getMessage());
                }

            }

            @Override
            public void onError(String errorMsg) {
                ((BaseActivity) activity).hideLoading();
                positiveBtn.setEnabled(true);
                // ErrorMessages maps the raw error text to a message for the user before it is
                // shown as a toast.
                String s = ErrorMessages.getErrorMessage(errorMsg, activity);
                ErrorMessages.showToastOnContext(activity, s);
            }
        }, true);

    }

    /**
     * Set through setAdjustListener. onAdjusted is called after a successful save, and onClosed is
     * called from onDestroyView whenever the dialog's view is torn down.
     */
    public interface AdjustListener {
        void onAdjusted();

        void onClosed();
    }

}
