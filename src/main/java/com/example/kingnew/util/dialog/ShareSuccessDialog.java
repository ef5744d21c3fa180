/*
 * Shows the dialog_share_success layout as a dialog fragment whose checkbox sets the stored
 * isShowShareDialog flag. onAttach keeps the host activity. onCreateView inflates and binds the
 * layout and then wires the OK button, and onResume sizes and places the window. Pressing OK saves
 * the inverted checkbox state through PreferenceUtil and AppState, then dismisses. onDestroyView
 * unbinds, which nulls both view fields.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.RepeatClickGuard;

import me.kingnew.zz.R;

//弹出对话框，使用fragment管理的
public class ShareSuccessDialog extends BaseDialogFragment {

    @Bind(R.id.check_dialog_box)
    CheckBox checkDialogBox;
    @Bind(R.id.check_dialog_ok)
    Button checkDialogOk;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_share_success, container, true);
        // Binding must come first, because setListeners dereferences checkDialogOk, which stays
        // null until ButterKnife fills it.
        ButterKnife.bind(this, v);
        setListeners();
        setupViews();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 80% of AppState.screenWidth, truncated to int. For example, 1000 gives
            // 800.
            lp.width =  (int) (AppState.screenWidth * 0.8);
            // With CENTER gravity a negative y lifts the window above center; a screen height of
            // 1200 gives -100 through integer division.
            lp.y = -AppState.screenHeight / 12;

            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that RepeatClickGuard reports as a repeat does nothing, so a quick double tap does
        // not save twice.
        if(RepeatClickGuard.isRepeat()){
            return;
        }
        switch (v.getId()) {
            case R.id.check_dialog_ok:
                saveSettingAndDismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the binder's unbind, so the fragment keeps no
        // references to views after teardown.
        ButterKnife.unbind(this);
    }

    private void setListeners() {
        checkDialogOk.setOnClickListener(this);
    }

    private void setupViews() {



    }

    /**
     * A checked box means "don't show again", so the stored flag is the inverse. Checked saves
     * false under "isShowShareDialog", and AppState.shareDialogEnabled gets the same value.
     */
    public void saveSettingAndDismiss() {
        try {
            DaggerApplication.activities.add(getActivity());
            PreferenceUtil preference = new PreferenceUtil(context);
            AppState.shareDialogEnabled = !checkDialogBox.isChecked();
            preference.putBoolean("isShowShareDialog", AppState.shareDialogEnabled);
            this.dismiss();
        } catch (Exception e) {
            // If any step above throws, the fragment is removed by TAG through DialogUtil as a
            // fallback way to close it.
            DialogUtil.dismissFragment(getActivity().getSupportFragmentManager(), TAG);
        }
    }
}
