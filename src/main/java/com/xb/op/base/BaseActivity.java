/*
 * Serves as the common activity base, adding four things: the soft keyboard closes when the user
 * taps outside the focused field, a loading dialog can be reused, a login check reads stored
 * preferences, and a refresh hook is available. Lifecycle methods pair up registrations: the
 * network receiver and EventBus are held from onCreate to onDestroy, while network-state observing
 * runs only between onResume and onPause. Both an EventBus "onRefresh" message and a regained
 * connection call onRefresh, which subclasses override. The view binding made in setContentView is
 * released in onDestroy.
 */
package com.xb.op.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.xb.op.R;
import com.xb.op.bean.MessageEvent;
import com.xb.op.net.NetStateChangeObserver;
import com.xb.op.net.NetStateChangeReceiver;
import com.xb.op.net.NetworkType;
import com.xb.op.utils.LoadingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends PermissionRequestActivity implements NetStateChangeObserver {

    /**
     * Holds the last focused EditText recorded by isShouldHideInput, so its focus can be cleared
     * once the keyboard is hidden.
     */
    EditText editText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        NetStateChangeReceiver.registerReceiver(this);
        // EventBus rejects registering an object with no @Subscribe method; onMessageEvent gives
        // every subclass one.
        EventBus.getDefault().register(this);
    }
    protected Unbinder mBinder;
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after the layout is set lets the views and @OnClick methods, including
        // goBack, resolve; the Unbinder is released in onDestroy.
        mBinder = ButterKnife.bind(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event can dismiss the keyboard, so one tap outside the focused field hides
        // it once rather than on every move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    hideKeyboard(v);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Non-down events go straight to the window and then to onTouchEvent, the same order
            // the default dispatch uses for them.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * 是否隐藏键盘处理方法
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // window bounds; as a side effect it records that field in editText.
        if (v != null && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch on an edge counts as outside. For a field at (100,
            // 200) sized 300 by 50, a touch at (50, 220) or (100, 220) returns true and one at
            // (150, 220) returns false.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘的方法
     */
    public void hideKeyboard(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private Dialog loading;

    public void showLoading(){
        // The dialog is created once and then reused, so a later message passed to
        // showLoading(String) does not replace the first text.
        if(loading == null){
            loading = LoadingUtils.createLoadingDialog(this, "请稍后...");
        }else{
            loading.show();
        }
    }
    public void showLoading(String msg){
        if(loading == null){
            loading = LoadingUtils.createLoadingDialog(this, msg);
        }else{
            loading.show();
        }
    }

    public void hideLoading(){
        LoadingUtils.closeDialog(loading);
    }

    public boolean checkLogin(){
        // A missing token reads as an empty string, so checkLogin stays false until a token is
        // stored in the user preferences.
        String token = SPUtils.getInstance("user").getString("token");
        return !TextUtils.isEmpty(token);
    }

    /**
     * 接受订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg){
        // Only the exact message text "onRefresh" triggers a refresh; any other message is ignored
        // here.
        if("onRefresh".equals(msg.getMessage())){
            onRefresh();
        }
    }

    public void onRefresh(){
    }

    @OnClick(R.id.iv_back)
    @Optional
    public void goBack(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observing only while resumed keeps hidden activities from refreshing on network changes.
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the binding and the two onCreate registrations before the framework teardown.
        mBinder.unbind();
        NetStateChangeReceiver.unRegisterReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // A restored connection reloads the screen through the same onRefresh hook as the EventBus
        // message.
        onRefresh();
    }

    public void startActivitySingleTop(Intent intent){
        // setFlags replaces any flags already on the intent with single-top, so a target already
        // at the top of the task receives the intent instead of a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
    }
}
