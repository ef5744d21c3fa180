/*
 * Shows presell orders as swipeable rows whose colors and status seal are picked from the order
 * status and deposit, and lets the user open, message or call the customer from a row. convert
 * reads one row's map and wires three click paths. The row click goes to the base adapter's item
 * listener, the message button starts MessageSendActivity, and the call button asks for
 * confirmation and the CALL_PHONE permission before dialing. Header ids and header titles both
 * read "presellDate" from dataList; lastDate and dateHeaderCount are written only by getHeaderId.
 */
package com.example.kingnew.myadapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * List of presell orders, each a map of raw fields, grouped under sticky date headers built from
 * "presellDate". Header ids are counted from the start of the list in getHeaderId.
 */
public class PresellListAdapter extends BaseRecyclerAdapter<Map<String, Object>> implements StickyHeaderAdapter<PresellListAdapter.PresellHeaderViewHolder> {


    /**
     * Colors are resolved once in the constructor so convert can reuse them for every row.
     */
    private int textColor;
    private int themeColor;
    private int listTextGrayColor;//字体灰色
    private int textColor333;//颜色333
    private int yellowDeepColor;
    private int themeColorButton;
    private int grayColor;

    /**
     * Both fields are reset and recomputed inside each getHeaderId call, so a value left from an
     * earlier call is never read.
     */
    private String lastDate;//记录最后一个日期标题栏的时间，判断是否需要生成新的标题栏
    private int dateHeaderCount;//日历标题个数

    private LayoutInflater inflater;

    /**
     * Used to start activities and, in the call dialog, cast to FragmentActivity, so it must be
     * one when the call button is used.
     */
    private Context context;

    public PresellListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        textColor = context.getResources().getColor(R.color.textcolor);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        listTextGrayColor = context.getResources().getColor(R.color.list_text_gray_color);
        textColor333 = context.getResources().getColor(R.color.textcolor_333);
        yellowDeepColor = context.getResources().getColor(R.color.color_yellow_deep);
        // Reads the same color resource as themeColor and is used only as the enabled background
        // of the call button.
        themeColorButton = context.getResources().getColor(R.color.the_theme_color);
        grayColor = context.getResources().getColor(R.color.gray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same item layout, and viewType is not used.
        return new MyViewHolder(inflater.inflate(R.layout.item_presell_list, parent, false));
    }

    /**
     * Binds one order map to a recycled holder. The map must hold a Double under totalAmount,
     * depositAmount and finalAmount and an Integer under orderStatus, because the casts unbox
     * those values directly; a missing key or another number type makes the cast throw. A null
     * item leaves the holder as it was.
     */
    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final Map<String, Object> item) {
        if (item == null) {
            return;
        }
        final MyViewHolder myHolder = (MyViewHolder) holder;
        final String customerName = (String) item.get("customerName");
        String goodsName = (String) item.get("itemsName");
        final double totalAmount = (double) item.get("totalAmount");
        final double downPayment = (double) item.get("depositAmount");
        final double finalPayment = (double) item.get("finalAmount");
        int state = (int) item.get("orderStatus");

        int stateColor = textColor;
        int contentColor = textColor333;
        // Example: orderStatus 1 with depositAmount 50 colors the deposit line with the theme
        // color, the customer name with color 333 and the other lines with textColor. orderStatus
        // 0 turns all of them gray, whatever the deposit.
        int numColor = downPayment > 0 ? themeColor : textColor;
        if (state == 0) {
            contentColor = numColor = stateColor = listTextGrayColor;
        }
        myHolder.downPaymentTv.setTextColor(numColor);
        myHolder.customerNameTv.setTextColor(contentColor);
        myHolder.goodsNameTv.setTextColor(stateColor);
        myHolder.totalAmountTv.setTextColor(stateColor);
        myHolder.finalPaymentTv.setTextColor(stateColor);

        myHolder.customerNameTv.setText(customerName);
        myHolder.goodsNameTv.setText(goodsName);
        // Each amount goes through NumberFormatUtil.formatAmount and gets its own label, for the
        // total, the deposit and the remaining balance, followed by the yuan unit.
        String totalText = "开单总金额: " + NumberFormatUtil.formatAmount(totalAmount) + " 元";
        String downPaymentText = "定金: " + NumberFormatUtil.formatAmount(downPayment) + " 元";
        String finalText = "待收尾款: " + NumberFormatUtil.formatAmount(finalPayment) + " 元";
        myHolder.totalAmountTv.setText(totalText);
        myHolder.downPaymentTv.setText(downPaymentText);
        myHolder.finalPaymentTv.setText(finalText);

        // Visibility is set back to visible first because a recycled holder may still be invisible
        // from an earlier row; only the default branch hides it again.
        myHolder.stateIv.setVisibility(View.VISIBLE);
        // Status 0 shows R.drawable.yichexiao and status 2 shows R.drawable.ic_seal_sold; any
        // other status hides the image.
        switch (state) {
            case 0:
                myHolder.stateIv.setImageResource(R.drawable.yichexiao);
                break;
            default:
                myHolder.stateIv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                myHolder.stateIv.setImageResource(R.drawable.ic_seal_sold);
                break;
        }

        // The listener captures the position and map from this bind. The click is passed on only
        // when the base adapter has an item listener set.
        myHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemPositionClick(position, item);
                }
            }
        });


        // When either ViewUtil.hasLs or ViewUtil.hasAm holds for customerPhone, the message and
        // call buttons are disabled and grayed. The else branch must restore the enabled state and
        // colors, because a recycled holder may still carry the disabled look from another row.
        if (ViewUtil.hasLs((String) item.get("customerPhone")) || ViewUtil.hasAm((String) item.get("customerPhone"))) {
            myHolder.sendMsgTv.setEnabled(false);
            myHolder.callTv.setEnabled(false);
            myHolder.sendMsgTv.setBackgroundColor(grayColor);
            myHolder.callTv.setBackgroundColor(grayColor);
        } else {
            myHolder.sendMsgTv.setEnabled(true);
            myHolder.callTv.setEnabled(true);
            myHolder.sendMsgTv.setBackgroundColor(yellowDeepColor);
            myHolder.callTv.setBackgroundColor(themeColorButton);

        }

        // 发送短信
        myHolder.sendMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-customer list from the map's name, id and phone, with "0" as the
                // third field, and passes it as a Serializable extra with smsType 1. The swipe
                // menu is closed once the activity is started.
                List<CustomerSimpleBean> customerList = new ArrayList<>();
                customerList.add(new CustomerSimpleBean((String) item.get("customerName"), (String) item.get("customerId"), "0", (String) item.get("customerPhone")));
                Intent intent = new Intent(context, MessageSendActivity.class);
                intent.putExtra("smsType", 1);
                intent.putExtra("customerList", (Serializable) customerList);
                context.startActivity(intent);
                myHolder.swipeMenuLl.closeMenu();
            }
        });
        // 拨打电话
        myHolder.callTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing goes through two gates: this confirmation dialog, then the CALL_PHONE
                // permission requested through BaseActivity.requestPermissions. Every outcome,
                // including cancel and denial, closes the swipe menu.
                CommonDialog dialog = new CommonDialog();
                dialog.setTitle("提示");
                dialog.setContent((CharSequence) ("确定拨打：" + item.get("customerPhone")));
                dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int index, int code) {
                        BaseActivity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                Uri uri = Uri.parse("tel:" + item.get("customerPhone"));
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, which is why the permission is obtained first.
                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                context.startActivity(intent);
                                myHolder.swipeMenuLl.closeMenu();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ErrorMessages.showToastOnContext(context, "权限申请失败");
                                myHolder.swipeMenuLl.closeMenu();
                            }
                        });
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int index, int code) {
                        myHolder.swipeMenuLl.closeMenu();
                    }
                });
                // The cast requires the adapter's context to be a FragmentActivity. The dialog is
                // shown through its support fragment manager under CommonDialog.TAG2.
                DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), dialog, CommonDialog.TAG2);
            }
        });
    }

    /**
     * This only delegates. getHeaderId recounts lastDate and dateHeaderCount on every call, so
     * nothing needs resetting here.
     */
    @Override
    public void replaceAll(List<Map<String, Object>> elements) {
        super.replaceAll(elements);
    }

    /**
     * Header creation and binding delegate to the public methods below, which do the work.
     */
    @Override
    public PresellHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindHeaderViewHolder(PresellHeaderViewHolder holder, int position) {
        bindHeaderViewHolder(holder, position);

    }

    /**
     * Ids are counted from the start of the list on every call, so a position gets the same id in
     * any call order. Dates A, A, B, B, A give ids 1, 1, 2, 2, 3. A negative position or an
     * empty list gives -1. Past the end the count for the whole list is returned. A row with a
     * missing date or any exception keeps the id of the row before it.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId = -1;
        if (position < 0) {
            return headerId;
        }
        if (CollectionUtil.isEmpty(dataList)) {
            return headerId;
        }
        // The fields are reset here because they are shared across calls; without this the count
        // would carry on from the previous call's result.
        lastDate = null;
        dateHeaderCount = 0;
        // Clamping lets a position past the end count the whole list instead of throwing from
        // dataList.get.
        int last = Math.min(position, dataList.size() - 1);
        for (int i = 0; i <= last; i++) {
            try {
                Map<String, Object> itemData = dataList.get(i);
                if(itemData == null || !itemData.containsKey("presellDate")){
                    continue;
                }
                // toString lets a date value of any type be compared as text. Two rows share a
                // header only when their texts match exactly.
                String date = itemData.get("presellDate").toString();
                if (!date.equals(lastDate)) {//显示标题栏，生成新的id
                    lastDate = date;
                    dateHeaderCount++;
                }
            } catch (Exception e) {
                // 沿用上一个标题栏的id
            }
        }
        return dateHeaderCount;
    }
    /**
     * Inflates the shared company header layout and wraps it; the holder finds the title TextView
     * by id.
     */
    public PresellListAdapter.PresellHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new PresellListAdapter.PresellHeaderViewHolder(view);
    }

    /**
     * Shows the presellDate of the row at the given position as the header text. A position past
     * the end, or a row without presellDate, leaves the title as it was.
     */
    @SuppressLint("SetTextI18n")
    public void bindHeaderViewHolder(PresellHeaderViewHolder headHolder, int position) {
        if (dataList != null && dataList.size() > position) {
            Map<String, Object> data = dataList.get(position);
            if(data.containsKey("presellDate")){
                headHolder.titleTv.setText(data.get("presellDate") + "");
            }
        }
    }

    // 日历标题viewholder
    static class PresellHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        /**
         * Looks up the title view directly with findViewById rather than through a view binder.
         */
        PresellHeaderViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.customer_name_tv)
        TextView customerNameTv;//客戶名称
        @Bind(R.id.goods_name_tv)
        TextView goodsNameTv;
        @Bind(R.id.total_amount_tv)
        TextView totalAmountTv;//总金额
        @Bind(R.id.down_payment_tv)
        TextView downPaymentTv;
        @Bind(R.id.final_payment_tv)
        TextView finalPaymentTv;
        @Bind(R.id.state_iv)
        ImageView stateIv;
        @Bind(R.id.swipe_menu_ll)
        SwipeMenuLayout swipeMenuLl;
        @Bind(R.id.call_tv)
        TextView callTv;
        @Bind(R.id.send_msg_tv)
        TextView sendMsgTv;
        @Bind(R.id.item_ll)
        ConstraintLayout itemLl;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
