/*
 * Connects the five view fields of CapitalAccountRuleActivity to its layout and clears them again.
 * bind finds each required id in the source, casts it to the field's type and stores it on the
 * target. It fails with the quoted field description if a view is missing or of another type. It
 * must run before bindListeners touches these fields in the activity's onCreate.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.kingnew.zz.R;

public class CapitalAccountRuleActivity$$ViewBinder<T extends CapitalAccountRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // This binds back_btn, not the id_back_btn that CapitalAccountActivity uses, so the two
        // layouts name their back buttons differently.
        target.backBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'"),
                R.id.back_btn, "field 'backBtn'");
        target.ruleCheckbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.rule_checkbox,
                "field 'ruleCheckbox'"), R.id.rule_checkbox, "field 'ruleCheckbox'");
        target.ruleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rule_tv, "field 'ruleTv'"),
                R.id.rule_tv, "field 'ruleTv'");
        target.ruleLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rule_ll,
                "field 'ruleLl'"), R.id.rule_ll, "field 'ruleLl'");
        target.balanceAccountBtn = (Button) finder.castView((View) finder.findRequiredView(source,
                R.id.balance_account_btn, "field 'balanceAccountBtn'"), R.id.balance_account_btn,
                "field 'balanceAccountBtn'");
    }

    /**
     * Nulls the bound fields. After this, the checkbox listener from bindListeners would throw if
     * it fired, because it reads balanceAccountBtn.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.ruleCheckbox = null;
        target.ruleTv = null;
        target.ruleLl = null;
        target.balanceAccountBtn = null;
    }
}
