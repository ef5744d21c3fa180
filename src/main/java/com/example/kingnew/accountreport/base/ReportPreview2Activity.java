/*
 * Shows the second report preview screen: after the layout is set and views bound, the note text
 * is underlined and all five controls send their clicks to the one onClick switch. A click closes
 * the screen, opens the history, report or web help screen, or shows a one-button dialog
 * explaining how to turn off automatic reporting. The dialog is built on first use and kept in
 * autoReportDialog for later taps.
 */
package com.example.kingnew.accountreport.base;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import me.kingnew.zz.R;

public class ReportPreview2Activity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.look_report_btn)
    Button lookReportBtn;
    @Bind(R.id.look_note_tv)
    TextView lookNoteTv;
    @Bind(R.id.goto_help_btn)
    TextView gotoHelpBtn;
    @Bind(R.id.goto_history_btn)
    TextView gotoHistoryBtn;
    /**
     * Null until the note text is first tapped, then reused so the title, content and button text
     * are set only once.
     */
    private CommonDialog autoReportDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_preview2);
        // Binding needs the layout set first, and setClickListeners needs the bound fields.
        ButterKnife.bind(this);

        underlineNoteText();
        setClickListeners();
    }

    private void underlineNoteText() {

        // setFlags replaces the paint's whole flag set with underline alone, so anti-aliasing has
        // to be switched back on after it.
        lookNoteTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
        lookNoteTv.getPaint().setAntiAlias(true);//抗锯齿

    }

    private void setClickListeners() {
        backBtn.setOnClickListener(this);
        lookReportBtn.setOnClickListener(this);
        lookNoteTv.setOnClickListener(this);
        gotoHistoryBtn.setOnClickListener(this);
        gotoHelpBtn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn: {
                // Back only closes this screen and starts nothing.
                finish();
                break;
            }
            case R.id.look_note_tv: {

                showAutoReportHelp();

                break;
            }
            case R.id.goto_history_btn: { //上报历史

                    Intent mIntent = new Intent(context, ReportHistoryActivity.class);
                    startActivity(mIntent);

                break;
            }
            case R.id.goto_help_btn: { //查看上报帮助

                // The help page address comes from a string resource and reaches the web view
                // under the extra key "url".
                String url = getString(R.string.report_help_url);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);

                break;
            }
            case R.id.look_report_btn: { //查看上报界面

                Intent mIntent = new Intent(context, LookReportActivity.class);
                startActivity(mIntent);

                break;
            }
        }
    }


    private void showAutoReportHelp() {

        if (autoReportDialog == null) {
            autoReportDialog = new CommonDialog();
            autoReportDialog.setTitle("如何关闭自动上报？");
            autoReportDialog.setContent((CharSequence) "请点击页面右上角“设置”，在上报主体信息页面点击编辑-上报方式，改为手动上报，即可关闭自动上报。");
            autoReportDialog.hideCancelButton();
            autoReportDialog.setOkBtnText("我知道了");

        }

        // Each tap shows the same dialog instance through the support fragment manager under
        // CommonDialog.TAG2.
        DialogUtil.showDialogFragment(getSupportFragmentManager(), autoReportDialog, CommonDialog.TAG2);
    }

}
