/*
 * Renders points-history rows: it inflates adapter_points_detail into a MyViewHolder and fills it
 * from a PointsDetailListBean.ListBean. The status decides the styling: status 0 marks a revoked
 * entry, which shows the revoked image, greys every text and hides the remaining-points line.
 * Other statuses use the normal colours. The type code chooses a label and an amount colour, and
 * revoked rows override that colour with grey. The four colours are resolved once in the
 * constructor and reused for every row.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.PointsDetailListBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

public class PointsDetailAdapter extends BaseRecyclerAdapter<PointsDetailListBean.ListBean> {

    private int themeColor; // 主题色
    private int darkTextColor;// 深色文字颜色
    private int grayTextColor;// 灰色文字颜色
    /**
     * Used for every text on revoked rows.
     */
    private int commonGrayColor;

    private Context context;

    public PointsDetailAdapter(Context context) {
        super();
        this.context = context;
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        darkTextColor = context.getResources().getColor(R.color.textcolor_333);
        grayTextColor = context.getResources().getColor(R.color.textcolor_gray);
        commonGrayColor = context.getResources().getColor(R.color.common_gray_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_points_detail, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, PointsDetailListBean.ListBean bean) {
        // A null bean leaves the holder as it was, so a recycled row keeps the previous entry's
        // content.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            if (bean != null) {
                myHolder.dateTv.setText(DateFormats.formatDate(bean.getCreateDate()));// 创建时间
                // 本次剩余积分
                myHolder.pointsRemainTv.setText("本次剩余：" + bean.getRemainPointThisTime() + " 分");

                // 交易是否有效
                if (bean.getStatus() == 0) {// 已撤销
                    // The amount colour set here is overwritten at the end of convert by the same
                    // grey, since the final choice is made there.
                    myHolder.revokedIv.setVisibility(View.VISIBLE);
                    myHolder.pointsTypeTv.setTextColor(commonGrayColor);
                    myHolder.pointsRemainTv.setTextColor(commonGrayColor);
                    myHolder.dateTv.setTextColor(commonGrayColor);
                    myHolder.pointsAmountTv.setTextColor(commonGrayColor);
                } else {// 正常
                    // This branch does not set pointsAmountTv's colour; the end of convert sets it
                    // from the type for non-revoked rows.
                    myHolder.revokedIv.setVisibility(View.GONE);
                    myHolder.pointsTypeTv.setTextColor(darkTextColor);
                    myHolder.pointsRemainTv.setTextColor(grayTextColor);
                    myHolder.dateTv.setTextColor(grayTextColor);
                }

                // 已撤销时隐藏本次剩余积分
                myHolder.pointsRemainTv.setVisibility(View.VISIBLE);
                // The net result is that the remaining-points line is hidden only for status 0.
                if (bean.getStatus() == 0) {// 已撤销
                    myHolder.pointsRemainTv.setVisibility(View.GONE);
                } else {// 未撤销
                    myHolder.pointsRemainTv.setVisibility(View.VISIBLE);
                }

                String typeText = "";// 积分类型
                String amountText = "";
                int pointsTypeColor = 0;
                // A positive amount gets a leading plus. A negative amount keeps the minus sign
                // from its own string form, and zero gets no sign.
                amountText = bean.getPointAmount() > 0 ? "+" : "";
                amountText += (bean.getPointAmount() + " 分");
                // Types 1 and 2 use the dark text colour and types 3 and 4 use the theme colour;
                // the chosen colour applies only to the amount text.
                switch (bean.getType()) {
                    case 1:
                        typeText = "销售";
                        pointsTypeColor = darkTextColor;
                        break;
                    case 2:
                        typeText = "增加积分";
                        pointsTypeColor = darkTextColor;
                        break;
                    case 3:
                        typeText = "兑换积分";
                        pointsTypeColor = themeColor;
                        break;
                    case 4:
                        typeText = "销售退货";
                        pointsTypeColor = themeColor;
                        break;
                    // Unknown types show "其他" as the type text and keep the amount.
                    default: // 其他
                        typeText = "其他";
                        pointsTypeColor = darkTextColor;
                        break;
                }

                // 交易类型
                myHolder.pointsTypeTv.setText(typeText);
                // 金额
                myHolder.pointsAmountTv.setText(amountText);
                // 金额文字颜色
                int amountTextColor = bean.getStatus() == 0 ? commonGrayColor: pointsTypeColor;
                // Status 0 always wins, so a revoked exchange (type 3) shows grey rather than the
                // theme colour.
                myHolder.pointsAmountTv.setTextColor(amountTextColor);
            }
        }
    }

    /**
     * Package-private holder whose fields are filled by the generated
     * PointsDetailAdapter$MyViewHolder$$ViewBinder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.points_type_tv)
        TextView pointsTypeTv;// 积分类型tv
        @Bind(R.id.points_amount_tv)
        TextView pointsAmountTv;// 积分变化数
        @Bind(R.id.points_remain_tv)
        TextView pointsRemainTv;// 积分剩余量
        @Bind(R.id.date_tv)
        TextView dateTv;// 日期tv
        @Bind(R.id.revoked_iv)
        ImageView revokedIv;// 交易是否撤销

        /**
         * ButterKnife.bind fills the five annotated fields from the inflated row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
