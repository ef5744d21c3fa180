package com.example.kingnew.enums;

import android.content.Context;
import android.content.Intent;

import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.util.AppState;

/**
 * Funds account status codes, as held in AppState.capitalApplyStatus.
 */
public class FundsApplyHelper {
    //资金账户开通状态
    public static final int AUDIT=0;
    public static final int OPEN=1;
    public static final int REFUSED=2;
    public static final int NOT_OPEN=3;
    public static final int NEED_REAPPLY=4;



    public FundsApplyHelper()
    {
    }

    /**
     * Any capitalApplyStatus other than 1 opens CapitalAccountActivity, including values outside the known
     * statuses.
     */
    public void showCapitalStatus(Context mContext){
        if (AppState.capitalApplyStatus==NOT_OPEN){
            mContext.startActivity(new Intent(mContext, CapitalAccountActivity.class));
        } else if(AppState.capitalApplyStatus==OPEN){
        }else {
            mContext.startActivity(new Intent(mContext, CapitalAccountActivity.class));
        }

    }
}
