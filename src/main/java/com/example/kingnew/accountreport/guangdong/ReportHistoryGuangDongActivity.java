/*
 * Hosts two report history pages in a NoScrollViewPager, switched by a pair of radio buttons in
 * the title bar. onCreate binds the views, stores the region type from the launching intent in a
 * static field that the fragments read when they build requests, builds both fragments and the
 * adapter, then wires the listeners. The radio group drives the pager, and the pager's selection
 * listener mirrors the choice back to the radios. Only the page on screen gets showErrors set to
 * true, so only it raises error toasts.
 */
package com.example.kingnew.accountreport.guangdong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

import app.view.NoScrollViewPager;

public class ReportHistoryGuangDongActivity extends BaseActivity {
    /**
     * Shared through the class rather than the instance: loadData in the fragment reads it to pick
     * the API name, so it holds whatever the most recent onCreate read from its intent.
     */
    public static String regionType = "";
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.title_left_radio)
    RadioButton titleLeftRadio;
    @Bind(R.id.title_right_radio)
    RadioButton titleRightRadio;
    @Bind(R.id.title_rg)
    RadioGroup titleRg;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Both start as the instances built in setUpHistoryPages and are then replaced by whatever
     * instantiateItem returns, so they point at the fragments actually attached to the pager.
     */
    private ReportHistoryGuangDongFragment leftFragment, rightFragment;

    private RadioGroup.OnCheckedChangeListener titleCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The left radio selects page 0 and the right radio selects page 1; any other id is
            // ignored.
            switch (checkedId) {
                case R.id.title_left_radio:
                    viewpager.setCurrentItem(0);
                    break;
                case R.id.title_right_radio:
                    viewpager.setCurrentItem(1);
                    break;
            }
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Any non-zero position counts as the right page, which fits an adapter of two pages.
            // Checking a radio here fires titleCheckListener, which only asks for the page already
            // shown.
            if (position == 0) {
                titleLeftRadio.setChecked(true);
                titleRightRadio.setChecked(false);
                leftFragment.setShowErrors(true);
                rightFragment.setShowErrors(false);
            } else {
                titleLeftRadio.setChecked(false);
                titleRightRadio.setChecked(true);
                leftFragment.setShowErrors(false);
                rightFragment.setShowErrors(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_history_guangdong);
        ButterKnife.bind(this);
        // Read before the pages are built, so it is already set when each fragment makes its first
        // request in onResume.
        regionType = getIntent().getStringExtra("type");
        // Builds both fragments and the adapter. It runs after bind because it needs viewpager,
        // and before setListeners because the page listener touches both fragments.
        setUpHistoryPages();
        setListeners();
    }

    private void setUpHistoryPages() {
        leftFragment = new ReportHistoryGuangDongFragment();
        rightFragment = new ReportHistoryGuangDongFragment();
        // Only the left page starts with error toasts on, matching page 0 being shown first.
        leftFragment.setShowErrors(true);
        Bundle leftBundle = new Bundle();
        // The left page asks for report type 1 and the right page for type 0; the fragment sends
        // this value as the reportType request parameter and also hands it to its adapter.
        leftBundle.putInt("reportType", 1);
        leftFragment.setArguments(leftBundle);
        Bundle rightBundle = new Bundle();
        rightBundle.putInt("reportType", 0);
        rightFragment.setArguments(rightBundle);

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(leftFragment);
        fragments.add(rightFragment);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem can return a fragment the fragment manager already holds
                // instead of the one from the list, for example after the activity is recreated.
                // Storing the returned instance lets the page listener toggle the fragments that
                // are really on screen.
                ReportHistoryGuangDongFragment fragment = (ReportHistoryGuangDongFragment) super.instantiateItem(container, position);
                if (position == 0) {
                    leftFragment = fragment;
                } else {
                    rightFragment = fragment;
                }
                // Sets the flag on whichever fragment is attached, because showErrors is a plain
                // field and a restored fragment comes back without it.
                fragment.setShowErrors(position == viewpager.getCurrentItem());
                return fragment;
            }
        });
        // This runs before setListeners registers pageChangeListener, so the left page's initial
        // showErrors value is set by hand above.
        viewpager.setCurrentItem(0);
    }

    private void setListeners() {
        // Back button clicks go to onClick below.
        backBtn.setOnClickListener(this);
        titleRg.setOnCheckedChangeListener(titleCheckListener);
        viewpager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only the back button is handled here, by
        // the normal back behaviour.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }
}
