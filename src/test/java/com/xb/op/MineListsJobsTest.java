/*
 * Robolectric tests that drive the Mine tab's order lists and statistics screens against the
 * in-memory Backend tables, checking row counts, status tabs, paging, date-range checks and the
 * photo preview. Each test logs in and reaches a screen in one of two ways: it clicks through
 * MainActivity and starts the Intent the app fired (fromMine, fromReport, follow), or it starts
 * the screen directly. The rows the RecyclerView shows are compared with counts taken from
 * Backend.records through count and orders. Those counts repeat the screen's default window of the
 * last 30 calendar days, and for order tables they keep only rows of user e1. pageToEnd assumes
 * pages of 20 rows loaded by pulling up, while a positive pull reloads from the first page.
 */
package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.xb.op.activity.MainActivity;
import com.xb.op.activity.MaintainOrderActivity;
import com.xb.op.activity.MaintainReportActivity;
import com.xb.op.activity.MineFixOrderActivity;
import com.xb.op.activity.MineMoveOrderActivity;
import com.xb.op.activity.MineReportActivity;
import com.xb.op.activity.MineSwapBatteryOrderActivity;
import com.xb.op.activity.MineXunjianRecordActivity;
import com.xb.op.activity.MoveReportActivity;
import com.xb.op.activity.PreviewActivity;
import com.xb.op.activity.SwapBatteryReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Predicate;

import backend.Backend;

public class MineListsJobsTest extends AppTest {
    /**
     * A fixed 24-hour step in milliseconds; subtracting multiples of it gives the dates used by
     * ago, pick and addOrder.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * A date-only pattern that matches the first 10 characters of backend timestamps and the text
     * of the screens' date fields.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private MainActivity main;

    /** Opens the Mine tab's entry and returns the screen it starts, built from the app's own Intent */
    private <T extends Activity> T fromMine(int entry, Class<T> cls) {
        login();
        main = startMain();
        // Clicks the third child of the bottom bar before clicking the entry view, so the entry id
        // must belong to that tab's page.
        click(((LinearLayout) main.findViewById(R.id.ll_bottom)).getChildAt(2));
        click(main.findViewById(entry));
        return follow(main, cls);
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // follow fails unless the previous screen started an Intent aimed at cls, then starts that
        // same Intent so the extras the app put in it reach the screen.
        Intent next = nextStarted(from);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    private <T extends Activity> T fromReport(int entry, Class<T> cls) {
        Activity report = fromMine(R.id.ll_report, MineReportActivity.class);
        // Checking the title first makes sure the statistics menu opened before its entry is
        // clicked.
        assertEquals("运维统计", text(report, R.id.tv_title));
        click(report.findViewById(entry));
        return follow(report, cls);
    }

    /** The user's own rows of a table in the days [today-from, today-to], matching the filter */
    private int count(String table, String timeKey, int from, int to, Predicate<JSONObject> filter) {
        // from is the larger number of days back, so begin is the earlier date; from 29 and to 0
        // cover 30 calendar days, both ends included.
        String begin = ago(from), end = ago(to);
        int n = 0;
        for (JSONObject o : Backend.records(table)) {
            // Only the yyyy-MM-dd prefix is compared, as strings, which orders correctly because
            // the format is zero-padded.
            String d = o.getString(timeKey).substring(0, 10);
            // Statistics rows keyed by "time" are counted for every user; rows keyed by any other
            // time field must belong to user e1.
            if (d.compareTo(begin) >= 0 && d.compareTo(end) <= 0 && filter.test(o)
                    && (timeKey.equals("time") || "e1".equals(o.getString("user_id")))) {
                n++;
            }
        }
        return n;
    }

    private int orders(String table, int status, int type) {
        // A negative status or type turns that filter off; for example, orders("swap_orders", 0,
        // -1) counts status-0 rows of any type created in the last 30 days.
        return count(table, "create_time", 29, 0, o -> (status < 0 || o.getIntValue("status") == status)
                && (type < 0 || o.getIntValue("type") == type));
    }

    private String ago(int days) {
        // days is promoted to long before the multiplication, so large day counts do not overflow
        // int.
        return day.format(new Date(System.currentTimeMillis() - days * DAY));
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    private static int rows(Activity a) {
        // The adapter count includes rows that are not laid out, unlike getChildCount in
        // rowsLabelled and rowOf, which only see attached row views.
        return list(a).getAdapter().getItemCount();
    }

    /** Picks a date days ago in the picker that the date field opens */
    private void pick(Activity a, int field, int daysAgo) {
        click(a.findViewById(field));
        // The picker is taken as the latest dialog shown, so the field click must open one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() - daysAgo * DAY);
        // Calendar.MONTH is zero-based, which is what updateDate expects.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Only the positive button applies the date; until it is clicked the screen keeps its old
        // range.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert exists or when the latest one is the date picker itself,
        // since DatePickerDialog is an AlertDialog and has no warning message.
        return dialog == null || dialog instanceof DatePickerDialog ? null
                : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Loads page after page to the end: 20, 40, ... rows, then the end marker */
    private void pageToEnd(Activity a, int total) {
        // More than 20 rows are needed so that the first page is full and the end marker stays
        // hidden.
        assertTrue("more than a page is needed: " + total, total > 20);
        assertEquals(20, rows(a));
        assertFalse(shown(a, R.id.tv_lastview));
        while (rows(a) < total) {
            int before = rows(a);
            // A negative offset pulls up to load the next page, which adds 20 rows or the
            // remainder; for a total of 47 the counts go 20, 40, 47.
            pull(a, -400);
            assertEquals(Math.min(total, before + 20), rows(a));
        }
        assertTrue(shown(a, R.id.tv_lastview));
        // One more pull after the end marker shows must not add rows.
        pull(a, -400);
        assertEquals(total, rows(a));
    }

    /** Every row's status label is the tab's label */
    private static void rowsLabelled(Activity a, int tab) {
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each attached row's tv_status text must equal the text of the selected tab view.
            assertEquals(text(a, tab), text(rv.getChildAt(i), R.id.tv_status));
        }
    }

    /** The row of the list whose view shows the given id */
    private static View rowOf(Activity a, String id) {
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matches by substring, and the first attached row that contains id wins.
            if (text(rv.getChildAt(i), R.id.tv_id).contains(id)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static JSONObject newest(String table) {
        JSONObject best = null;
        for (JSONObject o : Backend.records(table)) {
            // Compares full timestamps as strings; on a tie the record met first is kept, and an
            // empty table gives null.
            if (best == null || o.getString("time").compareTo(best.getString("time")) > 0) {
                best = o;
            }
        }
        return best;
    }

    private JSONObject addOrder(String table, String id, int status, int type, int daysAgo) {
        // The timestamp is daysAgo days before now, with full time of day, in the format that
        // count slices.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * DAY));
        JSONObject o = new JSONObject().fluentPut("id", id).fluentPut("vid", "XB100001").fluentPut("status", status)
                .fluentPut("type", type).fluentPut("user_id", "e1").fluentPut("user_name", "王运维")
                .fluentPut("service_area_id", "1001").fluentPut("create_time", time).fluentPut("update_time", time);
        // Appends to the live backend table, so the screen only sees the row on its next load.
        Backend.records(table).add(o);
        return o;
    }

    @Test
    public void j93SwapOrdersByStatusPagedToTheEnd() {
        Activity a = fromMine(R.id.ll_swap_battery_order, MineSwapBatteryOrderActivity.class);
        // The default range runs from 29 days ago to today, the same window orders() counts.
        assertEquals(ago(29), text(a, R.id.tv_start_day));
        assertEquals(ago(0), text(a, R.id.tv_end_day));
        // The status-0 tab is selected at first, and its whole count fits in the rows already
        // loaded.
        assertEquals(orders("swap_orders", 0, -1), rows(a));
        rowsLabelled(a, R.id.tv_status_0);
        click(a.findViewById(R.id.tv_status_300));
        rowsLabelled(a, R.id.tv_status_300);
        pageToEnd(a, orders("swap_orders", 300, -1));
        click(a.findViewById(R.id.tv_status_400));
        assertEquals(orders("swap_orders", 400, -1), rows(a));
        rowsLabelled(a, R.id.tv_status_400);
    }

    @Test
    public void j94MoveOrdersByStatusPagedToTheEnd() {
        Activity a = fromMine(R.id.ll_move_order, MineMoveOrderActivity.class);
        // Move orders are type 0, and this screen opens on status 200.
        assertEquals(orders("move_orders", 200, 0), rows(a));
        rowsLabelled(a, R.id.tv_status_200);
        click(a.findViewById(R.id.tv_status_230));
        assertEquals(orders("move_orders", 230, 0), rows(a));
        rowsLabelled(a, R.id.tv_status_230);
        click(a.findViewById(R.id.tv_status_300));
        rowsLabelled(a, R.id.tv_status_300);
        pageToEnd(a, orders("move_orders", 300, 0));
    }

    @Test
    public void j95RepairOrdersByStatusPagedToTheEnd() {
        Activity a = fromMine(R.id.ll_fix_order, MineFixOrderActivity.class);
        assertEquals(orders("repair_orders", 0, -1), rows(a));
        rowsLabelled(a, R.id.tv_status_0);
        click(a.findViewById(R.id.tv_status_200));
        rowsLabelled(a, R.id.tv_status_200);
        pageToEnd(a, orders("repair_orders", 200, -1));
    }

    @Test
    public void j96MaintainOrdersPagedToTheEndAndRowOpensPhotos() {
        Activity a = fromMine(R.id.ll_maintain_order, MaintainOrderActivity.class);
        pageToEnd(a, orders("maintain_orders", -1, -1));
        // Keeps the last record that has a listed row and at least two image ids, meaning its
        // image_ids contains a comma.
        JSONObject two = null;
        for (JSONObject o : Backend.records("maintain_orders")) {
            if (rowOf(a, o.getString("id")) != null && o.getString("image_ids").contains(",")) {
                two = o;
            }
        }
        click(rowOf(a, two.getString("id")).findViewById(R.id.tv_img));
        // Tapping the photos label starts a screen whose "images" extra is the record's
        // comma-joined image_ids.
        assertEquals(two.getString("image_ids"), nextStarted(a).getStringExtra("images"));
    }

    @Test
    public void j97InspectionRecordsByStatusPagedToTheEnd() {
        Activity a = fromMine(R.id.ll_xunjian_record, MineXunjianRecordActivity.class);
        // Inspection records are move_orders rows of type 1, and the screen opens on status 210.
        assertEquals(orders("move_orders", 210, 1), rows(a));
        rowsLabelled(a, R.id.tv_status_210);
        click(a.findViewById(R.id.tv_status_400));
        assertEquals(orders("move_orders", 400, 1), rows(a));
        click(a.findViewById(R.id.tv_status_300));
        rowsLabelled(a, R.id.tv_status_300);
        pageToEnd(a, orders("move_orders", 300, 1));
    }

    @Test
    public void j98PreviewSwipesThroughPhotosAndTapCloses() {
        Activity orders = fromMine(R.id.ll_maintain_order, MaintainOrderActivity.class);
        // fluentPut changes the object already stored in the table, so the added order carries
        // three image ids with one repeated.
        JSONObject o = addOrder("maintain_orders", "MT-PV", 0, 0, 0).fluentPut("image_ids", "seed1,seed2,seed1");
        // Pulling down reloads the first page, which must now include the order created just now.
        pull(orders, 400);
        click(rowOf(orders, "MT-PV").findViewById(R.id.tv_img));
        Activity a = follow(orders, PreviewActivity.class);
        // The page counter reads current/total, counting from 1.
        assertEquals("1/3", text(a, R.id.tv_page));
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // settle lets the pager's page change reach the counter.
        settle();
        assertEquals("3/3", text(a, R.id.tv_page));
        ImageView photo = a.findViewById(R.id.preview);
        assertTrue(waitUntil(() -> photo.getDrawable() != null));
        // A second instance built from the same Intent is recreated, as on a configuration change,
        // and must still load its photo.
        ActivityController<PreviewActivity> turned = Robolectric.buildActivity(PreviewActivity.class, a.getIntent()).setup().recreate();
        ImageView restored = turned.get().findViewById(R.id.preview);
        assertTrue(waitUntil(() -> restored.getDrawable() != null));
        turned.close();
        // Tapping the photo finishes the preview.
        click(photo);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j99MaintainStatsPagedToTheEnd() {
        Activity a = fromReport(R.id.ll_maintain_report, MaintainReportActivity.class);
        assertEquals("保养统计", text(a, R.id.tv_title));
        JSONObject top = newest("maintain_reports");
        // The first row shows the newest report, so the list runs newest first.
        assertEquals(top.getString("total_count"), text(list(a).getChildAt(0), R.id.tv_total_count));
        pageToEnd(a, count("maintain_reports", "time", 29, 0, o -> true));
    }

    @Test
    public void j100SwapStatsPagedToTheEnd() {
        Activity a = fromReport(R.id.ll_swap_battery_report, SwapBatteryReportActivity.class);
        assertEquals("换电统计", text(a, R.id.tv_title));
        JSONObject top = newest("swap_reports");
        View row = list(a).getChildAt(0);
        assertEquals(top.getString("time").substring(0, 10), text(row, R.id.tv_time));
        assertEquals(top.getString("effective_count"), text(row, R.id.tv_effective_count));
        assertEquals(top.getString("invalid_count"), text(row, R.id.tv_invalid_count));
        pageToEnd(a, count("swap_reports", "time", 29, 0, o -> true));
    }

    @Test
    public void j101MoveStatsPagedToTheEnd() {
        Activity a = fromReport(R.id.ll_move_report, MoveReportActivity.class);
        assertEquals("挪车统计", text(a, R.id.tv_title));
        JSONObject top = newest("move_reports");
        View row = list(a).getChildAt(0);
        assertEquals(top.getString("cycling_order"), text(row, R.id.tv_cycling_order));
        assertEquals(top.getString("forbid_stop"), text(row, R.id.tv_forbid_area));
        pageToEnd(a, count("move_reports", "time", 29, 0, o -> true));
    }

    @Test
    public void orderListsRefuseBadRangesAndShowTheEmptyView() {
        Class<?>[] screens = {MineSwapBatteryOrderActivity.class, MineMoveOrderActivity.class,
                MineFixOrderActivity.class, MaintainOrderActivity.class, MineXunjianRecordActivity.class};
        login();
        for (Class<?> cls : screens) {
            Activity a = start(cls.asSubclass(Activity.class));
            int before = rows(a);
            // An end date 41 days ago comes before the default start of 29 days ago, so the change
            // is refused and the rows stay.
            pick(a, R.id.tv_end_day, 41);
            assertEquals("开始日期不能超过截止日期！", tip());
            assertEquals(before, rows(a));
            pull(a, 400);
            // After a refused change a pull still uses the old range, so the list is shown only if
            // that range had rows.
            assertEquals(before > 0, shown(a, R.id.recyclerview));
            // A start 72 days ago with an end 41 days ago spans 72 - 41 + 1 = 32 days, one more
            // than the 31 allowed; the day counter still shows 32.
            pick(a, R.id.tv_start_day, 72);
            assertEquals("查询日期范围不能超过31天！", tip());
            assertEquals("共 32 天", text(a, R.id.tv_total_day));
            assertEquals(before, rows(a));
            // A start 71 days ago gives 31 days, which is accepted, and the query returns nothing,
            // so the empty view replaces the list.
            pick(a, R.id.tv_start_day, 71);
            assertEquals("共 31 天", text(a, R.id.tv_total_day));
            assertTrue(cls.getSimpleName(), shown(a, R.id.tv_empty));
            assertFalse(shown(a, R.id.recyclerview));
        }
    }

    @Test
    public void statsTakeLongRangesButNotEndBeforeStart() {
        Class<?>[] screens = {MaintainReportActivity.class, SwapBatteryReportActivity.class, MoveReportActivity.class};
        String[] tables = {"maintain_reports", "swap_reports", "move_reports"};
        login();
        for (int i = 0; i < screens.length; i++) {
            // Seeds one row 45 days ago with no user_id; statistics tables are not filtered by
            // user.
            Backend.records(tables[i]).add(new JSONObject().fluentPut("service_area_id", "1001")
                    .fluentPut("user_name", "王运维").fluentPut("time", ago(45) + " 00:00:00"));
            Activity a = start(screens[i].asSubclass(Activity.class));
            pick(a, R.id.tv_end_day, 40);
            assertEquals("开始日期不能超过截止日期！", tip());
            // The range from 50 to 40 days ago is 11 days, and the seeded row is the only one
            // inside it.
            pick(a, R.id.tv_start_day, 50);
            assertEquals("共 11 天", text(a, R.id.tv_total_day));
            assertEquals(1, rows(a));
            // The end is set equal to the start, so the range is that single day, which has no
            // rows.
            pick(a, R.id.tv_end_day, 50);
            assertTrue(shown(a, R.id.tv_empty));
            // 50 days ago to today is 51 days, more than order lists allow, and the statistics
            // screens accept it; only the first page of up to 20 rows is loaded.
            pick(a, R.id.tv_end_day, 0);
            assertEquals("共 51 天", text(a, R.id.tv_total_day));
            assertEquals(Math.min(20, count(tables[i], "time", 50, 0, o -> true)), rows(a));
        }
    }

    @Test
    public void pullDownReloadsFromTheFirstPage() {
        login();
        Activity a = start(MineMoveOrderActivity.class);
        click(a.findViewById(R.id.tv_status_300));
        int total = orders("move_orders", 300, 0);
        pageToEnd(a, total);
        // The new order is created now with status 300 and type 0, so it falls inside the current
        // tab's range.
        addOrder("move_orders", "MV-NEW", 300, 0, 0);
        // A downward pull drops the loaded pages and reloads only the first 20 rows, hiding the
        // end marker again.
        pull(a, 400);
        assertEquals(20, rows(a));
        assertFalse(shown(a, R.id.tv_lastview));
        assertNotNull(rowOf(a, "MV-NEW"));
    }
}
