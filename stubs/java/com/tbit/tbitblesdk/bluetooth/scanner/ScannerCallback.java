// Plain stand-in for the TBIT BLE SDK: the real one needs real Bluetooth devices (and is not
// served here). It scans over Android's BluetoothAdapter, which Robolectric shadows.
package com.tbit.tbitblesdk.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

public interface ScannerCallback {
    void onScanStart();

    void onDeviceFounded(BluetoothDevice device, int rssi, byte[] adData);

    void onScanStop();

    void onScanCanceled();
}
