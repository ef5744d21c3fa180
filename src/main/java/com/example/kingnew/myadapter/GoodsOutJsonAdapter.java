/*
 * Fills ListView rows from a JSONArray of goods-out objects, building the name/spec, price,
 * subtotal and batch text with GoodsItemHelper. Constructor flags decide whether the delete button
 * and batch line appear and whether disabled items are grayed and given a state badge. Delete
 * waits for the swipe menu to close, then removes the object from the same JSONArray the caller
 * passed in, tells the GoodsOutRemoveListener and redraws. Tapping an enabled row forwards to the
 * ListView's own OnItemClickListener, so callers register clicks on the ListView as usual.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.example.kingnew.myview.SwipeMenuLayout;

import me.kingnew.zz.R;

import org.json.JSONArray;
import org.json.JSONObject;

//出库里
public class GoodsOutJsonAdapter extends BaseAdapter {
    /**
     * May be null, in which case the list shows no rows; removals change this array in place.
     */
    private JSONArray data;
    private Context context;
    /**
     * Supplies the Context and the item click listener that row taps are forwarded to.
     */
    private ListView listView;
    private boolean showDelete;
    private boolean showBatch;//是否显示批号
    /**
     * When false, colors and the state badge are never touched, so rows keep the layout's
     * defaults.
     */
    private boolean highlightStatus;
    private GoodsOutRemoveListener listener;

    private int primaryTextColor;
    private int darkTextColor;
    private int hintTextColor;

    /**
     * The Context comes from the ListView, so the ListView must already exist when the adapter is
     * built.
     */
    public GoodsOutJsonAdapter(JSONArray data, ListView listView, boolean showDelete, boolean showBatch, boolean highlightStatus) {
        this.data = data;
        this.context = listView.getContext();
        this.listView = listView;
        this.showDelete = showDelete;
        this.showBatch = showBatch;
        this.highlightStatus = highlightStatus;

        Resources resources = context.getResources();
        primaryTextColor = resources.getColor(R.color.textcolor);
        darkTextColor = resources.getColor(R.color.textcolor_333);
        hintTextColor = resources.getColor(R.color.common_hint_color);
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.length();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return data == null ? null : (data.length() > position ? data.opt(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so forwarded item clicks also carry id 0.
        return 0;
    }

    /**
     * Replaces the reference rather than copying, then redraws every visible row.
     */
    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(GoodsOutRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsOutViewHolder finalHolder;
        View view;
        // A fresh view caches its child views in a holder stored as the tag; a recycled view
        // reuses that holder.
        if (convertView == null) {
            finalHolder = new GoodsOutViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_goodsoutaddliststyle, null);
            finalHolder.swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.swipe_menu_layout);
            finalHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_view);
            finalHolder.nameText = (TextView) view.findViewById(R.id.goodsoutname);
            finalHolder.unitText = (TextView) view.findViewById(R.id.goodsoutUnit);
            finalHolder.priceText = (TextView) view.findViewById(R.id.goodsoutPrice);
            finalHolder.batchText = (TextView) view.findViewById(R.id.batch_number_tv);
            finalHolder.deleteButton = (TextView) view.findViewById(R.id.btn_delete);
            finalHolder.stateImage = (ImageView) view.findViewById(R.id.state_iv);

            view.setTag(finalHolder);
        } else {
            view = convertView;
            finalHolder = (GoodsOutViewHolder) view.getTag();
        }
        // Set on every bind because a recycled view keeps whatever visibility it had before.
        finalHolder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);//决定是否显示删除按钮
        finalHolder.batchText.setVisibility(showBatch ? View.VISIBLE : View.GONE);

        // Any parse failure is only logged, and the row's text and click listeners are then cleared.
        try {
            // Throws if the element at this position is not a JSONObject; the catch below handles
            // it.
            JSONObject object = data.getJSONObject(position);
            String packageQuantity = object.optString("packingQuantity");
            String primaryUnit = object.optString("primaryUnit");
            final String itemCategory = object.optString("categoryDescription");
            String bulkUnit = object.optString("bulkUnit");
            final String subTotalString = object.optString("subtotal");
            final String itemId = object.optString("itemId");
            String accessoryUnit = object.optString("accessoryUnit");
            final String categoryName = object.optString("categoryName");
            // optInt returns 0 for a missing key, so an object without "status" counts as
            // disabled.
            final int bagSale = object.optInt("bagSale");
            int itemStatus = object.optInt("status");
            String itemPrice = object.optString("price");
            String itemQuantity = object.optString("quantity");
            String bulkQuantity = object.optString("bulkQuantity");
            String itemName = object.optString("goodsName");
            String batchNumber = object.optString("batchNumber");

            // Only status 1 is enabled; disabled rows are grayed when highlighting and ignore
            // taps.
            final boolean isItemEnable = itemStatus == 1;

            finalHolder.nameText.setText(GoodsItemHelper.buildGoodsSpec(packageQuantity, accessoryUnit, itemName, primaryUnit, bulkUnit, bulkQuantity));
            finalHolder.unitText.setText(GoodsItemHelper.buildPriceText(packageQuantity, accessoryUnit, itemPrice, itemQuantity, primaryUnit, bulkUnit, bagSale));
            finalHolder.priceText.setText(GoodsItemHelper.buildSubtotal(itemPrice, itemQuantity));
            finalHolder.batchText.setText(TextUtils.concat("生产日期/生产批号：", batchNumber));

            if (highlightStatus) {
                finalHolder.nameText.setTextColor(isItemEnable ? darkTextColor : hintTextColor);
                finalHolder.unitText.setTextColor(isItemEnable ? primaryTextColor : hintTextColor);
                finalHolder.priceText.setTextColor(isItemEnable ? primaryTextColor : hintTextColor);
                finalHolder.batchText.setTextColor(isItemEnable ? primaryTextColor : hintTextColor);

                // Status 2 gets the package3 badge and any other non-enabled status gets package2;
                // the badge is hidden for enabled rows.
                int stateImage = R.drawable.ic_chapter_package2;
                if (itemStatus == 2) {
                    stateImage = R.drawable.ic_chapter_package3;
                }
                finalHolder.stateImage.setVisibility(isItemEnable ? View.GONE : View.VISIBLE);
                finalHolder.stateImage.setImageResource(stateImage);
            }

            finalHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is deferred to the Runnable that runs once the swipe menu's close
                    // finishes.
                    finalHolder.swipeMenu.closeMenu(new Runnable() {
                        @Override
                        public void run() {
                            // Later objects shift down by one; the listener receives the removed
                            // object with its old position, and the redraw rebinds every row with
                            // its new position.
                            JSONObject object = (JSONObject) data.remove(position);
                            if (listener != null) {
                                listener.onItemRemoved(position, object);
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            finalHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a listener set on the ListView after binding is still
                    // used.
                    AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
                    if (onItemClickListener != null && isItemEnable) {
                        onItemClickListener.onItemClick(listView, v, position, 0);
                    }
                }
            });

        } catch (Exception e) {
            // Clearing the text and listeners keeps a recycled row from showing, or acting on, the
            // previous item.
            e.printStackTrace();
            finalHolder.nameText.setText("");
            finalHolder.unitText.setText("");
            finalHolder.priceText.setText("");
            finalHolder.batchText.setText("");
            finalHolder.deleteButton.setOnClickListener(null);
            finalHolder.itemLayout.setOnClickListener(null);
        }
        return view;
    }

    private static class GoodsOutViewHolder {
        TextView nameText;
        TextView unitText;
        TextView priceText;
        TextView batchText;
        TextView deleteButton;
        LinearLayout itemLayout;
        ImageView stateImage;
        SwipeMenuLayout swipeMenu;
    }

    /**
     * Called after the object has left the array and before the list redraws.
     */
    public interface GoodsOutRemoveListener {
        void onItemRemoved(int position, JSONObject removedObject);
    }
}
