/*
 * Drives a vehicle-maintenance form: the user scans or types a vehicle number, the screen loads
 * that vehicle's mileage and last maintenance time, and on finish it posts the description plus
 * the before and after photo ids. Service-area settings, stored as JSON in SPUtils, decide whether
 * photos are required. When they are, an upload key is fetched at start, and each photo goes from
 * camera or album through Luban compression and upload into a thumbnail row. Scanning and photo
 * taking both pass through a camera permission request, then return through onActivityResult with
 * request codes 0 (scan), 1 (camera) and 2 (album). pic_type is set before each photo request and
 * decides which list an uploaded id joins.
 */
package com.xb.op.activity;

import android.Manifest;
import android.app.Activity;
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
import com.xb.op.bean.ServerUrl;
import com.xb.op.bean.ServiceAreaOp;
import com.xb.op.bean.UploadKey;
import com.xb.op.bean.VehInfo;
import com.xb.op.dialog.CustomPop;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.DrawableUtils;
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

public class MenuMaintainActivity extends BaseActivity {
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_maintain_day)
    TextView tv_maintain_day;
    @BindView(R.id.et_description)
    EditText et_description;
    @BindView(R.id.tv_last_maintain)
    TextView tv_last_maintain;
    @BindView(R.id.iv_take_pic)
    ImageView iv_take_pic;
    @BindView(R.id.iv_take_pic_after)
    ImageView iv_take_pic_after;
    @BindView(R.id.ll_take_pic)
    LinearLayout ll_take_pic;
    @BindView(R.id.ll_take_pic_after)
    LinearLayout ll_take_pic_after;
    @BindView(R.id.ll_take_pic_outter)
    View ll_take_pic_outter;
    @BindView(R.id.ll_take_pic_after_outter)
    View ll_take_pic_after_outter;

    @BindView(R.id.rootview)
    View rootview;

    /**
     * The vehicle number sent to the server. It is re-read from et_qr_code before each load and
     * each submit, so a manually edited number wins over a scanned one.
     */
    private String vid;

    /**
     * Set asynchronously by getUploadKey. It stays null until that response arrives, and upLoadPic
     * refuses to upload while it is null.
     */
    private UploadKey uploadKey;
    private ServerUrl serverUrl;

    /**
     * Server ids of the uploaded before and after photos, in upload order. Deleting a thumbnail
     * removes its id, and submit joins each list with commas.
     */
    private List<String> imgIdList = new ArrayList<>();
    private List<String> imgIdAfterList = new ArrayList<>();

    /**
     * Comma-joined id strings sent on submit. They stay empty when the service area does not
     * require photos.
     */
    private String images = "";
    private String imagesAfter = "";

    /**
     * Thumbnail views added for each photo list, removed again when their delete icon is tapped.
     */
    private List<View> itemPicViewList = new ArrayList<>();
    private List<View> itemPicAfterViewList = new ArrayList<>();

    private VehInfo vehInfo;
    private ServiceAreaOp serviceAreaOp;

    private CustomPop pop;
    /**
     * Camera output target. The file is created before the camera is launched and is read back in
     * onActivityResult for request code 1.
     */
    private Uri photoUri;
    private File takePhotoFile;
    private int pic_type = 0;//0维护前照片，1维护后照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_maintain);
        vid = getIntent().getStringExtra("vid");
        // Precondition: the settings were stored under the "ServiceAreaOp" key earlier. Every
        // later photo check reads this parsed object.
        String ServiceAreaOp = SPUtils.getInstance().getString("ServiceAreaOp");
        serviceAreaOp = new Gson().fromJson(ServiceAreaOp, ServiceAreaOp.class);
        // A vehicle number passed in the intent is shown and loaded at once, skipping the scan.
        if (!TextUtils.isEmpty(vid)) {
            et_qr_code.setText(vid);
            getVehInfo();
        }
        if (serviceAreaOp.isMaintain_images()) {
            ll_take_pic_outter.setVisibility(View.VISIBLE);
            ll_take_pic_after_outter.setVisibility(View.VISIBLE);
            // The upload key is requested up front, so it is usually ready by the time the first
            // photo has been compressed.
            getUploadKey();
            String serverUrlString = SPUtils.getInstance().getString("serverUrl");
            serverUrl = new Gson().fromJson(serverUrlString, ServerUrl.class);
        }
    }

    private void getVehInfo() {
        // Empty input stops here with a tips dialog, and no request is sent.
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
                            // Status 0 means success in every response this screen handles. Any
                            // other status shows the server's msg.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject dataJson = jsonObject.optJSONObject("data");
                                // A success without a data object clears vehInfo, so initView
                                // falls back to the placeholder text.
                                if (dataJson != null) {
                                    vehInfo = new Gson().fromJson(dataJson.optString("veh"), VehInfo.class);
                                } else {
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

    private void initView() {
        // Mileage turns red only when battery_mileage is under 36 and battery_capacity is exactly
        // 0. For example, 20 and 0 gives red, while 20 and 5, or 40 and 0, gives the normal
        // #202020. Without vehicle info, placeholders are shown and the last-maintenance line is
        // hidden.
        if (vehInfo != null) {
            tv_mileage.setText(vehInfo.getTotal_mileage() + "km");
            tv_maintain_day.setText(serviceAreaOp.getMaintain_day() + "天");
            tv_last_maintain.setText("当前车辆在" + vehInfo.getLast_maintain_time() + "被保养过");
            tv_last_maintain.setVisibility(View.VISIBLE);
            if (vehInfo.getBattery_mileage() < 36 && vehInfo.getBattery_capacity() == 0) {
                tv_mileage.setTextColor(Color.RED);
            } else {
                tv_mileage.setTextColor(Color.parseColor("#202020"));
            }
        } else {
            tv_mileage.setText("--km");
            tv_maintain_day.setText("--天");
            tv_mileage.setTextColor(Color.parseColor("#202020"));
            tv_last_maintain.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_scan, R.id.tv_check, R.id.iv_take_pic, R.id.iv_take_pic_after, R.id.tv_finish})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                // Here 0 only selects the scan branch in the permission callback. The scan also
                // uses 0 as its activity-result code.
                requestPermission(new String[]{Manifest.permission.CAMERA}, 0);
                break;
            case R.id.tv_check:
                getVehInfo();
                break;
            case R.id.iv_take_pic:
                // pic_type must be set before the permission request, because it is read only
                // later, when the upload response arrives.
                pic_type = 0;
                requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.iv_take_pic_after:
                pic_type = 1;
                requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.tv_finish:
                vid = et_qr_code.getText().toString();
                if (TextUtils.isEmpty(vid)) {
                    DialogUtils.showTipsDialog("请扫码或输入车辆编号", true);
                } else if (serviceAreaOp.isMaintain_images() && (imgIdList.size() == 0 || imgIdAfterList.size() == 0)) {
                    DialogUtils.showTipsDialog("请上传图片", true);
                } else {
                    submit();
                }
                break;

        }
    }

    private void submit() {
        String description = et_description.getText().toString();
        // The description is checked here rather than in doClick, so it is tested only after the
        // vehicle and photo checks have passed.
        if (TextUtils.isEmpty(description)) {
            MyToast.show("请填写保养内容");
            return;
        }
        if (serviceAreaOp.isMaintain_images()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : imgIdList) {
                // Each id gets a trailing comma and the last character is then cut. For example,
                // ["a","b"] becomes "a,b," and then "a,b".
                stringBuilder.append(s + ",");
            }
            images = stringBuilder.substring(0, stringBuilder.length() - 1);
            // Reset so the same builder can collect the after-photo ids.
            stringBuilder.setLength(0);
            for (String s : imgIdAfterList) {
                stringBuilder.append(s + ",");
            }
            imagesAfter = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        // vids, remarks and both id strings are sent as multipart form fields. On success, the
        // activity closes.
        OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.FINISH_MAINTAIN)
                .params("vids", vid)
                .params("remarks", description)
                .params("image_ids", images)
                .params("after_image_ids", imagesAfter)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                MyToast.show("感谢您的保养", -1);
                                finish();
                            } else {
                                DialogUtils.showTipsDialog(jsonObject.getString("msg"), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getUploadKey() {
        OkGo.<String>get(APIUrl.BASE_URL_NEW + APIUrl.GET_UPLOAD_KEY)
                .params("type", 302)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                uploadKey = new Gson().fromJson(dataJson.toString(), UploadKey.class);
                            } else {
                                MyToast.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void upLoadPic(File imageCropFile) {
        // Without a key, the photo is dropped: a new key is requested and the user is asked to try
        // again.
        if (uploadKey == null) {
            getUploadKey();
            MyToast.show("上传失败，请重试");
            return;
        }
        showLoading();
        // The upload goes to the stored file server rather than BASE_URL_NEW, with the key's
        // api_id and key in the query string.
        OkGo.<String>post(serverUrl.getUrl() + serverUrl.getUpload_path() + "?api_id=" + uploadKey.getApi_id() + "&key=" + uploadKey.getKey())
                .params("file", imageCropFile)
                .isMultipart(true)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSucceed(Response<String> response) {
                        try {
                            // Loading is hidden before parsing, so it also disappears when the
                            // body is not valid JSON.
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("status") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Only the first id in the returned data array is kept. The value
                                // of pic_type when the response arrives picks the before or after
                                // list and row.
                                String imgId = (String) jsonArray.get(0);
                                if (pic_type == 0) {
                                    imgIdList.add(imgId);
                                    setImg(imageCropFile, imgId);
                                } else {
                                    imgIdAfterList.add(imgId);
                                    setImgAfter(imageCropFile, imgId);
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
     * Decodes the local file into a thumbnail, wires its delete icon, and inserts it into the
     * before-photo row. If the row already has three children, the new thumbnail makes four and
     * the add button is hidden. A delete that brings the count back to three shows the button
     * again.
     */
    public void setImg(File file, String imgId) {
        try {
            Bitmap bitmap = DrawableUtils.fileToBitmap(file.getPath());
            View view = LayoutInflater.from(this).inflate(R.layout.item_upload_pic, null);
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            iv_pic.setImageBitmap(bitmap);
            // The lambda captures this view and this id, so each delete icon removes exactly its
            // own thumbnail and id.
            iv_delete.setOnClickListener(v -> {
                ll_take_pic.removeView(view);
                itemPicViewList.remove(view);
                imgIdList.remove(imgId);
                if (ll_take_pic.getChildCount() == 3) {
                    iv_take_pic.setVisibility(View.VISIBLE);
                }
            });
            if (ll_take_pic.getChildCount() == 3) {
                iv_take_pic.setVisibility(View.GONE);
            }
            // Index 0 places the newest thumbnail ahead of the existing children.
            ll_take_pic.addView(view, 0);
            itemPicViewList.add(view);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as setImg, but for the after-photo row, list and add button.
     */
    public void setImgAfter(File file, String imgId) {
        try {
            Bitmap bitmap = DrawableUtils.fileToBitmap(file.getPath());
            View view = LayoutInflater.from(this).inflate(R.layout.item_upload_pic, null);
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            iv_pic.setImageBitmap(bitmap);
            iv_delete.setOnClickListener(v -> {
                ll_take_pic_after.removeView(view);
                itemPicAfterViewList.remove(view);
                imgIdAfterList.remove(imgId);
                if (ll_take_pic_after.getChildCount() == 3) {
                    iv_take_pic_after.setVisibility(View.VISIBLE);
                }
            });
            if (ll_take_pic_after.getChildCount() == 3) {
                iv_take_pic_after.setVisibility(View.GONE);
            }
            ll_take_pic_after.addView(view, 0);
            itemPicAfterViewList.add(view);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base permission helper. Once camera permission is held, operateType 0 opens the
     * HMS scanner limited to QR codes, and any other value opens the photo-source popup. Denial
     * does nothing.
     */
    public void requestPermission(String[] permissions, int operateType) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                if (operateType == 0) {
                    ScanUtil.startScan(MenuMaintainActivity.this, 0, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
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

    private void showTakePicPop() {
        // The popup and its two listeners are built once and reused on later taps.
        if (pop == null) {
            pop = new CustomPop(this, "拍摄", "从相册选择");
            pop.setItem1ClickListener(new CustomPop.Item1ClickListener() {
                @Override
                public void onItem1Click() {
                    try {
                        //调取相机
                        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is launched only if some app can handle the intent. The
                        // output file and URI are created just before launch, so a later result
                        // for code 1 finds them.
                        if (takePicIntent.resolveActivity(getPackageManager()) != null) {
                            takePhotoFile = DrawableUtils.createImageFile(MenuMaintainActivity.this);
                            photoUri = DrawableUtils.fileToUri(MenuMaintainActivity.this, takePhotoFile);
                            takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takePicIntent, 1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            pop.setItem2ClickListener(new CustomPop.Item2ClickListener() {
                @Override
                public void onItem2Click() {
                    Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (openAlbumIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(openAlbumIntent, 2);
                    }
                }
            });
        }
        pop.show(rootview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results carry no data to read, because the photo was written to takePhotoFile.
        // Album results give a content URI that is converted to a file. Scan results need a
        // non-null intent. Cancelled results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            compress(takePhotoFile);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            compress(DrawableUtils.uriToFile(data.getData()));
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            resolveQrCode(data);
        }
    }

    /**
     * Luban writes the compressed copy to the external cache directory. Files at or below the
     * ignoreBy size of 1000 (kilobytes in Luban) are passed on unchanged. Only a successful
     * compression continues to upload, and errors are ignored.
     */
    public void compress(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(1000)
                .setTargetDir(getExternalCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadPic(file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    private void resolveQrCode(Intent data) {
        // The scanner returns the HmsScan under SCAN_RESULT. QrCodeUtils.getBikeId reduces its raw
        // text to a vehicle number, which is then loaded as if it had been typed.
        HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
        if (obj != null) {
            et_qr_code.setText(QrCodeUtils.getBikeId(obj.originalValue));
            getVehInfo();
        } else {
            MyToast.show("二维码信息错误");
        }
    }
}
