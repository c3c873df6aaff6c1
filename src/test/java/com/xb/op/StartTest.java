/*
 * Checks start-up with and without a stored token: without one MainActivity opens LoginActivity,
 * with one it stores service area 1001 and fills the battery badges of the Op tab.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.xb.op.activity.LoginActivity;
import com.xb.op.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startWithoutTokenLandsOnLogin() {
        MainActivity main = startMain();
        Intent next = nextStarted(main);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // each start-up call answered 401 asks for it again: the system keeps the one login screen
        assertNotNull(nextStarted(main));
        // launchMode is read from the manifest entry that the intent resolves to.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, next.resolveActivityInfo(app.getPackageManager(), 0).launchMode);
    }

    @Test
    public void startLoggedInShowsDashboardOfTheArea() {
        login();
        MainActivity main = startMain();
        // setUpApp cleared the default store, so this id can only have been written by this start.
        String areaId = SPUtils.getInstance().getString("service_area_id");
        assertEquals("1001", areaId);
        TextView badge = main.findViewById(R.id.sb_0_10);
        // The text is the failure message, and the badge must begin with its range label followed
        // by " | ".
        assertTrue(badge.getText().toString(), badge.getText().toString().startsWith("0-10% | "));
    }
}
