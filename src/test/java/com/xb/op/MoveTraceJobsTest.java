/*
 * Robolectric tests that drive the vehicle-move, inspection, batch-move, map-tab, trace, scan-log,
 * ride-replay and command-history screens by clicks, scans and typed vids, then compare what the
 * screens and the AMap show against rows of the Backend tables. Before each test, open() grants
 * location and camera permissions, registers a camera handler, logs in and opens the main screen,
 * in that order. The result is kept in the shared main field that fromReport and fromTile start
 * from. Helpers such as station, addTrack, addCmds and the scan-log and ride-order loops append
 * rows to Backend tables before a screen opens, so the screen reads them on its first query. The
 * assertions then recompute the expected set from the same tables, for example stations within 500
 * m, open orders of the last 30 days, or points inside a time range.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.suke.widget.SwitchButton;
import com.xb.op.activity.MainActivity;
import com.xb.op.activity.MenuCmdRecordActivity;
import com.xb.op.activity.MenuMultiMoveActivity;
import com.xb.op.activity.MenuSingleMoveActivity;
import com.xb.op.activity.MenuTraceActivity;
import com.xb.op.activity.MineReportActivity;
import com.xb.op.utils.MapUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * LAT and LON serve as the reference position: started orders must record them within 1e-4
 * degrees, and seeded stations, tracks and scan logs are placed at offsets from them.
 */
public class MoveTraceJobsTest extends AppTest {
    /**
     * Uses the same pattern as the gps_time, create_time and label strings, so those strings sort
     * lexicographically in time order; assertTrack and myOpenMoves compare them as plain strings
     * for that reason.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Replaced mid-test in photoRuleTakesUpToThreeAndIsOffWhenTheAreaDoesNotAsk after the
     * service-area config changes, so later tile taps start from a freshly opened main screen.
     */
    private MainActivity main;

    @Before
    public void open() throws Exception {
        // Granted before any screen opens, so the location and camera paths in the screens run
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves inside the
        // test; takePhoto waits for that intent to be started.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Login must come before startMain so that the main screen opens with a session.
        login();
        main = startMain();
    }

    /** Main > Menu tab > 挪车|巡检 > ll_single_move|ll_multi_move|ll_scan_xunjian */
    private <T extends Activity> T fromReport(String tile, int entry, Class<T> screen) {
        MineReportActivity report = start(MineReportActivity.class, tile(main, tile));
        click(report.findViewById(entry));
        Intent intent = nextStarted(report);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /**
     * The tile intent leads straight to the screen, and the vid is typed before any query, so
     * callers only need to click tv_check or a list button next.
     */
    private <T extends Activity> T fromTile(String tile, Class<T> screen, String vid) {
        Intent intent = tile(main, tile);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = start(screen, intent);
        type(activity, vid);
        return activity;
    }

    /**
     * The single-move, multi-move, trace and command-record screens all take the vid from
     * et_qr_code, so this one helper serves each of them.
     */
    private static void type(Activity activity, String vid) {
        ((EditText) activity.findViewById(R.id.et_qr_code)).setText(vid);
    }

    /**
     * Backend rows hold raw coordinates while the map holds converted ones, so every expected
     * position goes through MapUtils.gps84_To_Gcj02 first; the returned array is read as latitude
     * at index 0 and longitude at index 1.
     */
    private static LatLng gcj(JSONObject row) {
        double[] d = MapUtils.gps84_To_Gcj02(row.getDoubleValue("latitude"), row.getDoubleValue("longitude"));
        return new LatLng(d[0], d[1]);
    }

    /**
     * A tolerance of 1e-7 degrees is about a centimetre of latitude, enough to absorb rounding in
     * the conversion but not a wrong point.
     */
    private static void assertNear(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-7);
        assertEquals(expected.longitude, actual.longitude, 1e-7);
    }

    /**
     * Reads only polyline 0, so it assumes the route is the first line drawn; on a map with no
     * polyline or an empty one, the get calls throw.
     */
    private static LatLng routeEnd(AMap map) {
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        return route.get(route.size() - 1);
    }

    /** Rows of a backend table whose key has this value, in table order */
    private static List<JSONObject> where(String table, String key, String value) {
        // Compares with value.equals, so rows whose key is missing never match and a null value
        // throws; the list keeps table order, which callers treat as creation order.
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : Backend.records(table)) {
            if (value.equals(row.getString(key))) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * Takes the last matching row, the newest one appended; if the vid has no order, get(-1)
     * throws.
     */
    private static JSONObject lastOrder(String vid) {
        List<JSONObject> list = where("move_orders", "vid", vid);
        return list.get(list.size() - 1);
    }

    /**
     * Returns "" when no dialog was shown, so contains() checks fail cleanly instead of throwing;
     * a dialog shown earlier in the test still counts as the latest.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first concatenation of every TextView text, each followed by "|"; a title "A" over a
     * button "OK" yields "A|OK|". Buttons and EditTexts are TextViews and are included.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Adds an enabled station with out_level 1 in service area 1001, whose name is its id. A
     * radius of 0 makes it a shape drawn from pos_list instead of a circle (see j60). The row is
     * returned so callers can edit pos_list or pass it to gcj.
     */
    private static JSONObject station(String id, double lat, double lon, int radius) {
        JSONObject s = JSON.parseObject("{'service_area_id':'1001','out_level':1,'enable':true,'pos_list':[]}");
        s.fluentPut("id", id).fluentPut("name", id).fluentPut("latitude", lat).fluentPut("longitude", lon).put("radius", radius);
        Backend.records("stations").add(s);
        return s;
    }

    /** The station markers on the map by station id */
    private static Map<String, Marker> stationMarkers(AMap map) {
        Map<String, Marker> out = new HashMap<>();
        for (Marker m : map.getMarkers()) {
            JSONObject snippet = m.getSnippet() == null ? null : JSON.parseObject(m.getSnippet());
            if (snippet != null && snippet.containsKey("out_level")) {
                out.put(snippet.getString("id"), m);
            }
        }
        return out;
    }

    /** The vehicle markers on the map by the vid they are labelled with */
    private static Map<String, Marker> carMarkers(AMap map) {
        // Vehicle markers are recognised by a custom icon view holding tv_time, whose text is the
        // vid; markers with plain icons are skipped.
        Map<String, Marker> out = new HashMap<>();
        for (Marker m : map.getMarkers()) {
            View icon = m.getOptions().getIcon() == null ? null : m.getOptions().getIcon().getView();
            if (icon != null && icon.findViewById(R.id.tv_time) != null) {
                out.put(text(icon, R.id.tv_time), m);
            }
        }
        return out;
    }

    @Test
    public void j52LocatesVehicleNearbyStationsAndRoute() {
        // near1 is 0.002 degrees north, about 222 m. near2 is 0.003 degrees west, at most about
        // 333 m. far1 is 0.006 degrees north, about 667 m. With the 500 m cut below, only the
        // first two should get markers.
        JSONObject near = station("near1", LAT + 0.002, LON, 50);
        station("near2", LAT, LON - 0.003, 40);
        station("far1", LAT + 0.006, LON, 50);
        MenuSingleMoveActivity move = fromReport("挪车", R.id.ll_single_move, MenuSingleMoveActivity.class);
        AMap map = map(move);
        Set<String> within = new HashSet<>();
        // The expected set is recomputed from all stations, including seeded rows, using the same
        // 500 m limit; the assertTrue that follows checks that the seeding landed as intended.
        for (JSONObject s : Backend.records("stations")) {
            if (metres(LAT, LON, s.getDoubleValue("latitude"), s.getDoubleValue("longitude")) <= 500) {
                within.add(s.getString("id"));
            }
        }
        assertTrue(within.contains("near1") && within.contains("near2") && !within.contains("far1"));
        assertEquals(within, stationMarkers(map).keySet());
        // One polygon beyond those of the subareas is expected.
        assertEquals(1 + Backend.records("subareas").size(), map.getPolygons().size());

        // Typing the vid and pressing tv_check places that vehicle's marker at the converted
        // position of its vehicles row.
        type(move, "XB100002");
        click(move.findViewById(R.id.tv_check));
        assertNear(gcj(row("vehicles", "vid", "XB100002")), carMarkers(map).get("XB100002").getOptions().getPosition());

        // Calls the listener directly with near1's marker, and settle lets the route arrive;
        // exactly one polyline, ending at near1, is expected.
        map.getOnMarkerClickListener().onMarkerClick(stationMarkers(map).get("near1"));
        settle();
        assertEquals(1, map.getPolylines().size());
        assertNear(gcj(near), routeEnd(map));
    }

    /** iv_take_pic > 拍摄, the camera writes a picture; returns once its thumbnail shows */
    private static void takePhoto(Activity activity, int rgb) throws Exception {
        ViewGroup strip = activity.findViewById(R.id.ll_take_pic);
        // The thumbnail count before the tap is what the final wait compares against.
        int before = strip.getChildCount();
        click(activity.findViewById(R.id.iv_take_pic));
        // tv_1 in the popup is the option that leads to the camera intent.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1));
        Intent capture = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 32x32 JPEG under the output Uri's last path segment in the app's pictures
        // directory, so the file exists before the result is delivered; the rgb pixel gives each
        // call its own colour.
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, rgb);
        ImageIO.write(img, "jpg", new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()));
        // The result must come after the file is written, because the screen reads the picture on
        // RESULT_OK.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // waitUntil polls, and assertTrue fails the test if the thumbnail never appears.
        assertTrue(waitUntil(() -> strip.getChildCount() == before + 1));
    }

    /** The upload type the key of an uploaded file was asked for */
    private static int uploadType(String fileId) {
        // Follows two rows: the upload row gives the api_id, and the upload_keys row with that
        // api_id gives the type the key was requested for.
        String apiId = row("uploads", "id", fileId).getString("api_id");
        return row("upload_keys", "api_id", apiId).getIntValue("type");
    }

    /**
     * Checks the newest order of the vid; its stored position must lie within 1e-4 degrees, about
     * 11 m, of LAT and LON.
     */
    private static void assertStartedOrder(String vid, int type, int status, int method, boolean blue) {
        JSONObject o = lastOrder(vid);
        assertEquals(status, o.getIntValue("status"));
        assertEquals(type, o.getIntValue("type"));
        assertEquals(method, o.getIntValue("method"));
        assertEquals(blue, o.getBooleanValue("is_blue"));
        assertEquals(LAT, o.getDoubleValue("latitude"), 1e-4);
        assertEquals(LON, o.getDoubleValue("longitude"), 1e-4);
    }

    @Test
    public void j53j54MoveStartsThenFinishesWithPhotos() throws Exception {
        MenuSingleMoveActivity move = fromReport("挪车", R.id.ll_single_move, MenuSingleMoveActivity.class);
        type(move, "XB100002");
        ((SwitchButton) move.findViewById(R.id.switch_button_1)).toggle(false);
        ((SwitchButton) move.findViewById(R.id.switch_button_2)).toggle(false);
        click(move.findViewById(R.id.tv_start_move));
        assertEquals("指令已发送", lastToast());
        assertEquals("挪车中", text(move, R.id.tv_start_move));
        assertStartedOrder("XB100002", 0, 200, 1, true);

        click(move.findViewById(R.id.tv_stop_move));
        // Stopping without a photo brings up the "请上传图片" dialog and leaves the order open at
        // status 200.
        assertTrue(dialogText().contains("请上传图片"));
        assertEquals(200, lastOrder("XB100002").getIntValue("status"));
        takePhoto(move, 0xE53935);
        takePhoto(move, 0x1E88E5);
        // After two photos, stopping moves the order to 230 with both file ids comma-joined in
        // image_ids, each uploaded as type 301.
        click(move.findViewById(R.id.tv_stop_move));
        JSONObject done = lastOrder("XB100002");
        assertEquals(230, done.getIntValue("status"));
        String[] ids = done.getString("image_ids").split(",");
        assertEquals(2, ids.length);
        assertEquals(301, uploadType(ids[0]));
        assertEquals(301, uploadType(ids[1]));
        // Finishing resets the screen: the button label reverts and the photo strip is back to a
        // single child.
        assertEquals("开始挪车", text(move, R.id.tv_start_move));
        assertEquals(1, ((ViewGroup) move.findViewById(R.id.ll_take_pic)).getChildCount());
    }

    @Test
    public void j55j56InspectionByScanStartsThenFinishesWithPhoto() throws Exception {
        // Inspection reuses MenuSingleMoveActivity; only the title and the order codes differ.
        MenuSingleMoveActivity check = fromReport("巡检", R.id.ll_scan_xunjian, MenuSingleMoveActivity.class);
        assertEquals("扫码巡检", text(check, R.id.tv_title));
        click(check.findViewById(R.id.ll_scan));
        Intent scan = nextStarted(check);
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        // The scan result is a link carrying a vid parameter, and the screen extracts XB100005
        // from it, as the et_qr_code check shows.
        shadowOf(check).receiveResult(scan, Activity.RESULT_OK, ScanUtil.resultOf("https://m.example/q?vid=XB100005"));
        settle();
        assertEquals("XB100005", text(check, R.id.et_qr_code));
        assertTrue(carMarkers(map(check)).containsKey("XB100005"));
        click(check.findViewById(R.id.tv_start_move));
        assertEquals("检查中", text(check, R.id.tv_start_move));
        // An inspection start gives type 1, status 210, method 2 and is_blue false; finishing with
        // one photo gives status 300 and upload type 302.
        assertStartedOrder("XB100005", 1, 210, 2, false);

        takePhoto(check, 0x43A047);
        click(check.findViewById(R.id.tv_stop_move));
        assertEquals(300, lastOrder("XB100005").getIntValue("status"));
        assertEquals(302, uploadType(lastOrder("XB100005").getString("image_ids")));
        assertEquals("开始检查", text(check, R.id.tv_start_move));
    }

    @Test
    public void photoRuleTakesUpToThreeAndIsOffWhenTheAreaDoesNotAsk() throws Exception {
        MenuSingleMoveActivity move = fromReport("挪车", R.id.ll_single_move, MenuSingleMoveActivity.class);
        type(move, "XB100003");
        click(move.findViewById(R.id.tv_start_move));
        View add = move.findViewById(R.id.iv_take_pic);
        for (int i = 0; i < 3; i++) {
            // Colours 0x101010, 0x202020 and 0x303030; after the third photo the add button hides.
            takePhoto(move, 0x101010 * (i + 1));
        }
        assertEquals(View.GONE, add.getVisibility());
        List<JSONObject> up = Backend.records("uploads");
        String third = up.get(up.size() - 1).getString("id");
        // Deleting child 0 drops the third upload, not the first, so the strip holds the newest
        // photo at index 0. The stop call then sends the first and second ids in upload order.
        click(((ViewGroup) move.findViewById(R.id.ll_take_pic)).getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(View.VISIBLE, add.getVisibility());
        click(move.findViewById(R.id.tv_stop_move));
        String ids = lastOrder("XB100003").getString("image_ids");
        assertEquals(up.get(up.size() - 3).getString("id") + "," + up.get(up.size() - 2).getString("id"), ids);
        assertFalse(ids.contains(third));

        // Turns off move_veh_verify in the first service area's op settings. main is restarted so
        // the new setting is read, and the photo area is then hidden.
        Backend.records("service_areas").get(0).getJSONObject("op").put("move_veh_verify", false);
        main = startMain();
        move = fromReport("挪车", R.id.ll_single_move, MenuSingleMoveActivity.class);
        assertEquals(View.GONE, move.findViewById(R.id.ll_take_pic_outter).getVisibility());
        click(move.findViewById(R.id.tv_start_move));
        // Starting with no vid typed asks for one through a dialog.
        assertTrue(dialogText().contains("请扫码或添加车辆编号"));
        type(move, "XB100004");
        // Stopping a vehicle with no started order only shows a toast; the count check proves no
        // order row was added.
        int before = where("move_orders", "vid", "XB100004").size();
        click(move.findViewById(R.id.tv_stop_move));
        assertEquals("车辆没有进行中的订单", lastToast());
        assertEquals(before, where("move_orders", "vid", "XB100004").size());
        click(move.findViewById(R.id.tv_start_move));
        assertEquals("挪车中", text(move, R.id.tv_start_move));
        click(move.findViewById(R.id.tv_stop_move));
        assertEquals(230, lastOrder("XB100004").getIntValue("status"));
        // Without photos, a finished order stores image_ids as an empty string.
        assertEquals("", lastOrder("XB100004").getString("image_ids"));
        assertEquals("开始挪车", text(move, R.id.tv_start_move));
    }

    /** The batch rows by vid */
    private static Map<String, View> rows(Activity activity) {
        // Rows are keyed by their tv_vid text, so two rows with one vid would collapse into one
        // entry.
        Map<String, View> rows = new HashMap<>();
        ViewGroup list = activity.findViewById(R.id.ll_veh_info);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(text(list.getChildAt(i), R.id.tv_vid), list.getChildAt(i));
        }
        return rows;
    }

    private static String rowText(Activity activity, String vid, int id) {
        return text(rows(activity).get(vid), id);
    }

    /** My open move orders of the last 30 days, as MenuMultiMove lists them */
    private static Set<String> myOpenMoves() {
        // begin is a bare date 29 days back. A create_time on that day sorts after it because it
        // is a longer string with the same prefix, so the window is today plus the 29 days before
        // it. Only user e1's open (200) move (type 0) orders count.
        String begin = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 29 * 86400000L));
        Set<String> vids = new HashSet<>();
        for (JSONObject o : where("move_orders", "user_id", "e1")) {
            if (o.getIntValue("status") == 200 && o.getIntValue("type") == 0 && o.getString("create_time").compareTo(begin) >= 0) {
                vids.add(o.getString("vid"));
            }
        }
        return vids;
    }

    @Test
    public void j57BuildsBatchFromMyOpenOrdersScansAndTyping() {
        Set<String> open = myOpenMoves();
        // At least two open orders must exist so the batch starts non-empty.
        assertTrue(open.size() >= 2);
        MenuMultiMoveActivity multi = fromReport("挪车", R.id.ll_multi_move, MenuMultiMoveActivity.class);
        assertEquals(open, rows(multi).keySet());
        for (String vid : open) {
            assertEquals("结束挪车", rowText(multi, vid, R.id.tv_move));
        }
        // Both the link form and a bare vid are accepted. The repeated XB100002 scan adds no row,
        // so three scans plus one typed vid grow the list by 3.
        RemoteView.scan("https://m.example/q?vid=XB100002");
        RemoteView.scan("XB100007");
        RemoteView.scan("XB100002");
        type(multi, "XB100004");
        click(multi.findViewById(R.id.tv_add));
        assertEquals(open.size() + 3, rows(multi).size());
        for (String vid : new String[]{"XB100002", "XB100007", "XB100004"}) {
            JSONObject v = row("vehicles", "vid", vid);
            assertEquals("开始挪车", rowText(multi, vid, R.id.tv_move));
            // Battery is shown as the capacity with a percent sign, and online state as "在线" or
            // "离线".
            assertEquals(v.getIntValue("battery_capacity") + "%", rowText(multi, vid, R.id.tv_battery));
            assertEquals(v.getBooleanValue("is_online") ? "在线" : "离线", rowText(multi, vid, R.id.tv_is_online));
        }
        assertEquals("离线", rowText(multi, "XB100007", R.id.tv_is_online));
        assertTrue(carMarkers(map(multi)).containsKey("XB100007"));
        // Removing a row also removes its vehicle marker from the map.
        click(rows(multi).get("XB100007").findViewById(R.id.iv_delete));
        assertFalse(rows(multi).containsKey("XB100007"));
        assertFalse(carMarkers(map(multi)).containsKey("XB100007"));
    }

    @Test
    public void j58StartsOneRowThenAll() {
        MenuMultiMoveActivity multi = fromReport("挪车", R.id.ll_multi_move, MenuMultiMoveActivity.class);
        // Adding with nothing typed or scanned asks for a vehicle.
        click(multi.findViewById(R.id.tv_add));
        assertTrue(dialogText().contains("请扫码或添加车辆编号"));
        RemoteView.scan("XB100002");
        RemoteView.scan("XB100003");
        settle();
        // Starting one row gives method 1 and is_blue false, and leaves the other row unstarted.
        click(rows(multi).get("XB100002").findViewById(R.id.tv_move));
        assertEquals("指令已发送", lastToast());
        assertEquals("结束挪车", rowText(multi, "XB100002", R.id.tv_move));
        assertEquals("开始挪车", rowText(multi, "XB100003", R.id.tv_move));
        assertStartedOrder("XB100002", 0, 200, 1, false);
        ((SwitchButton) multi.findViewById(R.id.switch_button_1)).toggle(false);
        // With switch_button_1 off, starting all gives XB100003 method 2. The count on the next
        // lines shows XB100002, already moving, got no second open order.
        click(multi.findViewById(R.id.tv_start_move));
        for (String vid : rows(multi).keySet()) {
            assertEquals(vid, "结束挪车", rowText(multi, vid, R.id.tv_move));
        }
        assertStartedOrder("XB100003", 0, 200, 2, false);
        assertEquals(1, where("move_orders", "vid", "XB100002").stream().filter(o -> o.getIntValue("status") == 200).count());
    }

    @Test
    public void j58SendsNoStartWithoutAFix() {
        // With no last known GPS location, a row start shows "定位失败" and the row label stays
        // unchanged.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MenuMultiMoveActivity multi = fromReport("挪车", R.id.ll_multi_move, MenuMultiMoveActivity.class);
        RemoteView.scan("XB100002");
        settle();
        click(rows(multi).get("XB100002").findViewById(R.id.tv_move));
        assertEquals("定位失败", lastToast());
        assertEquals("开始挪车", rowText(multi, "XB100002", R.id.tv_move));
    }

    @Test
    public void j59FinishesOneRowThenAllAndEmptyListAsksForVehicles() {
        Set<String> open = myOpenMoves();
        MenuMultiMoveActivity multi = fromReport("挪车", R.id.ll_multi_move, MenuMultiMoveActivity.class);
        AMap map = map(multi);
        RemoteView.scan("XB100002");
        settle();
        // The first tap starts the row; the second tap finishes it, setting the order to 230 and
        // removing both the row and its marker.
        click(rows(multi).get("XB100002").findViewById(R.id.tv_move));
        assertTrue(carMarkers(map).containsKey("XB100002"));
        click(rows(multi).get("XB100002").findViewById(R.id.tv_move));
        assertFalse(rows(multi).containsKey("XB100002"));
        assertFalse(carMarkers(map).containsKey("XB100002"));
        assertEquals(230, lastOrder("XB100002").getIntValue("status"));
        assertEquals(open, rows(multi).keySet());

        // Stopping all finishes every listed order, so the list, the markers and myOpenMoves all
        // end up empty; starting an empty batch then asks for vehicles.
        click(multi.findViewById(R.id.tv_stop_move));
        assertTrue(rows(multi).isEmpty());
        assertTrue(carMarkers(map).isEmpty());
        assertTrue(myOpenMoves().isEmpty());
        click(multi.findViewById(R.id.tv_start_move));
        assertTrue(dialogText().contains("请扫码或添加车辆编号"));
    }

    @Test
    public void j60MapTabShowsAreaHotStationsSubAreasVehiclesAndRoute() {
        // hot1 has radius 30 and is drawn as a circle. hot2 has radius 0 and a three-point
        // pos_list, so it is drawn as a polygon.
        JSONObject hot1 = station("hot1", LAT + 0.001, LON + 0.001, 30);
        station("hot2", LAT - 0.001, LON, 0).put("pos_list", JSON.parseArray("[{'latitude':30.2688,'longitude':120.1495},"
                + "{'latitude':30.2688,'longitude':120.1505},{'latitude':30.2692,'longitude':120.1505}]"));
        MenuMultiMoveActivity multi = fromReport("挪车", R.id.ll_multi_move, MenuMultiMoveActivity.class);
        ((TabLayout) multi.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle();
        assertEquals(View.VISIBLE, multi.findViewById(R.id.mapView).getVisibility());
        assertEquals(View.GONE, multi.findViewById(R.id.fl_my_container).getVisibility());
        AMap map = map(multi);
        Set<String> hot = new HashSet<>();
        int circles = 0, shapes = 0;
        for (JSONObject s : Backend.records("stations")) {
            // Only stations with out_level of at least 1 get markers. Among those, only enabled
            // ones are drawn, as circles when radius > 0 and as polygons when radius is 0.
            if (s.getIntValue("out_level") >= 1) {
                hot.add(s.getString("id"));
                circles += s.getBooleanValue("enable") && s.getIntValue("radius") > 0 ? 1 : 0;
                shapes += s.getBooleanValue("enable") && s.getIntValue("radius") == 0 ? 1 : 0;
            }
        }
        assertTrue(hot.contains("hot1") && hot.contains("hot2"));
        assertEquals(hot, stationMarkers(map).keySet());
        assertEquals(circles, map.getCircles().size());
        assertEquals(1 + Backend.records("subareas").size() + shapes, map.getPolygons().size());
        // Vehicle markers on the map tab are exactly the vids of the open move orders.
        assertEquals(myOpenMoves(), carMarkers(map).keySet());

        map.getOnMarkerClickListener().onMarkerClick(stationMarkers(map).get("hot1"));
        settle();
        assertNear(gcj(hot1), routeEnd(map));
    }

    private static String ago(long seconds) {
        // Formats the moment the given number of seconds before now; TIME is shared and not
        // guarded, which holds as long as tests run on one thread.
        return TIME.format(new Date(System.currentTimeMillis() - seconds * 1000));
    }

    /** count GPS points of a vid, 5 s apart up to now, heading north-east */
    private static void addTrack(String vid, int count) {
        // Point i lies at LAT + i*1e-5 and LON + i*5e-6 and is timed (count - i) * 5 s ago, so i =
        // 0 is the oldest. For example, 1500 points span 7500 s, about 2 h 5 min, well inside an
        // 8-hour range.
        for (int i = 0; i < count; i++) {
            Backend.records("gps_points").add(new JSONObject().fluentPut("vid", vid).fluentPut("latitude", LAT + i * 0.00001)
                    .fluentPut("longitude", LON + i * 0.000005).fluentPut("gps_time", ago((count - i) * 5L)));
        }
    }

    private static String label(Activity activity, int id) {
        // Returns the part after the full-width colon; a label without one throws.
        return text(activity, id).split("：")[1];
    }

    /** The track of the range in the labels: one line through its points in time order, markers at both ends */
    private static void assertTrack(MenuTraceActivity trace, String vid, int count) {
        // Bounds are inclusive string comparisons against the label texts, and points are sorted
        // by time because table order need not match it.
        String begin = label(trace, R.id.tv_start_time), end = label(trace, R.id.tv_end_time);
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject g : where("gps_points", "vid", vid)) {
            String t = g.getString("gps_time");
            if (t.compareTo(begin) >= 0 && t.compareTo(end) <= 0) {
                points.add(g);
            }
        }
        points.sort((a, b) -> a.getString("gps_time").compareTo(b.getString("gps_time")));
        AMap map = map(trace);
        assertEquals(1, map.getPolylines().size());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(points.size(), line.size());
        // A negative count skips the exact-size check; every 97th point is sampled, and the last
        // two markers must sit on the first and last point.
        assertTrue(count < 0 || count == line.size());
        for (int i = 0; i < line.size(); i += 97) {
            assertNear(gcj(points.get(i)), line.get(i));
        }
        List<Marker> markers = map.getMarkers();
        assertNear(gcj(points.get(0)), markers.get(markers.size() - 2).getOptions().getPosition());
        assertNear(gcj(points.get(points.size() - 1)), markers.get(markers.size() - 1).getOptions().getPosition());
    }

    @Test
    public void j61ShowsTrackOfTheLastEightHoursOrNone() throws Exception {
        addTrack("XB900002", 1500);
        MenuTraceActivity trace = fromTile("车辆轨迹", MenuTraceActivity.class, "XB900002");
        // The default range shown in the labels must be 8 hours, within an extra minute.
        long range = TIME.parse(label(trace, R.id.tv_end_time)).getTime() - TIME.parse(label(trace, R.id.tv_start_time)).getTime();
        assertTrue(range >= 8 * 3600000L && range < 8 * 3600000L + 60000);
        click(trace.findViewById(R.id.tv_check));
        assertTrack(trace, "XB900002", 1500);

        // A vid with no points shows the "没有轨迹" toast and leaves no polyline.
        type(trace, "XB900003");
        click(trace.findViewById(R.id.tv_check));
        assertEquals("没有轨迹", lastToast());
        assertTrue(map(trace).getPolylines().isEmpty());
    }

    /** Taps a time label and picks the moment in the date and time pickers */
    private static void pick(Activity activity, int id, Calendar at) {
        // The time picker only appears after the date picker's positive button is clicked, so the
        // two dialogs are taken in that order.
        click(activity.findViewById(id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void rangeChecksHoldTheQueryUntilTheRangeIsValid() {
        addTrack("XB900002", 100);
        MenuTraceActivity trace = fromTile("车辆轨迹", MenuTraceActivity.class, "XB900002");
        Calendar at = Calendar.getInstance();
        // A start of tomorrow lies after the end and is rejected. Moving back 11 days gives 10
        // days ago, which breaks the 7-day limit, and the query draws nothing. Moving forward 5
        // days gives 5 days ago, which is accepted, and all 100 points, timed within 500 s, fall
        // inside.
        at.add(Calendar.DAY_OF_MONTH, 1);
        pick(trace, R.id.tv_start_time, at);
        assertTrue(dialogText().contains("开始日期不能超过截止日期！"));
        at.add(Calendar.DAY_OF_MONTH, -11);
        pick(trace, R.id.tv_start_time, at);
        assertTrue(dialogText().contains("查询日期范围不能超过7天！"));
        click(trace.findViewById(R.id.tv_check));
        assertTrue(map(trace).getPolylines().isEmpty());
        at.add(Calendar.DAY_OF_MONTH, 5);
        pick(trace, R.id.tv_start_time, at);
        click(trace.findViewById(R.id.tv_check));
        assertTrack(trace, "XB900002", 100);
    }

    @Test
    public void j62ScanLogMarksWhereTheVehicleWasScanned() {
        // Log i is timed 3600 - 60*i seconds ago, so T34 is the newest and has coordinates 0. Only
        // 30 rows are listed, newest first, so child 0 is T34 and child 1 is T33.
        for (int i = 0; i < 35; i++) {
            Backend.records("scan_logs").add(new JSONObject().fluentPut("id", "T" + i).fluentPut("vid", "XB900002")
                    .fluentPut("user_name", "王运维").fluentPut("latitude", i == 34 ? 0 : LAT + i * 0.0001)
                    .fluentPut("longitude", i == 34 ? 0 : LON).fluentPut("create_time", ago(3600 - i * 60)));
        }
        MenuTraceActivity trace = fromTile("车辆轨迹", MenuTraceActivity.class, "XB900002");
        click(trace.findViewById(R.id.tv_scan_log));
        RecyclerView list = laidOut(trace.findViewById(R.id.recyclerview));
        assertEquals(30, list.getAdapter().getItemCount());
        AMap map = map(trace);
        // Tapping a located log adds a marker at it and moves the camera there.
        click(list.getChildAt(1));
        LatLng at = gcj(row("scan_logs", "id", "T33"));
        assertNear(at, map.getMarkers().get(map.getMarkers().size() - 1).getOptions().getPosition());
        assertNear(at, map.getCameraPosition().target);

        int markers = map.getMarkers().size();
        // Tapping the log with zero coordinates adds no marker and shows "扫码位置未定位！".
        click(list.getChildAt(0));
        assertEquals(markers, map.getMarkers().size());
        assertEquals("扫码位置未定位！", lastToast());
    }

    @Test
    public void j63ReplaysARideOrder() {
        addTrack("XB900002", 1500);
        // Ride Rk starts 900 + 600k s ago and ends 300 + 600k s ago, so each lasts 10 minutes. Ten
        // are listed, newest first, so child 2 is R2, which ran from 2100 s to 1500 s ago.
        for (int k = 0; k < 12; k++) {
            Backend.records("cycling_orders").add(new JSONObject().fluentPut("id", "R" + k).fluentPut("vid", "XB900002")
                    .fluentPut("member_mobile", "1391234567" + (k % 10)).fluentPut("start_time", ago(600L * k + 900))
                    .fluentPut("end_time", ago(600L * k + 300)));
        }
        MenuTraceActivity trace = fromTile("车辆轨迹", MenuTraceActivity.class, "XB900002");
        click(trace.findViewById(R.id.tv_cycling_order));
        RecyclerView list = laidOut(trace.findViewById(R.id.recyclerview));
        assertEquals(10, list.getAdapter().getItemCount());
        click(list.getChildAt(2));
        JSONObject third = row("cycling_orders", "id", "R2");
        assertEquals(third.getString("start_time"), label(trace, R.id.tv_start_time));
        assertEquals(third.getString("end_time"), label(trace, R.id.tv_end_time));
        // Points 5 s apart over R2's 600 s give about 120 points, hence the check for more than
        // 100.
        assertTrack(trace, "XB900002", -1);
        assertTrue(map(trace).getPolylines().get(0).getPoints().size() > 100);
    }

    private static void addCmds(String vid, int count) {
        for (int i = 0; i < count; i++) {
            // Even i have no order id and order_type 0; odd i get "MV" + i and type 1. cmd cycles
            // through 0, 1, 4 and 5. create_time is one day plus i minutes ago, so i = 0 is
            // newest, and update_time is 5 s later.
            Backend.records("cmds").add(new JSONObject().fluentPut("id", vid + "-" + i).fluentPut("vid", vid)
                    .fluentPut("order_id", i % 2 == 0 ? "" : "MV" + i).fluentPut("order_type", i % 2).fluentPut("user_type", 3)
                    .fluentPut("user_name", "测试员" + i).fluentPut("cmd", new int[]{0, 1, 4, 5}[i % 4]).fluentPut("status", 3)
                    .fluentPut("create_time", ago(86400 + i * 60L)).fluentPut("update_time", ago(86400 + i * 60L - 5)));
        }
    }

    /** Scrolls the list to its end and pulls it up further, as a finger would */
    private static void pullUp(ViewGroup layout) {
        // A relayout and settle first, so the child has a size before it is scrolled; 1 << 20
        // scrolls past any content height.
        layout.getRootView().requestLayout();
        settle();
        layout.getChildAt(0).scrollTo(0, 1 << 20);
        long t = SystemClock.uptimeMillis();
        // Down, two moves and up at x = 200, 20 ms apart, drag up 300 px from y = 600, enough for
        // the layout to load the next page.
        int[] ys = {600, 450, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 200, ys[i], 0));
        }
        settle();
    }

    @Test
    public void j64ListsCommandHistoryTwentyPerPageAndAScanStartsOver() {
        addCmds("XB900002", 45);
        addCmds("XB900003", 3);
        MenuCmdRecordActivity record = fromTile("指令记录", MenuCmdRecordActivity.class, "XB900002");
        click(record.findViewById(R.id.tv_check));
        RecyclerView list = record.findViewById(R.id.recyclerview);
        ViewGroup more = record.findViewById(R.id.smartRefreshLayout);
        View last = record.findViewById(R.id.tv_lastview);
        // Pages hold 20 rows, so 45 commands load as 20, 40 and 45; tv_lastview appears only after
        // the last page.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.GONE, last.getVisibility());
        View row = laidOut(list).getChildAt(1);
        JSONObject second = row("cmds", "id", "XB900002-1");
        // Row 1 is XB900002-1, odd, so it shows order MV1, and cmd 1 is shown as "关锁"; row 0 is
        // even and hides ll_order_id.
        assertEquals("MV1", text(row, R.id.tv_order_id));
        assertEquals("测试员1", text(row, R.id.tv_user_name));
        assertEquals("关锁", text(row, R.id.tv_cmd));
        assertEquals(second.getString("create_time"), text(row, R.id.tv_create_time));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_order_id).getVisibility());
        pullUp(more);
        assertEquals(40, list.getAdapter().getItemCount());
        pullUp(more);
        assertEquals(45, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, last.getVisibility());

        click(record.findViewById(R.id.ll_scan));
        Intent scan = nextStarted(record);
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        // A scan of another vid restarts the list from its first page with that vid's 3 commands,
        // newest first.
        shadowOf(record).receiveResult(scan, Activity.RESULT_OK, ScanUtil.resultOf("https://m.example/q?vid=XB900003"));
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("测试员0", text(laidOut(list).getChildAt(0), R.id.tv_user_name));
    }

}
