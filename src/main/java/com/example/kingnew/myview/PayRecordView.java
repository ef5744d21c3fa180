/*
 * One payment record shown as three text lines: settlement method, trade number and amount. The
 * amount is labelled as received when recordType is 0 and as refunded otherwise. The view can only
 * be made through its Builder, which collects the fields. The private constructor reads them once
 * to build the texts, so later Builder changes do not affect a built view. attachTo then appends
 * the view to a container at full width.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.db.PaymentMessages;
import com.example.kingnew.util.format.NumberFormatUtil;

import me.kingnew.zz.R;

/**
 * 一条支付记录：结算方式、交易单号、金额。由 Builder 创建后加入容器。
 */
public class PayRecordView extends LinearLayout {

    private PayRecordView(Builder builder) {
        super(builder.context);
        setOrientation(VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // Half of 10dp above and below, for example 10px each at density 2.
        setPadding(0, padding / 2, 0, padding / 2);
        addLine(PaymentMessages.getSettlementMethod(builder.payway));
        // If tradeNo was never set, string concatenation prints it as null.
        addLine("交易单号:" + builder.tradeNo);
        // Any recordType other than 0, such as 1, gets the refund label. The amount is formatted
        // by NumberFormatUtil and followed by the yuan unit.
        addLine((builder.recordType == 0 ? "收款金额:" : "退款金额:") + NumberFormatUtil.formatAmount(builder.totalAmount) + " 元");
    }

    private void addLine(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.textcolor_333));
        addView(tv);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * 加入容器末尾
     */
    public void attachTo(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {
        private final Context context;
        private int payway;
        private String tradeNo;
        private double totalAmount;
        private int recordType;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPayway(int payway) {
            this.payway = payway;
            return this;
        }

        public Builder setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
            return this;
        }

        public Builder setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        public Builder setRecordType(int recordType) {
            this.recordType = recordType;
            return this;
        }

        public PayRecordView build() {
            return new PayRecordView(this);
        }
    }
}
