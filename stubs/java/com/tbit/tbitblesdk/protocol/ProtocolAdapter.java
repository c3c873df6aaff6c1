// Plain stand-in for the TBIT BLE SDK: the real one needs real Bluetooth devices (and is not
// served here). It scans over Android's BluetoothAdapter, which Robolectric shadows.
package com.tbit.tbitblesdk.protocol;

// The adapter for the device protocol given to TbitBle.initialize. The stand-in only scans and
// sends no commands, so it asks nothing of the adapter.
public interface ProtocolAdapter {
}
