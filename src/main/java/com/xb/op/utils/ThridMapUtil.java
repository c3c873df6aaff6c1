/*
 * Reports which of the fixed navigation app packages are installed, in the order of MAP_PACKAGES;
 * an empty list means none were found.
 */
package com.xb.op.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class ThridMapUtil {
    private static final String[] MAP_PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};

    /**
     * Package names of the installed navigation apps (AMap, Baidu, Tencent).
     */
    public List<String> hasMap(Activity activity) {
        List<String> maps = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        for (String name : MAP_PACKAGES) {
            try {
                // Throws NameNotFoundException for an absent package, so the add below runs only
                // for installed ones.
                pm.getPackageInfo(name, 0);
                maps.add(name);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return maps;
    }
}
