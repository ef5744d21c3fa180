/*
 * Maps the membership level held in AppState.vipLevel to one of several full-screen prompts, and
 * sends the user to the matching membership screen when a prompt's OK button is pressed.
 * showVipStatusDialog picks the prompt. Each show method builds its dialog on first use, caches it
 * in its own field and reuses it. The not-member, refused and expired prompts share one callback
 * that switches on the dialog code passed at setup. The open level and any unlisted level show
 * nothing. The Context must be a FragmentActivity, since its fragment manager hosts the dialogs.
 */
package com.example.kingnew.enums;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.example.kingnew.user.store.MyStoreVipActivity;
import com.example.kingnew.user.store.NewStoreVipActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;

public class VipHelper {
    private Context mContext;
    //非 VIP
    public static int NOTVIP=0;
    //客服审批中
    public static int AUDIT=1;
    //已开通
    public static int OPEN=2;
    //驳回
    public static int REFUSED=3;
    //会员到期
    public static int OVERDUE=4;

    /**
     * Dialog codes come back as the from argument of the shared callback. Being final ints with
     * constant values, they can serve as case labels in its switch.
     */
    private final int DIALOG_CODE_VIP1=3;
    private final int DIALOG_CODE_VIP2=4;
    private final int DIALOG_CODE_VIP3=5;
    private final int DIALOG_CODE_VIP4=7;

    private CommonDialogFullScreen  vip1Dialog,vip2Dialog,vip3Dialog,vip4Dialog;

    public VipHelper(Context context)
    {
        mContext=context;

    }

    /**
     * Checks the levels in the order not-member, expired, in-review, open, refused. A level
     * matching none of them, for example 5, leaves the user with no prompt.
     */
    public void showVipStatusDialog() {
        if (AppState.vipLevel == NOTVIP) {
            showDialogVip1();
            //非VIP
        } else if (AppState.vipLevel== OVERDUE) {
            //会员到期
            showDialogVip4();
        } else if (AppState.vipLevel == AUDIT) {
            showDialogVip2();
            //VIP客服审核中
        } else if (AppState.vipLevel== OPEN) {
            //已开通
        } else if(AppState.vipLevel == REFUSED){
            showDialogVip3();
            //驳回
        }

    }

    private void showDialogVip1() {
        if (vip1Dialog == null) {
            vip1Dialog = new CommonDialogFullScreen();
            vip1Dialog.setContent("该功能仅限VIP使用，请前往申请VIP资质");
            vip1Dialog.setOkBtnText("申请VIP");
            vip1Dialog.setCallbackWithIndex(mCommonDialogListener,DIALOG_CODE_VIP1);
        }
        DialogUtil.showDialogFragment(((FragmentActivity) mContext).getSupportFragmentManager(), vip1Dialog, CommonDialog.TAG2);
    }

    private void showDialogVip2() {
        if (vip2Dialog == null) {
            vip2Dialog = new CommonDialogFullScreen();
            vip2Dialog.setContent("该功能仅限VIP用户使用，您的VIP申请正在审核中，请您耐心等待");
            vip2Dialog.setOkBtnText("好的");
            // The in-review prompt only informs the user: it has no cancel button and no callback
            // is registered on it, so nothing is launched from it.
            vip2Dialog.hideCancelButton();
        }
        DialogUtil.showDialogFragment(((FragmentActivity) mContext).getSupportFragmentManager(), vip2Dialog, CommonDialog.TAG2);
    }
    private void showDialogVip3() {
        if (vip3Dialog == null) {
            vip3Dialog = new CommonDialogFullScreen();
            vip3Dialog.setContent("您提交的营业执照不符合规定，VIP申请失败");
            vip3Dialog.setOkBtnText("重新申请");
            vip3Dialog.setCallbackWithIndex(mCommonDialogListener,DIALOG_CODE_VIP3);
        }
        DialogUtil.showDialogFragment(((FragmentActivity) mContext).getSupportFragmentManager(), vip3Dialog, CommonDialog.TAG2);

    }
    private void showDialogVip4() {
        if (vip4Dialog == null) {
            vip4Dialog = new CommonDialogFullScreen();
            vip4Dialog.setContent("您的VIP已到期，无法继续使用VIP功能");
            vip4Dialog.setOkBtnText("去续费");
            vip4Dialog.setCallbackWithIndex(mCommonDialogListener,DIALOG_CODE_VIP4);
        }
        DialogUtil.showDialogFragment(((FragmentActivity) mContext).getSupportFragmentManager(), vip4Dialog, CommonDialog.TAG2);
    }

    /**
     * Not-member and refused both lead to the screen for a new membership application, while
     * expired leads to the existing membership screen for renewal. Any other code does nothing,
     * and a cancel press does nothing either.
     */
    private CommonDialog.CommonDialogCallback mCommonDialogListener = new CommonDialog.CommonDialogCallback() {
        @Override
        public void commonDialogBtnOkListener(int from,int index) {
            switch (from) {
                case DIALOG_CODE_VIP1:
                    Intent intent = new Intent(mContext,
                            NewStoreVipActivity.class);
                    mContext.startActivity(intent);
                    break;

                case DIALOG_CODE_VIP3:
                     Intent intentVip = new Intent(mContext,
                            NewStoreVipActivity.class);
                       mContext.startActivity(intentVip);
                    break;
                case DIALOG_CODE_VIP4:
                     Intent intentStoreVip = new Intent(mContext,
                         MyStoreVipActivity.class);
                           mContext.startActivity(intentStoreVip);

                    break;

                default:
                    break;
            }
        }

        @Override
        public void commonDialogBtnCancelListener(int from,int index) {

        }

    };
}
