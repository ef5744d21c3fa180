/*
 * Binds each package goods item, held as a JSONObject, to a row showing its spec name and its
 * quantity with a sale unit. The editMode given at construction decides how the batch number is
 * handled: as an editable field that writes back into the item, as hidden, or as read-only text
 * shown only when set. In the editable mode, edits to restricted pesticide goods also ask the
 * hosting GoodsOutPackageEditActivity to refresh its confirm button. Focus changes on the batch
 * field are passed to an optional outside listener.
 */
package com.example.kingnew.myadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.goodsout.order.GoodsOutPackageEditActivity;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import me.kingnew.zz.R;

import org.json.JSONException;
import org.json.JSONObject;

import sytenor.watcher.SimpleTextWatcher;

public class PackageEditAdapter extends BaseRecyclerAdapter<JSONObject> {

    /**
     * Read when the event fires, so it can be set before or after rows are bound.
     */
    private View.OnFocusChangeListener focusChangeListener;

    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * Fixed for the adapter's life. A value matching none of the switch cases leaves the batch
     * views as inflated or as a previous bind left them.
     */
    private int editMode;

    public PackageEditAdapter(int editMode) {
        super();
        this.editMode = editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new EditViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_goods_package_out_edit, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final int position, final JSONObject item) {
        final EditViewHolder viewHolder = (EditViewHolder) holder;
        // optString returns "" for missing keys, so absent fields produce empty text instead of
        // failing.
        String name = item.optString("goodsName");
        String newName = GoodsItemHelper.buildGoodsSpec(item.optString("packingQuantity"), item.optString
                ("accessoryUnit"), name, item.optString("primaryUnit"), item.optString("bulkUnit"), item
                .optString
                        ("bulkQuantity")).toString();
        viewHolder.nameText.setText(newName);

        String batchNumber = item.optString("batchNumber");
        // Picks the sale unit from bagSale, which optInt reads as 0 when absent.
        String unit = GoodsItemHelper.getSaleUnit(item.optInt("bagSale"), item.optString("primaryUnit"),
                item.optString("accessoryUnit"), item.optString("bulkUnit"));
        viewHolder.quantityText.setText(TextUtils.concat("数量: ", item.optString("quantity"), " ", unit));

        switch (editMode) {
            // 可编辑批号
            case 1011: {
                viewHolder.batchNumberLayout.setVisibility(View.VISIBLE);
                viewHolder.batchNumberText.setText("生产日期/生产批号");
                viewHolder.batchNumberEdit.setVisibility(View.VISIBLE);

                // Goods in a restricted pesticide category must have a batch number; others treat
                // it as optional.
                final boolean hasPesticide = GoodsItemHelper.isRestrictedPesticide(item.optString
                                ("categoryName"), item
                                .optString("categoryDescription")
                );

                viewHolder.batchNumberEdit.setHint(hasPesticide ? "农药产品必填" : "选填");
                // 复用的视图先移除旧监听，避免写入其他条目
                if (viewHolder.batchNumberWatcher != null) {
                    viewHolder.batchNumberEdit.removeTextChangedListener(viewHolder.batchNumberWatcher);
                }
                // The old watcher is removed and the new one added only after this setText, so
                // filling in the stored value neither writes back into the item nor triggers
                // updateConfirmButton.
                viewHolder.batchNumberEdit.setText(batchNumber);
                // A red outline marks a required batch number that is still empty; otherwise the
                // outline is gray.
                viewHolder.batchNumberEdit.setBackgroundResource(hasPesticide && TextUtils.isEmpty
                        (batchNumber) ? R.drawable.input_bg_red_stroke : R.drawable
                        .input_bg_gray_stroke);

                // Captures this bind's item and hasPesticide, and is kept on the holder so the
                // next bind can detach it.
                viewHolder.batchNumberWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (hasPesticide) {
                            viewHolder.batchNumberEdit.setBackgroundResource(TextUtils.isEmpty
                                    (editable) ? R
                                    .drawable.input_bg_red_stroke : R.drawable
                                    .input_bg_gray_stroke);
                        }

                        try {
                            // Writes straight into the JSONObject passed to convert, so whoever
                            // holds the item sees the new batch number.
                            item.put("batchNumber", editable.toString());
                            // Only required items refresh the confirm button, and only when the
                            // context is that activity.
                            if (hasPesticide && context instanceof GoodsOutPackageEditActivity) {
                                ((GoodsOutPackageEditActivity) context).updateConfirmButton();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                viewHolder.batchNumberEdit.addTextChangedListener(viewHolder.batchNumberWatcher);

                break;

            }
            // Hides the whole batch row.
            case 1015: {
                viewHolder.batchNumberLayout.setVisibility(View.GONE);
                break;

            }
            // Read-only: shows the label with the stored value, and hides the row when the value
            // is empty.
            case 1014: {
                viewHolder.batchNumberLayout.setVisibility(TextUtils.isEmpty(batchNumber) ? View
                        .GONE : View
                        .VISIBLE);
                viewHolder.batchNumberText.setText(TextUtils.concat("生产日期/生产批号: ", batchNumber));
                viewHolder.batchNumberEdit.setVisibility(View.GONE);

                break;
            }
            // Draws the same way as mode 1014.
            case 10161: {
                viewHolder.batchNumberLayout.setVisibility(TextUtils.isEmpty(batchNumber) ? View
                        .GONE : View
                        .VISIBLE);
                viewHolder.batchNumberText.setText(TextUtils.concat("生产日期/生产批号: ", batchNumber));
                viewHolder.batchNumberEdit.setVisibility(View.GONE);
                break;
            }
        }

        // Attached on every bind in every mode, including those where the edit field is hidden.
        viewHolder.batchNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

    }

    /**
     * batchNumberWatcher stays null until the holder is first bound in the editable mode.
     */
    private static final class EditViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView quantityText;
        LinearLayout batchNumberLayout;
        TextView batchNumberText;
        TextView batchNumberEdit;
        SimpleTextWatcher batchNumberWatcher;

        public EditViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            quantityText = (TextView) itemView.findViewById(R.id.quantity_tv);
            batchNumberLayout = (LinearLayout) itemView.findViewById(R.id.batch_number_ll);
            batchNumberText = (TextView) itemView.findViewById(R.id.batch_number_tv);
            batchNumberEdit = (TextView) itemView.findViewById(R.id.batch_number_et);
        }
    }

}
