/*
 * Lists coin purse records as string-keyed maps under sticky date headers. convert reads radioNum
 * to choose between a detail layout (type icon, title, amount, time) and a withdrawal layout
 * (time, status, actual, requested and fee amounts, target), showing one and hiding the other
 * inside the same row view. appendData and prependData flatten groups of rows into the base
 * adapter's list. getHeaderId numbers runs of equal date values so the sticky header decoration
 * draws one header per run, and bindHeader writes that run's date into the header. The colours are
 * resolved once in the constructor and shared by all rows.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

/**
 * 零钱 & 提现记录
 */
public class CoinPurseAdapter extends BaseRecyclerAdapter<Map<String, Object>> implements StickyHeaderAdapter {

    /**
     * These colours are resolved once in the constructor and reused for every row. grayColor is
     * applied to the name, amount and time together when a detail row is drawn greyed. themeColor
     * also colours the withdrawal status for the review states.
     */
    private int darkTextColor;
    private Context context;
    private LayoutInflater inflater;
    private int themeColor;
    private int grayTextColor;
    private int grayColor;
    private int blueColor;
    private int blackTextColor;


    /**
     * The sticky header decoration asks for header views here; creation is delegated to
     * createHeaderHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    /**
     * The cast holds because every header holder this adapter hands out comes from
     * createHeaderHolder.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderHolder) holder, position);
    }

    /**
     * The Context is needed for both inflation and colour lookup, and the colours are read here
     * once, not per bind.
     */
    public CoinPurseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        grayColor = context.getResources().getColor(R.color.color_gray_d3);
        grayTextColor = context.getResources().getColor(R.color.textcolor_gray);
        darkTextColor = context.getResources().getColor(R.color.textcolor_333);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        blueColor = context.getResources().getColor(R.color.color_blue_18acf0);
        blackTextColor = context.getResources().getColor(R.color.color_text_black_6);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both record kinds; convert shows either detailLl or withdrawLl
        // and hides the other.
        MyViewHolder myViewHolder = new MyViewHolder(inflater.inflate(R.layout.adapter_withdrawalrecord_item, parent, false));
        return myViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, Map<String, Object> data) {
        // A null row returns early, leaving the recycled holder showing whatever it held before.
        if (data == null)
            return;
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // Every row must have radioNum, since a missing key fails at toString. Only the string "0"
        // selects the detail layout; any other value, such as "1", draws a withdrawal row.
        boolean isDetailRow = data.get("radioNum").toString().equals("0");
        if (isDetailRow) {
            myViewHolder.detailLl.setVisibility(View.VISIBLE);
            myViewHolder.withdrawLl.setVisibility(View.GONE);

            // The icon and colours depend on type. For types 0, 1 and 5 they also depend on
            // status, which those rows must carry because it is read without a presence check.
            if (data.containsKey("type")) {
                switch (data.get("type").toString()) {
                    case "0":
                        // Type 0 draws normally only when status is "1". Any other status shows
                        // the genre4 icon and greys all three texts.
                        if (data.get("status").toString().equals("1")) {
                            myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre3);
                            myViewHolder.typeNameTv.setTextColor(darkTextColor);
                            myViewHolder.typeAmountTv.setTextColor(themeColor);
                            myViewHolder.typeTimeTv.setTextColor(grayTextColor);
                        } else {
                            myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre4);
                            myViewHolder.typeNameTv.setTextColor(grayColor);
                            myViewHolder.typeAmountTv.setTextColor(grayColor);
                            myViewHolder.typeTimeTv.setTextColor(grayColor);
                        }
                        break;
                    case "1":
                        // Type 1 inverts the test: only status "0" is greyed, so status "1" or "2"
                        // draws normally with the genre1 icon.
                        if (data.get("status").toString().equals("0")) {
                            myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre4);
                            myViewHolder.typeNameTv.setTextColor(grayColor);
                            myViewHolder.typeAmountTv.setTextColor(grayColor);
                            myViewHolder.typeTimeTv.setTextColor(grayColor);
                        } else {
                            myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre1);
                            myViewHolder.typeNameTv.setTextColor(darkTextColor);
                            myViewHolder.typeAmountTv.setTextColor(darkTextColor);
                            myViewHolder.typeTimeTv.setTextColor(grayTextColor);
                        }
                        break;
                    // Types 2 and 3 ignore status. They differ only in icon and in the amount
                    // colour, which is dark for 2 and the theme colour for 3.
                    case "2":
                        myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre2);
                        myViewHolder.typeNameTv.setTextColor(darkTextColor);
                        myViewHolder.typeAmountTv.setTextColor(darkTextColor);
                        myViewHolder.typeTimeTv.setTextColor(grayTextColor);
                        break;
                    case "3":
                        myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre5);
                        myViewHolder.typeNameTv.setTextColor(darkTextColor);
                        myViewHolder.typeAmountTv.setTextColor(themeColor);
                        myViewHolder.typeTimeTv.setTextColor(grayTextColor);
                        break;
                    case "5":
                        // Type 5 follows the same rule as type 0 with its own icon: status "1"
                        // draws normally, and anything else is greyed.
                        if (data.get("status").toString().equals("1")) {
                            myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre6);
                            myViewHolder.typeNameTv.setTextColor(darkTextColor);
                            myViewHolder.typeAmountTv.setTextColor(themeColor);
                            myViewHolder.typeTimeTv.setTextColor(grayTextColor);
                        } else {
                            myViewHolder.typeIv.setBackgroundResource(R.drawable.ic_change_genre4);
                            myViewHolder.typeNameTv.setTextColor(grayColor);
                            myViewHolder.typeAmountTv.setTextColor(grayColor);
                            myViewHolder.typeTimeTv.setTextColor(grayColor);
                        }
                        break;
                    // Any other type, such as "4", only swaps the icon to the default drawable.
                    default:
                        myViewHolder.typeIv.setBackgroundResource(R.drawable.touxiang_default);
                        break;
                }
            }

            if (data.containsKey("title")) {
                myViewHolder.typeNameTv.setText(data.get("title").toString());
            }

            if (data.containsKey("amount")) {
                // The detail amount is shown as its raw string plus the yuan suffix, without the
                // formatAmount step that the withdrawal amounts go through.
                myViewHolder.typeAmountTv.setText(data.get("amount").toString() + " 元");
            }

            if (data.containsKey("coinPurseDate")) {
                // coinPurseDate must parse as a long; a non-numeric string throws
                // NumberFormatException here.
                myViewHolder.typeTimeTv.setText(DateFormats.formatDateTime(Long.parseLong(data.get("coinPurseDate").toString())));
            }

        } else {
            myViewHolder.detailLl.setVisibility(View.GONE);
            myViewHolder.withdrawLl.setVisibility(View.VISIBLE);

            if (data.containsKey("coinPurseDate")) {
                myViewHolder.timeTv.setText(DateFormats.formatDateTime(Long.parseLong(data.get("coinPurseDate").toString())));
            }

            // Status "0" shows the rejected text in blue, and "1" shows the success text in dark
            // text. "2" or any other value shows the in-review text in the theme colour. With no
            // status key, the label keeps its previous text.
            if (data.containsKey("status")) {
                switch (data.get("status").toString()) {
                    case "0":
                        myViewHolder.withdrawalStateTv.setTextColor(blueColor);
                        myViewHolder.withdrawalStateTv.setText("审核不通过");
                        break;
                    case "1":
                        myViewHolder.withdrawalStateTv.setTextColor(blackTextColor);
                        myViewHolder.withdrawalStateTv.setText("提现成功");
                        break;
                    case "2":
                        myViewHolder.withdrawalStateTv.setTextColor(themeColor);
                        myViewHolder.withdrawalStateTv.setText("审核中");
                        break;
                    default:
                        myViewHolder.withdrawalStateTv.setTextColor(themeColor);
                        myViewHolder.withdrawalStateTv.setText("审核中");
                        break;
                }
            }
            //实际到账
            if (data.containsKey("actualAmount")) {
                // Each of the three withdrawal amounts goes through NumberFormatUtil.formatAmount
                // before the yuan suffix is appended.
                myViewHolder.actualTv.setText(NumberFormatUtil.formatAmount(data.get("actualAmount").toString()) + " 元");
            }
            //提现金额
            if (data.containsKey("paymentAmount")) {
                myViewHolder.withdrawalTv.setText(NumberFormatUtil.formatAmount(data.get("paymentAmount").toString()) + " 元");
            }
            //提现手续费
            if (data.containsKey("feeAmount")) {
                myViewHolder.poundageTv.setText(NumberFormatUtil.formatAmount(data.get("feeAmount").toString()) + " 元");
            }
            if (data.containsKey("target")) {
                myViewHolder.bankTv.setText(data.get("target").toString());
            }
        }
    }


    /**
     * appendData  与replaceAll关联
     */
    public void appendData(List<StocktakeGroup> list) {
        // This replaces the current rows. The items of every group are concatenated in group order
        // and passed to replaceAll. A null or empty group list leaves the rows untouched, while a
        // non-empty list of groups with no items replaces them with an empty list.
        if (list != null && list.size() > 0) {
            List<Map<String, Object>> dataList = new ArrayList<>();
            for (StocktakeGroup allReport : list) {
                dataList.addAll(allReport.getItems());
            }
            replaceAll(dataList);
        }
    }

    /**
     * prependData 此方法 进行 list添加操作
     */
    public void prependData(List<StocktakeGroup> list) {
        // Flattens groups the same way as appendData, but hands the rows to the base adapter's
        // addAll instead of replaceAll. Null or empty input is ignored.
        if (list != null && list.size() > 0) {
            List<Map<String, Object>> dataList = new ArrayList<>();
            for (StocktakeGroup allReport : list) {
                dataList.addAll(allReport.getItems());
            }
            addAll(dataList);
        }
    }

    /**
     * replaceAll 进行数据初始化
     */
    @Override
    public void replaceAll(List<Map<String, Object>> list) {
        super.replaceAll(list);
    }

    // 相同日期的连续条目共用一个头部 id
    @Override
    public long getHeaderId(int position) {
        // Negative positions or no data give -1. Positions past the end use the last row's id.
        if (position < 0 || CollectionUtil.isEmpty(dataList))
            return -1;
        if (position > dataList.size() - 1)
            position = dataList.size() - 1;

        // The working fields outlive each call, so they must be cleared before counting. Without
        // this, the count would continue from the previous call's result.
        lastDate = null;
        dateCount = 0;
        // Each call walks from row 0, so the work grows with the position asked for.
        try {
            // The id counts the date changes from the first row up to this position, so the same
            // position always gives the same id. Dates A, A, B at positions 0, 1, 2 give 1, 1, 2.
            for (int i = 0; i <= position; i++) {
                Map<String, Object> det = dataList.get(i);
                // Rows with no date, or a null date, do not bump the count, so they share the id
                // of the run before them. Rows before the first dated row get 0.
                if (det != null && det.containsKey("date") && det.get("date") != null) {
                    String date = det.get("date").toString();
                    // Only a change from the previous dated row counts, so a date that comes back
                    // later starts a new run: A, B, A give ids 1, 2, 3 and three headers.
                    if (!date.equals(lastDate)) {
                        lastDate = date;
                        dateCount++;
                    }
                }
            }
            return dateCount;
        } catch (Exception e) {
            // Any failure keeps the id counted so far.
            return dateCount;
        }
    }

    /**
     * titleTv is looked up directly with findViewById in the item_coin_head view, not through a
     * binder.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        HeaderHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and the header view is
     * returned unattached.
     */
    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_coin_head, parent, false);
        return new HeaderHolder(layoutView);
    }

    public void bindHeader(HeaderHolder headerHolder, int position) {
        // A null list or a position past the end leaves the header's text unchanged.
        if (dataList == null || dataList.size() <= position) {
            return;
        }
        // The row at position shares its header id with the rest of its run, so its date is that
        // run's title. The row must be non-null, and a present date key must not map to null.
        Map<String, Object> det = dataList.get(position);
        if (det.containsKey("date")) {
            headerHolder.titleTv.setText(det.get("date").toString());
        }
    }


    /**
     * Holds both layouts of a row: the withdraw fields and the type fields belong to the two
     * alternatives that convert toggles between.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.actual_tv)
        TextView actualTv;
        @Bind(R.id.withdrawal_tv)
        TextView withdrawalTv;
        @Bind(R.id.poundage_tv)
        TextView poundageTv;
        @Bind(R.id.bank_tv)
        TextView bankTv;

        @Bind(R.id.withdraw_ll)
        LinearLayout withdrawLl;
        @Bind(R.id.type_iv)
        ImageView typeIv;
        @Bind(R.id.type_name_tv)
        TextView typeNameTv;
        @Bind(R.id.type_time_tv)
        TextView typeTimeTv;
        @Bind(R.id.type_amount_tv)
        TextView typeAmountTv;
        @Bind(R.id.detail_ll)
        LinearLayout detailLl;
        @Bind(R.id.withdrawal_state_tv)
        TextView withdrawalStateTv;

        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the twelve @Bind fields through CoinPurseAdapter$MyViewHolder$$ViewBinder, and
            // fails if any of those ids is missing from the inflated layout.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * These fields hold working state for the header id method; it resets them on every call.
     */
    private String lastDate;
    private int dateCount;

}
