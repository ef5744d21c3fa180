/*
 * Shows the current user's profile and store details from AppState and lets the user replace the
 * avatar. When AppState.storeOwner is true, it also opens screens that edit the name, store name,
 * store address and contact. onCreate binds views, then setListeners and showUserInfo attach click
 * handlers and fill the rows. Each click starts an activity with its own request code, and
 * onActivityResult either re-reads AppState into the matching row or compresses the avatar picture
 * held in PictureCache and uploads it on a background task. A successful upload updates AppState,
 * the saved login info and the avatar view.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.CircleImageView;
import com.example.kingnew.user.store.MyStoreConactActivity;
import com.example.kingnew.user.store.MyStoreNameActivity;
import com.example.kingnew.user.store.MyStorePlaceActivity;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.JsonUtil;
import com.example.kingnew.util.PreferenceUtil;
import com.example.kingnew.util.codec.NumberFormatUtil;
import com.example.kingnew.util.text.TextViewHelper;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.picture.PictureCache;

import java.io.ByteArrayOutputStream;

import me.kingnew.zz.R;

import org.json.JSONObject;

//我的界面头像部分的显示界面
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button btnback;
    @Bind(R.id.touxiangtext)
    TextView touxiangtext;
    @Bind(R.id.mytouxiang)
    CircleImageView mytouxiang;
    @Bind(R.id.mytouxiangimg)
    ImageView mytouxiangimg;
    @Bind(R.id.touxiangll)
    LinearLayout touxiangll;
    @Bind(R.id.mynongziname)
    TextView mynongziname;
    @Bind(R.id.mynongzitelphone)
    TextView mynongzitelphone;
    @Bind(R.id.dianpuname)
    TextView dianpuname;
    @Bind(R.id.dianpunameimg)
    ImageView dianpunameimg;
    @Bind(R.id.dianpunamell)
    LinearLayout dianpunamell;
    @Bind(R.id.dianpuplace)
    TextView dianpuplace;
    @Bind(R.id.dianpuplaceimg)
    ImageView dianpuplaceimg;
    @Bind(R.id.dianpuplacell)
    LinearLayout dianpuplacell;
    @Bind(R.id.usermember)
    TextView usermember;
    @Bind(R.id.nameimg)
    ImageView nameimg;
    @Bind(R.id.namell)
    LinearLayout namell;
    @Bind(R.id.conactinfo_tv)
    TextView conactinfoTv;
    @Bind(R.id.conactinfo_ll)
    LinearLayout conactinfoLl;

    /**
     * Decoded avatar picture, kept so that a successful upload can store it in AppState and show
     * it.
     */
    private Bitmap portraitBitmap;

    /**
     * Raw picture bytes taken from PictureCache; their length also sets the starting compression
     * quality.
     */
    private byte[] portraitBytes;
    /**
     * Text form of the compressed bytes, sent as the bytes value of the upload request.
     */
    private String portraitBase64;

    /**
     * Set by the upload task on failure and read by its onPostExecute; a non-empty value means the
     * upload failed.
     */
    private String errorMessage;
    /**
     * Holds this activity for the click handlers and the anonymous upload task.
     */
    private Context mContext;
    /**
     * 上传头像后服务器返回的头像地址
     */
    private String portraitUrl = "";
    // startActivityForResult 的请求码
    private static final int REQUEST_PORTRAIT = 1;    //修改图像
    private static final int REQUEST_NAME = 2;        //修改用户名
    private static final int REQUEST_STORE_NAME = 3;  //修改店铺名
    private static final int REQUEST_STORE_PLACE = 4; //修改店铺所在地址
    private static final int REQUEST_CONTACT = 5;     //联系人信息部分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongzitouxiang);
        // Must run before any bound view is used, since setListeners and showUserInfo both use
        // bound fields.
        ButterKnife.bind(this);
        mContext = this;
        setListeners();
        showUserInfo();
    }

    /**
     * Wires the rows every role can use, avatar and back; owner-only rows are wired in
     * showUserInfo.
     */
    private void setListeners() {
        touxiangll.setOnClickListener(this);
        btnback.setOnClickListener(this);
    }
    /**
     * Fills every row from AppState each time it runs and uses AppState.storeOwner to decide which
     * rows can be edited.
     */
    private void showUserInfo() {
        mynongzitelphone.setText(AppState.deviceId);    //deviceId==tel
        //用户头像
        if (AppState.avatarBitmap != null) {
            mytouxiang.setImageBitmap(AppState.avatarBitmap);
        }
        // 用户名
        mynongziname.setText(AppState.userName);      //设置姓名
        // 店铺名称
        if (TextUtils.isEmpty(AppState.currentStoreName)) {
            // TextUtils.isEmpty treats null and "" alike, so either one shows the placeholder
            // text.
            TextViewHelper.setText(dianpuname, "未设置");
        } else {
            TextViewHelper.setText(dianpuname, AppState.currentStoreName);
        }

        // 店铺地址
        if (TextUtils.isEmpty(AppState.storeFullAddress)) {
            TextViewHelper.setText(dianpuplace, "未设置");
        } else {
            TextViewHelper.setText(dianpuplace, AppState.storeFullAddress);
        }

        // 联系人信息
        if (TextUtils.isEmpty(AppState.storeContact)) {
            TextViewHelper.setText(conactinfoTv, "未设置");
        } else {
            TextViewHelper.setText(conactinfoTv, AppState.storeContact);
        }

        // 店主可以编辑信息，店员只能查看
        if (AppState.storeOwner) {
            usermember.setText("店主");
            // These listeners are attached only for an owner, so for a clerk the owner-only cases
            // in onClick are never reached.
            namell.setOnClickListener(this);
            dianpunamell.setOnClickListener(this);
            dianpuplacell.setOnClickListener(this);
            conactinfoLl.setOnClickListener(this);
        } else {
            usermember.setText("店员");
            // INVISIBLE hides the row images but keeps their space, while GONE below removes the
            // contact row from the layout.
            nameimg.setVisibility(View.INVISIBLE);
            dianpunameimg.setVisibility(View.INVISIBLE);
            dianpuplaceimg.setVisibility(View.INVISIBLE);
            conactinfoLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Each launch uses a distinct request code that onActivityResult
        // maps back to the row it refreshes.
        switch (view.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.touxiangll:
                startActivityForResult(new Intent(mContext, PhotoSelect.class), REQUEST_PORTRAIT);
                break;
            //下方仅店主可以编辑
            case R.id.namell:
                Intent intent4 = new Intent(mContext, SetUserNameActivity.class);
                startActivityForResult(intent4, REQUEST_NAME);
                break;
            case R.id.dianpunamell:
                Intent intent2 = new Intent(mContext, MyStoreNameActivity.class);
                startActivityForResult(intent2, REQUEST_STORE_NAME);
                break;

            case R.id.dianpuplacell:
                Intent intent3 = new Intent(mContext, MyStorePlaceActivity.class);
                startActivityForResult(intent3, REQUEST_STORE_PLACE);
                break;

            case R.id.conactinfo_ll:
                Intent intent5 = new Intent(mContext, MyStoreConactActivity.class);
                startActivityForResult(intent5, REQUEST_CONTACT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no Intent, as when the launched screen finishes without setting one,
        // refreshes nothing; resultCode is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PORTRAIT: {
                // The picture comes from PictureCache.pictureBytes, not from the returned Intent, and
                // uploadPortrait needs it to be non-null.
                portraitBytes = PictureCache.pictureBytes;
                uploadPortrait();
                break;
            }
            case REQUEST_NAME:
                // The text rows re-read AppState rather than the returned Intent. Unlike
                // showUserInfo, they show the value as it is, with no placeholder when it is
                // empty.
                mynongziname.setText(AppState.userName);
                break;
            case REQUEST_STORE_NAME:
                TextViewHelper.setText(dianpuname, AppState.currentStoreName);
                break;
            case REQUEST_STORE_PLACE:
                TextViewHelper.setText(dianpuplace, AppState.storeFullAddress);
                break;
            case REQUEST_CONTACT:
                TextViewHelper.setText(conactinfoTv, AppState.storeContact);
                break;
            default:
                ;
                break;
        }
    }

    /**
     * Compresses portraitBytes until the output is at most 10000 bytes or the quality floor is
     * reached, then encodes the result and uploads it on a background task.
     */
    private void uploadPortrait() {
        portraitBitmap = BitmapFactory.decodeByteArray(portraitBytes, 0, portraitBytes.length);
        //压缩图片 压缩后如果大于10000字节则继续压缩 质量最低到20左右
        int quality = 100 - portraitBytes.length / 10000;
        if (quality < 25) quality = 25;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        portraitBitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);//质量压缩方法，把压缩后的数据存放到baos中
        // Each pass re-encodes as JPEG at the current quality and then lowers it by 10. Starting
        // from 65, the passes use 65, 55, 45, 35 and 25; after 25 the value 15 is below 20, so the
        // loop stops even if the output is still over 10000 bytes.
        while (baos.toByteArray().length > 10000) {  //循环判断压缩后图片是否大于10000字节,大于继续压缩
            baos.reset();//重置baos即清空baos
            portraitBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩options%，把压缩后的数据存放到baos中
            quality -= 10;// 每次都减少10
            if (quality < 20) {
                break;
            }
        }
        // Only the last compressed output is sent; portraitBitmap stays the decoded picture.
        portraitBase64 = NumberFormatUtil.encode(baos.toByteArray()).toString();
        // doInBackground only delegates to updatePortrait. onPostExecute judges success by
        // errorMessage, not by the result, which is always null.
        new ActivityAsyncTask(this) {
            @Override
            protected Object doInBackground(Object... params) {
                return updatePortrait(params);
            }

            protected String updatePortrait(Object... params) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", AppState.userId);
                    json.put("bytes", portraitBase64);
                    Object value = AppState.apiClient.invoke("user", "update-portrait", json);
                    // A null reply throws here and is handled like any other failure below.
                    portraitUrl = value.toString();

                } catch (Exception e) {
                    errorMessage = ErrorMessages.getErrorMessage(e.getMessage(), mContext);
                    // DEFAULT_MES is replaced with an avatar-update failure message so that the
                    // toast shows readable text.
                    if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals("DEFAULT_MES")) {
                        errorMessage = "更新头像失败";
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessages.showToastOnContext(mContext, errorMessage);
                    // Cleared so that a later upload from this activity does not inherit the old
                    // failure.
                    errorMessage = null;
                } else {
                    //成功后更新界面
                    //1.更新头像 2.更新上下文头像数据  3. 缓存头像  4.更新SharedPreferences
                    AppState.avatarBitmap = portraitBitmap;  //更新头像
                    AppState.userLogin.setPortraitURL(portraitUrl);//更新URL
                    PreferenceUtil preferenceUtil = new PreferenceUtil(mContext);
                    // Persists the updated login object as JSON under loginInfo so that the new
                    // portrait URL is kept in preferences.
                    preferenceUtil.putString("loginInfo", JsonUtil.toJson2(AppState.userLogin));
                    if (portraitBitmap != null) mytouxiang.setImageBitmap(portraitBitmap);  //更新界面
                    ErrorMessages.showToastOnContext(mContext, "更新头像成功");
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class behavior.
        super.onDestroy();
    }
}
