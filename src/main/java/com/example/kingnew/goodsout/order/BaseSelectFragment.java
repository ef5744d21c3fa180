/*
 * Shared base for the selection pages. After the shared layout is inflated, onViewCreated runs
 * initView, initListener and initData in that order. An override that skips super.initView leaves
 * the view fields null for the later steps. Scanned codes, package codes and clipboard text all
 * end in setSearchKey, whose default only puts the text in the search box.
 */
package com.example.kingnew.goodsout.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.javabean.CustomerListBean;

import me.kingnew.zz.R;

/**
 * GoodsOutOrderItemSelectActivity 的选择页（商品、套餐）：搜索框、分类按钮、列表和扫码提示条。
 * 子类按 initView、initListener、initData（调 loadData）的顺序搭建，扫码、剪贴板和搜索词都落到 searchByCode/setSearchKey。
 */
public abstract class BaseSelectFragment extends Fragment {

    protected Context context;
    protected GoodsOutOrderItemSelectActivity hostActivity;
    protected EditText goositemListSearch;
    protected View categorySelectBtn;
    protected RecyclerView goodsitemListRecyclerview;
    protected TextView selectedCategoryTv;
    /** 代码设置搜索词时置为 false，文字监听就不会触发搜索 */
    protected boolean listenTextChange = true;
    /** 开单时选择的客户，编辑商品时带给编辑页 */
    protected CustomerListBean customer;
    /** 宿主打开扫码条时一起显示 */
    public View layoutScanBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast makes attaching this fragment to any other host fail with a ClassCastException.
        hostActivity = (GoodsOutOrderItemSelectActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected void initView() {
        // getView is not null here, because initView runs from onViewCreated after onCreateView
        // has returned the layout.
        View root = getView();
        goositemListSearch = (EditText) root.findViewById(R.id.goositem_list_search);
        categorySelectBtn = root.findViewById(R.id.category_select_btn);
        goodsitemListRecyclerview = (RecyclerView) root.findViewById(R.id.goodsitem_list_recyclerview);
        selectedCategoryTv = (TextView) root.findViewById(R.id.selected_category_tv);
        layoutScanBar = root.findViewById(R.id.layout_scan_bar);
    }

    protected void initListener() {
        // 滑动列表时收起键盘
        goodsitemListRecyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    protected void initData() {
        loadData();
    }

    /** 加载列表，由子类实现 */
    protected void loadData() {
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the touched view's window and passes no flags.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 按条码查找，默认当作搜索词 */
    protected void searchByCode(String code, boolean isQrCode) {
        setSearchKey(code, isQrCode);
    }

    /**
     * The default ignores the result flag and leaves listenTextChange as it is, so any search
     * caused by this text depends on the subclass's watcher.
     */
    protected void setSearchKey(String key, boolean result) {
        goositemListSearch.setText(key);
    }

    public void setCustomer(CustomerListBean customer) {
        this.customer = customer;
    }

    public void onClipContent(String content) {
        setSearchKey(content, false);
    }

    public void onCodeScanned(String code, boolean isQrCode) {
        searchByCode(code, isQrCode);
    }

    /**
     * Package codes go straight to setSearchKey with true and bypass searchByCode.
     */
    public void onPackageCodeScanned(String code) {
        setSearchKey(code, true);
    }

    /** 购物车内容变了，刷新列表上的已选标记和数量 */
    public abstract void onSelectedGoodsChanged();
}
