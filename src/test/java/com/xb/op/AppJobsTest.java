/*
 * Robolectric end-to-end tests of the main screen and its flows against the in-process Backend,
 * each named after the job it covers. The jobs are token expiry, reload on network change, update
 * offers, locating the service area, first-start file server settings, the location permission
 * sequence, tab switching, double-back exit, the consent dialog, the personal tab, region
 * drill-down and logout. Helpers seed extra service areas cloned from area 1001, find the newest
 * showing dialog of a class, and read or tap list rows by their visible text. Tests change backend
 * records and preferences before starting screens, so that setup must come first.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.SPUtils;
import com.xb.op.activity.CommonWebviewActivity;
import com.xb.op.activity.HomeSwapBatteryActivity;
import com.xb.op.activity.LoginActivity;
import com.xb.op.activity.MainActivity;
import com.xb.op.dialog.AgreeDialog;
import com.xb.op.dialog.CustomDialog;
import com.xb.op.dialog.PermissionDialog;
import com.xb.op.dialog.UpdateDialog;
import com.xb.op.fragment.MenuFragmentNew;
import com.xb.op.net.APIUrl;
import com.xb.op.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

public class AppJobsTest extends AppTest {

    /** A service area of our own: a 0.03° square around (lat, lon), with the seeded area's settings */
    static void addArea(String id, String name, String regionId, double lat, double lon) {
        // Clones area 1001's record so every other setting matches it; only id, name, region and
        // centre are replaced.
        JSONObject a = (JSONObject) row("service_areas", "id", "1001").clone();
        a.put("id", id);
        a.put("name", name);
        a.put("region_id", regionId);
        a.put("latitude", lat);
        a.put("longitude", lon);
        List<JSONObject> pos = new ArrayList<>();
        // The corners go round the square in order; for centre (30.32, 120.15) they are (30.305,
        // 120.135), (30.305, 120.165), (30.335, 120.165) and (30.335, 120.135).
        for (double[] p : new double[][]{{-1, -1}, {-1, 1}, {1, 1}, {1, -1}}) {
            JSONObject pt = new JSONObject();
            pt.put("latitude", lat + 0.015 * p[0]);
            pt.put("longitude", lon + 0.015 * p[1]);
            pos.add(pt);
        }
        a.put("pos_list", pos);
        Backend.records("service_areas").add(a);
    }

    static String regionLabel(String areaId) {
        JSONObject a = row("service_areas", "id", areaId);
        // Builds the header text the screen should show: the region's full name, a slash, then the
        // area name.
        return row("regions", "id", a.getString("region_id")).getString("full_name") + "/" + a.getString("name");
    }

    static <T extends Dialog> T shown(Class<T> cls) {
        T found = null;
        // Keeps the last showing match, so the most recently shown dialog of the class wins;
        // returns null when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                found = cls.cast(d);
            }
        }
        return found;
    }

    /** Lays the list out and taps the row showing name */
    static void clickRow(RecyclerView rv, String name) {
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A row matches when any TextView inside it carries exactly this text; only the first
            // such row is tapped.
            if (texts(rv.getChildAt(i)).contains(name)) {
                click(rv.getChildAt(i));
                return;
            }
        }
        // The failure message lists every text in the list.
        throw new AssertionError(name + " not in " + texts(rv));
    }

    /**
     * Collects, depth first, the text of every TextView under v, including subclasses such as
     * EditText; other leaf views add nothing.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static void tab(MainActivity main, int index) {
        // The tests use index 1 for the menu tab and index 2 for the personal page.
        click(((LinearLayout) main.findViewById(R.id.ll_bottom)).getChildAt(index));
    }

    @Test
    public void j1_expiredTokenSendsToLogin() {
        login();
        MainActivity main = startMain();
        // Confirms that nothing was launched before the token expired.
        assertNull(nextStarted(main));
        Backend.reset();                      // the server forgets every token
        // Opening the menu tab makes a request with the now unknown token; that must lead to login
        // and clear the token and role menu wherever they are stored.
        tab(main, 1);
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Constant.TOKEN);
        assertEquals("", SPUtils.getInstance("user").getString("token"));
        assertEquals("", SPUtils.getInstance().getString("roleMenu"));
    }

    @Test
    public void j3_networkChangeReloadsTheForegroundScreen() {
        login();
        MainActivity main = startMain();
        addArea("1002", "杭州拱墅服务区", "330105", 30.32, 120.15);
        setLocation(30.32, 120.15, "330105");
        // The broadcast must make the foreground main screen locate again and switch to area 1002,
        // whose square covers the new fix.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("1002", main.service_area_id);
        assertEquals(regionLabel("1002"), text(main, R.id.tv_region_full_name));
    }

    @Test
    public void j4_offeredUpdateShowsDialog() {
        JSONObject update = Backend.records("update").get(0);
        // Type 1 offers the update; the next test shows that type 0 offers nothing.
        update.put("type", 1);
        update.put("version", "9.9.9");
        update.put("content", "新增批量挪车");
        update.put("url", "https://example.com/op.apk");
        login();
        MainActivity main = startMain();
        UpdateDialog dialog = shown(UpdateDialog.class);
        assertNotNull(dialog);
        assertEquals("版本：9.9.9", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("新增批量挪车", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        // Confirming opens the download address through a view intent.
        click(dialog.findViewById(R.id.tv_update_confirm));
        Intent view = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/op.apk", view.getDataString());
    }

    @Test
    public void j4_updateTypeZeroShowsNothing() {
        JSONObject update = Backend.records("update").get(0);
        update.put("type", 0);
        update.put("version", "9.9.9");
        login();
        startMain();
        assertNull(shown(UpdateDialog.class));
    }

    @Test
    public void j5_serviceAreaFoundFromTheFix() {
        // Both areas share a district, so the choice must come from the fix falling inside 1002's
        // square.
        addArea("1002", "杭州西湖北服务区", ADCODE, 30.32, 120.15);   // a second area in the seeded one's district
        setLocation(30.32, 120.15, ADCODE);
        login();
        MainActivity main = startMain();
        assertEquals(ADCODE, SPUtils.getInstance().getString("region_id"));
        assertEquals("1002", SPUtils.getInstance().getString("service_area_id"));
        assertTrue(SPUtils.getInstance().getString("ServiceAreaInfo").contains("杭州西湖北服务区"));
        assertTrue(SPUtils.getInstance().getString("ServiceAreaOp").contains("swap_battery_max"));
        assertEquals(regionLabel("1002"), text(main, R.id.tv_region_full_name));
        // The 0-10% battery button shows a count of zero.
        assertEquals("0-10% | 0", text(main, R.id.sb_0_10));
    }

    @Test
    public void j5_failedFixKeepsTheStoredArea() {
        SPUtils.getInstance().put("region_id", "330106");
        SPUtils.getInstance().put("service_area_id", "1001");
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // With no last known fix, the stored region and area must survive, and the no-service-area
        // toast must not appear.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        login();
        startMain();
        assertEquals("330106", SPUtils.getInstance().getString("region_id"));
        assertEquals("1001", SPUtils.getInstance().getString("service_area_id"));
        assertFalse(toasts().toString(), toasts().contains("当前位置未开通服务区"));
    }

    @Test
    public void j6_fileServerSettingsStoredOnAFirstStart() {
        // No login happens here, so these settings must be stored even without signing in.
        startMain();
        JSONObject server = JSONObject.parseObject(SPUtils.getInstance().getString("serverUrl"));
        assertEquals(APIUrl.BASE_URL_NEW, server.getString("url"));
        assertEquals("/File/Get", server.getString("get_path"));
        assertEquals("/File/Upload", server.getString("upload_path"));
    }

    /** Opens the 0-10% battery map from the Op tab: it asks for the location permission */
    HomeSwapBatteryActivity openBatteryMap() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.sb_0_10));
        // The 0-10% button launches the battery map, and starting that intent runs the screen.
        return start(HomeSwapBatteryActivity.class, nextStarted(main));
    }

    static ShadowActivity.PermissionsRequest confirmExplanation(HomeSwapBatteryActivity screen) {
        PermissionDialog dialog = shown(PermissionDialog.class);
        // The explanation dialog names the location permission before the system prompt, and only
        // fine location is then requested.
        assertTrue(((TextView) dialog.findViewById(R.id.text_content)).getText().toString().contains("【定位】"));
        click(dialog.findViewById(R.id.tv_confirm));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
        return request;
    }

    static boolean mapSetUp(HomeSwapBatteryActivity screen) {
        // The marker click listener is set only once the map is set up, so its presence stands for
        // that setup.
        return ((MapView) screen.findViewById(R.id.mapView)).getMap().getOnMarkerClickListener() != null;
    }

    @Test
    public void j7_explanationThenSystemPromptThenGranted() {
        login();
        HomeSwapBatteryActivity screen = openBatteryMap();
        ShadowActivity.PermissionsRequest request = confirmExplanation(screen);
        // Confirming alone does not set up the map; the granted result must arrive first.
        assertFalse(mapSetUp(screen));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(mapSetUp(screen));
    }

    @Test
    public void j7_afterARefusalTheSettingsPrompt() {
        login();
        HomeSwapBatteryActivity screen = openBatteryMap();
        ShadowActivity.PermissionsRequest request = confirmExplanation(screen);
        // the system answers a denial it will not ask again about (no rationale to show)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(mapSetUp(screen));
        // Forgets earlier dialogs so shown only sees those of the reopened screen, which must skip
        // the explanation and offer the settings prompt instead.
        ShadowDialog.reset();
        HomeSwapBatteryActivity again = start(HomeSwapBatteryActivity.class, screen.getIntent());
        assertNull(shown(PermissionDialog.class));
        CustomDialog prompt = shown(CustomDialog.class);
        assertEquals("权限申请", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        TextView goSettings = prompt.findViewById(R.id.tv_confirm);
        assertEquals("去授权", goSettings.getText().toString());
        click(goSettings);
        Intent settings = nextStarted(again);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's own details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void j7_cancelledExplanationReturnsToMain() {
        login();
        HomeSwapBatteryActivity screen = openBatteryMap();
        click(shown(PermissionDialog.class).findViewById(R.id.tv_cancle));
        // Cancelling records the refusal at once.
        assertTrue(SPUtils.getInstance().getBoolean("reject"));
        assertFalse(screen.isFinishing());
        // The screen finishes only after a delay of at most 800 ms, then returns to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void j8_tabsByTapAndSwipe_menuTabLoadsRoleMenu() {
        login();
        // Gives role r1 two menu codes, which the menu tab must turn into the five tiles checked
        // below.
        row("roles", "id", "r1").put("menus", Arrays.asList("203200000", "203300000"));
        MainActivity main = startMain();
        LinearLayout bar = main.findViewById(R.id.ll_bottom);
        ViewPager pager = main.findViewById(R.id.viewpager);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#1397F5"), tabColor(bar, 1));
        assertEquals(Color.parseColor("#999999"), tabColor(bar, 0));
        // The role menu is stored once the menu tab loads.
        assertTrue(SPUtils.getInstance().getString("roleMenu").contains("203300000"));
        RecyclerView tiles = null;
        // The tile list is inside the MenuFragmentNew fragment; tiles stays null if no such
        // fragment exists.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MenuFragmentNew) {
                tiles = f.getView().findViewById(R.id.recyclerview);
            }
        }
        laidOut(tiles);
        assertEquals(Arrays.asList("车辆轨迹", "指令记录", "用户上报", "附近道钉", "附近车辆"), texts(tiles));

        tab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.parseColor("#1397F5"), tabColor(bar, 2));
        assertEquals(Color.parseColor("#999999"), tabColor(bar, 1));
    }

    static int tabColor(LinearLayout bar, int index) {
        // Child 1 of each tab item is its label, and the label's colour marks the selected tab.
        return ((TextView) ((ViewGroup) bar.getChildAt(index)).getChildAt(1)).getCurrentTextColor();
    }

    /** A finger drawn from right to left across the pager */
    static void swipeLeft(ViewPager pager) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, w = pager.getWidth();
        // Starts at 90% of the width and moves 8% left every 10 ms of looper time, so after ten
        // steps the finger is at 0.9 − 0.8 = 10%, where it lifts. Advancing the clock gives the
        // pager a real speed to read.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, w * (0.9f - 0.08f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle();
    }

    @Test
    public void j9_doubleBackExits() {
        login();
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses are consumed; the first only shows a toast and the second finishes.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j14_firstStartConsentDialogLinksThenAgree() {
        SPUtils.getInstance().put("isAgree", false);
        login();
        MainActivity main = startMain();
        // Nothing loads before consent, so no area has been stored yet.
        assertNull(SPUtils.getInstance().getString("service_area_id", null));   // nothing loads before consent
        AgreeDialog dialog = shown(AgreeDialog.class);
        TextView content = dialog.findViewById(R.id.text_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start position makes index 0 the first link in the text.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        assertEquals(2, links.length);
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            // Each link covers its bracketed title and opens the web page with that title.
            assertEquals("《" + titles[i] + "》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Intent page = nextStarted(main);
            assertEquals(CommonWebviewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
        }
        // Agreeing stores consent and then loads area 1001.
        click(dialog.findViewById(R.id.tv_confirm));
        assertTrue(SPUtils.getInstance().getBoolean("isAgree"));
        assertEquals("1001", SPUtils.getInstance().getString("service_area_id"));
    }

    @Test
    public void j14_networkEventAndBackWhileTheConsentDialogIsUp() {
        SPUtils.getInstance().put("isAgree", false);
        startMain();
        // A network change while the dialog is up must not dismiss it, and pressing back must not
        // close it either.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        AgreeDialog dialog = shown(AgreeDialog.class);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void j90_myAccount() {
        // Edits the signed-in employee so the personal page has known values to show.
        JSONObject me = row("employees", "account", ACCOUNT);
        me.put("name", "测试员甲");
        me.put("user_type", "2");
        login();
        MainActivity main = startMain();
        tab(main, 2);
        assertEquals("测试员甲", text(main, R.id.tv_name));
        JSONObject type = null;
        // The expected type label comes from the enums entry UserType with key 2, not from a fixed
        // string.
        for (JSONObject e : Backend.records("enums")) {
            if ("UserType".equals(e.getString("name")) && "2".equals(e.getString("key"))) {
                type = e;
            }
        }
        assertEquals(type.getString("value"), text(main, R.id.tv_user_type));
        assertEquals(regionLabel("1001"), text(main, R.id.tv_region_full_name));
    }

    /** Mine tab > region label > 浙江省 > 杭州市 > 拱墅区 */
    RecyclerView drillToDistrict(MainActivity main) {
        tab(main, 2);
        click(main.findViewById(R.id.tv_region_full_name));
        // Tapping the region label opens a popup whose single list is refilled at each level.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView list = pop.getContentView().findViewById(R.id.recyclerview);
        clickRow(list, "浙江省");
        clickRow(list, "杭州市");
        clickRow(list, "拱墅区");
        return list;
    }

    void assertAreaChosen(MainActivity main, String areaId) {
        // Choosing an area closes the popup, stores the area with district 330105, marks the
        // region as picked by hand, and refreshes the header and battery count.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(areaId, SPUtils.getInstance().getString("service_area_id"));
        assertEquals("330105", SPUtils.getInstance().getString("region_id"));
        assertTrue(SPUtils.getInstance().getBoolean("isSelectRegion"));
        assertTrue(SPUtils.getInstance().getString("ServiceAreaInfo").contains(row("service_areas", "id", areaId).getString("name")));
        assertEquals(regionLabel(areaId), text(main, R.id.tv_region_full_name));
        assertEquals("0-10% | 0", text(main, R.id.sb_0_10));
    }

    @Test
    public void j91_regionDrillDownEndingInOneAreaPicksIt() {
        // Area 1002 is the only one in district 330105, so reaching the district picks it without
        // showing a list.
        addArea("1002", "杭州拱墅服务区", "330105", 30.32, 120.15);
        login();
        MainActivity main = startMain();
        assertEquals("1001", SPUtils.getInstance().getString("service_area_id"));
        drillToDistrict(main);
        assertAreaChosen(main, "1002");
    }

    @Test
    public void j91_regionDrillDownEndingInSeveralAreasListsThem() {
        // With two areas in the district, the list shows both and waits for a choice.
        addArea("1002", "拱墅北服务区", "330105", 30.32, 120.15);
        addArea("1003", "拱墅南服务区", "330105", 30.29, 120.15);
        login();
        MainActivity main = startMain();
        RecyclerView list = drillToDistrict(main);
        laidOut(list);
        assertEquals(Arrays.asList("拱墅北服务区", "拱墅南服务区"), texts(list));
        clickRow(list, "拱墅南服务区");
        assertAreaChosen(main, "1003");
    }

    @Test
    public void j92_logoutAfterConfirming() {
        login();
        MainActivity main = startMain();
        tab(main, 2);
        try {
            click(main.findViewById(R.id.ll_logout));
            CustomDialog dialog = shown(CustomDialog.class);
            assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
            // Cancelling keeps the screen open; only confirming logs out.
            click(dialog.findViewById(R.id.tv_cancle));
            assertFalse(main.isFinishing());
            click(main.findViewById(R.id.ll_logout));
            click(shown(CustomDialog.class).findViewById(R.id.tv_confirm));
            assertTrue(main.isFinishing());
            assertEquals("", Constant.TOKEN);
            assertEquals("", SPUtils.getInstance("user").getString("token"));
            assertFalse(SPUtils.getInstance().getBoolean("isSelectRegion", true));
            // Logging out resets the static base address.
            assertEquals("https://api.example", APIUrl.BASE_URL_NEW);
        } finally {
            // Points the static base address back at the fake backend so later tests in the same
            // process still reach it.
            APIUrl.BASE_URL_NEW = Backend.start();
        }
    }
}
