/*
 * Lets the user pick goods and packages for an outbound order, then leads on to customer choice or
 * the order screen. Two tab fragments in a pager, kept in step with a radio group, take care of
 * the picking. The shared selection lives in static GoodsOutOrderCache state, which this activity
 * reads to fill the cart list and compute the total. A camera scan bar, a hardware scanner
 * broadcast and clipboard changes all feed text to whichever tab is current. Extras written by
 * IntentBuilder.start decide edit mode, the initial page, and whether the scan bar or cart opens
 * at start.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.broadcast.SunmiScanReceiver;
import com.example.kingnew.goodspackage.GoodsPackageAddActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.CartAdapter;
import com.example.kingnew.myview.CustomActionBar;
import com.example.kingnew.redpacket.RedPacketManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ClipboardMonitor;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import sytenor.watcher.RecyclerViewHelper;

import java.math.BigDecimal;
import java.util.List;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 选择商品Activity
 */

public class GoodsOutOrderItemSelectActivity extends BaseActivity implements ClipboardMonitor.ClipListener {

    /**
     * Results with these codes are handled only when RESULT_OK. Codes 1–3 go to the goods tab, 6
     * goes to the package tab, and 5 replaces the customer.
     */
    public static final int REQUEST_GOODSITEM_ADD = 1;
    public static final int REQUEST_GOODSITEM_EDIT = 2;
    public static final int REQUEST_SCAN = 3;
    public static final int REQUEST_CUSTOMER = 5;
    public static final int REQUEST_PACKAGE = 6;
    /**
     * Indexed by pager position. The entry for the selected page becomes the action bar's
     * right-button text.
     */
    private String[] tabTitles = {"新增商品","新增套餐"};
    private RadioButton[] tabRadioButtons = new RadioButton[2];
    /**
     * Index 0 is the goods tab and index 1 the package tab in all three arrays. currentFragment
     * follows the selected page and receives scans, clipboard text and right-button clicks.
     */
    private BaseSelectFragment[] tabFragments = new BaseSelectFragment[2];
    private BaseSelectFragment currentFragment;

    /**
     * Shows GoodsOutOrderCache.snapshotObjects. It is refilled with replaceAll on every total
     * refresh and cart toggle.
     */
    private CartAdapter selectedItemsAdapter;

    @Bind(R.id.fl_my_container)
    FrameLayout flMyContainer;

    @Bind(R.id.action_bar)
    CustomActionBar actionBar;
    @Bind(R.id.item_type_rg)
    RadioGroup itemTypeRg;
    @Bind(R.id.goods_rb)
    RadioButton goodsRb;
    @Bind(R.id.package_rb)
    RadioButton packageRb;
    @Bind(R.id.fragment_pager)
    ViewPager fragmentPager;
    //扫码
    @Bind(R.id.shakeimage)
    ImageView shakeimage;
    private boolean defaultScan;
    //购物车
    @Bind(R.id.gotoListBtn)
    RelativeLayout gotoListBtn;
    @Bind(R.id.iv_up)
    ImageView ivUp;
    //选中的商品列表
    @Bind(R.id.selected_items_rv)
    RecyclerView selectedItemsRv;
    //选中的商品数量
    @Bind(R.id.selected_item_count)
    TextView selectedItemCount;
    //购物车布局
    @Bind(R.id.select_item_bottom)
    LinearLayout selectItemBottom;
    //购物车总价
    @Bind(R.id.addgoodslist)
    TextView addgoodslist;
    //添加完成按钮
    @Bind(R.id.addgoodsarrbtn)
    Button addgoodsarrbtn;

    private boolean edit;
    protected CustomerListBean customer;


    //scan bar
    @Bind(R.id.btn_close_scan)
    ImageView btnCloseScan;
    @Bind(R.id.layout_scan_bar)
    RelativeLayout layoutScanBar;
    @Bind(R.id.bottom_space_ll)
    LinearLayout bottomSpaceLl;
    /**
     * Flipped only inside the runnable that showOrHideScanBar posts, so it holds the state after
     * queued UI work has run.
     */
    private boolean scanBarShown;
    private SunmiScanReceiver scanReceiver;
    /**
     * itemMargin is 10 dp in pixels, used as slack when aligning the total. defaultPage is the
     * pager page applied at the end of setupViews.
     */
    private int itemMargin, defaultPage;
    private boolean defaultOpenCart;
    private Paint textPaint;
    /**
     * Guards toggleCart so that a second toggle during a running slide animation is dropped.
     */
    private boolean cartAnimating;
    @Bind(R.id.top_space_1)
    View topSpace1;
    @Bind(R.id.top_space_2)
    View topSpace2;
    @Bind(R.id.shopping_cart_view)
    View shoppingCartView;
    @Bind(R.id.bottom_left_view)
    View bottomLeftView;
    @Bind(R.id.bottom_right_view)
    View bottomRightView;
    @Bind(R.id.title_tv)
    TextView titleTv;
    private CaptureFragment captureFragment;
    /**
     * Mirrored by the flashlight icon and reset to off whenever the scan bar hides.
     */
    private boolean flashlightOn = false;
    @Bind(R.id.toggle_flashlight)
    ImageView toggleFlashlight;
    @Bind(R.id.tv_total_hint)
    TextView tvTotalHint;

    /**
     * Starts true so that the toggleCart call in setupViews slides the cart out and leaves it
     * false, making the screen open with the cart closed.
     */
    private boolean cartExpanded = true;
    /**
     * The order matters: views are bound before anything uses them, extras are read before
     * setupViews consults them, and initFragments creates the adapter that initListeners attaches
     * to. scanListener is a field initializer, so it already exists when initFragments creates the
     * capture fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_out_order_item_select);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        readIntentExtras();
        initFragments();
        initListeners();

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard listener is active only while resumed. onDestroy removes it again as well.
        ClipboardMonitor.getInstance().addListener(this);
    }

    @Override
    protected void onPause() {
        ClipboardMonitor.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ClipboardMonitor.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        // The receiver registered in initListeners is detached from this activity and then
        // unregistered.
        scanReceiver.setScanListener(null);
        unregisterReceiver(scanReceiver);
        super.onDestroy();
    }

    /**
     * A package-update event clears the package tab's search. Slot 1 is cast to
     * PackageSelectFragment, which relies on initFragments placing it there.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (MessageCollectUtil.GOODS_PACKAGE_UPDATE.equals(event.getMsg())) {
            ((PackageSelectFragment) tabFragments[1]).clearSearch();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        customer = (CustomerListBean) intent.getSerializableExtra("customerListBean");
        edit = intent.getBooleanExtra("edit", false);
        defaultScan = intent.getBooleanExtra("defaultScan", false);
        defaultOpenCart = intent.getBooleanExtra("defaultOpenCart", false);
        // The extra keys must match the ones IntentBuilder.start writes. A missing flag reads as
        // false, and a missing page reads as 0.
        defaultPage = intent.getIntExtra("defaultPage", 0);
    }

    /**
     * The goods tab starts as current. The capture fragment is put into its container right away,
     * even though the scan bar is still hidden.
     */
    private void initFragments() {
        GoodsitemSelectFragment goodsitemSelectFragment = new GoodsitemSelectFragment();
        PackageSelectFragment packageSelectFragment = new PackageSelectFragment();

        tabFragments[0] = goodsitemSelectFragment;
        tabFragments[1] = packageSelectFragment;
        tabRadioButtons[0] = goodsRb;
        tabRadioButtons[1] = packageRb;
        currentFragment = goodsitemSelectFragment;

        selectedItemsAdapter = new CartAdapter();
        RecyclerViewHelper.setLinearLayout(selectedItemsRv, selectedItemsAdapter);


        showCaptureFragment();
    }

    private void initListeners() {
        // Listens for the scanner's data broadcast and delivers results to this activity as its
        // scan listener.
        scanReceiver = new SunmiScanReceiver();
        IntentFilter intentFilter = new IntentFilter("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        registerReceiver(scanReceiver, intentFilter);
        scanReceiver.setScanListener(this);

        // The adapter serves the fixed instances held in tabFragments, so index-based calls
        // elsewhere reach the same fragments the pager shows.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments[position];
            }

            @Override
            public int getCount() {
                return tabFragments.length;
            }
        };
        fragmentPager.setAdapter(adapter);
        fragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragment = tabFragments[position];
                actionBar.setRightText(tabTitles[position]);
                tabRadioButtons[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        itemTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the package tab also records an analytics event before switching pages.
                switch (checkedId) {
                    case R.id.goods_rb:
                        fragmentPager.setCurrentItem(0);
                        break;
                    case R.id.package_rb:
                        com.umeng.analytics.MobclickAgent.onEvent(context, "120102");
                        fragmentPager.setCurrentItem(1);
                        break;
                }
            }
        });

        selectedItemsAdapter.setOnCartActionListener(new CartAdapter.OnCartActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
            }

            @Override
            public void onDeleteClick(int position, Object item) {
                GoodsOutOrderCache.removeSnapshotItem(item);
                if (GoodsOutOrderCache.snapshotObjects.size() == 0) {
                    cartExpanded = true;
                    toggleCart();
                }
                refreshTotal(false);
                // refresh every fragment
                for (BaseSelectFragment fragment : tabFragments) {
                    fragment.onSelectedGoodsChanged();
                }
            }

            @Override
            public void onEditClick(Object item) {
                if (item instanceof SelectedGoodsItemBean) {
                    SelectedGoodsItemBean selectedGoodsItemBean = (SelectedGoodsItemBean) item;
                    GoodsOutOrderCache.startGoodsEdit((Activity) context, customer, selectedGoodsItemBean);
                } else if (item instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) item;
                    GoodsOutOrderCache.startPackageEdit((Activity) context, jsonObject);
                }
            }
        });
    }

    /**
     * In edit mode the cache keeps its contents, a snapshot is saved and the total is shown.
     * Otherwise the cache is cleared. Checking goodsRb fires the radio listener and moves to page
     * 0 before defaultPage is applied at the end.
     */
    private void setupViews() {
        if (edit) {
            GoodsOutOrderCache.saveSnapshot();
            refreshTotal(false);
        } else {
            GoodsOutOrderCache.clearAll();
        }

        goodsRb.setChecked(true);

        // For example, at a display density of 3 this gives 30 px. textPaint copies the total
        // view's text size so that measureText matches what the view draws.
        itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
        textPaint = new Paint();
        textPaint.setTextSize(addgoodslist.getTextSize());

        selectedItemsAdapter.replaceAll(GoodsOutOrderCache.snapshotObjects);

        // With cartExpanded starting true, this first toggle closes the cart.
        toggleCart();

        if (defaultScan) {
            toggleScanBar();
        }
        if (defaultOpenCart) {
            // Opens the cart 500 ms later. If the first collapse is still animating at that point,
            // the cartAnimating guard drops this call.
            postDelayed2(new Runnable() {
                @Override
                public void run() {
                    toggleCart();
                }
            }, 500);
        }
        fragmentPager.setCurrentItem(defaultPage);

        if (customer != null) {
            // The customer reaches both tabs 500 ms after setup rather than immediately.
            postDelayed2(new Runnable() {
                @Override
                public void run() {
                    for (BaseSelectFragment fragment : tabFragments) {
                        fragment.setCustomer(customer);
                    }
                }
            }, 500);
        }
    }
    @Override
    public void onRightButtonClick() {
        if (currentFragment instanceof GoodsitemSelectFragment) {
            Intent intent = new Intent(context, GoodsitemAddActivity.class);
            intent.putExtra("comeFromSelect", true);
            currentFragment.startActivityForResult(intent, REQUEST_GOODSITEM_ADD);
        } else if (currentFragment instanceof PackageSelectFragment) {
            com.umeng.analytics.MobclickAgent.onEvent(context,"120103");
            GoodsPackageAddActivity.start(context, 0, false);
        }
    }

    @Override
    public void onClipChanged(String content) {
        if (currentFragment != null) {
            currentFragment.onClipContent(content);
        }
    }


    public void toggleScanBar () {
        // This toggles the scan bar. The camera permission is only requested
        // when the bar is about to open. A denial still opens the bar, after a toast.
        if (!scanBarShown) {
            // Both callbacks reach showOrHideScanBar while scanBarShown is false, so the bar opens
            // in either case.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    showOrHideScanBar();
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    ErrorMessages.showToastOnContext(context, "申请相机权限被拒绝");
                    showOrHideScanBar();
                }
            });
        } else {
            showOrHideScanBar();
        }
    }
    /**
     * Showing puts the capture fragment back, makes the bars visible, slides this bar to
     * translation 0 at full scale and hides the keyboard. Hiding turns off the light, then slides
     * the bar up and away before removing the capture fragment.
     */
    public void showOrHideScanBar() {
        layoutScanBar.post(new Runnable() {
            @Override
            public void run() {
                scanBarShown = !scanBarShown;

                if (scanBarShown) {
                    showCaptureFragment();

                    // Each tab has its own scan-bar view, and it is shown and hidden together with
                    // the activity's bar.
                    for (BaseSelectFragment fragment : tabFragments) {
                        fragment.layoutScanBar.setVisibility(View.VISIBLE);
                    }
                    layoutScanBar.setVisibility(View.VISIBLE);

                    layoutScanBar.animate()
                            .translationY(0)
                            .scaleY(1)
                            .setDuration(200)
                            .start();

                    hideSoftInput();
                } else {
                    // Switching the light off here means the next opening starts dark, matching
                    // the reset icon.
                    com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
                    flashlightOn = false;
                    toggleFlashlight.setImageResource(R.drawable.btn_flashlight_s_off);

                    // A second post reads the bar's measured height after layout. The bar moves up
                    // by that height while shrinking to zero scale; for example, 400 px gives
                    // translationY -400.
                    layoutScanBar.post(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void run() {
                            int height = layoutScanBar.getMeasuredHeight();
                            layoutScanBar.animate()
                                    .translationY(-height)
                                    .scaleY(0)
                                    .setDuration(200)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            layoutScanBar.setVisibility(View.GONE);
                                            for (BaseSelectFragment fragment : tabFragments) {
                                                fragment.layoutScanBar.setVisibility(View.GONE);
                                            }
                                            // Removing the capture fragment only at the
                                            // animation's end keeps the camera view visible while
                                            // the bar slides away. showCaptureFragment later
                                            // re-adds the same instance.
                                            getSupportFragmentManager()
                                                    .beginTransaction()
                                                    .remove(captureFragment)
                                                    .commit();
                                        }
                                    })
                                    .start();
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.addgoodsarrbtn, R.id.select_item_bottom,R.id.top_space_1,R.id.top_space_2,R.id.toggle_flashlight,R.id.btn_close_scan,R.id.title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addgoodsarrbtn:
                // The cache's snapshot is restored, and an open cart is closed, before leaving
                // this screen.
                GoodsOutOrderCache.restoreSnapshot();
                if (cartExpanded) {
                    toggleCart();
                }
                // With no customer, the next step is choosing one, and this activity is kept on
                // DaggerApplication.activities. With a customer, edit mode returns RESULT_OK with the customer
                // and flag 1011, otherwise the order screen opens; both paths finish here.
                if (customer == null) {
                    DaggerApplication.activities.add(this);
                    Intent intent = new Intent(context, CustomerSelectActivity.class);
                    intent.putExtra("flag",Constants.TBMES_NUMBER_OUTORDER);
                    intent.putExtra("toCreateOrder",true);
                    startActivity(intent);
                } else {
                    if (edit) {
                        Intent intent = new Intent();
                        intent.putExtra("customerListBean",customer);
                        intent.putExtra("flag",Constants.TBMES_NUMBER_OUTORDER);
                        intent.putExtra("finishAfterChoose",true);
                        setResult(RESULT_OK,intent);
                    } else {
                        Intent intent = new Intent(context, GoodsOutOrderActivity440.class);
                        intent.putExtra("customerListBean",customer);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            case R.id.select_item_bottom:
                // With nothing selected, a toast is shown instead of opening an empty cart.
                if (GoodsOutOrderCache.snapshotObjects.size() == 0) {
                    ErrorMessages.showToast("还没有选择商品");
                } else {
                    toggleCart();
                }
                break;
            case R.id.toggle_flashlight:
                // XOR with true flips the flag. The camera light and the icon are both set from
                // the new value.
                flashlightOn ^= true;
                int resId = flashlightOn ? R.drawable.btn_flashlight_s_on : R.drawable.btn_flashlight_s_off;
                com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(flashlightOn);
                toggleFlashlight.setImageResource(resId);
                break;
            case R.id.top_space_1:
            case R.id.top_space_2:
                toggleCart();
                break;
            case R.id.btn_close_scan:
                toggleScanBar();
                break;
        }
    }

    private void showCaptureFragment() {
        // The fragment and its callback are created once and then reused. replace swaps out
        // whatever the container holds, so calling this again is harmless.
        if (captureFragment == null) {
            captureFragment = new CaptureFragment();
            captureFragment.setRetry(AppState.screenWidth,AppState.screenHeight - 120);
            com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera_scan_bar);
            captureFragment.setAnalyzeCallback(scanListener);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_my_container, captureFragment)
                .commit();
    }

    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback scanListener = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {
            // A non-empty type 1 result or any type 2 result is passed on as a code with true and
            // recorded. Type 3 goes to package handling. An empty type 1 result is passed with
            // false. Other types fall through to the restart.
            if ((type == 1 && !NumberFormatUtil.isEmpty((CharSequence) result)) || type == 2) {
                currentFragment.onCodeScanned(result, true);
                RedPacketManager.recordQrCode(result);
            } else if (type == 3) {
                currentFragment.onPackageCodeScanned(result);
            } else if (type == 1) {
                currentFragment.onCodeScanned(result, false);
            }
            // Scanning resumes after every successful decode, whichever branch ran.
            captureFragment.restartScan();
        }
        @Override
        public void onAnalyzeFailed() {
            ErrorMessages.showToastOnContext(context, "条码识别失败");
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, cancellation included, are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_GOODSITEM_ADD:
                    case REQUEST_GOODSITEM_EDIT:
                    case REQUEST_SCAN:
                        tabFragments[0].onActivityResult(requestCode, resultCode, data);
                        break;
                    case REQUEST_CUSTOMER:
                        // A result without the extra sets customer to null, and that null is
                        // pushed to both tabs.
                        customer = data.hasExtra("customerListBean")
                                ? (CustomerListBean) data.getSerializableExtra("customerListBean")
                                : null;
                        for (BaseSelectFragment fragment : tabFragments) {
                            fragment.setCustomer(customer);
                        }
                        break;
                    case REQUEST_PACKAGE:
                            tabFragments[1].onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void refreshTotal(boolean refreshCurrentFragment) {
        selectedItemsAdapter.replaceAll(GoodsOutOrderCache.snapshotObjects);
        if (refreshCurrentFragment) {
            currentFragment.onSelectedGoodsChanged();
        }
        selectedItemCount.setText(String.valueOf(GoodsOutOrderCache.snapshotObjects.size()));

        BigDecimal total = new BigDecimal(0);

        for (SelectedGoodsItemBean selectedGoodsItemBean : GoodsOutOrderCache.snapshotGoods) {
            // Goods values are multiplied in BigDecimal; for example, 2.5 and 4 give 10.0.
            BigDecimal bigDecimal_price = new BigDecimal(selectedGoodsItemBean.getPrice());
            BigDecimal bigDecimal_quantity = new BigDecimal(selectedGoodsItemBean.getQuantity());

            total = total.add(bigDecimal_price.multiply(bigDecimal_quantity));
        }

        for (JSONObject jsonObject : GoodsOutOrderCache.snapshotPackages) {
            // optInt gives 0 when packageQuantity is missing. optDouble gives NaN when
            // packagePrice is missing, and the BigDecimal(double) constructor rejects NaN with
            // NumberFormatException. The product is computed in double, so the BigDecimal takes
            // that double's exact binary value before formatPrice.
            int packageQuantity = jsonObject.optInt("packageQuantity");
            double packagePrice = jsonObject.optDouble("packagePrice");
            BigDecimal itemTotal = new BigDecimal(packagePrice * packageQuantity);
            total = total.add(itemTotal);
        }

        final String totalText = NumberFormatUtil.formatPrice(total.toString());
        addgoodslist.post(new Runnable() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void run() {
                // align left when the total does not fit
                int width = addgoodslist.getMeasuredWidth() - itemMargin;
                // For example, a 300 px view with a 30 px margin leaves 270 px. A 200 px total is
                // then right-aligned, while a 280 px total is left-aligned.
                if (textPaint.measureText(totalText) < width) {
                    addgoodslist.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    addgoodslist.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                }
                addgoodslist.setText(totalText);
            }
        });
    }

    private void toggleCart() {
        // Slides the cart by its own height, flipping cartExpanded only when the animation ends.
        // The posted runnable reads the measured height after layout.
        if (cartAnimating) return;
        selectedItemsAdapter.replaceAll(GoodsOutOrderCache.snapshotObjects);
        cartAnimating = true;
        // The arrow rotates to 0 when closing and to 180 when opening.
        ivUp.animate().rotation(cartExpanded ? 0 : 180).start();
        shoppingCartView.post(new Runnable() {
            @Override
            public void run() {
                int height = shoppingCartView.getMeasuredHeight();
                // When expanded, the cart moves down by its full height, out of view; for example,
                // 600 px gives translationY 600. When collapsed it returns to 0.
                int translationY = cartExpanded ? height : 0;
                shoppingCartView.animate()
                        .translationY(translationY)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // The top spaces, whose clicks also toggle the cart, are visible
                                // only while it is expanded.
                                shoppingCartView.setVisibility(View.VISIBLE);
                                cartAnimating = false;
                                cartExpanded = !cartExpanded;
                                topSpace1.setVisibility(cartExpanded ? View.VISIBLE : View.INVISIBLE);
                                topSpace2.setVisibility(cartExpanded ? View.VISIBLE : View.INVISIBLE);
                            }
                        }).start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open cart first; only a second press leaves the screen.
        if (cartExpanded) {
            toggleCart();
        } else {
            super.onBackPressed();
        }
    }

    public static IntentBuilder newBuilder() {
        return new IntentBuilder();
    }

    /**
     * Flags default to false, the page to 0 and the customer to null. start opens the activity for
     * a result with requestCode, which is 0 unless set.
     */
    public static final class IntentBuilder {
        private int requestCode;
        private boolean edit;
        private boolean defaultScan;
        private boolean defaultOpenCart;
        private CustomerListBean customer;
        private int defaultPage;

        private IntentBuilder() {
        }

        public IntentBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public IntentBuilder setEdit(boolean edit) {
            this.edit = edit;
            return this;
        }

        public IntentBuilder setDefaultScan(boolean defaultScan) {
            this.defaultScan = defaultScan;
            return this;
        }

        public IntentBuilder setDefaultOpenCart(boolean defaultOpenCart) {
            this.defaultOpenCart = defaultOpenCart;
            return this;
        }

        public IntentBuilder setCustomer(CustomerListBean customer) {
            this.customer = customer;
            return this;
        }

        public IntentBuilder setDefaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, GoodsOutOrderItemSelectActivity.class);
            intent.putExtra("edit", edit);
            intent.putExtra("defaultScan", defaultScan);
            intent.putExtra("defaultOpenCart", defaultOpenCart);
            intent.putExtra("customerListBean", customer);
            intent.putExtra("defaultPage", defaultPage);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
