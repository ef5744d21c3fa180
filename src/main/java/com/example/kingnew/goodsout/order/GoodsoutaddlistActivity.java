/*
 * Lets the user review the goods selected for an order. Two parallel lists are kept: selectedItems
 * is the typed list returned to the caller, and items is the Object list the adapter displays.
 * Every delete and edit is applied to both lists at the same index so they stay aligned. refresh
 * redraws the list and sums price times quantity with BigDecimal into the total line. Back and
 * next both return RESULT_OK with the list, differing only in isBack.
 */
package com.example.kingnew.goodsout.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myadapter.SelectedGoodsAdapter;
import com.example.kingnew.util.dialog.GoodsOutItemEditActivity;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 已选商品清单：可删除、点开修改数量和单价。返回时把清单以 selectedGoodsItemBeanList 交回，
 * "选好了"另带 isBack=true 让调用方直接进入下一步。
 */
public class GoodsoutaddlistActivity extends BaseActivity {

    private static final int REQUEST_EDIT_ITEM = 1;

    private ArrayList<SelectedGoodsItemBean> selectedItems;
    private List<Object> items = new ArrayList<>();
    private SelectedGoodsAdapter adapter;
    private TextView totalTv;
    /**
     * Row of the item sent to the edit screen. It is read when the edit result returns.
     */
    private int editPosition;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutaddlist);
        selectedItems = (ArrayList<SelectedGoodsItemBean>) getIntent().getSerializableExtra("selectedGoodsItemBeanList");
        // A missing extra gives an empty list instead of null, so refresh and the result intent
        // still work.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        items.addAll(selectedItems);
        totalTv = (TextView) findViewById(R.id.total_tv);
        ListView goodsLv = (ListView) findViewById(R.id.goods_lv);
        adapter = new SelectedGoodsAdapter(items, goodsLv);
        adapter.setOnDeleteListener(new SelectedGoodsAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position, Object item) {
                // Removal goes by equals on the item, not by position, and applies to both lists.
                items.remove(item);
                selectedItems.remove(item);
                refresh();
            }
        });
        goodsLv.setAdapter(adapter);
        goodsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editPosition = position;
                Intent intent = new Intent(context, GoodsOutItemEditActivity.class);
                // Indexing selectedItems with the adapter position relies on the two lists staying
                // aligned.
                intent.putExtra("selectedGoodsItemBean", selectedItems.get(position));
                intent.putExtra("comefromgoodsin", getIntent().getBooleanExtra("comefromgoodsin", false));
                intent.putExtra("comefromgoodsinReturn", getIntent().getBooleanExtra("comefromgoodsinReturn", false));
                intent.putExtra("goodsEdited", true);
                intent.putExtra("flag", getIntent().getIntExtra("flag", 0));
                startActivityForResult(intent, REQUEST_EDIT_ITEM);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        BigDecimal total = BigDecimal.ZERO;
        for (SelectedGoodsItemBean item : selectedItems) {
            // If the formatted price is 3 and the formatted quantity is 2, this adds 6 to the
            // total.
            total = total.add(new BigDecimal(NumberFormatUtil.formatPrice(item.getPrice()))
                    .multiply(new BigDecimal(NumberFormatUtil.formatQuantity(item.getQuantity()))));
        }
        totalTv.setText("共 " + selectedItems.size() + " 种，合计 " + NumberFormatUtil.formatAmount(total.toString()) + " 元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or a result without the bean, leaves the list unchanged.
        if (requestCode == REQUEST_EDIT_ITEM && resultCode == RESULT_OK && data != null && data.hasExtra("selectedGoodsItemBean")) {
            SelectedGoodsItemBean edited = (SelectedGoodsItemBean) data.getSerializableExtra("selectedGoodsItemBean");
            // The edited bean replaces the old one at the remembered position in both lists;
            // otherwise the adapter would keep showing the old bean.
            selectedItems.set(editPosition, edited);
            items.set(editPosition, edited);
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.next_btn:
                finishWithList(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back also returns RESULT_OK with the list as it stands, so deletions and edits
        // are kept when the user backs out.
        finishWithList(false);
    }

    private void finishWithList(boolean isBack) {
        Intent data = new Intent();
        data.putExtra("selectedGoodsItemBeanList", selectedItems);
        data.putExtra("isBack", isBack);
        setResult(RESULT_OK, data);
        finish();
    }
}
