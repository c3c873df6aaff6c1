// Plain stand-in for BluetoothKit: the real library needs real Bluetooth devices (and is not
// served here). It works over Android's BluetoothAdapter, which Robolectric shadows.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
