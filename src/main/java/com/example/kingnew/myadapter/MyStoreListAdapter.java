/*
 * Turns store records into rows for managing stores: the name with an owner or clerk tag, the
 * address, the contact, the creation time, a radio mark for the store whose id equals
 * AppState.storeId, and action buttons. convert styles a row by status: a statusId of 0 greys the
 * row and disables its edit and headquarters buttons. Edit, enable and divider controls are shown
 * only to the owner, with the headquarters button added for chain stores. Taps go out through
 * OnStoreActionListener, and selecting a stopped store is ignored. Drawing the marked row selects
 * it through StoreManager when AppState has no current store.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.StoreManager;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.timearea.DateFormats;

import me.kingnew.zz.R;

public class MyStoreListAdapter extends BaseRecyclerAdapter<UserLoginBean.StoresBean>{

    private OnStoreActionListener listener;

    private Context context;

    private  int grayTextColor;//灰色字体
    private  int orangeTextColor;//橙色字体
    private  int listTextGrayColor;//列表灰色字体
    private  int blackTextColor;//黑色字体
    private  int themeColor;//主题色
    /**
     * Resolves the five colors once, so convert only assigns ints for each row.
     */
    public MyStoreListAdapter(Context context) {
        this.context=context;
        grayTextColor = context.getResources().getColor(R.color.gray_textcolor_66);
        listTextGrayColor=context.getResources().getColor(R.color.list_text_gray_color);
        themeColor=context.getResources().getColor(R.color.the_theme_color);
        orangeTextColor=context.getResources().getColor(R.color.text_color_orange);
        blackTextColor=context.getResources().getColor(R.color.color_text_black);
    }

    public void setOnStoreActionListener(OnStoreActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, final UserLoginBean.StoresBean store) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            String name = "";
            // A blank name and the placeholder "未填写" both show as not set, and the owner or clerk
            // suffix is still added later.
            if (TextUtils.isEmpty(store.getName())||store.getName().equals("未填写")) {
                name = "店铺名: 未设置";
            } else {
                name=store.getName();
            }
            if (TextUtils.isEmpty(store.getContactInfo())) {
                holder.mContactInfo.setText("联系方式: 未设置");
            } else {
                holder.mContactInfo.setText("联系方式: " + store.getContactInfo());
            }
            //启用禁用标志
            if(store.getStatusId()!=0){
                // Any nonzero statusId counts as active: the button offers 停用, and the edit and
                // headquarters buttons are enabled in the theme color.
                holder.enableBtn.setText("停用");
                holder.mStoreName.setTextColor(blackTextColor);
                holder.mContactInfo.setTextColor(grayTextColor);
                holder.mAddress.setTextColor(grayTextColor);
                holder.mContactInfo.setTextColor(grayTextColor);
                holder.mDateTv.setTextColor(orangeTextColor);

                holder.hqSettingBtn.setTextColor(themeColor);
                holder.mEditBtn.setTextColor(themeColor);
                holder.hqSettingBtn.setEnabled(true);
                holder.mEditBtn.setEnabled(true);

            }else{//停用
                // A statusId of 0 offers 启用, greys every text and disables the edit and
                // headquarters buttons, so their click listeners set below do not fire.
                holder.enableBtn.setText("启用");
                holder.mStoreName.setTextColor(listTextGrayColor);
                holder.mContactInfo.setTextColor(listTextGrayColor);
                holder.mDateTv.setTextColor(listTextGrayColor);
                holder.mAddress.setTextColor(listTextGrayColor);
                holder.mContactInfo.setTextColor(listTextGrayColor);
                holder.hqSettingBtn.setTextColor(listTextGrayColor);
                holder.mEditBtn.setTextColor(listTextGrayColor);
                holder.hqSettingBtn.setEnabled(false);
                holder.mEditBtn.setEnabled(false);
            }
            holder.mDateTv.setText("创建时间: " + DateFormats.dateTimeFormat.format(Long.valueOf(store.getCreateDate())));

            // Owner-only controls are hidden first because holders are reused. The owner branch
            // then shows only what applies, so a row recycled from a chain store's owner row does
            // not keep its buttons.
            holder.mEditBtn.setVisibility(View.GONE);
            holder.mBottomDivider.setVisibility(View.GONE);
            holder.divideLineVertical.setVisibility(View.GONE);
            holder.hqSettingBtn.setVisibility(View.GONE);

            if(StoreManager.isOrganizationOwner(store)){
                holder.mStoreName.setText(name+"(店主)");

                //店主能进行的操作（总部设置 编辑）
                holder.mEditBtn.setVisibility(View.VISIBLE);
                holder.mBottomDivider.setVisibility(View.VISIBLE);

                // Only an isChain value of exactly 1 shows the headquarters button and its
                // divider; any other value leaves them hidden.
                if(store.getIsChain()==1){//连锁店铺
                    holder.divideLineVertical.setVisibility(View.VISIBLE);
                    holder.hqSettingBtn.setVisibility(View.VISIBLE);
                }
                //启用、禁用按钮
                holder.divideLineVertical2.setVisibility(View.VISIBLE);
                holder.enableBtn.setVisibility(View.VISIBLE);

            }else{
                // Clerk rows get neither the enable button nor its divider. Both branches set
                // these two views, so recycling cannot carry them over.
                holder.divideLineVertical2.setVisibility(View.GONE);
                holder.enableBtn.setVisibility(View.GONE);
                holder.mStoreName.setText(name+"(店员)");
            }

            String address = StoreManager.getFullAddress(store);
            if (!TextUtils.isEmpty(address)) {
                holder.mAddress.setText(address);
            } else {
                holder.mAddress.setText("店铺地址: 未设置");
            }
            // Marks the row whose non-empty id equals AppState.storeId. The global id is the only
            // source of selection here.
            if (TextUtils.isEmpty(store.getStoreId())
                    || !store.getStoreId().equals(AppState.storeId)) {
                holder.mIsSelcted.setImageResource(R.drawable.ic_radio_nor1);
            } else {
                // If AppState has no current store yet, drawing the marked row selects it, so
                // binding can change app state.
                if (AppState.currentStore == null) {
                    StoreManager.selectStore(context, store);
                }
                holder.mIsSelcted.setImageResource(R.drawable.ic_radio_sel);
            }

            //设置点击事件
            holder.mSelectStoreLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a stopped store (statusId 0) does nothing, although its radio mark
                    // is still drawn.
                    if(listener!=null&&store.getStatusId()!=0) {
                        listener.onStoreSelected( store);
                    }
                }
            });
            holder.mEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null) {
                        listener.onEditClick(store);
                    }
                }
            });
            holder.hqSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null) {
                        listener.onHqSettingClick(store);
                    }
                }
            });
            // The enable button is never disabled, so an owner can tap it whether the store is
            // active or stopped. The store is passed as is, and the action is left to the
            // listener.
            holder.enableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null) {
                        listener.onEnableClick(store);
                    }
                }
            });
        }
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field from the row view through
     * the matching ViewBinder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.item_title)
        TextView mStoreName;
        @Bind(R.id.item_subtitle)
        TextView mAddress;
        @Bind(R.id.item_subsubtitle)
        TextView mContactInfo;
        @Bind(R.id.date_tv)
        TextView mDateTv;
        @Bind(R.id.is_selected)
        ImageView mIsSelcted;
        @Bind(R.id.select_store_ll)
        RelativeLayout mSelectStoreLL;

        @Bind(R.id.edit_btn)
        TextView mEditBtn;
        @Bind(R.id.divider_bottom)
        View mBottomDivider;//底部横线
        @Bind(R.id.hq_setting_btn)
        TextView hqSettingBtn;
        @Bind(R.id.divide_line_vertical)
        View divideLineVertical;
        @Bind(R.id.enable_btn)
        TextView enableBtn;
        @Bind(R.id.divide_line_vertical2)
        View divideLineVertical2;


        public MyViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Each callback receives the store bound to the tapped row, and it is called only while a
     * listener is set.
     */
    public interface OnStoreActionListener {
        void onStoreSelected(UserLoginBean.StoresBean store);

        void onEditClick(UserLoginBean.StoresBean store);

        void onHqSettingClick(UserLoginBean.StoresBean store);

        void onEnableClick(UserLoginBean.StoresBean store);
    }
}
