/*
 * Activity shown as a dialog that reuses the price-alert layout to show only a main warning about
 * outbound quantity. The button roles are swapped compared with their ids. `btn_ok`, labelled
 * "取消", just closes the dialog. `btn_cancel`, labelled "去进货", sets RESULT_OK and then closes.
 */
package com.example.kingnew.util.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * 出货数量提示dialog
 */
public class GoodsOutQuantityAlertDialog extends BaseActivity {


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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the price dialog, so the bound ids match that dialog's.
        setContentView(R.layout.dialog_goods_in_price_alert);
        ButterKnife.bind(this);

        setupTexts();
    }

    private void setupTexts() {

        contentMainTv.setText(R.string.goods_out_quantity_alert);
        // The detail line is hidden because this dialog shows only the main message.
        contentTv.setVisibility(View.GONE);
        btnOk.setText("取消");
        btnCancel.setText("去进货");
    }


    /**
     * 返回按键监听
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }


    /*按键点击监听*/
    @Override
    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing without `setResult` leaves RESULT_CANCELED for the caller.
            case R.id.btn_ok: //取消
                onBackPressed();
                break;

            case R.id.btn_cancel: //去进货
                // RESULT_OK here signals that the user chose to go restock.
                setResult(RESULT_OK);
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initStatusBar() {

    }
}
