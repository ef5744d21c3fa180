/*
 * Shows the service agreement rule screen and lets the user reach the apply form only with the
 * checkbox ticked. onCreate binds the views and then calls bindListeners. bindListeners routes the
 * three click targets to onClick and makes the checkbox enable or disable balanceAccountBtn as it
 * changes. Clicking rule_tv opens the agreement dialog, and clicking the button opens
 * PublicApplyActivity only when the box is ticked.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

public class CapitalAccountRuleActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.rule_checkbox)
    CheckBox ruleCheckbox;
    @Bind(R.id.rule_tv)
    TextView ruleTv;
    @Bind(R.id.rule_ll)
    LinearLayout ruleLl;
    @Bind(R.id.balance_account_btn)
    Button balanceAccountBtn;
    private static final int REQUEST_AGREEMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_account_rule);
        ButterKnife.bind(this);
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rule_tv:
                Intent intent1 = new Intent(context, CollectionServiceAgreementDialogActivity.class);
                startActivityForResult(intent1, REQUEST_AGREEMENT);
                break;
            case R.id.balance_account_btn:
                // The checked test is repeated here because the listener changes the button's
                // enabled state only once the box has been toggled; before the first toggle that
                // state comes from the layout.
                if (!ruleCheckbox.isChecked()){
                    showToast("请先阅读并勾选服务协议");
                }else{
                    Intent intent = new Intent(context, PublicApplyActivity.class);
                    // Started without a result, unlike in CapitalAccountActivity, so this screen
                    // does not react when the apply form closes.
                    startActivity(intent);
                }
                break;
        }
    }

    private void bindListeners() {
        backBtn.setOnClickListener(this);
        balanceAccountBtn.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        ruleCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enables the button when ticked and disables it when cleared, so its state
                // matches the checkbox from the first toggle on.
                if (isChecked) {
                    balanceAccountBtn.setEnabled(true);

                } else {
                    balanceAccountBtn.setEnabled(false);
                }
            }
        });
    }
}
