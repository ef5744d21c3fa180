/*
 * Screen for entering a goods loss record. The user picks an item, enters a quantity in the item's
 * primary unit and, for items that have a bulk unit, an extra bulk quantity, then picks a date,
 * writes a description and submits. The item arrives either in the launching intent or from the
 * item picker; both paths go through fillGoodsInfo, which stores the item's unit fields and
 * reshapes the inputs to match them. submitLoss reads those stored unit fields to merge the two
 * inputs into one primary-unit total and posts it to the server. On success it broadcasts a
 * list-refresh event and closes. Leaving through back or the new button goes through a
 * confirmation dialog.
 */
package com.example.kingnew.repertory.reportedloss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.error.ServerException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.timearea.DateFormats;
import com.umeng.analytics.MobclickAgent;
import sytenor.watcher.SimpleTextWatcher;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsfrmlossAddActivity extends BaseActivity implements View.OnClickListener {
  /**
   * These request codes tell onActivityResult whether a returning result came from the item picker
   * or the date picker.
   */
  private static final int REQUEST_ITEM_SELECT = 0x01;
  private static final int REQUEST_DATE_SELECT = 0x02;

  @Bind(R.id.id_btnback) Button backBtn;
  @Bind(R.id.new_btn) Button newBtn;
  @Bind(R.id.itemname) TextView itemNameTv;
  @Bind(R.id.packingQuantity) TextView packingQuantityTv;
  @Bind(R.id.itemnamell) LinearLayout itemnameLl;
  @Bind(R.id.quantity) ClearableEditText quantityEt;
  @Bind(R.id.quantityunit) TextView quantityunitTv;
  @Bind(R.id.lossAmount) EditText lossAmountEt;
  @Bind(R.id.description) ClearableEditText descriptionEt;
  @Bind(R.id.datatimeselect) TextView datatimeselectTv;
  @Bind(R.id.outorderbilldate_iv) ImageView outorderbilldateIv;
  @Bind(R.id.save_btn) Button saveBtn;
  @Bind(R.id.bulk_quantity_et) ClearableEditText bulkQuantityEt;
  @Bind(R.id.bulk_unit_tv) TextView bulkUnitTv;
  @Bind(R.id.bulk_quantity_ll) LinearLayout bulkQuantityLl;
  @Bind(R.id.primary_unit_hint_tv) TextView primaryUnitHintTv;
  @Bind(R.id.plus_tv) TextView plusTv;


  /**
   * Loss date in epoch milliseconds. It starts at the current time, is replaced by the picker
   * result, and is sent divided by 1000 with integer division, so 90,500 ms becomes 90 s.
   */
  private long lossDateMillis;
  /**
   * Set from the goodmes JSON. It stays null until an item is filled; submitLoss only sends it
   * after checking that an item name is shown.
   */
  private String itemId;
  /**
   * Built on the first back press and reused on later ones.
   */
  private CommonDialog commonDialog;

  // 散装单位
  String bulkUnit;
  // 散装系数
  String bulkQuantity;
  // 包装系数
  String packingQuantity;
  // 包装单位
  String accessoryUnit;
  // 基本单位
  String primaryUnit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goodsfrmlossadd);
    // Views must be bound before initListeners touches them. initComponent then fills an item with
    // all listeners and filters already in place.
    ButterKnife.bind(this);
    initListeners();
    initComponent();
  }

  /**
   * When the quantity input loses focus while holding text, its text is rewritten through
   * NumberFormatUtil.formatQuantity. The same call runs whichever input type is set.
   */
  View.OnFocusChangeListener quantityFocusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
      String quantity = quantityEt.getText().toString();
      if (!hasFocus && !quantity.equals("")) {
        if (quantityEt.getInputType() == InputType.TYPE_CLASS_NUMBER) {
          quantityEt.setText(NumberFormatUtil.formatQuantity(quantity));
        } else {
          quantityEt.setText(NumberFormatUtil.formatQuantity(quantity));
        }
      }
    }
  };

  /**
   * Keeps the bulk input left-aligned while it is empty, where the hint shows, and right-aligned
   * once it holds a number.
   */
  private TextWatcher bulkQuantityWatcher = new SimpleTextWatcher() {
    @SuppressLint("RtlHardcoded")
    @Override
    public void afterTextChanged(Editable editable) {
      if (TextUtils.isEmpty(editable)) {
        bulkQuantityEt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      } else {
        bulkQuantityEt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      }
    }
  };

  /**
   * Applies the same left-while-empty, right-with-text alignment rule to the primary quantity
   * input.
   */
  private TextWatcher quantityWatcher = new SimpleTextWatcher() {
    @SuppressLint("RtlHardcoded")
    @Override
    public void afterTextChanged(Editable editable) {
      if (TextUtils.isEmpty(editable)) {
        quantityEt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      } else {
        quantityEt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      }
    }
  };

  @Override
  public void onClick(View view) {
    // The base handler runs first. Ids not listed in the switch fall through with no further
    // action here.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.id_btnback:
      // The new button shares the back path, so it also asks for confirmation and does not clear
      // the form.
      case R.id.new_btn:
        onBackPressed();
        break;
      case R.id.itemnamell:
        Intent intent = new Intent(context, GoodsitemSelectActivity.class);
        intent.putExtra("returngood", true);
        intent.putExtra("finishAfterChoose", true);
        // The flag marks the picker as serving the loss flow. The chosen item comes back under
        // REQUEST_ITEM_SELECT as a goodmes extra.
        intent.putExtra("flag", Constants.TBMES_NUMBER_FRMLOSS);
        startActivityForResult(intent, REQUEST_ITEM_SELECT);
        break;
      case R.id.save_btn:
        MobclickAgent.onEvent(context, "060601");
        submitLoss();
        break;
      case R.id.datatimeselect:
      case R.id.outorderbilldate_iv:
        Intent intent1 = new Intent(context, DataTimeSelect.class);
        intent1.putExtra("beforeTodayLimit", true);
        intent1.putExtra("keepCurrentTime", true);
        // The current loss date is passed in so the picker opens on it.
        intent1.putExtra("dateTime", lossDateMillis);
        startActivityForResult(intent1, REQUEST_DATE_SELECT);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    if (commonDialog == null) {
      commonDialog = new CommonDialog();
      commonDialog.setContent((CharSequence) getString(R.string.order_cancel_tip));
      commonDialog.setCancelBtnText("取消");
      commonDialog.setOkBtnText("确定");
      commonDialog.setCallback(new CommonDialog.CommonDialogCallback() {
        @Override
        public void commonDialogBtnOkListener(int i, int i1) {
          // Confirming returns RESULT_OK with issuccess=true to the caller and closes the screen.
          // Cancelling only dismisses the dialog.
          Intent mIntent = new Intent();
          mIntent.putExtra("issuccess", true);
          setResult(RESULT_OK, mIntent);
          finish();
        }

        @Override
        public void commonDialogBtnCancelListener(int i, int i1) {
        }
      });
    }
    DialogUtil.showDialogFragment(getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled results, or results without data, are ignored, so the current item and date stay
    // as they are.
    if (data != null && resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_ITEM_SELECT:
          fillGoodsInfo(data);
          break;
        case REQUEST_DATE_SELECT:
          // If timelong is missing, the existing date is kept and simply redisplayed.
          lossDateMillis = data.getLongExtra("timelong", lossDateMillis);
          datatimeselectTv.setText(DateFormats.dateTimeFormat.format(lossDateMillis));
          break;
      }
    }
  }


  private void initListeners() {
    backBtn.setOnClickListener(this);
    newBtn.setOnClickListener(this);
    itemnameLl.setOnClickListener(this);
    saveBtn.setOnClickListener(this);
    quantityEt.setOnFocusChangeListener(quantityFocusListener);
    // Sets the quantity input's filter array to just DECIMAL_FILTER, replacing any filters set
    // earlier.
    quantityEt.setFilters(new InputFilter[]{NumberFormatUtil.DECIMAL_FILTER});
    datatimeselectTv.setOnClickListener(this);
    outorderbilldateIv.setOnClickListener(this);
    quantityEt.addTextChangedListener(quantityWatcher);
    bulkQuantityEt.addTextChangedListener(bulkQuantityWatcher);
  }

  private void initComponent() {
    lossDateMillis = System.currentTimeMillis();
    datatimeselectTv.setText(DateFormats.dateTimeFormat.format(lossDateMillis));
    // Lets a caller open the screen with an item already chosen by passing goodmes. Without that
    // extra, fillGoodsInfo returns at once and the form stays blank.
    this.fillGoodsInfo(this.getIntent());
  }

  @SuppressLint("SetTextI18n")
  private void fillGoodsInfo(Intent data) {
    // Without a goodmes extra nothing changes, so earlier unit fields and inputs remain.
    if (data == null || !data.hasExtra("goodmes")) {
      return;
    }
    try {
      quantityunitTv.setText("");
      Intent intent = data;
      JSONObject goodmes = new JSONObject(intent.getStringExtra("goodmes"));
      itemId = goodmes.optString("itemId");
      itemNameTv.setText(goodmes.optString("name"));
      bulkUnit = goodmes.optString("bulkUnit");
      // The "0" defaults apply only when the key is absent from the JSON.
      bulkQuantity = goodmes.optString("bulkQuantity", "0");
      packingQuantity = goodmes.optString("packingQuantity", "0");
      accessoryUnit = goodmes.optString("accessoryUnit");
      primaryUnit = goodmes.optString("primaryUnit");
      // When the item has an accessory unit, the packing label is built and decimal quantities are
      // allowed. Otherwise the label is just packingQuantity and primaryUnit, and quantities are
      // limited to whole numbers.
      if (!TextUtils.isEmpty(accessoryUnit) && !TextUtils.isEmpty(packingQuantity)) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For example, packingQuantity "12", accessoryUnit "box" and primaryUnit "bottle" give the
        // label "12 box/bottle".
        builder.append(packingQuantity)
          .append(" ").append(accessoryUnit)
          .append("/").append(primaryUnit);
        if (TextUtils.isEmpty(bulkUnit)) {
          // 无散装单位--->基本单位必输；散装非必输
          bulkQuantityLl.setVisibility(View.GONE);
          primaryUnitHintTv.setVisibility(View.VISIBLE);
          plusTv.setVisibility(View.INVISIBLE);
          quantityEt.setHint(getResources().getText(R.string.goods_frm_loss_hint_required));
          bulkQuantityEt.setHint(getResources().getText(R.string.goods_frm_loss_hint_unnessary));
        } else {
          // 有散装单位--->散装、基本单位非必输
          bulkQuantityLl.setVisibility(View.VISIBLE);
          primaryUnitHintTv.setVisibility(View.INVISIBLE);
          plusTv.setVisibility(View.VISIBLE);
          bulkUnitTv.setText(bulkUnit);
          quantityEt.setHint(getResources().getText(R.string.goods_frm_loss_hint_unnessary));
          bulkQuantityEt.setHint(getResources().getText(R.string.goods_frm_loss_hint_unnessary));
          // Continuing the example, bulkQuantity "2" and bulkUnit "kg" extend the label with the
          // separator and "2 bottle/kg".
          builder.append(" ").append(NumberFormatUtil.getSeparator()).append(" ")
            .append(bulkQuantity)
            .append(" ").append(primaryUnit)
            .append("/").append(bulkUnit);
        }
        packingQuantityTv.setText(builder);
        quantityunitTv.setText(primaryUnit);
        quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (!TextUtils.isEmpty(quantityEt.getText())) {
          // Quantity text typed before the item changed is reformatted for the new item, and the
          // cursor is moved to the end.
          quantityEt.setText(NumberFormatUtil.formatQuantity(quantityEt.getText().toString()));
          quantityEt.setSelection(quantityEt.getText().length());
        }
      } else {
        packingQuantityTv.setText(packingQuantity + " " + primaryUnit);
        quantityEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (!TextUtils.isEmpty(quantityEt.getText())) {
          quantityEt.setText(NumberFormatUtil.formatQuantity(quantityEt.getText().toString()));
          quantityEt.setSelection(quantityEt.getText().toString().length());
        }
      }
    } catch (JSONException e1) {
      // The toast text is chosen by whether the exception's text mentions a connection failure.
      if (e1.toString().contains("java.net.ConnectException")) {
        ErrorMessages.showToastOnContext(context, "网络异常");
      } else {
        ErrorMessages.showToastOnContext(context, "获取商品失败");
      }
    }

  }

  private void submitLoss() {
    // Checks run in order: item chosen, at least one quantity entered, then a positive total. Each
    // failure shows a toast and stops the save.
    if (TextUtils.isEmpty(itemNameTv.getText())) {
      ErrorMessages.showToastOnContext(context, "请选择商品");
      return;
    }

    // Either input alone is enough to pass this check. An empty input counts as 0 below.
    if (TextUtils.isEmpty(quantityEt.getText()) && TextUtils.isEmpty(bulkQuantityEt.getText())) {
      ErrorMessages.showToastOnContext(context, "请输入报损数量");
      return;
    }

    BigDecimal packingQuantity = new BigDecimal("0");
    BigDecimal quantity = TextUtils.isEmpty(quantityEt.getText())
      ? new BigDecimal("0") : new BigDecimal(quantityEt.getText().toString());
    // The bulk input only counts when the current item has a bulk unit. Otherwise it is hidden and
    // ignored, and quantity stays the primary input alone.
    if (!TextUtils.isEmpty(this.bulkUnit)) {
      packingQuantity = TextUtils.isEmpty(this.bulkQuantityEt.getText())
        ? new BigDecimal("0") : new BigDecimal(this.bulkQuantityEt.getText().toString());
      // The bulk amount is converted into primary units with the item's bulk coefficient. For
      // example, 2 bulk units at coefficient 0.5 give 1.0, and adding 3 typed primary units gives
      // a total of 4.0, which is sent as "4.0".
      BigDecimal bulkQuantity = packingQuantity.multiply(new BigDecimal(this.bulkQuantity));
      quantity = bulkQuantity.add(quantity);
    }

    // A total of zero or less is rejected, for example when both inputs are entered as 0.
    if (quantity.doubleValue() <= 0) {
      ErrorMessages.showToastOnContext(context, "报损数量应大于0");
      return;
    }

    // The save button is disabled so a second tap cannot send a duplicate request. Every callback
    // path below turns it back on.
    saveBtn.setEnabled(false);
    Map<String, Object> params = new LinkedHashMap<>();
    params.put("groupId", AppState.groupId);
    params.put("frmLossDate", lossDateMillis / 1000);
    params.put("quantity", quantity.toString());
    // lossAmount is always sent as "0" and frmLossStatus as 0; lossAmountEt is never read.
    params.put("lossAmount", "0");
    params.put("description", descriptionEt.getText().toString());
    params.put("itemId", itemId);
    params.put("frmLossStatus", 0);
    params.put("serviceContext", "{}");
    NetRequest.requestCommon("goodsfrmloss", "add-goods-frm-loss-with-app", params, new CommonOkhttpReqListener() {
      @Override
      public void onSuccess(String response) {
        try {
          // Throws ServerException when the response reports an error, which moves control to the
          // matching catch before any success toast.
          ServerException.checkResponse(response, context);
          saveBtn.setEnabled(true);
          ErrorMessages.showToastOnContext(context, "报损成功");
          // Tells listening screens to reload their loss lists before this screen closes.
          EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODS_FRMLOSS_LIST));
          finish();
        } catch (ServerException e) {
          saveBtn.setEnabled(true);
          ErrorMessages.showToastOnContext(context, e.getMessage());
        } catch (Exception e) {
          saveBtn.setEnabled(true);
          ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "报损失败"));
          e.printStackTrace();
        }
      }

      @Override
      public void onError(String error) {
        // On transport failure the button is re-enabled so the user can retry, and the error text
        // is shown, falling back to a default message.
        saveBtn.setEnabled(true);
        ErrorMessages.showToastOnContext(context, ErrorMessages.getErrorMessageOrDefault(error, context, "报损失败"));
      }
    });
  }
}
