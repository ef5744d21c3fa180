/*
 * Shows the customer list: each row binds a CustomerListBean's name, screen name and formatted
 * balance, colored by status, and routes clicks from five views to one ItemActionListener. The two
 * status colors are resolved once in the constructor and reused on every bind. Each bind installs
 * one shared click handler. The handler picks the callback by comparing the clicked view against
 * the holder's fields. The listener is read only when a click happens, so it can be set or
 * replaced at any time.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * 客户列表适配器：点击行查看客户，行内有积分、往来、收款按钮，侧滑出启用/停用
 */
public class CustomerListAdapter extends BaseRecyclerAdapter<CustomerListBean> {

    /**
     * Read at click time, not at bind time; while it is null, every click in a row is ignored.
     */
    private ItemActionListener listener;
    private final int normalTextColor;
    private final int grayTextColor;

    public CustomerListAdapter(Context context) {
        this.context = context;
        // Resolved once here so binding does not look up resources for each row; both colors feed
        // the text color chosen in convert.
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_list_item, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final CustomerListBean item) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.userNameTv.setText(item.getCustomerName());
        // The screen name is left blank whenever ViewUtil.hasLsOrAm returns true for it; otherwise
        // it is shown as is.
        viewHolder.contactInfoTv.setText(ViewUtil.hasLsOrAm(item.getScreenName()) ? "" : item.getScreenName());
        viewHolder.accountTv.setText(ViewUtil.formatBalance(item.getAccount()));
        // Status 1 is enabled; any other status is shown gray and offers enabling.
        boolean enabled = item.getStatus() == 1;
        // Color is set on every bind because holders are reused; otherwise a row that showed a
        // disabled customer would keep gray text when rebound to an enabled one.
        int textColor = enabled ? normalTextColor : grayTextColor;
        viewHolder.userNameTv.setTextColor(textColor);
        viewHolder.contactInfoTv.setTextColor(textColor);
        viewHolder.accountTv.setTextColor(textColor);
        // The button names the action, not the current state: an enabled customer's button reads
        // 停用.
        viewHolder.enableBtn.setText(enabled ? "停用" : "启用");

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Views are matched by identity against this row's holder fields. pointsTv falls
                // through to the final branch, so any other view given this handler would also be
                // reported as a points click.
                if (v == viewHolder.wholeLl) {
                    listener.openCustomerMessage(item);
                } else if (v == viewHolder.enableBtn) {
                    // position is the value captured when this row was bound.
                    listener.onStatusToggle(viewHolder, item, position);
                } else if (v == viewHolder.contactsTv) {
                    listener.onGroupAccountClick(item, position);
                } else if (v == viewHolder.accountingTv) {
                    listener.onReturnAccountClick(item, position);
                } else {
                    listener.onPointsClick(item, position);
                }
            }
        };
        viewHolder.wholeLl.setOnClickListener(clickListener);
        viewHolder.enableBtn.setOnClickListener(clickListener);
        viewHolder.contactsTv.setOnClickListener(clickListener);
        viewHolder.accountingTv.setOnClickListener(clickListener);
        viewHolder.pointsTv.setOnClickListener(clickListener);
    }

    public interface ItemActionListener {
        /** 查看客户 */
        void openCustomerMessage(CustomerListBean bean);

        /** 启用/停用 */
        void onStatusToggle(MyViewHolder viewHolder, CustomerListBean bean, int position);

        /** 往来 */
        void onGroupAccountClick(CustomerListBean bean, int position);

        /** 收款 */
        void onReturnAccountClick(CustomerListBean bean, int position);

        /** 积分 */
        void onPointsClick(CustomerListBean bean, int position);
    }

    /**
     * Public so the listener can close the row's swipe menu.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeMenuLayout;
        View wholeLl;
        TextView userNameTv, contactInfoTv, accountTv, pointsTv, contactsTv, accountingTv, enableBtn;

        MyViewHolder(View itemView) {
            super(itemView);
            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menu_layout);
            wholeLl = itemView.findViewById(R.id.whole_ll);
            userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
            contactInfoTv = (TextView) itemView.findViewById(R.id.contact_info_tv);
            accountTv = (TextView) itemView.findViewById(R.id.account_tv);
            pointsTv = (TextView) itemView.findViewById(R.id.points_tv);
            contactsTv = (TextView) itemView.findViewById(R.id.contacts_tv);
            accountingTv = (TextView) itemView.findViewById(R.id.accounting_tv);
            enableBtn = (TextView) itemView.findViewById(R.id.enable_btn);
        }
    }
}
