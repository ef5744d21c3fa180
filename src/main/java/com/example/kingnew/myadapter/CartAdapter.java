/*
 * Renders shopping cart rows that hold either a single goods item (SelectedGoodsItemBean) or a
 * package (JSONObject), and sends row, edit and delete taps to one optional listener. convert
 * picks a branch by the item's runtime type and builds four texts: name, price line, unit/packing
 * line and subtotal. Any other item type leaves all four empty. Package rows hide the second unit
 * line, and the last row hides its divider.
 */
package com.example.kingnew.myadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

import org.json.JSONObject;

/**
 * 购物车列表：SelectedGoodsItemBean 为单个商品，JSONObject 为套餐商品（不显示商品单位2）*/
public class CartAdapter extends BaseRecyclerAdapter {

    /**
     * Stays null until setOnCartActionListener is called. Each click handler reads it when the tap
     * happens, so a listener set after binding still gets taps from rows already on screen, and
     * taps before that are ignored.
     */
    private OnCartActionListener listener;
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shopping_cart, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final Object item) {
        CartViewHolder viewHolder = (CartViewHolder) holder;
        // Holders are recycled, so the divider is made visible again first. Otherwise a holder
        // that was once the last row would keep its divider hidden in any later position.
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        String goodsName = "";
        // Starts as an empty StringBuffer so the package branch can append to it through a cast.
        // The single-goods branch replaces it with the helper's result instead.
        CharSequence priceBuffer = new StringBuffer();
        StringBuffer finalUnitBuffer = new StringBuffer();
        CharSequence finalSubTotal = "";

     if(item instanceof SelectedGoodsItemBean){
            // Set back to visible because a recycled holder may last have been hidden by the
            // package branch.
            viewHolder.unit2View.setVisibility(View.VISIBLE);
            final SelectedGoodsItemBean goodsItem = (SelectedGoodsItemBean) item;

            goodsName = goodsItem.getGoodsName();

            priceBuffer = GoodsItemHelper.buildPriceText(goodsItem.getPackingQuantity(), goodsItem.getAccessoryUnit(),
                    goodsItem.getPrice(), goodsItem.getQuantity(), goodsItem.getPrimaryUnit(), goodsItem.getBulkUnit(), goodsItem.getBagSale());

            // If packing quantity or accessory unit is empty, only the primary unit is shown, e.g.
            // "(box)". If the primary unit is also empty, a placeholder is shown instead.
            if(GoodsItemHelper.isEitherEmpty(goodsItem.getPackingQuantity(), goodsItem.getAccessoryUnit())){
                if(TextUtils.isEmpty(goodsItem.getPrimaryUnit())){
                    finalUnitBuffer.append("(型号未填写)");
                }else {
                    finalUnitBuffer.append("(").append(goodsItem.getPrimaryUnit()).append(")");
                }
            }else {
                // Example: packing quantity "20", accessory unit "kg" and primary unit "box" give
                // "(20 kg/box", assuming formatQuantity renders the number as 20. The closing
                // parenthesis is added after the optional bulk part.
                finalUnitBuffer.append("(").append(NumberFormatUtil.formatQuantity(goodsItem.getPackingQuantity())+ " " + goodsItem.getAccessoryUnit()).append("/").append(goodsItem.getPrimaryUnit());
                // Adds the bulk segment only when a bulk unit exists. With bulk quantity 5 and
                // bulk unit "case", the text becomes "(20 kg/box×5box/case)". The bulk quantity is
                // appended unformatted.
                if(!TextUtils.isEmpty(goodsItem.getBulkUnit())){
                    finalUnitBuffer.append("×").append(goodsItem.getBulkQuantity()).append(goodsItem.getPrimaryUnit()).append("/").append(goodsItem.getBulkUnit());
                }
                finalUnitBuffer.append(")");
            }

            finalSubTotal = GoodsItemHelper.buildSubtotal(goodsItem.getPrice(), goodsItem.getQuantity());
        } else if(item instanceof JSONObject){
            viewHolder.unit2View.setVisibility(View.GONE);
            final JSONObject packageItem = (JSONObject) item;

            // optString returns an empty string when the key is absent, so a package missing these
            // fields still binds without an exception.
            goodsName = packageItem.optString("packageName");

            ((StringBuffer) priceBuffer).append(NumberFormatUtil.formatAmount(packageItem.optString("packagePrice"))).append("元/套")
                    .append(" × ").append(NumberFormatUtil.formatQuantity(packageItem.optString("packageQuantity"))).append("套");

            // The subtotal uses the same price and quantity strings shown in the price line, so
            // the two stay consistent.
            finalSubTotal = GoodsItemHelper.buildSubtotal(String.valueOf(packageItem.optString("packagePrice")),
                    packageItem.optString("packageQuantity"));

        }

        viewHolder.goodsNameView.setText(goodsName);
        viewHolder.unitView.setText(priceBuffer);
        viewHolder.unit2View.setText(finalUnitBuffer);
        viewHolder.priceView.setText(finalSubTotal);

        // Compares with the adapter's item count, so only the final position loses its divider.
        if(position == getItemCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        }

        // position and item are captured when the row is bound. If the list changes without a
        // rebind, callbacks report the position from that earlier bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });

        // Edit reports only the item, not its position, unlike row taps and delete.
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick(item);
                }
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(position, item);
                }
            }
        });
    }

    public void setOnCartActionListener(OnCartActionListener listener) {
        this.listener = listener;

    }

    /**
     * Caches the row's child views once per inflated layout, so convert does not look them up on
     * every bind.
     */
    private static final class CartViewHolder extends RecyclerView.ViewHolder {

        TextView goodsNameView;

        TextView unit2View;

        TextView unitView;

        Button editButton;
        Button deleteButton;

        TextView priceView;
        View dividerView;


        public CartViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsNameView = (TextView) itemView.findViewById(R.id.goods_name_tv);
            unit2View = (TextView) itemView.findViewById(R.id.goods_unit2_tv);
            editButton = (Button) itemView.findViewById(R.id.btn_edit);
            deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
            unitView = (TextView) itemView.findViewById(R.id.goods_unit_tv);
            priceView = (TextView) itemView.findViewById(R.id.goods_price_tv);
            dividerView = itemView.findViewById(R.id.divide_line);

        }
    }

    /**
     * goods is the object bound to the row: a SelectedGoodsItemBean or a JSONObject package.
     */
    public interface OnCartActionListener {
        void onItemClick(int position, Object goods);
        void onEditClick(Object goods);

        void onDeleteClick(int position, Object goods);

    }
}
