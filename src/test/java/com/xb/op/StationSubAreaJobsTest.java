/*
 * Exercises the station management and sub-area screens against Backend, with the device placed at
 * P inside service area 1001. Setup seeds circle station A about 111 m north, quadrilateral B
 * about 147 m south-east, station D about 2.2 km away and no-parking square C about 144 m west.
 * Helpers move the map camera to WGS-84 points converted to GCJ-02, tap markers found by the name
 * in their snippet JSON, type into dialogs and check the toast each confirm gives. The backend
 * rows are read after each save to check radius, counts, direction, colour, leader and corners.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.xb.op.activity.MenuStationManagementActivity;
import com.xb.op.activity.MenuSubAreaActivity;
import com.xb.op.utils.MapUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import backend.Backend;

public class StationSubAreaJobsTest extends AppTest {
    /** WGS-84 point inside the seeded service area with no seeded station within 500 m */
    static final double P_LAT = 30.283, P_LON = 120.137;

    /**
     * Runs after the inherited setUpApp, so the location set here replaces the area centre set
     * there, and the seeded rows are added after Backend.reset.
     */
    @Before
    public void setUpStations() {
        // Fine and coarse location are granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login();
        setLocation(P_LAT, P_LON, ADCODE);
        // 0.001 degrees of latitude is about 111 m; radius 30 and an empty corner list make A a
        // circle station.
        Backend.records("stations").add(station("st_a", "测试圆站A", P_LAT + 0.001, P_LON, 30, new JSONArray()));
        // Radius 0 and four corners make B a quadrilateral; 0.001 degrees south and east is about
        // 111 m and 96 m, some 147 m in all.
        Backend.records("stations").add(station("st_b", "测试四边形站B", P_LAT - 0.001, P_LON + 0.001, 0,
                square(P_LAT - 0.001, P_LON + 0.001)));
        // 0.015 degrees each way is about 1.67 km south and 1.44 km east, some 2.2 km, far enough
        // that the browse check expects no marker for D.
        Backend.records("stations").add(station("st_d", "测试远站D", P_LAT - 0.015, P_LON + 0.015, 30, new JSONArray()));
        // C sits 0.0015 degrees, about 144 m, west of P; its radius is dropped so the row carries
        // only the corner list.
        JSONObject forbid = station("f_c", "测试禁停区C", P_LAT, P_LON - 0.0015, 0, square(P_LAT, P_LON - 0.0015));
        forbid.remove("radius");
        Backend.records("forbids").add(forbid);
    }

    /**
     * A station row as Backend stores it: area 1001, region equal to ADCODE, counts and direction
     * as strings, return_type as a number.
     */
    static JSONObject station(String id, String name, double lat, double lon, int radius, JSONArray pos) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", name);
        o.put("service_area_id", "1001");
        o.put("region_id", "330106");
        o.put("latitude", lat);
        o.put("longitude", lon);
        o.put("radius", radius);
        o.put("out_level", 0);
        o.put("enable", true);
        o.put("min_veh_count", "1");
        o.put("max_veh_count", "9");
        o.put("direction", "90");
        o.put("return_type", 0);
        o.put("pos_list", pos);
        return o;
    }

    static JSONObject pt(double lat, double lon) {
        JSONObject o = new JSONObject();
        o.put("latitude", lat);
        o.put("longitude", lon);
        return o;
    }

    /** Corners of a ~65 m square around the point, in drawing order */
    static JSONArray square(double lat, double lon) {
        // Half the side in degrees: 0.0006 degrees is about 67 m north to south and about 58 m
        // east to west at this latitude. The corners run south-west, south-east, north-east,
        // north-west.
        double d = 0.0003;
        JSONArray a = new JSONArray();
        a.add(pt(lat - d, lon - d));
        a.add(pt(lat - d, lon + d));
        a.add(pt(lat + d, lon + d));
        a.add(pt(lat + d, lon - d));
        return a;
    }

    /** The app's start (which stores the service area) then the screen, as its tile opens it (J65) */
    MenuStationManagementActivity stations() {
        // MainActivity first stores service_area_id, then the screen is started with its own
        // intent.
        startMain();
        return start(MenuStationManagementActivity.class);
    }

    /**
     * Markers whose snippet is null are skipped; the first one whose snippet JSON has this name
     * wins, otherwise null.
     */
    static Marker marker(AMap map, String name) {
        for (Marker m : map.getMarkers()) {
            String s = m.getOptions().getSnippet();
            if (s != null && name.equals(JSONObject.parseObject(s).getString("name"))) {
                return m;
            }
        }
        return null;
    }

    static void tap(AMap map, String name) {
        Marker m = marker(map, name);
        assertNotNull(name, m);
        // The screen's registered marker listener is called directly, the way a tap on the marker
        // would reach it.
        map.getOnMarkerClickListener().onMarkerClick(m);
        settle();
    }

    /** Pans the map (as a drag would) to the WGS-84 point */
    static void pan(AMap map, double lat, double lon) {
        // The camera takes GCJ-02 coordinates, so the WGS-84 point is converted first; g[0] is
        // latitude and g[1] longitude. The zoom level stays the same.
        double[] g = MapUtils.gps84_To_Gcj02(lat, lon);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(g[0], g[1]), map.getCameraPosition().zoom));
        settle();
    }

    /** Zooms out one level by a pinch, which also shifts the center to the WGS-84 point */
    static void pinch(AMap map, double lat, double lon) {
        double[] g = MapUtils.gps84_To_Gcj02(lat, lon);
        // The same conversion as pan, with the zoom level lowered by one.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(g[0], g[1]), map.getCameraPosition().zoom - 1));
        settle();
    }

    static Dialog dialog() {
        // The latest dialog of any kind, including the save and delete dialogs.
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    // ---- J65 ----

    @Test
    public void j65BrowseStationsAndNoParkingAreasNearTheCentre() {
        // The tile's intent is only checked for its target, then used to start the screen.
        Intent intent = tile(startMain(), "站点管理");
        assertEquals(MenuStationManagementActivity.class.getName(), intent.getComponent().getClassName());
        MenuStationManagementActivity a = start(MenuStationManagementActivity.class, intent);
        AMap map = map(a);
        assertNotNull(marker(map, "测试圆站A"));
        assertNotNull(marker(map, "测试四边形站B"));
        assertNotNull(marker(map, "测试禁停区C"));
        // D lies about 2.2 km away and must not be loaded around the centre.
        assertNull(marker(map, "测试远站D"));
        boolean circleA = false, redC = false;
        for (Circle c : map.getCircles()) {
            // A is the only seeded station with radius 30, so a 30 m circle stands for it.
            circleA |= c.getRadius() == 30;
        }
        for (Polygon g : map.getPolygons()) {
            // C is drawn as a four-point polygon filled with red at alpha 0x22.
            redC |= g.getFillColor() == 0x22FF0000 && g.getPoints().size() == 4;
        }
        assertTrue(circleA && redC);
        tap(map, "测试四边形站B");
        // The status line names the shape of the selected station.
        assertEquals("状态：四边形站点", text(a, R.id.tv_select_station));
        tap(map, "测试圆站A");
        assertEquals("状态：圆形站点", text(a, R.id.tv_select_station));
        // Selecting a station enables delete.
        assertTrue(a.findViewById(R.id.tv_delete).isEnabled());
    }

    // ---- J66 ----

    static void confirm(Dialog d, String toast) {
        // The same helper checks both the validation toasts and the success toast.
        click(d.findViewById(R.id.tv_confirm));
        assertEquals(toast, lastToast());
    }

    /** Marks count corners of the square around lat/lon: pans the map to each and taps tv_add */
    static JSONArray drawQuad(Activity a, double lat, double lon, int count) {
        // tv_add marks the camera centre, so each corner is reached by panning first. A count
        // under four leaves the later corners unmarked, although all four are returned.
        JSONArray pts = square(lat, lon);
        for (int i = 0; i < count; i++) {
            pan(map(a), pts.getJSONObject(i).getDoubleValue("latitude"), pts.getJSONObject(i).getDoubleValue("longitude"));
            click(a.findViewById(R.id.tv_add));
        }
        return pts;
    }

    static void assertPoints(JSONArray expected, JSONArray actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            // 5e-5 degrees is about 5.6 m, enough to absorb the GCJ-02 round trip.
            assertEquals(expected.getJSONObject(i).getDoubleValue("latitude"), actual.getJSONObject(i).getDoubleValue("latitude"), 5e-5);
            assertEquals(expected.getJSONObject(i).getDoubleValue("longitude"), actual.getJSONObject(i).getDoubleValue("longitude"), 5e-5);
        }
    }

    @Test
    public void j66AddCircleStationWithTheDialogChecksAndCompass() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is registered so that the direction button in the dialog has a
        // sensor to read.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(compass);
        MenuStationManagementActivity a = stations();
        click(a.findViewById(R.id.tv_circle));
        // Saving in circle mode with no mark gives an alert.
        click(a.findViewById(R.id.tv_save));
        assertEquals("绘制圆形至少需要一个标记点!", alertMessage());
        ((SeekBar) a.findViewById(R.id.seekbar)).setProgress(20);
        assertEquals("25 米", text(a, R.id.tv_radius));
        // The pinch moves the centre to P + 0.002 degrees, and the mark and the saved centre both
        // come from that point.
        pinch(map(a), P_LAT + 0.002, P_LON + 0.002);
        click(a.findViewById(R.id.tv_add));
        click(a.findViewById(R.id.tv_save));
        Dialog d = dialog();
        confirm(d, "请输入站点名称");
        type(d, R.id.et_name, "新圆站");
        // The fields are checked in order: name, minimum, maximum, direction. Each toast appears
        // only once the earlier fields are filled.
        type(d, R.id.et_min, "");
        confirm(d, "请输入最小数量");
        type(d, R.id.et_min, "2");
        confirm(d, "请输入最大数量");
        type(d, R.id.et_max, "8");
        type(d, R.id.et_direction, "");
        confirm(d, "请读取站点方向");
        // A reading of 123.7 degrees becomes "123", so the fraction is cut off, not rounded up to
        // 124.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(compass).setValues(new float[]{123.7f, 0, 0}).setTimestamp(1).build());
        click(d.findViewById(R.id.tv_read_direction));
        assertEquals("123", ((EditText) d.findViewById(R.id.et_direction)).getText().toString());
        // The second return-type option is saved as return_type 2.
        click(d.findViewById(R.id.iv_return_type_2));
        confirm(d, "新增站点成功");
        JSONObject r = row("stations", "name", "新圆站");
        assertEquals(25, r.getIntValue("radius"));
        assertEquals("123", r.getString("direction"));
        assertEquals(2, r.getIntValue("return_type"));
        assertEquals("2", r.getString("min_veh_count"));
        assertEquals("8", r.getString("max_veh_count"));
        assertEquals(P_LAT + 0.002, r.getDoubleValue("latitude"), 5e-5);
        assertEquals(P_LON + 0.002, r.getDoubleValue("longitude"), 5e-5);
        assertNotNull(marker(map(a), "新圆站"));
    }

    @Test
    public void j66AddQuadrilateralNoParkingAreaAndStation() {
        MenuStationManagementActivity a = stations();
        click(a.findViewById(R.id.tv_rectangle));
        // With three corners marked, saving asks for four.
        JSONArray pts = drawQuad(a, P_LAT + 0.002, P_LON + 0.002, 3);
        click(a.findViewById(R.id.tv_save));
        assertEquals("绘制四边形请先标记四个点!", alertMessage());
        pan(map(a), pts.getJSONObject(3).getDoubleValue("latitude"), pts.getJSONObject(3).getDoubleValue("longitude"));
        click(a.findViewById(R.id.tv_add));
        // The fourth corner is accepted and a fifth add is refused.
        click(a.findViewById(R.id.tv_add));
        assertEquals("四边形站点最多规划四个点!", alertMessage());
        click(a.findViewById(R.id.tv_save));
        Dialog d = dialog();
        // The no-parking choice is offered in this dialog; choosing it hides ll_hide1, so only a
        // name is needed before the success toast.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_fobide_station).getVisibility());
        click(d.findViewById(R.id.iv_fobid_station));
        assertEquals(View.GONE, d.findViewById(R.id.ll_hide1).getVisibility());
        type(d, R.id.et_name, "新禁停区");
        confirm(d, "新增禁停区成功");
        // The stored corners keep the drawing order.
        assertPoints(pts, row("forbids", "name", "新禁停区").getJSONArray("pos_list"));
        assertNotNull(marker(map(a), "新禁停区"));

        // Four fresh marks are accepted after the save above, where a fifth add had been refused
        // before it.
        JSONArray pts2 = drawQuad(a, P_LAT + 0.004, P_LON, 4);
        click(a.findViewById(R.id.tv_save));
        d = dialog();
        type(d, R.id.et_name, "新四边形站");
        type(d, R.id.et_min, "1");
        type(d, R.id.et_max, "5");
        confirm(d, "新增站点成功");
        JSONObject r = row("stations", "name", "新四边形站");
        // A quadrilateral station is stored with radius 0.
        assertEquals(0, r.getIntValue("radius"));
        assertPoints(pts2, r.getJSONArray("pos_list"));
    }

    // ---- J67 ----

    @Test
    public void j67ModifyCircleQuadrilateralAndNoParkingArea() {
        MenuStationManagementActivity a = stations();
        AMap map = map(a);
        // Tapping a station switches the save button to modify mode.
        tap(map, "测试圆站A");
        assertEquals("修改站点", text(a, R.id.tv_save));
        ((SeekBar) a.findViewById(R.id.seekbar)).setProgress(45);
        click(a.findViewById(R.id.tv_save));
        Dialog d = dialog();
        // The dialog opens filled with the station's current name.
        assertEquals("测试圆站A", ((EditText) d.findViewById(R.id.et_name)).getText().toString());
        type(d, R.id.et_name, "圆站A改");
        confirm(d, "修改站点成功");
        JSONObject r = row("stations", "name", "圆站A改");
        assertEquals(50, r.getIntValue("radius"));
        assertEquals(P_LAT + 0.001, r.getDoubleValue("latitude"), 5e-5);

        tap(map, "测试四边形站B");
        // tv_add is clicked in circle mode on the quadrilateral B, and saving that refuses the
        // change.
        click(a.findViewById(R.id.tv_add));
        click(a.findViewById(R.id.tv_save));
        assertEquals("四边形站点不能修改为圆形", alertMessage());
        click(a.findViewById(R.id.tv_rectangle));
        // The camera has not been moved in this test, so this first mark is at P, and pts[0] is
        // set to P to match.
        click(a.findViewById(R.id.tv_add));
        JSONArray pts = square(P_LAT, P_LON);
        pts.set(0, pt(P_LAT, P_LON));
        // The other three marks are corners of the square around P.
        for (int i = 1; i < 4; i++) {
            pan(map, pts.getJSONObject(i).getDoubleValue("latitude"), pts.getJSONObject(i).getDoubleValue("longitude"));
            click(a.findViewById(R.id.tv_add));
        }
        click(a.findViewById(R.id.tv_save));
        d = dialog();
        type(d, R.id.et_name, "四边形站B改");
        confirm(d, "修改站点成功");
        assertPoints(pts, row("stations", "name", "四边形站B改").getJSONArray("pos_list"));

        tap(map, "测试禁停区C");
        click(a.findViewById(R.id.tv_save));
        d = dialog();
        // The count fields stay hidden when a no-parking area is edited.
        assertEquals(View.GONE, d.findViewById(R.id.ll_hide1).getVisibility());
        type(d, R.id.et_name, "禁停区C改");
        confirm(d, "修改禁停区成功");
        // With no new marks, C keeps its square.
        assertPoints(square(P_LAT, P_LON - 0.0015), row("forbids", "name", "禁停区C改").getJSONArray("pos_list"));
        assertNotNull(marker(map, "禁停区C改"));
    }

    // ---- J68 ----

    void delete(Activity a, String name, String toast) {
        // Taps, deletes and confirms, then checks the toast and that the marker is gone.
        tap(map(a), name);
        click(a.findViewById(R.id.tv_delete));
        Dialog d = dialog();
        assertTrue(((TextView) d.findViewById(R.id.tv_message)).getText().toString().startsWith("确定要删除该"));
        confirm(d, toast);
        assertNull(marker(map(a), name));
    }

    @Test
    public void j68DeleteStationAndNoParkingArea() {
        MenuStationManagementActivity a = stations();
        delete(a, "测试圆站A", "删除站点成功");
        assertNull(row("stations", "name", "测试圆站A"));
        delete(a, "测试禁停区C", "删除禁停区成功");
        assertNull(row("forbids", "name", "测试禁停区C"));
        // Deleting A and C leaves B in place.
        assertNotNull(row("stations", "name", "测试四边形站B"));
    }

    // ---- J69-J72 ----

    MenuSubAreaActivity subAreas() {
        // Seeds sub-area X with colour #0000FF, leader e2 and the square around P under listPos,
        // plus two employees tied to it through subarea_ids. Then MainActivity stores the area and
        // the screen starts.
        JSONObject sub = new JSONObject();
        sub.put("id", "sub_x");
        sub.put("name", "测试分区X");
        sub.put("service_area_id", "1001");
        sub.put("color", "#0000FF");
        sub.put("enable", true);
        sub.put("pic_user_id", "e2");
        sub.put("latitude", P_LAT);
        sub.put("longitude", P_LON);
        sub.put("listPos", square(P_LAT, P_LON));
        Backend.records("subareas").add(sub);
        for (String name : new String[]{"测试员甲", "测试员乙"}) {
            JSONObject e = new JSONObject();
            e.put("id", "e_" + name);
            e.put("name", name);
            e.put("service_area_id", "1001");
            e.put("subarea_ids", "sub_x");
            Backend.records("employees").add(e);
        }
        startMain();
        return start(MenuSubAreaActivity.class);
    }

    /**
     * Every sub-area row of area 1001 must have a marker, including any that Backend seeded.
     */
    static void assertAllSubAreasShown(AMap map) {
        for (JSONObject r : Backend.records("subareas")) {
            if ("1001".equals(r.getString("service_area_id"))) {
                assertNotNull(r.getString("name"), marker(map, r.getString("name")));
            }
        }
    }

    /**
     * Clicks the item of the latest list dialog whose label matches, and throws when none matches.
     */
    static void pick(String label) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(d).getItems();
        for (int i = 0; i < items.length; i++) {
            if (label.equals(items[i].toString())) {
                shadowOf(d).clickOnItem(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    @Test
    public void j69ViewSubAreasSelectOneAndOpenStaffPanel() {
        // The tile is checked on a first MainActivity; subAreas then seeds the rows and starts the
        // screen on its own.
        Intent intent = tile(startMain(), "运维分区");
        assertEquals(MenuSubAreaActivity.class.getName(), intent.getComponent().getClassName());
        MenuSubAreaActivity a = subAreas();
        AMap map = map(a);
        assertAllSubAreasShown(map);
        int polygons = map.getPolygons().size();
        tap(map, "测试分区X");
        assertEquals("工作区域:测试分区X", text(a, R.id.tv_select_sub_area));
        // The label gives the count of staff, then their names joined by commas.
        assertEquals("运维人员(2):测试员甲,测试员乙", text(a, R.id.tv_agent_emp_details));
        // Selecting a sub-area adds one more polygon.
        assertEquals(polygons + 1, map.getPolygons().size());
        assertTrue(a.findViewById(R.id.tv_delete).isEnabled());
        click(a.findViewById(R.id.tv_agent_emp));
        // 400 ms lets the panel slide finish; it ends at -280 dp, so at density 2 that is -560 px,
        // within 1 px.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(-280 * app.getResources().getDisplayMetrics().density, a.findViewById(R.id.rl_list).getTranslationX(), 1);
    }

    @Test
    public void j70AddSubAreaWithItsChecks() {
        MenuSubAreaActivity a = subAreas();
        click(a.findViewById(R.id.tv_save));
        assertEquals("请先绘制分区", alertMessage());
        // Kept so that the second save can be shown to raise a new alert and not just leave the
        // old one in place.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        JSONArray pts = drawQuad(a, P_LAT + 0.003, P_LON + 0.003, 2);
        click(a.findViewById(R.id.tv_save));
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("请先绘制分区", alertMessage());
        // Only the third corner is added, so two marks are still refused and three are enough.
        pinch(map(a), pts.getJSONObject(2).getDoubleValue("latitude"), pts.getJSONObject(2).getDoubleValue("longitude"));
        click(a.findViewById(R.id.tv_add));
        click(a.findViewById(R.id.tv_save));
        Dialog d = dialog();
        assertEquals("新增", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        confirm(d, "请输入区域名称");
        type(d, R.id.et_name, "新分区");
        // After the name, the leader is required.
        confirm(d, "请选择区域负责人");
        click(d.findViewById(R.id.tv_color));
        pick("纯蓝");
        click(d.findViewById(R.id.tv_leader));
        // The picked label 赵挪车 is saved as pic_user_id e3, and 纯蓝 as #0000FF.
        pick("赵挪车");
        assertEquals("赵挪车", ((TextView) d.findViewById(R.id.tv_leader)).getText().toString());
        click(d.findViewById(R.id.tv_confirm));
        JSONObject r = row("subareas", "name", "新分区");
        assertEquals("#0000FF", r.getString("color"));
        assertEquals("e3", r.getString("pic_user_id"));
        // The north-west corner was never marked, so it is dropped before comparing.
        pts.remove(3);
        assertPoints(pts, r.getJSONArray("listPos"));
        assertNotNull(marker(map(a), "新分区"));
    }

    @Test
    public void j70SubAreaWithoutAColourIsDrawnBlack() {
        MenuSubAreaActivity a = subAreas();
        drawQuad(a, P_LAT + 0.003, P_LON + 0.003, 3);
        click(a.findViewById(R.id.tv_save));
        Dialog d = dialog();
        type(d, R.id.et_name, "无色分区");
        click(d.findViewById(R.id.tv_leader));
        pick("赵挪车");
        click(d.findViewById(R.id.tv_confirm));
        // A newly started screen reloads from Backend, so the fill shows how the stored row
        // without a colour is drawn: black at alpha 0x22.
        AMap map = map(start(MenuSubAreaActivity.class));
        assertNotNull(marker(map, "无色分区"));
        assertTrue(map.getPolygons().stream().anyMatch(p -> p.getFillColor() == Color.parseColor("#22000000")));
    }

    @Test
    public void j71EditSubAreaKeepsItsShape() {
        MenuSubAreaActivity a = subAreas();
        tap(map(a), "测试分区X");
        assertEquals("修改分区", text(a, R.id.tv_save));
        click(a.findViewById(R.id.tv_save));
        // The colour picked in a cancelled dialog must not carry over: the reopened dialog still
        // shows 纯蓝.
        Dialog cancelled = dialog();
        click(cancelled.findViewById(R.id.tv_color));
        pick("青色");
        click(cancelled.findViewById(R.id.tv_cancle));
        click(a.findViewById(R.id.tv_save));
        Dialog d = dialog();
        assertEquals("测试分区X", ((EditText) d.findViewById(R.id.et_name)).getText().toString());
        // The leader e2 is shown by its employee name.
        assertEquals("李换电", ((TextView) d.findViewById(R.id.tv_leader)).getText().toString());
        assertEquals("纯蓝", ((TextView) d.findViewById(R.id.tv_color)).getText().toString());
        type(d, R.id.et_name, "分区X改");
        click(d.findViewById(R.id.tv_leader));
        pick("赵挪车");
        click(d.findViewById(R.id.tv_confirm));
        JSONObject r = row("subareas", "name", "分区X改");
        assertEquals("e3", r.getString("pic_user_id"));
        assertEquals("#0000FF", r.getString("color"));
        // The edit changes the name and leader but keeps the colour and the four corners.
        assertPoints(square(P_LAT, P_LON), r.getJSONArray("listPos"));
        assertNotNull(marker(map(a), "分区X改"));
    }

    @Test
    public void j72DeleteSubArea() {
        MenuSubAreaActivity a = subAreas();
        tap(map(a), "测试分区X");
        // No settle runs before the check, so the click must disable delete at once.
        a.findViewById(R.id.iv_my_site).performClick();
        assertFalse(a.findViewById(R.id.tv_delete).isEnabled());
        settle();
        tap(map(a), "测试分区X");
        click(a.findViewById(R.id.tv_delete));
        Dialog d = dialog();
        assertEquals("确定要删除该分区吗？", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        click(d.findViewById(R.id.tv_confirm));
        assertNull(row("subareas", "name", "测试分区X"));
        assertNull(marker(map(a), "测试分区X"));
        // Deleting X leaves every other sub-area of the area drawn.
        assertAllSubAreasShown(map(a));
    }
}
