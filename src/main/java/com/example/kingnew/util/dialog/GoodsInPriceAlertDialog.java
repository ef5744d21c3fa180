/*
 * Activity that compares this purchase's price with the previous one, both read as strings from
 * the launching intent. OK sets RESULT_OK and closes. Cancel and back close without setting a
 * result, so the caller sees the default cancelled result. Every close path finishes without a
 * transition animation.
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

public class GoodsInPriceAlertDialog extends BaseActivity {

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
    private String lastPrice;
    private String currentPrice;

    /**
     * An empty override, so this hook does nothing for this screen.
     */
    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_in_price_alert);
        ButterKnife.bind(this);
        showPrices();
    }

    private void showPrices() {
        Intent intent = getIntent();
        // Both extras are shown as given, suffixed with 元 and coloured common_red_color.
        lastPrice = intent.getStringExtra("lastGoodsInPrice");
        currentPrice = intent.getStringExtra("currentGoodsInPrice");
        SpannableString priceTxt = NumberFormatUtil.buildColoredText(currentPrice + " 元", true, R.color.common_red_color, android.R.color.transparent, 0);
        SpannableString lastPriceTxt = NumberFormatUtil.buildColoredText(lastPrice + " 元", true, R.color.common_red_color, android.R.color.transparent, 0);
        contentTv.setText("本次进货价：");
        contentTv.append(priceTxt);
        contentTv.append("\n");
        contentTv.append("上次进货价：");
        contentTv.append(lastPriceTxt);
    }

    @Override
    public void onBackPressed() {
        // Closing goes through finish rather than super.onBackPressed, so the transition can be
        // turned off right afterwards.
        finish();
        overridePendingTransition(0, 0);//禁用转场动画
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // The result has to be set before finish runs inside onBackPressed, or the caller
                // would not receive it.
                setResult(RESULT_OK);
                onBackPressed();
                break;
        }
    }
}
