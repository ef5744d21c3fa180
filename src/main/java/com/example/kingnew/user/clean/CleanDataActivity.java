/*
 * Disclaimer screen that gates the data-clearing flow. Ticking the checkbox sets the agreed flag
 * and recolours the clear button. Tapping that button while agreed records an analytics event,
 * opens the SMS verification screen and closes this one. The back button only closes the screen.
 */
package com.example.kingnew.user.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.umeng.analytics.MobclickAgent;

import me.kingnew.zz.R;

public class CleanDataActivity extends BaseActivity implements View.OnClickListener{

    private CheckBox agreeCheckBox;

    private Button cleanButton,btnBack;

    /**
     * Mirrors the checkbox state. It starts false, so the clear button is first drawn gray and
     * unclickable, and onClick reads it again before moving on.
     */
    private boolean agreed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleandata);
        // findViews only looks up the views. It must run before the other two calls, which
        // use those fields.
        findViews();
        updateCleanButton();
        bindListeners();
    }

    private void findViews(){
        btnBack=(Button)findViewById(R.id.id_btnback);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        cleanButton = (Button) findViewById(R.id.cleandata);
    }

    /**
     * Sets the clear button's look and clickability from agreed; the checkbox listener repeats the
     * same two branches after updating the flag.
     */
    private void updateCleanButton(){
        if (agreed) {
            cleanButton.setBackgroundResource(R.drawable.common_red_btn);
            cleanButton.setClickable(true);
        } else {
            cleanButton.setBackgroundResource(R.drawable.common_gray_btn);
            cleanButton.setClickable(false);
        }
    }

    private void bindListeners(){
        btnBack.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreed = true;
                    cleanButton.setBackgroundResource(R.drawable.common_red_btn);
                    cleanButton.setClickable(true);
                }else {
                    agreed = false;
                    cleanButton.setBackgroundResource(R.drawable.common_gray_btn);
                    cleanButton.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleandata:
                // The flag is checked here as well as through the button state. When it is false,
                // a toast asks the user to tick the disclaimer and nothing else happens.
                if (agreed) {
                    MobclickAgent.onEvent(context, "100101");
                    startActivity(new Intent(CleanDataActivity.this, CleanSMSActivity.class));
                    // Finishing here means Back from the SMS screen does not return to this
                    // disclaimer.
                    finish();
                }else {
                    ErrorMessages.showToastOnContext(this, "请勾选免责声明");
                }
                break;
            case R.id.id_btnback:
                finish();
                break;
        }
    }
}
