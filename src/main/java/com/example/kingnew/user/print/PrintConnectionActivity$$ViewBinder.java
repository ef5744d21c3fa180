/*
 * Looks up each of PrintConnectionActivity's seven bound views by resource ID and stores it in the
 * matching field, then sets those fields back to null on unbind. No click handlers are attached
 * here, so the activity wires its own listeners after binding.
 */
package com.example.kingnew.user.print;

import android.view.View;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class PrintConnectionActivity$$ViewBinder<T extends com.example.kingnew.user.print.PrintConnectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception whose message includes the quoted field description
    // when the ID is absent from the layout. castView fails in the same way when the view is not
    // of the field's type, so a mismatched layout edit breaks binding as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'idBtnback'");
    target.idBtnback = finder.castView(view, R.id.id_btnback, "field 'idBtnback'");
    view = finder.findRequiredView(source, R.id.unbondDevices, "field 'unbondDevices'");
    target.unbondDevices = finder.castView(view, R.id.unbondDevices, "field 'unbondDevices'");
    view = finder.findRequiredView(source, R.id.searchDevices, "field 'searchDevices'");
    target.searchDevices = finder.castView(view, R.id.searchDevices, "field 'searchDevices'");
    view = finder.findRequiredView(source, R.id.bond_device, "field 'bondDevice'");
    target.bondDevice = finder.castView(view, R.id.bond_device, "field 'bondDevice'");
    view = finder.findRequiredView(source, R.id.printtogglebtn, "field 'printtogglebtn'");
    target.printtogglebtn = finder.castView(view, R.id.printtogglebtn, "field 'printtogglebtn'");
    view = finder.findRequiredView(source, R.id.print_list, "field 'printList'");
    target.printList = finder.castView(view, R.id.print_list, "field 'printList'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
  }

  @Override
  public void unbind(T target) {
    target.idBtnback = null;
    target.unbondDevices = null;
    target.searchDevices = null;
    target.bondDevice = null;
    target.printtogglebtn = null;
    target.printList = null;
    target.btnOk = null;
  }
}
