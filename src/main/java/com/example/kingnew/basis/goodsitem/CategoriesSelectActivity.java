/*
 * Loads the shared category cache on a pooled background thread, then draws the left list on the
 * UI thread. Tapping a left entry fills the right list with that entry's third-level categories.
 * The manage button flips `manageMode` and rebuilds the left list. In manage mode the left list
 * shows the standard categories that match one of the store's own, and every add or remove in the
 * right list triggers a category sync. In select mode, tapping a right entry returns its ids and
 * names to the caller and closes. Both lists read the static lists in `GoodsCategoryCache`
 * directly, so any changes made to them here land in that cache.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.myadapter.FirstCategoriesAdapter;
import com.example.kingnew.myadapter.SecondCategoriesAdapter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 选择商品分类：左边是本店的二级分类，右边是其下的三级分类，点选后返回 secondid、firstname、secondname。
 * showAdd（默认 true）时可切到管理模式，按标准分类表给本店添加或取消三级分类。
 */
public class CategoriesSelectActivity extends BaseActivity {

    private RecyclerView firstRv;
    private RecyclerView secondRv;
    private Button manageBtn;
    /**
     * False means select mode. It is flipped only by the manage button. `showCategories` reads it
     * to choose the left list, and `showSubCategories` passes it to the right adapter.
     */
    private boolean manageMode;
    /** 左边列出的二级分类：选择模式为本店分类，管理模式为本店已有的标准分类 */
    private List<SecondCategories> shownCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_select);
        firstRv = (RecyclerView) findViewById(R.id.first_rv);
        secondRv = (RecyclerView) findViewById(R.id.second_rv);
        manageBtn = (Button) findViewById(R.id.manage_btn);
        firstRv.setLayoutManager(new LinearLayoutManager(context));
        secondRv.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.back_btn).setOnClickListener(this);
        manageBtn.setOnClickListener(this);
        // The button shows when the extra is absent. If the button is hidden, `manageMode` can
        // never become true, so the screen stays in select mode.
        manageBtn.setVisibility(getIntent().getBooleanExtra("showAdd", true) ? View.VISIBLE : View.GONE);
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.manage_btn:
                manageMode = !manageMode;
                manageBtn.setText(manageMode ? "完成" : "管理分类");
                // Rebuilding the left list also clears the right list, so a right list built for
                // the other mode never stays on screen.
                showCategories();
                break;
        }
    }

    /**
     * The cache load runs off the UI thread, and the result is shown back on the UI thread. A
     * failure is turned into a message with a default text and shown as a toast.
     */
    private void loadCategories() {
        showLoading();
        DaggerApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    GoodsCategoryCache.loadCategories();
                } catch (Exception e) {
                    error = ErrorMessages.getErrorMessageOrDefault(e.getMessage(), context, "获取商品分类失败");
                }
                // The error is copied into a final local so the inner `Runnable` can capture it.
                final String message = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (message != null) {
                            showToast(message);
                        }
                        // This runs after a failure as well, so the lists show whatever the cache
                        // already held, which may be nothing.
                        showCategories();
                    }
                });
            }
        });
    }

    /**
     * Returns the cached list itself, not a copy, or a new empty list when the cache has none. It
     * also mutates cached entries by giving each null sub-list an empty list, so that an entry
     * without third-level categories still has a list to show and to add to.
     */
    private List<SecondCategories> storeCategories() {
        if (GoodsCategoryCache.remoteSubCategories == null) {
            return new ArrayList<>();
        }
        // 还没有三级分类的二级分类给一个空列表，添加的分类就加在这里
        for (SecondCategories category : GoodsCategoryCache.remoteSubCategories) {
            if (category.getSubCategorys() == null) {
                category.setSubCategorys(new ArrayList<ThridCategories>());
            }
        }
        return GoodsCategoryCache.remoteSubCategories;
    }

    private void showCategories() {
        // A new list is built on each call. The tap listener below reads this field when tapped,
        // so it always indexes the list currently shown.
        shownCategories = new ArrayList<>();
        if (manageMode) {
            if (GoodsCategoryCache.assetSubCategories != null) {
                for (SecondCategories standard : GoodsCategoryCache.assetSubCategories) {
                    for (SecondCategories own : storeCategories()) {
                        // A standard category is kept only when some store category has both the
                        // same name and the same description. The `break` adds it at most once,
                        // even if several store categories match. For example, a standard entry
                        // whose name and description equal a store entry's is shown once; one with
                        // only the same name is not shown.
                        if (own.getName().equals(standard.getName()) && own.getDescription().equals(standard.getDescription())) {
                            shownCategories.add(standard);
                            break;
                        }
                    }
                }
            }
        } else {
            shownCategories.addAll(storeCategories());
        }
        // Clearing the right list drops the third-level entries that belonged to the previous left
        // list.
        secondRv.setAdapter(null);
        firstRv.setAdapter(new FirstCategoriesAdapter(context, shownCategories, new FirstCategoriesAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(int pos) {
                showSubCategories(shownCategories.get(pos));
            }
        }));
    }

    private void showSubCategories(final SecondCategories current) {
        // The adapter receives the store's own categories along with the tapped one and the mode.
        // Its added callback syncs after each change, so offline ordering later reads the updated
        // categories.
        secondRv.setAdapter(new SecondCategoriesAdapter(context, current, storeCategories(), manageMode,
                new SecondCategoriesAdapter.OnCategoryAddedListener() {
                    @Override
                    public void onItemAdded(int position) {
                        // 离线开单读取保存的分类，增删后同步一次
                        GoodsItemHelper.syncCategories(context, AppState.groupId, preferenceUtil);
                    }
                }, new SecondCategoriesAdapter.OnCategoryClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the sub-list of the tapped left entry. The returned
                        // `secondid` is that third-level category's id; `firstname` is the left
                        // entry's description and `secondname` is the tapped entry's description.
                        ThridCategories selected = current.getSubCategorys().get(position);
                        Intent data = new Intent();
                        data.putExtra("secondid", selected.getCategoryId());
                        data.putExtra("firstname", current.getDescription());
                        data.putExtra("secondname", selected.getDescription());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }));
    }
}
