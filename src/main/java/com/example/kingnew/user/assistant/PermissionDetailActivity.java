/*
 * Shows a fixed permission explanation screen with a back action, and loads no data.
 */
package com.example.kingnew.user.assistant;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

/**
 * @description 权限详情
 */
public class PermissionDetailActivity extends BaseActivity {
    @Bind(R.id.instruction_ll)
    LinearLayout instructionLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind has filled instructionLl, and makes the layout visible
        // whatever its starting state in the XML.
        instructionLl.setVisibility(View.VISIBLE);
    }

    /**
     * 返回
     */
    public void btnback(View v) {
        finish();
    }
}
