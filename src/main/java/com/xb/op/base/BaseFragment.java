/*
 * Gives fragments the same loading dialog, login check and single-top launching as BaseActivity,
 * plus toLogin, which opens LoginActivity as single-top. The dialog and intents are built from
 * getContext(), so these helpers should be called while the fragment is attached.
 */
package com.xb.op.base;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.xb.op.activity.LoginActivity;
import com.xb.op.utils.LoadingUtils;

public class BaseFragment extends Fragment {
    private Dialog loading;

    public void showLoading(String msg){
        // The dialog is created once per fragment and reused; later calls only show it again and
        // ignore the new message.
        if(loading == null){
            loading = LoadingUtils.createLoadingDialog(getContext(), msg);
        }else{
            loading.show();
        }
    }

    public void hideLoading(){
        LoadingUtils.closeDialog(loading);
    }

    public boolean checkLogin(){
        String token = SPUtils.getInstance("user").getString("token");
        return !TextUtils.isEmpty(token);
    }

    public void toLogin(){
        Intent intent = new Intent(getContext(),LoginActivity.class);
        startActivitySingleTop(intent);
    }

    public void startActivitySingleTop(Intent intent){
        // Setting the flag replaces any flags the caller already put on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }
}
