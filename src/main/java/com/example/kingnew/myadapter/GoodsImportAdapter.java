/*
 * Shows a selectable list of goods for import. Each row has an optional picture, a name, the
 * packing spec, the sale price, a code, and a radio icon for its selection state. Selection is
 * kept as item ids in selectedIds. convert draws each icon from that list, and toggleSelection and
 * selectAll change it and then refresh the whole list. A row tap only reports the item to the
 * listener, so the icon changes only after the caller calls toggleSelection. Whether pictures show
 * is read once from shared preferences when the adapter is built.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

public class GoodsImportAdapter extends BaseRecyclerAdapter<GoodsItemBean> {
    private Context mContext;
    private RecyclerView recyclerView;


    private int cornerRadius;
    /**
     * When true, rows show the picture, and items with a status other than 1 also show the mask.
     * The constructor overwrites this default with the isHided preference, which also defaults to
     * true.
     */
    private boolean isHidden = true;

    /**
     * Ids of the chosen items. toggleSelection keeps each id at most once, and isAllSelected
     * relies on that.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Scratch list that getAllItemIds refills on each call.
     */
    private List<String> allItemIds = new ArrayList<>();
    private OnGoodsSelectedListener selectListener;

    public GoodsImportAdapter(Context context) {
        this.mContext = context;
        // The corner radius for RoundCornerTransform comes from an integer resource and isHidden
        // comes from the preference. Both are read once here, so a later preference change takes
        // effect only in a new adapter.
        cornerRadius = mContext.getResources().getInteger(R.integer.round_corner_dp);
        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        isHidden = sp.getBoolean("isHided", true);
    }

    private static final String SHARED_PREFS_NAME = "basic_pref";

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_import, parent, false);
        return new GoodsImportViewHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final GoodsItemBean items) {

        if (holder instanceof GoodsImportViewHolder) {
            final GoodsImportViewHolder viewHolder = (GoodsImportViewHolder) holder;

            if (isHidden) {
                viewHolder.imageView.setVisibility(View.VISIBLE);

                // getStatus must not be null here. Status 1 hides the mask, and any other value
                // shows the mask over the picture.
                if (items.getStatus().equals("1")) {
                    //未停用
                    viewHolder.maskView.setVisibility(View.GONE);
                } else {
                    //已停用
                    viewHolder.maskView.setVisibility(View.VISIBLE);
                }

                // Takes the first non-empty of the three image URLs. If all three are empty, the
                // default drawable is shown.
                String imageUrl = "";
                if (!TextUtils.isEmpty(items.getOneImageUrl())) {
                    imageUrl = items.getOneImageUrl();
                } else if (!TextUtils.isEmpty(items.getTwoImageUrl())) {
                    imageUrl = items.getTwoImageUrl();
                } else if (!TextUtils.isEmpty(items.getThreeImageUrl())) {
                    imageUrl = items.getThreeImageUrl();
                }

                // PictureCache maps the stored URL to the one Glide loads, and that result is
                // checked again below before loading.
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = PictureCache.getImageUrl(imageUrl);
                }
                //图片为空时显示默认图片
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(mContext)
                            .load(imageUrl)
                            .placeholder(R.drawable.no_goodimage)
                            .transform(new BitmapTransformation[]{new CenterCrop(mContext), new RoundCornerTransform(mContext, cornerRadius)})
                            .into(viewHolder.imageView);
                } else {
                    // Set directly so a reused row does not keep showing a picture from an earlier
                    // item.
                    viewHolder.imageView.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                //隐藏图片
                viewHolder.imageView.setVisibility(View.GONE);
                // Both views are hidden, so a reused row does not keep a mask from an earlier
                // bind.
                viewHolder.maskView.setVisibility(View.GONE);
            }

            viewHolder.nameView.setText(items.getName());

            String packingQuantity = items.getPackingQuantity();
            StringBuilder packingQuantityString = new StringBuilder();

            // When the packing unit is missing, the line shows only the primary unit, or a
            // not-filled text when that unit is empty.
            if (GoodsItemHelper.isPackingUnitMissing(items)) {
                String primaryUnit = items.getPrimaryUnit();
                packingQuantityString
                        .append("型号：")
                        .append(TextUtils.isEmpty(primaryUnit)
                                        ? "未填写" : primaryUnit);
            } else {
                // Example: quantity 12, accessory unit bottle, primary unit box, bulk quantity 10
                // and bulk unit crate give the spec label followed by 12 bottle/box × 10
                // box/crate, if formatQuantity renders 12 as 12. Without a bulk unit, the part
                // from × onward is left out.
                String count = NumberFormatUtil.formatQuantity(packingQuantity);
                packingQuantityString
                        .append("规格：")
                        .append(count)
                        .append(" ")
                        .append(items.getAccessoryUnit())
                        .append("/")
                        .append(items.getPrimaryUnit());

                if (!TextUtils.isEmpty(items.getBulkUnit())) {
                    packingQuantityString
                            .append(" × ")
                            .append(items.getBulkQuantity())
                            .append(" ")
                            .append(items.getPrimaryUnit()).append("/").append(items.getBulkUnit());
                }
            }

            viewHolder.packingQuantityView.setText(packingQuantityString);

            String salesGuidancePrice = "售价：" + NumberFormatUtil.formatAmount(items.getSalesGuidancePrice()) + " 元";
            viewHolder.salesPriceView.setText(salesGuidancePrice);

            // Made visible on every bind, and one code is always shown. The input code comes
            // first, then the bar code, then the item id.
            viewHolder.barCodeView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(items.getInputCode())) {
                viewHolder.barCodeView.setText("条码：" + items.getInputCode());
            } else if (!TextUtils.isEmpty(items.getBarCode())) {
                viewHolder.barCodeView.setText("条码：" + items.getBarCode());
            } else {
                viewHolder.barCodeView.setText("条码：" + items.getItemId());
            }

            // The icon depends only on selectedIds, so it changes after toggleSelection or
            // selectAll refreshes the list.
            if (selectedIds.contains(items.getItemId())) {
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            } else {
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_radio_nor1);
            }

            // The tap does not change the selection itself. It only passes the bound item to the
            // listener, if one is set.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectListener != null) {
                        selectListener.onGoodsSelected(items);
                    }
                }
            });
        }
    }

    /**
     * 切换选中状态
     */
    public void toggleSelection(String itemid) {

        // Adds the id if it is absent and removes it otherwise, so an id is never held twice.
        if (!selectedIds.contains(itemid)) {
            selectedIds.add(itemid);
        } else {
            selectedIds.remove(itemid);
        }

        // Redraws every row, because the row that holds this id is not looked up.
        notifyDataSetChanged();
    }


    /**
     * 是否全选
     */
    public boolean isAllSelected() {
        // Compares counts only. It relies on toggleSelection and selectAll never adding an id
        // twice.
        return selectedIds.size() == getDataCount();
    }


    /**
     * 全选/全不选
     */
    public void selectAll(boolean toggle) {
        if (toggle) {
            // Copies the ids into a new list, so selectedIds is not the same object as allItemIds,
            // which the next getAllItemIds call clears.
            selectedIds = new ArrayList<>(getAllItemIds());
        } else {
            // Clears the list in place, so a list obtained earlier from getSelectedIds also
            // becomes empty.
            selectedIds.clear();
        }

        notifyDataSetChanged();
    }


    private List<String> getAllItemIds() {

        // Ids are rebuilt from dataList on every call, so later changes to dataList are picked
        // up.
        allItemIds.clear();
        if (CollectionUtil.isEmpty(allItemIds)) {
            allItemIds = new ArrayList<>();
            // Walks the base class's dataList, so the result reflects the items loaded at the time
            // of the call.
            for (GoodsItemBean bean : dataList) {
                allItemIds.add(bean.getItemId());
            }
        }

        return allItemIds;
    }


    /**
     * Returns the live list, not a copy. After selectAll(true) it is a different object than the
     * one returned before.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }


    public void setOnGoodsSelectedListener(OnGoodsSelectedListener listener) {
        this.selectListener = listener;
    }


    /**
     * Extends the base class's header and footer holder type. convert only acts on holders of this
     * class.
     */
    class GoodsImportViewHolder extends BaseRecyclerAdapter<GoodsItemBean>.HeaderFooterViewHolder {
        private View rootView;
        private ImageView imageView;
        private ImageView maskView;
        private TextView nameView;
        private TextView packingQuantityView;
        private TextView salesPriceView;
        private TextView barCodeView;
        private ImageView selectedIcon;

        public GoodsImportViewHolder(View ItemView) {
            super(ItemView);

            // The whole row is kept as the tap target.
            rootView = ItemView;
            imageView = (ImageView) ItemView.findViewById(R.id.goods_image_iv);
            maskView = (ImageView) ItemView.findViewById(R.id.ic_mask_iv);
            nameView = (TextView) ItemView.findViewById(R.id.goods_name_tv);
            packingQuantityView = (TextView) ItemView.findViewById(R.id.packing_quantity_tv);
            salesPriceView = (TextView) ItemView.findViewById(R.id.sales_guidance_price_tv);
            barCodeView = (TextView) ItemView.findViewById(R.id.bar_code_tv);
            selectedIcon = (ImageView) ItemView.findViewById(R.id.is_selected_iv);
        }
    }


    public interface OnGoodsSelectedListener {
        void onGoodsSelected(GoodsItemBean bean);
    }
}
