package com.example.kingnew.other.barcode;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.user.bluetooth.BluetoothHelper;
import com.example.kingnew.user.print.PrintConnectionActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

/**
 * 生成条码标签：选一个有条码的商品，显示 CODE128 条码，按份数在蓝牙小票打印机上打印标签。
 */
public class GenerateBarcodeActivity extends BaseActivity implements View.OnClickListener {
    private List<GoodsItemBean> goodsList = new ArrayList<>();
    private GoodsItemBean selectedGoods;
    private View labelLl;
    private ImageView barcodeIv;
    private EditText copiesEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_barcode);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.print_btn).setOnClickListener(this);
        labelLl = findViewById(R.id.label_ll);
        barcodeIv = (ImageView) findViewById(R.id.barcode_iv);
        copiesEt = (EditText) findViewById(R.id.copies_et);
        ListView goodsLv = (ListView) findViewById(R.id.goods_lv);
        goodsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLabel(goodsList.get(position));
            }
        });
        loadGoods(goodsLv);
    }

    private void loadGoods(final ListView goodsLv) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppState.groupId);
        params.put("start", 0);
        params.put("status", 2);
        params.put("pageSize", Integer.MAX_VALUE);
        NetRequest.requestCommon("goodsitem", "get-all-items-with-page", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    ServerException.checkResponse(response, context);
                    List<GoodsItemBean> goods = JsonUtil.fromJson2(response, new TypeToken<List<GoodsItemBean>>() {
                    }.getType());
                    List<String> names = new ArrayList<>();
                    if (goods != null) {
                        goodsList = goods;
                        for (GoodsItemBean item : goods) {
                            names.add(item.getName() + (TextUtils.isEmpty(codeOf(item)) ? "" : "  " + codeOf(item)));
                        }
                    }
                    goodsLv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                    if (names.isEmpty()) showToast("还没有商品，请先新增商品");
                } catch (ServerException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(ErrorMessages.getErrorMessageOrDefault(error, context, "获取商品列表失败"));
            }
        });
    }

    /** The code typed in the goods data (kept as inputCode), else the one the goods came with. */
    private static String codeOf(GoodsItemBean goods) {
        return TextUtils.isEmpty(goods.getInputCode()) ? goods.getBarCode() : goods.getInputCode();
    }

    private void showLabel(GoodsItemBean goods) {
        if (TextUtils.isEmpty(codeOf(goods))) {
            showToast("该商品没有条码，请先在商品资料中填写条码");
            return;
        }
        Bitmap barcode;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(codeOf(goods), BarcodeFormat.CODE_128, 480, 120);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            barcode = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            showToast("条码只能包含数字和英文字符");
            return;
        }
        selectedGoods = goods;
        barcodeIv.setImageBitmap(barcode);
        ((TextView) findViewById(R.id.goods_name_tv)).setText(goods.getName());
        ((TextView) findViewById(R.id.price_tv)).setText("售价：" + NumberFormatUtil.formatAmount(goods.getPrice()) + " 元");
        ((TextView) findViewById(R.id.barcode_tv)).setText(codeOf(goods));
        labelLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.print_btn:
                if (selectedGoods == null) {
                    showToast("请先选择商品");
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        printLabels();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ErrorMessages.showToastOnContext(context, "权限被拒绝");
                    }
                });
                break;
        }
    }

    /**
     * The bars are drawn by the printer itself: GS k with CODE128 (code set B), the same symbology
     * as the preview, travels inside the text like the printer's other ESC commands.
     */
    private void printLabels() {
        if (!BluetoothHelper.isSavedDeviceBonded()) {
            showToast("未连接蓝牙打印机");
            startActivity(new Intent(context, PrintConnectionActivity.class));
            return;
        }
        int copies = (int) NumberFormatUtil.toDouble(copiesEt.getText().toString());
        if (copies < 1) copies = 1;
        String code = codeOf(selectedGoods);
        String barcodeCommand = "\u001Dh\u0050\u001Dw\u0002\u001DH\u0002\u001Dk\u0049" + (char) (code.length() + 2) + "{B" + code;
        PrintIntentService.PrintCommander commander = new PrintIntentService.PrintCommander();
        for (int i = 0; i < copies; i++) {
            commander.appendSectionTitle(selectedGoods.getName(), false)
                    .appendSectionTitle("售价：" + NumberFormatUtil.formatAmount(selectedGoods.getPrice()) + " 元", false)
                    .appendLine(barcodeCommand)
                    .appendFeedLines(3);
        }
        PrintIntentService.startPrint(context, commander.newLine());
        showToast("已发送到打印机");
    }
}
