/*
 * Activity shown as a dialog that reads a newly entered sale unit price and the goods' listed
 * price from its launching Intent and shows both in red. "确认无误" sets RESULT_OK before closing.
 * "修改单价" closes without setting a result, so the caller receives RESULT_CANCELED. Both exits go
 * through `onBackPressed`, which finishes with no transition animation.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

/**
 * 出货单价确认dialog
 * Description  本次销售单价与商品售价对比提示
 */
public class GoodsOutPriceAlertDialog extends BaseActivity {


    @Bind(R.id.content_main_tv)
    TextView contentMainTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.common_dialog_btnLine)
    View commonDialogBtnLine;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.common_dialog_btnLayout)
    LinearLayout commonDialogBtnLayout;

    private String inputPrice; //改价后的金额
    private String originPrice; //商品原售价


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `ButterKnife.bind`, because binding looks up views that
        // only exist after inflation.
        setContentView(R.layout.dialog_goods_in_price_alert);
        ButterKnife.bind(this);

        showPrices();
    }

    private void showPrices() {

        Intent intent = getIntent();

        // Missing extras give null, which string concatenation below renders as "null 元".
        inputPrice = intent.getStringExtra("inputGoodsPrice");
        originPrice = intent.getStringExtra("originGoodsPrice");

        contentMainTv.setText(R.string.goods_out_price_alert);

        SpannableString originPriceMsg = NumberFormatUtil.buildColoredText(originPrice + " 元", true,
                R.color.common_red_color, android.R.color.transparent, 0);
        SpannableString inputPriceMsg = NumberFormatUtil.buildColoredText(inputPrice + " 元", true,
                R.color.common_red_color, android.R.color.transparent, 0);

        // `setText` followed by `append` keeps each span's colouring. With input "12.5" and origin
        // "15", the first line reads "本次销售单价：12.5 元" and the second reads "商品售价：15 元".
        contentTv.setText("本次销售单价：");
        contentTv.append(inputPriceMsg);
        contentTv.append("\n");
        contentTv.append("商品售价：");
        contentTv.append(originPriceMsg);

        btnOk.setText("确认无误");
        btnCancel.setText("修改单价");
    }


    /**
     * 返回按键监听
     */
    @Override
    public void onBackPressed() {
        finish();
        // Called after `finish` so the closing dialog disappears without an exit animation.
        overridePendingTransition(0, 0);
    }


    /*按键点击监听*/
    @Override
    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: //确认无误
                // The result must be set before finishing, otherwise the caller never receives
                // RESULT_OK.
                setResult(RESULT_OK);
                onBackPressed();
                break;

            case R.id.btn_cancel: //修改单价
                // No result is set here, so the launching screen gets the default RESULT_CANCELED.
                onBackPressed();
                break;

            default:
                break;
        }
    }


    /**
     * Overridden with an empty body, so no status bar work is done for this dialog.
     */
    @Override
    protected void initStatusBar() {

    }
}
