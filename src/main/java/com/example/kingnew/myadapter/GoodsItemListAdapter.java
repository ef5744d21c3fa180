/*
 * Binds goods items into swipeable RecyclerView rows that show an optional picture, the name, a
 * spec line, a price line and a code line, plus swipe buttons for toggling enabled status and for
 * pinning to the top. Tapping a row opens the detail activity with the bean serialized into the
 * intent. Toggling status sends itemId and the opposite status to the "goodsitem"/"update-status"
 * API in an async task. On success it writes the new status into the bean and the local
 * AreaRepository, then removes the row or rebinds it. Pinning is handed entirely to the
 * GoodsItemActionListener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.basis.goodsitem.GoodsitemMessageActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.json.JSONObject;

public class GoodsItemListAdapter extends BaseRecyclerAdapter<GoodsItemBean> {
    /**
     * Preferences file read only in the constructor, so a change to the picture setting applies
     * only to adapters created afterwards.
     */
    private static final String PREFS_NAME = "basic_pref";
    //为true时显示商品图片
    private boolean isHidden = true;

    /**
     * Must be a FragmentActivity for the disable confirmation dialog, because the enable button's
     * click handler casts it; it is also used to start the detail activity and to run the status
     * task.
     */
    private Context context;
    private GoodsItemActionListener itemActionListener;
    /**
     * Reference to this adapter, used from inside the anonymous task to remove or rebind rows.
     */
    private GoodsItemListAdapter self;
    /**
     * When true, a disabled item stays in the list and is redrawn gray; when false, it is removed
     * once the server confirms.
     */
    private boolean keepItem;
    //修改商品状态时的错误消息
    private String errorMessage = "";
    //想要更新的状态
    private int targetStatus = 0;

    /**
     * Colors are resolved once here; enabled rows use the normal color and all other statuses use
     * the gray one.
     */
    private int normalTextColor;
    private int grayTextColor;
    /**
     * Integer resource passed to RoundCornerTransform, which runs after CenterCrop on each loaded
     * picture.
     */
    private int roundCornerRadius;

    public GoodsItemListAdapter(Context context, boolean keepItem) {
        this.context = context;
        self = this;
        roundCornerRadius = this.context.getResources().getInteger(R.integer.round_corner_dp);
        this.keepItem = keepItem;
        this.normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        this.grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        // Mode 0 is private mode; a missing "isHided" key defaults to true, so pictures are shown
        // unless the preference says otherwise.
        this.isHidden = this.context.getSharedPreferences(PREFS_NAME, 0)
                .getBoolean("isHided", true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the parent's layout params for the
        // row root.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_goodsitemliststyle, parent, false);
        return new GoodsItemViewHolder(v);
    }

    @Override
    public void convert(final RecyclerView.ViewHolder viewHolder, final int position, final GoodsItemBean item) {
        // Holders of any other type, such as headers or footers from the base adapter, are left
        // untouched.
        if (viewHolder instanceof GoodsItemViewHolder) {
            final GoodsItemViewHolder holder = (GoodsItemViewHolder) viewHolder;
            if (isHidden) {
                holder.imageView.setVisibility(View.VISIBLE);

                // Only the string "1" counts as enabled; any other status shows the mask over the
                // picture.
                if (item.getStatus().equals("1")) {
                    holder.maskImage.setVisibility(View.GONE);
                } else {
                    holder.maskImage.setVisibility(View.VISIBLE);
                }


                // Takes the first non-empty URL in order one, two, three; for example, an empty
                // first URL and a set second URL picks the second.
                String imgUrl = "";
                if (!TextUtils.isEmpty(item.getOneImageUrl())) {
                    imgUrl = item.getOneImageUrl();
                } else if (!TextUtils.isEmpty(item.getTwoImageUrl())) {
                    imgUrl = item.getTwoImageUrl();
                } else if (!TextUtils.isEmpty(item.getThreeImageUrl())) {
                    imgUrl = item.getThreeImageUrl();
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    // Glide loads the URL resolved by PictureCache and shows the placeholder until
                    // the image arrives. It applies center-crop and then rounded corners.
                    com.bumptech.glide.Glide.with(context).load(PictureCache.getImageUrl(imgUrl)).placeholder(R.drawable.no_goodimage)
                            .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                                    new RoundCornerTransform(context, roundCornerRadius)}).into(holder.imageView);
                } else {
                    // With no URL, the placeholder is set directly, so the row does not keep
                    // whatever picture it last showed.
                    holder.imageView.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                // With pictures off, the mask is hidden along with the image so no badge floats
                // over an empty slot.
                holder.imageView.setVisibility(View.GONE);
                holder.maskImage.setVisibility(View.GONE);
            }


            // Enabled rows get the disable label and normal text; any other status gets the enable
            // label and gray text on all four lines.
            if (item.getStatus().equals("1")) {
                holder.enableButton.setText("停用");
                holder.nameText.setTextColor(normalTextColor);
                holder.packingText.setTextColor(normalTextColor);
                holder.priceText.setTextColor(normalTextColor);
                holder.barCodeText.setTextColor(normalTextColor);
            } else {
                holder.enableButton.setText("启用");
                holder.nameText.setTextColor(grayTextColor);
                holder.packingText.setTextColor(grayTextColor);
                holder.priceText.setTextColor(grayTextColor);
                holder.barCodeText.setTextColor(grayTextColor);
            }
            holder.nameText.setText(item.getName());


            SpannableStringBuilder specBuilder = new SpannableStringBuilder();

            // If the helper reports no packing unit, the line shows the model label with the
            // primary unit, or the "not filled" text when that is empty. Otherwise it shows the
            // packing quantity, accessory unit and primary unit. For example, quantity 20 with
            // units kg and bag gives "规格: 20 kg/bag", with the number in the form formatQuantity
            // produces.
            if (GoodsItemHelper.isPackingUnitMissing(item)) {
                String primaryUnitStr = TextUtils.isEmpty(item.getPrimaryUnit()) ? "未填写" : item.getPrimaryUnit();
                specBuilder.append("型号：").append(primaryUnitStr);
            } else {
                specBuilder.append("规格: ").append(NumberFormatUtil.formatQuantity(item.getPackingQuantity())).append(" ")
                        .append(item.getAccessoryUnit()).append("/").append(item.getPrimaryUnit());

                // A bulk unit appends a second ratio after the separator; for example,
                // bulkQuantity 10 with bulkUnit box adds "10 bag/box".
                if (!TextUtils.isEmpty(item.getBulkUnit())) {
                    specBuilder.append(" ").append(NumberFormatUtil.getSeparator()).append(" ")
                            .append(item.getBulkQuantity()).append(" ").append(item.getPrimaryUnit())
                            .append("/").append(item.getBulkUnit());
                }
            }
            //添加规格信息
            holder.packingText.setText(specBuilder);

            // Price is formatted by formatPrice and followed by the yuan label; the per-unit
            // suffix is added below only when a packing unit exists.
            StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append("售价：");
            priceBuilder.append(NumberFormatUtil.formatPrice(item.getSalesGuidancePrice()));
            priceBuilder.append(" 元");

            //如果料没有包装数量，则不显示报货单位
            if (!GoodsItemHelper.isPackingUnitMissing(item)) {
                priceBuilder.append("/");
                priceBuilder.append(item.getPrimaryUnit());
            }
            holder.priceText.setText(priceBuilder);


            // Visibility is reset on every bind, so a recycled row always shows the code line.
            holder.barCodeText.setVisibility(View.VISIBLE);
            String barString = "";
            // Prefers inputCode, then barCode, and falls back to itemId when both are empty.
            if (!TextUtils.isEmpty(item.getInputCode())) {
                barString = "条码：" + item.getInputCode();
            } else if (!TextUtils.isEmpty(item.getBarCode())) {
                barString = "条码：" + item.getBarCode();
            } else {
                barString = "条码：" + item.getItemId();
            }

            holder.barCodeText.setText(barString);
            // The listener is reinstalled on each bind so it captures this row's current bean
            // rather than a recycled row's.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsitemMessageActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole bean travels as a Serializable extra under the key
                    // "goodsitemmessage".
                    bundle.putSerializable("goodsitemmessage", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            holder.enableButton.setVisibility(View.VISIBLE);
            holder.upButton.setVisibility(View.VISIBLE);
            // A topNum above zero means pinned: the button offers unpinning and the top tag is
            // shown.
            if (item.getTopNum() > 0) {
                holder.upButton.setText("取消置顶");
                holder.topTag.setVisibility(View.VISIBLE);
            } else {
                holder.upButton.setText("置顶");
                holder.topTag.setVisibility(View.GONE);
            }
            holder.enableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enabling (status "0") runs at once; any other status first asks for
                    // confirmation. Back is disabled on that dialog, so the user must press a
                    // button, and both buttons close the swipe menu.
                    if (item.getStatus().equals("0")) {
                        updateItemStatus(item, position);
                        holder.swipeMenu.closeMenu();

                    } else {
                        CommonDialog dialog = new CommonDialog();
                        dialog.setContent((CharSequence) context.getResources().getString(R.string.disable_goodsitem_alert));
                        dialog.setCancelBtnText("取消");
                        dialog.setOkBtnText("确定");
                        dialog.setCancelableOnBack(false);
                        dialog.setCallback(new CommonDialog.CommonDialogCallback() {
                            @Override
                            public void commonDialogBtnOkListener(int arg, int arg2) {
                                updateItemStatus(item, position);
                                holder.swipeMenu.closeMenu();

                            }

                            @Override
                            public void commonDialogBtnCancelListener(int arg, int arg2) {
                                holder.swipeMenu.closeMenu();
                            }
                        });
                        // The cast fails at click time if the adapter was built with a Context
                        // that is not a FragmentActivity.
                        DialogUtil.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                    }
                }
            });
            // With no listener registered, the tap does nothing and the swipe menu stays open.
            holder.upButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        holder.swipeMenu.closeMenu();
                        itemActionListener.onItemAction(item);
                    }
                }
            });
        }

    }

    /**
     * Takes effect for any status update that finishes afterwards, because the flag is read in
     * onPostExecute rather than when the task starts.
     */
    public void setKeepItem(boolean keepItem) {
        this.keepItem = keepItem;
    }

    /**
     * Runs one server status toggle for the bean bound at the given adapter position, then updates
     * the bean, the repository and the list on the main thread.
     */
    private void updateItemStatus(final GoodsItemBean item, final int position) {

        final String itemId = item.getItemId();

        // Status "1" becomes 0; anything else becomes 1. targetStatus is local to this call, read by
        // the task both in the background and after it finishes.
        final int targetStatus;
        if (item.getStatus().equals("1")) {
            targetStatus = 0;
        } else {
            targetStatus = 1;
        }

        // The task keeps its own errorMessage rather than the adapter's field, so each toggle
        // reports only its own failure.
        ActivityAsyncTask task = new ActivityAsyncTask(context) {
            //本次修改商品状态时的错误消息
            private String errorMessage = "";

            @Override
            protected Object doInBackground(Object... params) {
                Object result = null;
                JSONObject requestObject = new JSONObject();
                try {
                    requestObject.put("status", targetStatus);
                    requestObject.put("itemId", itemId);

                    // If the call throws, result stays null and the message set in the catch
                    // decides what onPostExecute shows.
                    result = AppState.apiClient.invoke("goodsitem", "update-status", requestObject);
                } catch (Exception e) {

                    e.printStackTrace();
                    errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
                }
                return result;

            }

            @Override
            protected void onPostExecute(Object s) {
                super.onPostExecute(s);

                // An exception message takes priority: it is shown and nothing is updated.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessages.showToastOnContext(context, errorMessage);
                    errorMessage = null;
                } else {

                    // Success needs a non-null result whose string form does not contain "error";
                    // a response mentioning "error" anywhere shows the failure toast instead.
                    if (s != null && !s.toString().contains("error")) {
                        // Stored back as the string "0" or "1" so the string comparisons in
                        // convert keep working.
                        item.setStatus(targetStatus + "");
                        // The local copy is written only after the server has accepted the change.
                        AreaRepository.getInstance(context).updateGoodsItem(item);
                        if (targetStatus == 0) {
                            if (!keepItem) {
                                // Removes the entry at the position captured when the row was
                                // bound, then hands the listener the adapter's whole remaining
                                // list.
                                self.remove(position);
                                if (dataChangedListener != null) {
                                    dataChangedListener.onDataChanged(dataList);
                                }
                            } else {
                                // With keepItem set, the row is rebound so it turns gray and
                                // offers the enable label.
                                self.notifyItemChanged(position);
                            }
                            ErrorMessages.showToastOnContext(context, "已停用");

                        } else {
                            self.notifyItemChanged(position);
                            ErrorMessages.showToastOnContext(context, "已启用");

                        }

                    } else {
                        ErrorMessages.showToastOnContext(context, "操作失败");
                    }
                }
            }
        };
        task.execute();
    }


    /**
     * Receives pin button taps; the adapter never changes topNum itself.
     */
    public interface GoodsItemActionListener {
        void onItemAction(GoodsItemBean data);
    }

    /**
     * Registers the listener called by the pin button; row taps always open the detail activity
     * instead.
     */
    public void setOnItemClickListener(GoodsItemActionListener listener) {
        this.itemActionListener = listener;
    }


    /**
     * Called only after a disabled item has been removed, with the adapter's full data list.
     */
    public interface DataChangedListener {

        void onDataChanged(List<GoodsItemBean> dataList);

    }

    public void setDataChangedListener(DataChangedListener listener) {

        this.dataChangedListener = listener;
    }

    /**
     * Null until set; it is checked before each call.
     */
    private DataChangedListener dataChangedListener;

    /**
     * Caches the row's views, including the swipe menu that each button handler closes after
     * acting.
     */
    class GoodsItemViewHolder extends HeaderFooterViewHolder {
        private TextView nameText;
        private TextView packingText;
        private TextView priceText;
        private LinearLayout itemLayout;
        private ImageView imageView;
        private ImageView maskImage;
        private TextView upButton;
        private TextView enableButton;
        private TextView barCodeText;
        private TextView topTag;
        private SwipeMenuLayout swipeMenu;

        public GoodsItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.goodsimage);
            maskImage = (ImageView) itemView.findViewById(R.id.ic_mask);
            nameText = (TextView) itemView.findViewById(R.id.name);
            packingText = (TextView) itemView.findViewById(R.id.packingQuantity);
            priceText = (TextView) itemView.findViewById(R.id.salesGuidancePrice);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.customerstylellid);
            upButton = (TextView) itemView.findViewById(R.id.btn_up);
            enableButton = (TextView) itemView.findViewById(R.id.btnenable);
            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);
            topTag = (TextView) itemView.findViewById(R.id.top_tag);
            barCodeText = (TextView) itemView.findViewById(R.id.bar_code_tv);
        }
    }
}
