/*
 * Takes a phone number and an SMS code, requests the code and logs in against the server last
 * chosen in the type picker, and on success stores the returned token and closes itself. doClick
 * handles the bound clicks. The picker writes the shared APIUrl.BASE_URL_NEW, and getCode and
 * login read it when they build their POST, so a choice affects only later requests. A shared
 * TextWatcher recolours the login button, the agreement checkbox flips isAgree, and login checks
 * phone, code and isAgree in that order before sending. A countdown keeps the code button disabled
 * for a minute after each request and is cancelled in onDestroy.
 */
package com.xb.op.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.xb.op.R;
import com.xb.op.base.BaseActivity;
import com.xb.op.bean.MessageEvent;
import com.xb.op.net.APIUrl;
import com.xb.op.net.MyStringCallback;
import com.xb.op.utils.Constant;
import com.xb.op.utils.PickerUtils;
import com.xb.op.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.tv_get_sms_code)
    TextView tv_get_sms_code;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Picker labels; a label's position is the index the picker reports, which the switch in
     * doClick maps to a base URL, so reordering the list or adding an entry without a matching
     * case changes or skips the URL that gets set.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Starts false each time the activity is created, so the agreement must be ticked again before
     * every login.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initData();
        initListener();
    }

    private void initData() {
        typeList.add("品牌A运营");
        typeList.add("品牌B运营");
        typeList.add("品牌A运营-dev");
    }

    private void initListener() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields share this watcher, so an edit to either one rechecks both; the
                // button only changes colour and stays clickable, which is why login repeats the
                // checks.
                if (TextUtils.isEmpty(et_phone.getText().toString()) || TextUtils.isEmpty(et_sms_code.getText().toString())) {
                    tv_login.setBackgroundResource(R.drawable.gray_r5);
                } else {
                    tv_login.setBackgroundResource(R.drawable.blue_r5);
                }
            }
        };

        et_phone.addTextChangedListener(watcher);
        et_sms_code.addTextChangedListener(watcher);
    }

    @OnClick({R.id.tv_get_sms_code, R.id.iv_agree, R.id.tv_agreement, R.id.tv_login, R.id.tv_type})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                PickerUtils.showOptionPicker(this, typeList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the chosen index in typeList; the label is set first and the
                        // switch then sets the URL, so an index with no case updates the label but
                        // keeps the previous URL.
                        tv_type.setText(typeList.get(options1));
                        switch (options1) {
                            case 0:
                                // BASE_URL_NEW is assigned through the class, so the chosen server
                                // stays in effect for every later request in the process that
                                // reads it, not only this screen's.
                                APIUrl.BASE_URL_NEW = "https://oapi.brand-a.example";
                                break;
                            case 1:
                                APIUrl.BASE_URL_NEW = "https://oapi.brand-b.example";
                                break;
                            case 2:
                                APIUrl.BASE_URL_NEW = "https://tapi.brand-a.example";//测试
                                break;
                        }
                    }
                });
                break;
            case R.id.iv_agree:
                // The flag and the icon change together, so the picture always matches what login
                // checks.
                if (isAgree) {
                    isAgree = false;
                    iv_agree.setImageResource(R.mipmap.check_null);
                } else {
                    isAgree = true;
                    iv_agree.setImageResource(R.mipmap.checked_blue);
                }
                break;
            case R.id.tv_agreement:
                startActivitySingleTop(new Intent(this, AgreementActivity.class));
                break;
            case R.id.tv_get_sms_code:
                getCode();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps; onTick shows whole seconds left by integer division,
     * e.g. 42500 ms left shows 42, and onFinish re-enables the button.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_sms_code.setText("重新获取（" + millisUntilFinished / 1000 + "S）");
            tv_get_sms_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_sms_code.setText("重新获取");
            tv_get_sms_code.setEnabled(true);
        }
    };

    private void getCode() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            MyToast.show("请输入手机号");
            return;
        }
        // The countdown starts before the request is sent and runs whether or not the server
        // accepts it, so a failed send still blocks a retry for up to a minute.
        timer.start();
        PostRequest request = OkGo.post(APIUrl.BASE_URL_NEW + APIUrl.GET_SMS_CODE)
                .params("account", et_phone.getText().toString())
                .isMultipart(true);
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A status of 0 means success and any other status shows the server's msg; a
                    // body that is not the expected JSON is only printed to the log, with no
                    // toast.
                    if (object.getInt("status") == 0) {
                        MyToast.show("发送成功");
                    } else {
                        MyToast.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void login() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            MyToast.show("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(et_sms_code.getText().toString())) {
            MyToast.show("请输入验证码");
            return;
        } else if (!isAgree) {
            MyToast.show("请勾选同意《用户协议》");
            return;
        }
        showLoading("登录中...");
        // login_client is sent as the number 2; like getCode's, this request is multipart.
        PostRequest request = OkGo.post(APIUrl.BASE_URL_NEW + APIUrl.SMS_CODE_LOGIN)
                .params("account", et_phone.getText().toString())
                .params("code", et_sms_code.getText().toString())
                .params("login_client", 2)
                .isMultipart(true);
        request.execute(new MyStringCallback() {
            @Override
            public void onSucceed(Response<String> response) {
                try {
                    // Hiding the dialog before parsing means a JSONException below still leaves
                    // the loading indicator closed.
                    hideLoading();
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("status") == 0) {
                        // The token is kept in the static Constant.TOKEN for this process and
                        // saved in the "user" preferences under "token"; the true argument makes
                        // SPUtils commit synchronously, so it is stored before finish.
                        Constant.TOKEN = object.getJSONObject("data").getString("token");
                        SPUtils.getInstance("user").put("token", Constant.TOKEN, true);
                        // The onRefresh event is posted before finish, so subscribers receive it
                        // once the new token is already set.
                        EventBus.getDefault().post(new MessageEvent("onRefresh"));
                        finish();
                    } else {
                        MyToast.show(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen; in this class only a successful
        // login calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update views of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }
}
