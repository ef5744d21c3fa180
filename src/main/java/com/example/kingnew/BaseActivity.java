/*
 * Provides the shared base for the app's FragmentActivity screens. It holds per-screen state (the
 * loading dialog, the keyboard flag and the Dagger activity component) next to static state shared
 * through AppState and DaggerApplication.activityStack. onCreate must run before the other
 * helpers, because it sets context, contentView and inputMethodManager, which they read. Across
 * screens, onStop stamps AppState.sessionStart once the process leaves the foreground, and
 * onResume reads that stamp to decide whether to open HuoDongDialog, which then clears it. Runtime
 * permission requests go through the topmost stacked activity and one static callback, and the
 * answer returns through onRequestPermissionsResult.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.kingnew.db.UnreadStatusChecker;
import com.example.kingnew.myview.CustomActionBar;
import com.example.kingnew.myview.LoadingDialog;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.ReportStepManager;
import com.example.kingnew.util.StatusBarHelper;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.HuoDongDialog;
import com.example.kingnew.util.dialog.UpdateVersionDialog;
import com.example.kingnew.di.component.ActivityComponent;
import com.example.kingnew.di.component.AppComponent;
import com.example.kingnew.di.component.DaggerComponentBuilder;
import com.example.kingnew.di.module.ActivityModule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.kingnew.zz.R;

/**
 * Base for all screens: injects dependencies, registers in DaggerApplication.activityStack, tints the status
 * bar, watches the soft keyboard and wires any CustomActionBar in the layout to this activity.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, CustomActionBar.ActionBarListener {
    /**
     * Request code that onRequestPermissionsResult matches to recognise answers to
     * requestPermissions.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    private static final String TAG = "BaseActivity";
    /**
     * Static, so all activities share a single pending callback, and a new request replaces an
     * unanswered earlier one.
     */
    private static PermissionCallback permissionCallback;
    /**
     * Set to this in onCreate and null before it; showLoading and showToast go through it.
     */
    protected Context context;
    protected ActivityComponent activityComponent;
    protected LoadingDialog loadingDialog;
    @Inject
    protected UrlProvider urlProvider;
    @Inject
    protected PreferenceUtil preferenceUtil;
    private InputMethodManager inputMethodManager;
    private Toast toast = null;
    private View contentView;
    private boolean keyboardShown;
    // 通过contentView的GlobalLayoutListener事件检测虚拟键盘
    // 的展开与关闭
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The visible frame shrinks when the keyboard opens. For example, a 1920 screen with
            // top 60 and bottom 1920 gives difference 60, minus top 0, so the keyboard counts as
            // hidden. If bottom drops to 1120, the difference is 860, minus 60 is 800, which is
            // above 150, so it counts as shown.
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentView.getRootView().getHeight();
            int top = r.top;
            int heightDifference = screenHeight - (r.bottom - r.top);
            // The threshold is tested in one direction per state, so the callback fires only on a
            // change and never twice in a row for the same state. A value of exactly 150 changes
            // neither state.
            if (keyboardShown) {
                if (heightDifference - top < 150) {
                    keyboardShown = false;
                    onKeyboardVisibilityChanged(false);
                }
            } else {
                if (heightDifference - top > 150) {
                    keyboardShown = true;
                    onKeyboardVisibilityChanged(true);
                }
            }
        }
    };

    /**
     * Hook that runs on the UI thread from the layout listener, only when the keyboard state
     * flips. It does nothing by default.
     */
    protected void onKeyboardVisibilityChanged(boolean visible) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so urlProvider and preferenceUtil are set before subclasses use them in
        // their own onCreate.
        injectDependencies();
        initStatusBar();
        DaggerApplication.activityStack.add(this);
        context = this;
        // android.R.id.content is the frame that holds the layout, so it exists before the
        // subclass calls setContentView, and the listener can be attached here.
        contentView = findViewById(android.R.id.content);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This overload walks the whole content frame, so it also reaches the freshly inflated
        // layout. The View overloads walk only the view they were given.
        bindActionBarListener(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindActionBarListener(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindActionBarListener(view);
    }

    public final void showSoftInput(View focusView) {
        if (focusView != null) {
            // Focus is requested first because the input method shows for the focused view. A null
            // view does nothing.
            focusView.requestFocus();
            inputMethodManager.showSoftInput(focusView, 0);
        }
    }

    public final void hideSoftInput() {
        // The window token comes from the focused view. With nothing focused, the keyboard is left
        // as it is.
        if (this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Without a store id, neither the dialog check nor the unread check runs.
        if (TextUtils.isEmpty(AppState.storeId)) return;
        // A session start of 0 means no background stop was recorded. Only MainActivity uses the
        // one-shot activityDialogOnStart flag in that case, and clears it so it fires once.
        if (AppState.activityDialogOnStart && getBackgroundTime() == 0 && context instanceof MainActivity) {
            AppState.activityDialogOnStart = false;
            showActivityDialogIfNeeded();
        } else if (getBackgroundTime() > 0) {
            showActivityDialogIfNeeded();
        }
        // Unread status is requested only on MainActivity, and only after a group id is known.
        if (!TextUtils.isEmpty(AppState.groupId) && context instanceof MainActivity) {
            // skipNextUnreadCheck skips exactly one unread request, then is cleared.
            if (AppState.skipNextUnreadCheck) {
                AppState.skipNextUnreadCheck = false;
            } else {
                UnreadStatusChecker.requestUnreadStatus();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isAppInForeground returns true while this process is foreground, so the time is recorded
        // only once the process has left the foreground, not when moving between this app's
        // screens.
        if (!isAppInForeground() && ReportStepManager.isActivityActive()) {
            recordBackgroundTime();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Whenever saved state is restored, this activity and the ones below it in the task with
        // the same affinity are finished.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry stops requestPermissions from picking this screen as the last entry
        // of the stack.
        DaggerApplication.activityStack.remove(this);
    }


    public boolean isAppInForeground() {
        // Only a process named exactly after the package counts, and its importance must be
        // IMPORTANCE_FOREGROUND. A null process list gives false.
        final String packageName = getApplicationContext().getPackageName();
        final ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
            if (processInfo.processName.equals(packageName)
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void showActivityDialogIfNeeded() {
        // 10 * 60 * 1000 is 600000 ms. With a stop stamp of T and a resume at T + 5 minutes, the
        // gap is 300000 ms, so no dialog opens. When the stamp is 0, the gap is the whole current
        // time, so that test always passes.
        if (System.currentTimeMillis() - getBackgroundTime() >= 10 * 60 * 1000
                && ReportStepManager.isActivityActive()) {
            //弹活动对话框
            if (!TextUtils.isEmpty(AppState.startPageInfo.getImageUrl())) {
                Intent huoDongDialogIntent = new Intent(context, HuoDongDialog.class);
                startActivity(huoDongDialogIntent);
            }
        }
        // Cleared on every call, whether or not the dialog opened, so a later resume does not
        // reuse an old stamp.
        AppState.sessionStart = 0;
    }

    private void checkAppUpdate() {
        if (AppState.updateVersion != null) {
            if (AppState.firstRun) {
                AppState.firstRun = false;
            }
            if (!AppState.locationEnabled && AppState.privacyAccepted) {
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setClass(this.getApplicationContext(), UpdateVersionDialog.class);
                startActivity(i);
            }
        }
    }

    public void recordBackgroundTime() {
        // Stores a wall-clock time in milliseconds in the shared AppState, so every activity sees
        // the same stamp.
        AppState.sessionStart = System.currentTimeMillis();
    }

    /**
     * Despite its name, this returns the moment the app left the foreground, or 0, not a duration.
     */
    public long getBackgroundTime() {
        return AppState.sessionStart;
    }


    /**
     * statusColor is a color resource id, not a color value. On API 19 and up, the window is made
     * translucent under the status bar so that StatusBarHelper's tint view shows through.
     */
    protected void setStatusBarColor(int statusColor) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(statusColor);
    }

    protected void initStatusBar() {
        // Runs inside onCreate before the subclass sets its layout. Overriding it changes the
        // default theme tint.
        setStatusBarColor(R.color.the_theme_color);
    }

    /**
     * Lets the window extend past the screen bounds. On API 19 and up, it also draws under a
     * translucent status bar.
     */
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 14) {
            //支持全屏显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

            //允许窗口超出屏幕边界
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            //可以把状态栏设置成透明或者半透明，可以配合Materail Design使用（Android 4.4以后可用）
        }

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void setTransparentStatusBar(){
        // Same steps as setStatusBarColor, but with the transparent system color as the tint.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // RepeatClickGuard decides whether this click is too close to the last one. The base class
        // does nothing further either way.
        if (RepeatClickGuard.isRepeat()) {
            return;
        }
    }


    private void injectDependencies() {
        // Fills the @Inject fields (urlProvider, preferenceUtil) first. The activity component is
        // then built on the app component with the module from createActivityModule.
        getAppComponent().inject(this);

        this.activityComponent = DaggerComponentBuilder.builder().appComponent(getAppComponent()).activityModule(createActivityModule()).build();

    }


    /**
     * Subclasses can override this to give the activity component a different ActivityModule.
     */
    protected ActivityModule createActivityModule() {
        return new ActivityModule(this);
    }


    public AppComponent getAppComponent() {
        // Requires the Application class to be DaggerApplication; any other class makes the cast
        // throw.
        DaggerApplication application = (DaggerApplication) getApplication();
        return application.getAppComponent();
    }

    public void showLoading() {
        // One dialog is created lazily per activity and reused. Touching outside it does not
        // dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, "请稍候...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String err) {
        ErrorMessages.showToastOnContext(context, err);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Static, so it asks through the last activity in DaggerApplication.activityStack rather than the caller. The
     * result comes back through that activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(String[] permission, PermissionCallback callback) {
        // Drops any callback still waiting from an earlier request, so only the latest caller can
        // be answered.
        permissionCallback = null;
        if (Build.VERSION.SDK_INT < 23) { //版本判断
            //直接认为成功
            if (callback != null) callback.onGranted();
        } else {
            // With no stacked activity there is nothing to ask through, so the callback is told
            // the permissions are granted.
            final Activity activity = DaggerApplication.activityStack.isEmpty() ? null : DaggerApplication.activityStack.get(DaggerApplication.activityStack.size() - 1);
            if (activity == null) {
                if (callback != null) callback.onGranted();
            } else {
                List<String> permissionList = new ArrayList<>();
                // Only missing permissions are asked for. For example, with CAMERA already
                // granted, a request for CAMERA and STORAGE shows the system prompt for STORAGE
                // alone. If none are missing, onGranted runs at once with no prompt.
                for (String s : permission) {
                    int granted = ContextCompat.checkSelfPermission(activity, s);
                    if (granted != PackageManager.PERMISSION_GRANTED) permissionList.add(s);
                }
                if (CollectionUtil.isEmpty(permissionList)) {
                    if (callback != null) callback.onGranted();
                } else {
                    permissionCallback = callback;
                    ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_PERMISSIONS);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // The callback is static, so whichever activity receives this request code consumes
            // it.
            PermissionCallback callback = permissionCallback;
            if (callback == null) {

            } else if (grantResults.length > 0) {
                // Only a real answer ends the request; an empty one (a request cut short by
                // another) leaves the callback for the answer still to come.
                permissionCallback = null;
                List<String> deniedList = new ArrayList<String>();
                // permissions and grantResults run in parallel. For example, results GRANTED and
                // DENIED for CAMERA and STORAGE pass just STORAGE to onDenied. onGranted runs only
                // when no entry was denied.
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedList.add(permission);
                    }
                }
                if (CollectionUtil.isEmpty(deniedList)) {
                    callback.onGranted();
                } else {
                    callback.onDenied(deniedList);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI, so the share library receives the results
        // of screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public ViewGroup getContentView() {
        // The content frame found in onCreate; null before onCreate.
        return (ViewGroup) contentView;
    }

    private void bindActionBarListener(View contentView) {
        // Depth-first: each CustomActionBar found gets this activity as its listener, and its own
        // children are not searched.
        if (contentView instanceof CustomActionBar) {
            ((CustomActionBar) contentView).setListener(this);
        } else if (contentView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) contentView).getChildCount(); i++) {
                bindActionBarListener(((ViewGroup) contentView).getChildAt(i));
            }
        }
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onBackClick() {
        // Makes the action-bar back button behave like the system back key.
        this.onBackPressed();
    }


    protected void postDelayed2(Runnable task, long delayMillis) {
        // Posting on contentView runs the task on the UI thread. The Handler fallback, used before
        // onCreate, binds to the calling thread's Looper, so that thread must have one.
        if (contentView != null) {
            contentView.postDelayed(task, delayMillis);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(task, delayMillis);
        }
    }

    /**
     * 显示或者隐藏nodata_view
     */
    protected void showNoDataView(boolean visible) {
        View noDataView = findViewById(R.id.no_data_view);
        // Does nothing on layouts without a no_data_view.
        if (noDataView != null) {
            noDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Overrides must call super, or the loading dialog stays on screen.
     */
    @CallSuper
    public void onDismissLoading() {
        hideLoading();
    }

    public PreferenceUtil getPreferenceUtil() {
        return preferenceUtil;
    }

    /**
     * Last state worked out by the layout listener; false until the keyboard is first seen open.
     */
    protected boolean isKeyboardShown() {
        return keyboardShown;
    }
}
