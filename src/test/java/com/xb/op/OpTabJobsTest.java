/*
 * Robolectric tests for the op tab dashboard and the screens its badges and menu open: swap
 * battery, move warnings, faulty and no-helmet vehicles, user reports, maintenance and scan logs.
 * Each test starts from a signed-in MainActivity. Most tests edit the backend's record lists
 * directly, then compute the expected vid set from the same records and compare it with the vids
 * behind the map markers or list rows. Commands are checked only from cmdMark onward, and the list
 * screens are expected to load in pages of 20.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.xb.op.activity.HomeMaintainActivity;
import com.xb.op.activity.HomeMalfunctionActivity;
import com.xb.op.activity.HomeMemberReportActivity;
import com.xb.op.activity.HomeMoveActivity;
import com.xb.op.activity.HomeScanLogActivity;
import com.xb.op.activity.HomeScanLogLocationActivity;
import com.xb.op.activity.HomeSwapBatteryActivity;
import com.xb.op.activity.MainActivity;
import com.xb.op.activity.MenuFindCarActivity;
import com.xb.op.activity.MenuFixActivity;
import com.xb.op.activity.MenuMaintainActivity;
import com.xb.op.activity.MenuMultiMoveActivity;
import com.xb.op.activity.MenuScanSwapBatteryActivity;
import com.xb.op.activity.MenuTraceActivity;
import com.xb.op.activity.PreviewActivity;
import com.xb.op.bean.ScanLog;
import com.xb.op.bean.VehInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import backend.Backend;

/** Op tab dashboard (J15) and the screens its badges and tool menu open (J16-J33). */
public class OpTabJobsTest extends AppTest {

    /**
     * The dashboard under test; the first test restarts it after changing vehicle data so the
     * badges are built from the new values.
     */
    private MainActivity main;
    /**
     * Command count after setup, passed to cmdsOf so each test sees only the commands its own
     * clicks sent.
     */
    private int cmdMark;

    @Before
    public void signedInOnTheOpTab() {
        // Location and camera are granted before any activity starts, since the screens under test
        // use the map position and the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        login();
        main = startMain();
        // Taken after login and startMain, so any commands those steps send are left out of every
        // check.
        cmdMark = Backend.commands().size();
    }

    // ---- helpers ----

    /** Adds n vehicles of the area: copies of the first seed vehicle with new ids and the given fields */
    static List<String> addVehicles(int n, Object... fields) {
        // The new vids are returned in the order they were added.
        List<String> vids = new ArrayList<>();
        List<JSONObject> rows = Backend.records("vehicles");
        for (int i = 0; i < n; i++) {
            // A fresh clone on each pass, so every new vehicle is its own object and keeps all the
            // first row's fields, including its service area.
            JSONObject v = (JSONObject) rows.get(0).clone();
            // The id suffix comes from the current row count, which grows by one with each add:
            // with 40 rows the copies get XT200040, XT200041 and so on.
            v.put("vid", "XT" + (200000 + rows.size()));
            v.put("sn", "8688" + (200000 + rows.size()));
            // fields are name/value pairs read two at a time; an odd count throws
            // ArrayIndexOutOfBoundsException on the last name.
            for (int f = 0; f < fields.length; f += 2) {
                v.put((String) fields[f], fields[f + 1]);
            }
            // The copy goes into the list Backend.records returned, which the screens started
            // later are expected to read.
            rows.add(v);
            vids.add(v.getString("vid"));
        }
        return vids;
    }

    /**
     * Builds the expected result for a screen: vids of area 1001 that pass rule. It is a set, so
     * marker and row order don't matter.
     */
    static Set<String> vids(Predicate<JSONObject> rule) {
        Set<String> out = new HashSet<>();
        for (JSONObject v : Backend.records("vehicles")) {
            // The constant comes first, so a vehicle with no service_area_id is skipped rather
            // than throwing.
            if ("1001".equals(v.getString("service_area_id")) && rule.test(v)) {
                out.add(v.getString("vid"));
            }
        }
        return out;
    }

    static Predicate<JSONObject> battery(int min, int max) {
        // Both bounds are inclusive: battery(10, 20) takes 10 and 20, which is why the vehicle
        // added later at 20% joins the 10-20 band.
        return v -> v.getIntValue("battery_capacity") >= min && v.getIntValue("battery_capacity") <= max;
    }

    static String vidOf(Marker m) {
        // A marker's snippet holds a VehInfo as JSON; parsing it back gives the vid the marker
        // stands for.
        return new Gson().fromJson(m.getSnippet(), VehInfo.class).getVid();
    }

    static Set<String> markerVids(Activity a) {
        Set<String> out = new HashSet<>();
        // Duplicate markers for one vid collapse in the set, so this compares which vehicles are
        // shown, not how many markers.
        tapMarkers(map(a)).forEach(m -> out.add(vidOf(m)));
        return out;
    }

    static void tapMarker(Activity a, String vid) {
        // get() throws NoSuchElementException when no marker carries vid, failing the test at this
        // point.
        Marker marker = tapMarkers(map(a)).stream().filter(m -> vid.equals(vidOf(m))).findFirst().get();
        // The map's own click listener is called with the marker, the same path a real tap takes,
        // and settle lets the work it posts run.
        map(a).getOnMarkerClickListener().onMarkerClick(marker);
        settle();
    }

    static String tab(Activity a, int index) {
        // Tab labels carry the counts the tests check.
        return ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(index).getText().toString();
    }

    static void selectTab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(index).select();
        // Selecting a tab fires its listener; settle runs what that posts before the caller reads
        // the page.
        settle();
    }

    /**
     * A RecyclerView that has never been measured lays out no children; a fixed 480x800 size makes
     * it bind rows so view holders exist.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /** A swipe of the list down to its end */
    static void scrollDown(RecyclerView rv) {
        layout(rv);
        // 100000 px is far past any list height here, so the scroll always reaches the last row
        // and the list reacts to reaching its end.
        rv.scrollBy(0, 100000);
        settle();
    }

    static View row(RecyclerView rv, int position) {
        // The list scrolls first and lays out second so the row at position is bound; otherwise
        // findViewHolderForAdapterPosition returns null and itemView throws.
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the panel's slide animation run */
    static void animate() {
        // Advances the main looper's clock by 400 ms so the delayed frames of the panel slide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * A null extra skips the extras check. value is compared with equals, so an int extra must be
     * passed as a boxed Integer, not a Long.
     */
    static void assertStarted(Activity a, Class<?> cls, String extra, Object value) {
        Intent next = nextStarted(a);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (extra != null) {
            // getExtras() is null when the intent has no extras, so asking for an extra there
            // throws.
            assertEquals(value, next.getExtras().get(extra));
        }
    }

    // ---- J15 dashboard ----

    @Test
    public void dashboardColoursBadgesReloadsAndOpensScreens() {
        // Clearing the flag on every vehicle and restarting the dashboard gives a known zero for
        // the no-mileage badge.
        Backend.records("vehicles").forEach(v -> v.put("is_no_mileage", false));
        main = startMain();
        TextView low = main.findViewById(R.id.sb_10_20);
        TextView noMileage = main.findViewById(R.id.tv_no_mileage);
        // The label is the band text, a separator and the count of area vehicles at 10-20%
        // inclusive.
        assertEquals("10-20% | " + vids(battery(10, 20)).size(), low.getText().toString());
        assertEquals(R.drawable.red_r25, shadowOf(low.getBackground()).getCreatedFromResId());
        assertEquals("有单无程 | 0", noMileage.getText().toString());
        // At 0 the no-mileage badge has the blue background; after one vehicle is flagged it turns
        // red.
        assertEquals(R.drawable.blue_r25, shadowOf(noMileage.getBackground()).getCreatedFromResId());

        // One vehicle is flagged, then bottom tab 1 and back to tab 0 are clicked; the badge shows
        // the new count without a restart.
        Backend.records("vehicles").get(0).put("is_no_mileage", true);
        ViewGroup tabs = main.findViewById(R.id.ll_bottom);
        click(tabs.getChildAt(1));
        click(tabs.getChildAt(0));
        assertEquals("有单无程 | 1", noMileage.getText().toString());
        assertEquals(R.drawable.red_r25, shadowOf(noMileage.getBackground()).getCreatedFromResId());

        // Each row holds the badge's view id, the activity it must open, then extra name/value
        // pairs. Values are Integer or String so equals matches the intent's extras. move_72 sends
        // 72 as both bounds, which the move screen shows as 72 hours and over.
        Object[][] badges = {
                {R.id.sb_10_20, HomeSwapBatteryActivity.class, "min_capacity", 10, "max_capacity", 20},
                {R.id.sb_0_40, HomeSwapBatteryActivity.class, "min_capacity", 0, "max_capacity", 40},
                {R.id.move_24_48, HomeMoveActivity.class, "tag", "move", "min_hour", 24, "max_hour", 48},
                {R.id.move_72, HomeMoveActivity.class, "tag", "move", "min_hour", 72, "max_hour", 72},
                {R.id.tv_out_station, HomeMoveActivity.class, "tag", "areas", "veh_area_type", 2},
                {R.id.tv_forbid_area, HomeMoveActivity.class, "tag", "areas", "veh_area_type", 3},
                {R.id.tv_out_area, HomeMoveActivity.class, "tag", "areas", "veh_area_type", 4},
                {R.id.tv_no_mileage, HomeMoveActivity.class, "tag", "no_mileage"},
                {R.id.tv_is_malfunction, HomeMoveActivity.class, "tag", "Is_malfunction"},
                {R.id.tv_offline, HomeMoveActivity.class, "tag", "offline"},
                {R.id.tv_malfunction, HomeMalfunctionActivity.class, "tag", "malfunction"},
                {R.id.tv_no_helmet, HomeMalfunctionActivity.class, "tag", "no_helmet"},
                {R.id.tv_member_report, HomeMemberReportActivity.class},
                {R.id.ll_maintain, HomeMaintainActivity.class}};
        for (Object[] badge : badges) {
            // nextStarted takes this click's intent, so each pass checks only its own badge.
            click(main.findViewById((int) badge[0]));
            Intent next = nextStarted(main);
            assertEquals(((Class<?>) badge[1]).getName(), next.getComponent().getClassName());
            // Starts after the id and class and steps by two through the pairs; the last two rows
            // have none and check only the class.
            for (int e = 2; e < badge.length; e += 2) {
                assertEquals(badge[e + 1], next.getExtras().get((String) badge[e]));
            }
        }
        click(main.findViewById(R.id.iv_menu));
        // The menu button shows the shade, and the scan record item in it opens the scan log
        // screen with no extra.
        assertTrue(shown(main, R.id.shade));
        click(main.findViewById(R.id.ll_scan_record));
        assertStarted(main, HomeScanLogActivity.class, null, null);
    }

    // ---- J16-J18 swap battery ----

    private HomeSwapBatteryActivity swapBattery(int min, int max) {
        // Both bounds go in as int extras, the same form the dashboard badges send.
        return start(HomeSwapBatteryActivity.class, new Intent(app, HomeSwapBatteryActivity.class)
                .putExtra("min_capacity", min).putExtra("max_capacity", max));
    }

    @Test
    public void swapBatteryShowsBandPagesTheListAndRefreshes() {
        // 25 more vehicles at 14% make the band larger than one 20-row page, so paging can be
        // seen.
        addVehicles(25, "battery_capacity", 14);
        Set<String> band = vids(battery(10, 20));
        HomeSwapBatteryActivity a = swapBattery(10, 20);
        assertEquals(band, markerVids(a));
        // The map draws one polygon more than there are subarea records.
        assertEquals(1 + Backend.records("subareas").size(), map(a).getPolygons().size());
        assertEquals(18f, map(a).getCameraPosition().zoom, 0.01);
        // The camera is sent far away at zoom 5 first, so a zoom of 18 afterwards shows the
        // my-site button moved it back.
        map(a).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 5));
        click(a.findViewById(R.id.iv_my_site));
        assertEquals(18f, map(a).getCameraPosition().zoom, 0.01);

        selectTab(a, 1);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals("列表（" + band.size() + "）", tab(a, 1));
        // Only the first page of 20 is bound until the list is scrolled.
        assertEquals(20, rv.getAdapter().getItemCount());
        scrollDown(rv);
        // One scroll loads all the rest. That holds while the band has no more than 40 vehicles,
        // that is two pages.
        assertEquals(band.size(), rv.getAdapter().getItemCount());
        assertFalse(shown(a, R.id.tv_lastview));
        scrollDown(rv);
        // The end marker shows only after a further scroll finds nothing more to load.
        assertTrue(shown(a, R.id.tv_lastview));

        // Added at 20%, the top of the band, so the refresh has to include it.
        String added = addVehicles(1, "battery_capacity", 20).get(0);
        click(a.findViewById(R.id.iv_refresh));
        assertEquals("列表（" + (band.size() + 1) + "）", tab(a, 1));
        // A refresh starts again from the first page and hides the end marker, while the tab count
        // takes in the new vehicle.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertFalse(shown(a, R.id.tv_lastview));
        assertTrue(markerVids(a).contains(added));
        assertEquals(band.size() + 1, tapMarkers(map(a)).size());
    }

    @Test
    public void swapBatteryPanelFromMarkerSendsCommandsAndExits() {
        HomeSwapBatteryActivity a = swapBattery(0, 10);
        // Any vehicle in the 0-10 band will do. vehicle is the shared helper that returns its
        // backend record.
        JSONObject v = vehicle(vids(battery(0, 10)).iterator().next());
        String vid = v.getString("vid");
        tapMarker(a, vid);
        animate();
        assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        assertTrue(text(a, R.id.tv_veh_battery).startsWith("电量：" + v.getIntValue("battery_capacity") + "% / "));
        assertEquals("设备编号：" + v.getString("sn"), text(a, R.id.tv_veh_sn));
        // A negative translation means the info panel has slid up into view after the animation.
        assertTrue(a.findViewById(R.id.ll_veh_info).getTranslationY() < 0);

        click(a.findViewById(R.id.tv_open_lock));
        click(a.findViewById(R.id.tv_lock));
        click(a.findViewById(R.id.tv_ring));
        // cmdsOf gives the codes sent for vid since cmdMark, in order: open lock, lock and ring
        // give 0, 1 and 4.
        assertEquals(List.of(0, 1, 4), cmdsOf(vid, cmdMark));
        assertEquals("指令已发送", lastToast());

        click(a.findViewById(R.id.tv_swap_battery));
        assertStarted(a, MenuScanSwapBatteryActivity.class, "vid", vid);
        click(a.findViewById(R.id.tv_trace));
        assertStarted(a, MenuTraceActivity.class, "vid", vid);
        click(a.findViewById(R.id.iv_find_car));
        assertStarted(a, MenuFindCarActivity.class, "vid", vid);
        click(a.findViewById(R.id.ll_scan));
        // The scan button opens the battery scan screen marked with tag "scan" instead of a vid.
        assertStarted(a, MenuScanSwapBatteryActivity.class, "tag", "scan");

        // A click anywhere on the map hides the panel; after the animation its translation is back
        // at 0.
        map(a).getOnMapClickListener().onMapClick(new LatLng(0, 0));
        animate();
        assertEquals(0f, a.findViewById(R.id.ll_veh_info).getTranslationY(), 0.01);
    }

    @Test
    public void swapBatteryRowSendsCommandsAndOpensFindCar() {
        HomeSwapBatteryActivity a = swapBattery(0, 10);
        selectTab(a, 1);
        View row = row(a.findViewById(R.id.recyclerview), 0);
        // substring(5) drops the five-character label in front of the vid on the row.
        String vid = text(row, R.id.tv_vid).substring(5);
        for (int id : new int[]{R.id.tv_bell, R.id.tv_swap_battery, R.id.tv_open, R.id.tv_close}) {
            click(row.findViewById(id));
        }
        // Bell, swap battery, open and close send 4, 5, 0 and 1, in the order they were clicked.
        assertEquals(List.of(4, 5, 0, 1), cmdsOf(vid, cmdMark));
        assertEquals("指令已发送", lastToast());
        TextView tvVid = row.findViewById(R.id.tv_vid);
        ((Spanned) tvVid.getText()).getSpans(0, tvVid.length(), ClickableSpan.class)[0].onClick(tvVid);
        assertStarted(a, MenuFindCarActivity.class, "vid", vid);
    }

    // ---- J19-J21 move warnings ----

    private HomeMoveActivity move(String tag, Object... extras) {
        Intent intent = new Intent(app, HomeMoveActivity.class).putExtra("tag", tag);
        for (int f = 0; f < extras.length; f += 2) {
            // Every extra is cast to int, so a value that is not an Integer throws
            // ClassCastException here.
            intent.putExtra((String) extras[f], (int) extras[f + 1]);
        }
        return start(HomeMoveActivity.class, intent);
    }

    static double idle(JSONObject v) {
        // Hours since the last ride: a ride 6 h ago gives 21,600,000 ms / 3,600,000 = 6.0, inside
        // the 4-8 band. It reads the clock again on each call, so a vehicle right at a band edge
        // can be counted differently from the screen.
        return (System.currentTimeMillis() - TimeUtils.string2Millis(v.getString("last_ride_time"))) / 3600000.0;
    }

    @Test
    public void moveListsEachTagWithItsTitle() {
        // Four vehicles at hand-picked points, each meant for one area type. Each area tag is
        // checked to show its own vehicle and not the others.
        String outArea = addVehicles(1, "latitude", 30.30, "longitude", 120.15).get(0);
        String forbid = addVehicles(1, "latitude", 30.268, "longitude", 120.142).get(0);
        String outStation = addVehicles(1, "latitude", 30.27, "longitude", 120.145).get(0);
        String inStation = addVehicles(1, "latitude", 30.2601, "longitude", 120.1401).get(0);

        HomeMoveActivity a = move("move", "min_hour", 4, "max_hour", 8);
        assertEquals("4-8H未挪车", text(a, R.id.tv_title));
        // The expected band is half-open, [4, 8) hours, while 72/72 is checked as 72 hours and
        // over.
        assertEquals(vids(v -> idle(v) >= 4 && idle(v) < 8), markerVids(a));
        a = move("move", "min_hour", 72, "max_hour", 72);
        assertEquals("72H以上未挪车", text(a, R.id.tv_title));
        assertEquals(vids(v -> idle(v) >= 72), markerVids(a));

        a = move("areas", "veh_area_type", 2);
        assertEquals("站点外", text(a, R.id.tv_title));
        assertTrue(markerVids(a).contains(outStation));
        assertFalse(markerVids(a).contains(inStation) || markerVids(a).contains(forbid) || markerVids(a).contains(outArea));
        a = move("areas", "veh_area_type", 3);
        assertEquals("禁停区", text(a, R.id.tv_title));
        assertTrue(markerVids(a).contains(forbid));
        assertFalse(markerVids(a).contains(outStation));
        a = move("areas", "veh_area_type", 4);
        assertEquals("服务区外", text(a, R.id.tv_title));
        assertTrue(markerVids(a).contains(outArea));
        assertFalse(markerVids(a).contains(outStation));

        // Rows of tag, expected title and the flag that selects vehicles. The tag "Is_malfunction"
        // is spelt the way the dashboard badge sends it.
        Object[][] flags = {{"no_mileage", "有单无程", (Predicate<JSONObject>) v -> v.getBooleanValue("is_no_mileage")},
                {"Is_malfunction", "疑似故障", (Predicate<JSONObject>) v -> v.getBooleanValue("is_malfunction")},
                {"offline", "离线", (Predicate<JSONObject>) v -> !v.getBooleanValue("is_online")}};
        for (Object[] f : flags) {
            a = move((String) f[0]);
            assertEquals(f[1], text(a, R.id.tv_title));
            @SuppressWarnings("unchecked")
            Set<String> expected = vids((Predicate<JSONObject>) f[2]);
            // Each flag must match at least one seed vehicle, so the equality below can't pass on
            // two empty sets.
            assertFalse(expected.isEmpty());
            assertEquals(expected, markerVids(a));
            assertEquals("列表（" + expected.size() + "）", tab(a, 1));
        }
    }

    @Test
    public void moveDrawsStationsAndToggleHidesAndShowsThem() {
        // A copy of a station that has a polygon, enabled at out_level 2, is added so at least one
        // hotspot polygon is drawn.
        JSONObject polygon = Backend.records("stations").stream()
                .filter(st -> !st.getJSONArray("pos_list").isEmpty()).findFirst().get().clone();
        polygon.put("id", "stT");
        polygon.put("out_level", 2);
        polygon.put("enable", true);
        Backend.records("stations").add(polygon);
        // A station counts as a circle when it is enabled, has a radius above 0 and has out_level
        // 1 or more, the same rule the map is checked against.
        long circles = Backend.records("stations").stream().filter(st -> st.getBooleanValue("enable")
                && st.getIntValue("radius") > 0 && st.getIntValue("out_level") >= 1).count();
        assertTrue(circles > 0);

        HomeMoveActivity a = move("offline");
        assertEquals(circles, map(a).getCircles().size());
        int polygons = map(a).getPolygons().size();
        TextView toggle = a.findViewById(R.id.tv_toggle);
        click(toggle);
        assertEquals("热门:关", toggle.getText().toString());
        assertEquals(0, map(a).getCircles().size());
        // Toggling off removes every circle and exactly one polygon; toggling on restores both
        // counts.
        assertEquals(polygons - 1, map(a).getPolygons().size());
        click(toggle);
        assertEquals("热门:开", toggle.getText().toString());
        assertEquals(circles, map(a).getCircles().size());
        assertEquals(polygons, map(a).getPolygons().size());
    }

    @Test
    public void movePanelAndRowsRingAndExit() {
        HomeMoveActivity a = move("offline");
        // Any offline vehicle will do, and its panel shows the offline status text.
        String vid = markerVids(a).iterator().next();
        tapMarker(a, vid);
        assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        assertEquals("离线，", text(a, R.id.tv_veh_isOnline));
        click(a.findViewById(R.id.tv_ring));
        assertEquals(List.of(4), cmdsOf(vid, cmdMark));
        assertEquals("指令已发送", lastToast());
        click(a.findViewById(R.id.tv_move));
        assertStarted(a, MenuMultiMoveActivity.class, "vid", vid);
        click(a.findViewById(R.id.tv_trace));
        assertStarted(a, MenuTraceActivity.class, "vid", vid);
        click(a.findViewById(R.id.iv_find_car));
        assertStarted(a, MenuFindCarActivity.class, "vid", vid);
        click(a.findViewById(R.id.ll_scan));
        // The scan entry opens the multi-move screen without a vid.
        assertStarted(a, MenuMultiMoveActivity.class, null, null);

        selectTab(a, 1);
        View row = row(a.findViewById(R.id.recyclerview), 0);
        String rowVid = text(row, R.id.tv_vid).substring(5);
        click(row.findViewById(R.id.tv_bell));
        // contains, not equality, because the row's vehicle can be the one rung from the panel
        // above.
        assertTrue(cmdsOf(rowVid, cmdMark).contains(4));
        click(row.findViewById(R.id.tv_move));
        assertStarted(a, MenuMultiMoveActivity.class, "vid", rowVid);
        click(row.findViewById(R.id.tv_trace));
        assertStarted(a, MenuTraceActivity.class, "vid", rowVid);
    }

    // ---- J22-J24 faulty / no helmet ----

    @Test
    public void malfunctionAndNoHelmetListTheirVehicles() {
        HomeMalfunctionActivity a = start(HomeMalfunctionActivity.class,
                new Intent(app, HomeMalfunctionActivity.class).putExtra("tag", "malfunction"));
        assertEquals("已故障", text(a, R.id.tv_title));
        // A status of 600 or more counts as faulty; the seed data must hold at least one such
        // vehicle.
        Set<String> faulty = vids(v -> v.getIntValue("status") >= 600);
        assertFalse(faulty.isEmpty());
        assertEquals(faulty, markerVids(a));
        String vid = faulty.iterator().next();
        tapMarker(a, vid);
        assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        click(a.findViewById(R.id.tv_ring));
        assertEquals(List.of(4), cmdsOf(vid, cmdMark));
        click(a.findViewById(R.id.tv_fix));
        assertStarted(a, MenuFixActivity.class, "vid", vid);
        click(a.findViewById(R.id.iv_find_car));
        assertStarted(a, MenuFindCarActivity.class, "vid", vid);
        selectTab(a, 1);
        View row = row(a.findViewById(R.id.recyclerview), 0);
        click(row.findViewById(R.id.tv_fix));
        assertStarted(a, MenuFixActivity.class, "vid", text(row, R.id.tv_vid).substring(5));

        a = start(HomeMalfunctionActivity.class, new Intent(app, HomeMalfunctionActivity.class).putExtra("tag", "no_helmet"));
        assertEquals("缺少头盔", text(a, R.id.tv_title));
        // The no-helmet screen hides the fix button and lists area vehicles whose is_helmet is
        // false.
        assertFalse(shown(a, R.id.tv_fix));
        assertEquals(vids(v -> !v.getBooleanValue("is_helmet")), markerVids(a));
    }

    // ---- J25-J28 user reports ----

    static int reports(boolean handled) {
        // The window opens three days back at the start of that day. Because dates are yyyy-MM-dd,
        // comparing the first ten characters as strings orders them like dates, so a report from
        // the first day of the window counts.
        String begin = TimeUtils.millis2String(System.currentTimeMillis() - 3 * 86400000L, "yyyy-MM-dd");
        // handled means any status other than 0; status 0 is still open.
        return (int) Backend.records("member_reports").stream().filter(m -> (m.getIntValue("status") != 0) == handled
                && m.getString("create_time").substring(0, 10).compareTo(begin) >= 0
                && "1001".equals(m.getString("service_area_id"))).count();
    }

    @Test
    public void memberReportTabsPageAndJudgingMovesAReportToHandled() {
        HomeMemberReportActivity a = start(HomeMemberReportActivity.class);
        int open = reports(false), handled = reports(true);
        // More than 20 open reports are needed for the list to page.
        assertTrue(open > 20);
        assertEquals("待处理（" + open + "）", tab(a, 1));
        assertEquals("已处理（" + handled + "）", tab(a, 2));
        assertFalse(tapMarkers(map(a)).isEmpty());

        selectTab(a, 1);
        RecyclerView rv = a.findViewById(R.id.recyclerview_unhandle);
        // The open list binds one page of 20, one scroll loads the rest and the next scroll shows
        // its end marker.
        assertEquals(20, rv.getAdapter().getItemCount());
        scrollDown(rv);
        assertEquals(open, rv.getAdapter().getItemCount());
        scrollDown(rv);
        assertTrue(shown(a, R.id.tv_lastview_unhandle));

        View row = row(rv, 0);
        // The id is what follows the label, cut off by the label's own length.
        String id = text(row, R.id.tv_id).substring("订单编号：".length());
        click(row.findViewById(R.id.tv_malfunction));
        // row with three strings is the shared lookup of a backend record by field value. Judging
        // a report as faulty sets its status to 1.
        assertEquals(1, row("member_reports", "id", id).getIntValue("status"));
        assertEquals("待处理（" + (open - 1) + "）", tab(a, 1));
        assertEquals("已处理（" + (handled + 1) + "）", tab(a, 2));
        // The open list is reloaded after the judgement, so its end marker is hidden again.
        assertFalse(shown(a, R.id.tv_lastview_unhandle));
        selectTab(a, 2);
        row = row(a.findViewById(R.id.recyclerview_handled), 0);
        assertEquals("订单编号：" + id, text(row, R.id.tv_id));
        assertEquals("已故障", text(row, R.id.tv_status));
        // A handled row shows its result and hides the judge button.
        assertEquals(View.GONE, row.findViewById(R.id.tv_malfunction).getVisibility());
    }

    @Test
    public void memberReportPanelJudgesEveryReportOfTheVehicleAndRings() {
        // A new vehicle gets two open reports dated now, so both fall inside the three-day window
        // and belong to one marker.
        String vid = addVehicles(1).get(0);
        for (String id : new String[]{"MRT1", "MRT2"}) {
            JSONObject m = Backend.records("member_reports").get(0).clone();
            m.put("id", id);
            m.put("vid", vid);
            m.put("status", 0);
            m.put("images", "seed1,seed2");
            m.put("create_time", TimeUtils.getNowString());
            Backend.records("member_reports").add(m);
        }
        HomeMemberReportActivity a = start(HomeMemberReportActivity.class);
        // Counted after the seeding, so it includes the two new reports.
        int open = reports(false);
        tapMarker(a, vid);
        assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        click(a.findViewById(R.id.tv_ring));
        assertEquals(List.of(4), cmdsOf(vid, cmdMark));
        click(a.findViewById(R.id.iv_find_car));
        assertStarted(a, MenuFindCarActivity.class, "vid", vid);
        // The open list now has the tapped vehicle's reports first, and its image button passes
        // the comma-separated image string unchanged.
        View row = row(a.findViewById(R.id.recyclerview_unhandle), 0);
        click(row.findViewById(R.id.tv_imgs));
        assertStarted(a, PreviewActivity.class, "images", "seed1,seed2");

        // Not-bad sets status 2 on every report of the vehicle, not just one. After a refresh both
        // leave the open count and the vehicle's marker is gone.
        click(a.findViewById(R.id.tv_not_bad));
        assertTrue(Backend.records("member_reports").stream()
                .filter(m -> vid.equals(m.getString("vid"))).allMatch(m -> m.getIntValue("status") == 2));
        click(a.findViewById(R.id.iv_refresh));
        assertEquals("待处理（" + (open - 2) + "）", tab(a, 1));
        assertFalse(markerVids(a).contains(vid));
    }

    // ---- J29-J31 maintenance ----

    @Test
    public void maintainListsDueVehiclesWithPanelAndExits() {
        // Vehicles are due when last maintained at least maintain_day days ago: with 7 days,
        // anything maintained 7 × 86,400,000 ms ago or earlier is listed.
        int days = Backend.records("service_areas").get(0).getJSONObject("op").getIntValue("maintain_day");
        long due = System.currentTimeMillis() - days * 86400000L;
        Set<String> expected = vids(v -> TimeUtils.string2Millis(v.getString("last_maintain_time")) <= due);
        assertFalse(expected.isEmpty());
        HomeMaintainActivity a = start(HomeMaintainActivity.class);
        assertEquals(expected, markerVids(a));
        String vid = expected.iterator().next();
        tapMarker(a, vid);
        assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        click(a.findViewById(R.id.tv_ring));
        assertEquals(List.of(4), cmdsOf(vid, cmdMark));
        click(a.findViewById(R.id.tv_maintain));
        assertStarted(a, MenuMaintainActivity.class, "vid", vid);
        click(a.findViewById(R.id.tv_trace));
        assertStarted(a, MenuTraceActivity.class, "vid", vid);
        click(a.findViewById(R.id.ll_to_maintain));
        assertStarted(a, MenuMaintainActivity.class, null, null);

        selectTab(a, 1);
        View row = row(a.findViewById(R.id.recyclerview), 0);
        String rowVid = text(row, R.id.tv_vid).substring(5);
        click(row.findViewById(R.id.tv_bell));
        assertTrue(cmdsOf(rowVid, cmdMark).contains(4));
        click(row.findViewById(R.id.tv_maintain));
        assertStarted(a, MenuMaintainActivity.class, "vid", rowVid);
    }

    // ---- J32-J33 scan log ----

    static int logsOf(String vid) {
        // Counts a vehicle's logs in any area; the scan log screen is checked against this total.
        return (int) Backend.records("scan_logs").stream().filter(l -> vid.equals(l.getString("vid"))).count();
    }

    @Test
    public void scanLogPagesTypedVidAndAScanOfAnotherVehicleStartsOver() {
        HomeScanLogActivity a = start(HomeScanLogActivity.class);
        // Checking with an empty field shows a dialog asking for a scan or a vid instead of
        // loading.
        click(a.findViewById(R.id.tv_check));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请扫码或输入车辆编号", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());

        String vid = "XB100001";
        int total = logsOf(vid);
        // More than 20 logs are needed so the first load stops at one page.
        assertTrue(total > 20);
        ((EditText) a.findViewById(R.id.et_qr_code)).setText(vid);
        click(a.findViewById(R.id.tv_check));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertFalse(shown(a, R.id.tv_lastview));
        // pull with a negative distance loads the next page and with a positive one reloads from
        // the first, as the checks after each call show.
        pull(a, -400);
        assertEquals(total, rv.getAdapter().getItemCount());
        assertTrue(shown(a, R.id.tv_lastview));

        JSONObject newest = Backend.records("scan_logs").get(0).clone();
        newest.put("id", "SLT");
        newest.put("vid", vid);
        newest.put("create_time", TimeUtils.getNowString());
        // A log dated now must come first after the reload, so the list is newest first.
        Backend.records("scan_logs").add(newest);
        pull(a, 400);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertFalse(shown(a, R.id.tv_lastview));
        assertEquals("扫码时间：" + newest.getString("create_time"), text(row(rv, 0), R.id.tv_time));
        pull(a, -400);
        assertEquals(total + 1, rv.getAdapter().getItemCount());

        click(a.findViewById(R.id.ll_scan));
        Intent scan = nextStarted(a);
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        // The scan result is a link whose vid parameter the screen reads into the field before
        // loading that vehicle's logs.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, ScanUtil.resultOf("https://x.example/q?vid=XB100002"));
        settle();
        assertEquals("XB100002", ((EditText) a.findViewById(R.id.et_qr_code)).getText().toString());
        // All logs of XB100002 fit on one page, and every row must show that vid, not one from the
        // earlier search.
        assertEquals(logsOf("XB100002"), rv.getAdapter().getItemCount());
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            assertEquals("车辆编号：XB100002", text(row(rv, i), R.id.tv_vid));
        }

        click(a.findViewById(R.id.ll_scan));
        // An empty result has nothing to read a vid from, so the screen shows an error toast.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent());
        assertEquals("二维码信息错误", lastToast());
    }

    @Test
    public void scanLogRowOpensItsLocation() {
        // A vid passed as an extra loads that vehicle's logs at start, with no check click.
        HomeScanLogActivity a = start(HomeScanLogActivity.class, new Intent(app, HomeScanLogActivity.class).putExtra("vid", "XB100009"));
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals(logsOf("XB100009"), rv.getAdapter().getItemCount());
        click(row(rv, 0));
        Intent next = nextStarted(a);
        // The row's ScanLog is passed whole as a Serializable extra.
        ScanLog log = (ScanLog) next.getSerializableExtra("scanLog");
        assertEquals("XB100009", log.getVid());

        HomeScanLogLocationActivity map = start(HomeScanLogLocationActivity.class, next);
        Marker marker = map(map).getMarkers().get(0);
        // The location screen centres on its single log marker at zoom 22.
        assertEquals(22f, map(map).getCameraPosition().zoom, 0.01);
        assertEquals(marker.getOptions().getPosition().latitude, map(map).getCameraPosition().target.latitude, 1e-9);
        // Polygons and markers are counted together: one more marker and one more polygon than
        // twice the subareas.
        assertEquals(2 + 2 * Backend.records("subareas").size(), map(map).getPolygons().size() + map(map).getMarkers().size());

        // A log at 0,0 counts as unlocated: the screen shows a toast and stays at zoom 18.
        log.setLatitude(0);
        log.setLongitude(0);
        map = start(HomeScanLogLocationActivity.class, new Intent(app, HomeScanLogLocationActivity.class).putExtra("scanLog", log));
        assertEquals("扫码位置未定位！", lastToast());
        assertEquals(18f, map(map).getCameraPosition().zoom, 0.01);
    }
}
