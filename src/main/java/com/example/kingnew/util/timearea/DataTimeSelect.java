/*
 * Shows a date picker that starts at the dateTime extra and returns the chosen day as a formatted
 * string plus start and end timestamps. readIntentExtras runs first in onCreate because the
 * picker's starting date and the limit flags come from it. On confirm, the chosen day at 00:00:00
 * is checked against optional limits: after today, not after today, or not before orderTime. A
 * failing check shows a toast and keeps the screen open.
 */
package com.example.kingnew.util.timearea;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;

import java.util.Calendar;

import me.kingnew.zz.R;

public class DataTimeSelect extends BaseActivity {

    protected DatePicker datePicker;
    /**
     * Both fall back to the current time when the extra is missing or 0.
     */
    private long dateTimeMillis, orderTimeMillis;
    private int initYear, initMonth, initDay;
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }

    };
    private boolean todayLimit, beforeTodayLimit, orderTimeLimit; // 用于限制时间

    private boolean keepCurrentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_datatimeselect);
        readIntentExtras();
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backClickListener);
        datePicker = (DatePicker) findViewById(R.id.dpPicker);
        // The picker counts months from 0, so the 1-based parsed month is reduced by one; e.g. a
        // formatted month of 3 becomes 2.
        datePicker.updateDate(initYear, initMonth - 1, initDay);

        Button confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // clearFocus commits any value still being typed into the picker before it is
                // read.
                datePicker.clearFocus();
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(),
                        datePicker.getMonth(), datePicker.getDayOfMonth(),
                        0, 0, 0);
                long timeInMillis = calendar.getTimeInMillis();
                //如果需要精确到小时分钟
                if (keepCurrentTime) {
                    timeInMillis += DateUtil.getOffsetMillis();
                }

                // The day limits compare midnight of the chosen day with the current time. Today's
                // midnight has already passed, so todayLimit rejects today and allows dates from
                // tomorrow on, while beforeTodayLimit allows today and rejects later days.
                if (todayLimit && calendar.getTime().getTime() <= System.currentTimeMillis()) {
                    ErrorMessages.showToastOnContext(context, "仅可选择今天以后的日期");
                    return;
                }
                if (beforeTodayLimit && calendar.getTime().getTime() > System.currentTimeMillis()) {
                    ErrorMessages.showToastOnContext(context, "仅可选择今天以前的日期");
                    return;
                }
                // E.g. with an order opened today at 10:00, picking today without keepCurrentTime
                // gives midnight, which is earlier, so it is rejected.
                if (orderTimeLimit && timeInMillis < orderTimeMillis) {
                    ErrorMessages.showToastOnContext(context, "仅可选择开单以后的日期");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("resultymd", DateFormats.dateFormat.format(calendar.getTime()));
                intent.putExtra("timelong", timeInMillis);
                // The same calendar is reused after formatting to give the day's last second for
                // timelongend.
                calendar.set(datePicker.getYear(),
                        datePicker.getMonth(), datePicker.getDayOfMonth(),
                        23, 59, 59);
                intent.putExtra("timelongend", calendar.getTimeInMillis());
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);//关闭过渡动画
            }
        });
    }


    private void readIntentExtras() {
        //判断传递过来的初始值

        Intent intent = getIntent();

        long nowMillis = System.currentTimeMillis();

        if (intent.hasExtra("dateTime")) {
            dateTimeMillis = intent.getLongExtra("dateTime", nowMillis);
        } else {
            dateTimeMillis = nowMillis;
        }
        // An extra of 0 is treated like a missing one.
        if (dateTimeMillis == 0) dateTimeMillis = nowMillis;

        if (intent.hasExtra("orderTime")) {
            orderTimeMillis = intent.getLongExtra("orderTime", nowMillis);
        } else {
            orderTimeMillis = nowMillis;
        }
        if (orderTimeMillis == 0) orderTimeMillis = nowMillis;

        String year = DateFormats.yearFormat.format(dateTimeMillis);
        String month = DateFormats.monthFormat.format(dateTimeMillis);
        String day = DateFormats.dayFormat.format(dateTimeMillis);
        initYear = Integer.parseInt(year);
        initMonth = Integer.parseInt(month);
        initDay = Integer.parseInt(day);
        //限制时间
        todayLimit = intent.getBooleanExtra("todayLimit", false);
        beforeTodayLimit = intent.getBooleanExtra("beforeTodayLimit", false);
        orderTimeLimit = intent.getBooleanExtra("orderTimeLimit", false);

        keepCurrentTime = intent.getBooleanExtra("keepCurrentTime", false);
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);//关闭过渡动画
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onBackPressed();
        return true;
    }
}
