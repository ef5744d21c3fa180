/*
 * Wraps Glide requests that load a URL, byte array or Bitmap into an ImageView with a placeholder
 * resource, skipping the request when the Context's Activity is destroyed or finishing. Variants
 * differ in scaling, animation, fixed size with optional caching, or a round-corner transform.
 */
package sytenor.watcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.example.kingnew.myview.RoundCornerTransform;

/**
 * Glide图片加载
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, int defRes, ImageView view) {
        // AndroidUtils.isActivityAlive casts the Context, so each method here needs an Activity as
        // context.
        if (AndroidUtils.isActivityAlive(context)) {
            Glide.with(context).load(url).placeholder(defRes).centerCrop().crossFade().into(view);
        }
    }

    /**
     * Byte data is shown without animation, unlike the cross-faded URL loads.
     */
    public static void loadImage(Context context, byte[] data, int defRes, ImageView view) {
        if (AndroidUtils.isActivityAlive(context))
            Glide.with(context).load(data).dontAnimate().placeholder(defRes).centerCrop().into(view);
    }

    /**
     * Same as loadImage for a URL but scales with fitCenter, so the whole image fits inside the
     * view instead of being cropped.
     */
    public static void loadImageFade(Context context, String url, int defRes, ImageView view) {
        if (AndroidUtils.isActivityAlive(context)) {
            Glide.with(context).load(url).placeholder(defRes).fitCenter().crossFade().into(view);
        }
    }

    /**
     * Delegates with skipCache false, so memory and disk caching stay on.
     */
    public static void loadImageSized(Context context, String url, int defRes, ImageView view, int width, int height) {
        loadImageSized(context, url, defRes, view, width, height, false);
    }

    /**
     * With skipCache true, neither the memory cache nor the disk cache is used; otherwise the
     * resized, cropped result is stored on disk, so reloading at the same width and height reuses
     * it.
     */
    public static void loadImageSized(Context context, String url, int defRes, ImageView view, int width, int height, boolean skipCache) {
        if (AndroidUtils.isActivityAlive(context)) {
            Glide.with(context).load(url).placeholder(defRes).centerCrop().crossFade().override(width, height)
                    .skipMemoryCache(skipCache).diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESULT).into(view);
        }
    }

    public static void loadImageWithTransform(Context context, String url, int defRes, ImageView view) {
        if (AndroidUtils.isActivityAlive(context)) {
            // A new RoundCornerTransform is created on every call, and the same holds for the byte
            // and Bitmap variants.
            Glide.with(context).load(url).placeholder(defRes).transform(new BitmapTransformation[]{new RoundCornerTransform(context)}).into(view);
        }
    }

    public static void loadImageBytesWithTransform(Context context, byte[] data, int defRes, ImageView view) {
        if (AndroidUtils.isActivityAlive(context))
            Glide.with(context).load(data).placeholder(defRes).transform(new BitmapTransformation[]{new RoundCornerTransform(context)}).into(view);
    }

    public static void loadBitmapWithTransform(Context context, Bitmap bitmap, int defRes, ImageView view) {
        if (AndroidUtils.isActivityAlive(context))
            Glide.with(context).load(bitmap).placeholder(defRes).transform(new BitmapTransformation[]{new RoundCornerTransform(context)}).into(view);
    }
}
