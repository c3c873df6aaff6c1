// Plain stand-in for BluetoothKit: the real library needs real Bluetooth devices (and is not
// served here). It works over Android's BluetoothAdapter, which Robolectric shadows.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
