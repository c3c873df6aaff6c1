package com.xb.op.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;

public class DialogUtils {

    /**
     * Shows the message with a 确定 button over the top activity. Nothing is shown when there is no
     * activity.
     */
    public static void showTipsDialog(String msg, boolean cancelable) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", null)
                .show();
    }
}
