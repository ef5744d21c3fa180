/*
 * Shows chain-store goods in a RecyclerView list for import and tracks which goods the user has
 * picked by their chain goods id. The constructor reads the text colors and a display flag once.
 * convert binds each row from its bean, the bean's exist value and the selectedIds list, and
 * passes a row tap to the registered listener. toggleSelection changes that list and rebinds every
 * row, and getSelectedIds hands the same list back out. Goods whose exist value is nonzero are
 * drawn gray, show the imported icon and ignore taps.
 */
package com.example.kingnew.myadapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.javabean.ChainGoodsItemBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.zz.R;

public class ChainGoodsImportAdapter extends BaseRecyclerAdapter<ChainGoodsItemBean> {

    /**
     * Name of the private SharedPreferences file that holds the flag read into isHidden.
     */
    private static final String PREF_NAME = "basic_pref";

    private Context context;
    private int cornerRadius;
    private int normalTextColor;
    private int grayTextColor;
    /**
     * When true the goods image is shown; it is read only in the constructor, so a later change to
     * the preference needs a new adapter to take effect.
     */
    private boolean isHidden;  //是否隐藏连锁商品
    /**
     * Chain goods ids the user has picked. toggleSelection keeps them free of duplicates, and
     * convert reads them to choose the radio icon.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private OnGoodsClickListener listener;

    class ChainGoodsViewHolder extends HeaderFooterViewHolder {
        private ImageView goodsImage;
        private ImageView maskImage;
        private TextView goodsName;
        private TextView packingQuantityText;
        private TextView salesGuidancePriceText;
        private TextView barCodeText;
        private ImageView selectedIcon;
        private ImageView importedIcon;
        private View rootView;

        public ChainGoodsViewHolder(View v) {
            super(v);
            rootView = v;
            goodsImage = (ImageView) v.findViewById(R.id.goods_image_iv);
            maskImage = (ImageView) v.findViewById(R.id.ic_mask_iv);
            goodsName = (TextView) v.findViewById(R.id.goods_name_tv);
            packingQuantityText = (TextView) v.findViewById(R.id.packing_quantity_tv);
            salesGuidancePriceText = (TextView) v.findViewById(R.id.sales_guidance_price_tv);
            barCodeText = (TextView)v.findViewById(R.id.bar_code_tv);
            selectedIcon = (ImageView) v.findViewById(R.id.is_selected_iv);
            importedIcon = (ImageView) v.findViewById(R.id.is_imported_iv);
        }
    }


    public ChainGoodsImportAdapter(Context context) {
        this.context = context;
        cornerRadius = this.context.getResources().getInteger(R.integer.round_corner_dp);
        SharedPreferences pref = this.context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        // Defaults to true when the key was never written, so the image column shows by default.
        isHidden = pref.getBoolean("isHided", true);
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chain_goods_import, parent, false);
        return new ChainGoodsViewHolder(v);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final ChainGoodsItemBean goods) {

        if(holder instanceof ChainGoodsViewHolder) {
            final ChainGoodsViewHolder viewHolder = (ChainGoodsViewHolder)holder;

            // With the flag true the image always shows, and the mask covers it only for goods
            // whose exist value is nonzero; with the flag false both are hidden.
            if (isHidden) {
                viewHolder.goodsImage.setVisibility(View.VISIBLE);
                if (goods.getExist() == 0) {
                    viewHolder.maskImage.setVisibility(View.GONE);
                } else {
                    viewHolder.maskImage.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.goodsImage.setVisibility(View.GONE);
                viewHolder.maskImage.setVisibility(View.GONE);
            }

            viewHolder.goodsName.setText(goods.getGoodsName());
            StringBuilder specBuilder = new StringBuilder();
            specBuilder.append("规格：").append(goods.getSpec());
            viewHolder.packingQuantityText.setText(specBuilder);
            // TextUtils.isEmpty treats null and "" alike, so an empty bigPrice falls back to
            // smallPrice, e.g. bigPrice "" and smallPrice "12" gives 售价：12.
            if (!TextUtils.isEmpty(goods.getBigPrice())) {
                viewHolder.salesGuidancePriceText.setText("售价：" + goods.getBigPrice());
            } else {
                viewHolder.salesGuidancePriceText.setText("售价：" + goods.getSmallPrice());
            }
            // Visibility is set again on every bind because a recycled view keeps whatever state
            // the previous row left on it.
            viewHolder.barCodeText.setVisibility(View.VISIBLE);
            viewHolder.barCodeText.setText("条码："+goods.getBarcode());
            // Selection is checked before exist, so a selected id shows the checked radio even
            // when its goods would otherwise show the imported icon; unselected goods with exist 0
            // get the empty radio.
            if (selectedIds.contains(goods.getChainGoodsId())) {
                viewHolder.importedIcon.setVisibility(View.GONE);
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            } else if (goods.getExist() ==0) {
                viewHolder.importedIcon.setVisibility(View.GONE);
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_radio_nor1);
            }else {
                viewHolder.importedIcon.setVisibility(View.VISIBLE);
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }

            // Nonzero exist grays all four texts, matching the imported icon and the ignored tap
            // below.
            if(goods.getExist()==0) {
                viewHolder.goodsName.setTextColor(normalTextColor);
                viewHolder.packingQuantityText.setTextColor(normalTextColor);
                viewHolder.salesGuidancePriceText.setTextColor(normalTextColor);
                viewHolder.barCodeText.setTextColor(normalTextColor);
            }else {
                viewHolder.goodsName.setTextColor(grayTextColor);
                viewHolder.packingQuantityText.setTextColor(grayTextColor);
                viewHolder.salesGuidancePriceText.setTextColor(grayTextColor);
                viewHolder.barCodeText.setTextColor(grayTextColor);
            }

            // A new listener is set on each bind so the recycled view captures this row's goods; a
            // tap does nothing when no listener is set or the goods' exist value is nonzero.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null && goods.getExist() == 0) {
                        listener.onGoodsClick(goods);
                    }
                }
            });
        }
    }

    /**
     * Adds the id if absent and removes it otherwise; the id is boxed to a Long, so remove works
     * by value and not as an index. notifyDataSetChanged rebinds all rows because the row position
     * of the id is not known here.
     */
    public void toggleSelection(long id) {
        if(!selectedIds.contains(id)) {
            selectedIds.add(id);
        }else {
            selectedIds.remove(id);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter what convert
     * shows.
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bean of a tapped row; it is only called for goods whose exist value is 0.
     */
    public interface OnGoodsClickListener {
       void onGoodsClick(ChainGoodsItemBean goods);
    }
}
