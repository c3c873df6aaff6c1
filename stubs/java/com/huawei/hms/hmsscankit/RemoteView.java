// Plain stand-in for the HMS Scan Kit: the real kit needs the camera (and is not served here).
// RemoteView stands for the live camera preview; scan(code) plays the camera reading a code.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private static RemoteView latest;
    private OnResultCallback callback;

    private RemoteView(Context context) {
        super(context);
    }

    // Hands the code to the callback of the most recently built view that is not destroyed.
    public static void scan(String code) {
        if (latest != null && latest.callback != null) {
            latest.callback.onResult(new HmsScan[]{new HmsScan(code)});
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    // There is no torch to switch here.
    public void switchLight() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (latest == this) {
            latest = null;
        }
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            return this;
        }

        public RemoteView build() {
            latest = new RemoteView(context);
            return latest;
        }
    }
}
