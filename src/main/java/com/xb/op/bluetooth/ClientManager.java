package com.xb.op.bluetooth;

import com.inuker.bluetooth.library.BluetoothClient;
import com.xb.op.base.MyApplication;

/**
 * One BluetoothClient for the whole app, built on the application context.
 */
public class ClientManager {
    private static BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            mClient = new BluetoothClient(MyApplication.getInstance());
        }
        return mClient;
    }
}
