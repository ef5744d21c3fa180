// Stand-in for the Umeng social share SDK (not served by any registry): an image to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
