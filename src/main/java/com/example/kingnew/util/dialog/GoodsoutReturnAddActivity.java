/*
 * Runs a dialog-styled form for returning one sold goods line. It reads the goods JSON, the sold
 * quantity and two list positions from the launching intent, prefills unit price and quantity, and
 * keeps a running total. For bulk sales that have a bulk unit, a toggle switches between the bulk
 * unit and the primary unit, rescaling the price and the quantity limit. Submit hands the return
 * back as JSON with RESULT_OK. The back button, the system back key and a tap outside all end in
 * the overridden finish, which returns RESULT_OK with a backnull flag instead.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.math.BigDecimal;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 商品退货添加
 *
 */

public class GoodsoutReturnAddActivity extends BaseActivity{

    @Bind(R.id.title)
    TextView title;//标题  商品名称
    @Bind(R.id.title_Unit)
    TextView titleUnit;//标题单位
    @Bind(R.id.bag_sale_tv)
    TextView bagSaleTv;
    @Bind(R.id.bag_sale_tg)
    ToggleButton bagSaleTg;
    @Bind(R.id.bag_sale_rl)
    RelativeLayout bagSaleRl;
    @Bind(R.id.price)
    EditText priceEt;//价格
    @Bind(R.id.quantity)
    EditText quantityEt;//数量
    @Bind(R.id.outUnit)
    TextView outUnit;//价格数量单位
    @Bind(R.id.outUnitandyuan)
    TextView outUnitandyuan;//价格后面的元

    @Bind(R.id.countprice)
    TextView countprice;//总价
    @Bind(R.id.goodsoutreturnbtn)
    Button goodsoutreturnbtn;//提交
    @Bind(R.id.btnback)
    Button btnback;//返回

    private String goodsName;//商品名称
    private String packingQuantity;//件规格
    private String accessoryUnit;//辅助单位
    private String primaryUnit;//主单位
    private String bulkUnit;//散装单位
    private String bulkQuantity;//散装数量


    private String itemId;//商品id
    /**
     * Read from the launch intent (default 0) and passed back unchanged in the result intent.
     */
    private int position;
    /**
     * Starts from the goods JSON's bagSale. The toggle rewrites it to 0 for the primary unit or 2
     * for the bulk unit, and its current value is returned as bagSale.
     */
    private int bagSaleType;//销售类型
    //销售数量
    private double saleQuantity;

    /**
     * Stays true until a submit passes validation. finish reads it to decide whether to overwrite
     * the result with the backnull intent.
     */
    private boolean sendCancelResult=true;

    /**
     * Like position, copied from the intent into the result without change.
     */
    private int groupPosition;

    /**
     * Empties the touched field so the user can type a fresh value.
     */
    private View.OnTouchListener clearOnTouchListener = new View.OnTouchListener(){

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // This runs for every touch event (down, move and up). Clearing triggers the watcher,
            // which returns early on empty text, so the total keeps its last value.
            if (view instanceof EditText) {
                ((EditText)view).setText("");
            }

            // Returning false lets the EditText still take the touch for focus and cursor
            // placement.
            return false;
        }
    };

    //提交
    private View.OnClickListener submitListener = new View.OnClickListener() {
        // Checks run in this order: an empty price or a lone '.', the same for quantity, quantity
        // above saleQuantity, then quantity zero. Each failure shows a toast and stops. For
        // example, with saleQuantity 5 an entry of 6 is refused and 5 passes.
        @Override
        public void onClick(View view) {

            //判断可用数量和录入数量
            if (priceEt.getText().toString().equals("")||priceEt.getText().toString().equals("."))
            {
                ErrorMessages.showToastOnContext(context,"请输入单价");
                return;
            }
            if (quantityEt.getText().toString().equals("")||quantityEt.getText().toString().equals("."))
            {
                ErrorMessages.showToastOnContext(context,"请输入数量");
                return;
            }
            if (Double.parseDouble(quantityEt.getText().toString())>saleQuantity)
            {
                ErrorMessages.showToastOnContext(context,"退货数量不能大于销售数量");
                return;
            }
            if (Double.parseDouble(quantityEt.getText().toString())==0)
            {
                ErrorMessages.showToastOnContext(context,"退货数量不能为0");
                return;
            }
            // This check has no return, so a zero price only warns and the return is still
            // submitted.
            if (Double.parseDouble(priceEt.getText().toString())==0)
            {
                ErrorMessages.showToastOnContext(context,"所选商品单价为0");
            }

            try
            {
                // Price and quantity go out as the strings typed, and outUnit as the unit text
                // currently shown; type is always 1.
                JSONObject outMes =new JSONObject();

                outMes.put("itemId",itemId);
                outMes.put("outUnit",outUnit.getText().toString());
                outMes.put("price",priceEt.getText().toString());
                outMes.put("quantity",quantityEt.getText().toString());
                outMes.put("type",1);

                outMes.put("goodsname",goodsName);


                // Result extras are the JSON under goodsoutmes, plus position, bagSale (after any
                // toggle) and groupPosition.
                Intent returnIntent =new Intent();
                returnIntent.putExtra("goodsoutmes",outMes.toString());
                returnIntent.putExtra("position", position);
                returnIntent.putExtra("bagSale", bagSaleType);
                returnIntent.putExtra("groupPosition", groupPosition);
                setResult(RESULT_OK, returnIntent);
                // Cleared before finish so the overridden finish keeps this result instead of
                // replacing it with the backnull intent.
                sendCancelResult=false;
                finish();

            } catch (JSONException e) {

                ErrorMessages.showToastOnContext(context, "添加商品失败");
            }


        }
    };

    /**
     * Sets the same backnull result that finish would set anyway while sendCancelResult is still
     * true.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent retureIntent =new Intent();
            retureIntent.putExtra("backnull",true);
            setResult(RESULT_OK, retureIntent);
            finish();
        }
    };


    /**
     * Shared by both fields, so editing either one recomputes the total.
     */
    private TextWatcher quantityPriceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // While either field is empty or just '.', there is nothing parseable and the
            // previously shown total stays.
            if (priceEt.getText().toString().equals("")||priceEt.getText().toString().equals("."))
            {
                return;
            }
            if (quantityEt.getText().toString().equals("")||quantityEt.getText().toString().equals("."))
            {
                return;
            }

            // BigDecimal keeps the product exact. For example, price 2.5 times quantity 4 gives
            // 10.0 before formatQuantity formats it for display.
            BigDecimal  price=new BigDecimal(priceEt.getText().toString());
            BigDecimal quantity=new BigDecimal(quantityEt.getText().toString());
            String priceCountString =price.multiply(quantity).toString();
            countprice.setText(NumberFormatUtil.formatQuantity(priceCountString));
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog calls finish, so it also returns the backnull result.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutreturnadd);

        ButterKnife.bind(this);

        // Listeners and filters are attached before fillReturnForm fills the fields, so the initial
        // setText calls already compute the total through the watcher.
        setListeners();
        fillReturnForm();
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    private void setListeners(){

        goodsoutreturnbtn.setOnClickListener(submitListener);
        btnback.setOnClickListener(backListener);
        priceEt.addTextChangedListener(quantityPriceWatcher);
        priceEt.setOnTouchListener(clearOnTouchListener);
        quantityEt.addTextChangedListener(quantityPriceWatcher);
        quantityEt.setOnTouchListener(clearOnTouchListener);
        // setFilters replaces any filters declared in the layout, so DECIMAL_FILTER alone governs
        // what each field accepts.
        priceEt.setFilters(new InputFilter[]{NumberFormatUtil.DECIMAL_FILTER});
        quantityEt.setFilters(new InputFilter[]{NumberFormatUtil.DECIMAL_FILTER});
    }

    /**
     * Loads the launch data and sets titles, units, input types and prefilled values. The two
     * setText calls on price and quantity also produce the first total through the watcher.
     */
    private void fillReturnForm(){
        try {
            Intent intent =getIntent();
            JSONObject goodsMes =new JSONObject(intent.getStringExtra("goodsmes"));
            // The sold quantity becomes the upper limit that submit enforces on the return
            // quantity.
            saleQuantity = NumberFormatUtil.toDouble(intent.getStringExtra("quantity"));
            position=intent.getIntExtra("position", 0);

            bagSaleType = goodsMes.optInt("bagSale");

            primaryUnit = goodsMes.optString("primaryUnit", "");
            accessoryUnit =goodsMes.optString("accessoryUnit", "");
            goodsName =goodsMes.optString("goodsName", "");
            packingQuantity =goodsMes.optString("packingQuantity", "");
            bulkUnit = goodsMes.optString("bulkUnit", "");
            bulkQuantity = goodsMes.optString("bulkQuantity", "");
            // get throws JSONException when itemId is missing. The catch then shows a toast,
            // leaving the fields read so far set and the views unfilled.
            itemId=goodsMes.get("itemId").toString();
            groupPosition = intent.getIntExtra("groupPosition", 0);

            //不存在单位换算的情况
            if(GoodsItemHelper.isEitherEmpty(packingQuantity, accessoryUnit)){
                titleUnit.setText("");
                if(!TextUtils.isEmpty(primaryUnit)){
                    title.setText(goodsName + " (" + primaryUnit + ")");
                }else{
                    title.setText(goodsName);
                }
                quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                // getString requires a price; a missing one lands in the catch like a missing
                // itemId.
                String goodsPrice=goodsMes.getString("price");
                priceEt.setText(NumberFormatUtil.formatPrice(goodsPrice));
                quantityEt.setText(NumberFormatUtil.formatQuantity(saleQuantity));
                outUnitandyuan.setText("元");
                return;
            }

            String goodsPrice=goodsMes.getString("price");
            //商品交易实际单位
            String outUnits = GoodsItemHelper.getSaleUnit(bagSaleType, primaryUnit, accessoryUnit, bulkUnit);

            // The unit toggle row is shown, and its listener attached, only for bagSale 2 with a
            // non-empty bulk unit. In every other case bagSaleType keeps its JSON value.
            if (bagSaleType == 2 && !TextUtils.isEmpty(bulkUnit)) {
                bagSaleRl.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder()
                        .append("按").append(primaryUnit).append("退货");
                bagSaleTv.setText(builder);
                bagSaleTg.setOnCheckedChangeListener(bagSaleCheckListener);
            }

            outUnit.setText(outUnits);
            outUnitandyuan.setText("元" + "/" + outUnits);
            title.setText(goodsName);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(primaryUnit)) {
                // Builds the conversion label. For example, packingQuantity 12, accessoryUnit
                // bottle and primaryUnit case read as (12 bottle/case), followed by separator,
                // bulkQuantity, primary/bulk when a bulk unit exists. Nothing is shown without a
                // primary unit.
                builder.append("(").append(NumberFormatUtil.formatQuantity(packingQuantity)).append(" ")
                        .append(accessoryUnit).append("/").append(primaryUnit);
                if (!TextUtils.isEmpty(bulkUnit)) {
                    builder.append(" ").append(NumberFormatUtil.getSeparator()).append(" ")
                            .append(bulkQuantity).append(" ").append(primaryUnit).append("/").append(bulkUnit);
                }
                builder.append(")");
            }
            titleUnit.setText(builder);

            priceEt.setText(NumberFormatUtil.formatPrice(goodsPrice));
            quantityEt.setText(NumberFormatUtil.formatQuantity("" + saleQuantity));
            // Bulk sales (type 2) ask for whole-number quantities; every other type also allows
            // decimals.
            int inputType = bagSaleType == 2
                    ? InputType.TYPE_CLASS_NUMBER
                    : InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
            quantityEt.setInputType(inputType);

        } catch (JSONException e) {
            ErrorMessages.showToastOnContext(context, "初始化数据错误");
        }
    }

    /**
     * Sends the back key through finish so it sets the same backnull result as the other exits.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // Only exits other than a successful submit reach this, and they all return RESULT_OK with
        // backnull rather than RESULT_CANCELED.
        if(sendCancelResult){
            Intent retureIntent =new Intent();
            retureIntent.putExtra("backnull",true);
            setResult(RESULT_OK, retureIntent);
        }
        super.finish();
    }

    private CompoundButton.OnCheckedChangeListener bagSaleCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means return by the primary unit (type 0); unchecked returns to the bulk
            // unit (type 2).
            bagSaleType = isChecked ? 0 : 2;

            String units = isChecked ? primaryUnit : bulkUnit;
            outUnitandyuan.setText("元" + "/" + units);
            outUnit.setText(units);

            String priceString = priceEt.getText().toString();
            // A price that is not numeric is treated as 0 for the rescaling.
            if (!NumberFormatUtil.isNumeric(priceString)) {
                priceString = "0";
            }
            BigDecimal price = new BigDecimal(priceString);
            BigDecimal quantity = new BigDecimal(saleQuantity);
            BigDecimal packQuantity;

            if (NumberFormatUtil.isNumeric(bulkQuantity)) {
                packQuantity = new BigDecimal(bulkQuantity);
            } else {
                packQuantity = new BigDecimal(1);
            }

            // A zero, missing or non-numeric bulk quantity falls back to 1, which keeps the
            // divisions below from dividing by zero.
            if (packQuantity.doubleValue() == 0) {
                packQuantity = new BigDecimal(1);
            }

            String newPriceString = "";
            // Example with bulkQuantity 4: checking turns price 12 into 3.0000 (HALF_EVEN, 4
            // places) before formatting, and a sold limit of 5 into 20. Unchecking turns price 3
            // into 12 and a limit of 20 into 5.0000 (HALF_UP).
            if (isChecked) {
                quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                // 切换到按主单位退货，单价 = 原单价 / 散装数量， 销售数量 = 原销售数量 * 散装数量
                if (NumberFormatUtil.isNumeric(priceString)) {
                    newPriceString = NumberFormatUtil.formatQuantity(
                            price.divide(packQuantity, 4, BigDecimal.ROUND_HALF_EVEN).toString());
                }
                saleQuantity = quantity.multiply(packQuantity).doubleValue();
            } else {

                quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Before switching back to whole-number input, the quantity text is rewritten with
                // extractNumber's result.
                String quantityStripped = NumberFormatUtil.extractNumber(quantityEt.getText().toString());
                quantityEt.setText(quantityStripped);

                // 切换到按散装单位退货，单价 = 原单价 * 散装数量， 销售数量 = 原销售数量 / 散装数量
                if (NumberFormatUtil.isNumeric(priceString)) {
                    newPriceString = NumberFormatUtil.formatQuantity(price.multiply(packQuantity).toString());
                }
                saleQuantity = quantity.divide(packQuantity, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            // Setting the new price fires the watcher, so the total is recomputed with the current
            // quantity. Only the saleQuantity limit is rescaled, not the quantity field.
            priceEt.setText(newPriceString);

        }
    };
}
