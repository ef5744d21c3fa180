/*
 * Lists goods packages with their name, package price and contained goods, and can highlight a
 * search keyword. Swipe actions let the user switch a package on or off or delete it. Colours are
 * loaded in onCreateItemViewHolder and used by convert, which styles each row from the package
 * status and wires three click handlers. The toggle and delete actions both call setPackageStatus.
 * Only after that call succeeds do they close the swipe menu, then update the item or remove it
 * from dataList, and redraw the whole list. Status 1 draws as active, statuses 3 and 4 lock the
 * toggle and show the disabled icon, and delete sends 0.
 */
package com.example.kingnew.myadapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.GoodsPackageListBean;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.network.ConverterHolder;
import com.example.kingnew.network.apiInterface.RequestListenerWithCheck;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class GoodsPackageAdapter extends BaseRecyclerAdapter<GoodsPackageListBean.DataBean> {

    /**
     * Empty means no highlighting. setKeyword redraws every row.
     */
    private String keyword = "";

    private int titleColor;

    private int hintColor;

    private int textColor;

    /**
     * Zero until the first holder is created. It is also the highlight colour for keyword matches
     * and the toggle's enabled background.
     */
    private int themeColor = 0;

    private int enabledColor;
    private int disabledColor;

    /**
     * False hides the toggle and delete buttons and turns off swiping.
     */
    private boolean swipeEnabled;


    public GoodsPackageAdapter() {
        this(true);
    }

    public GoodsPackageAdapter(boolean swipeEnabled) {
        super();
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Colours are fetched here because the constructor has no Context. Each new holder fetches
        // the same values again.
        Resources r = parent.getContext().getResources();

        titleColor = r.getColor(R.color.textcolor_333);
        textColor = r.getColor(R.color.textcolor);
        hintColor = r.getColor(R.color.common_hint_color);
        themeColor = r.getColor(R.color.the_theme_color);

        enabledColor = themeColor;
        disabledColor = r.getColor(R.color.color_toggle_status_disable);


        return new PackageViewHolder((LayoutInflater.from(parent.getContext())
                                             .inflate(R.layout.item_goods_manage_list, parent, false)));
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder, final int position,
                                    final GoodsPackageListBean.DataBean item) {

        final PackageViewHolder vh = (PackageViewHolder) holder;

        // Only status 1 draws text in the normal colours. Any other status uses the hint colour.
        boolean valid = (item.getStatus() == 1);


        vh.countView.setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
        vh.nameView.setTextColor(valid ? titleColor : hintColor);
        vh.priceView.setTextColor(valid ? titleColor : hintColor);
        vh.goodsListView.setTextColor(valid ? textColor : hintColor);

        vh.disabledIcon.setVisibility(item.getStatus() == 3 || item.getStatus() == 4 ? View.VISIBLE : View.GONE);
        // Status 1 or 3 gets the first label, and status 2 or 4 gets the second. With status 3 the
        // toggle is disabled below, so its label shows but the toggle cannot be tapped.
        vh.toggleView.setText(item.getStatus() == 1
                || item.getStatus() == 3
                ? "停用" : "启用");
        vh.countView.setText(String.valueOf(item.getCount()));
        // With an empty keyword the raw name is used. Otherwise highlightKeyword colours the
        // matches with themeColor.
        CharSequence name = TextUtils.isEmpty(keyword)
                ? item.getPackageName()
                : NumberFormatUtil.highlightKeyword(item.getPackageName(), keyword, themeColor);
        vh.nameView.setText(TextUtils.concat("名称: ", name));

        vh.priceView.setText(
                TextUtils.concat(
                        "套餐价: ", NumberFormatUtil.formatQuantity(item.getPackagePrice()), " 元"));

        CharSequence goods = TextUtils.isEmpty(keyword)
                ? item.getPackageItems()
                : NumberFormatUtil.highlightKeyword(item.getPackageItems(), keyword, themeColor);

        vh.goodsListView.setText(TextUtils.concat("商品: " ,goods));

        // Statuses 3 and 4 disable the toggle and grey its background.
        vh.toggleView.setEnabled(item.getStatus() == 3 || item.getStatus() == 4 ? false : true);
        vh.toggleView.setBackgroundColor(item.getStatus() == 3 || item.getStatus() == 4  ? disabledColor : enabledColor);


        vh.toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status 2 flips to 1, and any other status flips to 2.
                final int newStatus = item.getStatus() == 2 ? 1 : 2;

                // The local item changes only inside the success callback, so a failed request
                // leaves the row as it was.
                ConverterHolder.stringTypeAdapter.setPackageStatus(item.getPackageId(),
                        newStatus, new RequestListenerWithCheck(context) {
                    @Override
                    public void onCheckedSuccess(String result) {
                        vh.swipeMenuLayout.closeMenu(new Runnable() {
                            @Override
                            public void run() {

                                ErrorMessages.showToast(newStatus == 1 ? "已启用" : "已停用");


                                // Changes the bean in dataList directly. The full refresh then
                                // redraws the labels and colours from the new status.
                                item.setStatus(newStatus);

                                GoodsPackageAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });

        vh.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog df = new CommonDialog();
                df.setContent("是否删除该套餐？");
                df.setCallback(new CommonDialog.CommonDialogCallback() {
                    @Override
                    public void commonDialogBtnOkListener(int tag, int which) {
                        // Delete reuses the status call, with status 0.
                        ConverterHolder.stringTypeAdapter.setPackageStatus(item.getPackageId(),
                                0, new RequestListenerWithCheck(context) {
                                    @Override
                                    public void onCheckedSuccess(String result) {
                                        vh.swipeMenuLayout.closeMenu(new Runnable() {
                                            @Override
                                            public void run() {

                                                ErrorMessages.showToast("已删除");

                                                // Removes the row that currently holds this item, if
                                                // it is still in the list.
                                                int index = dataList.indexOf(item);
                                                if (index >= 0) {
                                                    // remove(int) is the override below. It refreshes
                                                    // the whole list, so rows bound with older positions
                                                    // get their current ones.
                                                    GoodsPackageAdapter.this.remove(index);
                                                }
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void commonDialogBtnCancelListener(int tag, int which) {

                    }
                });

                // The adapter's context must be a BaseActivity, or this cast fails.
                DialogUtil.showDialogFragment( ((BaseActivity) context).getSupportFragmentManager(), df,
                        CommonDialog.TAG2);
            }
        });

        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view-level listener takes priority, and the position-only listener is called
                // only when it is unset. position is the value captured at bind time.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position, item);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemPositionClick(position, item);
                }
            }
        });


        // Applied on every bind together with setSwipeEnable below, so the buttons and swiping
        // always follow swipeEnabled.
        vh.toggleView.setVisibility(swipeEnabled ? View.VISIBLE : View.GONE);
        vh.deleteView.setVisibility(swipeEnabled ? View.VISIBLE : View.GONE);


        vh.swipeMenuLayout.setSwipeEnable(swipeEnabled);
    }


    @Override
    public void remove(int position) {
        // Removes by index from dataList, so the index must be in range.
        dataList.remove(position);
        notifyDataSetChanged();
    }


    private static final class PackageViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuLayout swipeMenuLayout;
        RelativeLayout itemLayout;
        TextView countView;
        TextView nameView;
        TextView priceView;

        TextView goodsListView;

        ImageView disabledIcon;

        TextView toggleView;
        TextView deleteView;

        PackageViewHolder(@NonNull View ItemView) {
            super(ItemView);

            swipeMenuLayout = (SwipeMenuLayout)ItemView.findViewById(R.id.swipe_menu_layout);

            itemLayout = (RelativeLayout) ItemView.findViewById(R.id.item_rl);
            countView = (TextView)  ItemView.findViewById(R.id.count_tv);
            nameView = (TextView)  ItemView.findViewById(R.id.package_name_tv);
            priceView = (TextView)  ItemView.findViewById(R.id.price_tv);

            goodsListView = (TextView)  ItemView.findViewById(R.id.goods_list_tv);

            disabledIcon = (ImageView) ItemView.findViewById(R.id.disabled_iv);

            toggleView = (TextView)  ItemView.findViewById(R.id.toggle_enable_tv);

            deleteView = (TextView)  ItemView.findViewById(R.id.delete_tv);

            // RecyclerView will not hand this holder's views, with their swipe menu and listeners,
            // to another item.
            setIsRecyclable(false);
        }

    }
}
