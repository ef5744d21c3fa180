/*
 * Runs the customer list screen: it builds a query from the search box and filter panel, pages it
 * through a presenter, and shows rows in a RecyclerView with pull-to-refresh and load-more.
 * loadCustomers moves pageOffset and calls the presenter. Its CustomerListView callbacks use that
 * same pageOffset to replace or append rows, then update the count, the totals and the footer
 * state that gates further paging. Row actions open other screens for a result, and most results
 * reload page one. Keyboard closing, clearing the search and an EventBus message also reset or
 * reload the list.
 */
package com.example.kingnew.basis.customer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.CustomerListAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.ReminderHelper;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.present.PresenterCustomerList;
import com.example.kingnew.presenter.CustomerListPresenterImpl;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.store.MyStoreSelectActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.FooterView;
import com.example.kingnew.util.refresh.OnLoadMoreScrollListener;
import com.example.kingnew.view.CustomerListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import widget.refresh.RefreshHeader;
import widget.refresh.RefreshHeaderView;

/**
 * Customer list screen with search, filters, paging and per-customer actions.
 */
@SuppressLint({"SetTextI18n", "InflateParams"})
public class CustomerListActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CustomerListView,
		CustomerListAdapter.ItemActionListener, CommonDialog.CommonDialogCallback {

	// Request codes for startActivityForResult. onActivityResult reloads page one for the add,
	// import, group-account, return-account and detail codes, but not for REQUEST_POINTS.
	private static final int REQUEST_ADD_CUSTOMER = 0x01;
	private static final int REQUEST_GROUP_ACCOUNT = 0x02;
	private static final int REQUEST_RETURN_ACCOUNT = 0x03;
	private static final int REQUEST_CUSTOMER_MESSAGE = 0x04;
	private static final int REQUEST_POINTS = 0x05;
	private static final int REQUEST_IMPORT_STORE = 0x06;
	// PAGE_SIZE is both the page length sent to the presenter and the step pageOffset moves by; a
	// returned page shorter than this marks the end of the list.
	private static final int PAGE_SIZE = 20;
	// The reminders button slides down by ANIM_OFFSET pixels to hide and back to 0 to show, each
	// move taking ANIM_DURATION milliseconds.
	private static final int ANIM_DURATION = 250;
	private static final int ANIM_OFFSET = 250;
	// Arguments for setPopupVisible: only POP_OPEN shows the filter panel, and any other value
	// hides it.
	private static final int POP_OPEN = 0;
	private static final int POP_CLOSE = 4;

	// Every @Bind field is filled by ButterKnife.bind in onCreate, so none may be touched before
	// that call.
	@Bind(android.R.id.content)
	View contentRootView;
	@Bind(R.id.totalbalance)
	TextView totalBalance;
	@Bind(R.id.totalarrears)
	TextView totalArrears;
	@Bind(R.id.doubleaccounttv)
	LinearLayout doubleAccountTV;
	@Bind(R.id.singleaccounttv)
	TextView singleAccountTV;
	@Bind(R.id.back_btn)
	Button backBtn;
	@Bind(R.id.id_addcustomer)
	Button customeradd;
	@Bind(R.id.search_et)
	CustomSearchEditTextNew searchEt;
	@Bind(R.id.shaixuantext)
	TextView shaixuantext;
	@Bind(R.id.khaccount)
	TextView khaccount;
	@Bind(R.id.goodsoutlistselect)
	LinearLayout goodsoutlistselect;
	@Bind(R.id.no_data_iv)
	ImageView noDataIv;
	@Bind(R.id.list_rv)
	RecyclerView mRecyclerView;
	@Bind(R.id.customer_list_area)
	FrameLayout customerListArea;
	@Bind(R.id.customerlist_layout)
	LinearLayout customerListLayout;
	@Bind(R.id.showstop)
	ToggleButton showStopBtn;
	@Bind(R.id.showarrears)
	ToggleButton showArrearsBtn;
	@Bind(R.id.showbalance)
	ToggleButton showBalanceBtn;
	@Bind(R.id.btn_clean)
	Button btnClean;
	@Bind(R.id.btn_confirm)
	Button btnConfirm;
	@Bind(R.id.shaixuanpop)
	LinearLayout shaixuanPop;
	@Bind(R.id.address_keyword)
	EditText addressKeyword;
	@Bind(R.id.empty_view)
	View emptyView;
	@Bind(R.id.scattered_customer)
	TextView scatteredCustomer;
	@Bind(R.id.scattered_customer_divier)
	View scatteredCustomerDivier;
	@Bind(R.id.account_divier)
	View accountDivier;
	@Bind(R.id.reminders_btn)
	ImageView remindersBtn;
	@Bind(R.id.iv_arrow)
	ImageView ivArrow;
	@Bind(R.id.refresh_layout)
	PtrFrameLayout ptrFrameLayout;
	@Bind(R.id.import2_btn)
	TextView import2Btn;

	// Created in initData. It answers requests through the CustomerListView methods of this
	// activity.
	private PresenterCustomerList presenter;
	private CustomerListAdapter adapter;
	// Rows currently shown: replaced by a first-page result and appended to by later pages.
	private List<CustomerListBean> customers;
	private InputMethodManager inputMethodManager;
	private CommonDialog addScatteredDialog;
	private CommonDialogFullScreen trialDialog;
	private CommonDialog staffNoPermissionDialog;
	private CommonDialog disableDialog;
	private ObjectAnimator showAnimator;
	private ObjectAnimator initAnimator;
	private ObjectAnimator hideAnimator;
	// Offset of the most recent page request. A fresh load resets it to 0 and each load-more adds
	// PAGE_SIZE, giving 0, 20, 40 after a first load and two load-mores. A failed load-more steps
	// it back in showError.
	private int pageOffset = 0;
	private String addressText;
	// balanceTotal holds the negated totalAmount and arrearsTotal the total arrear from the last
	// page result. updateAccountSummary shows each only when above 0, and onModifyStatusResult
	// patches them when a customer is stopped.
	private double balanceTotal = 0;
	private double arrearsTotal = 0;
	// Changed only when an animator ends, so it lags behind a running animation. The scroll
	// listener therefore also checks isRunning before starting another one.
	private boolean isBarVisible = true;
	// Set only when the launching intent carries the string "true". It makes a newly added
	// customer go back to the caller and hides the totals.
	private boolean isFromSelect = false;
	// Maintained by globalLayoutListener from window measurements. clearListener reads it to
	// decide whether it should reload itself.
	private boolean isKeyboardVisible = false;
	private boolean isScatteredHidden = false;

	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			Rect rect = new Rect();
			contentRootView.getWindowVisibleDisplayFrame(rect);
			int rootHeight = contentRootView.getRootView().getHeight();
			int top = rect.top;
			int visibleHeight = rect.bottom - rect.top;
			// Keyboard presence is inferred from the gap between root height and visible frame.
			// Example: root 1920, frame top 60 and bottom 1100 gives a visible height of 1040 and
			// a keyboardHeight of 880. Since 880 - 60 = 820 exceeds 150, the keyboard counts as
			// shown.
			int keyboardHeight = rootHeight - visibleHeight;
			// A transition to closed resets the filters and reloads page one with the current
			// search text, unless the filter panel is open. A search therefore runs when the
			// keyboard goes away.
			if (isKeyboardVisible) {
				if (keyboardHeight - top < 150) {
					isKeyboardVisible = false;
					if (shaixuanPop.getVisibility() != View.VISIBLE) {
						resetFilters();
						loadCustomers(true, true);
					}
				}
			} else if (keyboardHeight - top > 150) {
				isKeyboardVisible = true;
			}
		}
	};

	// While the keyboard is shown, clearing does nothing here, because the keyboard-closed branch
	// of globalLayoutListener will reset and reload later. This gives one reload, not two.
	private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {
		@Override
		public void onClear() {
			if (!isKeyboardVisible) {
				resetFilters();
				loadCustomers(true, true);
			}
		}
	};

	// Focusing the search box closes the filter panel so the panel and the keyboard are not open
	// together.
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				setPopupVisible(POP_CLOSE);
			}
		}
	};

	// The search action only hides the keyboard; the reload follows from globalLayoutListener
	// seeing it close. Returning false leaves the editor's default handling in place.
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				searchEt.hideKeyboard();
			}
			return false;
		}
	};

	// Order matters here. Views are bound before listeners are attached, and the animators exist
	// before initRecyclerView's scroll listener can read them. initData creates the presenter and
	// initRecyclerView the adapter before loadCustomers and its callbacks use them.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerlist);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		bindListeners();
		initShowOrHideAnimation(remindersBtn);
		initData();
		initRecyclerView();
		loadCustomers(true, true);
		loadCustomerConfig();
	}

	@Override
	protected void onPause() {
		// Hides the keyboard before the screen leaves the foreground so it does not stay open over
		// the next screen.
		searchEt.hideKeyboard();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;
			// The filter bar toggles the panel based on whether it is currently VISIBLE.
			case R.id.goodsoutlistselect:
				if (shaixuanPop.getVisibility() == View.VISIBLE) {
					setPopupVisible(POP_CLOSE);
				} else {
					setPopupVisible(POP_OPEN);
				}
				break;
			case R.id.id_addcustomer:
				MobclickAgent.onEvent(context, "080101");
				Intent i = new Intent(context, CustomerAddActivity.class);
				// isFromSelect is forwarded so the add screen's result can be handed straight back
				// in onActivityResult when this list was opened for selection.
				i.putExtra("comeFromList", true);
				i.putExtra("isFromSelect", isFromSelect);
				startActivityForResult(i, REQUEST_ADD_CUSTOMER);
				break;
			case R.id.btn_clean:
				resetFilters();
				break;
			case R.id.btn_confirm:
				inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
				// The filter label takes the theme color when any toggle is on or the address box
				// has text, marking an active filter; otherwise it returns to the plain color.
				if (showBalanceBtn.isChecked() || showStopBtn.isChecked() || showArrearsBtn.isChecked()
						|| !TextUtils.isEmpty(addressKeyword.getText())) {
					shaixuantext.setTextColor(getResources().getColor(R.color.the_theme_color));
				} else {
					shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
				}
				loadCustomers(true, true);
				// The panel closes 500 ms after the load starts, not immediately.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						setPopupVisible(POP_CLOSE);
					}
				}, 500);
				break;
			case R.id.scattered_customer:
				// Closes an open filter panel before the confirmation dialog appears over the
				// list.
				if (shaixuanPop.getVisibility() == View.VISIBLE) {
					setPopupVisible(POP_CLOSE);
				}
				showScatteredDialog();
				break;
			case R.id.reminders_btn:
				MobclickAgent.onEvent(context, "080205");
				showLoading();
				// The button stays disabled and the loading overlay stays up until ReminderHelper
				// calls onFinish, so repeated taps start nothing new meanwhile.
				remindersBtn.setEnabled(false);
				ReminderHelper.show(context, new ReminderHelper.ReminderCallback() {
					@Override
					public void onFinish() {
						remindersBtn.setEnabled(true);
						hideLoading();
					}
				});
				break;
			case R.id.import2_btn:
				checkAppUpdate();
				break;
			default:
				break;
		}
	}

	// Gates the import flow in order. An experience account gets the trial dialog, a non-owner
	// gets a toast, and a VIP level other than OPEN gets the VIP status dialog. Only a store owner
	// with an open VIP level reaches store selection, whose OK result reloads page one.
	private void checkAppUpdate() {
		if (ViewUtil.isExperienceAccount()) {
			initComponent();
			return;
		}
		if (!AppState.storeOwner) {
			ErrorMessages.showToastOnContext(context, "没有权限，请联系店主");
			return;
		}
		if (AppState.vipLevel != VipHelper.OPEN) {
			VipHelper vipHelper = new VipHelper(context);
			vipHelper.showVipStatusDialog();
			return;
		}
		Intent intent = new Intent(context, MyStoreSelectActivity.class);
		intent.putExtra("isSelectCustomerImported", true);
		startActivityForResult(intent, REQUEST_IMPORT_STORE);
	}

	// The trial dialog is built on first use and reused afterwards. Its OK button starts account
	// creation with fromMain set, and cancel does nothing.
	private void initComponent() {
		if (trialDialog == null) {
			trialDialog = new CommonDialogFullScreen();
			trialDialog.setContent((CharSequence) "当前为体验账号，该板块仅限正式账号查看，请点击下方注册按钮使用正式账号");
			trialDialog.setOkBtnText("注册");
			trialDialog.setCallback(new CommonDialog.CommonDialogCallback() {
				@Override
				public void commonDialogBtnOkListener(int requestCode, int customTag) {
					Intent intent = new Intent(CustomerListActivity.this.context, CreateNewUserActivityStep1.class);
					intent.putExtra("fromMain", true);
					CustomerListActivity.this.context.startActivity(intent);
				}

				@Override
				public void commonDialogBtnCancelListener(int requestCode, int customTag) {
				}
			});
		}
		DialogUtil.showDialogFragment(getSupportFragmentManager(), trialDialog, CommonDialog.TAG2);
	}

	// Touches on the list containers hide the keyboard without consuming the event. Touches on the
	// backdrop close the panel and are consumed, and touches inside the panel are consumed too.
	// The RecyclerView is registered as well, but its id falls to default and the event passes
	// through.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.customerlist_layout:
			case R.id.customer_list_area:
				searchEt.hideKeyboard();
				break;
			case R.id.empty_view:
				setPopupVisible(POP_CLOSE);
				return true;
			case R.id.shaixuanpop:
				return true;
			default:
				break;
		}
		return false;
	}

	// Arrears and balance filters exclude each other. Checking one unchecks the other, which calls
	// back into this method for that button with isChecked false. Calling setChecked with the
	// button's current value changes nothing, since CompoundButton ignores an unchanged state. A
	// new filter takes effect only on the next loadCustomers.
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.showstop:
				if (isChecked) {
					MobclickAgent.onEvent(context, "080102");
				}
				showStopBtn.setChecked(isChecked);
				break;
			case R.id.showbalance:
				showBalanceBtn.setChecked(isChecked);
				if (isChecked) {
					MobclickAgent.onEvent(context, "080104");
					if (showArrearsBtn.isChecked()) {
						showArrearsBtn.setChecked(false);
					}
				}
				break;

			case R.id.showarrears:
				showArrearsBtn.setChecked(isChecked);
				if (isChecked) {
					MobclickAgent.onEvent(context, "080103");
					if (showBalanceBtn.isChecked()) {
						showBalanceBtn.setChecked(false);
					}
				}

				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results act, and each of them first reloads the customer config.
		if (resultCode == RESULT_OK) {
			loadCustomerConfig();
			switch (requestCode) {
				case REQUEST_ADD_CUSTOMER:
					// In select mode the new customer's five extras are copied into a fresh result
					// and this screen closes, so the caller receives the customer directly.
					// Otherwise page one reloads.
					if (isFromSelect && data != null) {
						Intent intent = new Intent();
						intent.putExtra("storeUserName", data.getExtras().getString("storeUserName"));
						intent.putExtra("customerId", data.getExtras().getString("customerId"));
						intent.putExtra("screenName", data.getExtras().getString("screenName"));
						intent.putExtra("accountval", data.getExtras().getString("accountval"));
						intent.putExtra("customermessage", data.getExtras().getString("customermessage"));
						setResult(RESULT_OK, intent);
						finish();
					} else {
						loadCustomers(true, true);
					}
					break;
				case REQUEST_IMPORT_STORE:
				case REQUEST_GROUP_ACCOUNT:
				case REQUEST_RETURN_ACCOUNT:
				case REQUEST_CUSTOMER_MESSAGE:
					loadCustomers(true, true);
					break;
				// Returning from points management does not reload the list.
				case REQUEST_POINTS:
				default:
					break;
			}
		}
	}

	private void initData() {
		searchEt.setTextHint("输入客户姓名、拼音、电话");
		Intent intent = getIntent();
		// The flag arrives as a string extra, so only the exact text "true" turns selection mode
		// on.
		if (intent.hasExtra("isFromSelect")) {
			String iss = intent.getStringExtra("isFromSelect");
			if (iss.equals("true")) {
				isFromSelect = true;
			}
		}
		// The presenter must exist before onCreate calls loadCustomers; the view is attached
		// before any request can answer.
		presenter = new CustomerListPresenterImpl(context);
		presenter.setView(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initRecyclerView() {
		adapter = new CustomerListAdapter(context);
		adapter.setOnItemActionListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(adapter);
		adapter.setFooterState(context, FooterView.FooterState.Normal);

		RefreshHeaderView headerView = new RefreshHeaderView(this);
		ptrFrameLayout.setHeaderView(headerView);
		RefreshHeader header = new RefreshHeader(this, ptrFrameLayout);
		ptrFrameLayout.addPtrUIHandler(header);
		// Pull-to-refresh reloads page one with showLoading false. The header stays until
		// finishLoading calls refreshComplete in the presenter's callback.
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View v, View headerView) {
				// A pull starts a refresh only when the RecyclerView is already scrolled to its
				// top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, headerView);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadCustomers(true, false);
			}
		});
		mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
			@Override
			public void onLoadMore(View loadMoreView) {
				super.onLoadMore(loadMoreView);
				// Skips when the last page has been reached or a page is still loading. Otherwise
				// it sets Loading before requesting, so repeated scroll callbacks do not stack
				// requests. showError uses that Loading state to undo the offset step.
				FooterView.FooterState footerState = adapter.getFooterState(context);
				if (footerState == FooterView.FooterState.TheEnd) {
					return;
				}
				if (footerState == FooterView.FooterState.Loading) {
					return;
				}
				adapter.setFooterState(context, FooterView.FooterState.Loading);
				loadCustomers(false, false);
			}
		});
		// RecyclerView calls a listener set this way alongside those added with
		// addOnScrollListener, so both the load-more listener and this one run.
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			static final int SCROLL_NONE = 0;
			static final int SCROLL_FORWARD = 1;
			static final int SCROLL_BACKWARD = 2;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Moves of 20 pixels or less per callback are ignored. Example: dy = 35 while the
				// button is visible and no animator runs starts hideAnimator. dy = -35 while it is
				// hidden starts showAnimator.
				boolean dis = Math.abs(dy) > 20;
				if (dis) {
					int mode = (dy > 0) ? SCROLL_FORWARD : SCROLL_BACKWARD;
					boolean doShow = (mode == SCROLL_BACKWARD &&
							!isBarVisible &&
							!(showAnimator.isRunning() || hideAnimator.isRunning()));
					boolean doHide =
							(mode == SCROLL_FORWARD &&
									isBarVisible &&
									!(hideAnimator.isRunning() || showAnimator.isRunning()));
					if (doShow) {
						showAnimator.start();
					} else if (doHide) {
						hideAnimator.start();
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	// Turns the filter state into query arguments. isSlice is 2 when stopped customers are
	// included and 1 otherwise. priceRange is 1 for arrears, -1 for balance and 0 for neither,
	// with arrears taking precedence. pageOffset is changed before the request so the callbacks
	// can tell page one from later pages.
	private void loadCustomers(boolean reset, boolean showLoading) {
		// Example: reset false after a first load moves pageOffset from 0 to 20, and the request
		// passes offset 20 with page size 20.
		if (reset) {
			pageOffset = 0;
		} else {
			pageOffset += PAGE_SIZE;
		}
		String search = searchEt.getText().toString();
		int isSlice = showStopBtn.isChecked() ? 2 : 1;
		int priceRange;
		if (showArrearsBtn.isChecked()) {
			priceRange = 1;
		} else if (showBalanceBtn.isChecked()) {
			priceRange = -1;
		} else {
			priceRange = 0;
		}
		String address = addressKeyword.getText().toString();
		if (showLoading) {
			showLoading();
		}
		presenter.onGetCustomerListByPage(search, isSlice, priceRange, address, pageOffset, PAGE_SIZE);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindListeners() {
		// This activity handles clicks, touches and toggle changes for these views; onClick,
		// onTouch and onCheckedChanged tell them apart by view id.
		backBtn.setOnClickListener(this);
		customeradd.setOnClickListener(this);
		goodsoutlistselect.setOnClickListener(this);
		customerListLayout.setOnTouchListener(this);
		mRecyclerView.setOnTouchListener(this);
		customerListArea.setOnTouchListener(this);
		shaixuanPop.setOnTouchListener(this);
		emptyView.setOnTouchListener(this);
		btnClean.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		showStopBtn.setOnCheckedChangeListener(this);
		showArrearsBtn.setOnCheckedChangeListener(this);
		showBalanceBtn.setOnCheckedChangeListener(this);
		scatteredCustomer.setOnClickListener(this);
		remindersBtn.setOnClickListener(this);
		import2Btn.setOnClickListener(this);
		// The address box touch only records an analytics event and returns false, so the EditText
		// still takes focus and input normally.
		addressKeyword.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MobclickAgent.onEvent(context, "080105");
				return false;
			}
		});

		contentRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		searchEt.setOnClearListener(clearListener);
		searchEt.setOnFocusChangeListener(focusChangeListener);
		searchEt.setOnEditorActionListener(editorActionListener);
	}

	// Builds three translationY animators for the given view. showAnimator slides from ANIM_OFFSET
	// to 0, hideAnimator from 0 to ANIM_OFFSET, and each sets isBarVisible when it ends.
	// initAnimator makes the show move in 0 ms.
	public void initShowOrHideAnimation(View view) {
		showAnimator = ObjectAnimator.ofFloat(view, "translationY", ANIM_OFFSET, 0);
		showAnimator.setDuration(ANIM_DURATION);
		showAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isBarVisible = true;
			}
		});

		initAnimator = ObjectAnimator.ofFloat(view, "translationY", ANIM_OFFSET, 0);
		initAnimator.setDuration(0);
		initAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isBarVisible = true;
			}
		});

		hideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, ANIM_OFFSET);
		hideAnimator.setDuration(ANIM_DURATION);
		hideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isBarVisible = false;
			}
		});

	}

	// Totals appear only outside select mode and with an empty search box. With the balance or
	// arrears filter on, only that total is shown, in the single label and only if above 0. With
	// neither filter, two totals above 0 use the two-value row, one uses the single label, and
	// none hides both. Example: arrears 150.5 and balance 0 with no filter shows only the arrears
	// line.
	private void updateAccountSummary() {
		String search = searchEt.getText().toString();
		if (!isFromSelect && TextUtils.isEmpty(search)) {
			if (showBalanceBtn.isChecked()) {
				doubleAccountTV.setVisibility(View.GONE);
				if (balanceTotal > 0) {
					singleAccountTV.setVisibility(View.VISIBLE);
					singleAccountTV.setText("余额总金额：" + NumberFormatUtil.formatAmount("" + balanceTotal) + "元");
				} else {
					singleAccountTV.setVisibility(View.GONE);
				}
			} else if (showArrearsBtn.isChecked()) {
				doubleAccountTV.setVisibility(View.GONE);
				if (arrearsTotal > 0) {
					singleAccountTV.setText("欠款总金额：" + NumberFormatUtil.formatAmount("" + arrearsTotal) + "元");
					singleAccountTV.setVisibility(View.VISIBLE);
				} else {
					singleAccountTV.setVisibility(View.GONE);
				}
			} else {
				if (arrearsTotal > 0 && balanceTotal > 0) {
					singleAccountTV.setVisibility(View.GONE);
					doubleAccountTV.setVisibility(View.VISIBLE);
					totalArrears.setText(NumberFormatUtil.formatAmount("" + arrearsTotal));
					totalBalance.setText(NumberFormatUtil.formatAmount("" + balanceTotal));
				} else if (arrearsTotal > 0) {
					singleAccountTV.setText("欠款总金额：" + NumberFormatUtil.formatAmount("" + arrearsTotal) + "元");
					singleAccountTV.setVisibility(View.VISIBLE);
					doubleAccountTV.setVisibility(View.GONE);
				} else if (balanceTotal > 0) {
					singleAccountTV.setText("余额总金额：" + NumberFormatUtil.formatAmount("" + balanceTotal) + "元");
					singleAccountTV.setVisibility(View.VISIBLE);
					doubleAccountTV.setVisibility(View.GONE);
				} else {
					singleAccountTV.setVisibility(View.GONE);
					doubleAccountTV.setVisibility(View.GONE);
				}
			}
		} else {
			singleAccountTV.setVisibility(View.GONE);
			doubleAccountTV.setVisibility(View.GONE);
		}
	}

	// Clears the three toggles and the address box and restores the label's inactive color. It
	// does not reload, so callers follow it with loadCustomers when they need one.
	private void resetFilters() {
		addressText = "";
		showStopBtn.setChecked(false);
		showArrearsBtn.setChecked(false);
		showBalanceBtn.setChecked(false);
		addressKeyword.setText(addressText);
		shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));  //筛选控件
	}

	// Chooses between replacing and appending by the pageOffset set before the request was sent.
	@Override
	public void showCustomers(List<CustomerListBean> list) {
		finishLoading();
		if (list != null) {
			if (pageOffset == 0) {
				adapter.replaceAll(list);
				customers = list;
			} else {
				adapter.addAll(list);
				customers.addAll(list);
			}
		} else {
			customers = new ArrayList<>();
		}
	}

	@Override
	public void showCustomerPage(boolean hidden, long totalCount, double totalAmount, double totalArrear, List<CustomerListBean> list) {
		finishLoading();
		isScatteredHidden = hidden;
		khaccount.setText("客户数量：" + totalCount + " 个");
		arrearsTotal = totalArrear;
		// The balance shown is the negation of totalAmount, so a totalAmount of -300 becomes a
		// displayed balance of 300.
		balanceTotal = -totalAmount;
		updateAccountSummary();
		if (list != null) {
			if (pageOffset == 0) {
				adapter.replaceAll(list);
				customers = list;
				// Empty state and the scattered entry are refreshed only for page one; later pages
				// just append.
				updateEmptyState(list.size() == 0);
				updateScatteredVisibility();
			} else {
				adapter.addAll(list);
				customers.addAll(list);
			}
			// A short page ends paging. 20 rows leave the footer Normal so load-more can fire
			// again, while 7 rows set TheEnd and stop it.
			if (list.size() < PAGE_SIZE) {
				adapter.setFooterState(context, FooterView.FooterState.TheEnd);
			} else {
				adapter.setFooterState(context, FooterView.FooterState.Normal);
			}
		} else {
			// A null list also ends paging, and shows the empty state only when it answered a
			// page-one request.
			adapter.setFooterState(context, FooterView.FooterState.TheEnd);
			customers = new ArrayList<>();
			updateEmptyState(pageOffset == 0);
		}
	}

	// Hides or shows the scattered-customer entry together with its divider, following the flag
	// from the last page result.
	private void updateScatteredVisibility() {
		if (isScatteredHidden) {
			scatteredCustomer.setVisibility(View.GONE);
			scatteredCustomerDivier.setVisibility(View.GONE);
		} else {
			scatteredCustomer.setVisibility(View.VISIBLE);
			scatteredCustomerDivier.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showError(String message) {
		finishLoading();
		// The footer is still Loading only when a load-more failed. pageOffset then steps back,
		// for example from 40 to 20, so the next scroll retries the same page. The check keeps it
		// from going below 0.
		if (adapter.getFooterState(context) == FooterView.FooterState.Loading) {
			if (pageOffset > 0) {
				pageOffset -= PAGE_SIZE;
			}
			adapter.setFooterState(context, FooterView.FooterState.Normal);
		}
		ErrorMessages.showToastOnContext(context, message);
	}

	@Override
	public void onModifyStatusResult(final CustomerListBean bean, final int newStatus, final int position) {
		finishLoading();
		bean.setStatus(newStatus);
		// Status 0 is the stopped state here. When stopped customers are hidden, the row is
		// removed and the count and totals are patched locally, without a reload. The count is
		// parsed back from the label text and kept at 0 or above. A non-negative account is taken
		// off arrearsTotal, while a negative one is added to balanceTotal: account -50 turns a
		// balance of 200 into 150.
		if (newStatus == 0) {
			if (!showStopBtn.isChecked()) {
				double account = Double.parseDouble(bean.getAccount());
				adapter.remove(position);
				String khnum = khaccount.getText().toString().replace("客户数量：", "").replace("个", "").trim();
				long count = 0;
				if (NumberFormatUtil.isNumeric(khnum)) {
					count = Long.parseLong(khnum);
					count -= 1;
				}
				if (count < 0) {
					count = 0;
				}
				khaccount.setText("客户数量：" + count + " 个");
				if (account >= 0) {
					arrearsTotal -= account;
				} else {
					balanceTotal += account;
				}
				updateAccountSummary();
				updateEmptyState(adapter.getDataCount() == 0);
			}
			ErrorMessages.showToastOnContext(context, "已停用");
		} else {
			ErrorMessages.showToastOnContext(context, "已启用");
		}
		// Redraws the rows so a row that stays visible shows its new status.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showMessage(String message) {
		finishLoading();
		ErrorMessages.showToastOnContext(context, message);
	}


	@Override
	public void onScatteredAdded(CustomerListBean bean) {
		// A new scattered customer triggers a full reload of page one with the overlay.
		finishLoading();
		loadCustomers(true, true);
	}

	@Override
	public void showWarning(String message) {
		finishLoading();
		ErrorMessages.showToastOnContext(context, message);
	}

	@Override
	public void commonDialogBtnOkListener(int requestCode, int customTag) {
		// This activity is registered as a dialog callback only by showScatteredDialog, with index
		// 0, so OK here means adding a scattered customer.
		if (requestCode == 0) {
			addScatteredCustomer();
		}
	}

	private void addScatteredCustomer() {
		showLoading();
		presenter.onAddNewScatteredCustomer();
	}

	private void showScatteredDialog() {
		// The confirmation dialog is built once. It cannot be dismissed by touching outside, so
		// the user must choose a button.
		if (addScatteredDialog == null) {
			addScatteredDialog = CommonDialog.newInstance();
			addScatteredDialog.setTitle("提示");
			addScatteredDialog.setContent((CharSequence) "是否新增零散客户？");
			addScatteredDialog.setDismissOnOutsideTouch(false);
			addScatteredDialog.setCallbackWithIndex(this, 0);
		}
		DialogUtil.showDialogFragment(getSupportFragmentManager(), addScatteredDialog, CommonDialog.TAG2);
	}

	// Every CustomerListView callback here calls this first, so both the overlay and the
	// pull-to-refresh header close, whichever one started the load.
	private void finishLoading() {
		hideLoading();
		ptrFrameLayout.refreshComplete();
	}

	// Start detail page for a selected customer
	@Override
	public void openCustomerMessage(CustomerListBean bean) {
		// The customer goes out both as separate extras and as a JSON copy of the whole bean.
		// isScatteredCustomer and isphone come from helper checks on the screen name, and the
		// status is passed as isEnabled.
		MobclickAgent.onEvent(context, "080202");
		Intent intent = new Intent(context, CustomerMessageActivity.class);
		intent.putExtra("customerName", bean.getCustomerName());
		intent.putExtra("customerId", bean.getCustomerId());
		intent.putExtra("customeraccount", bean.getAccount());
		intent.putExtra("customermessage", JsonUtil.toJson2(bean));
		intent.putExtra("accountText", ViewUtil.formatBalance(bean.getAccount()));
		intent.putExtra("isScatteredCustomer", ViewUtil.hasLs(bean.getScreenName()));
		intent.putExtra("isEnabled", bean.getStatus());
		if (ViewUtil.hasAm(bean.getScreenName())) {
			intent.putExtra("isphone", true);
		} else {
			intent.putExtra("isphone", false);
		}
		startActivityForResult(intent, REQUEST_CUSTOMER_MESSAGE);
	}

	@Override
	public void onStatusToggle(CustomerListAdapter.MyViewHolder myViewHolder, CustomerListBean bean, int position) {
		// Stopping a status-1 customer needs a confirmation and the storeOwner permission.
		// Re-enabling goes straight to the presenter.
		if (bean.getStatus() == 1) {
			if (AppState.storeOwner) {
				showDisableDialog(bean, position, myViewHolder.swipeMenuLayout);
			} else {
				showStaffNoPermissionDialog(myViewHolder.swipeMenuLayout);
			}
		} else {
			// Re-enabling closes the swipe menu at once. The result arrives in
			// onModifyStatusResult, which reports the change with a toast.
			showLoading();
			presenter.onModifyStatus(bean, position);
			myViewHolder.swipeMenuLayout.closeMenu();
		}
	}

	// Start customer group-account flow
	@Override
	public void onGroupAccountClick(CustomerListBean bean, int position) {
		MobclickAgent.onEvent(context, "080201");
		Intent intent = new Intent(context, CustomerGetGroupaccountListActivity.class);
		intent.putExtra("customerId", bean.getCustomerId());
		// Sends address, screen name, customer name and type true as a JSON string. A
		// JSONException is only printed, and the intent still starts.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("address", bean.getAddress());
			jsonObject.put("screenName", bean.getScreenName());
			jsonObject.put("customerName", bean.getCustomerName());
			jsonObject.put("type", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		intent.putExtra("customermes", jsonObject.toString());
		startActivityForResult(intent, REQUEST_GROUP_ACCOUNT);
	}

	// Start customer return-account flow
	@Override
	public void onReturnAccountClick(CustomerListBean bean, int position) {
		MobclickAgent.onEvent(context, "080204");
		Intent intent = new Intent(context, CustomerReturnaccountAddActivity.class);
		// The return-account screen receives the whole bean as JSON, and its OK result reloads
		// page one.
		intent.putExtra("customermes", JsonUtil.toJson2(bean));
		startActivityForResult(intent, REQUEST_RETURN_ACCOUNT);
	}

	// Open points management screen
	@Override
	public void onPointsClick(CustomerListBean bean, int position) {
		MobclickAgent.onEvent(context, "080203");
		Intent intent = new Intent(context, PointsManageActivity.class);
		// Only the customer id is passed; REQUEST_POINTS leads to no reload on return.
		intent.putExtra("customerId", bean.getCustomerId());
		startActivityForResult(intent, REQUEST_POINTS);
	}

	// Closing uses INVISIBLE rather than GONE, so the panel keeps its place in the layout. Closing
	// also turns the arrow down and hides the keyboard raised from the address box.
	private void setPopupVisible(int visable) {
		if (visable == POP_OPEN) {
			shaixuanPop.setVisibility(View.VISIBLE);
			ivArrow.setImageResource(R.drawable.ic_arrow_up);
		} else {
			shaixuanPop.setVisibility(View.INVISIBLE);
			ivArrow.setImageResource(R.drawable.ic_arrow_down);
			inputMethodManager.hideSoftInputFromWindow(addressKeyword.getWindowToken(), 0);

		}
	}

	private void loadCustomerConfig() {
		// A successful load needs no action on this screen; only an error is reported, as a toast.
		CustomerConfigLoader.load(context, new CustomerConfigLoader.ConfigCallback() {
			@Override
			public void onConfigLoaded() {
			}

			@Override
			public void onConfigError(String message) {
				ErrorMessages.showToastOnContext(context, message);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate so EventBus stops delivering to this activity once
		// it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEventMainThread(MessageEvent messageEvent) {
		// Only a message equal to UPDATE_CUSTOMER_LIST reloads page one with the overlay; any
		// other message is ignored.
		if (messageEvent.getMsg().equals(MessageCollectUtil.UPDATE_CUSTOMER_LIST)) {

			loadCustomers(true, true);
		}
	}

	// The list is set INVISIBLE, not GONE, when empty. The import button is hidden once rows
	// exist, and nothing in this class makes it visible again.
	private void updateEmptyState(boolean empty) {
		if (empty) {
			noDataIv.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.INVISIBLE);
		} else {
			noDataIv.setVisibility(View.INVISIBLE);
			mRecyclerView.setVisibility(View.VISIBLE);
			import2Btn.setVisibility(View.GONE);
		}
	}

	// The dialog text is built once, but the callback is replaced on every call, so OK acts on the
	// bean, position and swipe menu of the latest row. Both buttons close that row's menu.
	private void showDisableDialog(final CustomerListBean bean, final int position, final SwipeMenuLayout swipeMenuLayout) {
		if (disableDialog == null) {
			disableDialog = CommonDialog.newInstance();
			disableDialog.setTitle("提示");
			disableDialog.setContent((CharSequence) "停用的客户将不会出现在开单时的“选择客户”页面，是否停用此客户？");
			disableDialog.setDismissOnOutsideTouch(false);
		}
		disableDialog.setCallbackWithIndex(new CommonDialog.CommonDialogCallback() {
			@Override
			public void commonDialogBtnOkListener(int requestCode, int customTag) {
				showLoading();
				presenter.onModifyStatus(bean, position);
				swipeMenuLayout.closeMenu();
			}

			@Override
			public void commonDialogBtnCancelListener(int requestCode, int customTag) {
				swipeMenuLayout.closeMenu();
			}
		}, 0);
		DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), disableDialog, CommonDialog.TAG2);
	}

	// A single-button notice for staff accounts. Its callback is replaced on each call so OK
	// closes the swipe menu of the row that was just toggled.
	private void showStaffNoPermissionDialog(final SwipeMenuLayout swipeMenuLayout) {
		if (staffNoPermissionDialog == null) {
			staffNoPermissionDialog = CommonDialog.newInstance();
			staffNoPermissionDialog.setTitle("提示");
			staffNoPermissionDialog.setContent((CharSequence) "店员无停用客户的权限，请使用店主账号操作");
			staffNoPermissionDialog.setOkBtnText("知道了");
			staffNoPermissionDialog.hideCancelButton();
			staffNoPermissionDialog.setDismissOnOutsideTouch(false);
		}
		staffNoPermissionDialog.setCallback(new CommonDialog.CommonDialogCallback() {
			@Override
			public void commonDialogBtnOkListener(int requestCode, int customTag) {
				swipeMenuLayout.closeMenu();
			}

			@Override
			public void commonDialogBtnCancelListener(int requestCode, int customTag) {
				swipeMenuLayout.closeMenu();
			}
		});
		DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), staffNoPermissionDialog, CommonDialog.TAG2);
	}

	// Cancelling the scattered-customer dialog needs no action.
	@Override
	public void commonDialogBtnCancelListener(int requestCode, int customTag) {
	}
}
