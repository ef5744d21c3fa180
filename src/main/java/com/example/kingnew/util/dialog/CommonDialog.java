/*
 * Configurable confirm dialog. Callers set the title, text, button labels and button visibility
 * through setters before the dialog is shown, and onViewCreated applies those stored values once
 * to the views found in onCreateView. Button taps and, if enabled, taps on the root layout all end
 * in dismissSafely. The callback receives the index and code given at setup. A button tap sets
 * buttonClicked, so onDestroyView reports cancel only for closes that did not come from a button,
 * which gives each close at most one callback.
 */
package com.example.kingnew.util.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.util.DialogUtil;

import me.kingnew.zz.R;

/**
 * 通用弹窗
 *
 */
public class CommonDialog extends BaseDialogFragment {

    private View btnLine;
    private TextView contentView;
    private TextView titleView; // 标题
    /**
     * Plain text for the content view; when non-empty it takes precedence over styledContent.
     */
    private CharSequence content;
    private SpannableString styledContent;
    private String title;
    private Button okButton;
    private Button cancelButton;
    private LinearLayout layoutRoot;
    private String cancelBtnText = "";
    private String okBtnText = "";
    /**
     * -1 means no gravity was set, and the content view then keeps the gravity from its layout.
     */
    private int gravity = -1;
    private LinearLayout btnLayout;
    private boolean dismissOnOutsideTouch = false;
    private boolean showOkButton = true;
    private boolean showCancelButton = true;
    private boolean cancelableOnBack = false;
    private CommonDialogCallback callback;
    /**
     * code and index are only handed back unchanged in the callback calls, and index also through
     * getIndex.
     */
    private int code;
    private int index = 0;
    private boolean showBtnLayout = true;
    private String contentFirst;
    private TextView contentFirstView;
    /**
     * 0 counts as unset and leaves the layout's title color, so a color value of 0 cannot be
     * applied through this field.
     */
    private int titleColor;//标题颜色
    /**
     * Set by either button before dismissing, so onDestroyView can tell a button close from any
     * other close.
     */
    private boolean buttonClicked = false;

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public static CommonDialog newInstance() {
        CommonDialog fragment = new CommonDialog();
        return fragment;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setContentFirst(String contentFirst) {
        this.contentFirst = contentFirst;
    }

    public void setStyledContent(SpannableString styledContent) {
        this.styledContent = styledContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the content together with the code that both callback methods will receive.
     */
    public void setContentWithCode(CharSequence content, int code) {
        this.content = content;
        this.code = code;
    }

    public void setBtnLayoutVisible(boolean visible) {
        this.showBtnLayout = visible;
    }

    public void setCancelBtnText(String text) {
        this.cancelBtnText = text;
    }

    public void setOkBtnText(String text) {
        this.okBtnText = text;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The index is passed back in both callback methods and through getIndex, so a callback shared
     * by several dialogs can tell them apart.
     */
    public void setCallbackWithIndex(CommonDialogCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }


    public void setCallback(CommonDialogCallback callback) {
        this.callback = callback;
    }


    public void setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
    }

    public void hideCancelButton() {
        this.showCancelButton = false;
    }


    public void hideOkButton() {
        this.showOkButton = false;
    }

    public void setCancelableOnBack(boolean cancelable) {
        this.cancelableOnBack = cancelable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_dialog, container, true);
        layoutRoot = (LinearLayout) view.findViewById(R.id.common_dialog_layout);
        okButton = (Button) view.findViewById(R.id.common_dialog_ok);
        cancelButton = (Button) view.findViewById(R.id.common_dialog_cancel);
        titleView = (TextView) view.findViewById(R.id.common_dialog_title);
        contentView = (TextView) view.findViewById(R.id.common_dialog_content);
        btnLine = view.findViewById(R.id.common_dialog_btnLine);
        btnLayout = (LinearLayout) view.findViewById(R.id.common_dialog_btnLayout);
        contentFirstView = (TextView) view.findViewById(R.id.common_dialog_content_first);
        // LinkMovementMethod makes clickable spans in the content, such as those in a styled
        // SpannableString, respond to taps.
        contentView.setMovementMethod(new LinkMovementMethod());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the default false, back presses do not close the dialog, and any close then comes
        // from a button or a root-layout tap.
        setCancelable(cancelableOnBack);
        if (showBtnLayout) {
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }
        // Tapping the root layout dismisses without a button callback, so the cancel callback then
        // comes from onDestroyView.
        if (dismissOnOutsideTouch) {
            layoutRoot.setOnClickListener(this);
        }
        // The divider between the buttons ends up visible only when both buttons are shown. Each
        // block sets it again, so hiding either button alone still leaves it gone.
        if (showCancelButton) {
            cancelButton.setOnClickListener(this);
            if (!showOkButton) {
                btnLine.setVisibility(View.GONE);
            } else {
                btnLine.setVisibility(View.VISIBLE);
            }
        } else {
            btnLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        if (showOkButton) {
            if (!showCancelButton) {
                btnLine.setVisibility(View.GONE);
            } else {
                btnLine.setVisibility(View.VISIBLE);
            }
            okButton.setOnClickListener(this);
        } else {
            btnLine.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        }
        // content wins when non-empty, and styledContent is only a fallback. If both are empty,
        // the text from the layout stays.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else if (styledContent != null && !TextUtils.isEmpty(styledContent.toString())) {
            contentView.setText(styledContent);
        }
        if (gravity != -1) {
            contentView.setGravity(gravity);
        }
        // Empty labels, the default, keep the button text from the layout.
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancelButton.setText(cancelBtnText);
        }
        if (!TextUtils.isEmpty(okBtnText)) {
            okButton.setText(okBtnText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }

        if (!TextUtils.isEmpty(contentFirst)) {
            contentFirstView.setVisibility(View.VISIBLE);
            contentFirstView.setText(contentFirst);
        }
    }


    @Override
    public void onDestroyView() {
        if (callback != null) {
            if (!buttonClicked) {//如果不是点击按钮进行关闭，也回调取消，注意与按钮点击进行区分
                callback.commonDialogBtnCancelListener(index, code);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.common_dialog_ok:
                buttonClicked = true;
                // When the labels are swapped to ok "取消" and cancel "确定", the callbacks are
                // swapped too, so the callback follows the label the user tapped rather than the
                // button id. For example, tapping the ok button labelled 取消 calls
                // commonDialogBtnCancelListener.
                if (okBtnText.equals("取消") && cancelBtnText.equals("确定")) {
                    if (callback != null) {
                        callback.commonDialogBtnCancelListener(index, code);
                    }
                } else {
                    if (callback != null) {
                        callback.commonDialogBtnOkListener(index, code);
                    }
                }
                // Dismissal comes after the callback, and buttonClicked is already true, so
                // onDestroyView adds no second callback.
                dismissSafely();
                break;
            case R.id.common_dialog_cancel:
                buttonClicked = true;
                if (okBtnText.equals("取消") && cancelBtnText.equals("确定")) {
                    if (callback != null) {
                        callback.commonDialogBtnOkListener(index, code);
                    }
                } else {
                    if (callback != null) {
                        callback.commonDialogBtnCancelListener(index, code);
                    }
                }
                dismissSafely();
                break;
            case R.id.common_dialog_layout:
                // 点击外部区域
                dismissSafely();
                break;
            default:
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * dismiss can throw when called at an unsuitable point in the fragment's lifecycle. The
     * fallback then passes the activity's support fragment manager and TAG2 to DialogUtil.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {//dialogFragment关闭时机不恰当，可能出现异常
            DialogUtil.dismissFragment(getActivity().getSupportFragmentManager(), TAG2);
        }
    }

    /**
     * Tag handed to the fallback removal in dismissSafely.
     */
    public static final String TAG2 = "CommonDialog";

    /**
     * Implemented by the caller. Both methods receive the index and code that were set on this
     * dialog.
     */
    public interface CommonDialogCallback {
        void commonDialogBtnOkListener(int index, int code);

        void commonDialogBtnCancelListener(int index, int code);

    }
}
