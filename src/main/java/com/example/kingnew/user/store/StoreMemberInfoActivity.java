/*
 * Shows one store member read-only, from a serialized StoreMemberBean in the "storeMemberBean"
 * extra. Edit opens StoreMemberEditActivity with the same bean under REQUEST_EDIT, and
 * onActivityResult redraws the screen from the bean it returns. Delete asks for confirmation in a
 * CommonDialog tagged with REQUEST_DELETE. Confirming shows the loading indicator and asks the
 * presenter to delete by user id; the presenter can close the page through finishPage. Owners get
 * no visible delete button.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.StoreMemberInfoView;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.user.assistant.PermissionDetailActivity;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateFormats;

import java.io.Serializable;
import java.util.Date;

import me.kingnew.zz.R;

/**
 * 店员信息
 */
public class StoreMemberInfoActivity extends BaseActivity implements View.OnClickListener, StoreMemberInfoView, CommonDialog.CommonDialogCallback {
    /**
     * Request code for startActivityForResult on the edit screen; onActivityResult checks for it.
     */
    public static final int REQUEST_EDIT = 1;
    /**
     * Passed as the dialog's callback index, not as an activity request code;
     * commonDialogBtnOkListener checks for it.
     */
    public static final int REQUEST_DELETE = 0;
    private PresenterAssistantInfo presenter;
    private StoreMemberBean storeMember;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.other_tv)
    TextView otherTv;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.btn_permission_detail)
    Button btnPermissionDetail;
    @Bind(R.id.btn_edit)
    Button btnEdit;
    @Bind(R.id.other_space)
    Space otherSpace;
    @Bind(R.id.allow_adjust_stock_rl)
    RelativeLayout allowAdjustStockRl;

    private Context activityContext;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.btn_permission_detail:
                openPermissionDetail();
                break;
            case R.id.btn_edit:
                Intent intent = new Intent(this, StoreMemberEditActivity.class);
                // The bean travels serialized, so the edit screen works on its own copy. Changes
                // come back only through onActivityResult.
                intent.putExtra("storeMemberBean", storeMember);
                startActivityForResult(intent, REQUEST_EDIT);


                break;
        }
    }

    private void showDeleteDialog() { // 删除店员
        CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setContent((CharSequence) "删除后该店员将无法登录您的店铺，是否删除？");
        dialog.setCancelableOnBack(false);
        // The dialog's OK callback receives REQUEST_DELETE as its request code, which is how
        // commonDialogBtnOkListener recognises a delete confirmation.
        dialog.setCallbackWithIndex(StoreMemberInfoActivity.this, REQUEST_DELETE);
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    private void showUnbindDialog() {
        CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setContent((CharSequence) "**农资店已与您的账号解除绑定关系。");
        dialog.setOkBtnText("知道了");
        dialog.hideCancelButton();
        dialog.setCancelableOnBack(false);
        DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
    }

    @Override
    public void commonDialogBtnOkListener(int requestCode, int buttonId) {
        // Only the delete confirmation has an effect; OK presses carrying any other request code
        // are ignored.
        if(requestCode == REQUEST_DELETE) {
            super.showLoading();  // 启动等待动画
            // Deletion is keyed on userId, not on the display name or screen name.
            presenter.deleteAssistant(storeMember.getUserId());
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int requestCode, int buttonId) {

    }

    private void openPermissionDetail() {
        Intent intent = new Intent(this, PermissionDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_member_info);
        ButterKnife.bind(this);
        presenter = activityComponent.getPresenterAssistantInfo();
        activityContext = this;
        presenter.setView(this);

        //接受传值
        Intent intent = getIntent();
        Serializable tempSerializable = intent.getSerializableExtra("storeMemberBean");
        storeMember = (StoreMemberBean) tempSerializable;

        setListeners();

        //填充数据
        fillData(storeMember);
    }

    private void setListeners() {
        idBtnback.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnPermissionDetail.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    private void fillData(StoreMemberBean storeMember) {
        if(storeMember != null) {
            String name = storeMember.getName();
            // Unlike the edit screen, the name is not cut to 19 characters here.
            if(TextUtils.isEmpty(name) || name.equals("未填写")) //没有填名字时显示账号
            {
                name = storeMember.getScreenName();
            }

            nameTv.setText(name);
            phoneTv.setText(storeMember.getScreenName());
            if(storeMember.getType().equals("Owner")) {
                typeTv.setText("店主");
                // INVISIBLE rather than GONE hides the owner's delete button while keeping its
                // space, so the surrounding layout does not shift.
                btnDelete.setVisibility(View.INVISIBLE);
            } else {
                typeTv.setText("店员");
                btnDelete.setVisibility(View.VISIBLE);
            }

            String viewOwn = storeMember.getViewOwn();
            String viewOwnText;
            // The spacer is hidden first and shown again if either row below is visible. Example:
            // viewOwn "1" with adjust flag 0 hides the spacer, the permission text and the stock
            // row. viewOwn "1" with flag 1 shows only the spacer and the stock row.
            otherSpace.setVisibility(View.GONE);
            if(viewOwn.equals("0"))  // 等于0 表明只能看本人开的单据 否则可以看其他人开的单据
            {
                viewOwnText = "只可查看本人开的单据";
                otherTv.setVisibility(View.VISIBLE);
                otherSpace.setVisibility(View.VISIBLE);
            } else {
                viewOwnText = "可以查看其他人开的单据";
                otherTv.setVisibility(View.GONE);
            }

            // Only the value 1 shows the stock-adjustment row, matching the rule the edit screen
            // uses to check its box.
            if (storeMember.getIsAdjustRepertory() == 1) {
                allowAdjustStockRl.setVisibility(View.VISIBLE);
                otherSpace.setVisibility(View.VISIBLE);
            } else {
                allowAdjustStockRl.setVisibility(View.GONE);
            }

            otherTv.setText(viewOwnText);
            noteTv.setText(storeMember.getNote());
            // Parses the join date as epoch milliseconds; a non-numeric string throws
            // NumberFormatException.
            textTime.setText(DateFormats.dateFormat.format(new Date(Long.parseLong(storeMember.getJoinDate()))));
        }
    }

    @Override
    public void showToast(String msg) {
        ErrorMessages.showToastOnContext(this, msg);
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //编辑完成后刷新显示
        if(resultCode == RESULT_OK && requestCode == REQUEST_EDIT) {
            // Reads the bean that the edit screen's finishWithResult put under "storeMemberBean"
            // and redraws everything from it.
            if(data.hasExtra("storeMemberBean")) {
                storeMember = (StoreMemberBean) data.getSerializableExtra("storeMemberBean");
                if (storeMember != null) {
                    fillData(storeMember);
                }
            }
        }
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
