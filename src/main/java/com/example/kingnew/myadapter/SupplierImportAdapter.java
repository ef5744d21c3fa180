/*
 * Lets the user pick several suppliers to import. Selection is kept in selectedIds as string
 * supplier ids, not in the beans, so it survives rebinding; convert checks each row's box against
 * that list. A row tap only reports the supplier to OnSupplierSelectedListener. The selection
 * changes only through toggleSelected and setAllSelected, and each of them rebinds every row.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.kingnew.javabean.SupplierListBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

/**
 * 导入供应商：多选列表，选中状态按供应商 id 记录。点击行回调 onSupplierSelected。
 */
public class SupplierImportAdapter extends BaseRecyclerAdapter<SupplierListBean.SupplierItemBean> {

    /**
     * Ids are stored as String.valueOf(getSupplierId()), the same form convert compares against.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private OnSupplierSelectedListener listener;

    public SupplierImportAdapter(Context context) {
        this.context = context;
    }

    public void setOnSupplierSelectedListener(OnSupplierSelectedListener listener) {
        this.listener = listener;
    }

    public void toggleSelected(String supplierId) {
        // remove returns false when the id was absent, so one call either removes or adds it, and
        // a second call restores the previous state.
        if (!selectedIds.remove(supplierId)) {
            selectedIds.add(supplierId);
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        // Clearing first means setAllSelected(true) leaves one id per row of dataList, in dataList
        // order.
        selectedIds.clear();
        if (selected) {
            for (SupplierListBean.SupplierItemBean item : dataList) {
                selectedIds.add(String.valueOf(item.getSupplierId()));
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected; otherwise the number of ids is compared with
        // the row count.
        return !dataList.isEmpty() && selectedIds.size() == dataList.size();
    }

    public List<String> getSelectedIds() {
        // Returns the internal list, not a copy.
        return selectedIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_select, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final SupplierListBean.SupplierItemBean item) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.nameTv.setText(item.getSupplierName());
        myHolder.phoneTv.setText(item.getStoreUserName() + ": " + item.getScreenName());
        // Cleared on every bind because this row shows no account text, and a reused holder could
        // still hold old text.
        myHolder.accountTv.setText("");
        myHolder.selectCb.setChecked(selectedIds.contains(String.valueOf(item.getSupplierId())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSupplierSelected(item);
                }
            }
        });
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView nameTv, phoneTv, accountTv;
        CheckBox selectCb;

        MyHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
            phoneTv = (TextView) itemView.findViewById(R.id.phone_number_tv);
            accountTv = (TextView) itemView.findViewById(R.id.account_tv);
            selectCb = (CheckBox) itemView.findViewById(R.id.select_cb);
        }
    }

    public interface OnSupplierSelectedListener {
        void onSupplierSelected(SupplierListBean.SupplierItemBean item);
    }
}
