/*
 * Settings screen that fills its switches from AppState, writes changes back to AppState,
 * StoreManager or the SharedPreferences file named by Constants.SP_NAME_COMPANY, and opens the
 * detail screens wired in onCreate. The gesture lock switch is resynced in every onResume, because
 * the pattern itself is saved in SetLockAcitivity, which the switch opens. Leaving the screen goes
 * through onBackPressed or logout, and each returns RESULT_OK with one boolean extra so the caller
 * can tell a logout from a changed store filter.
 */
package com.example.kingnew.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.model.Constants;
import com.example.kingnew.other.message.MessageHistoryActivity;
import com.example.kingnew.other.message.MessageRemindSetActivity;
import com.example.kingnew.user.about.AccountingRemindSetActivity;
import com.example.kingnew.user.about.CustomerIntegralSetActivity;
import com.example.kingnew.user.aboutuser.ModifyPhoneNumerActivity;
import com.example.kingnew.user.aboutuser.SetUserPasswordActivity;
import com.example.kingnew.user.clean.CleanDataActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.user.print.PrintSetupActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.StoreManager;

import me.kingnew.zz.R;

/**
 * 设置。返回 RESULT_OK，extras: loginout 已退出登录, showAssiantOnlyChanged 改过"只显示我是店员的店铺"
 */
public class KingnewSetting extends BaseActivity implements View.OnClickListener {
    private ToggleButton negativeSaleTb;
    private ToggleButton assistantOnlyTb;
    private ToggleButton gestureLockTb;
    /**
     * Set by the assistant-only switch and never reset, so toggling it on and then off again still
     * reports true when the screen closes.
     */
    private boolean showAssiantOnlyChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kingnew_setting);
        negativeSaleTb = (ToggleButton) findViewById(R.id.negative_sale_tb);
        assistantOnlyTb = (ToggleButton) findViewById(R.id.assistant_only_tb);
        gestureLockTb = (ToggleButton) findViewById(R.id.gesture_lock_tb);
        // Each id here also needs a case in onClick, or a tap on that view does nothing.
        int[] ids = {R.id.back_btn, R.id.print_set_tv, R.id.accounting_remind_tv, R.id.integral_set_tv,
                R.id.message_remind_tv, R.id.sms_history_tv, R.id.modify_phone_tv, R.id.set_password_tv, R.id.clean_data_tv,
                R.id.login_out_btn};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        // The state is set before the listener is attached, so filling the switch from AppState
        // does not echo a save back to StoreManager.
        negativeSaleTb.setChecked(AppState.negativeStockAllowed);
        negativeSaleTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StoreManager.updateNegativeSaleSetting(isChecked);
            }
        });
        assistantOnlyTb.setChecked(AppState.showAssistantStoresOnly);
        assistantOnlyTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // AppState changes for this session, and the "showAssiantOnly" preference keeps
                // the choice across restarts; the flag tells the caller to refresh its store list.
                AppState.showAssistantStoresOnly = isChecked;
                getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit()
                        .putBoolean("showAssiantOnly", isChecked).apply();
                showAssiantOnlyChanged = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock screen may have set a gesture meanwhile, so the switch follows AppState.gestureLockPattern.
        gestureLockTb.setOnCheckedChangeListener(null);
        gestureLockTb.setChecked(!TextUtils.isEmpty(AppState.gestureLockPattern));
        gestureLockTb.setOnCheckedChangeListener(gestureLockListener);
    }

    /**
     * A field initializer, so it already exists when onResume first attaches it after onCreate.
     */
    private final CompoundButton.OnCheckedChangeListener gestureLockListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Turning the switch on only opens set mode (locktype 4); if the user backs out
                // without saving, AppState.gestureLockPattern stays empty and the next onResume
                // turns the switch off again.
                Intent intent = new Intent(context, SetLockAcitivity.class);
                intent.putExtra("locktype", 4);
                startActivity(intent);
            } else {
                // Switching off clears both the in-memory pattern and the stored one, which lives
                // under the user id key that SetLockAcitivity writes.
                AppState.gestureLockPattern = "";
                SharedPreferences.Editor editor = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit();
                editor.putString(AppState.userId, "");
                editor.apply();
                ErrorMessages.showToastOnContext(context, "已关闭屏幕锁");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.print_set_tv:
                startActivity(new Intent(context, PrintSetupActivity.class));
                break;
            case R.id.accounting_remind_tv:
                startActivity(new Intent(context, AccountingRemindSetActivity.class));
                break;
            case R.id.integral_set_tv:
                startActivity(new Intent(context, CustomerIntegralSetActivity.class));
                break;
            case R.id.message_remind_tv:
                startActivity(new Intent(context, MessageRemindSetActivity.class));
                break;
            case R.id.sms_history_tv:
                startActivity(new Intent(context, MessageHistoryActivity.class));
                break;
            case R.id.modify_phone_tv:
                startActivity(new Intent(context, ModifyPhoneNumerActivity.class));
                break;
            case R.id.set_password_tv:
                startActivity(new Intent(context, SetUserPasswordActivity.class));
                break;
            case R.id.clean_data_tv:
                startActivity(new Intent(context, CleanDataActivity.class));
                break;
            case R.id.login_out_btn:
                // Logout runs only after the user confirms; the cancel button just closes the
                // dialog.
                new AlertDialog.Builder(context).setMessage("确定退出登录吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Deletes the stored user, clears the store info and the VIP flag, then finishes with the
     * "loginout" extra; this path skips onBackPressed, so showAssiantOnlyChanged is not returned
     * with it.
     */
    private void logout() {
        AreaRepository.getInstance(context).deleteUser();
        StoreManager.clearStoreInfo();
        AppState.vipFlag = false;
        Intent data = new Intent();
        data.putExtra("loginout", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("showAssiantOnlyChanged", showAssiantOnlyChanged);
        setResult(RESULT_OK, data);
        finish();
    }
}
