/*
 * Drives one screen for swapping a vehicle's battery. The operator identifies the vehicle by
 * scanning a QR code or typing its number, then reads its mileage and charge, sends lock, bell and
 * swap commands, and finally marks the swap done. Two per-area flags, read once from stored
 * preferences in onCreate, decide whether the operator must also attach photos and whether they
 * may change the battery type. Photos go from camera or gallery through compression and upload,
 * and each upload returns an image id that is kept for the finish request. The vehicle number is
 * always re-read from the text field before a request, so that field holds the shared state every
 * call starts from.
 */
package com.xb.op.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.bean.CommonValue;
import com.xb.op.bean.ServerUrl;
import com.xb.op.bean.ServiceAreaOp;
import com.xb.op.bean.UploadKey;
import com.xb.op.bean.VehInfo;
import com.xb.op.dialog.CustomPop;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.DrawableUtils;
import com.xb.op.utils.PickerUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Every network callback here touches views and fields directly, so it assumes the responses are
 * delivered on the main thread.
 */
public class MenuScanSwapBatteryActivity extends BaseActivity {

    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    /**
     * Vehicle number, overwritten from et_qr_code at the start of getVehInfo, sendVehCmd and the
     * finish click.
     */
    private String vid;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_battery)
    TextView tv_battery;
    @BindView(R.id.rootview)
    View rootview;
    @BindView(R.id.ll_take_pic)
    LinearLayout ll_take_pic;

    @BindView(R.id.iv_take_pic)
    ImageView iv_take_pic;
    @BindView(R.id.ll_take_pic_outter)
    View ll_take_pic_outter;
    @BindView(R.id.ll_battery_type)
    View ll_battery_type;
    @BindView(R.id.tv_battery_type)
    TextView tv_battery_type;

    private File takePhotoFile;
    private Uri photoUri;
    private UploadKey uploadKey;
    private ServerUrl serverUrl;
    /**
     * Image ids returned by the upload server, kept in upload order; finishSwap joins them into
     * one request parameter.
     */
    private List<String> imgIdList = new ArrayList<>();
    private CustomPop pop;
    private String images = "";
    private VehInfo vehInfo;
    private ServiceAreaOp serviceAreaOp;
    /**
     * Picker labels: index 0 is a fixed "no change" entry, and index i (i >= 1) is
     * batteryTypeList.get(i - 1).
     */
    private List<String> batteryTypeNameList = new ArrayList<>();
    private List<CommonValue> batteryTypeList;
    /**
     * Inflated thumbnail views, tracked so a successful finish can remove exactly these from
     * ll_take_pic.
     */
    private List<View> itemPicViewList = new ArrayList<>();
    /**
     * Picker choice, with 0 meaning no change; updateBatteryType sends nothing while it is 0.
     */
    private int selectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_scan_swap_battery);
        // An intent carrying "vid" fills the field and loads the vehicle at once, and a "scan" tag
        // opens the scanner straight away.
        vid = getIntent().getStringExtra("vid");
        String tag = getIntent().getStringExtra("tag");
        String serviceAreaOpStr = SPUtils.getInstance().getString("ServiceAreaOp");
        // The stored JSON must be present, because the flag checks below dereference the result
        // without a null check.
        serviceAreaOp = new Gson().fromJson(serviceAreaOpStr, ServiceAreaOp.class);
        if ("scan".equals(tag)) {
            requestPermission(new String[]{Manifest.permission.CAMERA}, 0);
        }
        // The vid from the intent is written into the field before getVehInfo runs, because
        // getVehInfo reads the field, not the intent.
        if (!TextUtils.isEmpty(vid)) {
            et_qr_code.setText(vid);
            getVehInfo();
        }
        // With photo verification on, the upload key and the upload server address are fetched
        // here; upLoadPic needs both later.
        if(serviceAreaOp.isSwap_battery_verify()){
            ll_take_pic_outter.setVisibility(View.VISIBLE);
            getUploadKey();
            String serverUrlStr = SPUtils.getInstance().getString("serverUrl");
            serverUrl = new Gson().fromJson(serverUrlStr, ServerUrl.class);
        }
        if(serviceAreaOp.isSwap_edit_battery()){
            ll_battery_type.setVisibility(View.VISIBLE);
            getBatteryType();
        }
    }

    private void getVehInfo() {
        // An empty field stops here with a tips dialog and sends no request.
        vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_VEH_INFO_GPS)
                .params("vid", vid)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 0 with no data object clears vehInfo, so initView falls
                            // back to the placeholder values.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if(data != null){
                                    vehInfo = new Gson().fromJson(data.optString("veh"), VehInfo.class);
                                }else{
                                    vehInfo = null;
                                }
                                initView();
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Shows mileage and charge, or "--" placeholders when no vehicle is loaded. Mileage turns red
     * only when mileage is below 36 and capacity is exactly 0: 20 km at 0% is red, while 20 km at
     * 5% and 40 km at 0% stay dark grey.
     */
    private void initView() {
        if(vehInfo != null){
            tv_mileage.setText(vehInfo.getBattery_mileage() + "km");
            tv_battery.setText(vehInfo.getBattery_capacity() + "%");
            if(vehInfo.getBattery_mileage() < 36){
                if(vehInfo.getBattery_capacity() == 0){
                    tv_mileage.setTextColor(Color.RED);
                }else{
                    tv_mileage.setTextColor(Color.parseColor("#202020"));
                }

            }else{
                tv_mileage.setTextColor(Color.parseColor("#202020"));
            }
        }else{
            tv_mileage.setText("--km");
            tv_battery.setText("--%");
            tv_mileage.setTextColor(Color.parseColor("#202020"));
        }



    }

    /**
     * Maps the buttons to actions. The command codes are open lock 0, close lock 1, bell 4, swap
     * battery 5 and finish 15; request code 0 starts the QR scan and 1 starts taking a photo.
     */
    @OnClick({R.id.ll_scan,R.id.tv_check,R.id.tv_open_lock,R.id.tv_close_lock,R.id.tv_swap_battery,R.id.tv_finish
    ,R.id.iv_take_pic,R.id.tv_bell,R.id.ll_battery_type})
    public void doClick(View view){
        switch (view.getId()){
            case R.id.ll_scan:
                requestPermission(new String[]{Manifest.permission.CAMERA}, 0);
                break;
            case R.id.tv_check:
                getVehInfo();
                break;
            case R.id.tv_open_lock:
                sendVehCmd(0);
                break;
            case R.id.tv_close_lock:
                sendVehCmd(1);
                break;
            case R.id.tv_swap_battery:
                sendVehCmd(5);
                break;
            case R.id.iv_take_pic:
                requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.tv_bell:
                sendVehCmd(4);
                break;
            case R.id.ll_battery_type:
                showPicker();
                break;
            case R.id.tv_finish:
                vid = et_qr_code.getText().toString();
                if (TextUtils.isEmpty(vid)) {
                    DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
                    return;
                }
                // With verification on, finishing needs at least one uploaded image. This guard
                // also keeps finishSwap from joining an empty list.
                if(serviceAreaOp.isSwap_battery_verify() && imgIdList.size() == 0){
                    DialogUtils.showTipsDialog("请上传图片", true);
                    return;
                }
                // The three calls below start independent asynchronous requests, and none waits
                // for another to succeed.
                sendVehCmd(15);
                finishSwap();
                updateBatteryType();
                break;
        }
    }

    private void updateBatteryType() {
        // selectIndex 0 is the "no change" entry. Otherwise the list is offset by one, so picker
        // index 2 sends the id of batteryTypeList.get(1).
        if(serviceAreaOp.isSwap_edit_battery() && selectIndex != 0){
            OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.UPDATE_BATTERY_TYPE)
                    .params("vid", vid)
                    .params("mileage_id", batteryTypeList.get(selectIndex - 1).getId())
                    .isMultipart(true)
                    .execute(new MyStringCallback() {
                        @Override
                        public void onSucceed(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.getInt("status") == 0) {
                                    // On success the label and selection go back to "no change",
                                    // so a later finish does not send the same type again.
                                    tv_battery_type.setText("无需修改");
                                    selectIndex = 0;
                                } else {
                                    MyToast.show(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * Builds the picker labels: the "no change" entry first, then one name per type from the
     * server, in the same order as batteryTypeList. Each success appends to the existing list, and
     * onCreate is its only caller here.
     */
    public void getBatteryType(){
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_BATTERY_TYPE)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                // The data string is parsed with fastjson into CommonValue
                                // objects, unlike the Gson parsing used elsewhere here.
                                batteryTypeList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.optString("data"),CommonValue.class);
                                batteryTypeNameList.add("无需修改");
                                for (CommonValue commonValue : batteryTypeList) {
                                    batteryTypeNameList.add(commonValue.getName());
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

    /**
     * The picker shows only what getBatteryType has loaded so far; before that response arrives,
     * batteryTypeNameList is empty.
     */
    private void showPicker() {


        PickerUtils.showOptionPicker(this, batteryTypeNameList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_battery_type.setText(batteryTypeNameList.get(options1));
                selectIndex = options1;
            }
        });

    }

    /**
     * Does nothing unless photo verification is on. Otherwise it posts the vehicle number with the
     * comma-joined image ids, and on success it clears the thumbnails and ids so the next vehicle
     * starts from none.
     */
    private void finishSwap() {
        if(!serviceAreaOp.isSwap_battery_verify()){
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String img : imgIdList) {
            stringBuilder.append(img + ",");
        }
        // Drops the trailing comma: ids ["a","b"] build "a,b," and become "a,b".
        images = stringBuilder.substring(0, stringBuilder.length() - 1);
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.FINISH_SWAP_BATTERY)
                .params("vid", vid)
                .params("image_ids", images)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                for (View view : itemPicViewList) {
                                    ll_take_pic.removeView(view);
                                }
                                imgIdList.clear();
                                itemPicViewList.clear();
                                // The add-photo button is shown again because every thumbnail has
                                // just been removed.
                                iv_take_pic.setVisibility(View.VISIBLE);
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Posts one command code for the vehicle in the field, showing a loading dialog until a
     * response arrives.
     */
    public void sendVehCmd(int cmd) {
        vid = et_qr_code.getText().toString();
        if (TextUtils.isEmpty(vid)) {
            DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
            return;
        }
        showLoading("执行中");
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.SEND_VEH_CMD)
                .params("vid", vid)
                .params("cmd", cmd)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                MyToast.show("指令已发送");
                                // Command 15 is the finish: on success the vehicle field and
                                // readings are cleared so the screen is ready for the next
                                // vehicle.
                                if(cmd == 15){
                                    et_qr_code.setText("");
                                    tv_mileage.setText("--km");
                                    tv_battery.setText("--%");
                                    tv_mileage.setTextColor(Color.parseColor("#202020"));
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



    /**
     * Requests an upload credential of type 300 and stores it in uploadKey; the api_id and key it
     * holds are put on the upload URL.
     */
    private void getUploadKey() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_UPLOAD_KEY)
                .params("type", 300)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                uploadKey = new Gson().fromJson(data.toString(), UploadKey.class);

                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void upLoadPic(File imageFile) {
        // If the key has not arrived yet, this asks for it again and tells the user to retry,
        // instead of uploading without it.
        if (uploadKey == null) {
            getUploadKey();
            MyToast.show("上传失败，请重试");
            return;
        }
        showLoading();
        // The URL is built from the stored server address and upload path, with api_id and key
        // added as query parameters.
        String path = serverUrl.getUrl() + serverUrl.getUpload_path() + "?api_id=" + uploadKey.getApi_id() + "&key=" + uploadKey.getKey();

        OkGo.<String>post(path)
                .params("file", imageFile)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // The server replies with an array of ids; only the first one is
                                // used, because each request uploads a single file.
                                String imageId = (String) data.get(0);

                                imgIdList.add(imageId);
                                setImg(imageFile, imageId);
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Shows an uploaded file as a removable thumbnail at the start of ll_take_pic. Deleting it
     * removes the view, its entry in itemPicViewList and its id in imgIdList.
     */
    public void setImg(File imageFile, String imageId) {
        try {
            Bitmap bitmap = DrawableUtils.fileToBitmap(imageFile.getPath());
            View view = LayoutInflater.from(this).inflate(R.layout.item_upload_pic, null);
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            iv_pic.setImageBitmap(bitmap);
            iv_delete.setOnClickListener((v) -> {
                ll_take_pic.removeView(view);
                itemPicViewList.remove(view);
                imgIdList.remove(imageId);
                // A count of 3 after a removal means there is room again, so the add-photo button
                // comes back.
                if (ll_take_pic.getChildCount() == 3) {
                    iv_take_pic.setVisibility(View.VISIBLE);
                }
            });
            // The count is checked before the new view is added, so when this view becomes the
            // fourth child the add-photo button is hidden.
            if (ll_take_pic.getChildCount() == 3) {
                iv_take_pic.setVisibility(View.GONE);
            }
            ll_take_pic.addView(view, 0);
            itemPicViewList.add(view);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the action once the permissions are granted: operateType 0 opens the QR scanner with
     * result code 0, and any other value opens the photo source menu. Denial and the settings path
     * do nothing.
     */
    public void requestPermission(String[] permissions, int operateType) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                if (operateType == 0) {
                    ScanUtil.startScan(MenuScanSwapBatteryActivity.this, 0, new HmsScanAnalyzerOptions.Creator()
                            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                            .create());
                } else {
                    showTakePicPop();
                }
            }

            @Override
            public void lossPermission() {

            }

            @Override
            public void onSetting() {

            }
        }, permissions);
    }


    /**
     * The menu and both listeners are built once and reused. Camera capture uses request code 1
     * and writes to takePhotoFile, while gallery pick uses request code 2.
     */
    private void showTakePicPop() {
        if (pop == null) {
            pop = new CustomPop(this, "拍摄", "从相册选择");
            pop.setItem1ClickListener(new CustomPop.Item1ClickListener() {
                @Override
                public void onItem1Click() {
                    try {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // The target file is created before the camera starts, because
                            // onActivityResult reads takePhotoFile instead of the returned intent.
                            takePhotoFile = DrawableUtils.createImageFile(MenuScanSwapBatteryActivity.this);
                            photoUri = DrawableUtils.fileToUri(MenuScanSwapBatteryActivity.this, takePhotoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takePictureIntent, 1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            pop.setItem2ClickListener(new CustomPop.Item2ClickListener() {
                @Override
                public void onItem2Click() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 2);
                    }
                }
            });
        }
        pop.show(rootview);
    }

    /**
     * Routes results by request code. Camera (1) and gallery (2) results are compressed and then
     * uploaded, and a scan (0) fills the vehicle field. A cancelled result (not RESULT_OK) is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            compress(takePhotoFile);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A gallery result carries its image as a content URI in data, which is turned into a
            // File before compression.
            File selectedFile = DrawableUtils.uriToFile(data.getData());
            compress(selectedFile);
        }else if(requestCode == 0 && resultCode == RESULT_OK){
            if (data != null) {
                resolveQrCode(data);
            }
        }
    }

    /**
     * Compresses into the app's external cache directory and, on success, passes the output file
     * to upLoadPic, so each chosen image is uploaded in compressed form.
     */
    public void compress(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(1000)  //小于这个值，不压缩
                .setTargetDir(getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadPic(file);
                    }

                    // A compression failure produces no upload and shows a message.
                    @Override
                    public void onError(Throwable e) {
                        MyToast.show("图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * Reads the scan result, puts the vehicle number taken from its raw text into the field, and
     * then loads that vehicle.
     */
    private void resolveQrCode(Intent data) {
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");

        if (hmsScan != null) {
            //展示解码结果
            et_qr_code.setText(QrCodeUtils.getBikeId(hmsScan.getOriginalValue()));
            getVehInfo();
        } else {
            MyToast.show("二维码信息错误");
        }
    }

}
