/*
 * Binds the agreement screen's five widgets from the layout onto the activity's fields and clears
 * them again. Every lookup is required, so a missing id makes ButterKnife fail with the quoted
 * field description. The activity runs this through ButterKnife.bind(this) after setting its
 * content view.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class CollectionServiceAgreementActivity$$ViewBinder<T extends com.example.kingnew.other.capital.CollectionServiceAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair looks up one id and casts the view to the target
    // field's declared type; the string names the field in the error message.
    view = finder.findRequiredView(source, R.id.id_back_btn, "field 'idBackBtn'");
    target.idBackBtn = finder.castView(view, R.id.id_back_btn, "field 'idBackBtn'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'nextStepBtn'");
    target.nextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'nextStepBtn'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  /**
   * Dropping the references lets the views be released with the layout; the fields stay null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.idBackBtn = null;
    target.webView = null;
    target.checkbox = null;
    target.nextStepBtn = null;
    target.tv = null;
  }
}
