/*
 * Converts coordinates between WGS-84 and GCJ-02 and measures distances. delta computes the offset
 * at a point from the series in transformLat and transformLon, then scales it to degrees by the
 * ellipsoid radii. gps84_To_Gcj02 adds that offset, and WGSLat and WGSLon subtract it. Every
 * public conversion first runs outOfChina, a plain latitude and longitude box test.
 */
package com.xb.op.utils;

import com.amap.api.maps.model.LatLng;
import com.xb.op.bean.Coordinate;

/**
 * WGS-84 (device and server) and GCJ-02 (map) conversions, by the public formulas on the
 * Krasovsky ellipsoid. Points outside China are not shifted.
 */
public class MapUtils {
    private static final double PI = Math.PI;
    /**
     * A and EE are the ellipsoid's semi-major axis in metres and its eccentricity squared, and
     * only delta uses them; EARTH_RADIUS is a separate spherical radius used only for distances.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * @return {lat, lon} in GCJ-02
     */
    public static double[] gps84_To_Gcj02(double lat, double lon) {
        // Example: (40.7, -74.0) has a longitude below 72.004, so it comes back unchanged.
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = delta(lat, lon);
        return new double[]{lat + d[0], lon + d[1]};
    }

    /**
     * WGS-84 latitude of a GCJ-02 point.
     */
    public static double WGSLat(double gcjLat, double gcjLon) {
        if (outOfChina(gcjLat, gcjLon)) {
            return gcjLat;
        }
        // The offset is evaluated at the GCJ-02 point, not at the WGS-84 point being sought, so
        // converting the result forward gives back gcjLat only approximately; WGSLon works the
        // same way.
        return gcjLat - delta(gcjLat, gcjLon)[0];
    }

    /**
     * WGS-84 longitude of a GCJ-02 point.
     */
    public static double WGSLon(double gcjLat, double gcjLon) {
        if (outOfChina(gcjLat, gcjLon)) {
            return gcjLon;
        }
        return gcjLon - delta(gcjLat, gcjLon)[1];
    }

    public static boolean isInChina(Coordinate coordinate) {
        return !outOfChina(coordinate.getLatitude(), coordinate.getLongitude());
    }

    /**
     * Great-circle distance in metres.
     */
    public static double calculateLineDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula. The clamp keeps asin's argument at most 1 when rounding pushes
        // sqrt(h) just above it, which would give NaN. Example: two points one degree of latitude
        // apart on a meridian give h ≈ 7.615e-5 and a distance of about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] delta(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Each divisor is metres per degree at this latitude, along the meridian and then along
        // the parallel. Dividing by it turns the series values into degree offsets.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    /**
     * x is the longitude offset from 105 and y the latitude offset from 35, as delta passes them.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
