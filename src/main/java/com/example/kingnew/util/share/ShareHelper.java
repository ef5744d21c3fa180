/*
 * Offers two ways to share a web link. startShareActivity hands the data to ShareActivity as
 * Intent extras, using the same keys ShareActivity reads. shareToWeixin and shareToWeixinCircle
 * share directly from an Activity through Umeng ShareAction and report to a listener the caller
 * passes in. The direct methods use the Activity given to the one-argument constructor. The
 * no-argument constructor leaves that field null, so it fits startShareActivity, which uses only
 * its own context argument.
 */
package com.example.kingnew.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.example.kingnew.util.ErrorMessages;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/***
 * 分享的辅助类
 *
 */
public class ShareHelper {
    private Activity activity;

    public ShareHelper() {
    }

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动分享的activity
     * @param isCircle 是否分享到朋友圈
     * @param context 对应的上下文
     * @param imageUrl 分享的图标地址
     * @param contentUrl 分享的地址
     * @param title 分享的标题
     * @param description 描述
     */
    public void startShareActivity(boolean isCircle, @NonNull Context context, @NonNull String imageUrl, @NonNull String contentUrl, @NonNull String title, @NonNull String description){
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("isCircle", isCircle);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        // NEW_TASK lets startActivity succeed from a context that is not an activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void shareToWeixin(@NonNull String imageUrl, @NonNull String contentUrl, @NonNull String title, @NonNull String description, UMShareListener umShareListener){
        share2(SHARE_MEDIA.WEIXIN, imageUrl, contentUrl, title, description, umShareListener);
    }

    public void shareToWeixinCircle(@NonNull String imageUrl, @NonNull String contentUrl, @NonNull String title, @NonNull String description, UMShareListener umShareListener){
        share2(SHARE_MEDIA.WEIXIN_CIRCLE, imageUrl, contentUrl, title, description, umShareListener);
    }

    //分享到的地方
    private void share2(SHARE_MEDIA platform, @NonNull String imageUrl, @NonNull String contentUrl, @NonNull String title, @NonNull String description, UMShareListener umShareListener){
        // Unlike ShareActivity.shareTo, this does not check title and description for null and
        // relies on the @NonNull contract. Empty values become a single space.
        UMImage image = new UMImage(activity, imageUrl);
        //分享的网址
        UMWeb webMedia = new UMWeb(contentUrl);
        //标题
        if (!title.equals("")){
            webMedia.setTitle(title);
        }else{
            webMedia.setTitle(" ");
        }
        //缩略图
        webMedia.setThumb(image);
        //描述
        if (!description.equals("")){
            webMedia.setDescription(description);
        }else{
            webMedia.setDescription(" ");
        }

        // The outcome goes to the listener the caller passed in.
        new ShareAction(activity).setPlatform(platform)
                .setCallback(umShareListener)
                .withMedia(webMedia)
                .share();
    }

    /**
     * None of these callbacks close anything. The success toast appears only for QZONE and
     * WEIXIN_CIRCLE, an error that carries a throwable shows its message, and a cancel shows a
     * fixed text.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("cj", "onStart "+platform);
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("cj", "onResult "+platform);

            if (platform.equals(SHARE_MEDIA.QZONE) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
                ErrorMessages.showToastOnContext(activity, "\u5206\u4eab\u6210\u529f");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(null != t){
                Log.d("cj", "onError: "+t.getMessage());
            }else{
                Log.d("cj", "onError "+platform);
            }
            if (t != null) {
                ErrorMessages.showToast(t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ErrorMessages.showToast("\u5df2\u53d6\u6d88");
            Log.d("cj", "onCancel "+platform);
        }
    };
}
