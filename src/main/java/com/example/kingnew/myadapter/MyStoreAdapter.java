/*
 * Turns a list of store records into rows that show the name with an owner or clerk tag, the
 * address, the contact, the creation time and a radio mark for the selected store. The base
 * adapter hands each row's holder and item to convert, which fills the views. The caller sets the
 * selected id through setSelectedStoreId and gets row taps back through OnStoreSelectListener.
 * When the marked store is drawn while AppState has no current store, convert selects it through
 * StoreManager, so drawing a row can change app state.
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

public class MyStoreAdapter extends BaseRecyclerAdapter<UserLoginBean.StoresBean>{

    /**
     * Empty until set, so no row is marked. A store whose own id is empty is never marked either.
     */
    private String selectedStoreId = "";
    private OnStoreSelectListener listener;

    private long refreshTime = 0;

    private boolean selectable;//是否可选择，当前版本暂时不使用

    private Context context;

    public MyStoreAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
    }

    public void setOnStoreSelectListener(OnStoreSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, final UserLoginBean.StoresBean store) {
        // Holders of any other type from the base adapter are left untouched.
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            String name = "";
            // A blank name and the placeholder "未填写" both show as not set, and the role suffix is
            // still added below, for example "店铺名: 未设置(店主)".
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
            holder.mDateTv.setText("创建时间: " + DateFormats.dateTimeFormat.format(Long.valueOf(store.getCreateDate())));
            if(StoreManager.isOrganizationOwner(store)){
                holder.mStoreName.setText(name+"(店主)");
            }else{
                holder.mStoreName.setText(name+"(店员)");
            }
            String address = StoreManager.getFullAddress(store);
            if (!TextUtils.isEmpty(address)) {
                holder.mAddress.setText(address);
            } else {
                holder.mAddress.setText("店铺地址: 未设置");
            }
            // A row is marked only when its non-empty id equals selectedStoreId. Every other row
            // is reset to the empty radio, which matters because holders are reused.
            if (TextUtils.isEmpty(store.getStoreId())
                    || !store.getStoreId().equals(selectedStoreId)) {
                holder.mIsSelcted.setImageResource(R.drawable.ic_radio_nor1);
            } else {
                // Drawing the selected row fills AppState when no current store exists yet. Once
                // one is set, later binds skip this.
                if (AppState.currentStore == null) {
                    StoreManager.selectStore(context, store);
                }
                holder.mIsSelcted.setImageResource(R.drawable.ic_radio_sel);
            }
            // The listener field is read at click time, so a listener set after rows are drawn
            // still receives taps.
            holder.mSelectStoreLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyStoreAdapter.this.listener != null) {
                        listener.onStoreSelected(store);
                    }
                }
            });
        }
    }
    /**
     * Does not redraw. Rows show the new mark on their next bind, for example after
     * setRefreshTime.
     */
    public void setSelectedStoreId(String selectedStoreId) {
        this.selectedStoreId = selectedStoreId;
    }
    /**
     * Calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
        notifyDataSetChanged();
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the matching ViewBinder.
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



        public MyViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public interface OnStoreSelectListener {
        void onStoreSelected(UserLoginBean.StoresBean store);
    }
}
