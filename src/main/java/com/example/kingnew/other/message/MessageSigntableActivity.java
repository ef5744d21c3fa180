/*
 * Edits the SMS signature. On create it shows the value stored in AppState.smsSignature and forces
 * the soft keyboard up. Save passes the text to SmsHelper.validate and, only when that accepts it,
 * stores it with SignStorage.save and closes. Back closes without saving. Both buttons return
 * RESULT_OK, which makes the settings screen re-read the signature. onPause hides the keyboard
 * again, because it was shown with SHOW_FORCED.
 */
package com.example.kingnew.other.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppState;

import me.kingnew.zz.R;

/**
 * Lets the user edit the SMS signature kept in AppState.smsSignature.
 */
public class MessageSigntableActivity extends BaseActivity{

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.savesigntable)
    Button savesigntable;
    @Bind(R.id.signtable_et)
    ClearableEditText signtableEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_signtable);
        ButterKnife.bind(this);
        showSavedSignature();
        // Runs after the field is filled, so the keyboard opens on a field that already holds the
        // stored signature.
        toggleSoftKeyboard();
    }
    private void showSavedSignature() {
        signtableEt.setText(AppState.smsSignature);
    }

    /**
     * The binder attaches a debouncing listener to both ids that forwards to this method, so no
     * listener is set in onCreate.
     */
    @OnClick({R.id.id_btnback, R.id.savesigntable})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                // Returns RESULT_OK even without saving, so the caller's label refresh also runs
                // on back; the refresh shows whatever AppState holds.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.savesigntable:
                String content = signtableEt.getText().toString();
                boolean validated = SmsHelper.validate(context, content);
                // When validation fails, the activity stays open with the text intact and no
                // result is set.
                if (validated) {
                    SignStorage.save(context, content);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }

    }

    private void toggleSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPause() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A keyboard shown with SHOW_FORCED stays up until it is explicitly hidden, so it is
        // closed here before the activity leaves the foreground.
        imm.hideSoftInputFromWindow(signtableEt.getWindowToken(), 0);
        super.onPause();
    }



}
