/*
 * Image loader for the picker library's LoadEngine interface that draws thumbnails and the camera
 * tile with Glide. The constructors substitute built-in drawables when a resource id is 0. The two
 * resulting ids are the engine's whole state, and writeToParcel and the Parcel constructor carry
 * them in the same order, so the engine can travel inside a Parcel.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.GridView;
import android.widget.ImageView;

import io.valuesfeng.picker.engine.LoadEngine;

import me.kingnew.zz.R;

public class MyGlideEngine implements LoadEngine{
    private int errorImageResId;
    private int cameraIconResId;

    public MyGlideEngine() {
        this(0, 0);
    }

    public MyGlideEngine(int cameraIconResId) {
        this(cameraIconResId,0);
    }

    /**
     * @param cameraIconResId 此图片将显示在列表第一项，用来表示相机。
     * @param errorImageResId 此图片将显示在无法显示图片时。
     */
    public MyGlideEngine(int cameraIconResId, int errorImageResId) {
        // 0 means "not given" here, because Android never assigns 0 as a resource id.
        if( errorImageResId == 0 ){
            this.errorImageResId = R.drawable.image_not_exist;
        }
        else {
            this.errorImageResId = errorImageResId;
        }

        if( cameraIconResId == 0 ){
            this.cameraIconResId = R.drawable.ic_camera;
        }
        else {
            this.cameraIconResId = cameraIconResId;
        }
    }

    /**
     * The error drawable is also the placeholder, so it shows while the image loads as well as on
     * failure. DiskCacheStrategy.SOURCE caches the original file rather than the cropped result.
     */
    @Override
    public void displayImage(String filePath, ImageView targetImageView) {
        checkGlideInitialized(targetImageView.getContext());

        //加载图片
        com.bumptech.glide.Glide.with(targetImageView.getContext())
                .load(filePath)
                .centerCrop()
                .error(this.errorImageResId)
                .placeholder(errorImageResId)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(targetImageView);
    }

    /**
     * Integer.valueOf makes Glide treat the value as a drawable resource id, not a path. The same
     * icon serves as error and placeholder, so the tile never appears blank.
     */
    @Override
    public void displayCameraItem(ImageView targetImageView) {
        checkGlideInitialized(targetImageView.getContext());

        //加载拍照item图片
        com.bumptech.glide.Glide.with(targetImageView.getContext())
                .load(Integer.valueOf(this.cameraIconResId))
                .centerCrop()
                .error(cameraIconResId)
                .placeholder(cameraIconResId)
                .dontAnimate()
                .into(targetImageView);
    }

    /**
     * No action is taken while the grid scrolls, so loading continues as normal.
     */
    @Override
    public void scrolling(GridView targetGridView) {
    }

    private void checkGlideInitialized(Context context){
        if( com.bumptech.glide.Glide.get( context ) == null ) {
            throw new ExceptionInInitializerError("initialize error,"
                    + "image load engine can not be null");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, error id then camera id, must match the read order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorImageResId);
        dest.writeInt(this.cameraIconResId);
    }

    /**
     * Restores the ids exactly as written, bypassing the 0-to-default substitution, which already
     * ran when the instance was first built.
     */
    protected MyGlideEngine(Parcel in) {
        this.errorImageResId = in.readInt();
        this.cameraIconResId = in.readInt();
    }

    public static final Parcelable.Creator<MyGlideEngine> CREATOR = new Parcelable
            .Creator<MyGlideEngine>() {
        @Override
        public MyGlideEngine createFromParcel(Parcel source) {
            return new MyGlideEngine(source);
        }

        @Override
        public MyGlideEngine[] newArray(int size) {
            return new MyGlideEngine[size];
        }
    };
}
