package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.kingnew.zz.R;

public class LetterIndexAdapter extends BaseRecyclerAdapter<HanziAndSpellBean> implements StickyHeaderAdapter {

    private char lastLetter = '\u0000';
    private int sectionCount = 0;

    private OnItemClickListener listener;

    private List<String> letters = new ArrayList<>();
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    private Context context;

    public LetterIndexAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemViewClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_secondlist, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final HanziAndSpellBean item) {
        if (holder instanceof ItemHolder) {
            ItemHolder myHolder = (ItemHolder) holder;
            myHolder.textView.setText(item.getName());
            myHolder.actionButton.setVisibility(View.GONE);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item.getName());
                    }
                }
            });
        }
    }

    // 创建首字母 header
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderView(parent);
    }

    // 绑定首字母 header
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((HeaderHolder) holder, position);
    }

    // 按拼音首字母分组的 header id
    @Override
    public long getHeaderId(int position) {
        if (position >= 0 && position <= dataList.size() - 1) {
            String spell = dataList.get(position).getSpell();
            if (TextUtils.isEmpty(spell)) {
                return -1;
            }
            return spell.charAt(0);
        }
        return -1;
    }

    public HeaderHolder createHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new HeaderHolder(view);
    }

    public void bindHeaderHolder(HeaderHolder holder, int position) {
        String spell = dataList.get(position).getSpell();
        holder.titleText.setText(TextUtils.isEmpty(spell) ? "" : "" + spell.charAt(0));
    }

    /**
     * 重写集合替换方法，同时建立首字母索引
     */
    @Override
    public void replaceAll(List<HanziAndSpellBean> list) {
        super.replaceAll(list);
        letters = new ArrayList<>();
        letterPositions = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            HanziAndSpellBean bean = list.get(i);
            if (!TextUtils.isEmpty(bean.getSpell())) {
                String letter = bean.getSpell().substring(0, 1);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
                if (!letterPositions.containsKey(letter)) {
                    letterPositions.put(letter, i);
                }
            }
        }
    }

    /**
     * 获取索引字母
     *
     * @return 所有首字母，无数据时为 null
     */
    public String[] getLetters() {
        if (CollectionUtil.isEmpty(letters)) {
            return null;
        }
        String[] letterArray = new String[letters.size()];
        return letters.toArray(letterArray);
    }

    /**
     * 根据标题获取对应数据位置
     *
     * @param letter 标题
     * @return -1 not found
     */
    public int getLetterPosition(char letter) {

        if (letterPositions.containsKey("" + letter)) {
            return letterPositions.get("" + letter);
        }

        return -1;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView textView;
        Button actionButton;

        public ItemHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.item_text_addcropcategory_list);
            actionButton = (Button) view.findViewById(R.id.addcategory_or_cancel);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public HeaderHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name);
    }
}
