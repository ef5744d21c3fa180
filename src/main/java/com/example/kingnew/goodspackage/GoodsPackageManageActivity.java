/*
 * Lists the current group's goods packages page by page, filtered by the search box text. onCreate
 * binds the views, registers on EventBus, sets up the adapter and listeners, then loads the first
 * page. Every text change and every package update event reloads from the start. A tap on a row
 * opens that package's detail screen, and the top-right button opens the add screen. Each reply
 * fills the list and then picks between the list, the no-data view and the guide.
 */
package com.example.kingnew.goodspackage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.PageLoadActivity;
import com.example.kingnew.javabean.GoodsPackageListBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.GoodsPackageAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter.OnItemViewClickListener;

import java.util.List;

import me.kingnew.zz.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sytenor.watcher.RecyclerViewHelper;
import sytenor.watcher.SimpleTextWatcher;

/**
 * 商品套餐管理
 */

public class GoodsPackageManageActivity extends PageLoadActivity {

  @Bind(R.id.no_data_view) ImageView noDataView;
  @Bind(R.id.search_et) ClearableEditText searchEt;
  @Bind(R.id.goods_package_list_rv) RecyclerView goodsPackageListRv;
  @Bind(R.id.guide_iv) ImageView guideIv;

  private GoodsPackageAdapter goodsPackageAdapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goods_package_manage);
    ButterKnife.bind(this);
    // Registered before the first load, so an update event that arrives during it also triggers a
    // reload.
    EventBus.getDefault().register(this);
    initRefresh();
    setListeners();
    loadData(true, true);
  }

  @Override protected void onDestroy() {
    // Unregistered before super.onDestroy, so no event reaches this screen while it is being torn
    // down.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * EventBus
   *
   * @param event
   */
  @Subscribe public void onEventMainThread(MessageEvent event) {
    if (MessageCollectUtil.GOODS_PACKAGE_UPDATE.equals(event.getMsg())) {
      // An update reloads from the start with the dialog shown.
      loadData(true, true);
    }
  }

  /**
   * 初始化列表
   */
  private void initRefresh() {
    goodsPackageAdapter = new GoodsPackageAdapter();
    RecyclerViewHelper.setLinearLayout(goodsPackageListRv, goodsPackageAdapter);
  }

  /**
   * 监听器
   */
  private void setListeners() {
    goodsPackageAdapter.setOnItemViewClickListener(new OnItemViewClickListener<GoodsPackageListBean.DataBean>() {
      @Override public void onItemViewClick(View itemView, int position, GoodsPackageListBean.DataBean obj) {
        // Each row carries its package id, which the detail screen loads again from the server.
        GoodsPackageDetailActivity.start(context, obj.getPackageId());
      }
    });

    searchEt.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        // Each change reloads from the start without a dialog, so typing does not bring up a
        // dialog for each key.
        loadData(true, false);
      }
    });
  }

  /**
   * 加载数据
   */
  @Override protected void loadData(boolean reset, boolean showDialog) {
    super.loadData(reset, showDialog);
    // Keyword and page are captured when the request is sent. A response whose keyword no longer
    // matches the search box is dropped, since a newer request has been sent for the new text.
    final String keyword = searchEt.getText().toString().trim();
    // pageIndex is read after super.loadData, and the copy stays fixed for the reply even if later
    // loads change pageIndex.
    final int page = pageIndex;
    // Requests pages of 20 for AppState.groupId.
    ConverterHolder.stringTypeAdapter.getGoodsPackageList(AppState.groupId, keyword, "", page, 20, new RequestListenerWithCheck(context) {
      @Override public void onCheckedSuccess(String t) {
        if (!keyword.equals(searchEt.getText().toString().trim())) {
          return;
        }
        //转化数据
        GoodsPackageListBean goodsPackageListBean = JsonUtil.fromJson3(t, GoodsPackageListBean.class);
        List<GoodsPackageListBean.DataBean> data = goodsPackageListBean.getData();
        //渲染页面
        renderPage(data, goodsPackageAdapter, page);
        // The keyword is passed to the adapter after the rows are rendered.
        goodsPackageAdapter.setKeyword(keyword);
        //更新视图
        updateViews(page == getFirstPageIndex() && data.size() == 0, keyword);
      }
    });
  }

  /**
   * 右上角按钮点击
   */
  @Override public void onRightButtonClick() {
    // Logs an analytics event before opening the add screen.
    com.umeng.analytics.MobclickAgent.onEvent(context, "120101");
    // Id 0 with false, while the detail screen's edit button passes the real id and true.
    GoodsPackageAddActivity.start(context, 0, false);
  }

  /**
   * 分页加载使用的列表
   */
  @NonNull @Override protected RecyclerView getRecyclerView() {
    return goodsPackageListRv;
  }

  /**
   * 更新视图，无数据视图或新手向导
   *
   * @param showGuide
   * @param keyword
   */
  private void updateViews(boolean showGuide, String keyword) {
    // showGuide here means the first page came back empty, with or without a keyword.
    super.showNoDataView(showGuide);
    // The guide appears, and the search box hides, only when nothing was found and no keyword was
    // typed. If an empty result comes with a keyword, the search box stays so the text can be
    // changed.
    guideIv.setVisibility(showGuide && TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    searchEt.setVisibility(showGuide && TextUtils.isEmpty(keyword) ? View.GONE: View.VISIBLE);
    goodsPackageListRv.setVisibility(showGuide ? View.GONE : View.VISIBLE);
  }

  /**
   * 首页页码
   *
   * @return
   */
  @Override protected int getFirstPageIndex() {
    // Page numbers start at 1, and loadData compares the captured page with this value.
    return 1;
  }
}
