/*
 * Builds a stocktake entry: the user picks one goods item, enters the counted quantity and an
 * optional note, and saves it to the server. Goods can arrive in the launching Intent or from
 * GoodsitemSelectActivity via onActivityResult. Both paths go through fillGoods, which reads the
 * "goodmes" JSON extra. Saving checks that an item and a quantity are present, sends them with a
 * timestamp in seconds, and on success sets RESULT_OK and closes.
 */
package com.example.kingnew.repertory.stocktake;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建盘点单：选中商品（goodmes）填写实际库存，保存后库存按盘点数调整。
 */
public class GoodsstocktakeAddActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the item picker's result.
     */
    private static final int REQUEST_ITEM_SELECT = 1;

    private TextView goodsNameTv;
    private TextView unitTv;
    private EditText quantityEt;
    private EditText descriptionEt;
    private View saveBtn;
    /**
     * Null until fillGoods reads a goods JSON; saveStocktake refuses to send without it.
     */
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsstocktake_add);
        goodsNameTv = (TextView) findViewById(R.id.goods_name_tv);
        unitTv = (TextView) findViewById(R.id.unit_tv);
        quantityEt = (EditText) findViewById(R.id.quantity_et);
        descriptionEt = (EditText) findViewById(R.id.description_et);
        saveBtn = findViewById(R.id.save_btn);
        findViewById(R.id.back_btn).setOnClickListener(this);
        goodsNameTv.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        fillGoods(getIntent());
    }

    private void fillGoods(Intent data) {
        // With no extra there is nothing to fill, so the fields keep their previous values.
        if (data == null || !data.hasExtra("goodmes")) {
            return;
        }
        try {
            JSONObject goods = new JSONObject(data.getStringExtra("goodmes"));
            // optString returns "" for a missing itemId, which saveStocktake treats the same as no
            // selection.
            itemId = goods.optString("itemId");
            goodsNameTv.setText(goods.optString("name"));
            unitTv.setText(goods.optString("primaryUnit"));
        } catch (JSONException e) {
            showToast("获取商品失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.goods_name_tv:
                Intent intent = new Intent(context, GoodsitemSelectActivity.class);
                intent.putExtra("returngood", true);
                intent.putExtra("finishAfterChoose", true);
                intent.putExtra("flag", Constants.TBMES_NUMBER_STOCK_ADD);
                // The picker is started for a result under REQUEST_ITEM_SELECT, and the Intent it
                // returns is read for "goodmes" by fillGoods.
                startActivityForResult(intent, REQUEST_ITEM_SELECT);
                break;
            case R.id.save_btn:
                saveStocktake();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ITEM_SELECT && resultCode == RESULT_OK) {
            fillGoods(data);
        }
    }

    private void saveStocktake() {
        if (TextUtils.isEmpty(itemId)) {
            showToast("请选择商品");
            return;
        }
        // Only emptiness is checked here; the text is sent as typed, without numeric parsing.
        if (TextUtils.isEmpty(quantityEt.getText())) {
            showToast("请输入实际库存");
            return;
        }
        // Disabled while the request is in flight to block duplicate saves; both callbacks enable
        // it again.
        saveBtn.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("itemId", itemId);
        params.put("checkQuantity", quantityEt.getText().toString());
        params.put("description", descriptionEt.getText().toString());
        // Seconds, not milliseconds: for example, 1,700,000,000,123 ms becomes 1,700,000,000.
        params.put("billDate", System.currentTimeMillis() / 1000);
        // An empty JSON object, sent as a string.
        params.put("serviceContext", "{}");
        NetRequest.requestCommon("goodsstocktake", "add-goods-stocktake", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                saveBtn.setEnabled(true);
                try {
                    ServerException.checkResponse(response, context);
                    showToast("盘点成功");
                    setResult(RESULT_OK);
                    finish();
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (JSONException e) {
                    // A malformed body goes through onError, which shows its toast with "盘点失败" as
                    // the fallback.
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                saveBtn.setEnabled(true);
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "盘点失败"));
            }
        });
    }
}
