/*
 * Builds the screen at runtime from Constants.ONLIST_POINT: each group gets an icon header,
 * followed by rows of four checkboxes with one box per entry. A box starts checked when its tag is
 * in the set read from dbHelper.getTubiaoChoices. Each toggle is written straight to the database
 * through setHomeIconShown, so there is no save step, and the back button only closes the screen.
 */
package com.example.kingnew;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;

import java.util.HashSet;
import java.util.Set;

import me.kingnew.dian.TubiaoChose;
import me.kingnew.zz.R;

/**
 * 添加更多功能：按 Constants.ONLIST_POINT 的分组列出全部功能，勾选的显示在主页（存为 TubiaoChose）
 */
public class TianjiaActivity extends BaseActivity implements View.OnClickListener {
    private AreaRepository dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjia);
        findViewById(R.id.back_btn).setOnClickListener(this);
        dbHelper = AreaRepository.getInstance(this);

        // The choices are collected into a set once, so each checkbox's lookup is constant-time.
        Set<String> chosen = new HashSet<>();
        for (TubiaoChose choice : dbHelper.getTubiaoChoices()) {
            chosen.add(choice.getIschosename());
        }
        LinearLayout content = (LinearLayout) findViewById(R.id.tianjia_content_ll);
        for (OneTubiao group : Constants.ONLIST_POINT) {
            TextView header = new TextView(this);
            header.setText(group.getTubiaoname());
            header.setCompoundDrawablesWithIntrinsicBounds(group.getR(), 0, 0, 0);
            header.setGravity(Gravity.CENTER_VERTICAL);
            // These padding values are raw pixels, not dp.
            header.setPadding(24, 24, 24, 8);
            content.addView(header);
            LinearLayout row = null;
            for (int i = 0; i < group.getTwolist().size(); i++) {
                // Four entries to a row, like the home grid.
                if (i % 4 == 0) {
                    row = new LinearLayout(this);
                    row.setBackgroundColor(0xFFFFFFFF);
                    content.addView(row);
                }
                final TubiaoMes mes = group.getTwolist().get(i);
                CheckBox box = new CheckBox(this);
                box.setText(mes.getTubiaoname());
                box.setCompoundDrawablesWithIntrinsicBounds(0, mes.getR(), 0, 0);
                // The checked state is set before the listener is attached, so restoring the saved
                // state does not write back to the database.
                box.setChecked(chosen.contains(mes.getTubiaotag()));
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        dbHelper.setHomeIconShown(mes.getTubiaotag(), isChecked);
                    }
                });
                row.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            // Pads the last row so its cells keep a quarter of the width.
            for (int i = group.getTwolist().size() % 4; i > 0 && i < 4; i++) {
                row.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
