/*
 * Collects a VIP application for the current store: a business-license photo and a store name,
 * then submits them. AppState.vipLevel decides whether the form is editable (NOTVIP, REFUSED,
 * OVERDUE) or locked as under review. A picked license goes through PhotoSelect, its bytes are
 * read back from PictureCache and uploaded on an AsyncTask through PresenterNewStoreVip, and the
 * returned image ids are kept for submitVip. Name changes go through MyStorePlaceActivity and are
 * reloaded from AppState. Results come back through the StoreVipView callbacks.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.view.StoreVipView;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.myview.RoundCornerTransform;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.codec.NumberFormatUtil;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.picture.PictureCache;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.error.ServerException;
import com.umeng.analytics.MobclickAgent;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class NewStoreVipActivity extends BaseActivity implements View.OnClickListener,StoreVipView {
    @Bind(R.id.id_btnback)
    Button btnback;
    @Bind(R.id.shopname_Edit)
    TextView shopnameEdit;
    @Bind(R.id.license)
    ImageView license;
    @Bind(R.id.newvipbtn)
    Button newvipbtn;
    @Bind(R.id.store_name_edit_ll)
    LinearLayout storeNameEditLl;

    private Context mContext;
    private final static int REQUEST_LICENSE_PICK = 1;
    private final static int REQUEST_STORE_PLACE = 2;
    /**
     * The last picked license image. It is kept so that refreshView can redraw it with rounded
     * corners after the name editor returns.
     */
    private byte[] licenseBytes;
    /**
     * Both image ids must be non-empty before submitVip sends the application. They are set only
     * by onLicenseUploaded.
     */
    private String smallImageId;
    private String largeImageId;
    private PresenterNewStoreVip presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newshopvip);
        ButterKnife.bind(this);
        mContext = this;
        refreshView();
        bindListeners();
        presenter = activityComponent.getPresenterNewStoreVip();
        presenter.setView(this);
    }


    public void initComponent() {

    }

    /**
     * Runs on create and after the name editor returns with OK. The three editable levels get a
     * red "提交" button. Any other level locks the button grey as "审核中", and only AUDIT also makes
     * the name unfocusable.
     */
    private void refreshView() {
        shopnameEdit.setText(AppState.currentStoreName);
        if (AppState.vipLevel == VipHelper.NOTVIP || AppState.vipLevel == VipHelper.REFUSED || AppState.vipLevel == VipHelper.OVERDUE) {
            newvipbtn.setText("提交");
            shopnameEdit.setFocusable(true);
            newvipbtn.setClickable(true);
            newvipbtn.setBackgroundResource(R.drawable.common_red_btn);
        } else {
            if (AppState.vipLevel == VipHelper.AUDIT) {
                shopnameEdit.setFocusable(false);
            }
            newvipbtn.setText("审核中");
            newvipbtn.setClickable(false);
            newvipbtn.setBackgroundResource(R.drawable.common_gray_btn);
        }
        checkAppUpdate();
        if (licenseBytes != null) {
            Glide.with(mContext)
                .load(licenseBytes)
                .transform(new BitmapTransformation[]{new RoundCornerTransform(mContext)})
                .into(license);
        } else {
            license.setImageResource(R.drawable.vipshangchuanzhizhao);
        }
    }

    public void checkAppUpdate() {

    }

    private void bindListeners() {
        btnback.setOnClickListener(this);
        newvipbtn.setOnClickListener(this);
        license.setOnClickListener(this);
        storeNameEditLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.newvipbtn:
                submitVip();
                break;
            case R.id.license:
                pickLicense();
                break;
            case R.id.store_name_edit_ll:
                editStoreName();
                break;
        }
    }

    @Override
    public Context getContext() {
        return null;
    }


    /**
     * The checks run in order: both license ids first, then the name. A name that is empty or
     * equal to the "未填写" placeholder opens the name editor instead of submitting. For the AUDIT
     * level, a tap only reapplies the locked look. Other levels do nothing beyond the analytics
     * event.
     */
    private void submitVip() {
        MobclickAgent.onEvent(mContext, "100702");
        if (AppState.vipLevel == VipHelper.NOTVIP || AppState.vipLevel == VipHelper.REFUSED || AppState.vipLevel == VipHelper.OVERDUE) {
            {
                shopnameEdit.setFocusable(true);

                newvipbtn.setBackgroundResource(R.drawable.common_red_btn);
                if (!TextUtils.isEmpty(smallImageId) && !TextUtils.isEmpty(largeImageId)) {
                    if (!TextUtils.isEmpty(shopnameEdit.getText().toString()) && !"未填写".equals(shopnameEdit.getText().toString())) {
                        showLoading();
                        presenter.onAddVipUser(shopnameEdit.getText().toString() ,smallImageId, largeImageId);
                    } else {
                        ErrorMessages.showToastOnContext(mContext, "请设置店铺名");
                        editStoreName();
                    }
                } else {
                    ErrorMessages.showToastOnContext(mContext, "请先上传营业执照");
                }

            }
        } else if (AppState.vipLevel == VipHelper.AUDIT) {
            shopnameEdit.setFocusable(false);
            newvipbtn.setBackgroundResource(R.drawable.common_gray_btn);
        }


    }
    /**
     * Only the editable levels open the photo picker. For those, the license can be replaced as
     * often as the user likes before submitting.
     */
    private void pickLicense() {
        if (AppState.vipLevel == VipHelper.NOTVIP || AppState.vipLevel == VipHelper.REFUSED || AppState.vipLevel == VipHelper.OVERDUE) {
            Intent intent=new Intent(this, PhotoSelect.class);
            intent.putExtra("isHighDifinition",true);
            startActivityForResult(intent, REQUEST_LICENSE_PICK);
        } else if (AppState.vipLevel == VipHelper.AUDIT) {
            initComponent();
        }
    }

    private void editStoreName() {
        Intent intent = new Intent(mContext, MyStorePlaceActivity.class);
        Bundle bundle = new Bundle();
        // The editor receives the current store under "selectBean" in edit mode; on OK,
        // refreshView reloads the name from AppState.currentStoreName.
        bundle.putSerializable("selectBean", AppState.currentStore);
        intent.putExtras(bundle);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, REQUEST_STORE_PLACE);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled pickers and canceled name edits are ignored, which leaves the current image and
        // name as they were.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_LICENSE_PICK:
                if (data != null) {
                    // The picked image is read from PictureCache.pictureBytes rather than from the
                    // result intent; data only has to be non-null.
                    licenseBytes = PictureCache.pictureBytes;
                    uploadLicense();
                }
                break;
            case REQUEST_STORE_PLACE:
                refreshView();
                break;
        }
    }

    /**
     * showLoading here is paired with hideLoading in onLicenseUploaded or onLicenseUploadFailed.
     * handleUploadResult reaches one of the two on every path: a ServerException, any other
     * exception, missing keys, or success.
     */
    private void uploadLicense() {
        showLoading();

        new AsyncTask() {
            @Override protected Object doInBackground(Object[] params) {
                return uploadImage(params);
            }

            @Override protected void onPostExecute(Object response) {
                handleUploadResult((String)response);
            }

            protected String uploadImage(Object... args) {
                // Runs on the background thread, so the encoded upload is kept off the UI thread.
                // The result string is passed to onPostExecute on the main thread.
                return presenter.uploadShopImage(NumberFormatUtil.encode(licenseBytes).toString());
            }

            protected void handleUploadResult(String response) {
                try {
                    ServerException.checkResponse(response, mContext);
                    JSONObject jo = new JSONObject(response);
                    // Both keys are required. Note that the server key is "largerImageId", and it
                    // is passed first to match the (large, small) order of onLicenseUploaded.
                    if (jo.has("largerImageId") && jo.has("smallImageId")) {
                        onLicenseUploaded(jo.optString("largerImageId"), jo.optString("smallImageId"));
                    } else {
                        onLicenseUploadFailed("上传失败");
                    }
                } catch (ServerException e) {
                    onLicenseUploadFailed(e.getMessage());
                } catch (Exception e) {
                    onLicenseUploadFailed(ErrorMessages.getErrorMessageOrDefault(e.getMessage(), mContext, "上传失败"));
                }
            }
        }.execute();
    }
    @Override
    public void onLicenseUploaded(String largeImageId, String smallImageId) {
        this.smallImageId = smallImageId;
        this.largeImageId = largeImageId;
        if (this.smallImageId == null && this.largeImageId == null) {
            license.setImageResource(R.drawable.vipshangchuanzhizhao);
            ErrorMessages.showToastOnContext(mContext, "上传营业执照失败");
        } else {
            if(licenseBytes != null){
                Glide.with(mContext)
                    .load(licenseBytes)
                    .transform(new BitmapTransformation[]{new RoundCornerTransform(mContext)})
                    .into(license);
            }
            ErrorMessages.showToastOnContext(mContext, "上传营业执照成功");
        }
        hideLoading();
    }
    @Override
    public void onLicenseUploadFailed(String error) {
        ErrorMessages.showToastOnContext(mContext, "上传营业执照失败");
        license.setImageResource(R.drawable.vipshangchuanzhizhao);
        hideLoading();
    }

    @Override
    public void onApplySuccess() {
        hideLoading();
        newvipbtn.setText("审核中");
        ErrorMessages.showToastOnContext(mContext, "申请成功");
        Intent intent=new Intent(mContext,WebViewActivity.class);
        intent.putExtra("url",getString(R.string.url_activement));
        intent.putExtra("title",getString(R.string.title_vip_activity));
        intent.putExtra("back","取消");
        intent.putExtra("share","分享朋友圈");
        intent.putExtra("action","分享朋友圈");
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        ErrorMessages.showToastOnContext(mContext, message);
    }
}
