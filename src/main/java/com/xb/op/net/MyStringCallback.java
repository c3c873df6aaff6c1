/*
 * Base OkGo string callback. Before each request made while online, it adds form content-type,
 * user token and OS headers. It then parses the reply's JSON status: 401 clears the stored token
 * and opens the login screen, and any other status is passed to the subclass's onSucceed.
 */
package com.xb.op.net;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.xb.op.activity.LoginActivity;
import com.xb.op.utils.Constant;
import com.xb.op.view.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyStringCallback extends StringCallback {

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // When offline, no headers are added and only a toast is shown.
        if (NetworkUtils.isConnected()) {

            String token;
            // The in-memory token takes precedence; if it is empty, the token stored in the "user"
            // preferences is used instead, and the 401 branch clears that stored value too.
            if (TextUtils.isEmpty(Constant.TOKEN)) {
                token = SPUtils.getInstance("user").getString("token");
            } else {
                token = Constant.TOKEN;
            }
            request.headers("Content-Type", "application/x-www-form-urlencoded")
                    .headers("user_token", token)
                    .headers("x-os", Constant.X_OS);
        } else {
            MyToast.show("无网络服务，请确认wifi和移动数据是否开启");
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            // 401: token expired, clear it and return to login
            if (json.getInt("status") == 401) {
                Constant.TOKEN = "";
                SPUtils.getInstance("user").put("token", "");
                Activity activity = ActivityUtils.getTopActivity();
                // The login screen is started on top of whichever activity is current, without
                // finishing that activity.
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                onSucceed(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives only replies whose status is not 401.
     */
    public abstract void onSucceed(Response<String> response);
}
