// Plain stand-in for the TBIT BLE SDK: the real one needs real Bluetooth devices (and is not
// served here). It scans over Android's BluetoothAdapter, which Robolectric shadows.
package com.tbit.tbitblesdk.Bike.util;

public class BikeUtil {
    // The machine id is the manufacturer-specific data (AD type 0xFF) after its 2-byte company
    // id, as upper-case hex; null when the advertisement has none.
    public static String resolveMachineIdByAdData(byte[] adData) {
        if (adData == null) {
            return null;
        }
        int i = 0;
        while (i + 1 < adData.length) {
            int length = adData[i] & 0xFF;
            if (length == 0 || i + length >= adData.length) {
                break;
            }
            if ((adData[i + 1] & 0xFF) == 0xFF && length > 3) {
                StringBuilder id = new StringBuilder();
                for (int j = i + 4; j <= i + length; j++) {
                    id.append(String.format("%02X", adData[j] & 0xFF));
                }
                return id.toString();
            }
            i += length + 1;
        }
        return null;
    }
}
