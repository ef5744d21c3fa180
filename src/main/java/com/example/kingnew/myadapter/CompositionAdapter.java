/*
 * Binds the ingredient entries of a pesticide detail result to RecyclerView rows, each row showing
 * one IngredientBean's active ingredient and its content text. Rows are inflated from
 * item_composition in onCreateItemViewHolder and filled in convert.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.SearchPesticidesDetailBean;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

public class CompositionAdapter extends BaseRecyclerAdapter<SearchPesticidesDetailBean.DataBean.IngredientBean> {

    private Context context;

    public CompositionAdapter(Context context) {

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_composition, parent, false);
        return new CompositionViewHolder(view);

    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, SearchPesticidesDetailBean.DataBean.IngredientBean ingredientBean) {
        // Holders of any other type are left untouched, so only rows built by
        // onCreateItemViewHolder are filled.
        if (holder instanceof CompositionViewHolder) {
            CompositionViewHolder tHolder = (CompositionViewHolder) holder;

            // Both texts are set on every bind, so a recycled row never keeps an earlier
            // ingredient's values.
            tHolder.activeIngredientText.setText(ingredientBean.getActive_ingredient());
            tHolder.ingredientContentText.setText(ingredientBean.getIngredient_content());
        }
    }

    /**
     * Looks up the row views once per inflation so that convert does no view lookups when rows are
     * recycled.
     */
    class CompositionViewHolder extends HeaderFooterViewHolder {

        TextView activeIngredientText;
        TextView ingredientContentText;
        LinearLayout itemContainer;

        public CompositionViewHolder(View v) {
            super(v);
            this.activeIngredientText = (TextView) v.findViewById(R.id.tv_active_ingredient);
            this.ingredientContentText = (TextView) v.findViewById(R.id.tv_ingredient_content);
            this.itemContainer = (LinearLayout) v.findViewById(R.id.item_recycler);
        }
    }
}
