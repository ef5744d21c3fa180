/*
 * Renders notification rows in a RecyclerView: onCreateItemViewHolder inflates a row into a
 * MyViewHolder, and convert fills it from a NewMsgListBean. convert first hides the optional
 * parts, then switches on the order type to pick the icon, action text and which parts to show.
 * After that it sets the title, dates, highlighted amount and unread dot. Unread rows add their
 * notification id to a lazily created set that callers can read or shrink. Taps on the row's
 * buttons go to a single OnMessageActionListener set from outside.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.NewMsgListBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.HashSet;
import java.util.Set;

import me.kingnew.zz.R;

/**
 * 新的消息列表的适配器
 */
public class NewMessageListAdapter extends BaseRecyclerAdapter<NewMsgListBean> {

    // 未读消息的id集合
    private Set<Long> messageIds;
    //主题色
    private int themeColor;
    private Context context;
    /**
     * 每消息控制类
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.pay_and_rev_iv)
        ImageView payAndRevIv;
        /**
         * Despite the id item_icon_iv, convert uses this view as the unread marker, shown or
         * hidden by the bean's read flag.
         */
        @Bind(R.id.item_icon_iv)
        ImageView redPointIv;
        @Bind(R.id.tip_tv)
        TextView tipTv;
        @Bind(R.id.tip_date_tv)
        TextView tipDateTv;
        @Bind(R.id.delete_tv)
        TextView deleteTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.content_date_tv)
        TextView contentDateTv;
        @Bind(R.id.whole_ll)
        RelativeLayout wholeLl;
        @Bind(R.id.contacts_tv)
        TextView contactsTv;
        @Bind(R.id.account_detail_tv)
        TextView accountDetailTv;
        @Bind(R.id.contact_detail_ll)
        LinearLayout contactDetailLl;
        @Bind(R.id.bottom_divider)
        View bottomDivider;
        @Bind(R.id.btn_stock_warning_goods_detail)
        TextView btnStockWarningGoodsDetail;

        /**
         * ButterKnife.bind fills the annotated fields from itemView through the generated
         * ViewBinder for this class.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The theme colour is resolved once here, so convert can reuse it for every amount highlight
     * instead of looking it up per row.
     */
    public NewMessageListAdapter(Context context) {
        this.context = context;
        // 获取主题色
        themeColor = context.getResources().getColor(R.color.the_theme_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_msg_list_item,
                parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final NewMsgListBean bean) {
        // Holders of any other type are left untouched.
        if (holder instanceof MyViewHolder) {
            // Holders are recycled, so every optional view a case may show is hidden again first;
            // without this a row bound after a stock-warning row would keep its button and
            // divider.
            final MyViewHolder myVH = (MyViewHolder) holder;
            // 默认状态下隐藏子布局和布局其他内容.
            myVH.contactsTv.setVisibility(View.GONE);
            myVH.contentDateTv.setVisibility(View.GONE);
            myVH.bottomDivider.setVisibility(View.GONE);
            myVH.contactDetailLl.setVisibility(View.GONE);
            myVH.btnStockWarningGoodsDetail.setVisibility(View.GONE);
            /**
             * 根据消息类型做出不同处理
             */
            switch (bean.getOrderType()) {
                // Stock warning shows the detail block, the goods button and the divider, but
                // leaves contactsTv and the credit-date line hidden.
                case -1://库存预警
                    //设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_message_stock);
                    myVH.contactDetailLl.setVisibility(View.VISIBLE);
                    //显示按钮
                    myVH.btnStockWarningGoodsDetail.setVisibility(View.VISIBLE);
                    //设置文字
                    myVH.accountDetailTv.setText("查看库存预警商品");
                    //显示分割线
                    myVH.bottomDivider.setVisibility(View.VISIBLE);
                    break;
                // Payment and receipt (case 1) differ only in icon and contacts text; both make
                // contentDateTv visible, which later decides that the credit date gets filled.
                case 0://付款
                    // 设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_msg_payment);
                    // 设置文字
                    myVH.contactsTv.setText("供应商往来");
                    myVH.accountDetailTv.setText("本单详情");
                    // 显示子布局
                    myVH.contactsTv.setVisibility(View.VISIBLE);
                    myVH.bottomDivider.setVisibility(View.VISIBLE);

                    myVH.contactDetailLl.setVisibility(View.VISIBLE);
                    // 显示具体业务时间
                    myVH.contentDateTv.setVisibility(View.VISIBLE);
                    break;
                case 1://收款
                    // 设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_msg_receipts);
                    // 设置文字
                    myVH.contactsTv.setText("客户往来");
                    myVH.accountDetailTv.setText("本单详情");
                    // 显示子布局
                    myVH.contactsTv.setVisibility(View.VISIBLE);
                    myVH.bottomDivider.setVisibility(View.VISIBLE);
                    myVH.contactDetailLl.setVisibility(View.VISIBLE);
                    // 显示具体业务时间
                    myVH.contentDateTv.setVisibility(View.VISIBLE);
                    break;
                // Member messages set only the icon, so every optional part stays hidden from the
                // reset above.
                case 2://会员
                    // 设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_msg_vip);
                    break;
                // Types 3 to 7 fall through to one shared branch: the same icon and the "单据详情"
                // action text.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // 设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_msg_revert);
                    // 显示子布局
                    myVH.accountDetailTv.setText("单据详情");
                    myVH.contactDetailLl.setVisibility(View.VISIBLE);
                    break;
                // Types 10 and 11 share the default icon and differ only in the action text.
                case 10:
                    // 设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_message_default);
                    // 显示子布局
                    myVH.accountDetailTv.setText("查看详情");
                    myVH.contactDetailLl.setVisibility(View.VISIBLE);
                    break;
                case 11: //短信充值消息
                    // 设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_message_default);
                    // 显示子布局
                    myVH.accountDetailTv.setText("短信充值");
                    myVH.contactDetailLl.setVisibility(View.VISIBLE);
                    break;
                // Any type not listed, such as 8, 9 or 12, gets the default icon and no optional
                // parts.
                default:// 默认
                    // 设置ico
                    myVH.payAndRevIv.setImageResource(R.drawable.ic_message_default);
                    break;
            }

            // 显示标题
            myVH.tipTv.setText(bean.getNotificationName());
            // 显示消息通知时间
            myVH.tipDateTv.setText(DateFormats.formatDate(bean.getNotifyDate()));
            // 具体说明中时间设置、
            if (myVH.contentDateTv.getVisibility() == View.VISIBLE) {
                // Visibility was set only by cases 0 and 1, so this check limits the credit-date
                // line to payment and receipt rows.
                myVH.contentDateTv.setText("赊账时间: " + DateFormats.formatDate(bean.getOrderDate()));
            }

            // 具体说明中内容设置
            // 获客户或供应商的完整消息
            String message = bean.getMessage();
            // 获得需高亮显示的金额
            String amount = bean.getAmount();
            SpannableString span = new SpannableString(message);
            // Only the first occurrence of the amount is coloured. For message "收到货款 120.00 元" and
            // amount "120.00", start is 5 and end is 11, so characters 5 to 10 get the theme
            // colour. If the amount is not found, start is -1 and no span is added.
            int start = message.indexOf(amount);
            int end = start + amount.length();
            if (start != -1) {
                span.setSpan(new ForegroundColorSpan(themeColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            myVH.contentTv.setText(span);
            // LinkMovementMethod makes the TextView pass touches to any clickable spans in its
            // text.
            myVH.contentTv.setMovementMethod(LinkMovementMethod.getInstance());

            //是否显示红点
            if (bean.getIsRead() == 1) {
                myVH.redPointIv.setVisibility(View.GONE);
            } else {
                // Ids are collected only as rows are bound, so the set holds unread messages that
                // have been shown. A row bound again adds nothing new because the set drops
                // duplicates.
                myVH.redPointIv.setVisibility(View.VISIBLE);
                // 添加未读的消息id
                addMessageId(bean.getNotificationId());
            }

            // The delete button is re-shown on every bind, whatever the message type.
            myVH.deleteTv.setVisibility(View.VISIBLE);
            // Each handler captures the bean and position from this bind. The listener field is
            // read at click time, so a listener set after binding still receives taps, and with no
            // listener a tap does nothing.
            myVH.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(bean, position);
                    }
                }
            });

            // Only types 0 and 1 make contactsTv visible, so in practice only those rows can send
            // this callback.
            myVH.contactsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContactsClick(bean, position);
                    }
                }
            });

            // accountDetailTv lives in the row even when its enclosing detail block is hidden; its
            // text is set only by the cases that show the block.
            myVH.accountDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAccountDetailClick(bean, position);
                    }
                }
            });

            // The button is visible only for type -1, so this callback comes from stock-warning
            // rows.
            myVH.btnStockWarningGoodsDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStockWarningDetailClick(bean, position);
                    }
                }
            });
        }
    }

    /**
     * Null until setOnMessageActionListener is called; every click handler checks it before
     * calling.
     */
    private OnMessageActionListener listener;

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the bound bean and its position as captured at bind time.
     */
    public interface OnMessageActionListener {
        void onDeleteClick(NewMsgListBean bean, int position);
        void onContactsClick(NewMsgListBean bean, int position);
        void onAccountDetailClick(NewMsgListBean bean, int position);
        void onStockWarningDetailClick(NewMsgListBean bean, int position);
    }

    /**
     * Returns the live set itself, or null if no unread row has been bound yet.
     */
    public Set<Long> getMessageIds() {
        return messageIds;
    }

    /**
     * Creates the set on first use; adding an id that is already present leaves the set unchanged.
     */
    public void addMessageId(long id) {
        if (messageIds == null) {
            messageIds = new HashSet<>();
        }
        messageIds.add(id);
    }

    /**
     * Does nothing when the set was never created or does not contain the id.
     */
    public void removeMessageId(long id) {
        if (messageIds != null) {
            messageIds.remove(id);
        }
    }



}
