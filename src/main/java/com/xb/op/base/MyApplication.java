/*
 * Sets up process-wide libraries when the app starts and keeps the Application in a static field
 * for getInstance. Screen scaling gets a 408 by 870 dp design size, and the HTTP client and map
 * privacy consent are initialized. The bike Bluetooth SDK starts only in the main process.
 */
package com.xb.op.base;

import android.app.Application;

import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.ProcessUtils;
import com.lzy.okgo.OkGo;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.xb.op.bluetooth.SecretProtocolAdapter;

import me.jessyan.autosize.AutoSizeConfig;

public class MyApplication extends Application {
    private static MyApplication myApp;
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        myApp = this;
        AutoSizeConfig.getInstance().setDesignWidthInDp(408);
        AutoSizeConfig.getInstance().setDesignHeightInDp(870);
        OkGo.getInstance().init(this);
        // The map SDK's privacy show and agree flags are set at startup, ahead of any activity
        // that uses the map.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this,true);
        // Other processes of the app skip this, so only the main process sets up the Bluetooth SDK
        // with the protocol adapter.
        if (ProcessUtils.isMainProcess()) {
            TbitBle.initialize(this, new SecretProtocolAdapter());
        }
    }
    public static MyApplication getInstance() {
        return myApp;
    }
}
