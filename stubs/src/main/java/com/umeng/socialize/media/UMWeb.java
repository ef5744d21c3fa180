// Stand-in for the Umeng social share SDK (not served by any registry): a web page to share; nothing is sent, so its parts are not kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
