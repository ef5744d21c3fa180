/*
 * Screen for editing the points rule: how much spending, and how many points for it. onCreate
 * fills both fields from AppState before it wires the buttons. Confirm checks the two texts,
 * writes them into AppState as longs, and starts IntegralHelper.saveIntegral to store them, then
 * closes at once.
 */
package com.example.kingnew.user.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

/**
 * 会员积分设置界面。
 */
public class CustomerIntegralSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.determine_btn)
    Button determineBtn;
    @Bind(R.id.input_consume_et)
    ClearableEditText inputConsumeEt;
    @Bind(R.id.input_integral_et)
    ClearableEditText inputIntegralEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_integral_set);
        ButterKnife.bind(this);
        // The fields are filled before the listeners are attached, so the first display reflects
        // AppState and not empty text.
        showIntegralSettings();
        setListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.determine_btn:
                // The only texts rejected are an empty one (by NumberFormatUtil.isEmpty) and the
                // exact string "0". Any other trimmed text is passed to Long.parseLong below.
                if (!NumberFormatUtil.isEmpty(inputConsumeEt.getText().toString().trim())
                        && !NumberFormatUtil.isEmpty(inputIntegralEt.getText().toString().trim())
                        && !inputConsumeEt.getText().toString().trim().equals("0")
                        && !inputIntegralEt.getText().toString().trim().equals("0")) {
                    // The consume amount goes into AppState.pointsSpendUnit and the integral amount into
                    // AppState.pointsPerSpendUnit. IntegralHelper.saveIntegral persists them on a background
                    // task, and finish() does not wait for it.
                    AppState.pointsSpendUnit = Long.parseLong(inputConsumeEt.getText().toString().trim());
                    AppState.pointsPerSpendUnit = Long.parseLong(inputIntegralEt.getText().toString().trim());
                    IntegralHelper.saveIntegral(context);
                    finish();
                } else {
                    // On rejected input the screen stays open and AppState is left unchanged.
                    ErrorMessages.showToastOnContext(context, "请输入合理的数值");
                }
                break;
        }
    }

    private void setListeners() {
        backBtn.setOnClickListener(this);
        determineBtn.setOnClickListener(this);
    }

    private void showIntegralSettings() {
        // Appending "" turns the long into its decimal text. For example, 10 becomes "10".
        inputConsumeEt.setText(AppState.pointsSpendUnit + "");
        inputIntegralEt.setText(AppState.pointsPerSpendUnit + "");
    }
}
