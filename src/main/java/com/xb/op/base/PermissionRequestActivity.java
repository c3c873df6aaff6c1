/*
 * Runs a two-stage runtime permission flow for activities and reports the result through a
 * CallBack. requestPermission checks the grants first. If any is missing, it shows an explanatory
 * PermissionDialog that leads to the system request; once the stored "reject" flag is set, it
 * shows a prompt that sends the user to the app's settings page instead.
 * onRequestPermissionsResult then turns the system answer into hasPermission or lossPermission.
 * mCallBack is shared by all these steps, so only the latest request's callback hears the outcome.
 */
package com.xb.op.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.xb.op.R;
import com.xb.op.activity.MainActivity;
import com.xb.op.dialog.CustomDialog;
import com.xb.op.dialog.PermissionDialog;

/**
 * Android权限请求基类
 */
public class PermissionRequestActivity extends FragmentActivity {
    private static final int PERMISSION_REQUEST_CODE = 0x0440;
    /**
     * Set by requestPermission and read by every later dialog and result handler, so the callback
     * passed in must be non-null.
     */
    private CallBack mCallBack;
    /**
     * 请求双重检验
     */
    protected void requestPermission(CallBack callBack, String... permissions) {
        mCallBack = callBack;
        // When every permission is already granted, the callback fires at once and no dialog is
        // shown.
        if (checkPermission(permissions)) {
            mCallBack.hasPermission();
        } else {
            // The "reject" flag in the default preferences is set after any denial or cancel. From
            // then on, requests go to the settings prompt instead of the system dialog.
            if (!SPUtils.getInstance().getBoolean("reject")) {
                StringBuilder stringBuilder = new StringBuilder();
                // Builds the label text for the dialog. Only storage write, fine location and
                // camera have labels, so other permissions add nothing; for example, camera plus
                // location gives the camera label followed by the location label.
                for (String permission : permissions) {
                    if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        stringBuilder.append("【读写手机储存】");
                    } else if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                        stringBuilder.append("【定位】");
                    } else if (android.Manifest.permission.CAMERA.equals(permission)) {
                        stringBuilder.append("【摄像头】");
                    }
                }
                showPermissionDialog(stringBuilder.toString(), permissions);
            }else {
                showDialogPrompt();
            }
        }
    }

    /**
     * 判断是否需要 申请权限
     */
    protected boolean checkPermission(String... permissions) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6.0 permissions are granted at install time, so no runtime check is
            // needed.
            return checkSelfPermissions(permissions);
        } else {
            return true;
        }
    }

    /**
     * 判断是否需要 申请权限
     */
    private boolean checkSelfPermissions(String... permissions) {
        // Fails on the first permission not granted; an empty list passes.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes, or arriving with no stored callback, go straight to the
        // default handling.
        if (requestCode != PERMISSION_REQUEST_CODE || mCallBack == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Starts true only for a non-empty result, so an empty array, as when the request is
        // interrupted, calls neither callback.
        boolean finish = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            int grantResult = grantResults[i];
            // The first denial records the reject flag, reports lossPermission once and stops. For
            // results [granted, denied], lossPermission runs once and hasPermission does not run.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                finish = false;
                SPUtils.getInstance().put("reject", true);
                // 已经禁止提示了
                if (!ActivityCompat.shouldShowRequestPermissionRationale(PermissionRequestActivity.this, permissions[i])) {
                    // 权限已被设置永久拒绝，需要在设置中打开
                    mCallBack.lossPermission();
                } else {
                    // 权限申请被拒绝
                    mCallBack.lossPermission();
                }
                break;
            }
        }
        // finish is still true here only when every result was granted.
        if(finish){
            mCallBack.hasPermission();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /***
     * 提示用户手动添加权限
     */
    private void showDialogPrompt() {
        // Confirming opens the app details settings and reports onSetting; cancelling reports
        // lossPermission.
        CustomDialog normalDialog = new CustomDialog(this, false);
        normalDialog.setTitle("权限申请");
        normalDialog.setMessage(getResources().getString(R.string.notifyMsg));
        normalDialog.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                getAppSetting();
                mCallBack.onSetting();
            }
        },"去授权");
        normalDialog.setCancleListener(new CustomDialog.CancleListener() {
            @Override
            public void onCancleClick() {
                mCallBack.lossPermission();
            }

        },"取消");
        normalDialog.show();
    }

    /**
     * 显示权限申请对话框
     */
    private void showPermissionDialog(String content, String... permissions) {
        PermissionDialog dialog = new PermissionDialog(this,content);
        dialog.setConfirmListener(new PermissionDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // Uses the same request code that onRequestPermissionsResult checks, so the answer
                // is routed back to mCallBack.
                ActivityCompat.requestPermissions(PermissionRequestActivity.this, permissions, PERMISSION_REQUEST_CODE);
            }
        });
        dialog.setCancleListener(new PermissionDialog.CancleListener() {
            @Override
            public void onCancle() {
                // Cancelling sets the reject flag, then after 800 ms opens MainActivity as
                // single-top and closes this activity; mCallBack gets no call on this path.
                SPUtils.getInstance().put("reject", true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PermissionRequestActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                }, 800);
            }
        });
        dialog.show();
    }

    /***
     * 打开本应用的系统设置详情页
     */
    private Intent getAppSetting() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= 9) {
            // Targets this app's details page through its package URI; NEW_TASK lets the settings
            // screen start in its own task.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        return intent;
    }

    /**
     * hasPermission means all requested permissions are granted. lossPermission means a denial or
     * a declined settings prompt, and onSetting means the user was sent to the settings page.
     */
    public interface CallBack {
        void hasPermission();
        void lossPermission();
        void onSetting();
    }
}
