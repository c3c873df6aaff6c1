/*
 * Robolectric tests of the Menu tab's tool grid and the screens it opens: battery-swap navigation,
 * move navigation, hot-station navigation, find-car and scan-swap. Each test edits the Backend's
 * in-memory tables (vehicles, stations, roles, service area options), opens a screen from a fresh
 * main, and compares the counts, markers, texts and commands it shows with values computed here
 * from the same table rows. Shared helpers compute the expected sets, fake map camera moves, taps
 * and scanner results, and record commands before and after button taps. Tests change the Backend
 * rows in place, so the expected values always come from the rows as they stand after those edits.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.SPUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.xb.op.activity.*;
import com.xb.op.utils.MapUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import backend.Backend;

/** Jobs J35-J51: the Menu tab's tool grid, 导航换电, 导航挪车, 热门导航, 找车 and 扫码换电 */
public class MenuToolsJobsTest extends AppTest {
    /**
     * One pattern both writes last_ride_time in addVehicle and parses it back in idleHours, so the
     * two always agree.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Before
    public void grant() {
        // Grants location and camera before each test, so the map, scanner and photo screens find
        // these permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    // ---- helpers ----

    private MainActivity mainAs(String account) {
        // Stores a Backend token for the account in the "user" preferences before main starts, so
        // main opens signed in as that account (the role decides the tiles).
        SPUtils.getInstance("user").put("token", Backend.issueToken(account), true);
        return startMain();
    }

    private static List<String> cells(RecyclerView list, int textId) {
        // Reads only the child views that exist at that moment, so it returns the rows the list
        // has laid out, in display order.
        return IntStream.range(0, list.getChildCount())
                .mapToObj(i -> ((TextView) list.getChildAt(i).findViewById(textId)).getText().toString()).collect(toList());
    }

    private <T extends Activity> T fromTile(String name, Class<T> cls) {
        // Each call starts a new main signed in as ACCOUNT and opens the screen from the intent
        // its named tile builds.
        return start(cls, tile(mainAs(ACCOUNT), name));
    }

    /** Taps the view and checks the screen it opens and the vid it passes (null: none) */
    private static void assertExit(Activity a, int id, Class<?> cls, String vid) {
        click(a.findViewById(id));
        Intent next = nextStarted(a);
        // Compares the started intent's class name, so only the target screen is checked and no
        // activity is launched.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // A null vid asserts that the screen passed no vid extra at all.
        assertEquals(vid, next.getStringExtra("vid"));
    }

    /** Taps each command button; checks the toast and the commands the backend got for the vid */
    private static void assertCommands(Activity a, String vid, int[] buttons, Integer... cmds) {
        // Commands already recorded are skipped: only those sent from index from onward for this
        // vid are compared, in tap order.
        int from = Backend.commands().size();
        for (int id : buttons) {
            click(a.findViewById(id));
            assertEquals("指令已发送", lastToast());
        }
        assertEquals(Arrays.asList(cmds), cmdsOf(vid, from));
    }

    private static String tapFirst(Activity a) {
        // Uses the first tappable marker and calls the map's marker listener directly; the
        // marker's snippet is JSON that carries its vid.
        Marker marker = tapMarkers(map(a)).get(0);
        map(a).getOnMarkerClickListener().onMarkerClick(marker);
        settle();
        return JSONObject.parseObject(marker.getSnippet()).getString("vid");
    }

    /**
     * Returns the size as a string, for comparing with the count a TextView shows.
     */
    private static String count(List<?> list) {
        return String.valueOf(list.size());
    }

    private static List<JSONObject> rows(String table, Predicate<JSONObject> test) {
        return Backend.records(table).stream().filter(test).collect(toList());
    }

    private static List<JSONObject> vehicles(Predicate<JSONObject> test) {
        // Limits every vehicle expectation to service area 1001.
        return rows("vehicles", v -> "1001".equals(v.getString("service_area_id")) && test.test(v));
    }

    private static List<String> vids(List<JSONObject> list) {
        // Rows without a vid key (such as stations) fall back to their id, so one helper lists
        // both vehicles and stations.
        return list.stream().map(row -> row.getString(row.containsKey("vid") ? "vid" : "id")).collect(toList());
    }

    /** Adds a vehicle of the area like a seeded one, at the given place, idle for the given hours */
    private static JSONObject addVehicle(String vid, double lat, double lon, double idleHours) {
        // Clones vehicle row 7, so the new vehicle keeps every other field of that row.
        // last_ride_time is set back by idleHours: 24.5 h is 24.5 × 3,600,000 = 88,200,000 ms
        // before now.
        JSONObject v = ((JSONObject) Backend.records("vehicles").get(7).clone()).fluentPut("vid", vid).fluentPut("sn", "86" + vid)
                .fluentPut("latitude", lat).fluentPut("longitude", lon)
                .fluentPut("last_ride_time", TIME.format(new Date(System.currentTimeMillis() - (long) (idleHours * 3600000))));
        Backend.records("vehicles").add(v);
        return v;
    }

    private static Predicate<JSONObject> near(double lat, double lon, double radius) {
        // The radius is inclusive: a row exactly radius metres away still counts as near.
        return r -> metres(lat, lon, r.getDoubleValue("latitude"), r.getDoubleValue("longitude")) <= radius;
    }

    private static Predicate<JSONObject> battery(int max) {
        // Inclusive and cumulative: a vehicle at 8% falls in the ≤10, ≤20, ≤30 and ≤40 buckets
        // alike.
        return v -> v.getIntValue("battery_capacity") <= max;
    }

    /** Pans the map to a WGS-84 point at the zoom it already has */
    private static void pan(AMap map, double lat, double lon) {
        // Converts the WGS-84 point to GCJ-02, the system the map camera uses, then fires
        // camera-change-finished as a real pan would.
        double[] g = MapUtils.gps84_To_Gcj02(lat, lon);
        map.getOnCameraChangeListener().onCameraChangeFinish(new CameraPosition(new LatLng(g[0], g[1]),
                map.getCameraPosition().zoom));
        settle();
    }

    /** Switches between 全部 and 附近 as the user does: the title, then the offered mode */
    private static void switchMode(Activity a) {
        // The title opens the mode chooser, and tv_sub offers the other mode; both taps are needed
        // for one switch.
        click(a.findViewById(R.id.rl_main));
        click(a.findViewById(R.id.tv_sub));
    }

    // ---- J35 Menu tab ----

    @Test
    public void menuTabShowsEveryTileOfTheRoleAndEachOpensItsScreen() {
        MainActivity main = mainAs(ACCOUNT);
        // Tile names in grid order, each paired with the screen it must open; 挪车/巡检 and 附近道钉/附近车辆
        // share a screen and differ only by extras.
        Object[][] expected = {{"导航换电", MenuNaviSwapBatteryActivity.class}, {"找车", MenuFindCarActivity.class},
                {"扫码换电", MenuScanSwapBatteryActivity.class}, {"导航挪车", MenuNaviMoveActivity.class},
                {"挪车", MineReportActivity.class}, {"巡检", MineReportActivity.class}, {"车辆轨迹", MenuTraceActivity.class},
                {"指令记录", MenuCmdRecordActivity.class}, {"热门导航", MenuNaviHotStationActivity.class},
                {"站点管理", MenuStationManagementActivity.class}, {"绑定/解绑", MenuBindActivity.class},
                {"头盔绑定", MenuBindHelmetActivity.class}, {"用户上报", HomeMemberReportActivity.class},
                {"车辆维修", MenuFixActivity.class}, {"车辆保养", MenuMaintainActivity.class}, {"投放/回收", MenuPutInActivity.class},
                {"生产检验", MenuProductionTestActivity.class}, {"账号管理", MenuAccountManagementActivity.class},
                {"附近道钉", MenuNearlyBluetoothActivity.class}, {"附近车辆", MenuNearlyBluetoothActivity.class},
                {"运维分区", MenuSubAreaActivity.class}};
        // Checks the grid order as well as its contents.
        assertEquals(Arrays.stream(expected).map(e -> e[0]).collect(toList()), cells(menuGrid(main), R.id.tv_text));
        for (Object[] e : expected) {
            assertEquals((String) e[0], ((Class<?>) e[1]).getName(), tile(main, (String) e[0]).getComponent().getClassName());
        }
        // A tag extra and a layoutType extra tell the two pairs of tiles that share a screen
        // apart.
        assertEquals("move", tile(main, "挪车").getStringExtra("tag"));
        assertEquals("xunjian", tile(main, "巡检").getStringExtra("tag"));
        assertEquals(0, tile(main, "附近道钉").getIntExtra("layoutType", -1));
        assertEquals(1, tile(main, "附近车辆").getIntExtra("layoutType", -1));
    }

    @Test
    public void menuTilesFollowTheRoleMenuRefetchedOnEachVisit() {
        // The 换电员 account has a smaller role menu, so only six tiles show.
        MainActivity main = mainAs("13800000001");   // 换电员 (role r2)
        assertEquals(Arrays.asList("导航换电", "找车", "扫码换电", "用户上报", "附近道钉", "附近车辆"),
                cells(menuGrid(main), R.id.tv_text));
        JSONObject role = rows("roles", r -> "r2".equals(r.getString("id"))).get(0);
        // Edits the role's menu codes in the Backend only; switching the pager back to page 0 must
        // make the tab fetch the menu again, which the next assert checks.
        role.getJSONArray("menus").remove("201200000");
        role.getJSONArray("menus").add("206100000");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        settle();
        assertEquals(Arrays.asList("找车", "扫码换电", "热门导航", "用户上报", "附近道钉", "附近车辆"),
                cells(menuGrid(main), R.id.tv_text));
    }

    // ---- J36-J38 导航换电 ----

    private static final int[] BUCKETS = {10, 20, 30, 40};
    /**
     * Parallel to BUCKETS: the count view for each battery ceiling at the same index.
     */
    private static final int[] BUCKET_IDS = {R.id.tv_0_10_num, R.id.tv_0_20_num, R.id.tv_0_30_num, R.id.tv_0_40_num};

    private static void assertBuckets(Activity a, Predicate<JSONObject> where) {
        for (int i = 0; i < 4; i++) {
            // The ≤N label is only the assert message; each view must show how many matching area
            // vehicles are at or below that battery level.
            assertEquals("≤" + BUCKETS[i], count(vehicles(where.and(battery(BUCKETS[i])))), text(a, BUCKET_IDS[i]));
        }
    }

    @Test
    public void naviSwapShowsLowBatteryBucketsAndMarkers() {
        MenuNaviSwapBatteryActivity a = fromTile("导航换电", MenuNaviSwapBatteryActivity.class);
        assertBuckets(a, v -> true);
        AMap map = map(a);
        // By default markers show every area vehicle at or below 40%, the widest bucket.
        assertEquals(vehicles(battery(40)).size(), tapMarkers(map).size());
        click(a.findViewById(R.id.ll_0_10));
        // Tapping the ≤10 row narrows the markers to that bucket, in Backend row order.
        assertEquals(vids(vehicles(battery(10))), markerIds(map, "vid"));
        // Polygons include at least the service area and one per subarea; more may be drawn.
        assertTrue(map.getPolygons().size() >= 1 + Backend.records("subareas").size());
    }

    @Test
    public void naviSwapNearbyModeCountsWithin500mOfTheMapCentre() {
        MenuNaviSwapBatteryActivity a = fromTile("导航换电", MenuNaviSwapBatteryActivity.class);
        // Opening the chooser offers 附近; choosing it puts 附近 in the title.
        click(a.findViewById(R.id.rl_main));
        assertEquals("附近", text(a, R.id.tv_sub));
        click(a.findViewById(R.id.tv_sub));
        assertEquals("附近", text(a, R.id.tv_main_1));
        // Nearby mode starts at the initial map centre (LAT, LON) with a 500 m radius.
        assertBuckets(a, near(LAT, LON, 500));
        pan(map(a), 30.2601, 120.1401);
        // After a pan the buckets are recounted around the new centre, not the start point.
        assertBuckets(a, near(30.2601, 120.1401, 500));
        assertEquals(vehicles(near(30.2601, 120.1401, 500).and(battery(40))).size(), tapMarkers(map(a)).size());
        switchMode(a);
        assertEquals("全部", text(a, R.id.tv_main_1));
        assertBuckets(a, v -> true);
    }

    @Test
    public void naviSwapRefreshReloadsTheCurrentMode() {
        MenuNaviSwapBatteryActivity a = fromTile("导航换电", MenuNaviSwapBatteryActivity.class);
        // A 5% vehicle added after opening appears only after a refresh, in every bucket, since 5
        // is at or below each ceiling.
        addVehicle("XT0041", LAT, LON, 1).put("battery_capacity", 5);
        click(a.findViewById(R.id.iv_refresh));
        assertBuckets(a, v -> true);
        switchMode(a);
        // Placed at the start centre, so refresh in nearby mode must count it too.
        addVehicle("XT0042", LAT, LON, 1).put("battery_capacity", 6);
        click(a.findViewById(R.id.iv_refresh));
        assertBuckets(a, near(LAT, LON, 500));
    }

    @Test
    public void naviSwapPanelCommandsAndExits() {
        MenuNaviSwapBatteryActivity a = fromTile("导航换电", MenuNaviSwapBatteryActivity.class);
        String vid = tapFirst(a);
        JSONObject v = vehicle(vid);
        assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        assertTrue(text(a, R.id.tv_veh_battery).startsWith("电量：" + v.getIntValue("battery_capacity") + "% / "));
        assertEquals("设备编号：" + v.getString("sn"), text(a, R.id.tv_veh_sn));
        // Ring, close and open send command codes 4, 1 and 0, in that order.
        assertCommands(a, vid, new int[]{R.id.tv_ring, R.id.tv_close_lock, R.id.tv_open_lock}, 4, 1, 0);
        assertExit(a, R.id.tv_swap_battery, MenuScanSwapBatteryActivity.class, vid);
        assertExit(a, R.id.tv_find_car, MenuFindCarActivity.class, vid);
    }

    // ---- J39-J43 导航挪车 ----

    /** Hours idle, as the app reads them: last_cycling_duration (whole minutes) / 60 */
    private static double idleHours(JSONObject v) {
        try {
            // Integer division first truncates to whole minutes, then turns them into hours: 90
            // min 59 s elapsed gives 90 / 60.0 = 1.5 h.
            return (System.currentTimeMillis() - TIME.parse(v.getString("last_ride_time")).getTime()) / 60000 / 60.0;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Predicate<JSONObject> idle(int over, int upTo) {
        // Half-open range (over, upTo]: 24.5 h idle falls in (24, 48], and exactly 48 h falls in
        // (24, 48], not (48, 72].
        return v -> idleHours(v) > over && idleHours(v) <= upTo;
    }

    /** Inside the shape's bounds (the seeded area and no-parking areas are rectangles) */
    private static boolean inside(JSONObject shape, JSONObject v) {
        // Checks each axis against the min and max of the shape's pos_list, which is a
        // bounding-box test.
        return Stream.of("latitude", "longitude").allMatch(k -> {
            DoubleSummaryStatistics b = shape.getJSONArray("pos_list").toJavaList(JSONObject.class).stream()
                    .mapToDouble(p -> p.getDoubleValue(k)).summaryStatistics();
            return v.getDoubleValue(k) >= b.getMin() && v.getDoubleValue(k) <= b.getMax();
        });
    }

    private static boolean outOfArea(JSONObject v) {
        // Only the first service area row is used as the area.
        return !inside(Backend.records("service_areas").get(0), v);
    }

    private static boolean inForbid(JSONObject v) {
        // A vehicle counts as in a no-parking area only when it is inside the service area and
        // inside at least one enabled forbid row.
        return !outOfArea(v) && !rows("forbids", f -> f.getBooleanValue("enable") && inside(f, v)).isEmpty();
    }

    private MenuNaviMoveActivity naviMove() {
        // Adds vehicles with each warning flag (offline, no mileage, status 750, malfunction) and
        // one just over 24 h idle; the loop below requires every warning section to be non-empty.
        addVehicle("XT0001", 30.30, 120.15, 100).put("is_online", false);
        addVehicle("XT0002", 30.268, 120.142, 30).put("is_no_mileage", true);
        addVehicle("XT0003", 30.2705, 120.1505, 60).put("status", 750);
        addVehicle("XT0004", 30.2706, 120.1506, 50).put("is_malfunction", true);
        addVehicle("XT0005", 30.2703, 120.1497, 24.5);
        return fromTile("导航挪车", MenuNaviMoveActivity.class);
    }

    private static void assertIdleSections(Activity a, Predicate<JSONObject> where) {
        // The three sections are (24, 48], (48, 72] and over 72 hours idle.
        assertEquals(count(vehicles(where.and(idle(24, 48)))), text(a, R.id.tv_24_num));
        assertEquals(count(vehicles(where.and(idle(48, 72)))), text(a, R.id.tv_48_num));
        assertEquals(count(vehicles(where.and(idle(72, Integer.MAX_VALUE)))), text(a, R.id.tv_72_num));
    }

    @Test
    public void naviMoveShowsIdleAndWarningSectionsWithCounts() {
        MenuNaviMoveActivity a = naviMove();
        AMap map = map(a);
        assertIdleSections(a, v -> true);
        // The screen opens on the over-72 h section.
        assertEquals(vehicles(idle(72, Integer.MAX_VALUE)).size(), tapMarkers(map).size());
        click(a.findViewById(R.id.ll_48));
        assertEquals(vehicles(idle(48, 72)).size(), tapMarkers(map).size());
        // The 0 section shows every area vehicle.
        click(a.findViewById(R.id.ll_0));
        assertEquals(vehicles(v -> true).size(), tapMarkers(map).size());
        int[] tabs = {R.id.ll_no_mileage, R.id.ll_is_malfunction, R.id.ll_forbid, R.id.ll_out_area, R.id.ll_malfunction, R.id.ll_offline};
        int[] counts = {R.id.tv_no_mileage_num, R.id.tv_is_malfunction_num, R.id.tv_forbid_num, R.id.tv_out_area_num,
                R.id.tv_malfunction_num, R.id.tv_offline_num};
        // Rules in the same order as tabs and counts; the status rule treats status 600 and above
        // as a fault.
        List<Predicate<JSONObject>> rules = Arrays.asList(v -> v.getBooleanValue("is_no_mileage"),
                v -> v.getBooleanValue("is_malfunction"), MenuToolsJobsTest::inForbid, MenuToolsJobsTest::outOfArea,
                v -> v.getIntValue("status") >= 600, v -> !v.getBooleanValue("is_online"));
        for (int i = 0; i < tabs.length; i++) {
            List<JSONObject> expected = vehicles(rules.get(i));
            assertTrue(expected.size() > 0);
            assertEquals(count(expected), text(a, counts[i]));
            click(a.findViewById(tabs[i]));
            assertEquals(expected.size(), tapMarkers(map).size());
        }
        assertTrue(map.getPolygons().size() >= 1 + Backend.records("subareas").size());
    }

    @Test
    public void naviMoveNearbyModeCountsWithin500mOfTheMapCentre() {
        MenuNaviMoveActivity a = naviMove();
        switchMode(a);
        assertEquals("附近", text(a, R.id.tv_main_1));
        assertIdleSections(a, near(LAT, LON, 500));
        Predicate<JSONObject> near = near(30.2701, 120.1501, 500);
        // Panning recounts the idle sections around the new centre, still within 500 m.
        pan(map(a), 30.2701, 120.1501);
        assertIdleSections(a, near);
        assertEquals(vehicles(near.and(idle(72, Integer.MAX_VALUE))).size(), tapMarkers(map(a)).size());
    }

    @Test
    public void naviMoveZeroHourAfterARefreshElsewhereShowsEveryVehicle() {
        MenuNaviMoveActivity a = naviMove();
        // The section order (0, then 72, refresh, then 0 again) is the case under test: 0 must
        // still show every vehicle after a refresh made on another section.
        click(a.findViewById(R.id.ll_0));
        click(a.findViewById(R.id.ll_72));
        click(a.findViewById(R.id.iv_refresh));
        click(a.findViewById(R.id.ll_0));
        assertEquals(vehicles(v -> true).size(), tapMarkers(map(a)).size());
    }

    @Test
    public void naviMoveZeroHourInNearbyModeShowsTheNearbyVehiclesAndTheirCount() {
        MenuNaviMoveActivity a = naviMove();
        switchMode(a);
        click(a.findViewById(R.id.ll_0));
        // In nearby mode the 0 section shows, and counts, only the vehicles within 500 m of the
        // start centre.
        List<JSONObject> near = vehicles(near(LAT, LON, 500));
        assertEquals(near.size(), tapMarkers(map(a)).size());
        assertEquals(count(near), text(a, R.id.tv_0_num));
    }

    /** Taps the map at a point: the map hands the tap to the top clickable marker there, else to its map listener */
    private static void tapAt(AMap map, LatLng at) {
        // Exact double equality works because the tapped points are taken from the same route
        // points the flag markers were placed at.
        List<Marker> hit = tapMarkers(map).stream().filter(m -> m.getOptions().getPosition().latitude == at.latitude
                && m.getOptions().getPosition().longitude == at.longitude).collect(toList());
        if (hit.isEmpty()) {
            map.getOnMapClickListener().onMapClick(at);
        } else {
            // When markers share the point, the last in the list counts as the top one.
            map.getOnMarkerClickListener().onMarkerClick(hit.get(hit.size() - 1));
        }
        settle();
    }

    @Test
    public void naviMoveTappingTheRouteFlagsKeepsTheVehicle() {
        MenuNaviMoveActivity a = naviMove();
        String vid = tapFirst(a);
        List<LatLng> route = map(a).getPolylines().get(0).getPoints();
        // The first and last route points are the start and end flags; tapping them must not
        // change the selected vehicle.
        for (LatLng flag : Arrays.asList(route.get(0), route.get(route.size() - 1))) {
            tapAt(map(a), flag);
            assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        }
    }

    @Test
    public void naviMoveMarkerShowsPanelAndWalkingRouteThenCommandsAndExits() {
        MenuNaviMoveActivity a = naviMove();
        AMap map = map(a);
        // No route is drawn until a vehicle is tapped.
        assertTrue(map.getPolylines().isEmpty());
        String vid = tapFirst(a);
        JSONObject v = vehicle(vid);
        assertEquals("编号：" + vid, text(a, R.id.tv_veh_vid));
        assertEquals("设备编号：" + v.getString("sn"), text(a, R.id.tv_veh_sn));
        assertEquals(1, map.getPolylines().size());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route must end at the vehicle converted to GCJ-02 and start at the user's own
        // location, to within 1e-6 degrees.
        double[] end = MapUtils.gps84_To_Gcj02(v.getDoubleValue("latitude"), v.getDoubleValue("longitude"));
        assertEquals(end[0], route.get(route.size() - 1).latitude, 1e-6);
        assertEquals(end[1], route.get(route.size() - 1).longitude, 1e-6);
        assertEquals(map.getMyLocation().getLatitude(), route.get(0).latitude, 1e-6);
        // This panel offers only ring (code 4) as a command.
        assertCommands(a, vid, new int[]{R.id.tv_ring}, 4);
        assertExit(a, R.id.tv_find_car, MenuFindCarActivity.class, vid);
        assertExit(a, R.id.tv_swap_battery, MenuScanSwapBatteryActivity.class, vid);
        assertExit(a, R.id.tv_move, MenuMultiMoveActivity.class, vid);
    }

    @Test
    public void naviMoveOfflineGridCopyAndRefreshAtMostOncePer10Seconds() throws Exception {
        MenuNaviMoveActivity a = naviMove();
        // The expected grid order is Backend row order of offline area vehicles.
        List<String> offline = vids(vehicles(v -> !v.getBooleanValue("is_online")));
        click(a.findViewById(R.id.tv_offline));
        assertEquals("复制全部（" + offline.size() + "）", text(a, R.id.tv_copy));
        RecyclerView grid = laidOut(a.findViewById(R.id.recyclerview));
        assertEquals(offline, cells(grid, R.id.tv_vid));
        // Tapping the second cell opens find-car with that cell's vid.
        click(grid.getChildAt(1));
        Intent next = nextStarted(a);
        assertEquals(MenuFindCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(offline.get(1), next.getStringExtra("vid"));
        click(a.findViewById(R.id.tv_copy));
        assertEquals("复制成功", lastToast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts every offline vid on the clipboard, joined by commas.
        assertEquals(String.join(",", offline), cm.getPrimaryClip().getItemAt(0).getText().toString());
        for (JSONObject v : Backend.records("vehicles")) {
            v.put("is_online", true);
        }
        // Once all vehicles are online a refresh shows 0, and copying is refused with 无离线车辆.
        click(a.findViewById(R.id.iv_refresh));
        assertEquals("0", text(a, R.id.tv_offline_num));
        click(a.findViewById(R.id.tv_copy));
        assertEquals("无离线车辆", lastToast());
        addVehicle("XT0009", 30.27, 120.15, 1).put("is_online", false);
        click(a.findViewById(R.id.iv_refresh));
        // A refresh within 10 s of the last one is refused; 9 or 10 is accepted depending on how
        // the remaining time rounds.
        assertTrue(lastToast(), lastToast().matches("请(10|9)秒后再刷新"));
        assertEquals("0", text(a, R.id.tv_offline_num));
        // Moves the private lastRefreshTime back by 10,000 ms instead of waiting, so the next
        // refresh is allowed and picks up XT0009.
        Field last = MenuNaviMoveActivity.class.getDeclaredField("lastRefreshTime");   // 10 s pass
        last.setAccessible(true);
        last.setLong(a, last.getLong(a) - 10000);
        click(a.findViewById(R.id.iv_refresh));
        assertEquals("1", text(a, R.id.tv_offline_num));
    }

    @Test
    public void naviMoveHotStationToggle() {
        // A hot polygon station: radius 0, level 2, with the outline of station row 3, so the
        // screen has both hot circles and hot polygons.
        addStation("stT", 30.265, 120.1565, 0, 2, true).put("pos_list", Backend.records("stations").get(3).get("pos_list"));
        MenuNaviMoveActivity a = naviMove();
        AMap map = map(a);
        // Hot means enabled with out_level of at least 1; those with a positive radius draw as
        // circles and the rest as polygons.
        List<JSONObject> hot = rows("stations", s -> s.getBooleanValue("enable") && s.getIntValue("out_level") >= 1);
        int circles = rows("stations", s -> hot.contains(s) && s.getIntValue("radius") > 0).size();
        int polygons = hot.size() - circles, all = map.getPolygons().size();
        assertTrue(circles > 0 && polygons > 0);
        assertEquals("热门:开", text(a, R.id.tv_toggle));
        assertEquals(circles, map.getCircles().size());
        click(a.findViewById(R.id.tv_toggle));
        assertEquals("热门:关", text(a, R.id.tv_toggle));
        assertEquals(0, map.getCircles().size());
        // Turning it off removes the hot circles and the hot polygons only; the area and subarea
        // polygons stay.
        assertEquals(all - polygons, map.getPolygons().size());
        click(a.findViewById(R.id.tv_toggle));
        assertEquals("热门:开", text(a, R.id.tv_toggle));
        assertEquals(circles, map.getCircles().size());
        assertEquals(all, map.getPolygons().size());
    }

    // ---- J44-J46 热门导航 ----

    private static JSONObject addStation(String id, double lat, double lon, int radius, int level, boolean enable) {
        // Clones station row 0, so the new station keeps every field not set here.
        JSONObject s = ((JSONObject) Backend.records("stations").get(0).clone()).fluentPut("id", id).fluentPut("name", "测试站" + id)
                .fluentPut("latitude", lat).fluentPut("longitude", lon).fluentPut("radius", radius)
                .fluentPut("out_level", level).fluentPut("enable", enable);
        Backend.records("stations").add(s);
        return s;
    }

    private static List<JSONObject> hotWithin(double lat, double lon, double radius) {
        // Requires out_level above 0 but ignores enable, so disabled hot stations are expected
        // too.
        return rows("stations", near(lat, lon, radius).and(s -> s.getIntValue("out_level") > 0));
    }

    private static List<String> markerIds(AMap map, String key) {
        return tapMarkers(map).stream().map(m -> JSONObject.parseObject(m.getSnippet()).getString(key)).collect(toList());
    }

    private MenuNaviHotStationActivity hotStations() {
        addStation("sA", 30.272, 120.151, 50, 4, true);
        // sB is disabled, with radius 0 and a small square outline, so it draws as a polygon.
        addStation("sB", 30.268, 120.148, 0, 1, false).put("pos_list", JSONObject.parseArray(
                "[{latitude:30.2678,longitude:120.1478},{latitude:30.2678,longitude:120.1482},"
                        + "{latitude:30.2682,longitude:120.1482},{latitude:30.2682,longitude:120.1478}]"));
        // sC has level 0, so it is never hot; sD lies beyond 500 m from the start centre (asserted
        // below).
        addStation("sC", 30.271, 120.149, 60, 0, true);
        addStation("sD", 30.276, 120.15, 60, 3, true);
        // Two vehicles close to sA, for the vehicle count its detail panel shows.
        addVehicle("XT0011", 30.2721, 120.1511, 5);
        addVehicle("XT0012", 30.2719, 120.1509, 5);
        return fromTile("热门导航", MenuNaviHotStationActivity.class);
    }

    @Test
    public void hotStationsAroundTheMapCentreWithinTheChosenRadius() {
        MenuNaviHotStationActivity a = hotStations();
        AMap map = map(a);
        List<String> within500 = vids(hotWithin(LAT, LON, 500));
        assertTrue(within500.containsAll(Arrays.asList("sA", "sB")) && !within500.contains("sD"));
        // Markers must follow the same order as the Backend rows.
        assertEquals(within500, markerIds(map, "id"));
        SeekBar seek = a.findViewById(R.id.seekbar);
        // setProgress does not fire onStopTrackingTouch, so the test calls the listener itself;
        // progress 500 must show as 1000 米.
        seek.setProgress(500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        settle();
        assertEquals("1000 米", text(a, R.id.tv_radius));
        List<JSONObject> within1000 = hotWithin(LAT, LON, 1000);
        assertTrue(vids(within1000).contains("sD"));
        assertEquals(vids(within1000), markerIds(map, "id"));
        // Polygons filled #22FF0000 must match exactly the disabled radius-0 hot stations within
        // 1000 m.
        long red = map.getPolygons().stream().filter(p -> p.getFillColor() == Color.parseColor("#22FF0000")).count();
        assertEquals(rows("stations", s -> within1000.contains(s) && !s.getBooleanValue("enable") && s.getIntValue("radius") == 0).size(), red);
        pan(map, 30.2601, 120.1401);
        assertEquals(vids(hotWithin(30.2601, 120.1401, 1000)), markerIds(map, "id"));
    }

    @Test
    public void hotStationDetailsAndNavigationChoices() {
        MenuNaviHotStationActivity a = hotStations();
        AMap map = map(a);
        map.getOnMarkerClickListener().onMarkerClick(tapMarkers(map).get(markerIds(map, "id").indexOf("sA")));
        settle();
        String info = text(a, R.id.tv_station_info);
        assertTrue(info, info.startsWith("站点：测试站sA    距离："));
        // The shown distance must be within 5 m of the computed distance from the start centre to
        // sA.
        assertEquals(metres(LAT, LON, 30.272, 120.151), Integer.parseInt(info.replaceAll(".*距离：(\\d+)米", "$1")), 5);
        assertEquals(count(rows("vehicles", near(30.272, 120.151, 50))), text(a, R.id.tv_now_veh_num));
        assertEquals("10", text(a, R.id.tv_max_veh_num));
        click(a.findViewById(R.id.tv_navi));
        View pop = popup();
        assertEquals("导航到    测试站sA", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        // With no amap package installed, the hint shows and the 高德 option is hidden.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.tv_gaode).getVisibility());
        click(pop.findViewById(R.id.tv_cancle));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the package name makes the 高德 option appear and hides both the hint and the
        // 百度 option.
        shadowOf(app.getPackageManager()).installPackage(amap);
        click(a.findViewById(R.id.tv_navi));
        pop = popup();
        assertEquals(View.GONE, pop.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.tv_baidu).getVisibility());
        click(pop.findViewById(R.id.tv_gaode));
        Intent navi = nextStarted(a);
        double[] g = MapUtils.gps84_To_Gcj02(30.272, 120.151);
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        // The route URI must carry the station's GCJ-02 coordinates as dlat and dlon.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://route?")
                && navi.getDataString().contains("dlat=" + g[0] + "&dlon=" + g[1]));
        // 挪车 from a station passes no vid.
        assertExit(a, R.id.tv_move, MenuMultiMoveActivity.class, null);
    }

    // ---- J47-J48 找车 ----

    private static List<String> markerTimes(AMap map) {
        // Reads the tv_time text of each marker whose icon view has one; markers without such a
        // view are skipped.
        return map.getMarkers().stream().map(m -> m.getOptions().getIcon().getView())
                .filter(icon -> icon != null && icon.findViewById(R.id.tv_time) != null)
                .map(icon -> ((TextView) icon.findViewById(R.id.tv_time)).getText().toString()).collect(toList());
    }

    /** Answers the scanner the screen opened with the code the camera read */
    private static void scan(Activity a, String code) {
        // Checks that the screen asked for a result from the ScanUtil scanner, then answers that
        // request with RESULT_OK and the scanned code.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanUtil.ACTION_SCAN, asked.intent.getAction());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, ScanUtil.resultOf(code));
        settle();
    }

    private static void type(Activity a, String vid) {
        ((EditText) a.findViewById(R.id.et_qr_code)).setText(vid);
        // Tapping check makes the screen look up the vid typed into the code field.
        click(a.findViewById(R.id.tv_check));
    }

    @Test
    public void findCarShowsTheStatusOfATypedScannedOrPassedVid() {
        addVehicle("XT0021", 30.2655, 120.1455, 30).put("is_online", false);
        MenuFindCarActivity a = fromTile("找车", MenuFindCarActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.rl_status_bar).getVisibility());
        type(a, "XT0021");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_status_bar).getVisibility());
        JSONObject v = vehicle("XT0021");
        assertEquals("定位时间：" + v.getString("gps_time"), text(a, R.id.tv_gps_time));
        assertEquals("离线", text(a, R.id.tv_is_online));
        assertEquals(v.getIntValue("battery_capacity") + "%", text(a, R.id.tv_battery_capacity));
        AMap map = map(a);
        // Two time markers: last fix time, and scan time, which is empty when no scan log is
        // found.
        assertEquals(Arrays.asList("最后定位时间：" + v.getString("gps_time"), "扫码时间："), markerTimes(map));
        // A found vehicle is shown at zoom 21.
        assertEquals(21, map.getCameraPosition().zoom, 0);

        click(a.findViewById(R.id.ll_scan));
        // A full URL is scanned; the asserts show the vid is taken from its query.
        scan(a, "https://qr.example/bike?vid=XB100001");
        // Picks the latest scan log time for the vehicle by string order.
        String lastScan = rows("scan_logs", l -> "XB100001".equals(l.getString("vid"))).stream()
                .map(l -> l.getString("create_time")).max(String::compareTo).get();
        assertEquals(Arrays.asList("最后定位时间：" + vehicle("XB100001").getString("gps_time"), "扫码时间：" + lastScan),
                markerTimes(map));
        assertEquals("在线", text(a, R.id.tv_is_online));

        // A vid extra makes the screen show that vehicle without scanning or typing.
        MenuFindCarActivity passed = start(MenuFindCarActivity.class,
                new Intent(app, MenuFindCarActivity.class).putExtra("vid", "XB100013"));
        // The status text includes the raw status number in brackets.
        assertEquals("故障(600)", text(passed, R.id.tv_veh_status));
        assertTrue(map(passed).getPolygons().size() >= 1 + Backend.records("subareas").size());
    }

    @Test
    public void findCarAsksForAVidAndSaysWhenItIsUnknown() {
        MenuFindCarActivity a = fromTile("找车", MenuFindCarActivity.class);
        int cmds = Backend.commands().size();
        click(a.findViewById(R.id.tv_check));
        assertEquals("请扫码或输入车辆编号", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(a.findViewById(R.id.ll_bell));
        assertEquals("请扫码或输入车辆编号", alertMessage());
        // Without a vid, the button shows an alert and sends no command.
        assertEquals(cmds, Backend.commands().size());
        type(a, "XB999999");
        assertEquals("无法查询到该车辆信息", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.rl_status_bar).getVisibility());
    }

    @Test
    public void findCarCommandsAndExits() {
        MenuFindCarActivity a = fromTile("找车", MenuFindCarActivity.class);
        type(a, "XB100002");
        assertCommands(a, "XB100002", new int[]{R.id.ll_open_lock, R.id.ll_close_lock, R.id.ll_bell, R.id.ll_open_helmet,
                R.id.ll_refresh_location, R.id.ll_restart}, 0, 1, 4, 30, 15, 16);
        assertExit(a, R.id.tv_trace, MenuTraceActivity.class, "XB100002");
        assertExit(a, R.id.tv_cmd_record, MenuCmdRecordActivity.class, "XB100002");
        assertExit(a, R.id.tv_scan_log, HomeScanLogActivity.class, "XB100002");
    }

    // ---- J49-J51 扫码换电 ----

    private static JSONObject op() {
        // The first service area's op object holds the swap rules that the last two tests switch.
        return Backend.records("service_areas").get(0).getJSONObject("op");
    }

    private MenuScanSwapBatteryActivity scanSwap(String vid) {
        MenuScanSwapBatteryActivity a = fromTile("扫码换电", MenuScanSwapBatteryActivity.class);
        type(a, vid);
        return a;
    }

    private static String mileage(JSONObject v) {
        JSONObject type = rows("battery_types", b -> b.getString("id").equals(v.getString("mileage_id"))).get(0);
        // Mileage × capacity / 10, rounded, then / 10.0, which gives km to one decimal: mileage 60
        // at 25% gives 1500 / 10 = 150, then 15.0km.
        return Math.round(type.getDoubleValue("mileage") * v.getIntValue("battery_capacity") / 10) / 10.0 + "km";
    }

    @Test
    public void scanSwapShowsBatteryMileageAndCapacityAndSendsCommands() {
        // A vehicle at 0% battery, to check the 0.0km text and its red colour.
        addVehicle("XT0031", 30.27, 120.15, 3).put("battery_capacity", 0);
        MenuScanSwapBatteryActivity a = scanSwap("XB100005");
        TextView km = a.findViewById(R.id.tv_mileage);
        assertEquals(mileage(vehicle("XB100005")), km.getText().toString());
        assertEquals("25%", text(a, R.id.tv_battery));
        assertEquals(Color.parseColor("#202020"), km.getCurrentTextColor());
        type(a, "XT0031");
        assertEquals("0.0km", km.getText().toString());
        // The normal text colour is #202020, and it turns red at 0.0km.
        assertEquals(Color.RED, km.getCurrentTextColor());
        click(a.findViewById(R.id.ll_scan));
        scan(a, "XB100016");
        assertEquals(mileage(vehicle("XB100016")), km.getText().toString());
        assertEquals("3%", text(a, R.id.tv_battery));
        // Open, close, swap and ring send codes 0, 1, 5 and 4.
        assertCommands(a, "XB100016", new int[]{R.id.tv_open_lock, R.id.tv_close_lock, R.id.tv_swap_battery, R.id.tv_bell},
                0, 1, 5, 4);

        // With tag scan the screen opens the scanner straight away; the vid is taken from the end
        // of the URL path.
        a = start(MenuScanSwapBatteryActivity.class, new Intent(app, MenuScanSwapBatteryActivity.class).putExtra("tag", "scan"));
        scan(a, "https://qr.example/bike/XB100023");
        assertEquals("9%", text(a, R.id.tv_battery));
        a = start(MenuScanSwapBatteryActivity.class, new Intent(app, MenuScanSwapBatteryActivity.class).putExtra("vid", "XB100008"));
        assertEquals("38%", text(a, R.id.tv_battery));
    }

    private static void canResolve(Intent intent, String pkg) {
        // Registers an activity for the intent, so the package manager resolves it and the screen
        // can start camera or gallery.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Taps the photo button and picks 拍摄 (1) or 从相册选择 (2); returns what the screen started */
    private static Intent choose(Activity a, int item) {
        click(a.findViewById(R.id.iv_take_pic));
        click(popup().findViewById(item == 1 ? R.id.tv_1 : R.id.tv_2));
        // Returns the intent that the chosen option started for a result.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void scanSwapFinishWithThePhotoRuleOnUploadsPhotosAndUpdatesTheBatteryType() throws Exception {
        canResolve(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera");
        canResolve(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "com.example.gallery");
        MenuScanSwapBatteryActivity a = scanSwap("XB100002");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_take_pic_outter).getVisibility());
        int before = Backend.commands().size();
        click(a.findViewById(R.id.tv_finish));
        // With the photo rule on, finishing without a photo is refused and no command is sent.
        assertEquals("请上传图片", alertMessage());
        assertTrue(cmdsOf("XB100002", before).isEmpty());

        byte[] photo = Backend.file("seed1"), picked = Backend.file("seed2");
        LinearLayout pics = a.findViewById(R.id.ll_take_pic);
        int children = pics.getChildCount();
        Intent camera = choose(a, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the seed bytes into the last listed file of the app's pictures directory,
        // standing in for the camera, before reporting success.
        File[] shots = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        Files.write(shots[shots.length - 1].toPath(), photo);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits until the thumbnail row gains a child.
        assertTrue(waitUntil(() -> pics.getChildCount() == children + 1));
        Intent gallery = choose(a, 2);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File chosen = new File(a.getCacheDir(), "chosen.jpg");
        Files.write(chosen.toPath(), picked);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertTrue(waitUntil(() -> pics.getChildCount() == children + 2));

        click(a.findViewById(R.id.ll_battery_type));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        JSONObject type = Backend.records("battery_types").get(1);
        // List item 2 matches battery type row 1, so the list is offset by one from the Backend
        // rows.
        assertEquals(type.getString("name"), picker.getListView().getAdapter().getItem(2).toString());
        shadowOf(picker).clickOnItem(2);
        assertEquals(type.getString("name"), text(a, R.id.tv_battery_type));

        click(a.findViewById(R.id.tv_finish));
        // Finish sends only command 15 for this vid.
        assertEquals(Arrays.asList(15), cmdsOf("XB100002", before));
        List<JSONObject> done = rows("swap_orders", o -> "XB100002".equals(o.getString("vid"))
                && o.getIntValue("status") == 200 && !o.getString("image_ids").isEmpty());
        assertEquals(1, done.size());
        String[] ids = done.get(0).getString("image_ids").split(",");
        assertEquals(2, ids.length);
        // The order's image ids follow the capture order: camera photo first, then gallery photo.
        assertTrue(Arrays.equals(photo, Backend.file(ids[0])) && Arrays.equals(picked, Backend.file(ids[1])));
        // After finish the thumbnails are cleared, the battery type goes back to 无需修改, the
        // vehicle's mileage_id is the chosen type, and the code field is emptied.
        assertEquals(children, pics.getChildCount());
        assertEquals(type.getString("id"), vehicle("XB100002").getString("mileage_id"));
        assertEquals("无需修改", text(a, R.id.tv_battery_type));
        assertEquals("", ((EditText) a.findViewById(R.id.et_qr_code)).getText().toString());
    }

    @Test
    public void scanSwapFinishWithThePhotoRuleOffNeedsNoPhoto() {
        // Turns off both the photo rule and battery-type editing for the service area before the
        // screen opens.
        op().put("swap_battery_verify", false);
        op().put("swap_edit_battery", false);
        MenuScanSwapBatteryActivity a = scanSwap("XB100002");
        assertEquals(View.GONE, a.findViewById(R.id.ll_take_pic_outter).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_battery_type).getVisibility());
        String orders = Backend.records("swap_orders").toString();
        int before = Backend.commands().size();
        click(a.findViewById(R.id.tv_finish));
        assertEquals("指令已发送", lastToast());
        assertEquals(Arrays.asList(15), cmdsOf("XB100002", before));
        // With both rules off, finish writes no swap order and leaves mileage_id at b1.
        assertEquals(orders, Backend.records("swap_orders").toString());
        assertEquals("b1", vehicle("XB100002").getString("mileage_id"));
    }
}
