/*
 * Base class for the statement pages. It turns each preset tab (today, seven days, thirty days)
 * into a millisecond range, passes that range to queryBySelectedTime, and records the start, end
 * and range type for subclasses. Overrides of queryBySelectedTime must call this version so that
 * the fields hold the range. It also tracks whether the page is resumed and selected, and shows
 * the host's loading indicator only for the selected page.
 */
package com.example.kingnew.report.operationstate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.CustomDateTab;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;

/**
 * 经营状况表子Fragment
 */

public abstract class OperationStatementFragment extends Fragment implements CustomDateTab.OnDateTabChangeListener {
    //startTime、endTime用于标识查询开始、结束日期
    protected long startTime, endTime;
    //resumed为true时，表明该Fragment处于前台(可用于刷新数据)
    protected boolean resumed,selected;
    /**
     * dateType is 1, 2 or 3 for today, seven days or thirty days. It is set after the query, so an
     * override of queryBySelectedTime still sees the previous value, and a custom range leaves it
     * unchanged.
     */
    protected int dateType;
    protected Activity activity;

    @Nullable
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity is null until the view is created, so hideTimeSelect does nothing before then.
        activity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onToday() {
        startTime = DateUtil.getDayStart(System.currentTimeMillis());
        endTime = startTime + 86400000L - 1L;
        queryBySelectedTime(startTime, endTime);
        dateType = 1;
    }

    @Override
    public void onSevenDays() {
        endTime = DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L - 1L;
        // With day start D, endTime = D + 86399999 and startTime = D + 86399999 - 604800000 + 1 =
        // D - 518400000, which is six days before today, so the range covers seven whole days.
        startTime = endTime - 604800000L + 1L;
        queryBySelectedTime(startTime, endTime);
        dateType = 2;
    }

    @Override
    public void onThirtyDays() {
        endTime = DateUtil.getDayStart(System.currentTimeMillis()) + 86400000L - 1L;
        // Same as above with thirty days: startTime is D minus 29 days.
        startTime = endTime - 2592000000L + 1L;
        queryBySelectedTime(startTime, endTime);
        dateType = 3;
    }

    @Override
    public void onOtherDays() {

    }



    @CallSuper
    public void queryBySelectedTime(long startTime, long finishTime) {
        this.startTime = startTime;
        this.endTime = finishTime;
        Log.i("wyy", "queryDataBySelectedTime: startTime = " + DateFormats.formatDateTime(startTime) +
                " , finishTime = " +DateFormats.formatDateTime(finishTime));
    }

    public void hideTimeSelect() {
        if (activity instanceof OperationStatementActivity) {
            ((OperationStatementActivity) activity).llTimeSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only the selected page drives the loading indicator, so a query by a page that is not
     * showing neither shows nor hides it.
     */
    protected void showProgressIfSelected() {
        if (selected && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    protected void hideProgressIfSelected() {
        if (selected && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    /*******************************
     * GETTER AND SETTER
     *****************************************/


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
