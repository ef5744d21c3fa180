// Stand-in for the AndroidPicturePicker library (not served by any registry): the image-loading interface util/MyGlideEngine implements.
package io.valuesfeng.picker.engine;

import android.os.Parcelable;
import android.widget.GridView;
import android.widget.ImageView;

public interface LoadEngine extends Parcelable {

    void displayImage(String path, ImageView imageView);

    void displayCameraItem(ImageView imageView);

    void scrolling(GridView gridView);
}
