/*
 * Lists chain stores. Each row shows the store name, the bind time and, for unbound stores, the
 * unbind time, plus an action link whose text depends on status. The constructor resolves three
 * text colors once. convert picks the bound or unbound look from getChainStatus and wires the
 * action link to the OnStoreEditListener given to setOnStoreEditListener. The adapter only reports
 * the click with the item and its position.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.ChainCompanyBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class MyHQStoreAdapter extends BaseRecyclerAdapter<ChainCompanyBean> {

    private Context context;

    private int blackColor;

    private int darkGrayColor;

    private int lightGrayColor;

    private OnStoreEditListener listener;

    public MyHQStoreAdapter(Context context) {
        this.context = context;
        blackColor = context.getResources().getColor(R.color.color_text_black);
        darkGrayColor = context.getResources().getColor(R.color.color_text_black_6);
        lightGrayColor = context.getResources().getColor(R.color.color_cccccc);
    }

    public void setOnStoreEditListener(OnStoreEditListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hqstore_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final ChainCompanyBean bean) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // An empty name or the placeholder 未填写 is shown as a not-set title instead of the raw
            // value.
            if (TextUtils.isEmpty(bean.getChainCompanyName()) || bean.getChainCompanyName().equals("未填写")) {
                viewHolder.titleTv.setText("店铺名: 未设置");
            } else {
                viewHolder.titleTv.setText(bean.getChainCompanyName());
            }
            viewHolder.bindTimeTv.setText("绑定时间: " + bean.getBindTime());
            // Only status 1 counts as bound. Any other value, including 0, gets the grayed-out
            // styling, the unlink icon and the delete action.
            if (bean.getChainStatus() == 1) {
//                正在绑定状态
                viewHolder.unbindTimeTv.setVisibility(View.GONE);
                viewHolder.bindTimeTv.setTextColor(darkGrayColor);
                viewHolder.bindTimeTv.setTextColor(darkGrayColor);
                viewHolder.titleTv.setTextColor(blackColor);
                viewHolder.linkIv.setImageResource(R.drawable.lab_dian_link);
                viewHolder.editTv.setText("解除绑定");
            } else {
                //                已经解绑状态
                viewHolder.unbindTimeTv.setText("解绑时间: " + bean.getUnBindTime());
                // Visibility, colors, icon and action text are set in both branches, because a
                // reused holder may have shown the other status.
                viewHolder.unbindTimeTv.setVisibility(View.VISIBLE);
                viewHolder.bindTimeTv.setTextColor(lightGrayColor);
                viewHolder.unbindTimeTv.setTextColor(lightGrayColor);
                viewHolder.titleTv.setTextColor(lightGrayColor);
                viewHolder.linkIv.setImageResource(R.drawable.lab_dian_unlink);
                viewHolder.editTv.setText("删除");
            }

            viewHolder.editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is dropped when no listener is set. position is the value passed
                    // to convert, fixed when this listener was attached.
                    if (listener != null) {
                        listener.onEditClick(bean, position);
                    }
                }
            });
        }
    }
    
    /**
     * Called for both the unbind and the delete action; the bean carries the status that chose
     * which label was shown.
     */
    public interface OnStoreEditListener {
        void onEditClick(ChainCompanyBean bean, int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.bind_time_tv)
        TextView bindTimeTv;
        @Bind(R.id.unbind_time_tv)
        TextView unbindTimeTv;
        @Bind(R.id.link_iv)
        ImageView linkIv;
        @Bind(R.id.edit_tv)
        TextView editTv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
