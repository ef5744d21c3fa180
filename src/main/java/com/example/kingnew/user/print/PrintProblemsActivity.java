/*
 * Displays the activity_print_problems layout without any logic of its own; pressing the bound
 * back button simply finishes the screen and returns to the caller.
 */
package com.example.kingnew.user.print;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

public class PrintProblemsActivity extends BaseActivity {

    @Bind(R.id.id_btnback)
    Button idBtnback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_problems);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.id_btnback)
    public void onClick() {
        finish();
    }
}
