/*
 * Robolectric tests of the account management screen against the in-process Backend. They cover
 * paging and searching staff, adding an account through the popup form with its field checks and
 * its role and sub-area pickers, refusing to add while no roles exist, and editing with the
 * account field locked. Each test signs in first, drives the screen's views, and then checks both
 * the screen and the employee records the backend stored.
 */
package com.xb.op;

import static com.xb.op.DeviceToolsJobsTest.openTile;
import static com.xb.op.DeviceToolsJobsTest.tap;
import static com.xb.op.DeviceToolsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xb.op.activity.MenuAccountManagementActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class AccountJobsTest extends AppTest {

    @Before
    public void signIn() {
        login();
    }

    /**
     * Counts the adapter's items, so rows not yet laid out are included.
     */
    private static int rowCount(MenuAccountManagementActivity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    private static void typeIn(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens SelectSubAreaDialog from the pop, toggles the named sub-areas and confirms */
    private static void toggleSubAreas(View pop, String... names) {
        click(pop.findViewById(R.id.ll_sub_area));
        // The picker is taken as the latest dialog, so nothing else may open a dialog between the
        // click and this line.
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView grid = d.findViewById(R.id.recyclerview);
        // The forced 900×900 measure and layout make the RecyclerView create its item views;
        // without them getChildCount stays 0 and no name matches.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        for (String name : names) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Each child is cast to TextView. A click toggles, so naming a sub-area that is
                // already chosen deselects it.
                if (name.equals(((TextView) grid.getChildAt(i)).getText().toString())) {
                    click(grid.getChildAt(i));
                }
            }
        }
        click(d.findViewById(R.id.tv_confirm));
    }

    @Test
    public void browseSearchAndPageStaff() {
        // Seeds 25 staff in area 1001. For example, i = 7 gives id t07, account and mobile
        // 13900000007, and name 测试员07.
        for (int i = 1; i <= 25; i++) {
            String n = String.format("%02d", i);
            Backend.records("employees").add(JSONObject.parseObject("{\"id\":\"t" + n + "\",\"account\":\"139000000" + n
                    + "\",\"name\":\"测试员" + n + "\",\"mobile\":\"139000000" + n + "\",\"role_id\":\"r2\",\"subarea_ids\":\"sub2\","
                    + "\"service_area_id\":\"1001\",\"region_id\":\"330106\",\"enable\":true}"));
        }
        // Counts every employee of area 1001, seeded ones included, which is the row count
        // expected after loading more.
        int total = 0;
        for (JSONObject e : Backend.records("employees")) {
            total += "1001".equals(e.getString("service_area_id")) ? 1 : 0;
        }
        MenuAccountManagementActivity a = openTile("账号管理", MenuAccountManagementActivity.class);
        // The first page shows 20 rows and hides the end marker.
        assertEquals(20, rowCount(a));
        assertEquals(View.GONE, a.findViewById(R.id.tv_lastview).getVisibility());
        NestedScrollView scroll = a.findViewById(R.id.scollview);
        // Scrolls to the bottom, then drags 300 pixels up on the refresh layout to load more; the
        // test expects this one load to reach the full total and show the end marker.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View layout = a.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        settle();
        assertEquals(total, rowCount(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_lastview).getVisibility());

        // The search box also matches names, and names 测试员01 to 25 are distinct, so exactly one
        // row matches.
        type(a, R.id.et_phone, "测试员07");
        click(a.findViewById(R.id.tv_check));
        assertEquals(1, rowCount(a));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals("测试员07", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        type(a, R.id.et_phone, "nobody");
        click(a.findViewById(R.id.tv_check));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void addAccountChecksFieldsAndSendsSubAreaIds() {
        MenuAccountManagementActivity a = openTile("账号管理", MenuAccountManagementActivity.class);
        click(a.findViewById(R.id.iv_add));
        View pop = popup();
        assertEquals("运维主管", ((TextView) pop.findViewById(R.id.tv_role_name)).getText().toString());
        // The form checks account, name and mobile in that order, each with its own toast.
        click(pop.findViewById(R.id.tv_add));
        assertEquals("请填写账号", lastToast());
        typeIn(pop, R.id.et_account, "13700000001");
        click(pop.findViewById(R.id.tv_add));
        assertEquals("请填写姓名", lastToast());
        typeIn(pop, R.id.et_name, "吴新人");
        click(pop.findViewById(R.id.tv_add));
        assertEquals("请填写手机号", lastToast());
        typeIn(pop, R.id.et_mobile, "13700000001");
        typeIn(pop, R.id.et_job_name, "保养员");
        click(pop.findViewById(R.id.tv_role_name));
        // The third role in the list is 挪车员, stored as r3.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        settle();
        assertEquals("挪车员", ((TextView) pop.findViewById(R.id.tv_role_name)).getText().toString());
        toggleSubAreas(pop, "东区", "西区");
        assertEquals("东区,西区", ((TextView) pop.findViewById(R.id.tv_sub_area)).getText().toString());
        tap(pop.findViewById(R.id.switch_button));
        click(pop.findViewById(R.id.tv_add));
        JSONObject e = row("employees", "account", "13700000001");
        // Taken together with the edit test, this shows that 西区 is sub1, 中区 is sub2 and 东区 is
        // sub3.
        assertEquals("sub1,sub3", e.getString("subarea_ids"));
        assertEquals("r3", e.getString("role_id"));
        assertEquals("保养员", e.getString("job_name"));
        assertTrue(e.getBooleanValue("enable"));
        // A successful add closes the popup, and the new row can then be found by name.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(window.isShowing());
        type(a, R.id.et_phone, "吴新人");
        click(a.findViewById(R.id.tv_check));
        assertEquals(1, rowCount(a));
    }

    @Test
    public void addWaitsForRoles() {
        // With no roles, add must show a waiting toast instead of opening the form. The screen is
        // started directly rather than from its tile.
        Backend.records("roles").clear();
        MenuAccountManagementActivity a = start(MenuAccountManagementActivity.class);
        click(a.findViewById(R.id.iv_add));
        assertEquals("角色信息获取中", lastToast());
    }

    @Test
    public void editAccountKeepsAccountLocked() {
        MenuAccountManagementActivity a = openTile("账号管理", MenuAccountManagementActivity.class);
        type(a, R.id.et_phone, "13800000002");
        click(a.findViewById(R.id.tv_check));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        click(list.getChildAt(0).findViewById(R.id.tv_modify));
        View pop = popup();
        assertEquals("修改账号", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("13800000002", ((TextView) pop.findViewById(R.id.et_account)).getText().toString());
        // An existing account number is shown but cannot be edited.
        assertFalse(pop.findViewById(R.id.et_account).isEnabled());
        assertEquals("中区", ((TextView) pop.findViewById(R.id.tv_sub_area)).getText().toString());
        typeIn(pop, R.id.et_name, "");
        click(pop.findViewById(R.id.tv_add));
        assertEquals("请填写姓名", lastToast());
        typeIn(pop, R.id.et_name, "赵组长");
        // 中区 is already chosen, so toggling 西区 adds to it, giving sub1,sub2.
        toggleSubAreas(pop, "西区");
        click(pop.findViewById(R.id.tv_add));
        JSONObject e = row("employees", "account", "13800000002");
        assertEquals("赵组长", e.getString("name"));
        assertEquals("sub1,sub2", e.getString("subarea_ids"));
        // The first row picks up the new name in place, without another search.
        assertEquals("赵组长", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
