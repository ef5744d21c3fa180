/*
 * Shows one goods package, fetched from the server by the id passed in the launching intent.
 * onCreate binds the views, reads the id, attaches an empty item list, sends the detail request
 * and registers on EventBus, in that order. bindData parses the reply and fills the name, item
 * count and list, the prices, the note and the status. Any EventBus message sets needsRefresh;
 * when it is set, leaving the screen posts an update event and finishes.
 */
package com.example.kingnew.goodspackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.GoodsOutJsonAdapter;
import com.example.kingnew.myview.CustomActionBar;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.ViewUtil;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品套餐详情
 */

public class GoodsPackageDetailActivity extends BaseActivity {

  @Bind(R.id.action_bar) CustomActionBar actionBar;
  @Bind(R.id.package_name_tv) TextView packageNameTv;
  @Bind(R.id.goods_count_tv) TextView goodsCountTv;
  @Bind(R.id.goods_item_list_lv) ListView goodsItemListLv;
  @Bind(R.id.total_amount_tv) TextView totalAmountTv;
  @Bind(R.id.total_amount_ll) LinearLayout totalAmountLl;
  @Bind(R.id.discount_amount_tv) TextView discountAmountTv;
  @Bind(R.id.package_price_tv) TextView packagePriceTv;
  @Bind(R.id.package_price_ll) LinearLayout packagePriceLl;
  @Bind(R.id.note_tv) TextView noteTv;
  @Bind(R.id.description_ll) LinearLayout descriptionLl;
  @Bind(R.id.state_tv) TextView stateTv;
  @Bind(R.id.scroll_view) ScrollView scrollView;
  @Bind(R.id.edit_btn) Button editBtn;//修改
  @Bind(R.id.disabled_iv) ImageView disabledIv;

  private boolean needsRefresh;
  private GoodsOutJsonAdapter goodsAdapter;
  private int packageId;

  /**
   * The id travels as the "packageId" extra, the same key initData reads.
   */
  public static void start(Context from, int packageId) {
    Intent intent = new Intent(from, GoodsPackageDetailActivity.class);
    intent.putExtra("packageId", packageId);
    from.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goods_package_detail);
    // Binding must follow setContentView because the views are looked up in the inflated layout.
    ButterKnife.bind(this);
    // initData and initComponent run before requestDetail because the request needs packageId and
    // the reply needs goodsAdapter.
    initData();
    initComponent();
    requestDetail();
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus
   *
   * @param event
   */
  @Subscribe public void onEventMainThread(MessageEvent event) {
    // Any received event marks the screen as changed, even one about neither update nor delete.
    needsRefresh = true;
    if (MessageCollectUtil.GOODS_PACKAGE_UPDATE.equals(event.getMsg())) {
      requestDetail();
    } else if (MessageCollectUtil.GOODS_PACKAGE_DELETE.equals(event.getMsg())) {
      // needsRefresh is already true here, so onBackPressed posts an update event and finishes the
      // screen.
      onBackPressed();
    }
  }

  /**
   * 读取套餐ID
   */
  private void initData() {
    // A missing extra gives id 0.
    packageId = getIntent().getIntExtra("packageId", 0);
  }

  /**
   * 初始化
   */
  private void initComponent() {
    // The list starts with an empty array and gets its rows from setData when the reply arrives.
    goodsAdapter = new GoodsOutJsonAdapter(new JSONArray(), goodsItemListLv,
                                                      false, false, true);
    goodsItemListLv.setAdapter(goodsAdapter);
    goodsItemListLv.setDivider(getResources().getDrawable(R.drawable.divider));
  }

  /**
   * 请求数据
   */
  private void requestDetail() {
    ConverterHolder.stringTypeAdapter.getGoodsPackageDetail(packageId, new RequestListenerWithCheck(context) {
      @Override public void onCheckedSuccess(String t) {
        try {
          bindData(t);
        } catch (Exception e) {
          e.printStackTrace();
          // Parse errors go to onError, including a null "data" object or "goodsItems" array,
          // which throw inside bindData.
          onError(e.getMessage());
        }
      }
    });
  }

  /**
   * 绑定数据
   *
   * @throws Exception
   */
  private void bindData(String t) throws Exception {
    JSONObject jsonObject = new JSONObject(t);
    JSONObject data = jsonObject.optJSONObject("data");
    JSONArray goodsItems = data.optJSONArray("goodsItems");
    String totalPrice = data.optString("totalPrice");//总金额
    String packagePrice = data.optString("packagePrice");//套餐价格
    String packageName = data.optString("packageName");//套餐名
    String discountAmount = data.optString("discountAmount");//优惠金额
    String note = data.optString("note");//备注
    int status = data.optInt("status");

    // With three items the label reads "商品(3)"; an empty array keeps the plain "商品".
    String goodsCountStr = "商品";
    boolean isGoodsExist = goodsItems.length() > 0;
    if (isGoodsExist) {
      goodsCountStr = TextUtils.concat("商品", "(", String.valueOf(goodsItems.length()), ")").toString();
    }
    goodsCountTv.setText(goodsCountStr);
    goodsAdapter.setData(goodsItems);

    // The list height is set after setData so that it measures the new rows.
    ViewUtil.setListViewHeight(goodsItemListLv);
    packageNameTv.setText(packageName);
    // Each amount goes through formatPrice and then gets the " 元" suffix.
    totalAmountTv.setText(TextUtils.concat(NumberFormatUtil.formatPrice(totalPrice), " 元"));
    packagePriceTv.setText(TextUtils.concat(NumberFormatUtil.formatPrice(packagePrice), " 元"));
    discountAmountTv.setText(TextUtils.concat(NumberFormatUtil.formatPrice(discountAmount), " 元"));
    noteTv.setText(note);

    // Only status 3 or 4 shows the disabled image; any other value hides it.
    disabledIv.setVisibility(status == 3 || status == 4 ? View.VISIBLE : View.GONE);
    // The status is used as an index into statusNames, so a value outside the array throws and
    // reaches onError. A missing status reads as 0.
    stateTv.setText(GoodsItemHelper.statusNames[status]);
  }

  /**
   * 修改
   */
  @OnClick(R.id.edit_btn)
  public void onViewClicked() {
    // Opens the add screen with this package's id and true, while the list screen's add button
    // passes 0 and false.
    GoodsPackageAddActivity.start(context, packageId, true);
  }

  @Override public void onBackPressed() {
    if (needsRefresh) {
      // Unregistering first keeps this screen from receiving its own update event and sending the
      // detail request again.
      EventBus.getDefault().unregister(this);
      EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.GOODS_PACKAGE_UPDATE));
      finish();
    } else {
      super.onBackPressed();
    }
  }

}
