/*
 * Shows the outcome after a report is submitted. onCreate binds the views, then reads the "type"
 * and "source" extras to decide whether the note text is visible and which history screen the
 * history button opens; the order matters because applyIntentExtras writes to the bound note view.
 * Clicks go to one switch that closes the screen, opens a history screen, or returns to the main
 * screen.
 */
package com.example.kingnew.accountreport.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.accountreport.guangdong.ReportHistoryGuangDongActivity;

import me.kingnew.zz.R;

public class ReportResultsActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.report_note_tv)
    TextView reportNoteTv;
    @Bind(R.id.goto_history_btn)
    Button gotoHistoryBtn;
    @Bind(R.id.goto_home_btn)
    Button gotoHomeBtn;


    /**
     * Taken from the "type" extra, 1 when absent; only the value 1 hides the note text.
     */
    private int reportType;
    //上报来源，默认是普通上报
    private int sourceType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_results);
        ButterKnife.bind(this);
        applyIntentExtras();
        setClickListeners();
    }

    private void applyIntentExtras() {
        Intent intent = getIntent();
        reportType = intent.getIntExtra("type", 1);
        // For example, type 2 with source 1 shows the note and leads to the Guangdong history,
        // while an intent with neither extra hides the note and opens the plain history with
        // source 0.
        sourceType = intent.getIntExtra("source", 0);

        if (reportType == 1) {
            reportNoteTv.setVisibility(View.GONE);
        } else {
            reportNoteTv.setVisibility(View.VISIBLE);
        }

    }

    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        gotoHistoryBtn.setOnClickListener(this);
        gotoHomeBtn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn: {
                finish();
                break;
            }
            case R.id.goto_history_btn: { //上报历史

                // Other sources pass their value on as the "source" extra. The Guangdong screen
                // gets its region as the "type" extra.
                if (sourceType != 1) {
                    Intent mIntent = new Intent(context, ReportHistoryActivity.class);
                    mIntent.putExtra("source", sourceType);
                    startActivity(mIntent);
                } else {
                    //来源为1时进入广东上报历史
                    startActivity(new Intent(context, ReportHistoryGuangDongActivity.class).putExtra("type", "guangdong"));
                }

                break;
            }
            case R.id.goto_home_btn: { //返回首页

                Intent intent = new Intent(context, MainActivity.class);
                // Together these flags bring an existing MainActivity to the front and drop the
                // activities above it instead of creating a new instance, and finish then closes
                // this screen too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            }

        }
    }



}
