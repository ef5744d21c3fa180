/*
 * Shows one goods item, passed in the launching intent as a serialized bean, and offers actions on
 * it. onCreate binds the views and wires the click listeners, then initData fills the text fields
 * and loadImages starts loading up to three pictures. From this screen the user can delete the
 * item on the server, or disable it when the server refuses because the item was already billed.
 * The user can also open the edit screen, view a picture full size, or open the QR link in a web
 * view. Server calls run in ActivityAsyncTask and report failure through the shared errorMessage
 * field, which onPostExecute reads and then resets.
 */
package com.example.kingnew.basis.goodsitem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.picture.PictureCache;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.zz.R;

import org.json.JSONObject;

/**
 * 商品信息界面
 */
@SuppressLint("SetTextI18n")
public class GoodsitemMessageActivity extends BaseActivity implements CommonDialog.CommonDialogCallback {

    @Bind(R.id.goodsname)
    TextView goodsname;

    @Bind(R.id.categoryDescription)
    TextView categoryDescription;

    @Bind(R.id.packingQuantity)
    TextView packingQuantity;

    @Bind(R.id.barcode_iv)
    TextView barcodeIv;

    @Bind(R.id.qrcode_et)
    TextView qrcodeEt;

    @Bind(R.id.qrcode_ll)
    LinearLayout qrcodeLl;

    @Bind(R.id.register_code_tv)
    TextView registerCodeTv;

    @Bind(R.id.salesGuidancePrice)
    TextView salesGuidancePrice;

    @Bind(R.id.manufacturer)
    TextView manufacturer;

    @Bind(R.id.description)
    TextView description;

    @Bind(R.id.good_status_tv)
    TextView goodStatusTv;

    @Bind(R.id.id_delgoodsitem)
    Button id_delgoodsitem;

    @Bind(R.id.editgoodsitem)
    Button editgoodsitem;

    @Bind(R.id.imageviewll)
    LinearLayout imageviewll;

    @Bind(R.id.imageview_collector)
    LinearLayout imageViewCollector;

    @Bind(R.id.goodsitemmessagebtnback)
    Button goodsitemmessagebtnback;

    @Bind(R.id.oneImage)
    ImageView oneImage;

    @Bind(R.id.twoImage)
    ImageView twoImage;

    @Bind(R.id.threeImage)
    ImageView threeImage;

    @Bind(R.id.type_of_style)
    TextView typeOfStyle;

    @Bind(R.id.bulk_price_hint_tv)
    TextView bulkPriceHintTv;

    @Bind(R.id.bulk_price_et)
    TextView bulkPriceEt;

    @Bind(R.id.bulk_price_ll)
    LinearLayout bulkPriceLl;

    @Bind(R.id.stock_warning_tv)
    TextView stockWarningTv;

    @Bind(R.id.stock_warning_ll)
    LinearLayout stockWarningLl;

    @Bind(R.id.stock_warning_space)
    Space stockWarningSpace;

    @Bind(R.id.licence_tv)
    TextView licenceTv;

    @Bind(R.id.manufact_num_ll)
    LinearLayout manufactNumLl;

    @Bind(R.id.brand_tv)
    TextView brandTv;
    /**
     * Set by loadImage's Glide callback once each picture arrives. They stay null for placeholder
     * slots or unfinished loads, and imageClickListener passes them on as they are.
     */
    private Bitmap oneImageBitmap;
    private Bitmap twoImageBitmap;
    private Bitmap threeImageBitmap;
    /**
     * The same bitmaps re-encoded as JPEG at quality 100, filled at the same moment as the
     * matching bitmap.
     */
    private byte[] oneImageBytes;
    private byte[] twoImageBytes;
    private byte[] threeImageBytes;

    /**
     * True when the item's image id is not "0". loadImages uses these flags for the picture row's
     * visibility and for the order of the image views.
     */
    private boolean hasOneImage = false;
    private boolean hasTwoImage = false;
    private boolean hasThreeImage = false;

    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    private GoodsItemBean goodsItem;
    /**
     * Copied from the bean in initData and sent with both the delete and disable requests. It
     * stays null when no bean was passed.
     */
    private String itemId;
    /**
     * Written on the background thread by the request methods and read on the main thread in
     * onPostExecute. Each result handler sets it back to null after showing it, so a later request
     * starts with no stale error.
     */
    private String errorMessage;
    /**
     * Both dialogs are created lazily on first use and then reused for every later show.
     */
    private CommonDialog disableDialog;
    private CommonDialog deleteDialog;

    /**
     * Passed as the index to setCallbackWithIndex. commonDialogBtnOkListener switches on that
     * index to tell the two dialogs apart.
     */
    private final int DIALOG_CODE_DELETE = 1;
    private final int DIALOG_CODE_DISABLE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsitemmessage);
        // Binding must come first: setClickListeners and initData both touch the bound views.
        ButterKnife.bind(this);
        setClickListeners();
        initData();
    }


    /**
     * 显示商品信息
     */
    private void initData() {
        // The whole fill runs inside one try. Any exception, such as a non-numeric stock warning,
        // shows a single toast and leaves the views after the failing step unfilled.
        try {
            // When the extra is absent, nothing is filled and itemId stays null.
            goodsItem = (GoodsItemBean) getIntent().getSerializableExtra("goodsitemmessage");
            if (goodsItem != null) {
                loadImages();
                itemId = goodsItem.getItemId();
                TextViewHelper.setText(goodsname, goodsItem.getName());
                categoryDescription.setText(goodsItem.getCategoryDescription());
                registerCodeTv.setText(goodsItem.getRegisterCode());
                // Items without a packing unit show only the primary unit, or "未填写" when it is
                // empty. Their price carries no per-unit suffix, and the row label becomes "型号".
                if (GoodsItemHelper.isPackingUnitMissing(goodsItem)) {
                    String primaryUnit = goodsItem.getPrimaryUnit();
                    packingQuantity.setText(TextUtils.isEmpty(primaryUnit) ? "未填写" : primaryUnit);
                    salesGuidancePrice.setText(NumberFormatUtil.formatPrice(goodsItem.getSalesGuidancePrice()) + " 元");
                    typeOfStyle.setText("型号");
                } else {
                    // Builds the text "formatted packing quantity, a space, accessory unit, /,
                    // primary unit". For example, accessory unit 瓶 and primary unit 箱 give "q
                    // 瓶/箱", where q is the formatted packing quantity.
                    SpannableStringBuilder text = new SpannableStringBuilder();
                    text.append(NumberFormatUtil.formatQuantity(goodsItem.getPackingQuantity())).
                            append(" ").append(goodsItem.getAccessoryUnit()).append("/").append(goodsItem.getPrimaryUnit());
                    // With a bulk unit, the text gains a separator and "bulkQuantity
                    // primary/bulk". The bulk price row is shown with the title "整" + bulk unit +
                    // "销售价". Without a bulk unit, that row is hidden.
                    if (!TextUtils.isEmpty(goodsItem.getBulkUnit())) {
                        text.append(" ").append(NumberFormatUtil.getSeparator()).append(" ")
                                .append(goodsItem.getBulkQuantity()).append(" ").append(goodsItem.getPrimaryUnit())
                                .append("/").append(goodsItem.getBulkUnit());
                        bulkPriceEt.setText(NumberFormatUtil.formatPrice(goodsItem.getBulkPrice()) + " 元/" + goodsItem.getBulkUnit());
                        bulkPriceLl.setVisibility(View.VISIBLE);
                        String title = "整" + goodsItem.getBulkUnit() + "销售价";
                        bulkPriceHintTv.setText(title);
                    } else {
                        bulkPriceLl.setVisibility(View.GONE);
                    }
                    packingQuantity.setText(text);
                    salesGuidancePrice.setText(NumberFormatUtil.formatPrice(goodsItem.getSalesGuidancePrice()) + " 元/" + goodsItem.getPrimaryUnit());
                    typeOfStyle.setText("包装规格");
                }

                if (!TextUtils.isEmpty(goodsItem.getManufacturer())) {
                    TextViewHelper.setText(manufacturer, goodsItem.getManufacturer());
                } else {
                    manufacturer.setText("");
                }

                if (!TextUtils.isEmpty(goodsItem.getDescription())) {
                    TextViewHelper.setText(description, goodsItem.getDescription());
                } else {
                    description.setText("");
                }

                // Only the exact string "1" counts as enabled. Any other value, including null,
                // shows the item as disabled.
                if ("1".equals(goodsItem.getStatus())) {
                    goodStatusTv.setText("已启用");
                } else {
                    goodStatusTv.setText("已停用");
                }
                // The input code takes priority over the barcode, and the sub-text color is
                // applied only when one of them is shown. When both are empty, the field stays
                // blank with the hint "默认条码" followed by the item id.
                barcodeIv.setText("");
                if (!TextUtils.isEmpty(goodsItem.getInputCode())) {
                    barcodeIv.setText(goodsItem.getInputCode());
                    barcodeIv.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
                } else if (!TextUtils.isEmpty(goodsItem.getBarCode())) {
                    barcodeIv.setText(goodsItem.getBarCode());
                    barcodeIv.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
                } else {
                    barcodeIv.setText("");
                    barcodeIv.setHint("默认条码 " + goodsItem.getItemId());
                }

                if (!TextUtils.isEmpty(goodsItem.getQrCode())) {
                    qrcodeLl.setVisibility(View.VISIBLE);
                    qrcodeEt.setText(goodsItem.getQrCode());
                } else {
                    qrcodeLl.setVisibility(View.GONE);
                }

                // An empty value or the literal text "null" counts as 0, and a value of 0 or below
                // shows nothing. A positive value is shown without a unit when the packing unit is
                // missing. Otherwise the bulk unit is added when present, and the primary unit
                // when not. For example, "5" with bulk unit 箱 shows the formatted 5, a space, then
                // 箱.
                double warningValue = 0.0;
                if (!TextUtils.isEmpty(goodsItem.getStockWarning()) && !"null".equals(goodsItem.getStockWarning())) {
                    warningValue = Double.parseDouble(goodsItem.getStockWarning());
                }
                if (warningValue > 0) {
                    if (GoodsItemHelper.isPackingUnitMissing(goodsItem)) {
                        stockWarningTv.setText(NumberFormatUtil.formatQuantity(goodsItem.getStockWarning()));
                    } else {
                        StringBuilder stockWarningBuilder = new StringBuilder();
                        stockWarningBuilder.append(NumberFormatUtil.formatQuantity(goodsItem.getStockWarning()));
                        stockWarningBuilder.append(" ");
                        if (TextUtils.isEmpty(goodsItem.getBulkUnit())) {
                            stockWarningBuilder.append(goodsItem.getPrimaryUnit());
                        } else {
                            stockWarningBuilder.append(goodsItem.getBulkUnit());
                        }
                        stockWarningTv.setText(stockWarningBuilder);
                    }
                } else {
                    stockWarningTv.setText("");
                }

                // This code only ever shows the licence row, for pesticide categories. It never
                // hides it, and the licence text is set only when it is non-empty.
                if (GoodsItemHelper.isPesticideItem(goodsItem.getCategoryName(), goodsItem.getCategoryDescription())) {
                    manufactNumLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(goodsItem.getLicence())) {
                        TextViewHelper.setText(licenceTv, goodsItem.getLicence());
                    }
                }
                brandTv.setText(goodsItem.getBrand());
            }

        } catch (Exception e) {
            ErrorMessages.showToastOnContext(context, "加载商品信息错误");
        }
    }

    /**
     * The listeners are instance fields initialized at construction, so they already exist when
     * onCreate calls this after binding.
     */
    private void setClickListeners() {
        id_delgoodsitem.setOnClickListener(deleteClickListener);
        editgoodsitem.setOnClickListener(editClickListener);
        goodsitemmessagebtnback.setOnClickListener(backClickListener);
        oneImage.setOnClickListener(imageClickListener);
        twoImage.setOnClickListener(imageClickListener);
        threeImage.setOnClickListener(imageClickListener);
        qrcodeLl.setOnClickListener(qrcodeClickListener);
    }

    /**
     * The three loads are asynchronous, so the flags and layout below are settled before any
     * picture arrives.
     */
    private void loadImages() {
        loadImage(goodsItem.getOneImageId(), goodsItem.getOneImageUrl(), oneImage);
        loadImage(goodsItem.getTwoImageId(), goodsItem.getTwoImageUrl(), twoImage);
        loadImage(goodsItem.getThreeImageId(), goodsItem.getThreeImageUrl(), threeImage);
        // An id of "0" marks an empty slot. A null id does not equal "0", so it counts as a
        // picture.
        hasOneImage = !"0".equals(goodsItem.getOneImageId());
        hasTwoImage = !"0".equals(goodsItem.getTwoImageId());
        hasThreeImage = !"0".equals(goodsItem.getThreeImageId());
        // The picture row is hidden only when all three ids are "0".
        if (hasOneImage || hasTwoImage || hasThreeImage) {
            imageviewll.setVisibility(View.VISIBLE);
        } else {
            imageviewll.setVisibility(View.GONE);
        }
        // The three views are removed and re-added so that slots with pictures come first, in
        // numeric order, followed by the empty ones. For example, pictures only in two and three
        // give the order two, three, one, and a picture only in three gives three, one, two. Each
        // of the eight combinations adds every view exactly once.
        imageViewCollector.removeAllViews();
        if (!hasOneImage && !hasTwoImage && !hasThreeImage) {
            imageViewCollector.addView(oneImage);
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
        }
        if (!hasOneImage && !hasTwoImage && hasThreeImage) {
            imageViewCollector.addView(threeImage);
            imageViewCollector.addView(oneImage);
            imageViewCollector.addView(twoImage);
        }
        if (!hasOneImage && hasTwoImage && !hasThreeImage) {
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(oneImage);
            imageViewCollector.addView(threeImage);
        }
        if (!hasOneImage && hasTwoImage && hasThreeImage) {
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
            imageViewCollector.addView(oneImage);
        }
        if (hasOneImage && !hasTwoImage && !hasThreeImage) {
            imageViewCollector.addView(oneImage);
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
        }
        if (hasOneImage && !hasTwoImage && hasThreeImage) {
            imageViewCollector.addView(oneImage);
            imageViewCollector.addView(threeImage);
            imageViewCollector.addView(twoImage);
        }
        if (hasOneImage && hasTwoImage && !hasThreeImage) {
            imageViewCollector.addView(oneImage);
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
        }
        if (hasOneImage && hasTwoImage && hasThreeImage) {
            imageViewCollector.addView(oneImage);
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
        }

    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 删除商品
     */
    private void deleteGoodsItem() {
        // The background step always returns null; the outcome is read from errorMessage in
        // onPostExecute.
        new ActivityAsyncTask(context) {

            @Override
            protected Object doInBackground(Object... params) {
                return requestInBackground(params);
            }

            protected String requestInBackground(Object... params) {
                requestDeleteGoodsItem();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A server message containing this text means the item has already been billed. An
                // enabled item then gets the offer to disable it, while an already disabled item
                // only gets a toast.
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (errorMessage.contains("已开单的商品无法删除")) {
                        if ("1".equals(goodsItem.getStatus())) {
                            showDisableDialog();
                        } else {
                            ErrorMessages.showToastOnContext(context, "已开单的商品无法删除");
                        }
                    } else {
                        ErrorMessages.showToastOnContext(context, errorMessage);
                    }
                    errorMessage = null;
                } else {
                    // On success, removes the local copy, returns RESULT_OK with
                    // deleteSuccess=true, and closes the screen.
                    AreaRepository.getInstance(context).deleteGoodsItem(goodsItem);
                    ErrorMessages.showToastOnContext(context, "删除商品成功");
                    Intent data = new Intent();
                    data.putExtra("deleteSuccess", true);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }.execute();
    }

    /**
     * Sends groupId and itemId to goodsitem/delete-item-with-app. Any exception, from building the
     * JSON or from the call itself, is turned into errorMessage instead of propagating.
     */
    private void requestDeleteGoodsItem() {
        JSONObject request = new JSONObject();
        try {
            request.put("groupId", AppState.groupId);
            request.put("itemId", itemId);
            AppState.apiClient.invoke("goodsitem", "delete-item-with-app", request);
        } catch (Exception e) {
            errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
        }
    }

    /**
     * After the first call, the same dialog instance is shown again. Both dialogs use the tag
     * CommonDialog.TAG2.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent((CharSequence) "确定删除该商品吗?");
            deleteDialog.setCallbackWithIndex(this, DIALOG_CODE_DELETE);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), deleteDialog, CommonDialog.TAG2);
    }

    /**
     * Its OK button reads "停用", and confirming it leads to disableGoodsItem.
     */
    private void showDisableDialog() {
        if (disableDialog == null) {
            disableDialog = new CommonDialog();
            disableDialog.setContent((CharSequence) "已开单商品无法删除,是否停用此商品?");
            disableDialog.setOkBtnText("停用");
            disableDialog.setCallbackWithIndex(this, DIALOG_CODE_DISABLE);
        }
        DialogUtil.showDialogFragment(getSupportFragmentManager(), disableDialog, CommonDialog.TAG2);
    }

    /**
     * 禁用商品
     */
    private void disableGoodsItem() {
        // On success, the bean is marked "0" locally and saved to the repository, then the screen
        // closes without setting a result.
        new ActivityAsyncTask(context) {

            @Override
            protected Object doInBackground(Object... params) {
                return requestInBackground(params);
            }

            protected String requestInBackground(Object... params) {
                requestDisableGoodsItem();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessages.showToastOnContext(context, errorMessage);
                    errorMessage = null;
                } else {
                    goodsItem.setStatus("0");
                    AreaRepository.getInstance(context).updateGoodsItem(goodsItem);
                    ErrorMessages.showToastOnContext(context, "已停用商品");
                    finish();
                }
            }
        }.execute();
    }

    /**
     * Sends status 0 for itemId to goodsitem/update-status.
     */
    private void requestDisableGoodsItem() {
        JSONObject request = new JSONObject();
        try {
            request.put("itemId", itemId);
            request.put("status", 0);
            AppState.apiClient.invoke("goodsitem", "update-status", request);
        } catch (Exception e) {
            errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), context);
            // The generic default error text is replaced with "操作失败", so the toast says the action
            // failed.
            if (ErrorMessages.defaultMessage.equals(errorMessage)) {
                errorMessage = "操作失败";
            }
        }
    }

    /**
     * Deletion only starts after the user confirms the dialog.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    };

    /**
     * {@link com.example.kingnew.basis.goodsitem.GoodsitemAddActivity}
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        // Passes the same bean under the key initData reads, plus the itemId, and expects a result
        // in onActivityResult.
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "081101");
            Intent intent = new Intent(context, GoodsitemAddActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsitemmessage", goodsItem);
            intent.putExtras(bundle);
            intent.putExtra("itemId", itemId);
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears PictureCache, which imageClickListener fills before opening the image screen.
        PictureCache.clearCache();
    }

    @Override
    public void commonDialogBtnOkListener(int index, int dialogCode) {
        // Switches on the index given to setCallbackWithIndex; dialogCode is not used.
        switch (index) {
            case DIALOG_CODE_DELETE:
                deleteGoodsItem();
                break;
            case DIALOG_CODE_DISABLE:
                disableGoodsItem();
                break;
            default:
                break;
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int index, int dialogCode) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                //编辑返回后关闭此页面,取消时不关闭
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK with isCancel not set to true closes this screen. A missing
                    // extra counts as not cancelled, and any other result code keeps the screen
                    // open.
                    if (!data.getBooleanExtra("isCancel", false)) {
                        finish();
                    }
                }
                break;
            default:
        }
    }

    /**
     * An id of "0" shows the placeholder drawable and makes no network request. Otherwise the
     * picture is loaded through Glide as a square of PictureCache.getImageSize() on each side,
     * center-cropped, and without Glide's memory cache.
     */
    private void loadImage(String thumbnailId, String url, final ImageView imageView) {
        if ("0".equals(thumbnailId)) {
            imageView.setImageResource(R.drawable.tianjai);
        } else {
            String cachePath = PictureCache.getImageUrl(url);
            int size = PictureCache.getImageSize();
            //创建目标(为ImageView加载一张Bitmap)
            SimpleTarget target = new SimpleTarget<Bitmap>(size, size) {

                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) { //当图片加载完成后，转化为ByteArray，然后显示到ImageView即可
                    // Glide delivers onResourceReady on the main thread, so the fields and the
                    // view can be updated here directly. The bitmap is re-encoded to JPEG at
                    // quality 100 for the image screen.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] bytes = stream.toByteArray();
                    // The view id picks the slot for the bitmap and bytes. Any id other than the
                    // three image views stores nothing but still displays the picture.
                    switch (imageView.getId()) {
                        case R.id.oneImage:
                            oneImageBitmap = bitmap;
                            oneImageBytes = bytes;
                            break;
                        case R.id.twoImage:
                            twoImageBitmap = bitmap;
                            twoImageBytes = bytes;
                            break;
                        case R.id.threeImage:
                            threeImageBitmap = bitmap;
                            threeImageBytes = bytes;
                            break;

                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }
            };
            com.bumptech.glide.Glide.with(context).load(cachePath).asBitmap().skipMemoryCache(true).centerCrop().into(target);
        }
    }

    /**
     * {@link com.example.kingnew.basis.goodsitem.GoodsImageActivity}
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forwards the launching intent's string extra under the key "goodsItemMessage".
            String messageStr = getIntent().getStringExtra("goodsitemmessage");
            Intent imageIntent = new Intent(context, GoodsImageActivity.class);
            imageIntent.putExtra("goodsItemMessage", messageStr);
            Bitmap bitmap = null;
            byte[] bytes = null;
            // Index 1 to 3 follows the clicked view and stays 0 for any other id.
            int index = 0;
            switch (v.getId()) {
                case R.id.oneImage:
                    bitmap = oneImageBitmap;
                    bytes = oneImageBytes;
                    index = 1;
                    break;
                case R.id.twoImage:
                    bitmap = twoImageBitmap;
                    bytes = twoImageBytes;
                    index = 2;
                    break;
                case R.id.threeImage:
                    bitmap = threeImageBitmap;
                    bytes = threeImageBytes;
                    index = 3;
                    break;
            }
            imageIntent.putExtra("imageNum", index);
            imageIntent.putExtra("edit", false);
            // The bitmap and bytes travel through static PictureCache fields rather than the
            // intent. They are null when the slot shows the placeholder or its load has not
            // finished.
            PictureCache.pictureBitmap = bitmap;
            PictureCache.pictureBytes = bytes;
            startActivity(imageIntent);
            // Passing 0 for both animations turns off the transition animation.
            overridePendingTransition(0, 0);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same effect as the back key: it finishes without setting a result.
            finish();
        }
    };

    private View.OnClickListener qrcodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The link opens only when the QR text is non-empty, and the displayed text itself is
            // used as the URL.
            if (!TextUtils.isEmpty(qrcodeEt.getText().toString())) {
                Intent qrcodeIntent = new Intent(context, WebViewActivity.class);
                qrcodeIntent.putExtra("url", qrcodeEt.getText().toString());
                qrcodeIntent.putExtra("title", "二维码链接");
                startActivity(qrcodeIntent);
            }
        }
    };
}
