/*
 * Glide transformation that redraws a bitmap with rounded corners. The radius is given in dp and
 * converted once to pixels in the constructor with the screen density. The dp value forms the
 * cache id, so different radii are cached apart. transform paints the source through a
 * BitmapShader into a rounded rectangle on an ARGB_8888 bitmap of the source's size, taken from
 * the pool or newly made.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import me.kingnew.zz.R;

/**
 * Glide 圆角变换，圆角半径单位为 dp（默认取 round_corner_dp）
 */
public class RoundCornerTransform extends BitmapTransformation {

    /**
     * Pixel radius, e.g. 4 dp at density 2.0 gives 8 px.
     */
    private final float radiusPx;
    /**
     * Kept only to build the cache id in getId.
     */
    private final int radiusDp;

    public RoundCornerTransform(Context context) {
        this(context, context.getResources().getInteger(R.integer.round_corner_dp));
    }

    public RoundCornerTransform(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A zero or negative radius returns the source itself, and no bitmap is taken from the
        // pool.
        if (radiusPx <= 0) {
            return toTransform;
        }
        // The output keeps the source's own size; outWidth and outHeight are not used. The pool
        // may return null, which is handled next.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both bitmaps have the same size, so the shader maps source pixels one to one; the corner
        // areas outside the rounded rectangle are not drawn.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radiusPx, radiusPx, paint);
        return result;
    }

    @Override
    public String getId() {
        // For 8 dp the id is "RoundCornerTransform8", so Glide keeps separate cache entries per
        // radius.
        return "RoundCornerTransform" + radiusDp;
    }
}
