/*
 * Renders a ranked list of goods, each row with an image, a name with unit details, and four
 * figures: sales amount, profit, popularity and sales volume. The constructor reads two colors and
 * a corner radius from resources once. convert builds each figure's text, resets all four to gray
 * and normal weight, then recolors and bolds the one chosen by sortType. setSortType changes that
 * choice and redraws every row.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.GoodsRankListBean;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class GoodsRankListAdapter extends BaseRecyclerAdapter<GoodsRankListBean.ItemArrayBean> {

    private Context context;
    
    private int grayColor;
    
    private int themeColor;
    
    private int cornerRadius;
    
    public GoodsRankListAdapter(Context context) {
        this.context = context;
        
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        grayColor = context.getResources().getColor(R.color.gray_textcolor_66);
        
        cornerRadius = this.context.getResources().getInteger(R.integer.round_corner_dp);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_goodsrankliststyle, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final GoodsRankListBean.ItemArrayBean bean) {
        // A null item returns early, so a reused holder keeps its previous content.
        if (bean == null) {
            return;
        }
        MyHolder viewHolder = (MyHolder) holder;
        
        SpannableStringBuilder name = new SpannableStringBuilder();
        SpannableStringBuilder salesAmount = new SpannableStringBuilder();
        SpannableStringBuilder profits = new SpannableStringBuilder();
        SpannableStringBuilder popularity = new SpannableStringBuilder();
        SpannableStringBuilder salesVolume = new SpannableStringBuilder();
        
        // With an image URL, Glide center-crops and then rounds the corners, showing the
        // placeholder while the image loads. Without one, the placeholder drawable is set
        // directly.
        if (!TextUtils.isEmpty(bean.getImgUrl())){
            Glide.with(context).load(PictureCache.getImageUrl(bean.getImgUrl())).placeholder(R.drawable.no_goodimage)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new RoundCornerTransform(context, cornerRadius)})
                    .into(viewHolder.goodsPigIv);
            
        }else {
            viewHolder.goodsPigIv.setImageResource(R.drawable.no_goodimage);
        }
        
        name.append(bean.getItemName());
        // If the packing quantity or accessory unit is empty, only the primary unit is added, e.g.
        // (bag). Otherwise the pack ratio is added, e.g. quantity 10, accessory kg and primary bag
        // give (10 kg/bag). When a bulk unit exists, the separator, bulk quantity and primary/bulk
        // units go inside the same brackets, e.g. 20 and box give (10 kg/bag sep 20 bag/box).
        if (GoodsItemHelper.isEitherEmpty(bean.getPackingQuantity(), bean.getAccessoryUnit())){
            if (!TextUtils.isEmpty(bean.getPrimaryUnit())){
                name.append("(").append(bean.getPrimaryUnit()).append(")");
            }
        }else {
            name.append("(")
                    .append(bean.getPackingQuantity())
                    .append(" ")
                    .append(bean.getAccessoryUnit())
                    .append("/")
                    .append(bean.getPrimaryUnit());

            if (!TextUtils.isEmpty(bean.getBulkUnit())) {
                name.append(" ").append(NumberFormatUtil.getSeparator()).append(" ").append(bean.getBulkQuantity()).append(" ").
                        append(bean.getPrimaryUnit()).append("/").append(bean.getBulkUnit());
            }

            name.append(")");
        }

        salesAmount.append("销售额：").append(NumberFormatUtil.formatAmount(bean.getSaleAmount())).append(" 元");
        
        profits.append("利润：").append(NumberFormatUtil.formatAmount(bean.getSaleProfit())).append(" 元");
        
        popularity.append("人气：").append(String.valueOf(bean.getPopularity())).append(" 次");
        
        salesVolume.append("销量：");
        // Volume is shown in bulk units when a bulk unit exists and the bulk repertory is not the
        // string 0, adding the primary remainder when that is not 0, e.g. 3 box + 5 bag. Otherwise
        // the plain quantity in primary units is shown, e.g. 35 bag. These are string compares, so
        // 0.0 counts as non-zero.
        if (!TextUtils.isEmpty(bean.getBulkUnit()) && !"0".equals(bean.getBulkRepertory())) {
            salesVolume.append(NumberFormatUtil.formatQuantity(bean.getBulkRepertory())).append(" ").append(bean.getBulkUnit());
            if (!"0".equals(bean.getPrimaryRepertory())) {
                salesVolume.append(" + ").append(NumberFormatUtil.formatQuantity(bean.getPrimaryRepertory())).append(" ").append(bean.getPrimaryUnit());
            }
        } else {
            salesVolume.append(NumberFormatUtil.formatQuantity(bean.getQuantity())).append(" ").append(bean.getPrimaryUnit());
        }
        
        viewHolder.goodsNameTv.setText(name);
        viewHolder.salesAmountTv.setText(salesAmount);
        viewHolder.profitsTv.setText(profits);
        viewHolder.popularityTv.setText(popularity);
        viewHolder.salesVolumeTv.setText(salesVolume);

        // All four figures are reset to gray and normal weight first, because a reused holder may
        // still carry the highlight from an earlier bind.
        viewHolder.salesAmountTv.setTextColor(grayColor);
        viewHolder.profitsTv.setTextColor(grayColor);
        viewHolder.popularityTv.setTextColor(grayColor);
        viewHolder.salesVolumeTv.setTextColor(grayColor);

        viewHolder.salesAmountTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewHolder.profitsTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewHolder.popularityTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewHolder.salesVolumeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        
        TextView textView = null;
        // Sort types 0 to 3 pick sales amount, profit, popularity or volume; any other value
        // leaves all four unhighlighted.
        switch (sortType) {
            case 0:
                textView = viewHolder.salesAmountTv;
                break;
            case 1:
                textView = viewHolder.profitsTv;
                break;
            case 2:
                textView = viewHolder.popularityTv;
                break;
            case 3:
                textView = viewHolder.salesVolumeTv;
                break;
        }
        
        if (textView != null) {
            textView.setTextColor(themeColor);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }
    
    /**
     * Index of the highlighted figure, read by convert; it starts at 0, which selects sales
     * amount.
     */
    private int sortType = 0;
    
    public void setSortType(int type) {
        sortType = type;
        // Rebinds every row so the highlight moves at once; setting the field alone would only
        // affect rows bound later.
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.goods_pig_iv)
        ImageView goodsPigIv;
        @Bind(R.id.goods_name_tv)
        TextView goodsNameTv;
        @Bind(R.id.sales_amount_tv)
        TextView salesAmountTv;
        @Bind(R.id.profits_tv)
        TextView profitsTv;
        @Bind(R.id.popularity_tv)
        TextView popularityTv;
        @Bind(R.id.sales_volume_tv)
        TextView salesVolumeTv;

        public MyHolder(View view){
            super(view);
            // Fills the six annotated fields from view before convert reads them.
            ButterKnife.bind(this,view);
        }
    }
}
