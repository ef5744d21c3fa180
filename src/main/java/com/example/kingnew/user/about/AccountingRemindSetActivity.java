/*
 * Screen with one toggle for the accounting reminder. onCreate inflates and binds the views, shows
 * the stored AppState flag on the toggle, and only then attaches the listeners. From then on every
 * toggle change is written back to AppState and passed to MessageManager, and the back button
 * closes the screen.
 */
package com.example.kingnew.user.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.other.message.MessageManager;
import com.example.kingnew.util.AppState;

import me.kingnew.zz.R;

/**
 * 记账提醒
 */
public class AccountingRemindSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.reminders_tb)
    ToggleButton remindersTb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_remind);
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        // restoreRemindToggle restores the toggle before setListeners attaches its listener. This way
        // the restore does not fire onCheckedChanged and push an update.
        restoreRemindToggle();
        setListeners();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void setListeners() {
        backBtn.setOnClickListener(this);
        // Each toggle change writes AppState.accountingRemindEnabled first. Then
        // MessageManager.updateAccountingRemind runs with the new value.
        remindersTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // remindersTb.isChecked() holds the same value as the isChecked argument at this
                // point.
                AppState.accountingRemindEnabled = remindersTb.isChecked();
                MessageManager.updateAccountingRemind(context);
            }
        });
    }

    private void restoreRemindToggle() {
        // The view shows whatever is in AppState at creation time. It does not read storage
        // itself.
        remindersTb.setChecked(AppState.accountingRemindEnabled);
    }
}
