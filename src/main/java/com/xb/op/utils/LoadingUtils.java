/*
 * Builds and shows an untitled progress dialog holding a message, and dismisses it later; the
 * caller keeps the returned Dialog and hands it to closeDialog when the work ends.
 */
package com.xb.op.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xb.op.R;

public class LoadingUtils {

    /**
     * Creates the loading dialog with the message and shows it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tv_msg = view.findViewById(R.id.tv_loading_msg);
        tv_msg.setText(msg);
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android refuses window features once content
        // has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Accepts null or an already hidden dialog, so calling it twice does no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
