/*
 * Shows the amount of a just-created return order and returns to the caller with a success flag.
 * onCreate binds the views and fills the amount from the launching intent, keeping accountId for
 * later. The detail button opens the order's goods-out screen with that id. Both back buttons and
 * the system back key end in onBackPressed.
 */
package com.example.kingnew.basis.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

/**
 * 退货下订单成功
 */
public class CustomerReturnaccountAddSuccessActivity extends BaseActivity {

    /**
     * Read from the intent in showAccountAmount; it is only passed on when the detail screen is
     * opened.
     */
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerreturnacccountaddsuccess);
        ButterKnife.bind(this);
        showAccountAmount();
    }

    //数据刷新
    private void showAccountAmount() {
        Intent intent = getIntent();
        // A missing "account" extra becomes 0, shown as the formatted zero amount.
        double account = intent.getDoubleExtra("account",0);
        accountId = intent.getStringExtra("accountId");
        StringBuffer numStr = new StringBuffer();
        // Builds the label as "¥ <formatted amount> 元".
        numStr.append("¥ ").append(NumberFormatUtil.formatAmount(account)).append(" 元");
        accountTv.setText(numStr);
    }

    @Override
    @OnClick({R.id.btn_back2, R.id.id_btnback, R.id.btn_detail})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back2:
            // Both back buttons fall through to onBackPressed, so they return the same result as
            // the system back key.
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.btn_detail: //查看订单详情
                Intent intent = new Intent(context, CustomerGoodsoutCountActivity.class);
                // The detail screen gets the id saved in showAccountAmount; it is null if the
                // intent had no "accountId".
                intent.putExtra("accountId",accountId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every way out of this screen sets RESULT_OK with issuccess true, so the caller can
        // refresh no matter which exit was used.
        Intent intent = new Intent();
        intent.putExtra("issuccess",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.account_tv)
    TextView accountTv;
    @Bind(R.id.btn_back2)
    Button btnBack2;
    @Bind(R.id.btn_detail)
    Button btnDetail;
}
