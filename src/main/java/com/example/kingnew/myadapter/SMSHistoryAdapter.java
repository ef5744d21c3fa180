/*
 * Shows one row per sent SMS in a RecyclerView. onCreateItemViewHolder inflates the row with the
 * context given to the constructor, and convert fills the holder from an SMSHistoryBean. The row
 * shows the receivers joined by 、, the creation date, and the content, with a non-empty note shown
 * in front as a coloured 【】 signature.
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

import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.timearea.DateFormats;

import java.util.Date;
import java.util.List;

import me.kingnew.zz.R;

public class SMSHistoryAdapter extends BaseRecyclerAdapter<SMSHistoryBean> {

    /**
     * Used for inflation in place of the parent's context.
     */
    private Context context;

    public SMSHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_sent_history, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder, final int position, SMSHistoryBean data) {
        // A null bean leaves the row as it was.
        if (data == null) {
            return;
        }
        // The cast assumes every holder comes from onCreateItemViewHolder above.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

//        收信人
        StringBuffer receivers = new StringBuffer("");
        List<String> receiverList = data.getNames();
        if (!CollectionUtil.isEmpty(receiverList)) {
            for (String receiver : receiverList) {
                receivers.append(receiver);
                receivers.append("、");
            }
        }
        // Every name is followed by 、, so the last character is removed; for example [A, B] builds
        // "A、B、" and becomes "A、B", and a null or empty list gives "".
        String receiverStr = receivers.length() > 0 ? receivers.substring(0, receivers.length() - 1) : "";
        myViewHolder.receiverListTv.setText(receiverStr);

//        时间
        String timeStr = DateFormats.dateFormat.format(new Date(data.getCreateDate()));
        myViewHolder.timeTv.setText(timeStr);

//        内容预览
        String note = data.getNote();
        String content = data.getContent();
        // Holders are reused, so the text is cleared first; without a note, the append below would
        // otherwise add to the previous row's text.
        myViewHolder.contentPreviewTv.setText("");
        if (!TextUtils.isEmpty(note)) {
            // The note, wrapped in 【】, becomes the styled prefix; the other arguments are passed
            // as they stand to buildColoredText.
            SpannableString signature = NumberFormatUtil.buildColoredText("【" + note + "】", true, R.color.black, android.R.color.transparent, 1);
            myViewHolder.contentPreviewTv.setText(signature);
        }
        // append keeps the signature and puts the content after it in the same TextView.
        myViewHolder.contentPreviewTv.append(content);

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.receiver_list_tv)
        TextView receiverListTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.content_preview_tv)
        TextView contentPreviewTv;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position,SMSHistoryBean smsHistoryBean);
    }
}
