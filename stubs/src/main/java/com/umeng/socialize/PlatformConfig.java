// Stand-in for the Umeng social share SDK (not served by any registry): platform keys are taken and not used, as no platform can be reached.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
