/*
 * Attaches TraceDetailsActivity's back button, text view, web view and content container to views
 * found by id when ButterKnife binds the activity, requiring each to exist, and nulls all four
 * fields on unbind.
 */
package com.example.kingnew.other.cha;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class TraceDetailsActivity$$ViewBinder<T extends TraceDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.details_content_tv, "field 'detailsContentTv'");
        target.detailsContentTv = finder.castView(view, R.id.details_content_tv, "field 'detailsContentTv'");
        // The web view and the content layout are both bound because showTraceResult shows one and
        // hides the other.
        view = finder.findRequiredView(source, R.id.details_web_view, "field 'detailsWebView'");
        target.detailsWebView = finder.castView(view, R.id.details_web_view, "field 'detailsWebView'");
        view = finder.findRequiredView(source, R.id.details_content_ll, "field 'detailsContentLl'");
        target.detailsContentLl = finder.castView(view, R.id.details_content_ll, "field 'detailsContentLl'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these drops the activity's references to its views, the web view included, once
        // the binding is released.
        target.btnBack = null;
        target.detailsContentTv = null;
        target.detailsWebView = null;
        target.detailsContentLl = null;
    }
}
