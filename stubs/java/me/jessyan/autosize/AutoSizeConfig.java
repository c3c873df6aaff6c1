// Stand-in for AndroidAutoSize (not served by the package registry): keeps the design size and, as
// each activity is created, sets its density so that the screen width is the design width in dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;

/**
 * Registers its activity callback only on the first setter call and always scales by width,
 * leaving the design height unused, whereas the library starts itself at launch and can scale by
 * height.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean registered;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setDesignWidthInDp(int dp) {
        designWidthInDp = dp;
        register();
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int dp) {
        designHeightInDp = dp;
        register();
        return this;
    }

    private void register() {
        if (registered) {
            return;
        }
        registered = true;
        Utils.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                if (designWidthInDp <= 0) {
                    return;
                }
                float density = (float) dm.widthPixels / designWidthInDp;
                dm.scaledDensity = density * dm.scaledDensity / dm.density;
                dm.density = density;
                dm.densityDpi = (int) (density * 160);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
