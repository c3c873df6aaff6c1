/*
 * Draws a walking route on an AMap map and removes it again. The constructor only stores the map,
 * the path and the two end points converted to LatLng. addToMap then builds one polyline from the
 * start point, through the points of each step, to the end point, and adds two markers that do not
 * take clicks. removeFromMap takes off whatever addToMap created, so it has an effect only after
 * addToMap has run.
 */
package com.xb.op.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.xb.op.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：起点、终点标记和经过各步骤点的路线。
 */
public class WalkRouteOverlay {
    private Context mContext;
    private AMap aMap;
    private WalkPath walkPath;
    private LatLng startPoint;
    private LatLng endPoint;
    private Marker startMarker;
    private Marker endMarker;
    private Polyline routeLine;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        mContext = context;
        aMap = amap;
        walkPath = path;
        startPoint = toLatLng(start);
        endPoint = toLatLng(target);
    }

    /**
     * 添加路线和起终点到地图
     */
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        // The start and end points are added to the line as well as the step points. The line
        // therefore reaches both markers even where the first or last step point differs from
        // them.
        points.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(endPoint);
        // The width of 18 and the green colour are fixed here. The returned Polyline is kept so
        // that removeFromMap can take it off later.
        routeLine = aMap.addPolyline(new PolylineOptions().addAll(points).width(18).color(Color.parseColor("#6DB74D")));
        startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.track_from))));
        endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.track_end))));
        // Both markers are set not clickable, so taps on them raise no marker click.
        startMarker.setClickable(false);
        endMarker.setClickable(false);
    }

    /**
     * 从地图上移除路线和起终点
     */
    public void removeFromMap() {
        // Each null check lets removeFromMap run before addToMap without failing, since the line
        // and markers are null until then.
        if (routeLine != null) {
            routeLine.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
