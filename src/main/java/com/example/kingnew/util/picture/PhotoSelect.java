/*
 * Lets the user pick one picture from a grid whose first cell starts the camera and whose other
 * cells are gallery paths, loaded once storage permission is granted. A tapped gallery path or a
 * finished capture goes to returnPhoto. returnPhoto downsamples while decoding, may crop to a
 * centred square, scales the longest edge down and JPEG-compresses within an optional byte limit.
 * It leaves the bitmap and bytes in PictureCache and finishes with RESULT_OK.
 */
package com.example.kingnew.util.picture;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessages;
import com.example.kingnew.util.MyGlideEngine;
import com.example.kingnew.util.permission.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.valuesfeng.picker.engine.LoadEngine;
import me.kingnew.zz.R;

/**
 * 选取图片：第一格拍照，其余是相册里的图片（由 MyGlideEngine 显示）。选中的图片缩放、压缩后放进
 * PictureCache.pictureBitmap / pictureBytes，以 RESULT_OK 和一个空 Intent 返回。
 * extras: maxImageSize 字节上限, isHighDifinition 高清, keepOriginScale 保持原比例（否则取中间的正方形）
 */
public class PhotoSelect extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int REQUEST_CAMERA = 1;
    /**
     * Gallery file paths in grid order; grid position p shows the path at index p - 1, because
     * position 0 is the camera cell.
     */
    private final List<String> photoPaths = new ArrayList<>();
    private final LoadEngine engine = new MyGlideEngine();
    private GridView photoGrid;
    private BaseAdapter adapter;
    /**
     * Where the camera app writes its capture; set when a capture starts, saved in
     * onSaveInstanceState and restored in onCreate, then read when the camera result arrives.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        setContentView(R.layout.activity_photo_select);
        findViewById(R.id.back_btn).setOnClickListener(this);
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell for the camera at position 0, so with no gallery paths the grid
                // still shows that cell.
                return photoPaths.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position == 0 ? null : photoPaths.get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    int side = parent.getWidth() / 3;
                    imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
                }
                if (position == 0) {
                    engine.displayCameraItem(imageView);
                } else {
                    engine.displayImage(photoPaths.get(position - 1), imageView);
                }
                return imageView;
            }
        };
        photoGrid.setAdapter(adapter);
        photoGrid.setOnItemClickListener(this);
        photoGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                engine.scrolling(photoGrid);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Only a granted storage permission fills the grid; on denial a toast is shown and just
        // the camera cell remains.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                loadPhotos();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessages.showToastOnContext(context, "没有读取相册的权限");
            }
        });
    }

    /**
     * The device's gallery, newest first.
     */
    private void loadPhotos() {
        // Reads only the file path column of each row; a null cursor adds nothing, and the adapter
        // is notified either way so the grid redraws.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photoPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Gallery cells return at once; only position 0 starts the camera, and only after the
        // camera permission is granted.
        if (position > 0) {
            returnPhoto(photoPaths.get(position - 1));
            return;
        }
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // A fixed file name in the app's external files folder, so each capture overwrites
                // the last; the FileProvider authority must match the provider the app declares.
                cameraFile = new File(getExternalFilesDir(null), "photo_select.jpg");
                Uri uri = FileProvider.getUriForFile(context, "me.kingnew.zz.fileprovider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessages.showToastOnContext(context, "没有使用相机的权限");
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored and the picker stays open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            returnPhoto(cameraFile.getPath());
        }
    }

    private void returnPhoto(String path) {
        // maxEdge caps the longest side at 1280 pixels for high definition, else 640; maxImageSize
        // defaults to 0, which means no byte limit and a single compression at quality 90.
        int maxEdge = getIntent().getBooleanExtra("isHighDifinition", false) ? 1280 : 640;
        long maxImageSize = getIntent().getLongExtra("maxImageSize", 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave the longest edge at
        // least maxEdge. For a 4000×3000 photo and maxEdge 640, 4000/2 = 2000 and 4000/4 = 1000
        // pass but 4000/8 = 500 stops, so inSampleSize 4 decodes about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxEdge) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            ErrorMessages.showToastOnContext(context, "图片读取失败");
            return;
        }
        // Unless keepOriginScale is set, keeps the centred square of the shorter side; 1000×750
        // becomes 750×750 taken from x offset 125.
        if (!getIntent().getBooleanExtra("keepOriginScale", false)) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        // Only scales down: 750×750 with maxEdge 640 gives scale 0.853 and 640×640, while an image
        // already within maxEdge keeps its size.
        float scale = (float) maxEdge / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // Lower quality step by step until the picture fits maxImageSize (when one is given).
        byte[] bytes;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            // Steps of 10 mean the tries are 90, 80 … 10; if even quality 10 exceeds maxImageSize,
            // those last bytes are still used.
            quality -= 10;
        } while (maxImageSize > 0 && bytes.length > maxImageSize && quality > 0);
        // The result travels in static fields rather than the Intent, so they are set before
        // finish and the caller reads them when it handles RESULT_OK.
        PictureCache.pictureBitmap = bitmap;
        PictureCache.pictureBytes = bytes;
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
