/*
 * ButterKnife binder for KingNewAbout. bind looks up eleven views by id and stores them in the
 * activity's fields, and unbind sets those same eleven fields to null. Most views are cast to
 * their declared widget types. The two plain View fields take the found view as it is.
 */
package com.example.kingnew.user.about;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class KingNewAbout$$ViewBinder<T extends KingNewAbout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so every view listed here must exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.kingnewversion, "field 'kingnewversion'");
    target.kingnewversion = finder.castView(view, R.id.kingnewversion, "field 'kingnewversion'");
    view = finder.findRequiredView(source, R.id.introducedfunction, "field 'introducedfunction'");
    target.introducedfunction = finder.castView(view, R.id.introducedfunction, "field 'introducedfunction'");
    view = finder.findRequiredView(source, R.id.jiantou, "field 'jiantou'");
    target.jiantou = finder.castView(view, R.id.jiantou, "field 'jiantou'");
    view = finder.findRequiredView(source, R.id.introducedfunction_ll, "field 'introducedfunctionLl'");
    target.introducedfunctionLl = finder.castView(view, R.id.introducedfunction_ll, "field 'introducedfunctionLl'");
    view = finder.findRequiredView(source, R.id.introducedfunction_view, "field 'introducedfunctionView'");
    // The field is declared as a plain View, so no cast is needed.
    target.introducedfunctionView = view;
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
    view = finder.findRequiredView(source, R.id.linelayout, "field 'linelayout'");
    target.linelayout = finder.castView(view, R.id.linelayout, "field 'linelayout'");
    view = finder.findRequiredView(source, R.id.call_ll, "field 'callLl'");
    target.callLl = finder.castView(view, R.id.call_ll, "field 'callLl'");
    view = finder.findRequiredView(source, R.id.call_View, "field 'callView'");
    // As with introducedfunctionView, this separator is stored without a cast.
    target.callView = view;
    view = finder.findRequiredView(source, R.id.user_protocol_ll, "field 'userProtocolLl'");
    target.userProtocolLl = finder.castView(view, R.id.user_protocol_ll, "field 'userProtocolLl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the activity is unbound.
    target.idBtnback = null;
    target.kingnewversion = null;
    target.introducedfunction = null;
    target.jiantou = null;
    target.introducedfunctionLl = null;
    target.introducedfunctionView = null;
    target.call = null;
    target.linelayout = null;
    target.callLl = null;
    target.callView = null;
    target.userProtocolLl = null;
  }
}
