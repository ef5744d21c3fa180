/*
 * Lists SMS templates, given as plain strings, in a RecyclerView and reports the template the user
 * taps. The RecyclerView callbacks call createItemViewHolder and bindViewHolder. Binding removes
 * every signature tag from the stored text and draws one styled tag in front of what remains. The
 * click handler hands the listener the row position and the text with the tag removed.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.util.format.NumberFormatUtil;

import java.util.List;

import me.kingnew.zz.R;

/**
 * 短信模板的Adapter
 */
public class SMSTemplateAdapter extends RecyclerView.Adapter {

    private List<String> templates;
    /**
     * The placeholder drawn as the styled signature; bindViewHolder removes every copy of it from
     * the text.
     */
    private static final String signatureTag = "【短信签名】";
    private Context context;
    private OnTemplateClickListener listener;

    public SMSTemplateAdapter(List<String> templates, Context context) {
        this.templates = templates;
        this.context = context;//上下文

    }

    /**
     * May stay null; clicks are then ignored.
     */
    public void setOnItemClickListener(OnTemplateClickListener l) {//点击事件
        this.listener = l;
    }


    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_template, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    public void bindViewHolder(final MyViewHolder holder, final int position) {


        String itemContent = templates.get(position);
        // For example, the tag followed by "Hello" becomes "Hello", and a template that is only
        // the tag becomes "", so only the styled tag is shown.
        itemContent = itemContent.replace(signatureTag, "");

//        签名样式
        SpannableString signature = NumberFormatUtil.buildColoredText(signatureTag, true, R.color.black, android.R.color.transparent, 1);
        holder.msgTemplateTv.setText(signature);
//        内容
        if (!TextUtils.isEmpty(itemContent)) {
            holder.msgTemplateTv.append(itemContent);
        }
        // The listener gets this stripped text, not the raw list entry.
        final String finalItemContent = itemContent;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition is read when the click happens, not when the row is bound.
                    listener.onItemClick(v, holder.getLayoutPosition(), finalItemContent);
                }
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        final MyViewHolder holder1 = (MyViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    @Override
    public int getItemCount() {
        // templates must not be null; the list is kept as given, so it also backs this count.
        return templates.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.msg_template_tv)
        TextView msgTemplateTv;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    public interface OnTemplateClickListener {
        void onItemClick(View view, int position, String templateContent);
    }
}
