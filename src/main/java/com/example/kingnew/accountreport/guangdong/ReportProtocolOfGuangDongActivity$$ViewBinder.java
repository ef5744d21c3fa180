/*
 * Copies the back button, the web view and the agree and disagree buttons of a
 * ReportProtocolOfGuangDongActivity from its layout into its fields, and nulls them on unbind.
 * findRequiredView fails on an absent id, and castView converts each view to its field's declared
 * type.
 */
package com.example.kingnew.accountreport.guangdong;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ReportProtocolOfGuangDongActivity$$ViewBinder<T extends ReportProtocolOfGuangDongActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
        view = finder.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree'");
        target.btnDisagree = finder.castView(view, R.id.btn_disagree, "field 'btnDisagree'");
        view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree'");
        target.btnAgree = finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same four fields bind fills, so the activity does not keep its views after
        // unbind.
        target.backBtn = null;
        target.webView = null;
        target.btnDisagree = null;
        target.btnAgree = null;
    }
}
