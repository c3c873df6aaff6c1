package com.xb.op;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.xb.op.activity.MainActivity;
import com.xb.op.net.APIUrl;
import com.xb.op.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Dispatcher;

/**
 * Base of the app's tests: the backend stand-in runs on this machine with APIUrl.BASE_URL_NEW
 * pointed at it, the device's location is the seeded service area's centre, and helpers start the
 * app and wait for its HTTP answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String ACCOUNT = "13800000000";
    /** WGS-84 centre of the seeded service area and its district's adcode */
    public static final double LAT = 30.27, LON = 120.15;
    public static final String ADCODE = "330106";

    protected Context app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // utilcode and FileProvider keep static state from the first test's Application
        Utils.init((Application) app);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        APIUrl.BASE_URL_NEW = Backend.start();
        Backend.reset();
        Constant.TOKEN = "";
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance("user").clear(true);
        SPUtils.getInstance().put("isAgree", true);
        setLocation(LAT, LON, ADCODE);
    }

    /** Screens that start or startMain built, in order */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Closes this test's screens, so that none of them hears a later test's events */
    @After
    public void closeScreens() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).close();
        }
        SCREENS.clear();
    }

    /** Plays the device's GPS fix; the stand-in location client reads it from LocationManager */
    public static void setLocation(double lat, double lon, String adcode) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("adcode", adcode);
        location.setExtras(extras);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Signs the staff user in as a former login would have left it: the token in the "user" store */
    protected void login() {
        SPUtils.getInstance("user").put("token", Backend.issueToken(ACCOUNT), true);
    }

    protected static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        SCREENS.add(screen);
        screen.setup();
        settle();
        return screen.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** Runs the main looper until no HTTP call is in flight and nothing is left to run (10 s at most) */
    public static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                quiet++;
            } else {
                quiet = 0;
            }
            SystemClock.sleep(0);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) until the condition holds, running the main looper meanwhile */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Clicks a view, then lets the app finish what the click started */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Texts of the app's toasts (MyToast puts its text in R.id.toast_text), oldest first */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            TextView text = view == null ? null : view.findViewById(R.id.toast_text);
            texts.add(text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast());
        }
        return texts;
    }

    public static String lastToast() {
        List<String> texts = toasts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    /** A finger drag over the list: dy > 0 pulls down (refresh) at the top, dy < 0 pulls up (load more) at the end */
    public static void pull(Activity a, float dy) {
        NestedScrollView scroll = a.findViewById(R.id.scrollview);
        scroll.scrollTo(0, dy < 0 ? scroll.getChildAt(0).getHeight() : 0);
        settle();
        View layout = a.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, y + dy * Math.min(i, 2) / 2, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** The first backend row of the table whose key has this value (null if none) */
    public static JSONObject row(String table, String key, String value) {
        for (JSONObject r : Backend.records(table)) {
            if (value.equals(r.getString(key))) {
                return r;
            }
        }
        return null;
    }

    public static JSONObject vehicle(String vid) {
        return row("vehicles", "vid", vid);
    }

    /** Commands sent to the vid since the commands list had from entries */
    public static List<Integer> cmdsOf(String vid, int from) {
        List<Integer> out = new ArrayList<>();
        for (JSONObject c : Backend.commands().subList(from, Backend.commands().size())) {
            if (vid.equals(c.getString("vid"))) {
                out.add(c.getIntValue("cmd"));
            }
        }
        return out;
    }

    /** Great-circle distance in metres */
    public static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Lays the list out tall enough to hold all its rows */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The tile grid of the Menu tab, laid out */
    public static RecyclerView menuGrid(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        return laidOut(main.findViewById(R.id.recyclerview));
    }

    /** Taps the tile of the Menu tab named name and returns the screen it asked for */
    public static Intent tile(MainActivity main, String name) {
        RecyclerView grid = menuGrid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.tv_text))) {
                click(grid.getChildAt(i));
                return nextStarted(main);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Markers a tap reaches (vehicles, stations); labels are not clickable */
    public static List<Marker> tapMarkers(AMap map) {
        List<Marker> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            if (m.isClickable()) {
                out.add(m);
            }
        }
        return out;
    }

    /** The message of the latest alert dialog (null if none) */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The next activity the given one started, as an Intent (null if none) */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
