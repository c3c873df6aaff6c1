/*
 * Prints each stage of a first start instead of asserting it: the visible texts of the consent
 * dialog, the screen MainActivity opened, the login screen filled with the SMS code read back from
 * Backend, and the page of the Op tab, then every toast shown.
 */
package com.xb.op;


import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.xb.op.activity.LoginActivity;
import com.xb.op.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The start command (see README): starts the app as a phone would, from its manifest (MyApplication,
 * then MainActivity), against the backend stand-in, and prints what the user sees: a first start
 * with no token, the consent dialog, the login screen reached through the 401 path, an SMS login,
 * and the Op tab with the service area's counts.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        // setUpApp stored isAgree, so removing it makes this a first start that shows the consent
        // dialog.
        SPUtils.getInstance().remove("isAgree");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Only a dialog that is still showing is printed and confirmed; without one the run goes
        // straight to what MainActivity started.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("首次启动 — 对话框", dialog.getWindow().getDecorView());
            click(dialog.findViewById(R.id.tv_confirm));
        }
        // nextStarted takes the oldest recorded start, so this is the first screen MainActivity
        // asked for.
        Intent next = nextStarted(main);
        System.out.println("\n== 打开的界面: " + (next == null ? "无" : next.getComponent().getShortClassName()));
        // The component's full class name is compared, because the short name printed above can be
        // relative to the package.
        if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Built from the very intent MainActivity sent, so the login screen sees the same
            // extras.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            print("登录界面", login.getWindow().getDecorView());
            ((TextView) login.findViewById(R.id.et_phone)).setText(ACCOUNT);
            click(login.findViewById(R.id.tv_get_sms_code));
            // The code the get-code click made Backend keep for the account; the next line types
            // that same code.
            System.out.println("短信发件箱（替身）: " + ACCOUNT + " -> " + Backend.lastSmsCode(ACCOUNT));
            ((TextView) login.findViewById(R.id.et_sms_code)).setText(Backend.lastSmsCode(ACCOUNT));
            // The agreement toggle is clicked before tv_login, so the login is sent with it set.
            click(login.findViewById(R.id.iv_agree));
            click(login.findViewById(R.id.tv_login));
            System.out.println("登录后: " + (login.isFinishing() ? "登录界面已关闭" : "仍在登录界面"));
        }
        // Settles again so the calls started by the login finish before the pager and the stored
        // area id are read.
        settle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        System.out.println("\n== 当前标签: " + pager.getCurrentItem() + "，服务区 service_area_id="
                + SPUtils.getInstance().getString("service_area_id"));
        print("运营看板", pager.getChildAt(pager.getCurrentItem()));
        System.out.println("\n== 提示: " + toasts());
    }

    /**
     * Collects the text of the visible tree under root and prints it under a title line.
     */
    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("\n== " + title + ":\n");
        collect(root, out);
        System.out.println(out);
    }

    /**
     * Depth-first: a hidden view hides its whole subtree, and a TextView with text is printed but
     * not entered. A visible layout holding "A", an empty TextView and a hidden "B" adds only "
     * A".
     */
    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
