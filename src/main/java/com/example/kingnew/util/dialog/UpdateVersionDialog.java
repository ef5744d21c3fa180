/*
 * Shows an app-update prompt as an activity and, if the user accepts, downloads the new APK and
 * hands it to the system installer. On create it fills the text and the cancel button from the
 * shared AppState.updateVersion. The update button swaps the prompt for a progress panel and
 * starts an OkHttp download, whose callback streams the body to Kingnew.apk in the app's external
 * files directory and posts progress to the UI thread. When the stream ends, startInstall either
 * asks for the unknown-sources permission and resumes in onActivityResult, or opens the installer
 * directly, then exits the app. Any failure shows a toast, which also closes the dialog.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.util.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import me.kingnew.zz.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateVersionDialog extends BaseActivity {
    /**
     * Request code for the unknown-sources settings screen. onActivityResult compares against the
     * literal 1, so both must change together.
     */
    private final int installPermissionRequestCode = 1;

    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.update_btn)
    Button updateBtn;
    @Bind(R.id.update_ll)
    RelativeLayout updateLl;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.progress_percent)
    TextView mProgressPercent;
    @Bind(R.id.progress_content)
    TextView mProgressContent;
    @Bind(R.id.download_ll)
    LinearLayout downloadLl;
    @Bind(R.id.content_text)
    TextView contentText;
    @Bind(R.id.top_iv)
    ImageView topIv;

    @Bind(R.id.id_content)
    TextView idContent;
    /**
     * Fraction of the body downloaded so far, from 0 to 1. It is written on OkHttp's callback
     * thread and read by the UI runnable in updateProgressUi.
     */
    private double progress = 0;
    /**
     * Content length of the response, used to turn the fraction back into megabytes.
     */
    private long totalBytes = 0;

    /**
     * Left empty so the back key cannot dismiss the prompt. The only exits are the cancel button,
     * which is shown only for non-forced updates, and the install or failure paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_update_layout);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        showUpdateInfo();
    }

    private void showUpdateInfo() {
        // Without update info the layout's own text and button visibility stay as they are.
        if (AppState.updateVersion != null) {
            if (!AppState.updateVersion.isIsForced()) {
                cancelBtn.setVisibility(View.VISIBLE);
                topIv.setImageResource(R.drawable.update_toast_cancle);
            }
            if (!TextUtils.isEmpty(AppState.updateVersion.getContent())) {
                contentText.setText(AppState.updateVersion.getContent());
            }
        }
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("wyy", "onActivityResult: resultCode = " + resultCode);
        // Called on return from the settings screen. The result code is ignored, so the installer
        // is opened whether or not the permission was granted, then the flag is cleared and the
        // app exits.
        if (requestCode == 1) {
            openApkInstaller();
            preferenceUtil.putBoolean("isFromeUpdate", false);
            DaggerApplication.getInstance().exitApp();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void closeDialog() {
        // Passing 0, 0 right after finish removes the closing animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    @OnClick({R.id.cancel_btn, R.id.update_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                closeDialog();
                break;
            case R.id.update_btn:
                downloadApk(AppState.updateVersion.getUrl());
                break;
        }
    }

    /**
     * 下载APK
     *
     * @param url
     */
    private void downloadApk(String url) {
        // Switches the panels on the UI thread before the request is queued.
        showDownloadProgress();
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on an OkHttp worker thread, so the UI updates below are
        // posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("下载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;

                byte[] buf = new byte[2048];

                FileOutputStream fos = null;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // contentLength is -1 when the server does not send a length. In that case
                    // progress never advances and the bar stays at 0, but the file still downloads
                    // and installs.
                    final long total = response.body().contentLength();
                    totalBytes = total;
                    mProgressBar.setMax(100);
                    int len = 0;
                    progress = 0;
                    try {
                        is = response.body().byteStream();
                        File file = new File(getExternalFilesDir(null), "Kingnew.apk");
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            if (total > 0) {
                                // Each chunk adds its share of the total. With a total of
                                // 4,194,304 bytes, a full 2048-byte read adds about 0.000488, and
                                // 2048 such reads reach 1.0.
                                progress += 1.0 * len / total;
                                updateProgressUi();
                            }
                        }
                        fos.flush();
                        // Runs on the worker thread, and the install flow starts before the
                        // finally block closes the streams.
                        onDownloadComplete();
                    } catch (Exception e) {
                        // A read or write error leaves a partial file behind and closes the dialog
                        // through the toast.
                        showDownloadFailed();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    }
                } else {
                    showDownloadFailed();
                }
            }

            private void showDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("下载失败");
                    }
                });
            }
        });
    }

    /**
     * 显示进度
     */
    private void showDownloadProgress() {
        updateLl.setVisibility(View.GONE);
        downloadLl.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
    }

    private void onDownloadComplete() {
        startInstall();
    }

    private void startInstall() {
        // From API 24 the installer gets a FileProvider content Uri. From API 26 the app also
        // needs the unknown-sources grant first.
        if (Build.VERSION.SDK_INT >= 24) {
            if (Build.VERSION.SDK_INT >= 26) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    //请求安装未知应用来源的权限
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, installPermissionRequestCode);
                    // Returns without exiting, so the app stays alive until onActivityResult opens
                    // the installer.
                    return;
                } else {
                    openApkInstaller();
                }
            } else {
                openApkInstaller();
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(
                            getExternalFilesDir(null),
                            "Kingnew.apk")),
                    "application/vnd.android.package-archive");
            this.startActivity(intent);
        }
        // Clears the flag and exits as soon as the installer has been launched.
        preferenceUtil.putBoolean("isFromeUpdate", false);
        DaggerApplication.getInstance().exitApp();
    }

    private void openApkInstaller() {
        // Used on API 24 and later and after the settings screen. setFlags replaces all flags, so
        // the read grant has to be added after it or it would be lost.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 版本在7.0以上是不能直接通过uri访问的
        File file = new File(getExternalFilesDir(null),
                "Kingnew.apk");

        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
        Uri apkUri =
                FileProvider.getUriForFile(context, "me.kingnew.zz.fileprovider", file);
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the APK through the content Uri without any file permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        this.startActivity(intent);

    }

    private void updateProgressUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A progress of 0.37 sets the bar to 37 and shows "37%" in most locales.
                mProgressBar.setProgress((int) (progress * 100));
                NumberFormat format = NumberFormat.getPercentInstance();
                /*设置百分数的小数位数*/
                format.setMinimumFractionDigits(0);

                mProgressPercent.setText(format.format(progress));
                DecimalFormat df2 = new DecimalFormat("0.0");

                // Shows megabytes done and total with one decimal. For example, 0.5 of 3,145,728
                // bytes shows "1.5/3.0MB".
                mProgressContent.setText(df2.format(((float) progress * totalBytes) / 1024f / 1024f) + "/" + df2.format((float) totalBytes / 1024f / 1024f) + "MB");
            }
        });
    }

    /**
     * Both toasts in this class report a download failure, so showing one also closes the dialog.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        closeDialog();
    }
}
