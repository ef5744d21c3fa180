/*
 * Shows the result screen after SMS credits are bought with wallet change: it displays the paid
 * amount carried in the launching intent and offers three ways out. onCreate binds the views
 * before wiring the buttons and filling in the amount, since both steps use the bound fields.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * 充值成功
 */

public class ChargeSucceedActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.lq_amount_tv)
    TextView lqAmountTv;
    @Bind(R.id.go_history_btn)
    Button goHistoryBtn;
    @Bind(R.id.go_main_btn)
    Button goMainBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_succeed);
        ButterKnife.bind(this);
        checkAppUpdate();
        initComponent();
    }

    /**
     * Despite its name, this only makes the activity the click listener for the three buttons.
     */
    private void checkAppUpdate() {
        idBtnback.setOnClickListener(this);
        goHistoryBtn.setOnClickListener(this);
        goMainBtn.setOnClickListener(this);
    }

    private void initComponent() {
        Intent intent = getIntent();
        // The amount arrives as the WalletAmount extra set by MessageChargeActivity.payByWallet;
        // without it the default 0 shows as "￥ 0.0 元", and 12.5 shows as "￥ 12.5 元".
        double amount = intent.getDoubleExtra("WalletAmount", 0);
        lqAmountTv.setText("￥ "+amount+" 元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:// 即返回
                finish();
                break;
            case R.id.go_history_btn:// 查看零钱历史页
                // Finishing after opening the history page keeps Back from returning to this
                // screen.
                Intent intent = new Intent(context,MessageChargeHistoryActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.go_main_btn:// 即回到主界面
                finish();
                break;
        }
    }
}
