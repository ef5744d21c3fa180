/*
 * Binds stock-transfer records into rows and groups them under sticky date headers through
 * StickyHeaderAdapter. convert styles each row by status: status 1 shows the revoked icon with
 * muted colors and icons. getHeaderId gives consecutive rows the same id while their formatted
 * transfer date is unchanged. The header callbacks delegate to createHeaderHolder and bindHeader,
 * which show the date of the given row. lastAllocateDateText and sectionIndex are scratch state
 * reset on every getHeaderId call.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.StockTransferBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

/** 调拨单适配器 */
public class StockTransferAdapter extends BaseRecyclerAdapter<StockTransferBean> implements StickyHeaderAdapter {
    private Context context;
    /**
     * The three text colors are resolved once in the constructor and reused on every bind.
     */
    private int primaryTextColor;
    private int grayTextColor;
    private int lightGrayTextColor;
    private StockTransferAdapter.OnTransferClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup group) {
        return createHeaderHolder(group);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateHeaderViewHolder builds its holder through
        // createHeaderHolder, which returns a DetailAdapter.HeaderViewHolder.
        bindHeader((DetailAdapter.HeaderViewHolder) viewHolder, position);
    }

    public StockTransferAdapter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        primaryTextColor = resources.getColor(R.color.textcolor_333);
        grayTextColor = resources.getColor(R.color.gray_textcolor_66);
        lightGrayTextColor = resources.getColor(R.color.list_text_gray_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_stock_transfer_list_item, parent, false);

        return new StockTransferHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, StockTransferBean bean) {
        if (viewHolder instanceof StockTransferHolder) {
            final StockTransferBean finalBean = bean;
            StockTransferHolder holder = (StockTransferHolder) viewHolder;
            // Status 1 rows get the revoked icon, light gray text and the "2" icon set; any other
            // status restores normal colors and the "1" icons, which reused holders need.
            if (bean.getStatus() == 1) {
                holder.revokedIcon.setVisibility(View.VISIBLE);
                holder.inStoreNameText.setTextColor(lightGrayTextColor);
                holder.outStoreNameText.setTextColor(lightGrayTextColor);
                holder.goodsNameText.setTextColor(lightGrayTextColor);
                holder.inStoreIcon.setImageResource(R.drawable.ic_allocate_in2);
                holder.outStoreIcon.setImageResource(R.drawable.ic_allocate_out2);
                holder.allocateArrowIcon.setImageResource(R.drawable.ic_allocate_arrow2);
            } else {
                holder.revokedIcon.setVisibility(View.GONE);
                holder.inStoreNameText.setTextColor(primaryTextColor);
                holder.outStoreNameText.setTextColor(primaryTextColor);
                holder.goodsNameText.setTextColor(grayTextColor);
                holder.inStoreIcon.setImageResource(R.drawable.ic_allocate_in1);
                holder.outStoreIcon.setImageResource(R.drawable.ic_allocate_out1);
                holder.allocateArrowIcon.setImageResource(R.drawable.ic_allocate_arrow1);
            }

            holder.outStoreNameText.setText(bean.getFromStoreName());
            holder.inStoreNameText.setText(bean.getToStoreName());
            holder.goodsNameText.setText("调拨商品：" + bean.getItemName());

            // The click captures this row's bean and does nothing while no listener is set.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(finalBean);
                    }
                }
            });
        }
    }

    class StockTransferHolder extends HeaderFooterViewHolder {

        private RelativeLayout rowLayout;
        private TextView outStoreNameText;
        private TextView inStoreNameText;
        private TextView goodsNameText;
        private ImageView revokedIcon;
        private ImageView outStoreIcon;
        private ImageView allocateArrowIcon;
        private ImageView inStoreIcon;

        public StockTransferHolder(View itemView) {
            super(itemView);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.whole_item_ll);
            outStoreNameText = (TextView) itemView.findViewById(R.id.out_store_name_tv);
            inStoreNameText = (TextView) itemView.findViewById(R.id.in_store_name_tv);
            goodsNameText = (TextView) itemView.findViewById(R.id.goods_name_tv);
            revokedIcon = (ImageView) itemView.findViewById(R.id.revoked_iv);
            outStoreIcon = (ImageView) itemView.findViewById(R.id.ic_out_iv);
            allocateArrowIcon = (ImageView) itemView.findViewById(R.id.ic_allocate_arrow);
            inStoreIcon = (ImageView) itemView.findViewById(R.id.ic_in_iv);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnItemClickListener(StockTransferAdapter.OnTransferClickListener listener) {
        this.listener = listener;
    }

    public interface OnTransferClickListener {
        void onItemClick(StockTransferBean bean);
    }

    /**
     * Used only by getHeaderId. The fields persist between calls but are reset at the start of
     * each, so the result depends only on dataList and the position.
     */
    private String lastAllocateDateText;
    private int sectionIndex;

    // 按调拨日期分组：日期变化时分组 id 递增
    @Override public long getHeaderId(int position) {
        // The id is recounted from the first row on each call, and each date change bumps the id.
        // Querying positions 0, 1, 2 over dates D1, D1, D2 returns 1, 1, 2. A negative position or
        // an empty list gives -1.
        if (position < 0 || CollectionUtil.isEmpty(dataList)) {
            return -1;
        }
        // A position past the end gets the group id of the last row.
        if (position > dataList.size() - 1) {
            position = dataList.size() - 1;
        }
        // Reset so the last date of an earlier query cannot merge into this one.
        lastAllocateDateText = null;
        sectionIndex = 0;
        try {
            for (int i = 0; i <= position; i++) {
                StockTransferBean bean = dataList.get(i);
                // Rows with no date (0 or less) neither start a group nor change the text, so they
                // join the group before them; undated rows at the top get 0.
                if (bean.getAllocateDate() > 0) {
                    String dateText = DateFormats.formatDate(bean.getAllocateDate());
                    if (!dateText.equals(lastAllocateDateText)) {
                        lastAllocateDateText = dateText;
                        ++ sectionIndex;
                    }
                }
            }
            return sectionIndex;
        } catch (Exception e) {
            // 出错时沿用当前分组
        }
        // Reached only after an exception, returning the group count reached so far.
        return sectionIndex;
    }

    public DetailAdapter.HeaderViewHolder createHeaderHolder(ViewGroup parent) {
        // Inflates with the adapter's context rather than the parent's.
        View root = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);

        return new DetailAdapter.HeaderViewHolder(root);
    }

    /**
     * Shows the formatted date of the row at this position; an out-of-range position or an undated
     * row leaves the header text unchanged.
     */
    public void bindHeader(DetailAdapter.HeaderViewHolder holder, int position) {
        if (dataList != null && dataList.size() > position) {
            StockTransferBean bean = dataList.get(position);
            if (bean.getAllocateDate() > 0) {
                holder.titleTv.setText(DateFormats.formatDate(bean.getAllocateDate()));
            }
        }

    }
}
