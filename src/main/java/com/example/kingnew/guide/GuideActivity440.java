/*
 * Runs a three-page onboarding pager and then routes the user to the main screen or to login.
 * onCreate sets four per-screen guide flags in AppState to true and stores them. It then builds
 * one GuideFragment per page from parallel resource arrays and serves them through a
 * FragmentPagerAdapter. Selecting a page swaps the dot and button images from arrays indexed by
 * the same position. The button advances from pages 0 and 1 and calls finishGuide on page 2, which
 * reads the first-run preferences to choose the next screen.
 */
package com.example.kingnew.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.model.Constants;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ViewUtils;

import me.kingnew.zz.R;

/**
 * 新用户指引
 */

public class GuideActivity440 extends BaseActivity {
    /**
     * Name of the preferences file holding isFirstIn and isFromeUpdate, which finishGuide reads
     * and clearFirstRunFlags resets.
     */
    private static final String prefName = "first_pref";
    // 背景图片
    private int[] bgResIds = {R.drawable.guide_page_1bg,
            R.drawable.guide_page_2bg, R.drawable.guide_page_3bg};
    // 内容图片
    private int[] contentResIds = {R.drawable.guide_page_1content,
            R.drawable.guide_page_2content, R.drawable.guide_page_3content};
    // 页标
    private int[] dotResIds = {R.drawable.dot_1, R.drawable.dot_2,
            R.drawable.dot_3};
    // 按钮
    private int[] buttonResIds = {R.drawable.btn_next_step,
            R.drawable.btn_next_step, R.drawable.btn_begin};

    /**
     * Filled in onCreate with exactly three fragments. The four resource arrays above are indexed
     * by the same position, so adding a page means extending every array; otherwise onCreate or
     * onPageSelected indexes past an array's end.
     */
    private GuideFragment[] guidePages;

    /**
     * Assigned by the generated binder through direct field access, so these bound fields cannot
     * be private.
     */
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.iv_dots)
    ImageView ivDots;
    @Bind(R.id.btn_guide)
    Button btnGuide;
    @Bind(R.id.guide_layout)
    RelativeLayout guideLayout;

    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_440);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout, and the listeners set below use the bound fields.
        ButterKnife.bind(this);

        // 重置各页面的引导标记
        AppState.mainGuidePending = true;
        AppState.sideGuidePending = true;
        AppState.goodsAddGuidePending = true;
        AppState.goodsListGuidePending = true;
        // Stores the four flags just set, so every stored value is true; apply writes in the
        // background without blocking onCreate.
        SharedPreferences.Editor agopre = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit();
        agopre.putBoolean("isguide", AppState.mainGuidePending);
        agopre.putBoolean("isguideside", AppState.sideGuidePending);
        agopre.putBoolean("isguideadd", AppState.goodsAddGuidePending);
        agopre.putBoolean("isguidegoods", AppState.goodsListGuidePending);
        agopre.apply();

        // Each page gets its two drawables as arguments, which GuideFragment reads back in
        // onAttach; for example, page 1 gets guide_page_2bg and guide_page_2content.
        guidePages = new GuideFragment[3];
        for (int i = 0; i < 3; i++) {
            guidePages[i] = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("bgRes", bgResIds[i]);
            bundle.putInt("contentRes", contentResIds[i]);
            guidePages[i].setArguments(bundle);
        }

        // getItem returns the fragments built above by position, 0 to 2, instead of creating new
        // ones.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return guidePages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return guidePages[position];
            }
        };

        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Also fires when the button calls setCurrentItem, so both swipes and taps update the
            // images. Position 2 shows dot_3 and btn_begin, while positions 0 and 1 both show
            // btn_next_step.
            @Override
            public void onPageSelected(int position) {
                // 设置页标和按钮
                ivDots.setImageResource(dotResIds[position]);
                btnGuide.setBackgroundResource(buttonResIds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap on page 1 moves to page 2, and a tap on page 2 calls finishGuide.
                // Any other position matches no case and does nothing.
                int curItem = pager.getCurrentItem();
                switch (curItem) {
                    case 0:
                    case 1:
                        pager.setCurrentItem(curItem + 1);
                        break;
                    case 2:
                        // start
                        finishGuide();
                        break;
                }
            }
        });

        // 切换页面时间
        ViewUtils.setPagerScrollDuration(pager, 300);
    }

    // 引导结束后跳转
    private void finishGuide() {
        // Four outcomes. If isFromeUpdate is false, go to login. If it is true and the user is
        // logged in, go to MainActivity. If it is true, the user is not logged in and the network
        // is up, go to login. Otherwise show a toast and stay.
        SharedPreferences isFirstPref = getSharedPreferences(prefName, MODE_PRIVATE);
        if (isFirstPref.getBoolean("isFromeUpdate", false)) {
            // isLoggedIn reports false when the repository throws, so an error there leads to the
            // login branch.
            boolean logined = isLoggedIn();
            if (logined) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            } else {// 未登录
                if (NetworkUtil.isNetworkAvailable(context))
                    openLogin(true);
                else {
                    ErrorMessages.showToastOnContext(getApplicationContext(), "网络异常");
                    return;
                }
            }
        } else {
            // isFromeUpdate defaults to false when the key was never written, so this path skips
            // both the login check and the network check.
            openLogin(false);
        }
        // Runs in every branch except the offline one, which returns above so the flags stay set
        // and a second tap repeats the network check.
        clearFirstRunFlags();
    }

    /**
     * Returns true only when the repository returns a non-null current user. Any exception is
     * logged at info level and treated as not logged in.
     */
    public boolean isLoggedIn() {
        try {
            if (AreaRepository.getInstance(context).getCurrentUser() != null) {
                return true;
            }
        } catch (Exception exception) {
            Log.i("dev", "IsLogined: exception = " + exception.toString());
        }
        return false;
    }

    /**
     * Writes both first-run keys as false, so a later finishGuide takes the openLogin(false)
     * branch.
     */
    private void clearFirstRunFlags() {
        SharedPreferences.Editor editor = getSharedPreferences(prefName, MODE_PRIVATE).edit();
        editor.putBoolean("isFirstIn", false);
        editor.putBoolean("isFromeUpdate", false);
        editor.apply();
    }

    /**
     * Starts the login screen and finishes this activity so that it leaves the back stack.
     */
    private void openLogin(boolean afterUpdate) {
        startActivity(new Intent(context, UserLoginActivity.class));
        finish();
    }

    /**
     * The empty body makes the back key do nothing, so the guide screen cannot be left with back.
     */
    @Override
    public void onBackPressed() {

    }
}
