/*
 * Pairs a found BluetoothDevice with two strings for it. Nothing links the three values beyond
 * their being set on the same object.
 */
package com.xb.op.bean;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth device found nearby with its sn and vehicle number.
 */
public class MySearchResult {
    BluetoothDevice device;
    /**
     * sn and vid start as null and are filled only by their setters.
     */
    String sn;
    String vid;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
