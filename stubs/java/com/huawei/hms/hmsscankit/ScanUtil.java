// Plain stand-in for the HMS Scan Kit: the real kit needs the camera (and is not served here).
// startScan opens the scan screen for a result; the answer comes back to onActivityResult
// as the real kit returns it. resultOf builds that answer from the code the camera would read.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final String ACTION_SCAN = "com.huawei.hms.scan.SCAN";

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
    }

    public static Intent resultOf(String code) {
        return new Intent().putExtra(RESULT, new HmsScan(code));
    }
}
