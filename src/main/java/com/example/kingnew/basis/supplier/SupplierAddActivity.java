/*
 * Form screen for creating a new supplier or editing an existing one. An intent extra carrying a
 * supplier id selects edit mode, which first loads the record from the server. The address is
 * chosen in up to two pickers, first province/city/county and then town. The codes and names they
 * return are kept in fields, and town ids are looked up from a local SQLite table. Saving
 * validates the inputs, builds an address JSON, and calls the add or update API on a background
 * task. Errors pass back to the UI thread through the shared errorMessage field. Deletion runs
 * through a confirm dialog and a separate network request.
 */
package com.example.kingnew.basis.supplier;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerTongXunListActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierAddActivity extends BaseActivity implements
		View.OnClickListener , CustomToggleButton.ToggleListener
		, CommonDialog.CommonDialogCallback {

	@Bind(R.id.back_btn)
	Button backBtn;
	@Bind(R.id.name_tv)
	ClearableEditText nameTv;
	@Bind(R.id.contact_name)
	ClearableEditText contactName;
	@Bind(R.id.telphone_tv)
	ClearableEditText telphoneTv;
	@Bind(R.id.add_bytongxun_btn)
	RelativeLayout addBytongxunBtn;
	@Bind(R.id.add_bytongxun1_btn)
	Button addBytongxun1Btn;
	@Bind(R.id.cityselect_tv)
	EditText cityselectTv;
	@Bind(R.id.selectplace_ll)
	LinearLayout selectplaceLl;
	@Bind(R.id.district_tv)
	EditText districtTv;
	@Bind(R.id.district_select_ll)
	LinearLayout districtSelectLl;
	@Bind(R.id.street1_tv)
	ClearableEditText street1Tv;
	@Bind(R.id.comments_tv)
	ClearableEditText commentsTv;
	@Bind(R.id.credit_code_et)
	ClearableEditText creditCodeEt;
	@Bind(R.id.supplier_tg_btn)
	CustomToggleButton supplierTgBtn;
	@Bind(R.id.save_btn)
	Button saveBtn;
	@Bind(R.id.save_and_add_btn)
	Button saveAndAddBtn;
	@Bind(R.id.actionbar_title)
	TextView actionbarTitle;
	@Bind(R.id.disable_tip_tv)
	TextView disableTipTv;
	@Bind(R.id.enable_ll)
	RelativeLayout enableLl;
	@Bind(R.id.delete_btn)
	Button deleteBtn;
	@Bind(R.id.business_license_et)
	ClearableEditText businessLicenseEt;

	/**
	 * Declared but not read anywhere in this class.
	 */
	private final int baseMode = 1;
	/**
	 * Decided once in initMode by whether the intent has a supplierId extra. It then selects the
	 * update API, the edit-mode layout, and whether the address JSON includes addressId.
	 */
	private boolean isEditMode;//如果是修改模式
	/**
	 * Comes from the intent in edit mode. In add mode from the goods-order screen, saveSupplier
	 * sets it from the add response so the save handler can return it to the caller.
	 */
	private String supplierId;//编辑模式有这个字段
	private String userId;//编辑模式有这个字段
	private String addressId;
	/**
	 * Shared between doInBackground, which runs saveSupplier or the detail load, and
	 * onPostExecute. A non-empty value means failure and is shown as a toast. It is then reset to
	 * null so the next attempt starts clean.
	 */
	private String errorMessage;

	private boolean comeFromList;
	//从进货单页面进入
	private boolean fromGoodsOrder;

	/**
	 * Names from the last town query. A single empty string means the selected area has no towns,
	 * and saveSupplier uses that to allow an empty town field.
	 */
	protected String[] townNames;
	protected String provinceName = "";

	/**
	 * Zero means no province has been chosen. That decides whether the city picker is pre-filled
	 * and whether saveSupplier sends the built address or the empty addressesJson.
	 */
	protected int provinceCode = 0;
	protected String cityName = "";
	protected int cityCode = 0;
	protected String countyName = "";
	protected int countyCode = 0;


	protected String townName = "";
	protected int townCode = 0;
	/**
	 * Maps a row's position in the town list to the town id from column 0. Picker results return a
	 * position, which is turned into townCode here.
	 */
	protected Map<Integer, Integer> townIdMap = new HashMap<Integer, Integer>();

	/**
	 * Sent as the addresses value when provinceCode is 0, meaning no address was picked.
	 */
	private String addressesJson = "[]";

	private JSONArray addressesArray = new JSONArray();
	private JSONObject addressObject = new JSONObject();
	private ArrayList<String> townList = new ArrayList<String>();
	private CommonDialogFullScreen deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplieradd);

		ButterKnife.bind(this);

		// Listeners are attached before initMode, so the toggle listener is already in place when
		// loadSupplierDetail later sets the toggle state.
		setListeners();

		initMode();

	}

	private void setListeners() {
		// Focus and click lead to the same action. Each focus listener calls performClick, so
		// tabbing into an address field opens its picker just as a tap would.
		cityselectTv.setOnFocusChangeListener(cityFocusListener);
		districtTv.setOnFocusChangeListener(districtFocusListener);

		cityselectTv.setOnClickListener(openCitySelectListener);
		selectplaceLl.setOnClickListener(openCitySelectListener);

		districtTv.setOnClickListener(pickDistrictListener);
		districtSelectLl.setOnClickListener(pickDistrictListener);

		street1Tv.setOnFocusChangeListener(streetFocusListener);
		street1Tv.setOnClickListener(streetClickListener);

		//监听开关状态变化
		supplierTgBtn.setListener(SupplierAddActivity.this);

		saveBtn.setOnClickListener(saveClickListener);
		saveAndAddBtn.setOnClickListener(saveAndAddClickListener);

		deleteBtn.setOnClickListener(deleteClickListener);

		addBytongxun1Btn.setOnClickListener(this);
		addBytongxunBtn.setOnClickListener(this);

	}


	/**
	 * Must run after the views are bound. It reads the intent flags, adjusts the layout for edit
	 * mode, and in edit mode starts the detail load.
	 */
	private void initMode() {
		//禁止编辑地址输入框
		cityselectTv.setInputType(InputType.TYPE_NULL);
		districtTv.setInputType(InputType.TYPE_NULL);

		Intent intent = getIntent();

		//判断一下页面是哪个跳转过来的，是添加还是编辑
		isEditMode = intent.hasExtra("supplierId");
		comeFromList = intent.getBooleanExtra("comeFromList", false);

		fromGoodsOrder = intent.getBooleanExtra("comefromgoodsinorder", false);

		if (isEditMode) { //是编辑供应商模式

			enableLl.setVisibility(View.VISIBLE);
			actionbarTitle.setText("编辑供应商");
			saveAndAddBtn.setVisibility(View.GONE);
			saveBtn.setTextColor(Color.WHITE);
			deleteBtn.setVisibility(View.VISIBLE);
			// Gives the delete button weight 2.0 and the save button weight 1.0 inside their
			// shared LinearLayout.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
			deleteBtn.setLayoutParams(params);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			saveBtn.setLayoutParams(params2);
			saveBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
			supplierId = intent.getStringExtra("supplierId");


			loadSupplierDetail();
		} else {
			deleteBtn.setVisibility(View.GONE);
		}

		// Checked after edit mode and independent of it. When both apply, save-and-add stays
		// hidden either way.
		if (fromGoodsOrder) { //进货单页面跳过来
			saveAndAddBtn.setVisibility(View.GONE);
			saveBtn.setTextColor(Color.WHITE);
			saveBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
		}
	}

	/**
	 * 加载供应商详情
	 */
	private void loadSupplierDetail() {
		// Fetches the supplier by storeId and supplierId off the UI thread, then fills the form in
		// onPostExecute.
		new ActivityAsyncTask(SupplierAddActivity.this){

			@Override
			protected Object doInBackground(Object... params) {

				Object rs = null;
				try {
					JSONObject objParama = new JSONObject();

					objParama.put("storeId",AppState.storeId);
					objParama.put("supplierId",supplierId);

					rs = AppState.apiClient.invoke("user","get-store-supplier-with-app",objParama);
				} catch (Exception e) {
					errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), SupplierAddActivity.this);
					// The lookup returns "DEFAULT_MES" when it has no specific text, and this
					// swaps in a generic "failed to load supplier" message.
					if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals("DEFAULT_MES")) {
						errorMessage = "获取供应商信息失败";
					}
				}
				return rs;
			}

			@Override
			protected void onPostExecute(Object o) {
				super.onPostExecute(o);
				if (!TextUtils.isEmpty(errorMessage)) {
					ErrorMessages.showToastOnContext(SupplierAddActivity.this, errorMessage);
					errorMessage = null;
				}
				else {
					JSONObject object;
					try {
						object = new JSONObject(o.toString());
						userId = object.getString("userId");
						nameTv.setText(object.getString("supplierName"));
						contactName.setText(object.getString("storeUserName"));
						telphoneTv.setText(object.getString("screenName"));

						// The address fields and the four name/code pairs are filled only when
						// province is present. Otherwise the codes stay 0 and the form behaves as
						// if no address was picked.
						if(!object.isNull("province")){
							//城市输入框填充
							cityselectTv.setText(object.getString("province") + object.getString("city") + object.getString("county"));
							//详细地址ID
							addressId = object.getString("addressId");
							//乡镇，街道输入框填充
							districtTv.setText(object.getString("town"));
							street1Tv.setText(object.getString("street1"));
							//四级地址的名称和数字编码
							provinceName = object.getString("province");
							provinceCode = object.getInt("provinceCode");
							cityName = object.getString("city");
							cityCode = object.getInt("cityCode");
							countyName = object.getString("county");
							countyCode = object.getInt("countyCode");
							townName = object.getString("town");
							townCode = object.getInt("townCode");
						}

						commentsTv.setText(object.getString("note"));
						creditCodeEt.setText(object.getString("creditCode"));
						businessLicenseEt.setText(object.getString("businessLicenseNo"));
						// The toggle is on only when status is exactly the string "1". Any other
						// value, such as "0", turns it off.
						supplierTgBtn.setChecked(object.getString("status").equals("1"));
					} catch (JSONException e) {
						// A JSON error stops filling at the failing key, leaving the earlier
						// fields filled and the later ones empty.
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}

	private View.OnClickListener openCitySelectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent1 = new Intent(SupplierAddActivity.this, CitySelect.class);
			// Pre-fills the picker with the current selection only when an address exists, that
			// is, when provinceCode is non-zero. The result comes back in onActivityResult with
			// request code 1.
			if (provinceCode != 0) {
				intent1.putExtra("CurrentProviceName", provinceName);
				intent1.putExtra("CurrentProviceNameId", provinceCode);
				intent1.putExtra("CurrentCityName", cityName);
				intent1.putExtra("CurrentCityNameId", cityCode);
				intent1.putExtra("CurrentDistrictName", countyName);
				intent1.putExtra("CurrentDistrictId", countyCode);

				intent1.putExtra("CurrentZhenName", townName);
				intent1.putExtra("CurrentZhenNameId", townCode);
			}
			startActivityForResult(intent1, 1);
		}
	};

	private View.OnFocusChangeListener streetFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {//hasFocus  是否获得焦点
			if(hasFocus){
				street1Tv.performClick();
			}
		}
	};

	private View.OnClickListener streetClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// While no city is chosen, the street field refuses keyboard input and a toast asks
			// for the province and city first. Once a city is set, the next tap switches it back
			// to plain text input.
			if (cityselectTv.getText().toString().equals("")) {

				street1Tv.setInputType(InputType.TYPE_NULL);
				ErrorMessages.showToastOnContext(SupplierAddActivity.this.context, "请先选择省市，再填写详细地址");

			} else {
				street1Tv.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	};

	private View.OnFocusChangeListener cityFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {//hasFocus  是否获得焦点
			if(hasFocus){
				cityselectTv.performClick();
			}
		}
	};

	private View.OnFocusChangeListener districtFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {//hasFocus  是否获得焦点
			if(hasFocus){
				districtTv.performClick();
			}
		}
	};

	private View.OnClickListener pickDistrictListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Towns can only be listed once an area is chosen, because the query is keyed on
			// cityCode or countyCode.
			if (TextUtils.isEmpty(cityselectTv.getText().toString())) {
				ErrorMessages.showToastOnContext(SupplierAddActivity.this.context, "请先选择地区");
				return;
			}
			townList = new ArrayList<String>();
			// Mode 0 is Context.MODE_PRIVATE. The same database and table are queried again in
			// onActivityResult.
			@SuppressLint("WrongConstant") SQLiteDatabase db = SupplierAddActivity.this.openOrCreateDatabase("kingnewTest", 0, null);
			Cursor c;
			// If no county is set, the towns directly under the city are listed. In SQL LIKE each
			// "_" matches exactly one character. For example, countyCode 123 gives the pattern
			// '123___', which matches a regionid like 123045 but not 1234 or 1230456. Column 2
			// gives the name, and column 0 the id stored at the same position in townIdMap.
			if (countyCode == 0) {
				c = db.rawQuery("select * from wheelcity where regionid like '" + cityCode + "___'", null);
				int i = 0;
				while (c.moveToNext()) {
					townList.add(c.getString(2));
					townIdMap.put(i, c.getInt(0));
					i++;
				}
			} else {
				c = db.rawQuery("select * from wheelcity " + "where regionid like '" + countyCode + "___'", null);
				int i = 0;
				while (c.moveToNext()) {
					townList.add(c.getString(2));
					townIdMap.put(i, c.getInt(0));
					i++;
				}
			}
			c.close();
			db.close();
			townNames = new String[townList.size()];
			for (int i = 0; i < townList.size(); i++) {
				townNames[i] = townList.get(i);
			}

			// No towns found: the town is set to "无" ("none") and townNames becomes a single empty
			// string. The picker is skipped, and saveSupplier accepts an empty town.
			if (townList.size() == 0) {
				townNames = new String[1];
				townNames[0] = "";
				districtTv.setText("无");
				townName = "无";
			} else {
				Intent intent = new Intent(SupplierAddActivity.this, City_ZhenSelect.class);
				intent.putExtra("zhenDatas", townNames);
				intent.putExtra("CurrentZhenName", townName);
				// The picker returns its result to onActivityResult with request code 2.
				startActivityForResult(intent, 2);
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener supplierToggleListener= new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			supplierTgBtn.setChecked(isChecked);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data intent, for example when a picker is closed without choosing, leaves all
		// state unchanged.
		if (data != null) {
			if(requestCode == 1){
				String data1 = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据

				//省、市、区都未改变时沿用返回的乡镇
				boolean delayValidate = false;
				if (data.getExtras().getInt("CurrentProviceNameId") == provinceCode
						&& data.getExtras().getInt("CurrentCityNameId") == cityCode
						&& data.getExtras().getInt("CurrentDistrictId") == countyCode) {
					delayValidate = true;
				}

				cityselectTv.setText(data1);
				provinceName = data.getExtras().getString("CurrentProviceName");
				provinceCode = data.getExtras().getInt("CurrentProviceNameId");

				cityName = data.getExtras().getString("CurrentCityName");
				cityCode = data.getExtras().getInt("CurrentCityNameId");

				countyName = data.getExtras().getString("CurrentDistrictName");
				countyCode = data.getExtras().getInt("CurrentDistrictId");

				// Repeats the town lookup from pickDistrictListener for the newly chosen area. The
				// results refresh townNames and the position-to-id map before a town is picked.
				townList = new ArrayList<String>();
				@SuppressLint("WrongConstant") SQLiteDatabase db = SupplierAddActivity.this.openOrCreateDatabase("kingnewTest", 0, null);
				Cursor c;
				if (countyCode == 0) {
					c = db.rawQuery("select * from wheelcity where regionid like '" + cityCode + "___'", null);
					int i = 0;
					while (c.moveToNext()) {
						townList.add(c.getString(2));
						townIdMap.put(i, c.getInt(0));
						i++;
					}
				} else {
					c = db.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'", null);
					int i = 0;
					while (c.moveToNext()) {
						townList.add(c.getString(2));
						townIdMap.put(i, c.getInt(0));
						i++;
					}
				}
				c.close();
				db.close();
				townNames = new String[townList.size()];
				for (int i = 0; i < townList.size(); i++) {
					townNames[i] = townList.get(i);
				}
				if (townList.size() == 0) {
					townNames = new String[1];
					townNames[0] = "";
					districtTv.setText("无");
					townName = "无";
				} else {
					if (data.hasExtra("CurrentZhenName") && delayValidate) {
						townName = data.getExtras().getString("CurrentZhenName");
						districtTv.setText(data.getExtras().getString("CurrentZhenName"));
						townCode = data.getExtras().getInt("CurrentZhenNameId");
					} else {
						//默认选中第一个乡镇
						townName = townNames[0];
						districtTv.setText(townNames[0]);
						// Defaults to the first town, whose id is stored under position 0 by the
						// loop above.
						townCode = townIdMap.get(0);
					}
				}
			} else if(requestCode == 2){//点击的是"请选择乡镇"
				townName = data.getExtras().getString("result");
				districtTv.setText(townName);
				// The picker returns the chosen row's position, and townIdMap turns that position
				// into the town id.
				townCode = townIdMap.get(data.getExtras().getInt("CurrentZhenNamenum"));
			}else if(requestCode==3){//选择手机号
				// Request code 3 comes from pickPhoneContact and fills the contact name and phone
				// number from the chosen contact.
				contactName.setText(data.getExtras().getString("username"));
				telphoneTv.setText(data.getExtras().getString("telphone"));
			}
		}
	}


	/**
	 * 选择手机联系人
	 */
	public void pickPhoneContact() {
		Intent isnew = new Intent(SupplierAddActivity.this,
				CustomerTongXunListActivity.class);
		// Passes isgroup as false to the contact list screen, and the chosen contact comes back
		// with request code 3.
		isnew.putExtra("isgroup", false);
		startActivityForResult(isnew, 3);
	}

	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			confirmDelete();
		}
	};

	private void confirmDelete() {
		// The dialog is created once and reused. Index 1 identifies it in
		// commonDialogBtnOkListener.
		if (deleteDialog == null) {
			deleteDialog = new CommonDialogFullScreen();
			deleteDialog.setContent("删除将导致相关单据无法撤销！如有测试数据，请先撤销相关单据，再进行删除操作！\n确定删除该供应商吗？");
			deleteDialog.setCallbackWithIndex(SupplierAddActivity.this, 1);
		}
		DialogUtil.showDialogFragment(getSupportFragmentManager(), deleteDialog, CommonDialog.TAG2);
	}

	private void deleteSupplier() {
		// Each path below calls hideLoading once, whether it succeeds, the server rejects it, an
		// exception is thrown, or the network fails.
		showLoading();
		Map<String, Object> params = new HashMap<>();
		params.put("userId", AppState.userId);
		params.put("storeId", AppState.storeId);
		// The supplier to delete is sent as operandId, while userId here is the logged-in user
		// from AppState rather than the supplier's own userId field.
		params.put("operandId", supplierId);
		NetRequest.requestCommon("user",
				"delete-customer-supplier",
				params, new CommonOkhttpReqListener() {
					@Override
					public void onSuccess(String result) {

						try {

							// Throws ServerException for a server-side error, which the first
							// catch shows as a toast.
							ServerException.checkResponse(result, SupplierAddActivity.this.context);

							// Success is judged by the response text containing "SUCCESS". On
							// success the caller gets RESULT_OK with issuccess set to true, and
							// the screen closes.
							if(result.contains("SUCCESS")) {
								ErrorMessages.showToastOnContext(SupplierAddActivity.this.context, "供应商已删除");
								Intent intent = new Intent();
								intent.putExtra("issuccess", true);
								// 设置结果，并进行传送
								SupplierAddActivity.this.setResult(RESULT_OK, intent);
								// 关闭Activity
								SupplierAddActivity.this.finish();
							} else {
								ErrorMessages.showToastOnContext(SupplierAddActivity.this.context, "删除失败");
							}
							hideLoading();
						} catch (ServerException e) {
							ErrorMessages.showToastOnContext(SupplierAddActivity.this.context, e.getMessage());
							hideLoading();
						} catch (Exception e) {
							hideLoading();
							ErrorMessages.showToastOnContext(
									SupplierAddActivity.this.context,
									ErrorMessages.getErrorMessageOrDefault(e.getMessage(), SupplierAddActivity.this.context, "删除失败")
							);
							e.printStackTrace();
						}

					}

					@Override
					public void onError(String error) {
						ErrorMessages.showToastOnContext(
								SupplierAddActivity.this.context,
								ErrorMessages.getErrorMessageOrDefault(error, SupplierAddActivity.this.context, "删除失败")
						);
						hideLoading();
					}

				});
	}

	private View.OnClickListener saveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// saveSupplier runs on the background thread and only reports failure through
			// errorMessage. An empty errorMessage afterwards means the API call succeeded.
			ActivityAsyncTask saveAsyncTask = new ActivityAsyncTask(SupplierAddActivity.this) {

				@Override
				protected Object doInBackground(Object... params) {
					saveSupplier();
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					if (!TextUtils.isEmpty(errorMessage)) {
						ErrorMessages.showToastOnContext(SupplierAddActivity.this, errorMessage);
						errorMessage = null;
					} else {
						// How the screen ends depends on how it was opened. In edit mode the
						// caller gets issuccess true. An add not opened from the list screen opens
						// the supplier list instead. An add from the list returns RESULT_OK, and
						// when it came from a goods order it also returns the entered name and the
						// new supplierId. Every successful path then calls finish.
						if (isEditMode) {
							Intent intent = new Intent();
							intent.putExtra("issuccess", true);
							// 设置结果，并进行传送
							SupplierAddActivity.this.setResult(RESULT_OK, intent);
							ErrorMessages.showToastOnContext(SupplierAddActivity.this, "保存成功");
						} else {
							if(!comeFromList){
								Intent intent = new Intent(SupplierAddActivity.this, SupplierListActivity.class);
								startActivity(intent);
								ErrorMessages.showToastOnContext(SupplierAddActivity.this, "添加成功");
							}else{
								if(fromGoodsOrder){
									Intent data = new Intent();
									data.putExtra("storeUserName",nameTv.getText().toString());
									data.putExtra("supplierId",supplierId);
									SupplierAddActivity.this.setResult(RESULT_OK, data);
								}else{
									SupplierAddActivity.this.setResult(RESULT_OK, new Intent());
								}
							}
						}
						SupplierAddActivity.this.finish();
					}
				}
			};
			saveAsyncTask.execute();
		}
	};

	private View.OnClickListener saveAndAddClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Uses the same save path as the save button but keeps the screen open, clearing the
			// form for the next entry.
			ActivityAsyncTask saveAsyncTask = new ActivityAsyncTask(SupplierAddActivity.this) {

				@Override
				protected Object doInBackground(Object... params) {
					saveSupplier();
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					if (!TextUtils.isEmpty(errorMessage)) {
						ErrorMessages.showToastOnContext(SupplierAddActivity.this, errorMessage);
						errorMessage = null;
					} else {
						ErrorMessages.showToastOnContext(SupplierAddActivity.this, "添加成功");
						clearForm();
					}
				}
			};
			saveAsyncTask.execute();

		}
	};

	/**
	 * 保存供应商
	 */
	private void saveSupplier() {
		try {
			String supplierName = nameTv.getText().toString();
			if (supplierName.equals("")) {
				this.errorMessage = "请输入供应商名称";
				return;
			} else if (supplierName.trim().equals("")) {
				this.errorMessage = "供应商名称不能为空";
				return;
			}

			String contactName_ = contactName.getText().toString();
			if (contactName_.equals("")) {
				this.errorMessage = "请填写或选择联系人";
				return;
			} else if (contactName_.trim().equals("")) {
				this.errorMessage = "联系人名称不能为空";
				return;
			}
			if (TextUtils.isEmpty(telphoneTv.getText().toString())) {
				this.errorMessage = "请输入手机号";
				return;
			}

			if (!cityselectTv.getText().toString().equals("") || !districtTv.getText().toString().equals("") || !street1Tv.getText().toString().equals("")) {

				if (cityselectTv.getText().toString().equals("")) {
					this.errorMessage = "请选择城市";
					return;
				}
				if (districtTv.getText().toString().equals("")) {
					// An empty town is rejected only when the last query found real towns. It is
					// accepted when no query ran or the area has none.
					if (townNames != null && !townNames[0].equals("")) {
						this.errorMessage = "请选择乡镇";
						return;
					}
				}
				if (street1Tv.getText().toString().length() > 50) {
					this.errorMessage = "详细地址不能超过50字";
					return;
				}
			}

			// Always rebuilt, but its result is sent only when provinceCode is non-zero. Otherwise
			// the empty "[]" string goes out.
			buildAddressJson();

			JSONObject parama = new JSONObject();

			parama.put("companyId", AppState.companyId);
			parama.put("storeId", AppState.storeId);
			parama.put("screenName", telphoneTv.getText().toString());
			parama.put("name", contactName.getText().toString());
			parama.put("remark", "");
			parama.put("membershipNumber", nameTv.getText().toString());
			if(provinceCode == 0) {
				parama.put("addresses", addressesJson);
			}else{
				parama.put("addresses",addressesArray);
			}
			parama.put("comments", commentsTv.getText().toString());

			// The toggle's on/off state is sent as status 1 or 0, matching the "1" that
			// loadSupplierDetail reads back.
			int supplierStatus = supplierTgBtn.isToggleOn() ? 1 : 0;

			parama.put("status", supplierStatus);
			parama.put("appId", AppState.appId);
			parama.put("creditCode", creditCodeEt.getText().toString());
			parama.put("businessLicenseNo", businessLicenseEt.getText().toString());
			if(isEditMode){
				parama.put("supplierId", supplierId);
				parama.put("userId", userId);
				AppState.apiClient.invoke("user", "update-supplier-with-app-v450",parama);
			}
			else{
				parama.put("serviceContext","{}");
				Object result = AppState.apiClient.invoke("user", "add-supplier-with-app-v450", parama);
				// Only the goods-order flow needs the new id, which it passes back through the
				// save listener's result intent.
				if(fromGoodsOrder){
					JSONObject object = new JSONObject(result.toString());
					supplierId = object.getString("supplierId");
				}
			}
		} catch (Exception e) {
			//格式化 返回异常
			if(e.getMessage().contains("me.kingnew.portal.kernel.search.SearchException: me.kingnew.portal.NoSuchOrganizationExceptio")){
				this.errorMessage = "用户已存在，请使用其他手机号";
			}else{
				this.errorMessage = ErrorMessages.getErrorMessageOrDefault(e.getMessage(), this.context, "添加失败");
            }

		}
	}

	/**
	 * Builds one address object from the picked codes and names plus the street text, wrapped in a
	 * one-element array. In edit mode the existing addressId is added so the server updates that
	 * address.
	 */
	private void buildAddressJson() {
		try {
			addressesArray = new JSONArray();
			addressObject = new JSONObject();
			//如果是编辑供应商
			if (isEditMode && addressId != null)
				addressObject.put("addressId", addressId);

			addressObject.put("provinceCode", provinceCode);
			addressObject.put("province", provinceName);
			addressObject.put("cityCode", cityCode);
			addressObject.put("city", cityName);
			addressObject.put("countyCode", countyCode);
			addressObject.put("county", countyName);
			addressObject.put("townCode", townCode);//增加一个townCode
			// Replaces an empty town with "无" in the field itself, so the change persists after
			// the save.
			if (townName.equals(""))
				townName = "无";
			addressObject.put("town", townName);//乡镇名
			// Putting null removes the key in org.json, so an empty street leaves street1 out of
			// the address.
			if (TextUtils.isEmpty(street1Tv.getText().toString()))
				addressObject.put("street1", null);
			else
				addressObject.put("street1", street1Tv.getText().toString());
			addressesArray.put(addressObject);
		} catch (JSONException e) {
			this.errorMessage = "城市转JSON串失败";
		}
	}

	/**
	 * Sets the toggle back to on and empties the text fields. The address codes, town state and
	 * business license field keep their values.
	 */
	private void clearForm() {
		supplierTgBtn.setChecked(true);
		contactName.setText("");
		creditCodeEt.setText("");
		commentsTv.setText("");
		nameTv.setText("");
		telphoneTv.setText("");
		cityselectTv.setText("");
		districtTv.setText("");
		street1Tv.setText("");
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * 添加供应商页面finish
	 */
	public void supplieraddbtnback(View v){
		onBackPressed();
	}

	@Override
	public void onToggleChanged(boolean isOn) {
		// The hint shows only when the toggle is off and enableLl is visible, which initMode sets
		// only in edit mode.
		if(!isOn && enableLl.getVisibility() == View.VISIBLE) {
			disableTipTv.setVisibility(View.VISIBLE);
		}else{
			disableTipTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void commonDialogBtnOkListener(int dialogIndex, int btnIndex) {
		// Index 1 is the delete confirmation registered in confirmDelete, so confirming it starts
		// the delete request.
		if (dialogIndex == 1) {
			deleteSupplier();
		}
	}

	@Override
	public void commonDialogBtnCancelListener(int dialogIndex, int btnIndex) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.add_bytongxun1_btn:
			// Both contact buttons open the same contact picker.
			case R.id.add_bytongxun_btn:
				pickPhoneContact();//选择联系人
				break;

		}
	}
}
