/*
 * Robolectric tests that drive the login screen against the in-process Backend and check what it
 * shows and stores. The helper signIn fills in the phone, reads the SMS code back from the Backend
 * outbox, ticks the agreement and taps 登录. The tests cover main reloading after sign-in, the
 * backend picker, the SMS countdown, the refusal order, and the agreement pages that open in the
 * web screen.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.xb.op.activity.AgreementActivity;
import com.xb.op.activity.CommonWebviewActivity;
import com.xb.op.activity.LoginActivity;
import com.xb.op.activity.MainActivity;
import com.xb.op.net.APIUrl;
import com.xb.op.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

public class LoginJobsTest extends AppTest {

    /**
     * Finds the view by id and sets its text directly, so it works for any TextView subclass,
     * including the EditText input fields.
     */
    static void type(LoginActivity login, int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    /** Phone, SMS code from the outbox, agreement ticked, 登录 */
    static void signIn(LoginActivity login) {
        // The phone has to be typed before the code is requested; with an empty phone the request
        // is refused with 请输入手机号 (see j11).
        type(login, R.id.et_phone, ACCOUNT);
        click(login.findViewById(R.id.tv_get_sms_code));
        // The code is read only after the tap, because the Backend records the SMS when the
        // request arrives.
        type(login, R.id.et_sms_code, Backend.lastSmsCode(ACCOUNT));
        // The agreement must be ticked, or the login tap is refused with 请勾选同意《用户协议》 (see j12).
        click(login.findViewById(R.id.iv_agree));
        click(login.findViewById(R.id.tv_login));
    }

    @Test
    public void j2_afterLoginMainReloadsAreaAndMineTab() {
        MainActivity main = startMain();
        // Before sign-in main shows the placeholder name and has no service area, so the later
        // asserts prove a reload happened.
        assertEquals("--", text(main, R.id.tv_name));
        assertNull(main.service_area_id);
        // The login screen is built from the intent main started, so a successful login finishes
        // it and returns to that same main.
        LoginActivity login = start(LoginActivity.class, nextStarted(main));
        signIn(login);
        assertTrue(login.isFinishing());
        assertEquals("1001", main.service_area_id);
        assertEquals(AppJobsTest.row("employees", "account", ACCOUNT).getString("name"), text(main, R.id.tv_name));
        assertEquals(AppJobsTest.regionLabel("1001"), text(main, R.id.tv_region_full_name));
        assertTrue(text(main, R.id.sb_0_10).startsWith("0-10% | "));
    }

    @Test
    public void j10_backendPickerSetsTheBaseUrl() {
        LoginActivity login = start(LoginActivity.class);
        try {
            click(login.findViewById(R.id.tv_type));
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // The picker offers exactly three backends; clicking list item 1 selects the second
            // one.
            assertEquals(3, picker.getListView().getAdapter().getCount());
            shadowOf(picker).clickOnItem(1);
            assertEquals("品牌B运营", text(login, R.id.tv_type));
            assertEquals("https://oapi.brand-b.example", APIUrl.BASE_URL_NEW);
        } finally {
            // Resets the shared static base URL to the local Backend even when an assert fails, so
            // later tests do not call the picked host.
            APIUrl.BASE_URL_NEW = Backend.start();
        }
    }

    @Test
    public void j11_smsCodeWithCountdown() {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_get_sms_code);
        click(getCode);
        assertEquals("请输入手机号", lastToast());
        // A refused request leaves the button enabled; only a sent code starts the countdown.
        assertTrue(getCode.isEnabled());

        type(login, R.id.et_phone, "13900009999");
        click(getCode);
        assertEquals("账号不存在", lastToast());
        type(login, R.id.et_phone, ACCOUNT);
        // Advances the main looper clock by 61 s, longer than a full 60-second countdown, so no
        // earlier countdown can still block the real request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(getCode);
        assertEquals("发送成功", lastToast());
        assertTrue(Backend.lastSmsCode(ACCOUNT).matches("\\d{6}"));
        assertFalse(getCode.isEnabled());
        // Either 60 or 59 is accepted, because the first tick may already have run by the time the
        // text is read.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("重新获取（(60|59)S）"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("重新获取（(30|29)S）"));
        // After 30 + 31 = 61 s the 60-second countdown has ended, and the button shows its plain
        // label again and is re-enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void j12_loginRefusalsWrongCodeThenRightCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.et_phone, ACCOUNT);
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", lastToast());
        click(login.findViewById(R.id.tv_get_sms_code));
        String code = Backend.lastSmsCode(ACCOUNT);
        // Picks a six-digit code that is sure to differ from the real one, even if the real one
        // happens to be 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(login, R.id.et_sms_code, wrong);
        click(login.findViewById(R.id.tv_login));
        // The agreement check comes before the code is verified: a wrong code with the box
        // unticked reports the agreement, not the code.
        assertEquals("请勾选同意《用户协议》", lastToast());
        click(login.findViewById(R.id.iv_agree));
        click(login.findViewById(R.id.tv_login));
        assertEquals("验证码错误", lastToast());
        assertFalse(login.isFinishing());
        // A refused login writes no token to the "user" preferences.
        assertEquals("", SPUtils.getInstance("user").getString("token"));

        type(login, R.id.et_sms_code, code);
        click(login.findViewById(R.id.tv_login));
        assertTrue(login.isFinishing());
        assertTrue(Constant.TOKEN.length() > 0);
        // On success the token is held in Constant.TOKEN and also persisted under "token", and
        // both values match.
        assertEquals(Constant.TOKEN, SPUtils.getInstance("user").getString("token"));
    }

    @Test
    public void j13_agreementPagesOpenInTheWebScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_agreement));
        AgreementActivity agreement = start(AgreementActivity.class, nextStarted(login));
        // rows[i] opens pages[i]: the title shown and the file name the url must end with.
        int[] rows = {R.id.rl_agreement1, R.id.rl_agreement2};
        String[][] pages = {{"用户协议", "userProtocol_yw.html"}, {"隐私政策", "privacyAgreement_yw.html"}};
        for (int i = 0; i < 2; i++) {
            click(agreement.findViewById(rows[i]));
            Intent next = nextStarted(agreement);
            CommonWebviewActivity web = start(CommonWebviewActivity.class, next);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            // The WebView is the first child of webviewParent.
            WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.webviewParent)).getChildAt(0);
            // The page loaded is exactly the url extra that the agreement screen passed.
            assertEquals(next.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
            assertTrue(next.getStringExtra("url").endsWith(pages[i][1]));
        }
    }
}
