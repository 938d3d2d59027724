package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (a device, not rebuilt): one fix as reported
 * by the LocationClient stand-in.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String locationDescribe;
    private final String city;
    private final int locType;

    /**
     * Unlike the real BDLocation, which has a public no-argument constructor and setters, a fix
     * here can only be built inside this package and never changes.
     */
    BDLocation(double latitude, double longitude, String addrStr, String locationDescribe, String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
        this.city = city;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getCity() {
        return city;
    }

    public int getLocType() {
        return locType;
    }

    public Address getAddress() {
        return new Address(addrStr);
    }
}
