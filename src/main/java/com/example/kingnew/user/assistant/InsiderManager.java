/*
 * Lists the store's members in one of two modes, chosen by the "select" intent extra. In normal
 * mode, tapping a member opens StoreMemberInfoActivity, and the new button opens the invite screen
 * for VIP stores. In select mode the button is hidden, and the tapped member is returned to the
 * caller as the result. PresenterInsider reloads the members on each resume and calls back
 * showMembers.
 */
package com.example.kingnew.user.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.InsiderView;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.myadapter.InsiderAdapter;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.user.store.StoreMemberInfoActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ErrorMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * @description 店员管理
 */
public class InsiderManager extends BaseActivity implements View.OnClickListener, InsiderView, InsiderAdapter.OnInsiderClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.new_btn)
    Button newBtn;
    @Bind(R.id.recycler_insiders)
    RecyclerView recyclerInsiders;
    @Bind(R.id.no_data_iv)
    ImageView noDataIv;
    private PresenterInsider presenter;
    private InsiderAdapter adapter;
    /**
     * Member type passed to getAllStoreUsers in select mode; it is 1 when the intent has no "type"
     * extra.
     */
    private int memberType;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    private boolean selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insidermanager);
        // Fills the @Bind fields, so it must run before initComponent and setListeners use them;
        // setListeners in turn needs the adapter that initComponent creates.
        ButterKnife.bind(this);
        presenter = activityComponent.getPresenterInsider();
        presenter.setView(this);
        initComponent();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load happens in onResume, the list is refreshed each time the screen comes
        // back into view. Select mode asks for all store users of memberType; otherwise the
        // insiders list is requested.
        if (selectMode) {
            presenter.getAllStoreUsers(memberType);
        } else {
            presenter.onRequestInsiders();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.new_btn:
                // Only a store whose vipLevel equals VipHelper.OPEN can invite; any other level
                // shows the VIP status dialog instead.
                if (AppState.vipLevel == VipHelper.OPEN) {
                    openInviteScreen();
                } else {
                    new VipHelper(context).showVipStatusDialog();
                }
                break;
        }
    }

    @Override
    public void showToast(String text) {
        ErrorMessages.showToastOnContext(getContext(), text);
    }

    /**
     * 返回
     */
    public void btnback(View v) {
        finish();
    }

    /**
     * 邀请店员
     */
    private void openInviteScreen() {
        Intent intent = new Intent(InsiderManager.this, InvideInsiderActivity.class);
        // Passes the current members so the invite screen can reject a phone number that already
        // belongs to one of them; the cast requires the list to be serializable at runtime.
        intent.putExtra("assistants", (Serializable) presenter.getStoreMembers());
        startActivity(intent);
    }

    /**
     * 初始化view
     */
    private void initComponent() {
        Intent i = getIntent();
        selectMode = i.getBooleanExtra("select", false);
        memberType = i.getIntExtra("type", 1);
        recyclerInsiders.setLayoutManager(new LinearLayoutManager(InsiderManager.this));
        adapter = new InsiderAdapter(this, selectMode);
        recyclerInsiders.setAdapter(adapter);
        if (selectMode) {
            newBtn.setVisibility(View.INVISIBLE);
            actionbarTitle.setText("选择开单人");
        } else {
            newBtn.setVisibility(View.VISIBLE);
            actionbarTitle.setText("店员管理");
        }
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        adapter.setListener(this);
        newBtn.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used as an index into the presenter's list, so it relies on the adapter
        // showing that same list in the same order.
        StoreMemberBean member = presenter.getStoreMembers().get(position);
        if (selectMode) {
            Intent intent = new Intent();
            intent.putExtra("storeMemberBean", member);
            // In select mode the picked member goes back in the "storeMemberBean" extra with
            // RESULT_OK, and the screen closes.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(InsiderManager.this, StoreMemberInfoActivity.class);
            intent.putExtra("storeMemberBean", (Serializable) presenter.getStoreMembers().get(position));
            startActivity(intent);
        }

    }

    @Override
    public void showMembers(List<StoreMemberBean> members) {
        // An empty result hides the list and shows the no-data image, but it leaves the adapter's
        // previous members in place. A non-empty list must be an ArrayList because of the cast.
        if (!CollectionUtil.isEmpty(members)) {
            adapter.setMembers((ArrayList<StoreMemberBean>) members);
            recyclerInsiders.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.INVISIBLE);
        } else {
            recyclerInsiders.setVisibility(View.INVISIBLE);
            noDataIv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onDismissLoading() {
        super.hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
