/*
 * Dialog warning about negative stock that runs actions supplied by its caller on its two buttons.
 * Callers set the message and either action before showing it, and onViewCreated puts the message
 * into the content view. A click runs the button's action; after that, cancel records the checkbox
 * state in preferences and ok opens the settings screen, and both then close the dialog.
 */
package com.example.kingnew.goodsout.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.user.KingnewSetting;
import com.example.kingnew.util.PreferenceUtil;

import me.kingnew.zz.R;

public class PackageGoodsNegativeStockWarningDialog extends BaseDialogFragment {
    @Bind(R.id.common_dialog_title)
    TextView commonDialogTitle;
    @Bind(R.id.common_dialog_content)
    TextView commonDialogContent;
    @Bind(R.id.check_dialog_box)
    CheckBox checkDialogBox;
    @Bind(R.id.cb_hint_tv)
    TextView cbHintTv;
    @Bind(R.id.common_dialog_cancel)
    Button commonDialogCancel;
    @Bind(R.id.common_dialog_btnLine)
    View commonDialogBtnLine;
    @Bind(R.id.common_dialog_ok)
    Button commonDialogOk;
    @Bind(R.id.common_dialog_btnLayout)
    LinearLayout commonDialogBtnLayout;
    @Bind(R.id.main_content_bg)
    LinearLayout mainContentBg;
    @Bind(R.id.common_dialog_layout)
    LinearLayout commonDialogLayout;

    /**
     * Both actions are optional; a null one is skipped and the button's own steps still run.
     */
    private Runnable cancelAction;

    private Runnable confirmAction;

    /**
     * Read only in onViewCreated, so setting it after the view exists does not change the text
     * shown.
     */
    private CharSequence message;

    public void setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    public void setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_goods_negative_stock_warning, container, false);
        // Bound to the inflated view rather than to an activity; onDestroyView releases the same
        // bindings.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty message leaves the content view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            commonDialogContent.setText(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.common_dialog_cancel, R.id.common_dialog_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_dialog_cancel:
                if (cancelAction != null) {
                    cancelAction.run();
                }
                // The checkbox state is saved under GoodsOutQuantityHintDialogCheckBox only on
                // cancel; choosing ok does not save it.
                PreferenceUtil util = new PreferenceUtil(context);
                util.putBoolean("GoodsOutQuantityHintDialogCheckBox",
                        checkDialogBox.isChecked());
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, where dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.common_dialog_ok:
                if (confirmAction != null) {
                    confirmAction.run();
                }
                // Runs after confirmAction, so the action starts while the dialog is still
                // showing.
                startActivity(new Intent(context, KingnewSetting.class));
                dismissAllowingStateLoss();
                break;
        }
    }
}
