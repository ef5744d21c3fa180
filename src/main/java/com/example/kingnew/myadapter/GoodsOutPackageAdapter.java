/*
 * Shows goods-out lines given as string maps in ListView rows, reusing the goods-out row layout.
 * Each row shows the name, quantity text, price and batch from fixed map keys. The batch line and
 * detail link hide when their values are empty. The detail link starts the package info activity
 * for a result, passing the row's packageJSON string with request code 1014.
 */
package com.example.kingnew.myadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.goodsout.order.GoodsOutPackageInfoActivity;

import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

public class GoodsOutPackageAdapter extends BaseAdapter {
    /**
     * May be null for an empty list, but getView reads it without a check, so rows exist only when
     * it is set.
     */
    private List<Map<String, String>> data;
    private LayoutInflater inflater;
    private Context context;


    public GoodsOutPackageAdapter(Context context, List<Map<String, String>> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        GoodsOutPackageViewHolder holder;
        // A fresh view caches its child views in a holder tag; recycled views reuse it.
        if (convertView == null) {
            holder = new GoodsOutPackageViewHolder();
            view = inflater.inflate(R.layout.activity_goodsoutaddliststyle, null);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_view);
            holder.nameText = (TextView) view.findViewById(R.id.goodsoutname);
            holder.unitText = (TextView) view.findViewById(R.id.goodsoutUnit);
            holder.priceText = (TextView) view.findViewById(R.id.goodsoutPrice);
            holder.batchText = (TextView) view.findViewById(R.id.batch_number_tv);
            holder.deleteButton = (TextView) view.findViewById(R.id.btn_delete);
            holder.detailText = (TextView) view.findViewById(R.id.detail_tv);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GoodsOutPackageViewHolder) view.getTag();
        }

        // Reads keys "name", "outUnit", "price", "batchNumber" and "packageJSON"; a missing key
        // gives null, which leaves that text empty.
        Map<String, String> item = data.get(position);
        String itemName = item.get("name");
        String quantityText = item.get("outUnit");
        String subTotalString = item.get("price");
        String batchNumber = item.get("batchNumber");
        final String packageString = item.get("packageJSON");

        holder.nameText.setText(itemName);
        holder.priceText.setText(subTotalString);
        holder.unitText.setText(quantityText);
        holder.batchText.setText(batchNumber);
        // Visibility is decided on every bind, so a recycled row hides lines the new item lacks.
        holder.batchText.setVisibility(TextUtils.isEmpty(batchNumber) ? View.GONE : View.VISIBLE);
        holder.detailText.setVisibility(TextUtils.isEmpty(packageString) ? View.GONE : View.VISIBLE);
        // Reinstalled on each bind so it captures this row's package string.
        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the Context to be an Activity, since the result comes back to it under
                // request code 1014.
                GoodsOutPackageInfoActivity.startForResult((Activity) context, 1014, 0, packageString, GoodsOutPackageInfoActivity.class);
            }
        });
        return view;
    }


    public static class GoodsOutPackageViewHolder {
        LinearLayout itemLayout;
        TextView nameText;
        TextView unitText;
        TextView priceText;
        TextView batchText;
        TextView deleteButton;
        TextView detailText;
    }
}
