/*
 * Shows one wheel of town names passed in the zhenDatas string array and returns the chosen name
 * together with its wheel position. The CurrentZhenName extra, when present, preselects the
 * matching entry; otherwise the first name is selected.
 */
package com.example.kingnew.util.timearea;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.common.NumberFormatUtil;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.kingnew.zz.R;

/**
 * 加载具体的镇或是区
 */
public class City_ZhenSelect extends BaseActivity {

    private WheelView zhenWheel;

    protected String[] zhenNames;
    protected String selectedZhen = "";
    protected int selectedZhenIndex = 0;
    protected int zhenCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_city_zhenselect);
        zhenWheel = (WheelView) findViewById(R.id.id_zhen);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // zhenDatas must be present, and it must be non-empty when no preset name is given,
        // because the first entry is then read.
        zhenNames = extras.getStringArray("zhenDatas");
        zhenWheel.setViewAdapter(new ArrayWheelAdapter<>(this, zhenNames));
        Intent launchIntent = getIntent();
        if (launchIntent.hasExtra("CurrentZhenName")) {
            selectedZhen = launchIntent.getStringExtra("CurrentZhenName");
            // selectedZhenIndex keeps the looked-up position, so confirming without turning the
            // wheel returns it.
            selectedZhenIndex = NumberFormatUtil.indexOf(zhenNames, selectedZhen);
            zhenWheel.setCurrentItem(selectedZhenIndex);
        } else {
            selectedZhen = zhenNames[0];
        }
        zhenWheel.setVisibleItems(7);

        // Registered after the preset position has been set, so only later turns of the wheel
        // update selectedZhen and selectedZhenIndex.
        zhenWheel.addChangingListener(zhenChangeListener);
        Button confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", selectedZhen);
                // CurrentZhenNamenum carries the wheel position, not a region id.
                intent.putExtra("CurrentZhenNamenum", selectedZhenIndex);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }

    };

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    /**
     * Wheel changing listener
     */
    private OnWheelChangedListener zhenChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedZhen = zhenNames[newValue];
            selectedZhenIndex = newValue;
        }

    };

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
