/*
 * Entry screen for agricultural product lookups. It shows three formatted search tips, opens
 * ChaSearchActivity from the search bar, and opens a web page in WebViewActivity after checking
 * the network. It also draws under a translucent status bar and pads its bottom container by the
 * navigation bar height. That height is the real screen height, read through reflection, minus the
 * usable display height.
 */
package com.example.kingnew.other.cha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

public class ChaActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.bar_search_agricultural)
    LinearLayout barSearchAgricultural;
    @Bind(R.id.tip_search_registration)
    TextView tipSearchRegistration;
    @Bind(R.id.tip_search_manufacturer)
    TextView tipSearchManufacturer;
    @Bind(R.id.tip_search_production)
    TextView tipSearchProduction;
    @Bind(R.id.iv_go_farmerscheck)
    ImageView ivGoFarmerscheck;
    @Bind(R.id.com_button)
    LinearLayout comButton;//带底部菜单按钮的时候加粗的背景view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha);
        ButterKnife.bind(this);
        bindClickListeners();
        initComponent();
    }

    /**
     * Overrides the BaseActivity hook so the window extends under the system bars; on KitKat and
     * later the status bar is also made translucent.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void initStatusBar() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void bindClickListeners() {
        idBtnback.setOnClickListener(this);
        ivGoFarmerscheck.setOnClickListener(this);
        barSearchAgricultural.setOnClickListener(this);
    }

    private void initComponent() {
        tipSearchRegistration.setText(styleTip(getString(R.string.tip_registration_head)));
        tipSearchRegistration.append(getString(R.string.tip_registration_content));

        tipSearchManufacturer.setText(styleTip(getString(R.string.tip_manufacturer_head)));
        tipSearchManufacturer.append(getString(R.string.tip_manufacturer_content));

        tipSearchProduction.setText(styleTip(getString(R.string.tip_production_head)));
        tipSearchProduction.append(getString(R.string.tip_production_content));

        comButton.setVisibility(View.VISIBLE);
        // Bottom padding is the navigation bar height plus 10 px. For example, a real height of
        // 1920 and a usable height of 1794 give 126, so the padding is 136. When the reflective
        // lookup fails, the difference is negative and no padding is set.
        if (getNavBarHeight(context)>0){
            comButton.setPadding(0,0,0,getNavBarHeight(context)+10);
        }
    }

    /**
     * Only the heading string goes through NumberFormatUtil.buildColoredText, with the black and
     * transparent color resources; initComponent appends the content text plain after it.
     */
    private SpannableString styleTip(String tip) {
        SpannableString textSpanned = NumberFormatUtil.buildColoredText(tip, true,
                R.color.black, android.R.color.transparent, 1);
        return textSpanned;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                this.onBackPressed();
                break;

             case R.id.bar_search_agricultural:
                startActivity(new Intent(context, ChaSearchActivity.class));
                break;

            case R.id.iv_go_farmerscheck:
                openFarmersCheck();
                break;
        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app resolves it.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void openFarmersCheck() {
        // Without a network connection, only a "网络异常" toast is shown and the page is not opened.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ErrorMessages.showToastOnContext(context, "网络异常");
            return;
        }
        String url = getString(R.string.url_nongchacha);
        String title=getString(R.string.title_nongchacha);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * 获取屏幕原始尺寸高度，包括虚拟功能键高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        int heightPixels;
        try {
            // 通过反射调用 getRealMetrics
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, outMetrics);
            heightPixels = outMetrics.heightPixels;
        } catch (Exception ex) {
            ex.printStackTrace();
            heightPixels = 0;
        }
        return heightPixels;
    }


    /**
     * Real height minus the usable height reported by the resources, e.g. 1920 − 1794 = 126 px. A
     * failed real-height read gives a negative value.
     */
    public static int getNavBarHeight(Context c) {
        return getRealScreenHeight(c) - c.getResources().getDisplayMetrics().heightPixels;
    }
}
