/*
 * Bottom dialog that lists stores from the "hqStoreList" argument in a height-capped RecyclerView.
 * Tapping a row makes the adapter call onStoreSelected, which records the store and enables the
 * confirm button. Confirm then hands that store to the OnStoreSelectedListener. The dialog does
 * not dismiss itself on confirm.
 */
package com.example.kingnew.util.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.javabean.ChainCompanyBean;
import com.example.kingnew.myadapter.GoodsListSelectStoreAdapter;
import com.example.kingnew.util.AppState;

import java.util.List;

import me.kingnew.zz.R;

import app.view.RecyclerViewWithMaxHeight;

/**
 * 选择门店
 *
 */
public class GoodsListSelectStoreDialog extends BaseDialogFragment implements GoodsListSelectStoreAdapter.StoreSelectListener{
    @Bind(R.id.item_list_rv)
    RecyclerViewWithMaxHeight itemListRv;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * The last store reported by the adapter; confirm does nothing until one is set.
     */
    private ChainCompanyBean selectedStore;
    /**
     * Must be set through setOnStoreSelectedListener before confirming, or the selection is not
     * passed on.
     */
    private GoodsListSelectStoreDialog.OnStoreSelectedListener listener;
    private List<ChainCompanyBean> storeList;
    private GoodsListSelectStoreAdapter storeAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Unchecked cast of the serialized list. A missing bundle or key leaves storeList null
            // and the list empty.
            storeList = (List<ChainCompanyBean>) bundle.getSerializable("hqStoreList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_goods_list_select_store, container, true);
        ButterKnife.bind(this, rootView);

        // The adapter is created in setupRecyclerView, so loadStores has to run after it.
        bindConfirmButton();
        setupRecyclerView();
        loadStores();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateWindowLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                confirmSelection();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife's view references after the base class tears down the view.
        ButterKnife.unbind(this);
    }

    private void confirmSelection() {
        // Both a listener and a selection are needed; the dialog stays open either way.
        if (listener != null && selectedStore != null) {
            listener.onStoreConfirmed(selectedStore);
        }
    }

    private void updateWindowLayout() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(windowLayoutParams);

        // Reapplied each resume as two thirds of AppState.screenHeight in integer arithmetic,
        // e.g. 1920 gives 1280.
        itemListRv.setMaxHeight(AppState.screenHeight * 2 / 3);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        itemListRv.setLayoutManager(layoutManager);
        storeAdapter = new GoodsListSelectStoreAdapter(context);
        // The dialog itself receives row selections through StoreSelectListener.
        storeAdapter.setStoreSelectListener(this);
        itemListRv.setItemAnimator(new DefaultItemAnimator());
        itemListRv.setAdapter(storeAdapter);
    }

    public void setOnStoreSelectedListener(OnStoreSelectedListener listener) {
        this.listener = listener;
    }

    private void bindConfirmButton() {
        confirmBtn.setOnClickListener(this);
    }

    private void loadStores() {
        if (storeList != null) {
            storeAdapter.replaceAll(storeList);
        }
    }

    @Override
    public void onStoreSelected(ChainCompanyBean store) {
        selectedStore = store;
        // Enables confirm on the first selection; later selections only replace selectedStore.
        if (!confirmBtn.isEnabled()) {
            confirmBtn.setEnabled(true);
        }
    }

    public interface OnStoreSelectedListener {
        void onStoreConfirmed(ChainCompanyBean store);
    }
}
