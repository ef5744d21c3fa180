/*
 * Shows the common dialog layout as a missed-sign-in warning; 去签到 opens DailyAttendanceActivity,
 * and both buttons close the dialog. On creation it records today's date in AppState and under
 * lastShowAttendDialogLeakageDay in the Constants.SP_NAME_COMPANY preferences.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.other.attend.DailyAttendanceActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

/**
 * 漏签提醒：连续签到即将中断，去签到打开签到页。显示的日期记入偏好 lastShowAttendDialogLeakageDay。
 */
public class AttendLeakageDialog extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_dialog);
        ((TextView) findViewById(R.id.common_dialog_title)).setText("签到提醒");
        ((TextView) findViewById(R.id.common_dialog_content)).setText("你昨天没有签到，今天再不签到连续签到天数将清零！");
        ((TextView) findViewById(R.id.common_dialog_ok)).setText("去签到");
        ((TextView) findViewById(R.id.common_dialog_cancel)).setText("关闭");
        findViewById(R.id.common_dialog_ok).setOnClickListener(this);
        findViewById(R.id.common_dialog_cancel).setOnClickListener(this);

        // Only the date is stored here; unlike AttendDialog there is no show count, and the key
        // differs, so the two dates never overwrite each other.
        AppState.lastAttendLeakageDialogDay = DateFormats.dateFormat.format(System.currentTimeMillis());
        getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit()
                .putString("lastShowAttendDialogLeakageDay", AppState.lastAttendLeakageDialogDay).apply();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_dialog_ok) {
            startActivity(new Intent(context, DailyAttendanceActivity.class));
        }
        finish();
    }

    /**
     * Overridden empty, so whatever BaseActivity does in initStatusBar is skipped here, as in the
     * other dialogs.
     */
    @Override
    protected void initStatusBar() {
    }
}
