/*
 * Connects each view field of a MyInfoActivity to its view by resource id, and later clears those
 * fields. bind looks up every id in source through the ButterKnife Finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same eighteen fields back to
 * null in the same order. Both methods must stay in step with the @Bind fields of MyInfoActivity.
 */
package com.example.kingnew.user.aboutuser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.myview.CircleImageView;

import me.kingnew.zz.R;

/**
 * T is bounded by MyInfoActivity so that its package-private view fields can be assigned directly
 * from this class in the same package.
 */
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so ButterKnife throws if an id is missing from source or its view
   * has another type. The quoted description passed with each id only names the field in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_btnback, "field 'btnback'");
    target.btnback = (Button) finder.castView(view, R.id.id_btnback, "field 'btnback'");
    view = finder.findRequiredView(source, R.id.touxiangtext, "field 'touxiangtext'");
    target.touxiangtext = (TextView) finder.castView(view, R.id.touxiangtext, "field 'touxiangtext'");
    view = finder.findRequiredView(source, R.id.mytouxiang, "field 'mytouxiang'");
    // This id must be declared in the layout as the project's CircleImageView, or the cast fails
    // at bind time.
    target.mytouxiang = (CircleImageView) finder.castView(view, R.id.mytouxiang, "field 'mytouxiang'");
    view = finder.findRequiredView(source, R.id.mytouxiangimg, "field 'mytouxiangimg'");
    target.mytouxiangimg = (ImageView) finder.castView(view, R.id.mytouxiangimg, "field 'mytouxiangimg'");
    view = finder.findRequiredView(source, R.id.touxiangll, "field 'touxiangll'");
    target.touxiangll = (LinearLayout) finder.castView(view, R.id.touxiangll, "field 'touxiangll'");
    view = finder.findRequiredView(source, R.id.mynongziname, "field 'mynongziname'");
    target.mynongziname = (TextView) finder.castView(view, R.id.mynongziname, "field 'mynongziname'");
    view = finder.findRequiredView(source, R.id.mynongzitelphone, "field 'mynongzitelphone'");
    target.mynongzitelphone = (TextView) finder.castView(view, R.id.mynongzitelphone, "field 'mynongzitelphone'");
    view = finder.findRequiredView(source, R.id.dianpuname, "field 'dianpuname'");
    target.dianpuname = (TextView) finder.castView(view, R.id.dianpuname, "field 'dianpuname'");
    view = finder.findRequiredView(source, R.id.dianpunameimg, "field 'dianpunameimg'");
    target.dianpunameimg = (ImageView) finder.castView(view, R.id.dianpunameimg, "field 'dianpunameimg'");
    view = finder.findRequiredView(source, R.id.dianpunamell, "field 'dianpunamell'");
    target.dianpunamell = (LinearLayout) finder.castView(view, R.id.dianpunamell, "field 'dianpunamell'");
    view = finder.findRequiredView(source, R.id.dianpuplace, "field 'dianpuplace'");
    target.dianpuplace = (TextView) finder.castView(view, R.id.dianpuplace, "field 'dianpuplace'");
    view = finder.findRequiredView(source, R.id.dianpuplaceimg, "field 'dianpuplaceimg'");
    target.dianpuplaceimg = (ImageView) finder.castView(view, R.id.dianpuplaceimg, "field 'dianpuplaceimg'");
    view = finder.findRequiredView(source, R.id.dianpuplacell, "field 'dianpuplacell'");
    target.dianpuplacell = (LinearLayout) finder.castView(view, R.id.dianpuplacell, "field 'dianpuplacell'");
    view = finder.findRequiredView(source, R.id.usermember, "field 'usermember'");
    target.usermember = (TextView) finder.castView(view, R.id.usermember, "field 'usermember'");
    view = finder.findRequiredView(source, R.id.nameimg, "field 'nameimg'");
    target.nameimg = (ImageView) finder.castView(view, R.id.nameimg, "field 'nameimg'");
    view = finder.findRequiredView(source, R.id.namell, "field 'namell'");
    target.namell = (LinearLayout) finder.castView(view, R.id.namell, "field 'namell'");
    // The field name conactinfoTv differs from the id conactinfo_tv, and the description string
    // uses the field name.
    view = finder.findRequiredView(source, R.id.conactinfo_tv, "field 'conactinfoTv'");
    target.conactinfoTv = (TextView) finder.castView(view, R.id.conactinfo_tv, "field 'conactinfoTv'");
    view = finder.findRequiredView(source, R.id.conactinfo_ll, "field 'conactinfoLl'");
    target.conactinfoLl = (LinearLayout) finder.castView(view, R.id.conactinfo_ll, "field 'conactinfoLl'");
  }

  /**
   * Drops every reference to the bound views, so any use of these fields after this call meets
   * null.
   */
  @Override public void unbind(T target) {
    target.btnback = null;
    target.touxiangtext = null;
    target.mytouxiang = null;
    target.mytouxiangimg = null;
    target.touxiangll = null;
    target.mynongziname = null;
    target.mynongzitelphone = null;
    target.dianpuname = null;
    target.dianpunameimg = null;
    target.dianpunamell = null;
    target.dianpuplace = null;
    target.dianpuplaceimg = null;
    target.dianpuplacell = null;
    target.usermember = null;
    target.nameimg = null;
    target.namell = null;
    target.conactinfoTv = null;
    target.conactinfoLl = null;
  }
}
