// Plain stand-in for the AMap location SDK: the real one needs the device's radios and AMap's
// cloud, neither of which exists here. The fix comes from Android's LocationManager instead.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Serves fixes from Android's LocationManager, not AMap's sources: startLocation posts a
 * main-looper task that delivers the first last-known location found among the providers in turn,
 * then, unless onceLocation is set, asks for GPS updates every 2000 ms. Each fix is shifted to
 * GCJ-02 before it reaches the listener, and no fix or a refused request arrives as error code 12.
 * The option's locationMode is never read, unlike the real SDK, which picks its sources by that
 * mode.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable firstFix = new Runnable() {
        @Override
        public void run() {
            Location last = null;
            try {
                for (int i = 0; i < PROVIDERS.length && last == null; i++) {
                    last = locationManager.getLastKnownLocation(PROVIDERS[i]);
                }
                if (!option.onceLocation) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0,
                            updates, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                last = null;
            }
            deliver(last);
        }
    };

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        handler.post(firstFix);
    }

    public void stopLocation() {
        handler.removeCallbacks(firstFix);
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        AMapLocation result;
        if (fix == null) {
            result = new AMapLocation(LocationManager.GPS_PROVIDER);
            result.errorCode = 12;
            result.errorInfo = "缺少定位权限或无定位结果";
        } else {
            result = new AMapLocation(fix.getProvider());
            result.set(fix);
            double[] gcj = toGcj02(fix.getLatitude(), fix.getLongitude());
            result.setLatitude(gcj[0]);
            result.setLongitude(gcj[1]);
            // The real SDK looks the district code up in AMap's cloud; here a run puts it in the
            // fix's extras under "adcode".
            Bundle extras = fix.getExtras();
            if (extras != null && extras.getString("adcode") != null) {
                result.adCode = extras.getString("adcode");
            }
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    // WGS-84 to GCJ-02 by the public formula (Krasovsky ellipsoid); points outside China are
    // left as they are, as AMap does.
    private static double[] toGcj02(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
