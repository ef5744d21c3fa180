/*
 * Shows the store's goods as a scrolling list with search, a filter pop-up (a category plus a
 * show-disabled toggle), per-item top ordering, sync, and import from a chain headquarters.
 * onCreate binds the views, wires the listeners, builds the RecyclerView and animators, and makes
 * one headquarters request to the presenter. onResume, search edits and confirming the filter ask
 * the presenter for goods, and the presenter answers through the GoodsListView callbacks. The
 * filter keeps two copies of its state: categoryId/categoryName as edited in the pop-up, and the
 * saved* fields that fetchGoodsList actually sends, which only applyFilter and the search watcher
 * change. Scrolling slides the bottom button bar in and out, and a one-time guide overlay appears
 * once goods are listed.
 */
package com.example.kingnew.basis.goodsitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.ChainCompanyBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.GoodsItemListAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.present.PresenterGoodsList;
import com.example.kingnew.presenter.GoodsListPresenter;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.store.MyStoreSelectActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.dialog.GoodsListSelectStoreDialog;
import com.example.kingnew.view.GoodsListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import sytenor.watcher.SimpleTextWatcher;

/**
 * The activity is its own click listener for the back button, the category row and importGoodsBtn.
 * It is also the view that the presenter reports to.
 */
public class GoodsitemListActivity extends BaseActivity implements View.OnClickListener, GoodsListView {

    /**
     * These fields are filled by the generated ViewBinder, so they must stay non-private and keep
     * their ids in step with its bind and unbind.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.add_goods_btn)
    Button addGoodsBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.select_text_tv)
    TextView selectTextTv;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.select_ll)
    LinearLayout selectLl;
    @Bind(R.id.total_account_tv)
    TextView totalAccountTv;
    @Bind(R.id.myrecylerview)
    android.support.v7.widget.RecyclerView mRecyclerView;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    @Bind(R.id.textView8)
    TextView textView8;
    @Bind(R.id.btn_goods_synchronize_when_no_goods)
    Button whenNoGoodsSyncBtn;
    @Bind(R.id.collapse_tv)
    TextView collapseTv;
    @Bind(R.id.no_goods_layout_content)
    LinearLayout noGoodsLayoutContent;
    @Bind(R.id.no_data_ll)
    RelativeLayout noDataLl;
    @Bind(R.id.no_data_sv)
    ScrollView noDataSv;
    @Bind(R.id.goositem_list_layout)
    LinearLayout goodsItemListLayout;
    @Bind(R.id.show_disable_tb)
    ToggleButton showDisableTb;
    @Bind(R.id.clean_btn)
    Button cleanBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop_ll)
    LinearLayout selectPopLl;
    @Bind(R.id.import_goods_btn)
    ImageView importGoodsBtn;
    @Bind(R.id.sync_goods_btn)
    ImageView syncGoodsBtn;
    @Bind(R.id.btn_anim_ll)
    LinearLayout btnAnimLl;
    @Bind(R.id.hand_iv)
    ImageView handIv;
    @Bind(R.id.yindao_id)
    LinearLayout yindaoId;
    @Bind(R.id.category_name_tv)
    TextView categoryNameTv;
    @Bind(R.id.category_name_ll)
    LinearLayout categoryNameLl;

    /**
     * Request codes passed to startActivityForResult for the store picker, the headquarters import
     * and the category picker.
     */
    private static final int REQUEST_CODE_SELECT_STORE = 1;
    private static final int REQUEST_CODE_IMPORT_HQ = 2;
    private static final int REQUEST_CODE_CATEGORY = 3;

    /**
     * Records whether the soft keyboard is up, as inferred by layoutListener2 from the visible
     * window height.
     */
    private boolean keyboardShown3 = false;
    private PresenterGoodsList presenter;
    private InputMethodManager inputMethodManager6;
    /**
     * Holds the latest page from the presenter and is reset to an empty list before each new
     * fetch.
     */
    private List<GoodsItemBean> goodsItems;
    /**
     * Decides in showGoodsList whether to replace the list and restart the count, or to append to
     * both.
     */
    private boolean firstPage = true;
    private GoodsItemListAdapter goodsAdapter;
    /**
     * A single-element array shared with the animator end listeners. flags[0] is true while the
     * bottom bar counts as shown and changes only when a show or hide animation ends.
     */
    private boolean[] flags;
    private ObjectAnimator showAnim;
    private ObjectAnimator hideAnim;
    private CommonDialogFullScreen registerDialog;

    private List<ChainCompanyBean> chainCompanies;

    /**
     * The filter as edited in the open pop-up. applyFilter copies it into the saved fields, and
     * opening the pop-up reloads it from them.
     */
    private String categoryName;
    private String categoryId;

    /**
     * goodsCount is the size of the latest page. totalCount is the figure shown in totalAccountTv.
     */
    private int goodsCount = 0;
    private int totalCount = 0;

    //==============================================================
    // lifecycle 
    //==============================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run after setContentView and before the init methods, because
        // every one of them uses bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_item_list);
        ButterKnife.bind(this);
        initComponent();
        bindListeners();
        initRecyclerView();
        initInputMethod();
        initAnimators();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume with the current search text and the applied filter, so
        // changes made in the add, import or category screens appear on return.
        reloadGoodsList();
    }

    @Override
    protected void onPause() {
        // Closes the keyboard before the activity leaves the foreground.
        hideSoftInput2();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id and ignores any id that has no case.
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.category_name_ll://分类
                Intent intentCategory=new Intent(context,CategoriesSelectActivity.class);
                startActivityForResult(intentCategory,REQUEST_CODE_CATEGORY);
                break;
            case R.id.import_btn:
                onImportClick();
                break;
            case R.id.import_goods_btn:
                onImportGoodsClick();
                break;
            default:
                break;
        }
    }
    /**
     * The applied filter, sent with each fetch. These fields start null until applyFilter or the
     * search watcher sets them.
     */
    private String savedCategoryId;
    private String savedCategoryName;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is nothing to read without a result Intent.
        if(null==data)return;
        // No other request code is handled here.
        if(requestCode==REQUEST_CODE_CATEGORY){
            // Only the pop-up's edited category changes here. onResume runs next but fetches with
            // the saved filter, so the new category takes effect only after confirm calls
            // applyFilter. The label joins the first and second level names with a hyphen, for
            // example "A" and "B" give "A-B".
            categoryId=data.getExtras().getString("secondid");
            categoryName=data.getExtras().getString("firstname")+"-"+data.getExtras().getString("secondname");
            categoryNameTv.setText(categoryName);

        }

    }
    //====================================
    // callbacks
    //====================================
    private View.OnClickListener selectToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles the filter pop-up. setSelectPopVisible also reloads or recolours its state.
            if (selectPopLl.getVisibility() == View.VISIBLE) {
                setSelectPopVisible(false);
            } else {
                setSelectPopVisible(true);
            }
        }
    };

    private View.OnClickListener addGoodsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Logs an analytics event, then opens the add screen with the comeFromList flag set.
            // The list reloads through onResume on return.
            MobclickAgent.onEvent(context,"080805");

            Intent intent = new Intent(GoodsitemListActivity.this, GoodsitemAddActivity.class);
            intent.putExtra("comeFromList", true);
            startActivity(intent);
        }
    };

    private View.OnTouchListener touchHideListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Closes the keyboard and the filter pop-up as a side effect only. Returning false
            // lets the touch continue to the view's own handling, such as RecyclerView scrolling.
            searchEt.hideKeyboard();
            if (keyboardShown3) {
                hideSoftInput2();
            }
            if (selectPopLl.getVisibility() == View.VISIBLE) {
                setSelectPopVisible(false);
            }
            return false;
        }
    };
    // 列表滑动时显示或隐藏底部按钮
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Direction tags that are compared only within this listener.
        static final int UP = 1;
        static final int DOWN = 2;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            // Callbacks moving less than 25 pixels are ignored so slight jitter does not toggle
            // the bar. For example, dy of 10 returns here and dy of -40 counts as UP.
            if (Math.abs(dy) < 25) {
                return;
            }

            int direction;
            if (dy < 0) {
                direction = UP;
            } else {
                direction = DOWN;
            }

            // A direction acts only when the bar is in the opposite state and neither animation is
            // running. For example, scrolling up while flags[0] is already true does nothing, and
            // a new animation never starts on top of a running one.
            boolean isGoUp = direction == UP && !flags[0] && !showAnim.isRunning() && !hideAnim.isRunning();
            boolean isGoDown = direction == DOWN && flags[0] && !hideAnim.isRunning() && !showAnim.isRunning();


            if (isGoUp) {
                showAnim.start();
            } else if (isGoDown) {
                hideAnim.start();
            }
        }
    };

    private View.OnClickListener popHideListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click on the pop-up's own background closes it if it is open.
            if (selectPopLl != null) {
                if (selectPopLl.getVisibility() == View.VISIBLE) {
                    setSelectPopVisible(false);
                }
            }

        }
    };

    private View.OnClickListener cleanListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

               // 清除筛选状态
            clearCategoryFilter();
            // Resets only the edited pop-up state and the label colour. The saved filter stays as
            // applied until confirm, and closing the pop-up recolours the label from the saved
            // state again.
            showDisableTb.setChecked(false);
            categoryNameTv.setText("");
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
        }
    };

    /**
     * The applied show-disabled setting, passed to the presenter as isHide by fetchGoodsList.
     */
    private boolean savedShowDisable = false;

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            applyFilter();
        }
    };

    private View.OnClickListener syncListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Logs an analytics event, then syncs only if the user confirms the dialog. The
            // presenter reports completion through onSyncSuccess, which reloads the list. The
            // empty-state sync button also uses this listener.
            MobclickAgent.onEvent(context,"081001");
            CommonDialog dialog = new CommonDialog();
            dialog.setContent(getString(R.string.sync_tip));
            dialog.setCancelBtnText("取消");
            dialog.setOkBtnText("去同步");
            dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int which, int flag) {
                    presenter.onSyncGoodsItemList();
                }

                @Override
                public void commonDialogBtnCancelListener(int which, int flag) {
                }
            });
            DialogUtil.showDialogFragment(getSupportFragmentManager(), dialog,
                    CommonDialog.TAG2);

        }
    };

    private TextWatcher searchWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // 重置筛选状态
            savedShowDisable = false;
            // Each text change drops both the saved and the edited filter, so a search always runs
            // with show-disabled false and empty category values.
            savedCategoryName = "";
            savedCategoryId = "";
            clearCategoryFilter();

            setSelectPopVisible(false);

            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));
            // The fetch here passes isReload false, unlike onResume and applyFilter.
            goodsItems = new ArrayList<GoodsItemBean>();

            fetchGoodsList(editable.toString(), false);
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener2 = new ViewTreeObserver
            .OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {


            // Infers the keyboard from how much of the root view's height lies outside the visible
            // window frame.
            Rect r = new Rect();

            goodsItemListLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = goodsItemListLayout.getRootView().getHeight();
            int statusBarHeight = r.top;
            // softInputHeight still includes the status bar, so the checks below subtract it. For
            // example, root 1920 with frame top 60 and bottom 1100 gives 1920-1040=880, and minus
            // 60 gives 820, which is over 150, so the keyboard counts as shown.
            int softInputHeight = screenHeight - (r.bottom - r.top);

            // Separate shown and hidden states mean the flag flips only when the 150-pixel
            // threshold is crossed in the relevant direction. Opening the keyboard also closes the
            // filter pop-up.
            if (keyboardShown3) {
                if (softInputHeight - statusBarHeight < 150) {
                    searchEt.hideKeyboard();
                    keyboardShown3 = false;
                }
            } else {
                if (softInputHeight - statusBarHeight > 150) {
                    keyboardShown3 = true;
                    setSelectPopVisible(false);
                }

            }

        }
    };

    //===================================
    // private methods
    //====================================

    private void initComponent() {
        // The presenter receives this activity as both context and view. The headquarters request
        // is made once at creation, not on each resume.
        presenter = new GoodsListPresenter(this);
        presenter.setView(this);
        presenter.onGetStoreHQInfo(false);
        searchEt.setTextHint("输入商品的名称、拼音、条码");
        // The editor action only hides the keyboard and reports the action handled. The search
        // itself runs from searchWatcher on every text change.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                hideSoftInput2();
                return true;
            }
        });
    }

    private void bindListeners() {
        // The listener fields are initialised when the activity is constructed, so they already
        // exist here. syncListener serves both sync buttons, and touchHideListener is shared with
        // the RecyclerView in initRecyclerView.
        backBtn.setOnClickListener(this);
        categoryNameLl.setOnClickListener(this);

        addGoodsBtn.setOnClickListener(addGoodsListener);
        goodsItemListLayout.setOnTouchListener(touchHideListener);
        selectLl.setOnClickListener(selectToggleListener);
        goodsItemListLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener2);
        selectPopLl.setOnClickListener(popHideListener);
        cleanBtn.setOnClickListener(cleanListener);
        confirmBtn.setOnClickListener(confirmListener);
        syncGoodsBtn.setOnClickListener(syncListener);
        importGoodsBtn.setOnClickListener(this);
        whenNoGoodsSyncBtn.setOnClickListener(syncListener);
        searchEt.addTextChangedWatcher(searchWatcher);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);



        // The adapter starts from the toggle's current state, and applyFilter later updates it
        // through setKeepItem.
        goodsAdapter = new GoodsItemListAdapter(this, showDisableTb.isChecked());
        goodsAdapter.setOnItemClickListener(new GoodsItemListAdapter.GoodsItemActionListener() {
            @Override
            public void onItemAction(final GoodsItemBean item) {
                // Runs the database work off the main thread. An item whose top number is 0 gets
                // one more than the stored maximum (for example, max 7 gives 8), and any nonzero
                // value is reset to 0. After the item is saved, the list reloads on the main
                // thread.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {

                        if (item != null) {
                            long maxtop = AreaRepository.getInstance(context).getMaxTopNum();
                            if (item.getTopNum() == 0) {
                                item.setTopNum(maxtop + 1);
                            } else {
                                item.setTopNum(0l);

                            }
                            AreaRepository.getInstance(context).updateGoodsItem(item);

                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        reloadGoodsList();
                    }
                }.execute();
            }
        });
        goodsAdapter.setDataChangedListener(new GoodsItemListAdapter.DataChangedListener() {
            @Override
            public void onDataChanged(List<GoodsItemBean> data) {
                // Only an empty data set changes the empty view. Non-empty changes leave it as it
                // is.
                if (CollectionUtil.isEmpty(data)) {
                    updateEmptyView(true);
                }
            }
        });
        mRecyclerView.setAdapter(goodsAdapter);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setOnTouchListener(touchHideListener);
    }

    /**
     * Runs only when at least one item is listed. It clears AppState.goodsListGuidePending and stores that
     * false value under "isguidegoods" before showing the overlay.
     */
    private void showGuideAnimation() {
        if (goodsCount >= 1) {
            if (AppState.goodsListGuidePending && AppState.goodsListGuidePending) {
                // The hand moves from 200 pixels left of the screen's right edge to x=20 over 1500
                // ms, repeating up to 500 times. Tapping the overlay hides it and restarts the
                // animation with a single repeat so it winds down.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(handIv, "x",
                        AppState.screenWidth - 200, 20).setDuration(1500);
                animator.setRepeatCount(500);
                animator.start();
                AppState.goodsListGuidePending = false;
                SharedPreferences.Editor sp_edit = getSharedPreferences(Constants.SP_NAME_COMPANY, 0).edit();
                sp_edit.putBoolean("isguidegoods", AppState.goodsListGuidePending);
                sp_edit.apply();
                yindaoId.setVisibility(View.VISIBLE);
                yindaoId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        yindaoId.setVisibility(View.GONE);
                        animator.setRepeatCount(1);
                        animator.start();
                    }
                });

            }
        }
    }

    private void reloadGoodsList() {
        // Refetches as a reload, using the current search text and the applied filter.
        goodsItems = new ArrayList<>();
        fetchGoodsList(searchEt.getText().toString(), true);
    }

    private void initAnimators() {

        // flags[0] starts true, so the bar begins in the shown state. The array lets the anonymous
        // end listeners write state they share with scrollListener.
        flags = new boolean[]{true};

        // Both animations move btnAnimLl between translationY 0 and 500 pixels in 300 ms, and each
        // end listener records the resulting state.
        hideAnim = ObjectAnimator.ofFloat(btnAnimLl, "translationY", 0, 500);
        hideAnim.setDuration(300);
        setAnimEndFlag(hideAnim, false, flags);

        showAnim = ObjectAnimator.ofFloat(btnAnimLl, "translationY", 500, 0);
        showAnim.setDuration(300);
        setAnimEndFlag(showAnim, true, flags);
    }

    private void initInputMethod() {
        inputMethodManager6 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void hideSoftInput2() {
        if (inputMethodManager6 != null) {
            // Uses the search field's window token, which is the window the keyboard was opened
            // for.
            inputMethodManager6.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        }
    }

    /**
     * The category comes from the applied savedCategoryId. The hide flag comes from the applied
     * savedShowDisable.
     */
    private void fetchGoodsList(String query, boolean isReload) {

        boolean isHide = savedShowDisable;
        presenter.onGetGoodsList(query, savedCategoryId, isHide, isReload);
    }

    private void applyFilter() {
        // Commits the edited pop-up state to the saved fields that every later fetch uses. It then
        // closes the pop-up, which also recolours the label, and refetches as a reload with the
        // current search text.
        savedShowDisable = showDisableTb.isChecked();
        savedCategoryId = categoryId;
        savedCategoryName = categoryName;
        setSelectPopVisible(false);
        if (goodsAdapter != null) {
            goodsAdapter.setKeepItem(showDisableTb.isChecked());
        }
        fetchGoodsList(searchEt.getText().toString(), true);
    }

    private void setAnimEndFlag(ObjectAnimator animator, final boolean flag, final boolean[] flagArr) {
        // The state is written only when an animation ends, so flags[0] always describes a
        // finished move. The isRunning checks in scrollListener cover the time in between.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flagArr[0] = flag;
            }
        });

    }

    private void updateEmptyView(final boolean show) {
        if (show) {
            // 判断整个商品表是否为空
            new AsyncTask<Integer, Integer, Integer>() {

                @Override
                protected Integer doInBackground(Integer... integers) {
                    // Counts the goods returned by the local repository off the main thread.
                    // onPostExecute picks the empty-state layout from that count.
                    return AreaRepository.getInstance(context).queryGoods(false,
                            "", "").size();
                }

                @Override
                protected void onPostExecute(Integer result) {
                    if (result != null) {
                        noDataSv.setVisibility(View.VISIBLE);
                        // emptyList is true when the count is not "0". In that case the no-goods
                        // content shows, the list hides and the top padding is 0. With a count of
                        // 0 the list stays visible and noDataLl gets 48dp of top padding, for
                        // example 144 px at density 3. The other sides are a raw 32 px.
                        boolean emptyList = !result.toString().equals("0");
                        int top = emptyList ? 0 : (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                        noDataLl.setPadding(32, top, 32, 32);
                        noGoodsLayoutContent.setVisibility(emptyList ? View.VISIBLE : View.GONE);
                        if (emptyList) {
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);

                        }
                        noDataLl.setVisibility(View.VISIBLE);


                    }
                }
            }.execute();


        } else {
            // Hiding happens at once, without querying the repository.
            noDataSv.setVisibility(View.GONE);
            noDataLl.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void clearCategoryFilter() {
        // Clears only the edited category. The saved category is not touched.
        categoryName = "";
        categoryId="";
    }

    /**
     * 设置筛选下拉框的显隐
     *
     * @param visible
     */
    private void setSelectPopVisible(boolean visible) {
        if (visible) {
            // Opening reloads the edited fields and controls from the saved filter, so unconfirmed
            // edits from an earlier opening are discarded.
            categoryId=savedCategoryId;
            categoryName=savedCategoryName;
            showDisableTb.setChecked(savedShowDisable);
            categoryNameTv.setText(savedCategoryName);
            selectPopLl.setVisibility(View.VISIBLE);
            arrowIv.setImageResource(R.drawable.ic_arrow_up);
            hideSoftInput2();
        } else {
            selectPopLl.setVisibility(View.GONE);
            arrowIv.setImageResource(R.drawable.ic_arrow_down);

        }

        // The label colour follows the applied filter, not the edited one. It uses the theme
        // colour when disabled items are shown or a saved category name exists, and the default
        // colour otherwise.
        if (savedShowDisable || !TextUtils.isEmpty(savedCategoryName)) {
            selectTextTv.setTextColor(getResources().getColor(R.color.the_theme_color));
        } else {
            selectTextTv.setTextColor(getResources().getColor(R.color.select_btn_color));

        }
    }

    private void showRegisterDialog() {
        // The dialog is built on first use and reused on later calls.
        if (registerDialog == null) {
            registerDialog = new CommonDialogFullScreen();
            registerDialog.setContent("当前为体验账号，该板块仅限正式账号查看，请点击下方注册按钮使用正式账号");
            registerDialog.setOkBtnText("注册");
            registerDialog.setCallback(new CommonDialog.CommonDialogCallback() {
                @Override
                public void commonDialogBtnOkListener(int which, int flag) {
                    Intent intent2 = new Intent(context, CreateNewUserActivityStep1.class);
                    intent2.putExtra("fromMain", true);
                    context.startActivity(intent2);
                }

                @Override
                public void commonDialogBtnCancelListener(int which, int flag) {
                }
            });
        }
        DialogUtil.showDialogFragment(
                getSupportFragmentManager(), registerDialog, CommonDialog.TAG2);

    }

    private void onImportClick() {

        // The checks run in order. Experience accounts get the register dialog, non-owners get a
        // permission toast, and owners below VipHelper.OPEN get the VIP dialog. Only then is the
        // store picker opened.
        if (ViewUtil.isExperienceAccount()) {
            showRegisterDialog();
        } else if (!AppState.storeOwner) {
            ErrorMessages.showToastOnContext(context, "没有权限，请联系店主");
        } else {
            if (AppState.vipLevel == VipHelper.OPEN) {
                Intent intent = new Intent(context, MyStoreSelectActivity.class);
                intent.putExtra("isSelectImported", true);
                startActivityForResult(intent, REQUEST_CODE_SELECT_STORE);
            } else {
                new VipHelper(context).showVipStatusDialog();
            }
        }

    }

    private void onImportGoodsClick() {
        // Applies the same account and owner checks as onImportClick, without the VIP check, then
        // takes the company import path.
        if (ViewUtil.isExperienceAccount()) {
            showRegisterDialog();
        } else if (!AppState.storeOwner) {
            ErrorMessages.showToastOnContext(context, "没有权限，请联系店主");
        } else {
            showStoreSelectDialog();

        }
    }

    @Override
    public void showGoodsList(List<GoodsItemBean> items) {

        // When firstPage is true, the count restarts at this page's size. Otherwise the size is
        // added to totalCount, so a page of 12 after 30 shows 42.
        goodsItems = items;
        goodsCount = goodsItems.size();
        if (firstPage) {
            totalAccountTv.setText("商品数量：" + goodsCount + " 种");
            totalCount = goodsCount;
        } else {
            this.totalCount = totalCount + goodsCount;
            totalAccountTv.setText("商品数量：" + totalCount + " 种");
        }
        // Runs before the empty check and does nothing when goodsCount is 0.
        showGuideAnimation();
        if (CollectionUtil.isEmpty(goodsItems)) {
            // An empty first page clears the adapter and lets updateEmptyView choose the empty
            // state. An empty later page keeps the list visible.
            if (firstPage) {
                goodsAdapter.replaceAll(goodsItems);
                updateEmptyView(true);
            } else {
                updateEmptyView(false);
            }

        } else {
            updateEmptyView(false);
            if (firstPage) {
                goodsAdapter.replaceAll(goodsItems);
            } else {
                goodsAdapter.addAll(goodsItems);
            }
        }


    }



    @Override
    public void showErrorMessage(String message) {
        // Every error is shown as a toast and then handled like an empty result.
        ErrorMessages.showToastOnContext(context, message);
        updateEmptyView(true);
    }

    @Override
    public void onSyncSuccess() {
        reloadGoodsList();
    }


    @Override
    public void showChainCompanies(List<ChainCompanyBean> result, boolean isImport) {
        // Rebuilds the list on each call, keeping only companies whose chain status is 1.
        chainCompanies = new ArrayList<>();
        if (!CollectionUtil.isEmpty(result)) {
            for (ChainCompanyBean bean : result) {
                if (bean.getChainStatus() == 1) {
                    chainCompanies.add(bean);
                }
            }
        }
        // Button visibility depends on the unfiltered result. If no company passes the status
        // check, the button can still show while showStoreSelectDialog does nothing. With isImport
        // set, the import path opens right away.
        if (CollectionUtil.isEmpty(result)) {
            importGoodsBtn.setVisibility(View.GONE);
        } else {
            importGoodsBtn.setVisibility(View.VISIBLE);
            if (isImport) {
                showStoreSelectDialog();
            }
        }
    }

    /**
     * Neither branch runs when chainCompanies is still null because no headquarters answer has
     * arrived, or when the list is empty.
     */
    private void showStoreSelectDialog() {
        // With more than one company a picker is shown. With exactly one, it is imported
        // directly, with no dialog.
        if (chainCompanies != null && chainCompanies.size() > 1) {
            final GoodsListSelectStoreDialog storeDialog = new GoodsListSelectStoreDialog();
            Bundle args = new Bundle();
            // The filtered list goes in as a Serializable argument. The cast holds because
            // showChainCompanies always builds an ArrayList.
            args.putSerializable("hqStoreList", (Serializable) chainCompanies);
            storeDialog.setArguments(args);
            storeDialog.setOnStoreSelectedListener(new GoodsListSelectStoreDialog.OnStoreSelectedListener() {
                @Override
                public void onStoreConfirmed(ChainCompanyBean store) {
                    startGoodsImport(store);
                    storeDialog.dismiss();
                }
            });
            DialogUtil.showDialogFragment(
                    getSupportFragmentManager(), storeDialog, CommonDialog.TAG2);
        } else if (chainCompanies != null && !chainCompanies.isEmpty()) {
            startGoodsImport(chainCompanies.get(0));
        }
    }

    private void startGoodsImport(ChainCompanyBean store) {
        // Passes the chosen company's group id, name and chain company id to the import screen. On
        // return the list refreshes through onResume.
        Intent intent2 = new Intent(context, GoodsImportFromHQActivity.class);
        intent2.putExtra("fromGroupId", store.getGroupId());
        intent2.putExtra("storeName", store.getChainCompanyName());
        intent2.putExtra("chainCompanyId", store.getChainCompanyId());
        startActivityForResult(intent2, REQUEST_CODE_IMPORT_HQ);
    }


}
