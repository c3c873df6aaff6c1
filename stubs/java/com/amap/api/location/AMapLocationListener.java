// Plain stand-in for the AMap location SDK: the real one needs the device's radios and AMap's
// cloud, neither of which exists here. The fix comes from Android's LocationManager instead.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
