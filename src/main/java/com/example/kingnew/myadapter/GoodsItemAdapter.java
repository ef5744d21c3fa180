/*
 * Shows goods in a RecyclerView, one row per GoodsItemBean held by the BaseRecyclerAdapter, and
 * marks the goods already chosen. convert fills each recycled row from the bean and from adapter
 * flags. purchaseMode picks purchase or sale price, quantityMode swaps the check mark for a
 * quantity tag, showTopSign and showPrice toggle the top icon and the price, and a stored
 * preference decides whether images show. Callers change the chosen goods through the
 * selected-item and goods-item methods, which edit the caller's lists in place and refresh rows.
 * Row taps go to an ItemClickListener.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.RepeatClickGuard;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

public class GoodsItemAdapter extends BaseRecyclerAdapter<GoodsItemBean> {
    /**
     * Chosen goods, held by reference from setSelectedItems. The add and remove methods edit this
     * caller-owned list directly and do nothing while it is null. Rows are matched against it by
     * itemId.
     */
    private List<SelectedGoodsItemBean> selectedItems;
    /**
     * Second source of check marks. convert consults it only when quantityMode is off and
     * selectedItems is null or empty.
     */
    private List<GoodsItemBean> goodsItems;
    private Context context;
    /**
     * Loaded once from preference key isHided in the constructor. When true, convert shows the
     * goods image; when false, it hides the image view entirely. Later preference changes are not
     * seen by this instance.
     */
    private boolean hidden = true;
    private static final String PREF_NAME = "basic_pref";
    /**
     * Integer read from resources and passed unchanged to RoundCornerTransform for every loaded
     * image.
     */
    private int roundCornerRadius;
    private ItemClickListener itemClickListener;

    /**
     * When true, rows show getPrice with a unit chosen by bagSale; when false, they show the sales
     * guidance price. The setter does not refresh rows, so rows already bound keep their old text
     * until rebound.
     */
    private boolean purchaseMode = false;

    public void setPurchaseMode(boolean purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    /**
     * quantityMode shows the chosen quantity and unit instead of a check mark. showTopSign enables
     * the top icon for goods whose topNum is above zero. Like purchaseMode, their setters leave
     * bound rows unchanged until the next bind.
     */
    private boolean quantityMode = false;
    private boolean showTopSign = false;

    public void setQuantityMode(boolean quantityMode) {
        this.quantityMode = quantityMode;
    }

    public void setShowTopSign(boolean bool) {
        this.showTopSign = bool;
    }

    /**
     * Returns the base adapter's dataList, which holds the displayed rows, not the goodsItems
     * field.
     */
    public List<GoodsItemBean> getGoodsItems() {
        return this.dataList;
    }

    /**
     * Stores the list by reference and rebinds every row, since any row's mark may change.
     */
    public void setSelectedItems(List<SelectedGoodsItemBean> selectedItems) {
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    /**
     * Appends without a duplicate check and refreshes only the row at index, which should be the
     * adapter position of the goods just chosen.
     */
    public void addSelectedItem(SelectedGoodsItemBean item, int index) {
        if (this.selectedItems != null) {
            this.selectedItems.add(item);
            notifyItemChanged(index);
        }
    }

    /**
     * Scans for any entry with the same itemId, then calls List.remove with the given item, which
     * removes by equals. The row at index is refreshed only when an itemId match was found.
     */
    public void removeSelectedItem(SelectedGoodsItemBean item, int index) {
        if (this.selectedItems != null && this.selectedItems.size() > 0) {
            SelectedGoodsItemBean removeItem = null;
            for (SelectedGoodsItemBean selectedItem : selectedItems) {
                if (selectedItem.getItemId().equals(item.getItemId())) {
                    removeItem = item;
                }
            }
            if (removeItem != null) {
                this.selectedItems.remove(item);
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Replaces the fallback chosen list by reference and rebinds all rows.
     */
    public void setGoodsItems(List<GoodsItemBean> items) {
        goodsItems = items;
        notifyDataSetChanged();
    }

    /**
     * Same steps as addSelectedItem, applied to goodsItems.
     */
    public void addGoodsItem(GoodsItemBean item, int index) {
        if (this.goodsItems != null) {
            this.goodsItems.add(item);
            notifyItemChanged(index);
        }
    }

    /**
     * Same matching and removal steps as removeSelectedItem, applied to goodsItems.
     */
    public void removeGoodsItem(GoodsItemBean item, int index) {
        if (this.goodsItems != null && this.goodsItems.size() > 0) {
            GoodsItemBean removeItem = null;
            for (GoodsItemBean goodsItemBean : goodsItems) {
                if (goodsItemBean.getItemId().equals(item.getItemId())) {
                    removeItem = item;
                }
            }
            if (removeItem != null) {
                goodsItems.remove(item);
                notifyItemChanged(index);
            }
        }
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    /**
     * Rebinds all rows because convert sets price visibility from this flag on every bind.
     */
    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        notifyDataSetChanged();
    }

    private boolean showPrice = true;

    public GoodsItemAdapter(Context context) {
        this.context = context;
        roundCornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);

        SharedPreferences mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // With no stored value the flag defaults to true, so images show.
        hidden = mPreferences.getBoolean("isHided", true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_goodsitemliststyle, parent, false);

        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final GoodsItemBean goodsItemBean) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder holder1 = (MyViewHolder) holder;
            int bagSale = goodsItemBean.getBagSale();
            holder1.nameTextView.setText(goodsItemBean.getName());
            // When packing units are missing, the spec line shows only the model label with the
            // primary unit, or a not-filled-in label if that unit is empty. Otherwise it builds
            // the full packing spec.
            boolean isPackingUnitMissing = GoodsItemHelper.isPackingUnitMissing(goodsItemBean);
            if (isPackingUnitMissing) {
                String primaryUnit = TextUtils.isEmpty(goodsItemBean.getPrimaryUnit()) ? "未填写" : goodsItemBean.getPrimaryUnit();
                holder1.quatyTextView.setText("型号: " + primaryUnit);
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // For packing quantity 20, accessory unit kg and primary unit bag this builds 规格:
                // 20 kg/bag, assuming formatQuantity renders 20 as 20.
                sb.append("规格: ")
                        .append(NumberFormatUtil.formatQuantity(goodsItemBean.getPackingQuantity())).append(" ")
                        .append(goodsItemBean.getAccessoryUnit()).append("/")
                        .append(goodsItemBean.getPrimaryUnit());
                // A non-empty bulk unit appends a second ratio after the separator. For example,
                // bulk quantity 12, primary unit bag and bulk unit box add 12 bag/box.
                if (!TextUtils.isEmpty(goodsItemBean.getBulkUnit())) {
                    sb.append(" ")
                            .append(NumberFormatUtil.getSeparator())
                            .append(" ")
                            .append(goodsItemBean.getBulkQuantity())
                            .append(" ")
                            .append(goodsItemBean.getPrimaryUnit())
                            .append("/")
                            .append(goodsItemBean.getBulkUnit());
                }
                holder1.quatyTextView.setText(sb);
            }


            // In purchase mode the line shows getPrice, with a unit only when packing units exist.
            // In sale mode it shows the guidance price, with the primary unit only when packing
            // units exist and that unit is non-empty.
            StringBuffer priceBuffer = new StringBuffer();
            if (purchaseMode) {
                priceBuffer.append("进货价：")
                        .append(NumberFormatUtil.formatPrice(goodsItemBean.getPrice())).append(" 元");
                if (!isPackingUnitMissing) {
                    // For bagSale 2 and bulk unit box the line ends in 元/box; any other bagSale
                    // value uses the primary unit.
                    String unit = bagSale == 2 ? goodsItemBean.getBulkUnit() : goodsItemBean.getPrimaryUnit();
                    priceBuffer.append("/").append(unit);
                }
            } else {
                priceBuffer.append("售价：")
                        .append(NumberFormatUtil.formatPrice(goodsItemBean.getSalesGuidancePrice()))
                        .append(" 元");
                if (!isPackingUnitMissing && !TextUtils.isEmpty(goodsItemBean.getPrimaryUnit())) {
                    priceBuffer.append("/").append(goodsItemBean.getPrimaryUnit());
                }
            }
            holder1.priceTextView.setText(priceBuffer);

            // Both markers are reset first because holders are reused; without this, a recycled
            // row could keep the mark of a previous goods item.
            holder1.selectedSign.setVisibility(View.GONE);
            holder1.tvQuantityTag.setVisibility(View.GONE);

            if (!quantityMode) {
                //非数量模式：已选商品显示勾选标记
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (SelectedGoodsItemBean selectedGoodsItemBean : selectedItems) {
                        if (goodsItemBean.getItemId().equals(selectedGoodsItemBean.getItemId())) {
                            holder1.selectedSign.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (!CollectionUtil.isEmpty(goodsItems)) {
                    for (GoodsItemBean addedGoodsItemBean : goodsItems) {
                        if (goodsItemBean.getItemId().equals(addedGoodsItemBean.getItemId())) {
                            holder1.selectedSign.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (selectedItems != null && selectedItems.size() > 0) {
                //数量模式：显示已选数量标签
                for (SelectedGoodsItemBean selectedGoodsItemBean : selectedItems) {
                    // If several entries share this itemId, the tag keeps the last one's quantity
                    // and out unit.
                    if (goodsItemBean.getItemId().equals(selectedGoodsItemBean.getItemId())) {
                        //equals比较字符串的值,==比较字符串占的内存空间是否相同
                        holder1.tvQuantityTag.setText(NumberFormatUtil.formatQuantity(selectedGoodsItemBean.getQuantity()) + " "
                                + selectedGoodsItemBean.getOutUnit());
                        holder1.tvQuantityTag.setVisibility(View.VISIBLE);
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // the icon shows.
            if (goodsItemBean.getTopNum() > 0 && showTopSign) {
                holder1.ivTop.setVisibility(View.VISIBLE);
            } else {
                holder1.ivTop.setVisibility(View.INVISIBLE);
            }
            if (hidden) {
                holder1.goodsImageView.setVisibility(View.VISIBLE);

                // Takes the first non-empty of the three image URLs. With none, the placeholder
                // drawable is set directly and nothing is loaded.
                String iconPath = "";
                if (!TextUtils.isEmpty(goodsItemBean.getOneImageUrl())) {
                    iconPath = goodsItemBean.getOneImageUrl();
                } else if (!TextUtils.isEmpty(goodsItemBean.getTwoImageUrl())) {
                    iconPath = goodsItemBean.getTwoImageUrl();
                } else if (!TextUtils.isEmpty(goodsItemBean.getThreeImageUrl())) {
                    iconPath = goodsItemBean.getThreeImageUrl();
                }
                if (!TextUtils.isEmpty(iconPath)) {
                    // The URL goes through PictureCache.getImageUrl before it is loaded.
                    String caccheFinalUrl = PictureCache.getImageUrl(iconPath);
                    // The placeholder shows until the image arrives. The transforms run in the
                    // order given: center crop first, then corner rounding.
                    RequestManager glide = Glide.with(context);
                    glide.load(caccheFinalUrl)
                            .placeholder(R.drawable.no_goodimage)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundCornerTransform(context, roundCornerRadius)).into(holder1.goodsImageView);

                } else {
                    holder1.goodsImageView.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                holder1.goodsImageView.setVisibility(View.GONE);
            }
            // A new listener is set on each bind. At click time it asks getPosition for the
            // holder's position rather than using the position captured at bind. It reports the
            // click only when a listener is set and RepeatClickGuard.isRepeat returns false.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && !RepeatClickGuard.isRepeat()) {
                        itemClickListener.onItemClick(v, getPosition(holder1), goodsItemBean);
                    }
                }
            });
            // GONE removes the price line from the layout when prices are hidden.
            int visibility;
            if (showPrice) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            holder1.priceTextView.setVisibility(visibility);
        }
    }

    /**
     * Left empty: rows report clicks only to the ItemClickListener set through
     * setItemClickListener.
     */
    @Override
    public void setOnItemClickListener(OnItemPositionClickListener listener) {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, GoodsItemBean goodsItem);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    class MyViewHolder extends BaseRecyclerAdapter<GoodsItemBean>.HeaderFooterViewHolder {
        @Bind(R.id.goodsimage)
        ImageView goodsImageView;

        @Bind(R.id.name)
        TextView nameTextView;

        @Bind(R.id.packingQuantity)
        TextView quatyTextView;

        @Bind(R.id.salesGuidancePrice)
        TextView priceTextView;

        @Bind(R.id.selected_sign)
        ImageView selectedSign;

        @Bind(R.id.iv_top)
        ImageView ivTop;

        @Bind(R.id.tv_quantity_tag)
        TextView tvQuantityTag;

        @Bind(R.id.bar_code_tv)
        TextView barCodeTv;
        View rootView;

        public MyViewHolder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, v);
        }
    }
}
