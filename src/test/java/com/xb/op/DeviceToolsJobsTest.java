/*
 * Drives the Menu tab's device tools through Robolectric and checks both what each screen shows
 * and what the backend recorded. The tools covered are binding, helmet binding, repair,
 * maintenance, deploy/recycle, production testing and the nearby Bluetooth lists. A screen is
 * opened either by tapping its tile with openTile, which also checks which screen the tile
 * targets, or directly with start. Checks on commands note the size of Backend.commands() before
 * an action and read only the entries past it, because the log grows across the steps of a test.
 * The camera, the scanner and Bluetooth peers are played through Robolectric shadows and the scan
 * library's result hooks.
 */
package com.xb.op;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.suke.widget.SwitchButton;
import com.xb.op.activity.MainActivity;
import com.xb.op.activity.MenuBindActivity;
import com.xb.op.activity.MenuBindHelmetActivity;
import com.xb.op.activity.MenuFixActivity;
import com.xb.op.activity.MenuMaintainActivity;
import com.xb.op.activity.MenuNearlyBluetoothActivity;
import com.xb.op.activity.MenuProductionTestActivity;
import com.xb.op.activity.MenuPutInActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import backend.Backend;

public class DeviceToolsJobsTest extends AppTest {

    /**
     * JUnit runs AppTest.setUpApp before this method, so the token written by login lands in a
     * "user" store that setUpApp has just cleared, and each test starts signed in.
     */
    @Before
    public void grant() {
        // Granting camera, location and storage up front lets screens that check these permissions
        // go straight on, without a system prompt that no test answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login();
    }

    /** MainActivity > Menu tab > the tile named text: the screen it opens, built from the Intent it sent */
    static <T extends Activity> T openTile(String text, Class<T> cls) {
        // tile switches the pager to the Menu tab, clicks the tile whose label matches and returns
        // the Intent that tile started. It throws AssertionError if no tile has that label.
        MainActivity main = startMain();
        Intent next = tile(main, text);
        // Checks that the tile targets the expected screen before that screen is built from the
        // same Intent, so any extras the tile put in reach it.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    static String dialogMessage() {
        // Yields null when the latest dialog is a custom Dialog rather than an AlertDialog, so
        // callers can tell an alert message apart from a custom prompt.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage().toString() : null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Settling after setText lets any text watcher finish the requests it starts.
        // productionTestShowsHelmetLock relies on typing alone to trigger a lookup.
        settle();
    }

    @Test
    public void bindSnToVehicle() {
        MenuBindActivity a = openTile("绑定/解绑", MenuBindActivity.class);
        // Confirming with both fields empty must raise the prompt dialog and send nothing to the
        // backend.
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("请扫码或输入车辆编号", dialogMessage());
        type(a, R.id.et_qr_code_car, "XB100005");
        click(a.findViewById(R.id.iv_scan_veh));
        Intent scan = nextStarted(a);
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        // Answers the scan Intent as the scanner would. The following assertion shows that the
        // screen keeps only the part of the URL after "sn=".
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, ScanUtil.resultOf("https://x.example/sn=869911112222333"));
        assertEquals("869911112222333", text(a, R.id.et_qr_code_veh));
        click(a.findViewById(R.id.tv_confirm));
        // A successful bind clears the vehicle field and writes the scanned sn onto the seeded
        // vehicle row.
        assertEquals("绑定成功", lastToast());
        assertEquals("", text(a, R.id.et_qr_code_car));
        assertEquals("869911112222333", vehicle("XB100005").getString("sn"));
    }

    @Test
    public void bindHelmetNeedsBothFields() {
        MenuBindHelmetActivity a = openTile("头盔绑定", MenuBindHelmetActivity.class);
        type(a, R.id.et_qr_code_car, "XB100004");
        // Only the vehicle field is filled at this point, so confirming must stop at the prompt
        // about both fields.
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("车辆编号和头盔地址不能为空", dialogMessage());
        click(a.findViewById(R.id.iv_scan_veh));
        // The scanned helmet address fills the second field, and the confirm that follows stores
        // it as helmet_param and clears both fields.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, ScanUtil.resultOf("A4:C1:38:74:00:03"));
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("A4:C1:38:74:00:03", vehicle("XB100004").getString("helmet_param"));
        assertEquals("", text(a, R.id.et_qr_code_car));
        assertEquals("", text(a, R.id.et_qr_code_veh));
    }

    private MenuFixActivity fix(String vid) {
        MenuFixActivity a = openTile("车辆维修", MenuFixActivity.class);
        // Checking with an empty field comes first, so every repair test also covers the
        // empty-input prompt.
        click(a.findViewById(R.id.tv_check));
        assertEquals("请扫码或输入车辆编号", dialogMessage());
        type(a, R.id.et_qr_code, vid);
        click(a.findViewById(R.id.tv_check));
        return a;
    }

    /**
     * Returns isEnabled for each id in the order given, so the result can be compared with
     * assertArrayEquals against expected patterns.
     */
    private static boolean[] enabled(Activity a, int... ids) {
        boolean[] out = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = a.findViewById(ids[i]).isEnabled();
        }
        return out;
    }

    /**
     * The four status buttons in the order used by every enabled() pattern in the repair tests.
     */
    private static final int[] STEPS = {R.id.tv_update_0, R.id.tv_update_100, R.id.tv_update_200, R.id.tv_update_300};

    @Test
    public void repairLookupShowsOpenOrder() {
        // The expected battery text is built from the seeded row rather than a fixed number, so
        // the test follows the seed.
        JSONObject v = vehicle("XB100020");
        MenuFixActivity a = fix("XB100020");
        assertEquals(v.getIntValue("battery_capacity") + "%", text(a, R.id.tv_battery));
        assertTrue(text(a, R.id.tv_mileage).endsWith("km"));
        assertEquals("状态：维修中", text(a, R.id.tv_status));
        assertEquals("中控无信号", text(a, R.id.et_description));
        // For a vehicle whose open order is already in progress, only the last two steps stay
        // enabled.
        assertArrayEquals(new boolean[]{false, false, true, true}, enabled(a, STEPS));
    }

    @Test
    public void repairReportAndAdvanceThroughStatuses() {
        MenuFixActivity a = fix("XB100010");
        // A vehicle with no open order gets the report prompt, and only the first step, reporting,
        // is enabled.
        assertEquals("未查询到车辆故障信息，如有故障，请点击上报故障！", dialogMessage());
        assertArrayEquals(new boolean[]{true, false, false, false}, enabled(a, STEPS));
        type(a, R.id.et_description, "后轮异响");
        click(a.findViewById(R.id.tv_update_0));
        assertEquals("操作成功", lastToast());
        assertEquals("状态：待维修", text(a, R.id.tv_status));
        // Each step advances the status label and disables the steps before it. After the last
        // step, all four buttons are off.
        assertArrayEquals(new boolean[]{false, true, true, true}, enabled(a, STEPS));
        click(a.findViewById(R.id.tv_update_100));
        assertEquals("状态：维修中", text(a, R.id.tv_status));
        assertArrayEquals(new boolean[]{false, false, true, true}, enabled(a, STEPS));
        click(a.findViewById(R.id.tv_update_200));
        assertEquals("状态：已修复", text(a, R.id.tv_status));
        assertArrayEquals(new boolean[]{false, false, false, false}, enabled(a, STEPS));
        int done = 0;
        // Counts the orders that carry both this vid and the typed message. Exactly one, at status
        // 200, shows that the steps updated a single order instead of creating new ones.
        for (JSONObject o : Backend.records("repair_orders")) {
            if ("XB100010".equals(o.getString("vid")) && "后轮异响".equals(o.getString("msg"))) {
                assertEquals(200, o.getIntValue("status"));
                done++;
            }
        }
        assertEquals(1, done);
    }

    @Test
    public void repairScreenSendsCommands() {
        MenuFixActivity a = fix("XB100008");
        // Taking the log size first limits the checks to commands sent by the four clicks below.
        int before = Backend.commands().size();
        for (int id : new int[]{R.id.tv_open_lock, R.id.tv_close_lock, R.id.tv_open_battery, R.id.tv_bell}) {
            click(a.findViewById(id));
            assertEquals("指令已发送", lastToast());
        }
        List<JSONObject> cmds = Backend.commands();
        assertEquals(before + 4, cmds.size());
        int[] sent = new int[4];
        for (int i = 0; i < 4; i++) {
            JSONObject c = cmds.get(before + i);
            assertEquals("XB100008", c.getString("vid"));
            sent[i] = c.getIntValue("cmd");
        }
        // Commands reach the log in click order, one per button. The values are compared as the
        // backend logs them.
        assertArrayEquals(new int[]{0, 1, 5, 4}, sent);
    }

    /** Plays the camera: the photo the screen asked for is written where it asked, then answered */
    private void takePhoto(Activity a, int color) throws Exception {
        // The screen first shows a popup of photo sources, and tv_1 in it leads to the camera
        // Intent.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tv_1));
        Intent camera = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a 40×30 JPEG in the given colour to the app's external Pictures directory, under
        // the output Uri's last path segment, so the screen finds a real image there.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The result carries no data, because a capture with EXTRA_OUTPUT delivers the photo
        // through the file written above.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void maintainLookupAndSubmitWithPhotos() throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE, so a package-manager lookup for a camera
        // app by the screen finds one instead of none.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "camera";
        info.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, info);
        MenuMaintainActivity a = openTile("车辆保养", MenuMaintainActivity.class);
        type(a, R.id.et_qr_code, "XB100006");
        click(a.findViewById(R.id.tv_check));
        JSONObject v = vehicle("XB100006");
        assertEquals(v.getString("total_mileage") + "km", text(a, R.id.tv_mileage));
        // The maintenance interval label and the last-maintained sentence come from the looked-up
        // vehicle row.
        assertEquals("30天", text(a, R.id.tv_maintain_day));
        assertEquals("当前车辆在" + v.getString("last_maintain_time") + "被保养过", text(a, R.id.tv_last_maintain));

        click(a.findViewById(R.id.tv_finish));
        // Finishing with no photos yields the upload prompt. The second attempt below shows that
        // before-photos alone are still not enough.
        assertEquals("请上传图片", dialogMessage());
        ViewGroup before = a.findViewById(R.id.ll_take_pic), after = a.findViewById(R.id.ll_take_pic_after);
        // n is the before group's child count ahead of any photo. The after group is also checked
        // against n + 1, so both groups are expected to start with the same number of children.
        int n = before.getChildCount();
        click(a.findViewById(R.id.iv_take_pic));
        takePhoto(a, Color.RED);
        // A new photo view appears only after work that one settle may not cover, so waitUntil
        // keeps settling for up to 10 s until the count grows.
        assertTrue(waitUntil(() -> before.getChildCount() == n + 1));
        click(a.findViewById(R.id.iv_take_pic));
        takePhoto(a, Color.GREEN);
        assertTrue(waitUntil(() -> before.getChildCount() == n + 2));
        click(a.findViewById(R.id.tv_finish));
        assertEquals("请上传图片", dialogMessage());
        click(a.findViewById(R.id.iv_take_pic_after));
        takePhoto(a, Color.BLUE);
        assertTrue(waitUntil(() -> after.getChildCount() == n + 1));

        click(a.findViewById(R.id.tv_finish));
        // Once both photo groups are filled, a missing description is reported by toast rather
        // than by dialog.
        assertEquals("请填写保养内容", lastToast());
        type(a, R.id.et_description, "更换车铃");
        click(a.findViewById(R.id.tv_finish));
        assertEquals("感谢您的保养", lastToast());
        // A successful submit finishes the screen.
        assertTrue(a.isFinishing());
        JSONObject order = null;
        // Keeps the last order with the typed remark. image_ids lists the two before-photos
        // separated by commas, and after_image_ids holds the single after-photo.
        for (JSONObject o : Backend.records("maintain_orders")) {
            if ("更换车铃".equals(o.getString("remarks"))) {
                order = o;
            }
        }
        assertEquals("XB100006", order.getString("vid"));
        String[] ids = order.getString("image_ids").split(",");
        assertEquals(2, ids.length);
        // A non-null Backend.file for each id shows that every photo was uploaded and stored, not
        // just referenced.
        assertNotNull(Backend.file(ids[0]));
        assertNotNull(Backend.file(ids[1]));
        assertNotNull(Backend.file(order.getString("after_image_ids")));
    }

    /**
     * Reads the vid label of each row in ll_veh_info, in the order shown.
     */
    private static List<String> rows(Activity a) {
        ViewGroup list = a.findViewById(R.id.ll_veh_info);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_vid)).getText().toString());
        }
        return out;
    }

    @Test
    public void putInCollectsVehiclesByScanAndTyping() {
        MenuPutInActivity a = openTile("投放/回收", MenuPutInActivity.class);
        // Adding with an empty field puts no row in, as the later row list shows.
        click(a.findViewById(R.id.tv_add));
        click(a.findViewById(R.id.tv_operate));
        assertEquals("请扫码或添加车辆编号", dialogMessage());
        // RemoteView.scan feeds scan results. The id is taken from the URL's id parameter, and the
        // repeated XB100001 is dropped, leaving three distinct rows.
        RemoteView.scan("https://x.example/v?id=XB100001");
        RemoteView.scan("XB100002");
        RemoteView.scan("XB100001");
        type(a, R.id.et_qr_code, "XB100003");
        click(a.findViewById(R.id.tv_add));
        assertEquals(Arrays.asList("XB100001", "XB100002", "XB100003"), rows(a));
        ViewGroup list = a.findViewById(R.id.ll_veh_info);
        // Deleting the second row removes XB100002 and keeps the order of the rest.
        click(list.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals(Arrays.asList("XB100001", "XB100003"), rows(a));
    }

    /** Collects the vids by typing, then confirms the operation chosen in PutinDialog */
    private MenuPutInActivity operate(int option, String... vids) {
        // Starts the screen directly and types each vid. tv_operate then opens the operation
        // dialog, where the option row is chosen and confirmed.
        MenuPutInActivity a = start(MenuPutInActivity.class);
        for (String vid : vids) {
            type(a, R.id.et_qr_code, vid);
            click(a.findViewById(R.id.tv_add));
        }
        click(a.findViewById(R.id.tv_operate));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(option));
        click(d.findViewById(R.id.tv_confirm));
        return a;
    }

    @Test
    public void putInAppliesRecycleDeployAndFault() {
        startMain();
        // Recycling two vehicles sets both to status 400 and empties the collected list.
        MenuPutInActivity a = operate(R.id.ll_recycle, "XB100011", "XB100012");
        assertEquals("操作成功", lastToast());
        assertTrue(rows(a).isEmpty());
        assertEquals(400, vehicle("XB100011").getIntValue("status"));
        assertEquals(400, vehicle("XB100012").getIntValue("status"));
        // Deploying the same two sets status 0 and assigns service area 1001.
        operate(R.id.ll_putin, "XB100011", "XB100012");
        assertEquals(0, vehicle("XB100012").getIntValue("status"));
        assertEquals("1001", vehicle("XB100011").getString("service_area_id"));
        // Marking the fault status touches only the listed vids. XB100012, not listed, keeps
        // status 0.
        operate(R.id.ll_status_801, "XB100011", "XB100014");
        assertEquals(801, vehicle("XB100011").getIntValue("status"));
        assertEquals(801, vehicle("XB100014").getIntValue("status"));
        assertEquals(0, vehicle("XB100012").getIntValue("status"));
    }

    /**
     * Returns the resource id that an ImageView's drawable was created from, for comparison with
     * the pro_test_0/1/2 mipmaps.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The six result icons a one-key run must turn to pro_test_2. iv_open_helmet is not among
     * them.
     */
    private static final int[] ICONS = {R.id.iv_find_car, R.id.iv_open_battery, R.id.iv_open_lock, R.id.iv_close_lock,
            R.id.iv_close_defend, R.id.iv_open_defend};

    @Test
    public void productionTestShowsHelmetLock() {
        // The test sets is_helmet_lock to false on XB100009's row before the screen reads it.
        vehicle("XB100009").put("is_helmet_lock", false);
        MenuProductionTestActivity a = openTile("生产检验", MenuProductionTestActivity.class);
        // A partial vid leaves the helmet-lock label empty. Full vids fill it from their rows
        // without any click.
        type(a, R.id.et_qr_code, "XB10000");
        settle();
        assertEquals("", text(a, R.id.tv_is_helmet_lock));
        type(a, R.id.et_qr_code, "XB100009");
        settle();
        assertEquals("不在位", text(a, R.id.tv_is_helmet_lock));
        type(a, R.id.et_qr_code, "XB100008");
        settle();
        assertEquals("在位", text(a, R.id.tv_is_helmet_lock));
    }

    @Test
    public void productionSingleTestsThroughServer() {
        MenuProductionTestActivity a = start(MenuProductionTestActivity.class);
        click(a.findViewById(R.id.ll_find_car));
        // Testing with an empty field prompts and sends nothing, which is why the log size is
        // taken only after a vid is typed.
        assertEquals("请扫码或输入车辆编号", dialogMessage());
        type(a, R.id.et_qr_code, "XB100015");
        int before = Backend.commands().size();
        click(a.findViewById(R.id.ll_find_car));
        click(a.findViewById(R.id.ll_open_helmet));
        assertEquals(R.mipmap.pro_test_2, icon(a, R.id.iv_find_car));
        assertEquals(R.mipmap.pro_test_2, icon(a, R.id.iv_open_helmet));
        assertEquals("执行完成", lastToast());
        List<JSONObject> cmds = Backend.commands();
        assertEquals(before + 2, cmds.size());
        // The two tests log one command each, in click order. The first is also expected at status
        // 3.
        assertEquals(4, cmds.get(before).getIntValue("cmd"));
        assertEquals(30, cmds.get(before + 1).getIntValue("cmd"));
        assertEquals(3, cmds.get(before).getIntValue("status"));
        type(a, R.id.et_qr_code, "XB999999");
        click(a.findViewById(R.id.ll_open_lock));
        // An unknown vid marks the tried test as failed and reports by toast.
        assertEquals(R.mipmap.pro_test_1, icon(a, R.id.iv_open_lock));
        assertEquals("车辆不存在", lastToast());
    }

    @Test
    public void productionTestOfAnOfflineVehicleFails() {
        // Checks the seed's precondition: the vehicle is offline, so the server-side test must
        // fail.
        assertFalse(vehicle("XB100007").getBooleanValue("is_online"));
        MenuProductionTestActivity a = start(MenuProductionTestActivity.class);
        type(a, R.id.et_qr_code, "XB100007");
        click(a.findViewById(R.id.ll_find_car));
        assertEquals(R.mipmap.pro_test_1, icon(a, R.id.iv_find_car));
        assertEquals("执行失败", lastToast());
    }

    @Test
    public void productionOneKeyThroughServerTwice() {
        MenuProductionTestActivity a = start(MenuProductionTestActivity.class);
        // Two vehicles in turn show that a second run resets the screen and sends the same six
        // commands, in the same order, for the new vid only.
        for (String vid : new String[]{"XB100016", "XB100017"}) {
            type(a, R.id.et_qr_code, vid);
            int before = Backend.commands().size();
            click(a.findViewById(R.id.ll_one_key));
            List<JSONObject> cmds = Backend.commands();
            int[] sent = new int[cmds.size() - before];
            for (int i = 0; i < sent.length; i++) {
                assertEquals(vid, cmds.get(before + i).getString("vid"));
                sent[i] = cmds.get(before + i).getIntValue("cmd");
            }
            assertArrayEquals(new int[]{4, 5, 0, 1, 12, 11}, sent);
            for (int id : ICONS) {
                assertEquals(R.mipmap.pro_test_2, icon(a, id));
            }
            assertEquals("检验合格", text(a, R.id.tv_one_key));
            assertEquals("执行完成", lastToast());
            // The vid field is enabled again once a run ends, so the next vid can be typed.
            assertTrue(a.findViewById(R.id.et_qr_code).isEnabled());
        }
    }

    @Test
    public void productionOneKeyOnAnUnknownVidAfterAPassingVehicle() {
        MenuProductionTestActivity a = start(MenuProductionTestActivity.class);
        type(a, R.id.et_qr_code, "XB100016");
        click(a.findViewById(R.id.ll_one_key));
        type(a, R.id.et_qr_code, "XB999999");
        click(a.findViewById(R.id.ll_one_key));
        assertEquals("车辆不存在", lastToast());
        // After the unknown vid, the first icon fails and the rest return to pro_test_0, undoing
        // the earlier pass.
        assertEquals(R.mipmap.pro_test_1, icon(a, R.id.iv_find_car));
        assertEquals(R.mipmap.pro_test_0, icon(a, R.id.iv_open_battery));
        assertEquals("一键检验", text(a, R.id.tv_one_key));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With Bluetooth on and the switch tapped, the next run on the unknown vid must add just
        // one toast. No dialog from it may still be showing.
        tap(a.findViewById(R.id.switch_button));
        int shown = toasts().size();
        click(a.findViewById(R.id.ll_one_key));
        assertEquals(Arrays.asList("车辆不存在"), toasts().subList(shown, toasts().size()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A finger's tap on the view, then the time its animation takes */
    static void tap(View v) {
        // Sends down and up touch events at the centre of the view, then advances the main
        // looper's clock by one second so the view's animation completes.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Plays a Bluetooth device in range: Bluetooth on, the device advertising under the name */
    private static BluetoothDevice inRange(String name, String mac) {
        // Turns the adapter on, names the device and adds an advertisement at RSSI -50. Each call
        // adds another result to the shared scanner, so several devices can be in range at once.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    /** The vehicle's module accepts the connection the screen opened and offers its write service */
    private static BluetoothGatt accept(BluetoothDevice device) {
        // Expects the screen to have opened exactly one GATT connection. The characteristic gets a
        // random UUID, so the screen has to find it through the service UUID and its write
        // property.
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // Reports the connection as established, and settling lets the screen discover the service
        // and send its write.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        settle();
        return gatt;
    }

    @Test
    public void productionTestsOverBluetooth() {
        // The advertised name is the vehicle's seeded sn, the value the screen is expected to
        // match against.
        BluetoothDevice device = inRange(vehicle("XB100018").getString("sn"), "C8:47:8C:00:10:18");
        MenuProductionTestActivity a = start(MenuProductionTestActivity.class);
        tap(a.findViewById(R.id.switch_button));
        assertTrue(((SwitchButton) a.findViewById(R.id.switch_button)).isChecked());
        type(a, R.id.et_qr_code, "XB100018");
        // Noting the log size here lets the last line show that no step over Bluetooth sent a
        // command through the server.
        int cmds = Backend.commands().size();
        click(a.findViewById(R.id.ll_find_car));
        BluetoothGatt gatt = accept(device);
        // The first byte of the latest write is compared with a fixed value.
        assertEquals(0x28, shadowOf(gatt).getLatestWrittenBytes()[0]);
        assertEquals(R.mipmap.pro_test_2, icon(a, R.id.iv_find_car));
        assertEquals("执行完成", lastToast());
        // Two one-key runs on the same connection must both pass every icon.
        for (int run = 0; run < 2; run++) {
            click(a.findViewById(R.id.ll_one_key));
            for (int id : ICONS) {
                assertEquals(R.mipmap.pro_test_2, icon(a, id));
            }
            assertEquals("检验合格", text(a, R.id.tv_one_key));
        }
        assertEquals(0x2B, shadowOf(gatt).getLatestWrittenBytes()[0]);
        // From here on, writes fail, so opening the battery shows a failed icon and toast, and the
        // next one-key run does not show a pass.
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE);
        click(a.findViewById(R.id.ll_open_battery));
        assertEquals(R.mipmap.pro_test_1, icon(a, R.id.iv_open_battery));
        assertEquals("执行失败", lastToast());
        click(a.findViewById(R.id.ll_one_key));
        assertEquals("一键检验", text(a, R.id.tv_one_key));
        assertEquals(cmds, Backend.commands().size());
    }

    private static List<String> bleRows(Activity a, int id) {
        // Reads one label per attached row of the RecyclerView, so only rows currently laid out
        // are counted.
        RecyclerView list = a.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void nearbyRoadStudsAfterTurningBluetoothOn() {
        inRange("S0A100200300", "C8:47:8C:00:30:01");
        inRange("S0A100200301", "C8:47:8C:00:30:02");
        inRange("XiaoanTech", "C8:47:8C:00:30:03");
        // Bluetooth is off when the screen opens, so it must ask to enable it and list nothing
        // until the user confirms.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MenuNearlyBluetoothActivity a = openTile("附近道钉", MenuNearlyBluetoothActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("功能需要进行蓝牙搜索，是否启用蓝牙？", ((TextView) prompt.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(bleRows(a, R.id.tv_sn).isEmpty());
        click(prompt.findViewById(R.id.tv_confirm));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // The test sends the state-change broadcast itself after confirming, which is what makes
        // the screen start scanning.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        settle();
        assertEquals("已发现 2 个设备", text(a, R.id.tv_num));
        // Only the two road-stud names are listed. The device with the generic name is left out,
        // and each listed row gets the same type label.
        assertEquals(new HashSet<>(Arrays.asList("S0A100200300", "S0A100200301")), new HashSet<>(bleRows(a, R.id.tv_sn)));
        assertEquals(Arrays.asList("泰比特", "泰比特"), bleRows(a, R.id.tv_veh_type));
    }

    @Test
    public void nearbyVehiclesWithTheirVids() {
        // Adds two vehicles whose sn values match the devices below. The first matches by
        // advertised name, the second by the device address without colons.
        Backend.records("vehicles").add(JSONObject.parseObject("{\"vid\":\"XB200001\",\"sn\":\"01TEST0001\",\"service_area_id\":\"1001\"}"));
        Backend.records("vehicles").add(JSONObject.parseObject("{\"vid\":\"XB200002\",\"sn\":\"C8478C002002\",\"service_area_id\":\"1001\"}"));
        inRange("01TEST0001", "C8:47:8C:00:20:01");
        inRange("XiaoanTech", "C8:47:8C:00:20:02");
        inRange("02UNKNOWN", "C8:47:8C:00:20:03");
        inRange("S0A100200300", "C8:47:8C:00:20:04");
        MenuNearlyBluetoothActivity a = openTile("附近车辆", MenuNearlyBluetoothActivity.class);
        assertEquals("附近车辆", text(a, R.id.tv_title));
        // The road-stud name and the unmatched name are not listed, leaving two rows. Their order
        // is not fixed, so each is looked up by vid.
        assertEquals("已发现 2 个设备", text(a, R.id.tv_num));
        List<String> vids = bleRows(a, R.id.tv_vid);
        assertEquals(2, vids.size());
        int x = vids.indexOf("XB200002"), t = vids.indexOf("XB200001");
        assertEquals("C8478C002002", bleRows(a, R.id.tv_sn).get(x));
        assertEquals("小安科技", bleRows(a, R.id.tv_veh_type).get(x));
        assertEquals("01TEST0001", bleRows(a, R.id.tv_sn).get(t));
        assertEquals("虾米智联", bleRows(a, R.id.tv_veh_type).get(t));
        // The device whose name matches no vehicle raises a not-found toast instead of adding a
        // row.
        assertTrue(toasts().contains("未找到该设备对应的车辆"));
    }
}
