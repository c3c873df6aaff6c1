/*
 * Lists nearby Bluetooth devices found by a TbitBle scan, in one of two modes chosen by the
 * layoutType intent extra. onCreate builds the list and either starts scanning or, when Bluetooth
 * is off, registers a state listener and asks the user to enable it, finishing the activity on
 * refusal. Each newly reported device is filtered by name prefix for the current mode. In mode 0 a
 * match is added to resultList at once; in mode 1 its serial number is derived and sent to the
 * server, and only a successful reply adds it. Scanning stops in onPause and restarts in onResume,
 * and the state listener is unregistered in onDestroy.
 */
package com.xb.op.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tbit.tbitblesdk.Bike.util.BikeUtil;
import com.tbit.tbitblesdk.bluetooth.scanner.ScannerCallback;
import com.xb.op.R;
import com.xb.op.adapter.NearlyBluetoothAdapter;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MySearchResult;
import com.xb.op.bluetooth.ClientManager;
import com.xb.op.dialog.CustomDialog;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.StringUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuNearlyBluetoothActivity extends BaseActivity {
    /**
     * Devices already handled, used to skip repeat reports from the scanner. A device goes in
     * before any server lookup, so a failed lookup is not retried for it.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<>();
    /**
     * Entries shown by the adapter. After each append, the whole list is passed to adapter.add.
     */
    private List<MySearchResult> resultList = new ArrayList<>();
    /**
     * Read once in onCreate. Any value other than 0 shows the second title, but a value such as 2
     * matches neither device filter, so nothing is ever listed.
     */
    private int layoutType;
    /**
     * Non-null only when Bluetooth was off at startup, which is the case where onDestroy
     * unregisters it.
     */
    private BluetoothStateListener mBluetoothStateListener;
    private NearlyBluetoothAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_nearly_bluetooth);
        layoutType = getIntent().getIntExtra("layoutType", 0);
        // initView must run before initBlueTooth, because the scanner callback may use adapter as
        // soon as devices are reported.
        initView();
        initBlueTooth();
    }
    private void initView() {
        //layoutType=0 附近道钉 1 附近车
        if (layoutType==0){
            tv_title.setText("附近道钉");
        }else {
            tv_title.setText("附近车辆");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new NearlyBluetoothAdapter(layoutType);
        recyclerview.setAdapter(adapter);
    }
    private void initBlueTooth() {
        if (ClientManager.getClient().isBluetoothOpened()) {// 判断蓝牙是否开启
            // Bluetooth is already on, so scanning starts right away with a second argument of 60
            // * 1000 = 60000.
            TbitBle.startScan(scannerCallback, 60 * 1000);
        } else {
            // 注册监听蓝牙是否开启广播
            mBluetoothStateListener = new BluetoothStateListener() {
                @Override
                public void onBluetoothStateChanged(boolean openOrClosed) {
                    // Scanning starts only when the state changes to open; a close event is
                    // ignored.
                    if (openOrClosed) {
                        TbitBle.startScan(scannerCallback, 60 * 1000);
                    }
                }
            };
            ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListener);
            // If the user confirms, the client is asked to open Bluetooth, and the listener above
            // starts the scan once it does. Cancelling finishes the activity.
            CustomDialog dialog = new CustomDialog(this, false);
            dialog.setTitle("提示");
            dialog.setMessage("功能需要进行蓝牙搜索，是否启用蓝牙？");
            dialog.setConfirmListener(new CustomDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    ClientManager.getClient().openBluetooth();
                }
            }, "确定");
            dialog.setCancleListener(new CustomDialog.CancleListener() {
                @Override
                public void onCancleClick() {
                    finish();
                }
            }, "取消");
            dialog.show();
        }
    }
    ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public void onScanStart() {
        }
        @Override
        public void onDeviceFounded(final BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            // A device whose name matches neither mode's prefixes is never added to deviceList, so
            // it is tested again on every later report.
            if (!deviceList.contains(bluetoothDevice)) {
                String name = bluetoothDevice.getName();
                if (layoutType==1&&!TextUtils.isEmpty(name) && (name.startsWith("01") || name.startsWith("02") || name.startsWith("03") || name.startsWith("04") || name.startsWith("86") || name.startsWith("XiaoanTech") || name.startsWith("TBIT-WD215"))) {
                    deviceList.add(bluetoothDevice);
                    String sn;
                    // The serial number source depends on the name prefix. Names starting with 86
                    // or XiaoanTech derive it from the MAC address, TBIT-WD215 parses it from the
                    // advertisement bytes, and any other accepted name is used as is.
                    if (name.startsWith("86") || name.startsWith("XiaoanTech")) {
                        sn = StringUtils.macidToSnInXiaoan(bluetoothDevice.getAddress());
                    } else if (name.startsWith("TBIT-WD215")) {
                        sn = BikeUtil.resolveMachineIdByAdData(bytes);
                    } else {
                        sn = bluetoothDevice.getName();
                    }
                    getVidBySn(bluetoothDevice, sn);
                } else if (layoutType==0&&!TextUtils.isEmpty(name) && (name.startsWith("S0A"))) {
                    deviceList.add(bluetoothDevice);
                    MySearchResult m=new MySearchResult();
                    m.setDevice(bluetoothDevice);
                    resultList.add(m);
                    adapter.add(resultList);
                    tv_num.setText("已发现 "+resultList.size()+" 个设备");
                }
            }
        }
        @Override
        public void onScanStop() {
        }
        @Override
        public void onScanCanceled() {
        }
    };
    /**
     * Looks up the vid for a serial number. On status 0 the data string becomes the vid of a new
     * list entry; any other status shows the server's msg in a toast, and a malformed body is only
     * printed. Entries are added as replies arrive, so list order follows reply order rather than
     * discovery order.
     */
    public void getVidBySn(final BluetoothDevice bluetoothDevice,final String sn) {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VID)
                .params("sn", sn)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                String vid = jsonObject.optString("data");
                                MySearchResult m=new MySearchResult();
                                m.setDevice(bluetoothDevice);
                                m.setSn(sn);
                                m.setVid(vid);
                                resultList.add(m);
                                adapter.add(resultList);
                                tv_num.setText("已发现 "+resultList.size()+" 个设备");
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops whenever the activity leaves the foreground and restarts each time it
        // resumes, including right after onCreate.
        TbitBle.stopScan();
    }
    @Override
    protected void onResume() {
        super.onResume();
        TbitBle.startScan(scannerCallback, 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        if (mBluetoothStateListener != null) {
            ClientManager.getClient().unregisterBluetoothStateListener(mBluetoothStateListener);
            mBluetoothStateListener = null;
        }
        super.onDestroy();
    }
}
