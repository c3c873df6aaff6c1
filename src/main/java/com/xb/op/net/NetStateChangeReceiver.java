/*
 * Turns CONNECTIVITY_ACTION broadcasts into calls on a static observer list, and classifies the
 * active network as none, Wi-Fi, mobile or unknown. All state is static: one receiver instance,
 * the observer list, the application context it is registered with, and a count of callers using
 * it. Observers are kept apart from registration, so they get callbacks only while at least one
 * caller keeps the receiver registered.
 */
package com.xb.op.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes and tells the registered observers. One receiver is shared:
 * registered with the application when the first screen asks and unregistered when the last one
 * leaves; registerReceiver and unRegisterReceiver are called by each screen on create and destroy.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();
    /**
     * registeredWith is null while the receiver is unregistered, and registerCount counts the
     * register calls not yet matched by an unregister.
     */
    private static Context registeredWith;
    private static int registerCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = getNetworkType(context);
        // Looping over a copy lets an observer unregister itself inside its own callback without a
        // ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network that is not yet connected
        // all count as no network.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static void registerReceiver(Context context) {
        Context app = context.getApplicationContext();
        // Only the first call, or a call whose application context differs, registers the receiver
        // and resets the count; later calls just add one. Example: two screens register and the
        // count is 2. One leaves and it drops to 1. When the last leaves it reaches 0 and the
        // receiver is unregistered.
        if (app != registeredWith) {
            app.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registeredWith = app;
            registerCount = 0;
        }
        registerCount++;
    }

    public static void unRegisterReceiver(Context context) {
        // When the count is already 0, an extra unregister call is ignored, so the count never
        // goes negative.
        if (registerCount > 0 && --registerCount == 0) {
            registeredWith.unregisterReceiver(INSTANCE);
            registeredWith = null;
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Duplicates are skipped, so a single unRegisterObserver removes an observer however many
        // times it was registered.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }
}
