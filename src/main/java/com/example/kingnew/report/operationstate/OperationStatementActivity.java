/*
 * Hosts the operation statement screen: a ViewPager of OperationStatementFragment pages, a date
 * tab for preset ranges and a custom start/finish date picker. Preset tab changes go through
 * dateTabListener to every fragment. The custom range is built in onClick: the start and finish
 * buttons keep the chosen times as Long tags, confirm writes the picker's date into them, and
 * btnSelect sends the range to every fragment. Page changes keep the title radio group and each
 * fragment's selected flag in step. Experience accounts and accounts without open VIP get only the
 * customer page, and touches on the date and title controls open a dialog instead.
 */
package com.example.kingnew.report.operationstate;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.enums.ExperienceHelper;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.myview.DateSelecter;
import com.example.kingnew.report.TimeAboutActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 经营状况表，分为客户、商品两部分
 */
public class OperationStatementActivity extends TimeAboutActivity {

    @Bind(R.id.id_btnback)
    Button idBtnback;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;

    @Bind(R.id.action_bar)
    RelativeLayout actionBar;

    @Bind(R.id.date_select_tab)
    CustomDateTab dateSelectTab;

    @Bind(R.id.title_radio_group)
    RadioGroup titleRadioGroup;

    @Bind(R.id.fragment_pager)
    ViewPager fragmentPager;

    @Bind(R.id.btn_start_date)
    Button btnStartDate;

    @Bind(R.id.btn_finish_date)
    Button btnFinishDate;

    @Bind(R.id.btn_select)
    Button btnSelect;

    @Bind(R.id.date_select_ll)
    LinearLayout dateSelectLl;

    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Bind(R.id.date_selecter)
    DateSelecter dateSelecter;

    @Bind(R.id.ll_time_select)
    LinearLayout llTimeSelect;


    /**
     * Pages in pager order: the customer fragment always sits at index 0, and the goods fragment
     * sits at index 1 only for full accounts. The list is null until initFragments runs, and the
     * listeners below loop over it.
     */
    private List<OperationStatementFragment> fragments;

    private CustomDateTab.OnDateTabChangeListener dateTabListener = new CustomDateTab.OnDateTabChangeListener() {

        @Override
        public void onToday() {
            // Clearing the tag undoes the empty-string marker that btnSelect gets when a custom
            // range is queried.
            btnSelect.setTag(null);
            dateSelectLl.setVisibility(View.GONE);
            llTimeSelect.setVisibility(View.GONE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onToday();
            }
        }

        @Override
        public void onSevenDays() {
            btnSelect.setTag(null);
            dateSelectLl.setVisibility(View.GONE);
            llTimeSelect.setVisibility(View.GONE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onSevenDays();
            }
        }

        @Override
        public void onThirtyDays() {
            btnSelect.setTag(null);
            dateSelectLl.setVisibility(View.GONE);
            llTimeSelect.setVisibility(View.GONE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onThirtyDays();
            }
        }

        @Override
        public void onOtherDays() {
            btnSelect.setTag(null);
            // Only the start/finish bar is shown here, and llTimeSelect is left as it is until one
            // of the date buttons is tapped.
            dateSelectLl.setVisibility(View.VISIBLE);
            for (OperationStatementFragment fragment : fragments) {
                fragment.onOtherDays();
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener titleRadioListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // The left radio selects page 0 and the right radio page 1. Restricted accounts have
            // only page 0, but their radio buttons consume touches through vipTouchListener, so
            // tapping them does not reach this path.
            switch (checkedId) {
                case R.id.title_left_radio:
                    fragmentPager.setCurrentItem(0);
                    break;
                case R.id.title_right_radio:
                    fragmentPager.setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * Installed only for restricted accounts. Returning true for every event consumes the touch,
     * so the tabs, title radios and btnSelect never react. On ACTION_DOWN an experience account
     * gets the experience dialog, and otherwise a VIP level other than OPEN gets the VIP status
     * dialog.
     */
    private View.OnTouchListener vipTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (ViewUtil.isExperienceAccount()) {
                    new ExperienceHelper(context).showDialogExperience();
                } else if (AppState.vipLevel != VipHelper.OPEN) {
                    new VipHelper(context).showVipStatusDialog();
                }
            }
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_statement);
        // Binding must come first, since initViews and initFragments use the bound fields.
        ButterKnife.bind(this);

        initViews();
        initFragments();
    }

    private void initViews() {
        // selectSevenDay is called before dateTabListener is attached, so this initial choice is
        // not forwarded to the fragments list, which is still null at this point.
        dateSelectTab.selectSevenDay();
        dateSelectTab.setOnCheckChangeListener(dateTabListener);
        titleRadioGroup.setOnCheckedChangeListener(titleRadioListener);

        // This test is the exact negation of the one in initFragments, so the accounts whose
        // controls are locked here are the same ones that get no goods page.
        if (ViewUtil.isExperienceAccount() || AppState.vipLevel != VipHelper.OPEN) {
            RadioGroup dateRg = dateSelectTab.getDateRg();
            int i;
            for (i = 0; i < dateRg.getChildCount(); i++) {
                dateRg.getChildAt(i).setOnTouchListener(vipTouchListener);
            }
            for (i = 0; i < titleRadioGroup.getChildCount(); i++) {
                titleRadioGroup.getChildAt(i).setOnTouchListener(vipTouchListener);
            }
            btnSelect.setOnTouchListener(vipTouchListener);
        }
    }

    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        CustomerFragment customerFragment = new CustomerFragment();
        // Page 0 is shown first, so the customer fragment starts selected, and pageChangeListener
        // moves the flag afterwards.
        customerFragment.setSelected(true);
        // The goods fragment is created for every account but added only when the account is not
        // an experience account and VIP is open.
        GoodsFragment goodsFragment = new GoodsFragment();
        fragments.add(customerFragment);

        if (!ViewUtil.isExperienceAccount() && AppState.vipLevel == VipHelper.OPEN) {
            fragments.add(goodsFragment);
        }

        StatementPagerAdapter pagerAdapter = new StatementPagerAdapter(fm);

        fragmentPager.addOnPageChangeListener(pageChangeListener);
        fragmentPager.setAdapter(pagerAdapter);

        // A tag of 0L marks a date as unset, and onClick casts these tags to long, so they must
        // always hold a Long.
        btnStartDate.setTag(0L);
        btnFinishDate.setTag(0L);

        // maxEndTime is the last millisecond of today: with day start D it is D + 86400000 - 1 = D
        // + 86399999.
        maxEndTime = DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L - 1L;
    }

    //页面切换时同步标题单选按钮的选中状态，并标记当前选中的fragment
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // position indexes both the radio group's children and the fragments list, so the two must
        // be in the same order.
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) titleRadioGroup.getChildAt(position)).setChecked(true);

            // Clearing every flag before setting one keeps exactly one fragment selected, and only
            // that fragment drives the loading indicator.
            for (OperationStatementFragment fragment : fragments) {
                fragment.setSelected(false);
            }

            fragments.get(position).setSelected(true);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick({R.id.id_btnback, R.id.btn_cancel, R.id.btn_confirm, R.id.btn_start_date, R.id.btn_finish_date, R.id.btn_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.btn_start_date:
                // Tapping the start button while the picker is open just closes it; otherwise the
                // picker opens on the stored start time.
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    // The stored tags are copied into the inherited fields before the picker
                    // opens, so it shows the current selection.
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    // With no finish date yet, confirm reads nextStepText, so confirming the start
                    // date moves straight on to the finish date.
                    btnConfirm.setText(endTime == 0 ? nextStepText : confirmText);
                    dateSelecter.setDate(startTime);
                    tvTitle.setText(startTitle);
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_finish_date:
                if (llTimeSelect.getVisibility() != View.VISIBLE) {
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    // Opening the finish date directly always ends the flow on the next confirm,
                    // so the button reads confirmText.
                    btnConfirm.setText(confirmText);
                    dateSelecter.setDate(endTime);
                    tvTitle.setText(endTitle);
                    llTimeSelect.setVisibility(View.VISIBLE);
                } else {
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_select:
                // While the picker is open, btnSelect only closes it and sends no query.
                if (llTimeSelect.getVisibility() == View.VISIBLE) {
                    llTimeSelect.setVisibility(View.GONE);
                } else {
                    // The empty-string tag marks that a custom range was applied, and the preset
                    // listeners reset it to null.
                    btnSelect.setTag("");
                    startTime = (long) btnStartDate.getTag();
                    endTime = (long) btnFinishDate.getTag();
                    Log.i("wyy", "btn_select: startTime = " + DateFormats.formatDateTime(startTime) +
                            " , endTime = " + DateFormats.formatDateTime(endTime));
                    // Fragments are queried only when isTimeError returns false for the range
                    // checked against maxEndTime.
                    boolean isTimeErrorTips = isDateRangeInvalid(startTime, endTime, maxEndTime);
                    if (!isTimeErrorTips) {
                        for (OperationStatementFragment fragment : fragments) {
                            fragment.queryBySelectedTime(startTime, endTime);
                        }
                    }
                }
                break;
            case R.id.btn_confirm:
                // The date being confirmed is decided by tvTitle's text, so startTitle and
                // endTitle must differ. A title matching neither stores nothing.
                String title = tvTitle.getText().toString();
                // Both tags are reloaded first so that the date not being edited keeps its stored
                // value, for example the endTime the picker shows when the flow moves on to the
                // finish date.
                startTime = (long) btnStartDate.getTag();
                endTime = (long) btnFinishDate.getTag();
                if (title.equals(startTitle)) {
                    startTime = dateSelecter.getDate();
                    btnStartDate.setTag(startTime);
                    btnStartDate.setText(DateFormats.dateFormat.format(startTime));
                    // nextStepText means the finish date is still unset, so the picker stays open and
                    // switches to the finish date.
                    if (btnConfirm.getText().toString().equals(nextStepText)) {
                        btnConfirm.setText(confirmText);
                        dateSelecter.setDate(endTime);
                        tvTitle.setText(endTitle);
                    } else {
                        llTimeSelect.setVisibility(View.GONE);
                    }
                } else if (title.equals(endTitle)) {
                    // Example: with no finish date set, tapping start and then confirm stores the
                    // start date and switches the title to endTitle. A second confirm lands here,
                    // stores the finish date and closes the picker.
                    endTime = dateSelecter.getDate();
                    btnFinishDate.setTag(endTime);
                    btnFinishDate.setText(DateFormats.dateFormat.format(endTime));
                    llTimeSelect.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_cancel:
                llTimeSelect.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Reads fragments on each call instead of keeping a copy, so the page count follows the list
     * built in initFragments.
     */
    private class StatementPagerAdapter extends FragmentPagerAdapter {


        public StatementPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a null list or for a position past the end of the list.
            if (fragments != null && fragments.size() > position) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }

}
