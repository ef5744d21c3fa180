/*
 * Lists companies from a search result, highlights the current search keyword in each name, and
 * reports the tapped company to a listener. The caller sets the keyword and the listener. convert
 * turns each name into HTML through TextViewHelper and renders it with Html.fromHtml. A tap
 * refreshes the list and then hands the item to the listener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.IqcSearchCompanyBean;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class CompanyChooseAdapter extends BaseRecyclerAdapter<IqcSearchCompanyBean.DataBean.CompanyListBean> {


    private Context mContext;
    /**
     * Starts empty, and convert passes it to the highlighter for every row.
     */
    private String keyword = "";
    private IqcSearchCompanyBean.DataBean.CompanyListBean company;

    private OnCompanySelectedListener listener;

    public CompanyChooseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CompanyViewHolder((LayoutInflater.from(parent.getContext())
                                             .inflate(R.layout.item_choose, parent, false)));

    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final IqcSearchCompanyBean.DataBean.CompanyListBean item) {
        if (holder instanceof CompanyViewHolder) {
            CompanyViewHolder vh = (CompanyViewHolder) holder;
            // A new buffer is made on each bind, so markup built for an earlier row is not reused.
            StringBuffer htmlStr = new StringBuffer("");
            StringBuffer compName = TextViewHelper.highlightKeywordHtml(item.getCompanyName(), keyword, htmlStr);
            // The result is parsed as HTML, so the highlighter's tags become styled spans in the
            // text view.
            vh.chooseView.setText(Html.fromHtml(compName.toString()));
            vh.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing, and the list is not refreshed
                    // either.
                    if (listener != null) {
                        CompanyChooseAdapter.this.notifyDataSetChanged();
                        listener.onCompanySelected(item);

                    }
                }
            });
        }
    }

    /**
     * Does not refresh the list. Call notifyDataSetChanged afterwards, or the new keyword shows
     * only on rows that are bound later.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView chooseView;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            chooseView = (TextView) itemView.findViewById(R.id.choose_tv);
        }
    }

    public void setOnCompanySelectedListener(OnCompanySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCompanySelectedListener {
        void onCompanySelected(IqcSearchCompanyBean.DataBean.CompanyListBean company);
    }
}
