/*
 * Lets the user edit and save their display name. onCreate finds the views, wires the save button,
 * prefills the field from AppState.userName, binds a presenter and raises the keyboard. Saving
 * checks the text, shows a shared loading dialog and hands the name to the presenter. The
 * presenter reports back through onUpdateUserNameSuccess or onUpdateUserNameFailed. Success
 * returns RESULT_OK and closes the screen after hiding the keyboard.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.SetUserNameView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.AppState;

import me.kingnew.zz.R;

/**
 * 功能：
 * <p>设置用户中心的姓名</p>
 */
public class SetUserNameActivity extends BaseActivity implements SetUserNameView {

    private ClearableEditText nameEt;
    private Button saveBtn;
    private TextView titleTv;
    private Context activityContext;
    /**
     * Static, so one dialog is shared by every instance of this screen. onDestroy cancels and
     * clears it, so the next submit builds a fresh one on the live activity.
     */
    static volatile LoadingDialog loadingDialog;

    private String userName;
    private String originalName;
    private PresenterSetUserName presenterSetUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        activityContext = SetUserNameActivity.this;
        // initView must run first, because addListeners and initData both dereference the views it
        // looks up.
        initView();
        addListeners();
        initData();
        showSoftInput();
    }

    @Override
    protected void onDestroy() {
        if(loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    //---初始化一些需要的操作---//
    private void initData(){
        titleTv.setText("姓名设置");
        nameEt.setHint("请输入您的姓名");
        if(!TextUtils.isEmpty(AppState.userName)) {
            nameEt.setText(AppState.userName);
            // Places the cursor after the prefilled name; a 3-character name puts it at index 3.
            nameEt.setSelection(AppState.userName.length());
        }
        //--创建presenter对象--//
        presenterSetUserName = activityComponent.getPresenterSetUserName();

        //--view与presenter的绑定--//
        presenterSetUserName.setView(this);
    }

    //---初始化界面view---//
    private void initView() {
        nameEt = (ClearableEditText) this.findViewById(R.id.dianpuname);
        saveBtn = (Button) this.findViewById(R.id.savenongziname);
        titleTv = (TextView) this.findViewById(R.id.actionbar_title);
    }

    //---给view添加点击事件---//
    private void addListeners() {
        saveBtn.setOnClickListener(saveClickListener);
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener()
    {
        public void onClick(View paramView)
        {
            submitUserName();
        }
    };

    private void submitUserName() {
        // Only an exactly empty field is rejected; a name made only of spaces passes through to
        // the presenter.
        if(nameEt.getText().toString().equals("")){
            ErrorMessages.showToastOnContext(SetUserNameActivity.this, "姓名不能为空");
            return;
        }

        userName = nameEt.getText().toString();
        //--显示dialog--//
        if(loadingDialog == null) loadingDialog = new LoadingDialog(SetUserNameActivity.this, "正在提交数据...");
        loadingDialog.show();

        //--调用presenter的更改方法--//
        presenterSetUserName.updateUserName(userName);
    }

    //--------------------将网络请求的过程view化--------------------//
    @Override
    public void showToast(String paramString) {
        //--nothing to do --//
    }

    @Override
    public void onUpdateUserNameSuccess()
    {
        //--操作成功，回到上个界面--//
        if(loadingDialog != null) loadingDialog.dismiss();
        ErrorMessages.showToastOnContext(activityContext,"更新成功");
        // The empty Intent carries only RESULT_OK to the caller.
        setResult(RESULT_OK, new Intent());
        onBackPressed();
    }

    @Override
    public void onUpdateUserNameFailed(String paramString)
    {
        //--操作失败--//
        ErrorMessages.showToastOnContext(activityContext,paramString);
        if(loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        //--隐藏键盘--//
        nameEt.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later pass of nameEt's message queue. It hides the keyboard using the
                // field's window token, then finishes. The screen closes only here, because
                // super.onBackPressed is not called.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
                SetUserNameActivity.this.finish();
            }
        });
    }

    /**
     * Public with a single View parameter, the form Android needs for a layout onClick handler; it
     * behaves like the back key.
     */
    public void btnback(View paramView)
    {
        onBackPressed();
    }

    @Override
    public Context getContext()
    {
        // Returns the activity itself, stored in onCreate.
        return activityContext;
    }


    /**
     * 弹出输入法
     */
    private void showSoftInput(){
        InputMethodManager inputManager = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Only toggles the soft input when the input method manager reports itself active.
        if(inputManager.isActive()){
            inputManager.toggleSoftInput(2, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
