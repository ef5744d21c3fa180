/*
 * Shows one picture, choosing its source from the launch extras. With `isByUrl` it loads through
 * Glide. Otherwise it shows the static bitmap held in `PictureCache`, or the placeholder when that
 * is null. Tapping the picture or back closes with the default result. Delete sets a result first,
 * then closes the same way.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.picture.PictureCache;

import me.kingnew.zz.R;

/**
 * 查看大图。isByUrl 时加载 imageUrl，否则显示 PictureCache 中的图片；edit 时可删除，
 * 删除以 RESULT_OK 和 deletePicture=true 返回。isPortrait 表示是头像
 */
public class GoodsImageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_image);
        ImageView imageIv = (ImageView) findViewById(R.id.goods_image_iv);
        View deleteBtn = findViewById(R.id.delete_btn);
        imageIv.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        Intent intent = getIntent();
        deleteBtn.setVisibility(intent.getBooleanExtra("edit", false) ? View.VISIBLE : View.GONE);
        // The same drawable serves both as Glide's loading placeholder and as the fallback when
        // there is no cached bitmap.
        int placeholder = intent.getBooleanExtra("isPortrait", false) ? R.drawable.touxiang_default : R.drawable.no_goodimage;
        if (intent.getBooleanExtra("isByUrl", false)) {
            // The stored value is passed through `PictureCache.getImageUrl` before loading.
            // `fitCenter` scales the whole picture to fit the view.
            Glide.with(context).load(PictureCache.getImageUrl(intent.getStringExtra("imageUrl")))
                    .placeholder(placeholder).fitCenter().into(imageIv);
        } else if (PictureCache.pictureBitmap != null) {
            imageIv.setImageBitmap(PictureCache.pictureBitmap);
        } else {
            imageIv.setImageResource(placeholder);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn:
                // The result is set before closing so the caller receives `deletePicture`. The
                // back and tap paths never call `setResult`, so the caller gets `RESULT_CANCELED`
                // from them.
                Intent data = new Intent();
                data.putExtra("deletePicture", true);
                setResult(RESULT_OK, data);
                onBackPressed();
                break;
            case R.id.back_btn:
            case R.id.goods_image_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Opened without a transition, so it closes without one too.
        finish();
        overridePendingTransition(0, 0);
    }
}
