// Plain stand-in for BluetoothKit: the real library needs real Bluetooth devices (and is not
// served here). It works over Android's BluetoothAdapter, which Robolectric shadows.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.inuker.bluetooth.library.Constants.REQUEST_FAILED;
import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

public class BluetoothClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final Map<String, BleConnectResponse> connectResponses = new HashMap<>();
    private final Map<String, BleWriteResponse> writeResponses = new HashMap<>();
    private BluetoothLeScanner scanner;
    private SearchResponse searchResponse;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                for (BluetoothStateListener listener : new ArrayList<>(stateListeners)) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (searchResponse != null) {
                searchResponse.onDeviceFounded(new SearchResult(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(0, result);
            }
        }
    };

    private final Runnable searchEnd = new Runnable() {
        @Override
        public void run() {
            SearchResponse stopped = searchResponse;
            endSearch();
            if (stopped != null) {
                stopped.onSearchStopped();
            }
        }
    };

    // Gatt callbacks come on a binder thread; answers go to the caller on the main thread.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String mac = gatt.getDevice().getAddress();
                    if (gatts.get(mac) != gatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!gatt.discoverServices()) {
                            connectResult(mac, REQUEST_FAILED, null);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        disconnect(mac);
                        connectResult(mac, REQUEST_FAILED, null);
                        writeResult(mac, BluetoothGatt.GATT_FAILURE);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String mac = gatt.getDevice().getAddress();
                    if (gatts.get(mac) != gatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        connectResult(mac, REQUEST_SUCCESS, new BleGattProfile(gatt.getServices()));
                    } else {
                        connectResult(mac, REQUEST_FAILED, null);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String mac = gatt.getDevice().getAddress();
                    if (gatts.get(mac) == gatt) {
                        writeResult(mac, status);
                    }
                }
            });
        }
    };

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener == null || stateListeners.contains(listener)) {
            return;
        }
        if (stateListeners.isEmpty()) {
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        if (stateListeners.remove(listener) && stateListeners.isEmpty()) {
            context.unregisterReceiver(stateReceiver);
        }
    }

    // Scans for all the rounds of the request, then reports onSearchStopped.
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // as on a phone, there is no scanner while Bluetooth is off (Robolectric's adapter still hands one out)
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            response.onSearchStopped();
            return;
        }
        searchResponse = response;
        response.onSearchStarted();
        // BluetoothKit runs the request's BLE and classic rounds one after another; here a single
        // BLE scan covers the whole total duration, and classic devices are never searched.
        handler.postDelayed(searchEnd, request.getTotalDuration());
        scanner.startScan(scanCallback);
    }

    public void stopSearch() {
        SearchResponse canceled = searchResponse;
        endSearch();
        if (canceled != null) {
            canceled.onSearchCanceled();
        }
    }

    private void endSearch() {
        handler.removeCallbacks(searchEnd);
        if (searchResponse != null && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        searchResponse = null;
    }

    public void connect(final String mac, BleConnectOptions options, BleConnectResponse response) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            response.onResponse(REQUEST_FAILED, null);
            return;
        }
        disconnect(mac);
        connectResponses.put(mac, response);
        gatts.put(mac, adapter.getRemoteDevice(mac).connectGatt(context, false, gattCallback));
        // BluetoothKit retries connecting and service discovery as the options ask and times each
        // step on its own; here there is one attempt, and the connect timeout alone bounds
        // connecting and discovery together.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                connectResult(mac, REQUEST_FAILED, null);
            }
        }, response, SystemClock.uptimeMillis() + options.getConnectTimeout());
    }

    private void connectResult(String mac, int code, BleGattProfile profile) {
        BleConnectResponse response = connectResponses.remove(mac);
        if (response == null) {
            return;
        }
        handler.removeCallbacksAndMessages(response);
        if (code != REQUEST_SUCCESS) {
            disconnect(mac);
        }
        response.onResponse(code, profile);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        BluetoothGatt gatt = gatts.get(mac);
        BluetoothGattService gattService = gatt == null ? null : gatt.getService(service);
        BluetoothGattCharacteristic characteristic = gattService == null ? null : gattService.getCharacteristic(character);
        if (characteristic == null) {
            response.onResponse(REQUEST_FAILED);
            return;
        }
        writeResponses.put(mac, response);
        characteristic.setValue(value);
        if (!gatt.writeCharacteristic(characteristic)) {
            writeResult(mac, BluetoothGatt.GATT_FAILURE);
        }
    }

    private void writeResult(String mac, int status) {
        BleWriteResponse response = writeResponses.remove(mac);
        if (response != null) {
            response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
        }
    }

    public void disconnect(String mac) {
        BluetoothGatt gatt = gatts.remove(mac);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
