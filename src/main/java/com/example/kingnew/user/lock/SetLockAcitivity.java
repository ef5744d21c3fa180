/*
 * Drives LockPatternView in one of two modes chosen by the "locktype" extra. Check mode compares
 * each drawing with AppState.gestureLockPattern and opens MainActivity on a match; after five
 * misses it sends the user to log in again. Set mode needs the same pattern of at least four
 * points drawn twice in a row before writing it to preferences and AppState. The view is cleared
 * after every drawing so the next try starts empty.
 */
package com.example.kingnew.user.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.model.Constants;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import me.kingnew.zz.R;

/**
 * 手势密码。locktype 3：启动时验证，通过后进入主页，忘记时重新登录；locktype 4：设置（重置）手势，
 * 两次一致后保存。手势按用户存在 SP company 中，键为 userId，当前值在 AppState.gestureLockPattern
 */
public class SetLockAcitivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener {
    private static final int MIN_POINTS = 4;
    private int lockType;
    /**
     * Counts down only in check mode; with the pre-decrement, misses one to four show 4 down to 1
     * left and the fifth miss ends in forgetLock.
     */
    private int triesLeft = 5;
    /**
     * First accepted drawing in set mode; null means the next drawing is taken as the first.
     */
    private String firstPattern;
    private TextView hintTv;
    private LockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock);
        hintTv = (TextView) findViewById(R.id.lock_hint_tv);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        View backBtn = findViewById(R.id.back_btn);
        View forgetTv = findViewById(R.id.forget_lock_tv);
        patternView.setOnPatternListener(this);
        backBtn.setOnClickListener(this);
        forgetTv.setOnClickListener(this);

        // Any value other than 3, including a missing extra, runs set mode.
        lockType = getIntent().getIntExtra("locktype", 4);
        if (lockType == 3) {
            hintTv.setText("请绘制手势密码");
            backBtn.setVisibility(View.GONE);
        } else {
            hintTv.setText("请绘制新的手势密码，至少连接4个点");
            forgetTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.forget_lock_tv:
                forgetLock();
                break;
        }
    }

    @Override
    public void onPatternDetected(String pattern) {
        patternView.clearPattern();
        if (lockType == 3) {
            if (pattern.equals(AppState.gestureLockPattern)) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            } else if (--triesLeft > 0) {
                hintTv.setText("手势密码错误，还可以输入" + triesLeft + "次");
            } else {
                ErrorMessages.showToastOnContext(context, "手势密码错误次数过多，请重新登录");
                forgetLock();
            }
        } else if (pattern.length() < MIN_POINTS) {
            hintTv.setText("至少连接4个点，请重新绘制");
        } else if (firstPattern == null) {
            firstPattern = pattern;
            hintTv.setText("请再次绘制手势密码");
        } else if (firstPattern.equals(pattern)) {
            // Stored under the user id key in the same preferences file that KingnewSetting clears
            // when the lock is switched off.
            getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit()
                    .putString(AppState.userId, pattern).apply();
            AppState.gestureLockPattern = pattern;
            ErrorMessages.showToastOnContext(context, "手势密码设置成功");
            finish();
        } else {
            // A mismatch starts over from the first drawing.
            firstPattern = null;
            hintTv.setText("两次绘制不一致，请重新绘制");
        }
    }

    /**
     * Logging in again proves the user; MainActivity then offers to reset or switch off the lock.
     */
    private void forgetLock() {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("isForgetGestureLock", true);
        startActivity(intent);
        finish();
    }
}
