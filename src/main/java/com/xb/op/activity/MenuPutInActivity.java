/*
 * Lets an operator build a list of vehicle IDs and submit the whole list to one of three server
 * endpoints. IDs come from scanning QR or Data Matrix codes in a camera preview, or are typed in
 * by hand. Scanning starts only after camera permission is granted; that step creates the
 * RemoteView, and later lifecycle calls are forwarded to it. Each accepted ID is stored in
 * vidList, shown as a row in ll_veh_info and indexed by itemViewMap, and these three are changed
 * together. Pressing the operate button joins the list into vids, and the choice made in
 * PutinDialog sends a recycle, put-in or malfunction request; a successful reply clears the list.
 */
package com.xb.op.activity;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.base.PermissionRequestActivity;
import com.xb.op.dialog.PutinDialog;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.DialogUtils;
import com.xb.op.utils.QrCodeUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuPutInActivity extends BaseActivity {
    @BindView(R.id.fl_my_container)
    FrameLayout fl_my_container;
    @BindView(R.id.ll_veh_info)
    LinearLayout ll_veh_info;
    @BindView(R.id.et_qr_code)
    EditText et_qr_code;

    /**
     * Stays null until camera permission is granted, so each lifecycle forwarder below checks for
     * null before calling it.
     */
    RemoteView remoteView;
    int mScreenWidth;
    int mScreenHeight;
    private PutinDialog dialog;
    private LayoutInflater inflater;
    /**
     * IDs in the order they were added; it drives the duplicate checks and is the source of the
     * comma-joined vids string.
     */
    private List<String> vidList = new ArrayList<>();
    /**
     * Finds the row view for an ID so removeCar can detach the right row; keys match vidList
     * entries one to one because duplicates are rejected before addItemView runs.
     */
    private HashMap<String, View> itemViewMap = new HashMap<>();
    /**
     * Kept because the scan view is built later, inside the permission callback, and its own
     * onCreate takes this saved state.
     */
    Bundle mSavedInstanceState;
    /**
     * Comma-joined IDs captured when the operate button is pressed; the request methods send this
     * field, not vidList.
     */
    private String vids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_putin);
        mSavedInstanceState = savedInstanceState;
        inflater = LayoutInflater.from(this);
        // Scan setup waits for the permission grant; if permission is refused, no scan view is
        // created and IDs can only be typed in.
        requestPermission(new String[]{Manifest.permission.CAMERA});
    }

    public void requestPermission(String[] permission) {
        requestPermission(new PermissionRequestActivity.CallBack() {
            @Override
            public void hasPermission() {
                initScanView();
            }

            @Override
            public void lossPermission() {
            }

            @Override
            public void onSetting() {
            }
        }, permission);
    }

    private void initScanView() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        int scanSize = (int) (300 * density);

        Rect rect = new Rect();
        // The scan box is a 300 dp square centred on the screen, for example density 2.0 gives 600
        // px, and on a 1080 x 1920 screen that yields left 240, right 840, top 660, bottom 1260.
        rect.left = mScreenWidth / 2 - scanSize / 2;
        rect.right = mScreenWidth / 2 + scanSize / 2;
        rect.top = mScreenHeight / 2 - scanSize / 2;
        rect.bottom = mScreenHeight / 2 + scanSize / 2;

        // 扫码参数配置，参数1：上下文, 参数2:设置扫码识别区域
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect)
                .setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                .build();
        // 加载以上配置到预览流
        remoteView.onCreate(mSavedInstanceState);
        // The preview fills the whole container frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fl_my_container.addView(remoteView, params);

        // 为扫码控件设置返回值监听器
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Processing after the scanning result is obtained.
                if (result != null && result.length > 0 && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    // Only the first decoded result is used; its raw text is passed through
                    // QrCodeUtils.getBikeId to get the ID, and a repeated scan of a listed ID is
                    // ignored by the contains check.
                    String vid = QrCodeUtils.getBikeId(result[0].getOriginalValue());
                    if (!vidList.contains(vid)) {
                        addItemView(vid);
                    }
                }
            }
        });
    }

    /**
     * Clears all three parallel structures together so rows, IDs and the lookup map stay in step;
     * each request method calls this after a successful reply.
     */
    public void removeAllCar() {
        ll_veh_info.removeAllViews();
        vidList.clear();
        itemViewMap.clear();
    }

    /**
     * Removes one row and its ID; the delete icon on that row calls it.
     */
    public void removeCar(String id) {
        View view = itemViewMap.get(id);
        ll_veh_info.removeView(view);
        vidList.remove(id);
        itemViewMap.remove(id);
    }

    @OnClick({R.id.tv_add, R.id.tv_operate})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add: {//手工添加
                String bikeId = et_qr_code.getText().toString();
                // Blank or whitespace-only input is rejected, but the text is checked for
                // duplicates and stored as typed, without trimming.
                if (!TextUtils.isEmpty(bikeId.trim()) && !vidList.contains(bikeId)) {
                    addItemView(bikeId);
                }
            }
            break;
            case R.id.tv_operate:
                if (vidList != null && vidList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String id : vidList) {
                        sb.append(id);
                        sb.append(",");
                    }
                    // Join example: [A, B] builds "A,B," and the substring drops the last comma to
                    // give "A,B"; the size check above keeps the builder non-empty so the cut is
                    // valid.
                    vids = sb.substring(0, sb.length() - 1);
                    // The dialog is created once and reused; its listener calls the request
                    // methods, which read vids when they run, so each later show submits the
                    // current list.
                    if (dialog == null) {
                        dialog = new PutinDialog(this);
                        dialog.setConfirmListener(new PutinDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick(int status) {
                                if (status == 0) {
                                    recycleVeh();//回收车辆
                                } else if (status == 1) {
                                    putinVeh();
                                } else {//其他 为故障报备
                                    reportMalfunction(status);
                                }
                            }
                        });
                    }
                    dialog.show();
                } else {
                    DialogUtils.showTipsDialog("请扫码或添加车辆编号", true);
                }
                break;
        }
    }

    /**
     * Sends the joined IDs with the dialog status as the fault type. This method and the two below
     * handle the reply the same way: status 0 in the JSON body shows a success toast and clears
     * the list, and any other status shows the server's msg text.
     */
    private void reportMalfunction(int type) {
        showLoading();
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.VEH_MALFUNCTION)
                .params("vids", vids)
                .params("status", type)
                .isMultipart(true);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    hideLoading();
                    JSONObject obj = new JSONObject(response.body());
                    // A body that is not valid JSON or lacks a numeric status field throws
                    // JSONException, which is only printed, so the list is left as it was.
                    if (obj.getInt("status") == 0) {
                        MyToast.show("操作成功");
                        removeAllCar();
                    } else {
                        MyToast.show(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void putinVeh() {
        showLoading();
        // The put-in request also sends the service area ID stored in SPUtils under the key
        // service_area_id.
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.PUTIN_VEH)
                .params("vids", vids)
                .params("service_area_id", SPUtils.getInstance().getString("service_area_id"))
                .isMultipart(true);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    hideLoading();
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getInt("status") == 0) {
                        MyToast.show("操作成功");
                        removeAllCar();
                    } else {
                        MyToast.show(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void recycleVeh() {
        showLoading();
        // Recycling sends only the joined IDs.
        PostRequest postRequest = OkGo.<String>post(APIUrl.BASE_URL_NEW + APIUrl.RECYCLE_VEH)
                .params("vids", vids)
                .isMultipart(true);
        postRequest.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    hideLoading();
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getInt("status") == 0) {
                        MyToast.show("操作成功");
                        removeAllCar();
                    } else {
                        MyToast.show(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callers check vidList for the ID first; a repeated ID would add a second row, and its map
     * entry would replace the first one.
     */
    public void addItemView(String vid) {
        vidList.add(vid);
        // Inflated with a null parent, so the row gets its layout params from ll_veh_info when it
        // is added.
        View view = inflater.inflate(R.layout.item_putin, null);
        View iv_delete = view.findViewById(R.id.iv_delete);
        TextView tv_vid = view.findViewById(R.id.tv_vid);
        tv_vid.setText(vid);
        ll_veh_info.addView(view);
        itemViewMap.put(vid, view);
        // The lambda captures this row's ID, so the delete icon removes exactly this entry.
        iv_delete.setOnClickListener(v -> {
            removeCar(vid);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This and the forwarders below pass each activity lifecycle step to the scan view so the
        // preview follows the activity; the null check covers the case where permission was never
        // granted.
        if (remoteView != null)
            remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null)
            remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null)
            remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null)
            remoteView.onStop();
    }

    // Call the lifecycle management method defined by the remoteView in the destroy() method of the activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null)
            remoteView.onDestroy();
    }

}
