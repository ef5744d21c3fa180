/*
 * Shows sold packages as expandable groups, with the goods inside each package as children, so
 * that a return can be chosen either for a whole package or for single goods. Each row is drawn
 * only from flags held on the beans: isExpanded and isSelected on the package, isSelected on the
 * goods. The adapter never changes these flags itself. Every button click is passed, with its
 * position and bean, to the optional OnReturnActionListener, so a row changes only after the beans
 * are edited and the list is redrawn.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.javabean.GoodsoutListBean;
import com.example.kingnew.util.BigDecimalUtil;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.ArrayList;

import me.kingnew.zz.R;

public class GoodsoutReturnAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the caller's own list after a non-empty setPackages, so edits made through
     * getPackages, clear or addPackages act on that shared list.
     */
    private ArrayList<GoodsoutListBean.PackagesBean> packages;

    private Context context;

    /**
     * Starts with an empty list so the count methods return 0 before any data is set.
     */
    public GoodsoutReturnAdapter(Context context) {
        packages = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return packages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes getGoods() is non-null for every package; a package with no goods gives a group
        // with no children.
        return packages.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return packages.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return packages.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * A group row has three states. When expanded, only the "取消" button on editText is enabled.
     * When selected but not expanded, only the package button is enabled and the return summary is
     * shown. In neither state, both buttons are enabled and the summary is hidden.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GroupViewHolder holder;
        // Inflates and caches view lookups only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_goods_outorder_return_parent, null);
            holder = new GroupViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.unitText = (TextView) convertView.findViewById(R.id.out_unit_tv);
            holder.editText = (TextView) convertView.findViewById(R.id.edit_tv);
            holder.editPackageText = (TextView) convertView.findViewById(R.id.edit_package_tv);
            holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.out_order_ll);
            holder.returnTotalText = (TextView) convertView.findViewById(R.id.return_total_tv);
            holder.returnUnitText = (TextView) convertView.findViewById(R.id.return_unit_tv);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        GoodsoutListBean.PackagesBean package_ = packages.get(groupPosition);

        holder.nameText.setText(package_.getPackageName());
        // Shows the price per set and the number of sets sold, both through NumberFormatUtil.
        holder.unitText.setText(NumberFormatUtil.formatPrice(package_.getPackagePrice()) + "元/套" + " x " + NumberFormatUtil.formatQuantity
                (package_.getPackageQuantity()) + "套");

        // isExpanded is checked first, so it overrides isSelected.
        if(package_.isExpanded()) {
            holder.editText.setText("取消");
            holder.editText.setEnabled(true);
            holder.editPackageText.setEnabled(false);
            holder.editPackageText.setText("退套餐");
            holder.orderLayout.setVisibility(View.GONE);
        } else {
            holder.editText.setText("退单品");
            holder.editPackageText.setEnabled(true);

            // 套餐
            if(package_.isSelected()) {
                holder.editText.setEnabled(false);
                holder.editPackageText.setText("取消");
                holder.orderLayout.setVisibility(View.VISIBLE);

                // Treats the package as one unit: packing quantity "1", every unit "套" and bagSale
                // 0, so the helper formats a plain per-set price and set count.
                CharSequence text = GoodsItemHelper.buildPriceText("1", "套",
                        NumberFormatUtil.formatPrice(package_.getReturnPackagePrice()),
                        NumberFormatUtil.formatQuantity(package_.getReturnPackageQuantity()), "套", "套", 0);

                holder.returnUnitText.setText(TextUtils.concat("退货：", text ));
                // The return subtotal is shown unformatted, unlike the prices above it.
                holder.returnTotalText.setText("小计：" + package_.getReturnTotalPrice() + "元");
            } else {
                holder.editText.setEnabled(true);
                holder.orderLayout.setVisibility(View.GONE);
                holder.editPackageText.setText("退套餐");
            }
        }

        // Listeners are reattached on every bind so a recycled row reports its current
        // groupPosition, not the one it was first made for.
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupReturnClick(groupPosition, packages.get(groupPosition));
                }
            }
        });

        // Clicks on the package button go to onGroupEditClick, while editText goes to
        // onGroupReturnClick.
        holder.editPackageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupEditClick(groupPosition, packages.get(groupPosition));
                }
            }
        });


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final  ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_goods_outorder_return, null);

            holder = new ChildViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.unitText = (TextView) convertView.findViewById(R.id.out_unit_tv);
            holder.editButton = (TextView) convertView.findViewById(R.id.edit_btn);
            holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.out_order_ll);
            holder.returnTotalText = (TextView) convertView.findViewById(R.id.return_total_tv);
            holder.returnUnitText = (TextView) convertView.findViewById(R.id.return_unit_tv);
            holder.dividerLine = convertView.findViewById(R.id.divide_line);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Goods are looked up through their group, so both positions must be valid in the current
        // packages list.
        final GoodsoutListBean.GoodsBean goods = packages.get(groupPosition).getGoods().get(childPosition);

        holder.nameText.setText(GoodsItemHelper.buildGoodsSpec(goods.getPackingQuantity(), goods.getAccessoryUnit(),
                goods.getGoodsName(), goods.getPrimaryUnit(), goods.getBulkUnit(), goods.getBulkQuantity()));
        // The quantity shown is the per-set goods quantity combined, through
        // BigDecimalUtil.multiply3, with the package's set count, which is turned into a string by
        // concatenating it with "".
        holder.unitText.setText(GoodsItemHelper.buildPriceText(goods.getPackingQuantity(), goods.getAccessoryUnit(),
                goods.getPrice(), NumberFormatUtil.formatQuantity(BigDecimalUtil.multiply3(goods.getQuantity(),
                        "" + packages.get(groupPosition).getPackageQuantity())),
                goods.getPrimaryUnit(), goods.getBulkUnit(), goods.getBagSale()));

        // Only selected goods show the return line and subtotal, built from the return price,
        // quantity and bagSale instead of the sale values.
        if(goods.isSelected()) {
            holder.editButton.setText("取消");
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.returnUnitText.setText(TextUtils.concat("退货：", GoodsItemHelper.buildPriceText(goods.getPackingQuantity(),
                    goods.getAccessoryUnit(), goods.getReturnPrice(), goods.getReturnQuantity(), goods.getPrimaryUnit(),
                    goods.getBulkUnit(), goods.getReturnBagSale())));
            holder.returnTotalText.setText(TextUtils.concat("小计：", goods.getReturnTotalPrice(), "元"));
        } else {
            holder.orderLayout.setVisibility(View.GONE);
            holder.editButton.setText("退货");
        }

        // The divider is hidden on the last child of each group, found by comparing against the
        // goods count.
        if (childPosition == packages.get(groupPosition).getGoods().size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildReturnClick(groupPosition, childPosition, goods);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; all interaction goes through the row buttons.
        return false;
    }

    /**
     * Only logs; expansion state used for drawing comes from the bean's isExpanded, not from this
     * callback.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        Log.i("dev11", "onGroupExpanded: groupPosition = " + groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        Log.i("dev11", "onGroupCollapsed: groupPosition = " + groupPosition);
    }

    /**
     * Non-empty input replaces the list reference. Empty input, as CollectionUtil.isEmpty judges
     * it, clears the current list instead, so the field keeps a list either way.
     */
    public void setPackages(ArrayList<GoodsoutListBean.PackagesBean> packages) {
        if (!CollectionUtil.isEmpty(packages)) {
            this.packages = packages;
            notifyDataSetChanged();
        } else {
            this.packages.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list, which is the caller's list if it came from setPackages.
     */
    public void clear() {
        packages.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held; empty input leaves the data as it is and skips the
     * refresh.
     */
    public void addPackages(ArrayList<GoodsoutListBean.PackagesBean> packages) {
        if (!CollectionUtil.isEmpty(packages)) {
            this.packages.addAll(packages);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<GoodsoutListBean.PackagesBean> getPackages() {
        return packages;
    }

    /**
     * When no listener is set, every button click does nothing.
     */
    private OnReturnActionListener listener;

    public void setListener(OnReturnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the three row buttons' clicks; the adapter does nothing else in response to them.
     */
    public interface OnReturnActionListener {

        void onChildReturnClick(int groupPosition, int childPosition, GoodsoutListBean.GoodsBean goods);

        void onGroupReturnClick(int groupPosition, GoodsoutListBean.PackagesBean pkg);

        void onGroupEditClick(int groupPosition, GoodsoutListBean.PackagesBean pkg);

    }

    /**
     * Caches the group row's views so getGroupView avoids repeated findViewById calls.
     */
    private class GroupViewHolder {

        private TextView nameText;
        private TextView unitText;
        private TextView editText;
        private TextView editPackageText;
        private LinearLayout orderLayout;

        private TextView returnTotalText;
        private TextView returnUnitText;

    }

    /**
     * Caches the child row's views, including the divider toggled for the last child.
     */
    private class ChildViewHolder {

        private TextView nameText;
        private TextView unitText;
        private TextView editButton;
        private LinearLayout orderLayout;

        private TextView returnTotalText;
        private TextView returnUnitText;
        private View dividerLine;

    }

}
