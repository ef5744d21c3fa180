package com.example.kingnew.report;

import android.app.Activity;
import android.os.Bundle;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;

import me.kingnew.zz.R;

/**
 * Base of the screens with a start/end date picker panel: the panel's titles and button texts, the
 * picked range and its upper limit, and the range check.
 */
public abstract class TimeAboutActivity extends BaseActivity {
    protected Activity activity;
    protected String startTitle;
    protected String endTitle;
    protected String nextStepText;
    protected String confirmText;
    protected long startTime;
    protected long endTime;
    protected long maxEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        startTitle = getString(R.string.time_select_start_time);
        endTitle = getString(R.string.time_select_finish_time);
        nextStepText = getString(R.string.time_select_next);
        confirmText = getString(R.string.time_select_ok);
    }

    /**
     * Shows why and returns true when a date is not picked, the start is after the end, or the end
     * is after max.
     */
    protected boolean isDateRangeInvalid(long start, long end, long max) {
        String message = null;
        if (start == 0 || end == 0) {
            message = "请选择开始时间和结束时间";
        } else if (start > end) {
            message = "开始时间不能晚于结束时间";
        } else if (end > max) {
            message = "结束时间不能晚于今天";
        }
        if (message != null) {
            ErrorMessages.showToastOnContext(context, message);
            return true;
        }
        return false;
    }
}
