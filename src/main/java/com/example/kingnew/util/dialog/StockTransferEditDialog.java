/*
 * Shows a centered dialog that collects a quantity for moving one goods item's stock from a source
 * location to a target location. onAttach reads the arguments, which supply both location beans,
 * the starting unit mode and an optional prefilled quantity. onCreateView binds the views,
 * attaches listeners and only then fills them, because filling can fire the toggle's and watcher's
 * callbacks. The toggle switches between whole bulk units and primary units that allow decimals,
 * and a text watcher enables confirm only for a positive amount. On confirm, the amount is checked
 * against the source stock and the result goes to the OnStockTransferListener before the dialog
 * closes.
 */
package com.example.kingnew.util.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.math.BigDecimal;

import me.kingnew.zz.R;

import sytenor.watcher.SimpleTextWatcher;

public class StockTransferEditDialog extends BaseDialogFragment {
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.ic_from_iv)
    ImageView icFromIv;
    @Bind(R.id.from_store_name_tv)
    TextView fromStoreNameTv;
    @Bind(R.id.from_store_unit_tv)
    TextView fromStoreUnitTv;
    @Bind(R.id.ic_to_iv)
    ImageView icToIv;
    @Bind(R.id.to_store_name_tv)
    TextView toStoreNameTv;
    @Bind(R.id.to_store_unit_tv)
    TextView toStoreUnitTv;
    @Bind(R.id.accessory_sale_unit_tv)
    TextView accessorySaleUnitTv;
    @Bind(R.id.bag_sale_tg)
    ToggleButton bagSaleTg;
    @Bind(R.id.chai_rl_ll)
    RelativeLayout chaiRlLl;
    @Bind(R.id.quantity_tv)
    TextView quantityTv;
    @Bind(R.id.quantity_et)
    ClearableEditText quantityEt;
    @Bind(R.id.out_unit_tv)
    TextView outUnitTv;


    private OnStockTransferListener listener;
    /**
     * Unit mode taken from the arguments. 0 means transfer by package (toggle checked); any other
     * value, including the default 2, means primary and accessory units.
     */
    private int bagSaleType;
    /**
     * Optional prefilled amount, shown only when it is non-empty.
     */
    private String quantity;

    private AllStockBean toBean;//调拨调入库位信息
    private AllStockBean fromBean;//调拨调出库位信息

    private InputMethodManager inputMethodManager;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // Both beans must be present in the arguments, because bindData, updateUnitMode and
            // submit read them without checks.
            toBean = (AllStockBean)args.getSerializable("selectGoodsItemToBean");
            fromBean = (AllStockBean) args.getSerializable("selectGoodsItemFromBean");
            // A missing "isBagSale" falls back to 2, so the toggle starts unchecked.
            bagSaleType = args.getInt("isBagSale", 2);
            quantity = args.getString("quantity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_stock_tansfer, container, true);

        ButterKnife.bind(this, view);
        initListeners();
        bindData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width is 80% of the screen, so a 1080 px screen gives 864. y is -screenHeight/12, so
            // a 1920 px screen gives -160, shifting the centered window 160 px toward the top.
            params.width = (int) (AppState.screenWidth * 0.8);
            window.setGravity(Gravity.CENTER);
            params.y = -AppState.screenHeight / 12;

            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        // initListeners makes this fragment the click listener for both buttons; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismissDialog();
                break;
            case R.id.confirm_btn:
                submit();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setListener(OnStockTransferListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps confirm disabled unless the text parses to a positive number. "" and "0.00" disable
     * it, while "0.5" enables it. It also runs when updateUnitMode or bindData set the text, and
     * it guarantees that submit receives non-empty text.
     */
    private TextWatcher confirmEnableWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // 如果输入的数量为空或者0禁用确定按钮
            if (!TextUtils.isEmpty(s)) {
                if(NumberFormatUtil.toDouble(s.toString())>0){
                    confirmBtn.setEnabled(true);
                }else{
                    confirmBtn.setEnabled(false);
                }
            } else {
                confirmBtn.setEnabled(false);
            }
        }
    };

    private void initListeners() {
        // Kept so that dismissDialog can hide the keyboard before closing.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 限制输入的数字位数
        quantityEt.setFilters(new InputFilter[]{NumberFormatUtil.DECIMAL_FILTER});
        // Registered before bindData fills in the prefilled quantity, so that value sets the
        // confirm state too.
        quantityEt.addTextChangedListener(confirmEnableWatcher);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // 监听包装开关的设置，根据选项设置数量栏
        bagSaleTg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateUnitMode(isChecked);
            }
        });
    }

    /**
     * Reformats the current entry for the new mode and updates the unit label. Unchecked mode
     * forces an integer in the bulk unit; checked mode allows decimals in the primary unit. Each
     * setText fires the watcher, so confirm follows the reformatted value.
     */
    private void updateUnitMode(boolean isChecked) {
        String inputNum = quantityEt.getText().toString();

        if (!isChecked) { // 按主辅单位调拨（isBagSale = 2）
            outUnitTv.setText(fromBean.getBulkUnit());//调出库位散装单位

            // 散装数量不能保留小数位
            if (!TextUtils.isEmpty(inputNum)) {
                quantityEt.setText(NumberFormatUtil.formatInteger(inputNum));
            }
            // Integer-only input, matching the integer reformatting just above.
            quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else { // 按包装调拨（isBagSale = 0）
            quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            if (!TextUtils.isEmpty(inputNum)) {
                quantityEt.setText(NumberFormatUtil.formatQuantity(inputNum));
            }

            // Without both a packing quantity and an accessory unit, the unit label is left blank.
            if (GoodsItemHelper.isEitherEmpty(fromBean.getPackingQuantity(), fromBean.getAccessoryUnit())) {
                outUnitTv.setText("");
            } else {
                outUnitTv.setText(fromBean.getPrimaryUnit());
            }
        }
    }

    /**
     * Needs bound views and attached listeners: setChecked below fires updateUnitMode only when
     * the checked state actually changes.
     */
    private void bindData() {
        fromStoreNameTv.setText(fromBean.getName());//调出库位名称
        toStoreNameTv.setText(toBean.getName());//调入库位名称

        if (!TextUtils.isEmpty(quantity)) {
            quantityEt.setText(quantity);
        }

        // 商品多单位使用拆按钮
        if (GoodsItemHelper.isNotEmpty(fromBean.getBulkUnit())) {//调出库位是否有散装单位
            chaiRlLl.setVisibility(View.VISIBLE);
            accessorySaleUnitTv.setText("按" + fromBean.getPrimaryUnit() + "调拨");

            // The toggle starts unchecked, so setChecked(false) fires no callback, and the
            // explicit call below applies the mode in that case. For 0, updateUnitMode runs once
            // through the listener and once here.
            bagSaleTg.setChecked(bagSaleType == 0);
            updateUnitMode(bagSaleType == 0);
        } else {
            // Without a bulk unit there is no mode to choose. The toggle stays unchecked and
            // updateUnitMode is not called, so the entry is not reformatted.
            chaiRlLl.setVisibility(View.GONE);

            if (GoodsItemHelper.isEitherEmpty(fromBean.getPackingQuantity(), fromBean.getAccessoryUnit())) {
                outUnitTv.setText("");
            } else {
                outUnitTv.setText(fromBean.getPrimaryUnit());
            }
        }
        //显示调出库位各单位信息
        fromStoreUnitTv.setText(GoodsItemHelper.buildSpannableGoodsInfo(
                fromBean.getPackingQuantity(),
                fromBean.getAccessoryUnit(),
                "",
                fromBean.getPrimaryUnit(),
                fromBean.getBulkUnit(),
                fromBean.getBulkQuantity()));
        //显示调入库位各单位信息
        toStoreUnitTv.setText(GoodsItemHelper.buildSpannableGoodsInfo(
                toBean.getPackingQuantity(),
                toBean.getAccessoryUnit(),
                "",
                toBean.getPrimaryUnit(),
                toBean.getBulkUnit(),
                toBean.getBulkQuantity()));
    }

    /**
     * Hides the keyboard, adds the host activity to DaggerApplication.activities, then dismisses.
     * Any exception falls back to DialogUtil.dismissFragment with the fragment's TAG.
     */
    public void dismissDialog() {
        try{
            inputMethodManager.hideSoftInputFromWindow(quantityEt.getWindowToken(), 0);
            DaggerApplication.activities.add(this.getActivity());
            this.dismiss();
        }catch (Exception e){
            DialogUtil.dismissFragment(this.getActivity().getSupportFragmentManager(), TAG);

        }

    }

    private void submit() {
        // 输入完成后判断输入数量是否超出库存

        BigDecimal currentQty = new BigDecimal(quantityEt.getText().toString());//输入框的数量

        // In unchecked mode with a bulkQuantity, the entry is multiplied by it before being
        // compared with repertoryQuantity, so entry 3 with bulkQuantity "12" compares 36. This
        // also applies when the toggle row is hidden. In package mode the entry is compared as
        // typed.
        if (!bagSaleTg.isChecked() && !TextUtils.isEmpty(fromBean.getBulkQuantity())) {//如果是主辅单位
            currentQty = new BigDecimal(fromBean.getBulkQuantity()).multiply(currentQty);
        }

        // 超出库存进行提示
        if (currentQty.compareTo((new BigDecimal(fromBean.getRepertoryQuantity()))) > 0 ) {
            if(listener!=null)
            listener.onExceedStock();
            this.dismissDialog();
            return;
        }
        if (listener != null) {
            // Passes the raw entry text, not the scaled amount, with 0 for package mode and 2
            // otherwise, the same codes as "isBagSale".
            listener.onConfirm(quantityEt.getText().toString(),
                    bagSaleTg.isChecked() ? 0 : 2);
        }
        dismissDialog();
    }

    /**
     * Each submit triggers at most one of these callbacks. With no listener set, neither runs, but
     * the dialog still closes.
     */
    public interface OnStockTransferListener {
        void onExceedStock();
        void onConfirm(String inputNum, int packageSaleType);
    }
}
