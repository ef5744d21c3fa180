/*
 * Binds stock items into selectable rows with an optional picture, a name, a packing line and a
 * stock line. Colors are resolved once in the constructor, and a SharedPreferences flag read there
 * decides for the adapter's lifetime whether pictures show. Tapping a row only forwards its bean
 * to OnStockClickListener. The radio icon follows selectedId, which the owner updates through
 * setSelectedId, and that call rebinds every row. The stock color reflects the sign, the enabled
 * status and an optional stock-warning threshold, compared in bulk units when a bulk unit exists.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.math.BigDecimal;

import me.kingnew.zz.R;

/** 选择商品（调拨单选择库存商品） */
public class StockSelectAdapter extends BaseRecyclerAdapter<AllStockBean> {
    private static final String PREFS_NAME = "basic_pref";
    /**
     * Read from "isHided" in the constructor. When true, convert shows the picture; when false, it
     * hides the image view.
     */
    private boolean hideImages = true;
    private Context context;
    /**
     * Compared with the bean's item id as a string; null or empty means no row is marked.
     */
    private String selectedId;
    /**
     * Taken from an integer resource and passed to RoundCornerTransform for every loaded picture.
     */
    private int cornerRadius;
    private int normalTextColor;
    private int grayTextColor;
    private int themeColor;
    private int themeDisabledColor;
    private int orangeColor;
    private int orangeDisabledColor;
    private int greenColor;
    private OnStockClickListener listener;

    public StockSelectAdapter(Context context) {
        // Uses mode 0.
        this(context, 0);
    }

    private int mode = 0;
    public StockSelectAdapter(Context context, int mode) {
        this.context = context;
        Resources resources = context.getResources();

        cornerRadius = this.context.getResources()
                .getInteger(R.integer.round_corner_dp);

        normalTextColor = resources.getColor(R.color.list_text_normal_color);
        grayTextColor = resources.getColor(R.color.list_text_gray_color);
        themeColor = resources.getColor(R.color.the_theme_color);
        themeDisabledColor = resources.getColor(R.color.the_theme_color_dis);

        orangeColor = resources.getColor(R.color.text_color_orange);
        orangeDisabledColor = resources.getColor(R.color.text_color_orange_dis);

        greenColor = resources.getColor(R.color.home_green);

        // Read only here, so a later change to the preference does not reach an existing adapter.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("basic_pref", Context
                .MODE_PRIVATE);
        hideImages = sharedPreferences.getBoolean("isHided", true);

        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_stock_transfer_select_item, parent, false);

        return new StockSelectHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, AllStockBean bean) {
        if (viewHolder instanceof StockSelectHolder) {
            final AllStockBean finalBean = bean;
            StockSelectHolder holder = (StockSelectHolder) viewHolder;
            if (hideImages) {
                holder.goodsImage.setVisibility(View.VISIBLE);
                // Takes the first non-empty URL of the first, second and third image; if all are
                // empty, the placeholder is set directly and no load starts.
                String url = "";
                if (!TextUtils.isEmpty(bean.getOneImageUrl())) {
                    url = bean.getOneImageUrl();
                } else {
                    if (!TextUtils.isEmpty(bean.getTwoImageUrl())) {
                        url = bean.getTwoImageUrl();
                    } else {
                        url = bean.getThreeImageUrl();
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    // Glide center-crops first, then rounds the corners, and shows the placeholder
                    // while loading.
                    com.bumptech.glide.Glide.with(context)
                            .load(PictureCache.getImageUrl(url))
                            .placeholder(R.drawable.no_goodimage)
                            .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                                    new RoundCornerTransform(context, cornerRadius)})
                            .into(holder.goodsImage);
                } else {
                    holder.goodsImage.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                holder.goodsImage.setVisibility(View.GONE);
            }

            // The icon is reset on every bind because holders are reused; only the row whose item
            // id string equals selectedId shows the selected icon.
            if (! TextUtils.isEmpty(selectedId) && selectedId.equals(bean.getItemId() + "")) {
                holder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            } else {
                holder.selectedIcon.setImageResource(R.drawable.ic_radio_nor1);
            }

            // Status 1 rows get full colors and the warning check; any other status gets the gray
            // and disabled variants.
            if (bean.getStatus() == 1) {
                BigDecimal repertoryQuantity = new BigDecimal(bean.getRepertoryQuantity());
                // Negative stock shows green and other stock orange, before the warning check may
                // override it.
                if (repertoryQuantity.doubleValue() < 0) {
                    holder.repertoryText.setTextColor(greenColor);
                } else {
                    holder.repertoryText.setTextColor(orangeColor);
                }

                if (!NumberFormatUtil.isEmpty(bean.getStockWarning())) {
                    BigDecimal stockWarning = new BigDecimal(bean.getStockWarning());
                    double q = repertoryQuantity.doubleValue();
                    // With a bulk unit and bulk quantity, stock is compared in bulk units: 25 in
                    // stock with bulk quantity 12 gives 25/12 rounded up at four places, 2.0834. A
                    // non-numeric or zero bulk quantity divides by 1.
                    if (!TextUtils.isEmpty(bean.getBulkUnit()) && !TextUtils.isEmpty(bean.getBulkQuantity())) {
                        BigDecimal bulkQuantity = NumberFormatUtil.isNumeric
                                ((CharSequence) bean.getBulkQuantity()) ? new BigDecimal(bean.getBulkQuantity()) : new BigDecimal(1);

                        if (bulkQuantity.doubleValue() == 0) {
                            bulkQuantity = new BigDecimal(1);
                        }
                        BigDecimal bulkRepertory = repertoryQuantity.divide(bulkQuantity, 4, BigDecimal.ROUND_UP);
                        q = bulkRepertory.doubleValue();
                    }

                    // Only a positive warning marks low stock with the theme color: warning 3
                    // against 2.0834 qualifies, and warning 0 never does.
                    if (stockWarning.doubleValue() > 0 && stockWarning.doubleValue() >= q) {
                        holder.repertoryText.setTextColor(themeColor);
                    }
                }

                holder.nameText.setTextColor(normalTextColor);
                holder.packingText.setTextColor(normalTextColor);

            } else {
                holder.nameText.setTextColor(grayTextColor);
                // Disabled rows skip the warning check and only look at the sign of the stock.
                double r = NumberFormatUtil.toDouble(bean.getRepertoryQuantity());
                if (r < 0) {
                    holder.repertoryText.setTextColor(themeDisabledColor);
                } else {
                    holder.repertoryText.setTextColor(orangeDisabledColor);
                }
                holder.packingText.setTextColor(grayTextColor);
            }
            holder.nameText.setText(bean.getName());

            SpannableStringBuilder b = new SpannableStringBuilder();
            // Without packing data the line reads "型号: " plus the primary unit. Otherwise it reads
            // like "规格: 10 A/P", followed by the separator and "12 P/B" when a bulk unit is set.
            if (GoodsItemHelper.isEitherEmpty(bean.getPackingQuantity(), bean.getAccessoryUnit())) {
                b.append("型号: ")
                        .append(bean.getPrimaryUnit());
            } else {
                String packingQuantity = NumberFormatUtil.formatQuantity(bean.getPackingQuantity());
                b.append("规格: ")
                        .append(packingQuantity)
                        .append(" ")
                        .append(bean.getAccessoryUnit())
                        .append("/").append(bean.getPrimaryUnit());

                if (!TextUtils.isEmpty(bean.getBulkUnit())) {
                    b.append(" ")
                            .append(NumberFormatUtil.getSeparator())
                            .append(" ")
                            .append(bean.getBulkQuantity())
                            .append(" ")
                            .append(bean.getPrimaryUnit())
                            .append("/")
                            .append(bean.getBulkUnit());
                }
            }

            holder.packingText.setText(b);

            StringBuilder stringBuilder = new StringBuilder();

            // An accessory unit of "" prints the raw quantity with no unit.
            if (bean.getAccessoryUnit().equals("")) {
                stringBuilder.append("库存: ");
                stringBuilder.append(NumberFormatUtil.formatQuantity(bean.getRepertoryQuantity()));
            } else {
                // The stored bulk breakdown is used unless it is empty or the text "0".
                if (!TextUtils.isEmpty(bean.getBulkRepertory()) && !"0".equals(bean.getBulkRepertory())) {
                    BigDecimal bulkRepertory = new BigDecimal(bean.getBulkRepertory());
                    BigDecimal primaryRepertory = new BigDecimal(bean.getPrimaryRepertory());

                    // Only the bulk part's sign is printed, once, and both parts appear as
                    // absolute values: bulk "-2" with primary "-3" reads "库存: -2 B 3 P". A zero
                    // primary part is left off.
                    String signPrefix = "";
                    if (bulkRepertory.doubleValue() < 0) {
                        signPrefix = "-";
                    }

                    stringBuilder.append("库存: ");
                    stringBuilder.append(signPrefix);
                    stringBuilder.append(NumberFormatUtil.formatQuantity(Math.abs(bulkRepertory.doubleValue())));
                    stringBuilder.append(" ");
                    stringBuilder.append(bean.getBulkUnit());

                    if (primaryRepertory.doubleValue() != 0) {
                        stringBuilder.append(" ");
                        stringBuilder.append(NumberFormatUtil.formatQuantity(Math.abs(primaryRepertory.doubleValue())));
                        stringBuilder.append(" ");
                        stringBuilder.append(bean.getPrimaryUnit());
                    }
                } else {
                    // Without a bulk breakdown, the total quantity is printed in primary units.
                    stringBuilder.append("库存: ");
                    stringBuilder.append(NumberFormatUtil.formatQuantity(bean.getRepertoryQuantity()));
                    stringBuilder.append(" ");
                    stringBuilder.append(bean.getPrimaryUnit());
                }
            }

            holder.repertoryText.setText(stringBuilder);

            // The click captures this row's bean; the radio icon changes only after the owner
            // calls setSelectedId.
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

    /**
     * notifyDataSetChanged rebinds every row, so both the previously selected row and the newly
     * selected one redraw their icons.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept; null stops callbacks.
     */
    public void setOnItemClickListener(OnStockClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    class StockSelectHolder extends HeaderFooterViewHolder {

        private RelativeLayout rowLayout;
        private ImageView goodsImage;
        private TextView nameText;
        private TextView packingText;
        private TextView repertoryText;
        private ImageView selectedIcon;

        public StockSelectHolder(View itemView) {
            super(itemView);

            rowLayout = (RelativeLayout) itemView.findViewById(R.id.item_view_ll);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_item_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            packingText = (TextView) itemView.findViewById(R.id.packing_quantity_tv);
            repertoryText = (TextView) itemView.findViewById(R.id.repertory_quantity_tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.is_selected_iv);
        }
    }

    public interface OnStockClickListener {
        void onItemClick(AllStockBean stockBean);
    }
}
