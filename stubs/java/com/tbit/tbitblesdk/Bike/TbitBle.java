// Plain stand-in for the TBIT BLE SDK: the real one needs real Bluetooth devices (and is not
// served here). It scans over Android's BluetoothAdapter, which Robolectric shadows.
package com.tbit.tbitblesdk.Bike;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tbit.tbitblesdk.bluetooth.scanner.ScannerCallback;
import com.tbit.tbitblesdk.protocol.ProtocolAdapter;

import java.util.List;

public class TbitBle {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static ProtocolAdapter adapter;
    private static BluetoothLeScanner scanner;
    private static ScannerCallback callback;

    private static final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (callback != null) {
                callback.onDeviceFounded(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(0, result);
            }
        }
    };

    private static final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            ScannerCallback stopped = callback;
            endScan();
            if (stopped != null) {
                stopped.onScanStop();
            }
        }
    };

    public static void initialize(Context context, ProtocolAdapter adapter) {
        TbitBle.context = context.getApplicationContext();
        TbitBle.adapter = adapter;
    }

    public static void startScan(ScannerCallback scannerCallback, long timeoutMillis) {
        stopScan();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // as on a phone, there is no scanner while Bluetooth is off (Robolectric's adapter still hands one out)
        scanner = bluetooth == null || !bluetooth.isEnabled() ? null : bluetooth.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        callback = scannerCallback;
        callback.onScanStart();
        handler.postDelayed(timeout, timeoutMillis);
        scanner.startScan(scanCallback);
    }

    public static void stopScan() {
        ScannerCallback canceled = callback;
        endScan();
        if (canceled != null) {
            canceled.onScanCanceled();
        }
    }

    private static void endScan() {
        handler.removeCallbacks(timeout);
        if (scanner != null && callback != null) {
            scanner.stopScan(scanCallback);
        }
        callback = null;
    }

    // The stand-in never connects or queues commands, so there is nothing to cancel or close.
    public static void cancelAllCommand() {
    }

    public static void disConnect() {
    }
}
