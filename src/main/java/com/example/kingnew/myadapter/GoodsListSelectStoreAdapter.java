/*
 * Lists chain stores in a RecyclerView with a single-choice radio mark. The adapter keeps the
 * chosen store itself. Tapping a row stores that store, rebinds all rows so the mark moves to the
 * tapped one, then tells the StoreSelectListener if one is set. Rows match the chosen store by
 * chain company id.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.ChainCompanyBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class GoodsListSelectStoreAdapter extends BaseRecyclerAdapter<ChainCompanyBean> {

    private Context context;

    public GoodsListSelectStoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View mineView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list_select_store, parent, false);
        return new MyHolder(mineView);
    }

    /**
     * Null until the first tap, so no row shows the selected icon at start. Only the row click
     * handler in this class assigns it.
     */
    private ChainCompanyBean selectedStore;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final ChainCompanyBean store) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            myHolder.nameTv.setText(store.getChainCompanyName());
            // Compares getChainCompanyId values with equals rather than object identity, so a
            // different bean with the same id still shows as selected.
            if (selectedStore != null &&
                    selectedStore.getChainCompanyId().equals(store.getChainCompanyId())) {
                myHolder.checkIv.setImageResource(R.drawable.ic_radio_sel);
            } else {
                myHolder.checkIv.setImageResource(R.drawable.ic_radio_nor);
            }

            // The tapped store is saved before notifyDataSetChanged so the rebind reads the new
            // choice. The listener is called afterwards with the same bean.
            myHolder.wholeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedStore = store;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onStoreSelected(store);
                    }
                }
            });
        }
    }

    class MyHolder extends BaseRecyclerAdapter<ChainCompanyBean>.HeaderFooterViewHolder {

        @Bind(R.id.whole_ll)
        RelativeLayout wholeLl;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.check_iv)
        ImageView checkIv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional: when null, taps still move the mark but notify no one.
     */
    private StoreSelectListener listener;

    public void setStoreSelectListener(StoreSelectListener listener) {
        this.listener = listener;
    }

    public interface StoreSelectListener {
        void onStoreSelected(ChainCompanyBean store);
    }


}
