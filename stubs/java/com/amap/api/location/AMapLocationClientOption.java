// Plain stand-in for the AMap location SDK: the real one needs the device's radios and AMap's
// cloud, neither of which exists here. The fix comes from Android's LocationManager instead.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
