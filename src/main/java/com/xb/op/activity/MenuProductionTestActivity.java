/*
 * Runs a production acceptance test on one vehicle, whose id is typed or scanned into the input
 * field. Each tapped row sends one command, either to the server, which is then polled for the
 * command's result, or as a Bluetooth LE write to the device whose name equals the vehicle's SN.
 * The outcome sets that row's icon to pass or fail. The one-key row runs a fixed six-command
 * sequence from a working copy in currentOeKeyCmdList, dropping the head on each success and
 * sending the next. doClick must set vid and tempClickViewId first. The Bluetooth path also needs
 * vehEcu from getVehEcu and the UUIDs found at connect time before commandXiaoan can write.
 */
package com.xb.op.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.suke.widget.SwitchButton;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.CmdRecord;
import com.xb.op.bean.VehEcu;
import com.xb.op.bean.VehGps;
import com.xb.op.bluetooth.ClientManager;
import com.xb.op.dialog.CustomDialog;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.DpUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.utils.StringUtils;
import com.xb.op.view.CenterAlignImageSpan;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 生产验证
 */
public class MenuProductionTestActivity extends BaseActivity {

    /**
     * Holds the vehicle id. Any edit leaving at least 8 characters triggers a helmet-state lookup,
     * a click opens the QR scanner, and it is disabled while a one-key run is in progress.
     */
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;

    @BindView(R.id.tv) TextView tv;
    @BindView(R.id.iv_find_car) ImageView iv_find_car;
    @BindView(R.id.iv_open_lock) ImageView iv_open_lock;
    @BindView(R.id.iv_close_lock) ImageView iv_close_lock;
    @BindView(R.id.iv_open_defend) ImageView iv_open_defend;
    @BindView(R.id.iv_close_defend) ImageView iv_close_defend;
    @BindView(R.id.iv_open_battery) ImageView iv_open_battery;
    @BindView(R.id.iv_open_helmet) ImageView iv_open_helmet;
    @BindView(R.id.iv_one_key) ImageView iv_one_key;
    @BindView(R.id.switch_button) SwitchButton switch_button;
    @BindView(R.id.tv_one_key) TextView tv_one_key;
    @BindView(R.id.tv_is_helmet_lock) TextView tv_is_helmet_lock;

    /**
     * Mirrors the switch; doClick reads it on each click to pick the Bluetooth path (checkVid) or
     * the server path (doOperate).
     */
    private boolean isBlueTooth = false;
    /**
     * Re-read from the input on every click and sent as the "vid" parameter of every server
     * request.
     */
    private String vid;
    /**
     * Vid whose ECU info was last loaded; checkVid skips the ECU request and reconnect when it
     * equals vid, and onSearchStopped clears it so the next click loads again.
     */
    private String lastVid;
    /**
     * Last device matched by SN; its address is the target of commandXiaoan writes and of the
     * disconnect in onDestroy.
     */
    private SearchResult mResult;
    /**
     * Both UUIDs are filled only by a successful connect in connectXiaoan and are required by
     * commandXiaoan.
     */
    private UUID serviceUuid;
    private UUID characterUuid;
    /**
     * True while a one-key sequence runs; the success handlers use it to advance the queue instead
     * of finishing, and refreshView uses it to place 0x2B results.
     */
    private boolean isOneKey = false;
    /**
     * Server command codes for the one-key sequence, in send order.
     */
    private List<String> oneKeyCmdList = new ArrayList<>();
    private List<String> xiaoanOneKeyCmdList = new ArrayList<>();
    /**
     * Working queue of unpassed commands. In a one-key run its head is the command in flight;
     * single commands are removed by value when they pass. Empty means every sequence command has
     * passed.
     */
    private List<String> currentOeKeyCmdList = new ArrayList<>();
    /**
     * Number of status polls made for the current server command; shared across calls and reset to
     * 0 on every terminal outcome.
     */
    private int requestStatusCount=0;
    /**
     * Loaded by getVehEcu; its SN selects the Bluetooth device, and protocol_type 3 marks a
     * vehicle the Bluetooth path refuses.
     */
    private VehEcu vehEcu;
    /**
     * At most one listener is kept registered; doClick unregisters the old one before registering
     * a new one.
     */
    private BluetoothStateListener mBluetoothStateListener;
    /**
     * Id of the last clicked row; it selects the command and, for the shared 0x2B code outside
     * one-key runs, which icon gets the result.
     */
    private int  tempClickViewId;


    /**
     * setContentView runs before initView and initListener because both work on views from this
     * layout.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_test);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Each "[icon]" is 6 characters that are covered by an image span. In "[icon] 为未执行、" the
        // second placeholder starts at 12, the third at 24, and the scan placeholder after "\n点击 "
        // at 57. Editing this text shifts those offsets.
        String  text = "[icon] 为未执行、[icon] 为未通过、[icon] 为已通过，所有指令已通过表示该车辆验收通过。\n点击 [icon] 进行扫码。";
        SpannableString spanString = new SpannableString(text);

        Drawable mDrawableNon = getResources().getDrawable(R.mipmap.pro_test_0);//获取该drawable
        Drawable mDrawableFail = getResources().getDrawable(R.mipmap.pro_test_1);//获取该drawable
        Drawable mDrawableOk = getResources().getDrawable(R.mipmap.pro_test_2);//获取该drawable
        Drawable mDrawableBlue = getResources().getDrawable(R.mipmap.scan_blue);//获取该drawable


        // Status icons are 23dp square and the scan icon is 20dp, converted to pixels for the
        // current density.
        mDrawableNon.setBounds(0, 0, DpUtils.dip2px(this,23), DpUtils.dip2px(this,23));//指定drawable尺寸
        mDrawableFail.setBounds(0, 0, DpUtils.dip2px(this,23), DpUtils.dip2px(this,23));
        mDrawableOk.setBounds(0, 0, DpUtils.dip2px(this,23), DpUtils.dip2px(this,23));
        mDrawableBlue.setBounds(0, 0, DpUtils.dip2px(this,20), DpUtils.dip2px(this,20));

        CenterAlignImageSpan nonImageSpan = new CenterAlignImageSpan(mDrawableNon, ImageSpan.ALIGN_BASELINE);
        CenterAlignImageSpan failImageSpan = new CenterAlignImageSpan(mDrawableFail, ImageSpan.ALIGN_BASELINE);
        CenterAlignImageSpan okImageSpan = new CenterAlignImageSpan(mDrawableOk, ImageSpan.ALIGN_BASELINE);
        CenterAlignImageSpan blueImageSpan = new CenterAlignImageSpan(mDrawableBlue, ImageSpan.ALIGN_BASELINE);

        // Each span covers exactly one 6-character placeholder, [0,6), [12,18), [24,30) and
        // [57,63), so the placeholder text is drawn as the image.
        spanString.setSpan(nonImageSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(failImageSpan, 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(okImageSpan, 24, 30, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(blueImageSpan, 57, 63, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    private void initData() {
        // Order of the run: find car (4), open battery (5), open lock (0), close lock (1), close
        // defend (12), open defend (11), matching the codes doOperate sends for those rows. The
        // helmet command is not part of the run.
        oneKeyCmdList.add("4");
        oneKeyCmdList.add("5");
        oneKeyCmdList.add("0");
        oneKeyCmdList.add("1");
        oneKeyCmdList.add("12");
        oneKeyCmdList.add("11");
        // currentOeKeyCmdList is always a fresh copy of one of the two lists, so remove() on it
        // never shrinks the lists themselves and every run starts from the full sequence.
        currentOeKeyCmdList=new ArrayList<>(oneKeyCmdList);

        // Same six steps in the same order as hex codes for the Bluetooth path. 0x2B appears
        // twice, fourth as close lock and last as open defend, which refreshView tells apart by
        // the queue size.
        xiaoanOneKeyCmdList.add("0x28");
        xiaoanOneKeyCmdList.add("0x34");
        xiaoanOneKeyCmdList.add("0x2C");
        xiaoanOneKeyCmdList.add("0x2B");
        xiaoanOneKeyCmdList.add("0x2D");
        xiaoanOneKeyCmdList.add("0x2B");
    }

    /**
     * 获取车辆信息
     */
    private void getVehInfo(String vid) {
        // GET with the vid. Status 0 with a data object shows whether the helmet is in place
        // (green) or not (red); missing data and non-zero status are reported by toast, and a JSON
        // error is only printed.
        GetRequest request = OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid);
        request.execute(new MyStringCallback() {
            @Override public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    if (jsonObject.getInt("status") == 0) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null){
                            Gson gson = new Gson();
                            // The gps field arrives as a JSON string; when it is absent optString
                            // gives an empty string, which Gson turns into null, and the next
                            // branch clears the label.
                            VehGps vehGps = gson.fromJson(object.optString("gps"), VehGps.class);
                            if (vehGps == null){
                                tv_is_helmet_lock.setText("");
                            }else if (vehGps.isIs_helmet_lock()){
                                tv_is_helmet_lock.setText("在位"  );
                                tv_is_helmet_lock.setTextColor(Color.parseColor("#05C160"));
                            }else {
                                tv_is_helmet_lock.setText("不在位"  );
                                tv_is_helmet_lock.setTextColor(Color.RED);
                            }

                        }else {
                            MyToast.show("无法查询到该车辆信息");
                            tv_is_helmet_lock.setText("");
                        }

                    } else {
                        MyToast.show(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        // Only the flag changes here; the mode takes effect on the next row click and does not
        // affect a command already in flight.
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isBlueTooth =true;
                } else {
                    isBlueTooth = false;
                }
            }
        });

        et_qr_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence,
                int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Fires on every edit, including the setText from a scan, so each change past 8
                // characters sends another lookup.
                if (!TextUtils.isEmpty(s) && s.length()>=8){
                    getVehInfo(s);
                }
            }
        });
    }

    /**
     * 动态权限请求（ 摄像头）
     */
    public void requestPermission(String[] permissions) {
        // Request code 0 is the one onActivityResult accepts; the scanner is limited to QR codes,
        // and denial or the settings route does nothing.
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override public void hasPermission() {
                ScanUtil.startScan(MenuProductionTestActivity.this, 0,
                        new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                                .create());
            }

            @Override public void lossPermission() {

            }

            @Override public void onSetting() {

            }
        }, permissions);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code 0 with RESULT_OK is handled; cancelled scans are
        // ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 扫码结果解析
                resolveQrCode(data);
            }
        }
    }

    /**
     * 扫码结果解析
     */
    private void resolveQrCode(Intent intent) {
        // The scan result is read from the "SCAN_RESULT" extra; the id extracted by
        // QrCodeUtils.getBikeId goes into the input, which fires the text watcher's lookup.
        HmsScan obj = (HmsScan) intent.getParcelableExtra("SCAN_RESULT");
        if (obj != null) {
            et_qr_code.setText(QrCodeUtils.getBikeId(obj.originalValue));

        } else {
            MyToast.show("二维码信息错误");
        }
    }

    /**
     * 蓝牙搜索并连接设备
     */
    private void connectXiaoan() {
        // Search callbacks. A device whose name equals vehEcu's SN ends the search and is
        // connected; if the search ends without a match, onSearchStopped reports it.
        SearchResponse searchResponse = new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                // Matching is by advertised name only; a device without a name never matches,
                // because equals with null is false.
                if (vehEcu.getSn().equals(result.getName())){
                    // A previously matched device with a different address is disconnected before
                    // switching, so one connection is kept per vehicle.
                    if (mResult != null && !mResult.getAddress().equals(result.getAddress())){
                        ClientManager.getClient().disconnect(mResult.getAddress());
                    }
                    mResult = result;
                    ClientManager.getClient().stopSearch();
                    BleConnectOptions options =new BleConnectOptions.Builder()
                            .setConnectRetry(3)//连接超时重试次数
                            .setConnectTimeout(20000)//设置连接超时时长ms
                            .setServiceDiscoverRetry(3)//发现 service 超时重试次数
                            .setServiceDiscoverTimeout(10000)//发现 service 超时时长ms
                            .build();
                    // On success the services are scanned for one fixed service UUID. Inside it, a
                    // characteristic whose property equals exactly 0x04 is stored and the chosen
                    // command is sent at once. Characteristics with combined property bits do not
                    // match.
                    ClientManager.getClient().connect(result.getAddress(), options, new BleConnectResponse() {
                        @Override
                        public void onResponse(int code, BleGattProfile data) {
                            if (code == REQUEST_SUCCESS) {
                                List<BleGattService> services = data.getServices();
                                for (BleGattService service : services) {
                                    if ("0783b03e-8535-b5a0-7140-a304d2495cb7".equals(service.getUUID().toString())) {
                                        serviceUuid = service.getUUID();
                                        List<BleGattCharacter> characters = service.getCharacters();
                                        for (BleGattCharacter character : characters) {
                                            // 0x04 表示无响应写
                                            if (character.getProperty() == 0x04) {
                                                characterUuid=character.getUuid();
                                                doOperateWithXiaoan();
                                            }
                                        }
                                    }
                                }
                            }else {
                                // A failed connect ends the attempt with a dialog; lastVid stays
                                // set, so the next click skips the ECU request and goes straight
                                // to doOperateWithXiaoan.
                                hideLoading();
                                showConnectFailDialog("设备连接失败");

                            }
                        }
                    });
                }
            }

            @Override
            public void onSearchStopped() {
                // Clears lastVid so the next click reloads ECU info and searches again.
                hideLoading();
                lastVid = null;
                showConnectFailDialog("未搜索到设备");
            }

            @Override
            public void onSearchCanceled() {
            }
        };
        // Bluetooth LE scan of 5000 ms, repeated twice.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(5000,2).build();
        ClientManager.getClient().search(request, searchResponse);
    }

    /**
     * 蓝牙模式操作
     */
    public void doOperateWithXiaoan() {
        // isOneKey is cleared first so a single command sent after a run finishes instead of
        // advancing the queue. Close lock and open defend both map to 0x2B.
        String cmd="";
        isOneKey = false;
        //选择指令
        switch (tempClickViewId) {

            case R.id.ll_find_car:
                cmd="0x28";
                break;
            case R.id.ll_open_lock:
                cmd="0x2C";
                break;
            case R.id.ll_close_lock:
                cmd="0x2B";
                break;
            case R.id.ll_open_defend:
                cmd="0x2B";
                break;
            case R.id.ll_close_defend:
                cmd="0x2D";
                break;
            case R.id.ll_open_battery:
                cmd="0x34";
                break;
            case R.id.ll_open_helmet:
                cmd="0x43";
                break;
            // Starts a run: icons reset, the queue is refilled from the hex list, input is locked,
            // and 0x28 is sent, which is the list's head, so the first success's remove(0) drops
            // exactly it.
            case R.id.ll_one_key:
                isOneKey=true;
                resetTestView();
                currentOeKeyCmdList=new ArrayList<>(xiaoanOneKeyCmdList);
                et_qr_code.setEnabled(false);
                cmd="0x28";
                break;
        }
        commandXiaoan(cmd);

    }


    /**
     * 执行操作
     */
    public void doOperate() {
        // Server counterpart of doOperateWithXiaoan with decimal command codes; every branch goes
        // through sendVehCmd, which shows the loading state.
        isOneKey= false;
        switch (tempClickViewId) {

            case R.id.ll_find_car:
                sendVehCmd("4");
                break;
            case R.id.ll_open_lock:
                sendVehCmd("0");
                break;
            case R.id.ll_close_lock:
                sendVehCmd("1");
                break;
            case R.id.ll_open_defend:
                sendVehCmd("11");
                break;
            case R.id.ll_close_defend:
                sendVehCmd("12");
                break;
            case R.id.ll_open_battery:
                sendVehCmd("5");
                break;
            case R.id.ll_open_helmet:
                sendVehCmd("30");
                break;
            // "4" is the head of oneKeyCmdList, so checkVehCmd's remove(0) after it passes leaves
            // the next step at index 0.
            case R.id.ll_one_key:
                isOneKey= true;
                resetTestView();
                currentOeKeyCmdList=new ArrayList<>(oneKeyCmdList);
                et_qr_code.setEnabled(false);
                sendVehCmd("4");
                break;
        }

    }

    /**
     * 获取车辆ECU信息
     */
    private void getVehEcu() {
        // Multipart POST with the vid. Loading was shown by checkVid and stays until a later
        // callback hides it. Status 0 records lastVid and parses vehEcu, and protocol_type 3 stops
        // the Bluetooth path.
        PostRequest request = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_ECU).
                params("vid", vid);
        request.isMultipart(true).execute(new MyStringCallback() {
            @Override public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    if (jsonObject.getInt("status") == 0) {
                        // lastVid is set before the connect result is known, so checkVid's
                        // shortcut depends only on a loaded ECU record.
                        lastVid=vid;
                        Gson gson = new Gson();
                        vehEcu = gson.fromJson(jsonObject.optString("data"), VehEcu.class);
                        if (vehEcu.getProtocol_type() !=3){
                            connectXiaoan();
                        }else {
                            hideLoading();
                            MyToast.show("该车辆不支持蓝牙操作");
                        }

                    } else {
                        hideLoading();
                        MyToast.show(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 发送车辆控制命令
     */
    public void sendVehCmd(String vehCmd) {
        // Shows loading, then posts vid and cmd. Status 0 returns a command record id in data,
        // which starts the polling; any other status marks the command failed and ends a one-key
        // run, since nothing further is sent.
        showLoading("执行中");
        PostRequest request = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid).
                        params("cmd", vehCmd);
        request.isMultipart(true).execute(new MyStringCallback() {
            @Override public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    if (jsonObject.getInt("status") == 0) {
                        checkVehCmd(jsonObject.optString("data"),vehCmd);

                    } else {
                        hideLoading();
                        refreshView(vehCmd,false);
                        MyToast.show(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 检测车辆命令是否执行成功
     */
    public void checkVehCmd(String cmdId,String vehCmd) {
        // Each call increments the counter before its request. Statuses 0, 1 and 2 are retried
        // after 1000 ms while the count is at most 10. The first call makes count 1 and the tenth
        // makes 10, both retry, and the eleventh makes 11 and fails. That is 11 requests about 10
        // seconds apart in total.
        requestStatusCount+=1;
        GetRequest request = OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_CMD)
                .params("id", cmdId);
        request.execute(new MyStringCallback() {
            @Override public void onSucceed(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    if (jsonObject.getInt("status") == 0) {
                        Gson gson = new Gson();
                        CmdRecord cmdRecord = gson.fromJson(jsonObject.optString("data"),

                                CmdRecord.class);
                        int status = cmdRecord.getStatus();
                        if(status == 0 || status == 1 || status == 2){
                            if (requestStatusCount<=10){
                                // A new Handler posts to the looper of the thread running this
                                // callback, so the next poll runs there one second later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override public void run() {
                                        checkVehCmd(cmdId,vehCmd);
                                    }
                                }, 1000);
                            }else {
                                hideLoading();
                                requestStatusCount=0;
                                refreshView(vehCmd,false);
                            }

                        }else if (status == 3){
                            requestStatusCount=0;
                            if (isOneKey){
                                // remove(0) drops the passed head, so the next step is at index 0;
                                // when the queue empties the run ends with one "执行完成" toast.
                                currentOeKeyCmdList.remove(0);
                                if (currentOeKeyCmdList.size()>0){
                                    sendVehCmd(currentOeKeyCmdList.get(0));
                                }else {
                                    hideLoading();
                                    MyToast.show("执行完成",1);
                                }
                            }else {
                                hideLoading();
                                // Removes the first occurrence by value, so passing every sequence
                                // command singly also empties the queue; "30" is not in it, so
                                // that removal changes nothing.
                                currentOeKeyCmdList.remove(vehCmd);
                                MyToast.show("执行完成",1);
                            }

                            // Runs after the removal, so refreshView's empty-queue check sees the
                            // updated queue.
                            refreshView(vehCmd,true);
                        }else {
                            hideLoading();
                            requestStatusCount=0;
                            MyToast.show("执行失败",0);
                            refreshView(vehCmd,false);
                        }




                    } else {
                        // A non-zero status on polling hides loading and resets the counter but
                        // leaves the icons unchanged.
                        hideLoading();
                        requestStatusCount=0;
                        MyToast.show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 蓝牙发送指令
     */
    public void commandXiaoan(String command) {

        // The payload comes from StringUtils.getHexCommand with the given code and a fixed second
        // argument. A pass is the write callback's REQUEST_SUCCESS, and no reply from the device
        // is read here.
        ClientManager.getClient().write(mResult.getAddress(), serviceUuid, characterUuid,
                StringUtils.getHexCommand(command,"0A0A0505"), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == REQUEST_SUCCESS) {
                    if (isOneKey){
                        // Same queue handling as the server path: drop the head, then write the
                        // next one, so a six-step run is six chained writes.
                        currentOeKeyCmdList.remove(0);
                        if (currentOeKeyCmdList.size()>0){
                            commandXiaoan(currentOeKeyCmdList.get(0));
                        }else {
                            hideLoading();
                            MyToast.show("执行完成",1);
                        }
                    }else {
                        hideLoading();
                        MyToast.show("执行完成",1);
                        // For 0x2B this removes the first occurrence, the close-lock slot of the
                        // sequence.
                        currentOeKeyCmdList.remove(command);
                    }
                    refreshView(command,true);
                } else {
                    hideLoading();
                    MyToast.show("执行失败",0);
                    refreshView(command,false);
                }
            }
        });
    }


    /**
     * Non-cancelable tip dialog; its confirm listener has an empty body.
     */
    public void showConnectFailDialog(String message){
        final CustomDialog customDialog =new CustomDialog(this,false);
        customDialog.setTitle("提示");
        customDialog.setMessage(message);
        customDialog.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
            }
        }, "确定");
        customDialog.show();

    }

    /**
     * 一键检验开始时，各指令图标恢复为未执行
     */
    private void resetTestView(){
        // The combined one-key icon is reset too, so a new run starts with every icon not
        // executed.
        for (ImageView iv : new ImageView[]{iv_find_car, iv_open_lock, iv_close_lock, iv_open_defend,
                iv_close_defend, iv_open_battery, iv_open_helmet, iv_one_key}) {
            iv.setImageResource(R.mipmap.pro_test_0);
        }
        tv_one_key.setText("一键检验");
    }

    /**
     * Maps both server codes and hex codes to their row; pro_test_2 is pass and pro_test_1 is
     * fail, as in the legend. An unmapped code changes no row icon but still updates the combined
     * icon below.
     */
    private void refreshView(String vehCmd,boolean isSuccess){
        switch (vehCmd) {
            case "4":
            case "0x28":
                if (isSuccess){
                    iv_find_car.setImageResource(R.mipmap.pro_test_2);
                }else {
                    iv_find_car.setImageResource(R.mipmap.pro_test_1);

                }
                break;
            case "0":
            case "0x2C":
                if (isSuccess){
                    iv_open_lock.setImageResource(R.mipmap.pro_test_2);
                }else {
                    iv_open_lock.setImageResource(R.mipmap.pro_test_1);

                }
                break;
            case "1":
                if (isSuccess){
                    iv_close_lock.setImageResource(R.mipmap.pro_test_2);
                }else {
                    iv_close_lock.setImageResource(R.mipmap.pro_test_1);
                }
                break;
            case "0x2B":
                // 0x2B 同时用于关锁和设防，一键检测时按剩余指令数区分
                if (isOneKey){
                    if (currentOeKeyCmdList.size() >= 2){
                        if (isSuccess){
                            iv_close_lock.setImageResource(R.mipmap.pro_test_2);
                        }else {
                            iv_close_lock.setImageResource(R.mipmap.pro_test_1);
                        }
                    }else {
                        if (isSuccess){
                            iv_open_defend.setImageResource(R.mipmap.pro_test_2);
                        }else {
                            iv_open_defend.setImageResource(R.mipmap.pro_test_1);
                        }
                    }
                }else {
                    // Outside a run the clicked row decides; 0x2B from any other row updates no
                    // row icon.
                    if (tempClickViewId == R.id.ll_close_lock){
                        if (isSuccess){
                            iv_close_lock.setImageResource(R.mipmap.pro_test_2);
                        }else {
                            iv_close_lock.setImageResource(R.mipmap.pro_test_1);
                        }
                    }else if (tempClickViewId == R.id.ll_open_defend){
                        if (isSuccess){
                            iv_open_defend.setImageResource(R.mipmap.pro_test_2);
                        }else {
                            iv_open_defend.setImageResource(R.mipmap.pro_test_1);
                        }
                    }
                }
                break;
            case"11":
                if (isSuccess){
                    iv_open_defend.setImageResource(R.mipmap.pro_test_2);
                }else {
                    iv_open_defend.setImageResource(R.mipmap.pro_test_1);
                }
                break;
            case "12":
            case "0x2D":
                if (isSuccess){
                    iv_close_defend.setImageResource(R.mipmap.pro_test_2);
                }else {
                    iv_close_defend.setImageResource(R.mipmap.pro_test_1);
                }
                break;
            case "5":
            case "0x34":
                if (isSuccess){
                    iv_open_battery.setImageResource(R.mipmap.pro_test_2);
                }else {
                    iv_open_battery.setImageResource(R.mipmap.pro_test_1);
                }
                break;
            case "30":
            case "0x43":
                if (isSuccess){
                    iv_open_helmet.setImageResource(R.mipmap.pro_test_2);
                }else {
                    iv_open_helmet.setImageResource(R.mipmap.pro_test_1);
                }
                break;
            default:
                break;

        }
        // An empty queue means every sequence command has passed, either in one run or one by one.
        // Then the combined icon shows pass with "检验合格" and the input is unlocked.
        if (currentOeKeyCmdList.size()==0){
            iv_one_key.setImageResource(R.mipmap.pro_test_2);
            tv_one_key.setText("检验合格");
            et_qr_code.setEnabled(true);

        }else {
            // Any remaining command shows the combined icon as failed, including between steps of
            // a run still in progress.
            iv_one_key.setImageResource(R.mipmap.pro_test_1);
        }

        // A failure ends any run in progress, so the input is unlocked for another vehicle.
        if (!isSuccess){
            et_qr_code.setEnabled(true);
        }
    }

    /**
     * Clicking the input asks for camera permission and, once granted, opens the scanner.
     */
    @OnClick(R.id.et_qr_code)
    public void scan(View view) {
        requestPermission(new String[] {
                Manifest.permission.CAMERA
        });
    }

    /**
     * Loading is shown first and hidden by whichever callback ends the attempt. For the same vid
     * the stored vehEcu and connection are reused. For a new vid the queue is refilled so passes
     * from the previous vehicle don't count, then ECU info is loaded and the device searched.
     */
    public void checkVid(){
        showLoading("执行中");
        if (vid.equals(lastVid)){
            if (vehEcu.getProtocol_type() !=3){
                doOperateWithXiaoan();
            }else {
                hideLoading();
                MyToast.show("该车辆不支持蓝牙操作");
            }
        }else {
            currentOeKeyCmdList=new ArrayList<>(xiaoanOneKeyCmdList);
            getVehEcu();
        }
    }

    @OnClick({R.id.ll_find_car, R.id.ll_open_lock, R.id.ll_close_lock, R.id.ll_open_defend, R.id.ll_close_defend, R.id.ll_open_battery,
        R.id.ll_open_helmet,
        R.id.ll_one_key})
    public void doClick(View view) {
        // vid and the clicked id are captured before any branch, because every later step reads
        // these fields.
        vid = et_qr_code.getText().toString();
        tempClickViewId=view.getId();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
        } else {

            if (isBlueTooth){
                // With Bluetooth off, a fresh listener is registered; when the adapter turns on it
                // calls checkVid. It stays registered until replaced or destroyed, so a later
                // switch-on also calls checkVid with the current fields.
                if (!ClientManager.getClient().isBluetoothOpened()) {
                    if (mBluetoothStateListener != null){
                        ClientManager.getClient().unregisterBluetoothStateListener(mBluetoothStateListener);
                    }
                    mBluetoothStateListener  =new BluetoothStateListener() {
                        @Override
                        public void onBluetoothStateChanged(boolean openOrClosed) {
                            if (openOrClosed){
                                checkVid();
                            }

                        }
                    };
                    ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListener);

                    final CustomDialog customDialog =new CustomDialog(this,false);
                    customDialog.setTitle("蓝牙");
                    customDialog.setMessage("当前是蓝牙模式，是否开启蓝牙连接？");
                    customDialog.setConfirmListener(new CustomDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            // Only asks for Bluetooth to be turned on; the command continues from
                            // the state listener once the adapter reports it is on.
                            ClientManager.getClient().openBluetooth();
                        }
                    }, "确定");
                    customDialog.setCancleListener(new CustomDialog.CancleListener() {
                        @Override
                        public void onCancleClick() {
                            // Declining Bluetooth while in Bluetooth mode closes this screen.
                            finish();
                        }
                    }, "取消");
                    customDialog.show();
                }else {
                    checkVid();
                }
            }else {
                doOperate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases Bluetooth resources: pending TbitBle commands and connection, the matched
        // device's connection, and the state listener.
        TbitBle.cancelAllCommand();
        TbitBle.disConnect();
        if (mResult!=null){
            ClientManager.getClient().disconnect(mResult.getAddress());
        }
        ClientManager.getClient().unregisterBluetoothStateListener(mBluetoothStateListener);
        super.onDestroy();
    }
}
