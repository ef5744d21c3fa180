/*
 * Lists stock movement records for one stock item. convert builds each title from the record's
 * type, status and user name. It writes the quantity with a sign and with units chosen from the
 * stock's unit settings, formats the creation date and marks reverted records. The AllStockBean
 * given to the constructor supplies the unit settings for every row, so it must not be null.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.javabean.GoodsInStockDeatailBean;
import com.example.kingnew.repertory.StockTextFormatter;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

public class GoodsInStockDeatailAdapter extends BaseRecyclerAdapter<GoodsInStockDeatailBean> {


    /**
     * Unit settings shared by all rows. convert reads them on every bind.
     */
    private AllStockBean stock;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createStockViewHolder(parent, viewType);
    }

    public GoodsInStockDeatailAdapter(AllStockBean stock){
        this.stock = stock;
    }

    public MyViewHolder createStockViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_instock_list_detail_item, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewholder, int position, GoodsInStockDeatailBean item) {
        MyViewHolder holder = (MyViewHolder) viewholder;
        holder.itemNameTv.setText(StockTextFormatter.getRecordTitle(item.getType(),item.getStatus(),item.getUserName()));

        int type=item.getType();
        StringBuilder quantity = new StringBuilder();
        String sign = StockTextFormatter.getSign(type);

        // When GoodsItemHelper.isEitherEmpty reports the packing quantity or the accessory unit as
        // empty, the quantity is a signed whole number with no unit.
        if (GoodsItemHelper.isEitherEmpty(stock.getPackingQuantity(), stock.getAccessoryUnit())) {
            quantity.append(sign).append(" ").append(NumberFormatUtil.formatInteger(item.getQuantity()));
        } else {
            // With no bulk unit, the quantity is shown in the primary unit only.
            if (TextUtils.isEmpty(stock.getBulkUnit())) {
                quantity.append(sign).append(" ").append(NumberFormatUtil.formatQuantity(item.getQuantity())).append(" ").append(stock.getPrimaryUnit());
            } else {
                // The bulk quantity string becomes a double and is then truncated to a whole count
                // of primary units per bulk unit.
                long packQuantity = (long) NumberFormatUtil.toDouble(stock.getBulkQuantity());

                // The number of whole bulk units in the quantity. A non-positive packQuantity
                // gives 0 and avoids dividing by zero. Example: quantity 25 with packQuantity 10
                // gives p = 2.
                long p = packQuantity > 0 ? (long) (item.getQuantity() / packQuantity) : 0;
                // A quantity smaller than one bulk unit falls back to the primary unit form.
                if (p <= 0) {
                    quantity.append(sign).append(" ").append(NumberFormatUtil.formatQuantity(item.getQuantity())).append(" ").append(stock.getPrimaryUnit());
                } else {
                    // The remainder is in primary units: 25 % 10 leaves 5, giving "sign 2
                    // bulk-unit 5 primary-unit". With 20 the remainder is 0, and only "2
                    // bulk-unit" is shown.
                    double a = item.getQuantity() % packQuantity;
                    quantity.append(sign).append(" ").append(p).append(" ").append(stock.getBulkUnit());
                    if (a != 0) {
                        quantity.append(" ").append(NumberFormatUtil.formatQuantity(a)).append(" ").
                                append(stock.getPrimaryUnit());
                    }
                }
            }
        }
        holder.quantityTv.setText(quantity);
        // The creation date is formatted with the shared DateFormats.dateFormat on every bind.
        holder.dateIv.setText(DateFormats.dateFormat.format(item.getCreateDate()));
        holder.divider.setVisibility(View.VISIBLE);

        // Status 0 shows a normal record. Any other status shows the reverted icon and disables
        // the three texts so they take their disabled look. INVISIBLE keeps the icon's space in
        // the row.
        if(item.getStatus()==0){
            holder.revertedIv.setVisibility(View.INVISIBLE);
            holder.itemNameTv.setEnabled(true);
            holder.dateIv.setEnabled(true);
            holder.quantityTv.setEnabled(true);
        }else {
            holder.revertedIv.setVisibility(View.VISIBLE);
            holder.itemNameTv.setEnabled(false);
            holder.dateIv.setEnabled(false);
            holder.quantityTv.setEnabled(false);
        }
    }

    class MyViewHolder extends HeaderFooterViewHolder {

        @Bind(R.id.item_name_tv)
        TextView itemNameTv;
        @Bind(R.id.quantity_tv)
        TextView quantityTv;
        @Bind(R.id.date_tv)
        TextView dateIv;
        @Bind(R.id.divide_line)
        View divider;
        @Bind(R.id.reverted_iv)
        ImageView revertedIv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
