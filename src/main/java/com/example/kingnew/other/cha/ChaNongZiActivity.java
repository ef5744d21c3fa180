/*
 * Two-tab screen that hosts ChaOneFragment and ChaTwoFragment in a NoScrollViewPager, with a radio
 * group as the tab bar. Checking a radio button moves the pager and calls twoFragment's onPause or
 * onResume directly. Selecting a page sets the matching radio button. The fragments are created in
 * setUpFragmentPager, which must run before the radio listener can fire, because that listener
 * uses twoFragment.
 */
package com.example.kingnew.other.cha;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;

import app.view.NoScrollViewPager;

public class ChaNongZiActivity extends BaseActivity implements
        View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.title_left_radio)
    RadioButton titleLeftRadio;
    @Bind(R.id.title_right_radio)
    RadioButton titleRightRadio;
    @Bind(R.id.title_rg)
    RadioGroup titleRg;
    @Bind(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * Kept as fields so the radio listener can call onPause and onResume on twoFragment.
     */
    private ChaOneFragment oneFragment;
    private ChaTwoFragment twoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanongzi);
        ButterKnife.bind(this);

        initComponent();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void initStatusBar() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initComponent() {
        idBtnback.setOnClickListener(this);

        setUpFragmentPager();
    }

    public void setUpFragmentPager() {
        List<Fragment> fragments = new ArrayList<>();
        oneFragment = new ChaOneFragment();
        twoFragment = new ChaTwoFragment();
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        // Listeners are set before the adapter and the initial setCurrentItem(0).
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        titleRg.setOnCheckedChangeListener(checkedChangeListener);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
    }

    // 设置监听器
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.title_left_radio:
                    mViewPager.setCurrentItem(0);
                    // Calls the fragment's lifecycle methods directly, separately from the ones
                    // the framework calls.
                    twoFragment.onPause();
                    break;
                case R.id.title_right_radio:
                    mViewPager.setCurrentItem(1);
                    twoFragment.onResume();
                    break;
            }
        }
    };

    // 定义一个Viewpager适配器
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // 页面更改时，顶部的单选按钮也跟着更改

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // 判断页面
            if (position == 0) {
                titleLeftRadio.setChecked(true);// 设置主界面按钮被选中
                titleRightRadio.setChecked(false);
            } else {
                titleLeftRadio.setChecked(false);
                titleRightRadio.setChecked(true);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                // Back finishes this activity directly instead of going through onBackPressed.
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity from the default EventBus before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
