/*
 * Lists the goods chosen for an outgoing order in a ListView, where an entry is either a
 * SelectedGoodsItemBean or a JSONObject describing a package. Deleting an entry closes its swipe
 * menu, then removes the entry from GoodsOutOrderCache and reports it to the OnDeleteListener. The
 * adapter itself never removes anything from items. A row click is passed to the ListView's own
 * OnItemClickListener, with the entry's type in the id argument.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.goodsout.order.GoodsOutOrderCache;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myview.SwipeMenuLayout;

import java.util.List;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class SelectedGoodsAdapter extends BaseAdapter{
    private OnDeleteListener onDeleteListener;
    private ListView listView;
    private Context context;

    /**
     * Shared with the caller, not copied; getCount and getItem treat null as an empty list.
     */
    private List<Object> items;

    public SelectedGoodsAdapter(List<Object> items, ListView listView) {
        this.items=items;
        this.listView = listView;
        context = listView.getContext();

    }

    public interface OnDeleteListener{
        void onDelete(int position,Object item);
    }


    @Override
    public int getCount() {
        return items == null ? 0: items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or beyond the list size returns null instead of throwing.
        return items==null||items.size()<=position?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0; row clicks carry the entry type in the id slot instead.
        return 0;
    }

    /**
     * Swaps in the caller's list reference and redraws.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener listener){
        this.onDeleteListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        final Object item = items.get(position);

        // Inflates and looks up views only for new rows; recycled rows reuse the holder kept in
        // the tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_goodsoutaddliststyle,null);
            holder.swipeMenuLayout=(SwipeMenuLayout)convertView.findViewById(R.id.swipe_menu_layout) ;
            holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
            holder.quantityLayout=(LinearLayout)convertView.findViewById(R.id.quantity_ll) ;
            holder.nameText=(TextView)convertView.findViewById(R.id.goodsoutname);
            holder.unitText=(TextView)convertView.findViewById(R.id.goodsoutUnit);
            holder.priceText=(TextView)convertView.findViewById(R.id.goodsoutPrice);
            holder.batchNumberText = (TextView) convertView.findViewById(R.id.batch_number_tv);
            holder.deleteButton=(TextView)convertView.findViewById(R.id.btn_delete);
            holder.stateImage=(ImageView)convertView.findViewById(R.id.state_iv);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // item皆可删除
        holder.deleteButton.setVisibility(View.VISIBLE);
        final ViewHolder viewHolder=holder;
        // Rebound on every bind so a recycled row deletes its current position.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal runs inside the Runnable given to closeMenu, which is passed in when
                // the delete button is tapped.
                viewHolder.swipeMenuLayout.closeMenu(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the entry by position when the Runnable runs, not the item
                        // captured at bind time.
                        Object removed = items.get(position);
                        GoodsOutOrderCache.removeItem(removed);
                        if(onDeleteListener!=null) {
                            onDeleteListener.onDelete(position,removed);
                        }
                    }
                });
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdapterView.OnItemClickListener itemClickListener=listView.getOnItemClickListener();
                if(itemClickListener!=null){
                    // Type 0 means a goods bean and 1 means any other entry, such as a package.
                    int type = item instanceof SelectedGoodsItemBean ? 0 : 1;
                    itemClickListener.onItemClick(listView,v,position,type);
                }
            }
        });

        // Reset on every bind so a recycled row never keeps a batch number from an earlier entry.
        holder.batchNumberText.setVisibility(View.GONE);
        if (item instanceof SelectedGoodsItemBean) {
            SelectedGoodsItemBean goodBean = (SelectedGoodsItemBean) item;
            holder.nameText.setText(GoodsItemHelper.buildGoodsSpec(goodBean.getPackingQuantity(), goodBean.getAccessoryUnit(), goodBean.getGoodsName(),
                    goodBean.getPrimaryUnit(), goodBean.getBulkUnit(), goodBean.getBulkQuantity()));
            holder.unitText.setText(GoodsItemHelper.buildPriceText(goodBean.getPackingQuantity(), goodBean.getAccessoryUnit(), goodBean.getPrice(),
                    goodBean.getQuantity(), goodBean.getPrimaryUnit(), goodBean.getBulkUnit(), goodBean.getBagSale()));
            // The subtotal comes from the helper using the same price and quantity strings shown
            // above it.
            holder.priceText.setText(GoodsItemHelper.buildSubtotal(goodBean.getPrice(), goodBean.getQuantity()));

            // 显示批号
            if (!TextUtils.isEmpty(goodBean.getBatchNumber())) {
                holder.batchNumberText.setVisibility(View.VISIBLE);
                holder.batchNumberText.setText(TextUtils.concat("生产日期/生产批号", goodBean.getBatchNumber()));
            }
        } else if (item instanceof JSONObject) {
            JSONObject package_ = (JSONObject) item;
            String name = package_.optString("packageName");
            // optDouble gives NaN and optInt gives 0 for missing keys, and these values flow into
            // the text below.
            double price = package_.optDouble("packagePrice");
            int count = package_.optInt("packageQuantity");

            holder.nameText.setText(name);
            // Formats the package as a single unit: packing quantity "1", every unit "套" and
            // bagSale 0.
            holder.unitText.setText(GoodsItemHelper.buildPriceText("1", "套", String.valueOf(price),
                    String.valueOf(count), "套", "套", 0));
            holder.priceText.setText(GoodsItemHelper.buildSubtotal(String.valueOf(price), String.valueOf(count)));
        }

        return convertView;
    }

    /**
     * Caches the row's views so getView avoids repeated findViewById calls.
     */
    static private class ViewHolder {
        SwipeMenuLayout swipeMenuLayout;
        TextView nameText;
        TextView priceText;
        TextView unitText;
        TextView deleteButton;
        LinearLayout quantityLayout;
        ImageView stateImage;
        LinearLayout itemView;
        TextView batchNumberText;
    }
}
