// Stand-in for the Baidu location SDK (not served by any registry): a location result; with no location device here it holds no fix (type 167, 定位失败).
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
