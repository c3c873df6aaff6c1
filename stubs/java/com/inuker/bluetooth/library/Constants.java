// Plain stand-in for BluetoothKit: the real library needs real Bluetooth devices (and is not
// served here). It works over Android's BluetoothAdapter, which Robolectric shadows.
package com.inuker.bluetooth.library;

public class Constants {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
}
