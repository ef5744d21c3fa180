/*
 * About screen. It shows the package version, opens the feature-introduction page, dials the
 * service line once the phone permission is granted and the user confirms, and opens the user
 * contract in WebViewActivity. Each row's click listener is attached in onCreate. The dial path
 * goes through BaseActivity.requestPermissions, then a CommonDialog, then callServicePhone, and
 * callServicePhone checks the permission again before starting the call.
 */
package com.example.kingnew.user.about;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.permission.PermissionCallback;

import java.util.List;

import me.kingnew.zz.R;

/**
 * 关于页面
 */
public class KingNewAbout extends BaseActivity {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.kingnewversion)
    TextView kingnewversion;
    @Bind(R.id.introducedfunction)
    TextView introducedfunction;
    @Bind(R.id.jiantou)
    ImageView jiantou;
    @Bind(R.id.introducedfunction_ll)
    LinearLayout introducedfunctionLl;
    @Bind(R.id.introducedfunction_view)
    View introducedfunctionView;
    @Bind(R.id.call)
    TextView call;
    @Bind(R.id.linelayout)
    LinearLayout linelayout;
    @Bind(R.id.call_ll)
    LinearLayout callLl;
    @Bind(R.id.call_View)
    View callView;
    @Bind(R.id.user_protocol_ll)
    LinearLayout userProtocolLl;

    /**
     * The dialog is created on the first granted tap and then reused for later taps.
     */
    private CommonDialog callDialog;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kingnewabout);
        ButterKnife.bind(this);
        // This shows the package version name. getVersionName returns "版本号未知" when the package
        // lookup fails.
        kingnewversion.setText("智小丰 " + getVersionName());
        // These rows and separators are forced visible, whatever the layout sets.
        introducedfunctionLl.setVisibility(View.VISIBLE);
        introducedfunctionView.setVisibility(View.VISIBLE);
        callLl.setVisibility(View.VISIBLE);
        callView.setVisibility(View.VISIBLE);

        // The text and the arrow both open the same IntroducedFunction screen.
        introducedfunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KingNewAbout.this, IntroducedFunction.class);
                startActivity(intent);
            }
        });
        jiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KingNewAbout.this, IntroducedFunction.class);
                startActivity(intent);
            }
        });


        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The permission is requested on each tap. onGranted or onDenied then decides what
                // happens next.
                String permission = Manifest.permission.CALL_PHONE;
                String[] permissions = {permission};
                BaseActivity.requestPermissions(permissions, new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // The content and callback are set only when the dialog is created, so
                        // later taps show the same dialog.
                        if (callDialog == null) {
                            callDialog = new CommonDialog();
                            callDialog.setContent((CharSequence) "拨打400-000-0000");
                            callDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                                @Override
                                public void commonDialogBtnOkListener(int selectedNum1, int selectedNum2) {
                                    // Confirming dials through callServicePhone. Cancelling does
                                    // nothing.
                                    callServicePhone();
                                }

                                @Override
                                public void commonDialogBtnCancelListener(int selectedNum1, int selectedNum2) {
                                }
                            });

                        }
                        // This cast assumes that context is this FragmentActivity. DialogUtil
                        // shows the dialog under CommonDialog.TAG2.
                        DialogUtil.showDialogFragment(
                                ((FragmentActivity) context).getSupportFragmentManager(), callDialog,
                                CommonDialog.TAG2);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // When permission is denied, only a toast is shown, and no dialog is
                        // opened.
                        ErrorMessages.showToastOnContext(context,"权限被拒绝");
                    }
                });

            }
        });

        userProtocolLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL and title come from string resources and are passed as the "url" and
                // "title" extras that WebViewActivity reads.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_usercontract_store));
                intent.putExtra("title", getString(R.string.title_usercontract_store));
                context.startActivity(intent);
            }
        });
    }

    private void callServicePhone() {
        // The number is read from the call TextView's current text, not from the dialog content.
        // For example, the text "12345" gives "tel:12345".
        Uri uri = Uri.parse("tel:" + call.getText().toString());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // ACTION_CALL needs CALL_PHONE, so without it the method returns silently and does not
        // start the call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * 系统返回键响应方法。
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Public with a View parameter, matching the signature an XML onClick attribute requires.
     */
    public void btnback(View v) {
        finish();
    }

    /**
     * 获取应用版本名称。
     *
     * @return 应用程序的版本名称
     */
    private String getVersionName() {
        // This only returns the version name for the title line.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, this fixed label is returned instead of throwing, so
            // the title still shows text.
            return "版本号未知";
        }
    }
}
