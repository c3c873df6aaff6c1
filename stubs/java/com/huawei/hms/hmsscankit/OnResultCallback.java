// Plain stand-in for the HMS Scan Kit: the real kit needs the camera (and is not served here).
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
