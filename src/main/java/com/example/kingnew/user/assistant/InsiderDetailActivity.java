/*
 * Shows one store member's detail screen with actions to edit, view permissions, go back and
 * delete. Deleting first asks for confirmation in a reusable dialog. Confirming it arrives through
 * commonDialogBtnOkListener and opens a second notice dialog that has only an OK button. The
 * permission button opens PermissionDetailActivity.
 */
package com.example.kingnew.user.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.DialogUtil;

import me.kingnew.zz.R;

/**
 * @description 员工详情
 */
public class InsiderDetailActivity extends BaseActivity implements CommonDialog.CommonDialogCallback {
    /**
     * Request index passed to the delete dialog's callback; it comes back as customId in the
     * callback methods, and neither of them reads it.
     */
    public static final int DELETE_DIALOG_REQUEST = 0;
    private CommonDialog deleteDialog;
    private CommonDialog unbindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insider_detail);
        // Must follow setContentView so that both button ids exist in the layout when their click
        // listeners are attached.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_permission_detail)
    void onPermissionDetailClick() {
        openPermissionDetail();
    }

    /**
     * 返回(按钮)
     */
    public void btnBack(View view) {
        finish();
    }

    /**
     * 删除员工(按钮)
     */
    public void btnDelete(View view) {
        showDeleteDialog();
    }

    /**
     * 编辑员工
     */
    @OnClick(R.id.button_insider_editor)
    void onInsiderEditorClick() {

    }

    @Override
    public void commonDialogBtnOkListener(int msg, int customId) {
        // Any OK from a dialog that uses this activity as its callback lands here; only the delete
        // dialog registers it, so confirming the deletion leads to the unbind notice.
        showUnbindDialog();
    }

    @Override
    public void commonDialogBtnCancelListener(int msg, int customId) {

    }

    /**
     * 删除员工弹窗
     */
    private void showDeleteDialog() {
        // Built on first use and reused on later taps, so its title, text and callback are set
        // only once.
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.newInstance();
            deleteDialog.setTitle("提示");
            deleteDialog.setContent("删除后该店员将无法登录您的店铺，是否删除？");
            deleteDialog.setCallbackWithIndex(this, DELETE_DIALOG_REQUEST);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), deleteDialog, CommonDialog.TAG2);
    }

    /**
     * 解绑弹窗
     */
    private void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = CommonDialog.newInstance();
            unbindDialog.setTitle("提示");
            unbindDialog.setContent("**农资店已与您的账号解除绑定关系。");
            unbindDialog.setOkBtnText("知道了");
            unbindDialog.hideCancelButton();
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), unbindDialog, CommonDialog.TAG2);
    }

    /**
     * 权限详情
     */
    private void openPermissionDetail() {
        Intent intent = new Intent(InsiderDetailActivity.this, PermissionDetailActivity.class);
        startActivity(intent);
    }

}
