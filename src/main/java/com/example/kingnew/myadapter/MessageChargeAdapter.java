/*
 * Shows SMS top-up packages as cards in which exactly one is marked as chosen. The choice lives in
 * each bean's selected flag. selectedBean is only a cached pointer that binding fills in, so it
 * refers to a chosen bean only after such a row has been bound. Tapping a card whose quantity
 * differs from the current choice moves the flag, redraws the list and reports the position and
 * bean to the onItemClickListener inherited from the base adapter. getSelectedBean hands the
 * current choice to the caller.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.text.DecimalFormat;

import me.kingnew.zz.R;

public class MessageChargeAdapter extends BaseRecyclerAdapter<MessageChargeBean> {

    private MessageChargeBean selectedBean;//当前选中的
    /**
     * The pattern always gives two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_charge, parent, false);
        return new MessageChargeHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final MessageChargeBean bean) {

        if (holder instanceof MessageChargeHolder) {
            MessageChargeHolder myHolder = (MessageChargeHolder) holder;

            // For example, price 10 and quantity 500 show "售价 10.00元" and "500条短信".
            myHolder.priceText.setText("售价 " + priceFormat.format(bean.getPrice()) + "元");
            myHolder.countText.setText(bean.getQuantity() + "条短信");

            // Binding a flagged bean overwrites the cache. If several beans were flagged, the last
            // one bound wins.
            if (bean.isSelected()) {
                selectedBean = bean;
                myHolder.contentLayout.setBackgroundResource(R.drawable.btn_shape_red);
                myHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.contentLayout.setBackgroundResource(R.drawable.btn_shape_red_disable);
                myHolder.selectedIcon.setVisibility(View.GONE);
            }

            myHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Packages are told apart by quantity, not by identity. Tapping the chosen
                    // card, or one with the same quantity, does nothing. selectedBean is
                    // dereferenced here, so a flagged bean must already have been bound.
                    if (selectedBean.getQuantity() != bean.getQuantity()) {
                        // The old flag is cleared before the new one is set, so a single flag
                        // stays set.
                        selectedBean.setIsSelected(false);
                        bean.setIsSelected(true);

                        selectedBean = bean;

                        // The old and the new cards both need repainting.
                        notifyDataSetChanged();

                        // The listener comes from the base adapter and is optional.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemPositionClick(position, bean);
                        }
                    }
                }
            });

            // Text and spacer are hidden together so that an empty sub-message leaves no gap. Both
            // branches set both views because holders are recycled.
            if (TextUtils.isEmpty(bean.getSubMessage())) {
                myHolder.subMessageText.setVisibility(View.GONE);
                myHolder.messageSpace.setVisibility(View.GONE);
            } else {
                myHolder.subMessageText.setVisibility(View.VISIBLE);
                myHolder.messageSpace.setVisibility(View.VISIBLE);
                //副标题
                myHolder.subMessageText.setText(bean.getSubMessage());
                // Colors depend only on position, not on the selection. Row 0 gets white text on
                // the theme color, and other rows get secondary text on the dimmed theme color.
                int textColor = position==0?R.color.white:R.color.sub_textcolor;
                int res = position==0?R.color.the_theme_color:R.color.the_theme_color_dis;
                myHolder.subMessageText.setBackgroundResource(res);
                // setTextColor needs a resolved color, while setBackgroundResource takes the
                // resource id directly, so only the text color goes through getColor.
                myHolder.subMessageText.setTextColor(myHolder.subMessageText.getContext().getResources().getColor(textColor));

            }

        }
    }

    /**
     * Returns null until a flagged bean has been bound.
     */
    public MessageChargeBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * 自定义itemViewHolder
     */
    class MessageChargeHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView priceText, countText;
        private ImageView selectedIcon;
        private TextView subMessageText;
        private Space messageSpace;

        public MessageChargeHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            countText = (TextView) itemView.findViewById(R.id.count_tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.is_selected_iv);
            subMessageText = (TextView) itemView.findViewById(R.id.sub_msg_tv);
            messageSpace = (Space) itemView.findViewById(R.id.msg_charge_space);
        }
    }

}
