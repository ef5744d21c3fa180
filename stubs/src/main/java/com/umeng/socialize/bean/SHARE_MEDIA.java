// Stand-in for the Umeng social share SDK (not served by any registry): the share platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
