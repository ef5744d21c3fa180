// Stand-in for the Baidu location SDK (not served by any registry): a location result; the phone's position is the setting kingnew.location ("省,市,区,纬度,经度"), unset = no fix (type 167, 定位失败).
package com.baidu.location;

public class BDLocation {

    private int locType = 167;
    private String city;
    private String province;
    private String district;
    private String addrStr;
    private String country;
    private String street;
    private String adCode;
    private String countryCode;
    private String cityCode;
    private double latitude;
    private double longitude;

    /** A fix (type 161, network) where the setting kingnew.location places the phone. */
    public BDLocation() {
        String[] place = System.getProperty("kingnew.location", "").split(",");
        if (place.length == 5) {
            locType = 161;
            province = place[0].trim();
            city = place[1].trim();
            district = place[2].trim();
            latitude = Double.parseDouble(place[3].trim());
            longitude = Double.parseDouble(place[4].trim());
        }
    }

    public int getLocType() { return locType; }

    public String getCity() { return city; }

    public String getProvince() { return province; }

    public String getDistrict() { return district; }

    public String getAddrStr() { return addrStr; }

    public String getCountry() { return country; }

    public String getStreet() { return street; }

    public String getAdCode() { return adCode; }

    public String getCountryCode() { return countryCode; }

    public String getCityCode() { return cityCode; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
