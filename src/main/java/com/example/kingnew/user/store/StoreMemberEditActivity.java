/*
 * Edits one store member, received as a serialized StoreMemberBean under the "storeMemberBean"
 * extra. fillData copies the bean into the form. Save writes the form back into that same bean and
 * passes it to the presenter, which reports back through the StoreMemberEditView methods,
 * finishWithResult among them. finishWithResult hands the edited bean back under the same key, and
 * StoreMemberInfoActivity reads it from there to refresh. For an owner, the two permission
 * checkboxes are neither loaded nor saved.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.StoreMemberEditView;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.user.assistant.PermissionDetailActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.timearea.DateFormats;

import java.io.Serializable;
import java.util.Date;

import me.kingnew.zz.R;

/**
 * 店员信息编辑
 */
public class StoreMemberEditActivity extends BaseActivity implements View.OnClickListener, StoreMemberEditView {
    /**
     * Obtained from activityComponent in onCreate and given this view before any request is made.
     */
    PresenterStoreMemberEdit presenter;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.btn_permission_detail)
    Button btnPermissionDetail;
    @Bind(R.id.note_et)
    EditText noteEt;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.checkbox_permission)
    CheckBox checkboxPermission;
    @Bind(R.id.allow_adjust_stock_cb)   // 是否允许调整库存
    CheckBox allowAdjustStockCb;
    @Bind(R.id.allow_adjust_stock_rl)
    RelativeLayout allowAdjustStockRl;

    /**
     * Holds this activity itself; getContext returns it and showToast uses it.
     */
    private Context activityContext;
    private StoreMemberBean storeMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_member_edit);
        ButterKnife.bind(this);
        presenter = activityComponent.getPresenterStoreMemberEdit();
        presenter.setView(this);
        // Set before fillData and before any presenter callback, since showToast and getContext
        // read it.
        activityContext = this;
        setListeners();

        //接受传值
        Intent intent = getIntent();
        Serializable tempSerializable = intent.getSerializableExtra("storeMemberBean");
        // A missing extra leaves storeMember null, and fillData then fills nothing.
        storeMember = (StoreMemberBean) tempSerializable;

        //填充数据
        fillData(storeMember);
    }

    private void setListeners() {
        idBtnback.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPermissionDetail.setOnClickListener(this);
    }

    private void fillData(StoreMemberBean storeMember) {
        if (storeMember != null) {
            String name = storeMember.getName();
            // Saving later writes whatever the name field holds. A member with no name therefore
            // ends up with their screen name stored as the name.
            if (TextUtils.isEmpty(name) || name.equals("未填写")) { //没有填名字时显示账号
                name = storeMember.getScreenName();
            }
            if (!TextUtils.isEmpty(name)) {
                int length = name.length();
                // Names of 20 or more characters are cut to their first 19, with the cursor at the
                // end. Example: a 25-character name shows 19 characters with the cursor at
                // position 19.
                if (length >= 20) {
                    length = 19;
                    name = name.substring(0, 19);
                }
                nameEt.setText(name);
                nameEt.setSelection(length);
            }
            phoneTv.setText(storeMember.getScreenName());
            // For an owner the checkboxes are disabled and not loaded from the bean, so saving
            // leaves the owner's permissions as they are.
            if (storeMember.getType().equals("Owner")) {
                typeTv.setText("店主");
                checkboxPermission.setEnabled(false);
                allowAdjustStockCb.setEnabled(false);
            } else {
                typeTv.setText("店员");
                if (storeMember.getViewOwn().equals("0")) {   // 等于0 那么表示只能看自己的单据.那么权限的勾选按钮就要勾上
                    checkboxPermission.setChecked(true);
                } else {
                    checkboxPermission.setChecked(false);
                }
                // Only the value 1 checks the stock-adjustment box; 0 or any other value leaves it
                // unchecked.
                allowAdjustStockCb.setChecked(storeMember.getIsAdjustRepertory() == 1);
            }
            noteEt.setText(storeMember.getNote());
            // The join date is read as epoch milliseconds held in a string. A non-numeric value
            // makes Long.parseLong throw NumberFormatException.
            textTime.setText(DateFormats.dateFormat.format(new Date(Long.parseLong(storeMember.getJoinDate()))));
        }
    }

    @Override
    public void showToast(String msg) {
        ErrorMessages.showToastOnContext(activityContext, msg);
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.btn_permission_detail:
                startActivity(new Intent(this, PermissionDetailActivity.class));
                break;
            case R.id.btn_save:

                //将改变后的数据更新到bean中
                storeMember.setName(nameEt.getText().toString());
                // Owners keep their stored viewOwn and stock flag, matching the disabled
                // checkboxes.
                if (!storeMember.getType().equals("Owner")) {
                    // This is the inverse of fillData: a checked box gives viewOwn "0", an
                    // unchecked one gives "1".
                    if (checkboxPermission.isChecked()) {
                        storeMember.setViewOwn("0");
                    } else {
                        storeMember.setViewOwn("1");
                    }
                    storeMember.setIsAdjustRepertory(allowAdjustStockCb.isChecked() ? 1 : 0);
                }
                storeMember.setNote(noteEt.getText().toString());

                //提交修改
                presenter.upDateMemberEditedInfo(storeMember);
                break;
        }
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        // Returns the same bean that Save edited, under the key StoreMemberInfoActivity checks for
        // its REQUEST_EDIT result.
        intent.putExtra("storeMemberBean", storeMember);
        setResult(RESULT_OK, intent);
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
