/*
 * Runs location fixes through the application's LocationHelper with the Baidu location SDK and
 * copies the results into AppState. startLocation registers one shared static listener and starts
 * locating. On a success type, the listener stores province, city, district and coordinates. For
 * any type other than the failure type it stops locating, and for every non-null result it posts
 * LOCATION_BAIDU_SUCCESS on the default EventBus. getLocationAddress formats the stored city and
 * district for display.
 */
package com.example.kingnew.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.service.LocationHelper;

import org.greenrobot.eventbus.EventBus;

public class LocationUtil {
    private static Context appContext;
    /**
     * Taken from DaggerApplication.serviceManager on the first startLocation and kept after that;
     * it is null before then, which stopLocation allows for.
     */
    private static LocationHelper locationClient;

    /**
     * 百度地图监听
     */
    private static BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类,通过它的各种get方法可获取定位相关的全部结果
            if (location != null) {
                //167 为定位失败
                if (location.getLocType() != 167) {
                    //网络、GPS、离线定位成功
                    if (location.getLocType() == 161 || location.getLocType() == 61 || location.getLocType() == 66) {
                        AppState.locationCity = location.getCity();
                        AppState.locationProvince = location.getProvince();
                        AppState.locationDistrict = location.getDistrict();
                        AppState.locationLatitude = location.getLatitude();
                        AppState.locationLongitude = location.getLongitude();
                        location.getAddrStr();    //获取地址信息
                        location.getCountry();    //获取国家信息
                        location.getProvince();    //获取省信息
                        location.getCity();    //获取城市信息
                        location.getDistrict();    //获取区县信息
                        location.getStreet();    //获取街道信息
                        location.getAdCode();
                        location.getCountryCode();
                        location.getCityCode();
                    }

                    stopLocation();
                }

                // Posted for every non-null result, including the failure type, so receiving the
                // event does not by itself mean the AppState location fields changed.
                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.LOCATION_BAIDU_SUCCESS));
            }

        }
    };




    /**
     * 获取定位的城市.区县
     */
    public static String getLocationAddress() {
        // Example: city "A" and district "B" give "A.B"; both empty give ".", which becomes "";
        // only the city set gives "A.".
        String address = AppState.locationCity + "." + AppState.locationDistrict;
        if(address.trim().equals("."))
            address = "";
        return address;
    }

    /**
     * 开始定位
     */
    public static void startLocation(Context ctx) {
        //定位类实例化
        if (locationClient == null)
            locationClient = ((DaggerApplication) ctx.getApplicationContext()).serviceManager;
        appContext = ctx.getApplicationContext();
        //定位操作
        locationClient.addLocationListener(locationListener);
        locationClient.startLocating();
    }

    /**
     * 停止定位
     */
    public static void stopLocation() {
        // Does nothing unless the client exists and is locating. The listener is removed here, and
        // the next startLocation adds it again.
        if (locationClient != null && locationClient.isLocating()) {
            locationClient.removeLocationListener(locationListener);
            locationClient.stopLocating();
        }
    }




}
