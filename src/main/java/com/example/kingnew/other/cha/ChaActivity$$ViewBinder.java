/*
 * Connects the seven view fields of ChaActivity to their views: the back button, the search bar,
 * three tip texts, the image that opens the web check page, and the bottom container. bind looks
 * up each required view by resource id and casts it to the field type. unbind nulls the same
 * fields so the activity no longer references them.
 */
package com.example.kingnew.other.cha;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class ChaActivity$$ViewBinder<T extends com.example.kingnew.other.cha.ChaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required; if any id is missing from the source, binding fails with the quoted
    // field description.
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.bar_search_agricultural, "field 'barSearchAgricultural'");
    target.barSearchAgricultural = finder.castView(view, R.id.bar_search_agricultural, "field 'barSearchAgricultural'");
    view = finder.findRequiredView(source, R.id.tip_search_registration, "field 'tipSearchRegistration'");
    target.tipSearchRegistration = finder.castView(view, R.id.tip_search_registration, "field 'tipSearchRegistration'");
    view = finder.findRequiredView(source, R.id.tip_search_manufacturer, "field 'tipSearchManufacturer'");
    target.tipSearchManufacturer = finder.castView(view, R.id.tip_search_manufacturer, "field 'tipSearchManufacturer'");
    view = finder.findRequiredView(source, R.id.tip_search_production, "field 'tipSearchProduction'");
    target.tipSearchProduction = finder.castView(view, R.id.tip_search_production, "field 'tipSearchProduction'");
    view = finder.findRequiredView(source, R.id.iv_go_farmerscheck, "field 'ivGoFarmerscheck'");
    target.ivGoFarmerscheck = finder.castView(view, R.id.iv_go_farmerscheck, "field 'ivGoFarmerscheck'");
    view = finder.findRequiredView(source, R.id.com_button, "field 'comButton'");
    target.comButton = finder.castView(view, R.id.com_button, "field 'comButton'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.barSearchAgricultural = null;
    target.tipSearchRegistration = null;
    target.tipSearchManufacturer = null;
    target.tipSearchProduction = null;
    target.ivGoFarmerscheck = null;
    target.comButton = null;
  }
}
