/*
 * Lists fuzzy-match results for a search keyword, drawing each result name with the keyword
 * highlighted through HTML markup and handing a tapped result to the registered listener. convert
 * reads the keyword when a row is bound, so setKeyword needs to run before the rows are shown.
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

import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

/**
 * 模糊词结果选择Adapter
 */
public class VagueResultAdapter extends BaseRecyclerAdapter<CommerceVagueBean.ResultBean>
{

    private Context context;
    private OnResultSelectListener listener;
    /**
     * Starts empty so that convert passes a non-null keyword to the highlighter before setKeyword
     * is called.
     */
    private String keyword = "";
    private CommerceVagueBean.ResultBean result;

    public VagueResultAdapter(Context con)
    {
        this.context = con;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose, parent, false);
        return new ResultViewHolder(mView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder h, int position, final CommerceVagueBean.ResultBean bean)
    {
        if (h instanceof ResultViewHolder)
        {
            ResultViewHolder holder = (ResultViewHolder) h;
            StringBuffer buffer = new StringBuffer("");
            // The helper writes the highlighted name into a new empty buffer on each bind;
            // Html.fromHtml then turns that markup into styled text, so markup characters inside
            // the name are interpreted as well.
            StringBuffer highlightedName = TextViewHelper.highlightKeywordHtml(bean.getName(), keyword, buffer);
            holder.chooseText.setText(Html.fromHtml(highlightedName.toString()));
            // Set on each bind so the recycled row captures this bean; with no listener set, a tap
            // is ignored and nothing is redrawn.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Rows are redrawn before the listener is told of the chosen result.
                        notifyDataSetChanged();
                        listener.onResultSelected(bean);
                    }
                }
            });
        }
    }

    class ResultViewHolder extends RecyclerView.ViewHolder
    {
        private TextView chooseText;
        private LinearLayout contentLayout;

        public ResultViewHolder(View itemView)
        {
            super(itemView);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            this.chooseText = (TextView) itemView.findViewById(R.id.choose_tv);
        }
    }

    public interface OnResultSelectListener
    {
        void onResultSelected(CommerceVagueBean.ResultBean result);
    }


    /**
     * Only stores the keyword; rows already bound keep their old highlighting until they are bound
     * again.
     */
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setOnResultSelectListener(OnResultSelectListener listener)
    {
        this.listener = listener;
    }
}
