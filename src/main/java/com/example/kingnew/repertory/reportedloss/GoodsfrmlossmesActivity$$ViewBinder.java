/*
 * Connects the detail screen's annotated view fields to the views in a layout and later releases
 * them. bind looks up each required view by its resource id and casts it to the field's widget
 * type, passing a field description for use in error messages. unbind sets the same seven fields
 * back to null so the activity no longer holds those views. bind must run before any of those
 * fields is read.
 */
package com.example.kingnew.repertory.reportedloss;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class GoodsfrmlossmesActivity$$ViewBinder<T extends GoodsfrmlossmesActivity> implements ButterKnife.ViewBinder<T> {
    public GoodsfrmlossmesActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is not in the source layout, and castView fails if the
        // view is not the expected type, so a layout change surfaces here rather than as a later
        // null field.
        target.revokeSpace = (Space)finder.castView((View)finder.findRequiredView(source, R.id.revoke_space, "field \'revokeSpace\'"), R.id.revoke_space, "field \'revokeSpace\'");
        // 撤销人
        target.revokeUser = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.revoke_user, "field \'revokeUser\'"), R.id.revoke_user, "field \'revokeUser\'");
        target.revokeUserLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.revoke_user_ll, "field \'revokeUserLl\'"), R.id.revoke_user_ll, "field \'revokeUserLl\'");
        // 撤销时间Text
        target.revokeDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.revoke_date, "field \'revokeDate\'"), R.id.revoke_date, "field \'revokeDate\'");
        target.revokeDateLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.revoke_date_ll, "field \'revokeDateLl\'"), R.id.revoke_date_ll, "field \'revokeDateLl\'");
        // 报损人
        target.frmlossname = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.frmlossname, "field \'frmlossname\'"), R.id.frmlossname, "field \'frmlossname\'");
        // 返回按钮
        target.backBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.back_btn, "field \'backBtn\'"), R.id.back_btn, "field \'backBtn\'");
    }

    /**
     * Clears exactly the seven fields that bind assigned, in the same set, so no reference to
     * those views is kept on the target.
     */
    @Override
    public void unbind(T target) {
        target.revokeSpace = null;
        target.revokeUser = null;
        target.revokeUserLl = null;
        target.revokeDate = null;
        target.revokeDateLl = null;
        target.frmlossname = null;
        target.backBtn = null;
    }
}
