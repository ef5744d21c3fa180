/*
 * Lists search results (registration number, product name, company). Tapping a row fetches that
 * entry's detail over the network and opens ChaMessageActivity with the raw response. The row is
 * disabled while the request runs and re-enabled on every outcome path of the callback, so
 * repeated taps cannot start duplicate requests. On status "0" the listener is told before the
 * activity starts. Other statuses show the server's message, and request errors show a generic
 * toast.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.SearchDetailBean;
import com.example.kingnew.javabean.SearchResponseBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.http.NetRequest;
import com.example.kingnew.other.cha.ChaMessageActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.kingnew.zz.R;

public class SearchResultAdapter extends BaseRecyclerAdapter<SearchResponseBean.DataBean.ListBean> {

    private Context context;
    /**
     * Supplied in the constructor and called without a null check on success, so it must not be
     * null.
     */
    private OnDetailLoadedListener listener;

    public SearchResultAdapter(Context context, OnDetailLoadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final SearchResponseBean.DataBean.ListBean item) {

        if (holder instanceof SearchViewHolder) {
            final SearchViewHolder searchViewHolder = (SearchViewHolder) holder;

            searchViewHolder.registrationView.setText(item.getRegistry());
            searchViewHolder.productionView.setText(item.getName());
            searchViewHolder.manufacturerView.setText(item.getCompany_name());

            searchViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request starts first, then the row is disabled. The callback is what
                    // enables it again.
                    loadDetail(item.getId(), searchViewHolder.itemLayout);
                    searchViewHolder.itemLayout.setEnabled(false);
                }
            });
        }
    }

    /**
     * itemLayout is passed in so the asynchronous callback can re-enable that exact row.
     */
    private void loadDetail(String goodsId, final LinearLayout itemLayout) {

        NetRequest.getCompanyDetail(goodsId, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String mes) {
                // Parses the response into SearchDetailBean to read its status, message and data
                // type. The raw string is still passed on unchanged below.
                SearchDetailBean bean = new Gson().fromJson(mes, new TypeToken<SearchDetailBean>() {
                }.getType());
                // A status of "0" is treated as success. Any other status is reported with the
                // message the server returned.
                if (bean.getStatus().equals("0")) {
                    listener.onDetailLoaded();
                    // The activity gets the detail type plus the entire raw JSON string, so it
                    // parses the payload itself.
                    Intent intent = new Intent(context, ChaMessageActivity.class);
                    intent.putExtra("type", bean.getData().getType());
                    intent.putExtra("response", mes);
                    context.startActivity(intent);
                    itemLayout.setEnabled(true);
                } else {
                    ErrorMessages.showToastOnContext(context, bean.getMsg());
                    itemLayout.setEnabled(true);
                }
            }

            @Override
            public void onError(String mes) {
                // The error is logged as well as shown, because the toast does not include the
                // message.
                Log.i("cj", "onRequestDetail onError: mes = " + mes);
                ErrorMessages.showToastOnContext(context, "获取失败");
                itemLayout.setEnabled(true);
            }
        });
    }


    /**
     * Extends the base adapter's HeaderFooterViewHolder instead of RecyclerView.ViewHolder
     * directly.
     */
    class SearchViewHolder extends BaseRecyclerAdapter<SearchResponseBean.DataBean.ListBean>.HeaderFooterViewHolder {


        TextView registrationView;

        TextView productionView;

        TextView manufacturerView;

        LinearLayout itemLayout;

        public SearchViewHolder(View itemView) {
            super(itemView);

            registrationView = (TextView) itemView.findViewById(R.id.tv_registration);
            productionView = (TextView) itemView.findViewById(R.id. tv_production);
            manufacturerView = (TextView) itemView.findViewById(R.id.tv_manufacturer);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_recycler);
        }
    }

    public interface OnDetailLoadedListener {
        void onDetailLoaded();
    }
}
