/*
 * Reads a `FirstCategories` extra, lists the descriptions of its second-level categories on the
 * left, and lists the selected one's third-level descriptions on the right. Both adapters work on
 * plain strings, so clicks are mapped back to objects by comparing descriptions. `currentSecond`
 * links the two lists. It is set whenever the right list is refilled, and the right click handler
 * searches only inside it. The first second-level entry is shown at start, and the screen closes
 * without a transition.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.myadapter.CategoryFirstAdapter;
import com.example.kingnew.myadapter.SecondCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 弹窗式分类选择：左边二级分类，右边三级分类（含调用方加入的"全部"项），点选后以 selectedCategoty 返回。
 */
public class CategoriesSelectDialogActivity extends BaseActivity {

    /**
     * This stays empty when the extra or its sub-list is missing. Both lists are then empty and
     * nothing is preselected.
     */
    private List<SecondCategories> secondCategories = new ArrayList<>();
    /**
     * It is set only by `showThirdCategories`. The right list has no entries before that first
     * call, so the click handler has nothing to tap until this is set.
     */
    private SecondCategories currentSecond;
    private SecondCategoryAdapter thirdAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_select_dialog);
        FirstCategories firstCategories = (FirstCategories) getIntent().getSerializableExtra("firstCategories");
        if (firstCategories != null && firstCategories.getSubCategorys() != null) {
            secondCategories = firstCategories.getSubCategorys();
        }

        RecyclerView firstRv = (RecyclerView) findViewById(R.id.first_rv);
        RecyclerView secondRv = (RecyclerView) findViewById(R.id.second_rv);
        firstRv.setLayoutManager(new LinearLayoutManager(context));
        secondRv.setLayoutManager(new LinearLayoutManager(context));

        CategoryFirstAdapter secondAdapter = new CategoryFirstAdapter(context);
        List<String> names = new ArrayList<>();
        for (SecondCategories category : secondCategories) {
            names.add(category.getDescription());
        }
        secondAdapter.replaceAll(names);
        secondAdapter.setOnItemClickListener(new CategoryFirstAdapter.OnCategorySelectListener() {
            @Override
            public void onSelect(String categoryName) {
                // Matching is by description, so when two second-level entries share a
                // description, the first one always wins.
                for (SecondCategories category : secondCategories) {
                    if (category.getDescription().equals(categoryName)) {
                        showThirdCategories(category);
                        break;
                    }
                }
            }
        });
        firstRv.setAdapter(secondAdapter);

        thirdAdapter = new SecondCategoryAdapter(context);
        thirdAdapter.setOnItemClickListener(new SecondCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(String category) {
                // The first third-level entry with the clicked description is returned as a
                // serializable extra. If none matches, nothing is returned and the screen stays
                // open.
                for (ThridCategories third : currentSecond.getSubCategorys()) {
                    if (third.getDescription().equals(category)) {
                        Intent data = new Intent();
                        data.putExtra("selectedCategoty", third);
                        setResult(RESULT_OK, data);
                        finish();
                        break;
                    }
                }
            }
        });
        secondRv.setAdapter(thirdAdapter);
        // The first entry is preselected so the right list is filled on opening.
        if (!secondCategories.isEmpty()) {
            showThirdCategories(secondCategories.get(0));
        }
    }

    private void showThirdCategories(SecondCategories second) {
        currentSecond = second;
        List<String> names = new ArrayList<>();
        // A null sub-list gives an empty right list instead of failing.
        if (second.getSubCategorys() != null) {
            for (ThridCategories third : second.getSubCategorys()) {
                names.add(third.getDescription());
            }
        }
        thirdAdapter.replaceAll(names);
    }

    @Override
    public void finish() {
        super.finish();
        // A zero animation pair removes the exit transition.
        overridePendingTransition(0, 0);
    }
}
