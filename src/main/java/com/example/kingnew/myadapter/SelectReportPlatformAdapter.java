/*
 * Lists report platforms given as JSON objects. Each row shows the object's name and a card image
 * chosen from its numeric source code, loaded into the row's image view through Glide. The
 * holder's two views are injected by ButterKnife when it is constructed.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class SelectReportPlatformAdapter extends BaseRecyclerAdapter<JSONObject> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_report_platform_card, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, JSONObject item) {
        // The cast is unchecked, so every holder this adapter binds must come from
        // onCreateItemViewHolder.
        MyHolder myHolder = (MyHolder) holder;
        // A missing name shows as empty text instead of failing.
        String name = item.optString("name", "");
        myHolder.platformNameTv.setText(name);
        // A missing or unparsable source falls back to 0, which, like any value other than 1 or 2,
        // selects the default card image.
        int source = item.optInt("source", 0);
        int imageResource;
        switch (source) {
            case 1:
                imageResource = R.drawable.update_guangdong;
                break;
            case 2:
                imageResource = R.drawable.guangxishangbao;
                break;
            default:
                imageResource = R.drawable.update_quanguo;
                break;
        }
        // The resource id is boxed as an Integer so that Glide loads it as a drawable resource.
        Glide.with(myHolder.itemView.getContext()).load(Integer.valueOf(imageResource)).into(myHolder.cardIv);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.platform_name_tv)
        TextView platformNameTv;
        @Bind(R.id.card_iv)
        ImageView cardIv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
