/*
 * Shows a full-screen notice telling a trial-account user that this section needs a registered
 * account, with an OK button that opens the first step of user registration. The dialog is built
 * on the first call and reused on later calls. The Context given to the constructor must be a
 * BaseActivity, because its fragment manager hosts the dialog.
 */
package com.example.kingnew.enums;

import android.content.Context;
import android.content.Intent;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;

public class ExperienceHelper {
    private Context mContext;

    /**
     * Code handed to the dialog with its callback and returned as the from argument; the anonymous
     * callback below does not read it.
     */
    private final int DIALOG_CODE_EXPERIENCE=2;

    private CommonDialogFullScreen experienceDialog;

    public ExperienceHelper(Context context)
    {
        mContext=context;
    }

    public void showDialogExperience() {
        if (experienceDialog == null) {
            experienceDialog = new CommonDialogFullScreen();
            experienceDialog.setContent("当前为体验账号，该板块仅限正式账号查看，请点击下方注册按钮使用正式账号");
            experienceDialog.setOkBtnText("注册");
            experienceDialog.setCallbackWithIndex(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int from, int index) {
                    Intent intent = new Intent(mContext,
                            CreateNewUserActivityStep1.class);
                    intent.putExtra("fromMain",true);
                    mContext.startActivity(intent);

                }

                @Override
                public void commonDialogBtnCancelListener(int from, int index) {

                }
            },DIALOG_CODE_EXPERIENCE);
        }
        DialogUtil.showDialogFragment(((BaseActivity) mContext).getSupportFragmentManager(), experienceDialog, CommonDialog.TAG2);
    }

}
