// Stand-in for the fleet backend (not rebuilt: it commands real vehicles): one handler per path,
// answering in the shape the app's caller parses (see Backend for the server and helpers).
// Vehicle status: 0 in service, 400 recycled, 600 and above a fault (600/730/750/800/801/900).
// Vehicle place (veh_area_type): 4 out of the service area (the app also asks for it as 1),
// 3 in a no-parking area, 2 out of every enabled station, 1 in a station.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static backend.Backend.*;

final class Routes {
    static final String PREFIX = "/Op/V1.0/";
    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            PREFIX + "SmsCode/GetCode", PREFIX + "User/SmsCodeLogin", UPLOAD_PATH));

    private static void r(String path, Route route) {
        ROUTES.put(path.startsWith("/") ? path : PREFIX + path, route);
    }

    // ---- vehicles: the predicates shared by the lists and GetOpCount ----

    static JSONObject op(String areaId) {
        JSONObject area = find("service_areas", "id", areaId);
        return area == null ? new JSONObject() : area.getJSONObject("op");
    }

    static boolean battery(JSONObject v, int min, int max) {
        int c = v.getIntValue("battery_capacity");
        return c >= min && c <= max;
    }

    static double idleHours(JSONObject v) {
        return (System.currentTimeMillis() - millis(v.getString("last_ride_time"))) / 3600000.0;
    }

    /** min <= idle hours < max; a max not above min means "min hours or more". */
    static boolean idle(JSONObject v, int min, int max) {
        double h = idleHours(v);
        return h >= min && (max <= min || h < max);
    }

    static boolean inStation(JSONObject s, double lat, double lon) {
        if (s.getIntValue("radius") > 0) {
            return dist(lat, lon, s.getDoubleValue("latitude"), s.getDoubleValue("longitude")) <= s.getIntValue("radius");
        }
        JSONArray pts = s.getJSONArray("pos_list");
        return pts != null && pts.size() >= 3 && inPolygon(lat, lon, pts);
    }

    static int areaType(JSONObject v) {
        String areaId = v.getString("service_area_id");
        JSONObject area = find("service_areas", "id", areaId);
        double lat = v.getDoubleValue("latitude"), lon = v.getDoubleValue("longitude");
        if (area == null || !inPolygon(lat, lon, area.getJSONArray("pos_list"))) {
            return 4;
        }
        for (JSONObject f : rows("forbids")) {
            if (areaId.equals(f.getString("service_area_id")) && f.getBooleanValue("enable")
                    && inPolygon(lat, lon, f.getJSONArray("pos_list"))) {
                return 3;
            }
        }
        for (JSONObject s : rows("stations")) {
            if (areaId.equals(s.getString("service_area_id")) && s.getBooleanValue("enable") && inStation(s, lat, lon)) {
                return 1;
            }
        }
        return 2;
    }

    static boolean place(JSONObject v, int type) {
        return areaType(v) == (type == 1 ? 4 : type);
    }

    static boolean fault(JSONObject v) {
        return v.getIntValue("status") >= 600;
    }

    /** Maintained within the area's maintain_day days (false = due for maintenance). */
    static boolean maintained(JSONObject v) {
        int days = op(v.getString("service_area_id")).getIntValue("maintain_day");
        return millis(v.getString("last_maintain_time")) > System.currentTimeMillis() - days * 86400000L;
    }

    static JSONObject gpsJson(JSONObject v) {
        double voltage = v.containsKey("voltage") ? v.getDoubleValue("voltage") : 42 + v.getIntValue("battery_capacity") * 0.12;
        return obj("vid", v.get("vid"), "latitude", v.get("latitude"), "longitude", v.get("longitude"),
                "gps_time", v.get("gps_time"), "update_time", v.get("gps_time"), "voltage", Math.round(voltage * 100) / 100.0,
                "is_online", v.get("is_online"), "is_gps", v.get("is_gps"), "azimuth", v.get("azimuth"),
                "gsm_signal", v.get("gsm_signal"), "is_defend", v.get("is_defend"), "is_lock_battery", v.get("is_lock_battery"),
                "is_acc", v.get("is_acc"), "is_helmet_lock", v.get("is_helmet_lock"), "protocol_type", v.get("protocol_type"));
    }

    static JSONObject vehJson(JSONObject v) {
        JSONObject o = shallow(v);
        JSONObject type = find("battery_types", "id", v.getString("mileage_id"));
        double km = type == null ? 0 : type.getDoubleValue("mileage") * v.getIntValue("battery_capacity") / 100;
        int place = areaType(v);
        o.put("battery_mileage", Math.round(km * 10) / 10.0);
        o.put("last_cycling_duration", (int) (idleHours(v) * 60));
        o.put("MonitorStatus", maintained(v));
        o.put("veh_area_type", place);
        o.put("is_out_area", place == 4);
        o.put("is_in_forbid_stop", place == 3);
        o.put("is_out_station", place == 2);
        List<JSONObject> scans = newest(where("scan_logs", s -> v.getString("vid").equals(s.getString("vid"))), "create_time");
        JSONObject last = scans.isEmpty() ? null : scans.get(0);
        o.put("last_scan_time", last == null ? "" : last.get("create_time"));
        o.put("last_scan_latitude", last == null ? 0 : last.get("latitude"));
        o.put("last_scan_longitude", last == null ? 0 : last.get("longitude"));
        o.put("gps", gpsJson(v));
        return o;
    }

    static List<JSONObject> vehicles(Req q, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : where("vehicles", v -> areaOk(v, q) && test.test(v))) {
            out.add(vehJson(row));
        }
        return out;
    }

    private static void vehList(String path, Function<Req, Predicate<JSONObject>> test) {
        r(path, q -> ok(vehicles(q, test.apply(q))));
    }

    static boolean near(JSONObject row, Req q) {
        return dist(q.d("latitude"), q.d("longitude"), row.getDoubleValue("latitude"), row.getDoubleValue("longitude")) <= q.d("radius");
    }

    // ---- shared filters ----

    static boolean areaOk(JSONObject row, Req q) {
        String id = q.s("service_area_id");
        return id.isEmpty() || id.equals(row.getString("service_area_id"));
    }

    /** An empty param, or a row without that field, passes. */
    static boolean eqIf(JSONObject row, Req q, String key) {
        return q.s(key).isEmpty() || !row.containsKey(key) || q.s(key).equals(row.getString(key));
    }

    static List<JSONObject> newest(List<JSONObject> list, String timeKey) {
        list.sort((a, b) -> String.valueOf(b.getString(timeKey)).compareTo(String.valueOf(a.getString(timeKey))));
        return list;
    }

    /** Member reports: status 0 unhandled, 3 handled (1 fault or 2 no fault), else that status. */
    static boolean report(JSONObject row, Req q) {
        String s = q.s("status");
        int status = row.getIntValue("status");
        return (s.isEmpty() || ("3".equals(s) ? status != 0 : s.equals(String.valueOf(status))))
                && areaOk(row, q) && inDates(row.getString("create_time"), q);
    }

    /** The staff member's own orders of a table, filtered and newest first, one page. */
    static JSONObject orders(String table, Req q) {
        return ok(page(newest(where(table, o -> q.user.getString("id").equals(o.getString("user_id"))
                && areaOk(o, q) && eqIf(o, q, "status") && eqIf(o, q, "type")
                && inDates(o.getString("create_time"), q)), "create_time"), q));
    }

    static JSONObject reports(String table, Req q) {
        return ok(page(newest(where(table, o -> areaOk(o, q) && inDates(o.getString("time"), q)), "time"), q));
    }

    static JSONObject newRow(String table, String prefix, Req q) {
        JSONObject row = obj("id", newId(prefix));
        rows(table).add(row);
        if (q.user != null) {
            row.put("user_id", q.user.get("id"));
            row.put("user_name", q.user.get("name"));
        }
        row.put("create_time", now());
        row.put("update_time", now());
        return row;
    }

    /** Copies the given request params onto row (booleans for "enable"). */
    static void set(JSONObject row, Req q, String... keys) {
        for (String k : keys) {
            if (q.p.containsKey(k)) {
                row.put(k, k.equals("enable") ? (Object) q.b(k) : q.s(k));
            }
        }
    }

    static void setNum(JSONObject row, Req q, String... keys) {
        for (String k : keys) {
            if (q.p.containsKey(k)) {
                row.put(k, k.equals("radius") || k.equals("return_type") ? (Object) q.i(k, 0) : q.d(k));
            }
        }
    }

    /** The vehicles of a comma list, or null when one is unknown. */
    static List<JSONObject> vids(String list) {
        List<JSONObject> out = new ArrayList<>();
        for (String vid : list.split(",")) {
            JSONObject v = find("vehicles", "vid", vid.trim());
            if (v == null) {
                return null;
            }
            out.add(v);
        }
        return out;
    }

    static JSONObject delete(String table, String ids) {
        List<String> list = Arrays.asList(ids.split(","));
        rows(table).removeIf(row -> list.contains(row.getString("id")));
        return ok(null);
    }

    static JSONObject stationJson(JSONObject s) {
        JSONObject o = shallow(s);
        o.put("now_veh_count", String.valueOf(where("vehicles", v -> inStation(s, v.getDoubleValue("latitude"),
                v.getDoubleValue("longitude"))).size()));
        return o;
    }

    static List<JSONObject> stationList(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : list) {
            out.add(stationJson(s));
        }
        return out;
    }

    static List<JSONObject> employeesOf(String subareaId) {
        return where("employees", e -> Arrays.asList(String.valueOf(e.get("subarea_ids")).split(",")).contains(subareaId));
    }

    static JSONObject subareaJson(JSONObject s) {
        JSONObject o = shallow(s);
        JSONObject pic = find("employees", "id", s.getString("pic_user_id"));
        List<String> names = new ArrayList<>();
        for (JSONObject e : employeesOf(s.getString("id"))) {
            names.add(e.getString("name"));
        }
        o.put("pic_user_name", pic == null ? "" : pic.get("name"));
        o.put("agentEmployeeCount", names.size());
        o.put("agentEmployee", String.join(",", names));
        return o;
    }

    static JSONObject employeeJson(JSONObject e) {
        JSONObject o = shallow(e);
        JSONObject role = find("roles", "id", e.getString("role_id"));
        JSONObject area = find("service_areas", "id", e.getString("service_area_id"));
        JSONObject region = find("regions", "id", e.getString("region_id"));
        List<String> names = new ArrayList<>();
        for (String id : String.valueOf(e.get("subarea_ids")).split(",")) {
            JSONObject s = find("subareas", "id", id);
            if (s != null) {
                names.add(s.getString("name"));
            }
        }
        o.put("role_name", role == null ? "" : role.get("name"));
        o.put("subarea_name", String.join(",", names));
        o.put("region_full_name", region == null ? "" : region.get("full_name"));
        o.put("service_area_name", area == null ? "" : area.get("name"));
        return o;
    }

    static JSONObject maintainJson(JSONObject m) {
        JSONObject o = shallow(m);
        JSONObject area = find("service_areas", "id", m.getString("service_area_id"));
        JSONObject region = area == null ? null : find("regions", "id", area.getString("region_id"));
        o.put("region_name", region == null ? "" : region.get("full_name"));
        o.put("service_area_name", area == null ? "" : area.get("name"));
        return o;
    }

    static JSONObject reportJson(JSONObject m) {
        JSONObject o = shallow(m);
        JSONObject v = find("vehicles", "vid", m.getString("vid"));
        o.put("gps", v == null ? obj("latitude", 0, "longitude", 0) : gpsJson(v));
        return o;
    }

    /** Reading a command back finds it executed (status 3). */
    static JSONObject readCmd(JSONObject c) {
        if (c.getIntValue("status") < 3) {
            c.put("status", 3);
            c.put("update_time", now());
        }
        return c;
    }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int r = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != r) {
                return p > r;
            }
        }
        return false;
    }

    static {
        // ---- sign-in, account, menus ----
        r("SmsCode/GetCode", q -> {
            if (find("employees", "account", q.s("account")) == null) {
                return fail("账号不存在");
            }
            OUTBOX.put(q.s("account"), String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(null);
        });
        r("User/SmsCodeLogin", q -> {
            JSONObject emp = find("employees", "account", q.s("account"));
            if (emp == null) {
                return fail("账号不存在");
            }
            if (!q.s("code").equals(OUTBOX.get(q.s("account")))) {
                return fail("验证码错误");
            }
            if (!emp.getBooleanValue("enable")) {
                return fail("账号已停用");
            }
            OUTBOX.remove(q.s("account"));
            return ok(obj("token", token(emp)));
        });
        r("User/Logout", q -> {
            TOKENS.remove(q.token);
            return ok(null);
        });
        r("User/GetLoginInfo", q -> ok(obj("id", q.user.get("id"), "account", q.user.get("account"),
                "name", q.user.get("name"), "mobile", q.user.get("mobile"), "user_type", q.user.get("user_type"))));
        r("Enum/GetDescription", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : where("enums", e -> q.s("name").equals(e.getString("name")))) {
                out.add(obj("key", e.get("key"), "value", e.get("value")));
            }
            return ok(out);
        });
        r("UserRoleMenu/Get", q -> {
            JSONObject role = find("roles", "id", q.user.getString("role_id"));
            List<Object> codes = role == null ? new ArrayList<>() : role.getJSONArray("menus");
            return ok(where("menus", m -> codes.contains(m.getString("code"))));
        });

        // ---- regions and service areas ----
        r("Region/GetOpenList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : where("regions", g -> q.s("parent_id").equals(g.getString("parent_id")))) {
                out.add(obj("id", g.get("id"), "name", g.get("name"), "level", g.get("level"), "is_last", g.get("is_last")));
            }
            return ok(out);
        });
        r("Region/Get", q -> {
            JSONObject g = find("regions", "id", q.s("id"));
            return g == null ? fail("区域不存在") : ok(g);
        });
        r("ServiceArea/GetUserOpen", q -> {
            for (JSONObject a : rows("service_areas")) {
                if (inPolygon(q.d("latitude"), q.d("longitude"), a.getJSONArray("pos_list"))
                        || q.s("region_id").equals(a.getString("region_id"))) {
                    return ok(obj("id", a.get("id"), "name", a.get("name")));
                }
            }
            return fail("当前位置未开通服务区");
        });
        r("ServiceArea/GetListByUser", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : where("service_areas", a -> q.s("region_id").equals(a.getString("region_id")))) {
                out.add(obj("id", a.get("id"), "name", a.get("name"), "level", 0, "is_last", true));
            }
            return ok(out);
        });
        r("ServiceArea/Get", q -> {
            JSONObject a = find("service_areas", "id", q.s("id"));
            if (a == null) {
                return fail("服务区不存在");
            }
            JSONObject o = shallow(a);
            o.remove("op");
            return ok(o);
        });
        r("ServiceArea/GetOp", q -> {
            JSONObject a = find("service_areas", "id", q.s("id"));
            return a == null ? fail("服务区不存在") : ok(a.get("op"));
        });
        r("ServiceArea/GetPosList", q -> {
            JSONObject a = find("service_areas", "id", q.s("id"));
            return a == null ? fail("服务区不存在") : ok(a.get("pos_list"));
        });

        // ---- sub-areas and staff ----
        r("ServiceSubarea/GetAllSubarea", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : where("subareas", s -> areaOk(s, q))) {
                out.add(subareaJson(s));
            }
            return ok(out);
        });
        r("ServiceSubarea/Add", q -> {
            JSONArray pts = parseGps(q.s("gps"));
            if (pts.size() < 3) {
                return fail("请先绘制分区");
            }
            JSONObject s = newRow("subareas", "sub", q);
            set(s, q, "service_area_id", "name", "enable", "pic_user_id", "color");
            setNum(s, q, "latitude", "longitude");
            s.put("listPos", pts);
            centre(s, "listPos");
            return ok(null);
        });
        r("ServiceSubarea/Update", q -> {
            JSONObject s = find("subareas", "id", q.s("id"));
            if (s == null) {
                return fail("分区不存在");
            }
            set(s, q, "service_area_id", "name", "enable", "pic_user_id", "color");
            setNum(s, q, "latitude", "longitude");
            centre(s, "listPos");
            return ok(null);
        });
        r("ServiceSubarea/Delete", q -> delete("subareas", q.s("ids")));
        r("User/GetAgentEmpList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : where("employees", e -> areaOk(e, q))) {
                out.add(obj("id", e.get("id"), "name", e.get("name")));
            }
            return ok(out);
        });
        r("AgentEmployee/GetPage", q -> {
            String k = q.s("keyword");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : where("employees", e -> areaOk(e, q) && (k.isEmpty()
                    || (e.get("account") + " " + e.get("name") + " " + e.get("mobile")).contains(k)))) {
                out.add(employeeJson(e));
            }
            return ok(page(out, q));
        });
        r("AgentEmployee/Add", q -> {
            if (q.s("account").isEmpty() || find("employees", "account", q.s("account")) != null) {
                return fail(q.s("account").isEmpty() ? "请填写账号" : "账号已存在");
            }
            JSONObject e = obj("id", newId("e"), "user_type", "3");
            set(e, q, "account", "name", "mobile", "job_name", "role_id", "enable", "subarea_ids", "region_id", "service_area_id");
            rows("employees").add(e);
            return ok(null);
        });
        r("AgentEmployee/Update", q -> {
            JSONObject e = find("employees", "id", q.s("id"));
            if (e == null) {
                return fail("员工不存在");
            }
            set(e, q, "name", "mobile", "job_name", "role_id", "enable", "subarea_ids", "region_id", "service_area_id");
            return ok(null);
        });
        r("AgentEmployee/GetRoleList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject role : rows("roles")) {
                out.add(obj("id", role.get("id"), "name", role.get("name")));
            }
            return ok(out);
        });

        // ---- files ----
        r("FileServer/GetServerUrl", q -> ok(obj("url", base, "get_path", GET_PATH, "upload_path", UPLOAD_PATH)));
        r("FileServer/GetUploadKey", q -> {
            String apiId = newId("k"), key = Long.toHexString(RANDOM.nextLong());
            KEYS.put(apiId, key);
            return ok(obj("api_id", apiId, "key", key, "type", q.i("type", 0)));
        });
        r(UPLOAD_PATH, q -> {
            if (q.s("key").isEmpty() || !q.s("key").equals(KEYS.get(q.s("api_id")))) {
                return fail("上传密钥无效");
            }
            byte[] bytes = q.files.containsKey("file") ? q.files.get("file")
                    : q.files.isEmpty() ? null : q.files.values().iterator().next();
            if (bytes == null) {
                return fail("请选择文件");
            }
            String id = newId("f");
            FILES.put(id, bytes);
            return ok(Arrays.asList(id));
        });

        // ---- stations and no-parking areas ----
        r("StopVehStation/GetPage", q -> ok(page(stationList(where("stations", s -> areaOk(s, q)
                && (q.s("out_level").isEmpty() || s.getIntValue("out_level") >= q.i("out_level", 0)))), q)));
        r("StopVehStation/GetRadius", q -> ok(stationList(where("stations", s -> areaOk(s, q) && near(s, q)))));
        r("StopVehStation/Get", q -> {
            JSONObject s = find("stations", "id", q.s("id"));
            return s == null ? fail("站点不存在") : ok(stationJson(s));
        });
        r("StopVehStation/Add", q -> {
            JSONObject s = newRow("stations", "st", q);
            set(s, q, "region_id", "service_area_id", "name", "min_veh_count", "max_veh_count", "direction", "enable");
            setNum(s, q, "longitude", "latitude", "radius", "return_type");
            s.put("out_level", 0);
            s.put("pos_list", parseGps(q.s("gps")));
            centre(s, "pos_list");
            return ok(null);
        });
        r("StopVehStation/Update", q -> {
            JSONObject s = find("stations", "id", q.s("id"));
            if (s == null) {
                return fail("站点不存在");
            }
            set(s, q, "region_id", "service_area_id", "name", "min_veh_count", "max_veh_count", "direction", "enable");
            setNum(s, q, "longitude", "latitude", "radius", "return_type");
            centre(s, "pos_list");
            return ok(null);
        });
        r("StopVehStation/AddOrUpdatePos", q -> {
            JSONObject s = find("stations", "id", q.s("id"));
            if (s == null) {
                return fail("站点不存在");
            }
            s.put("pos_list", parseGps(q.s("gps")));
            s.put("latitude", 0);
            centre(s, "pos_list");
            return ok(null);
        });
        r("StopVehStation/Delete", q -> delete("stations", q.s("id")));
        r("ForbidStopArea/GetRadius", q -> ok(where("forbids", f -> areaOk(f, q) && near(f, q))));
        r("ForbidStopArea/Get", q -> {
            JSONObject f = find("forbids", "id", q.s("id"));
            return f == null ? fail("禁停区不存在") : ok(f);
        });
        r("ForbidStopArea/Add", q -> {
            JSONObject f = newRow("forbids", "f", q);
            set(f, q, "region_id", "service_area_id", "name", "enable");
            setNum(f, q, "longitude", "latitude");
            f.put("pos_list", parseGps(q.s("gps")));
            centre(f, "pos_list");
            return ok(null);
        });
        r("ForbidStopArea/Update", q -> {
            JSONObject f = find("forbids", "id", q.s("id"));
            if (f == null) {
                return fail("禁停区不存在");
            }
            set(f, q, "region_id", "service_area_id", "name", "enable");
            setNum(f, q, "longitude", "latitude");
            centre(f, "pos_list");
            return ok(null);
        });
        r("ForbidStopArea/AddOrUpdatePos", q -> {
            JSONObject f = find("forbids", "id", q.s("id"));
            if (f == null) {
                return fail("禁停区不存在");
            }
            f.put("pos_list", parseGps(q.s("gps")));
            f.put("latitude", 0);
            centre(f, "pos_list");
            return ok(null);
        });
        r("ForbidStopArea/Delete", q -> delete("forbids", q.s("ids")));

        // ---- vehicle lists and counts ----
        vehList("Vehicle/GetSectionBatteryList", q -> v -> battery(v, q.i("min_capacity", 0), q.i("max_capacity", 100)));
        vehList("Vehicle/GetSectionMoveList", q -> v -> idle(v, q.i("min_hour", 0), q.i("max_hour", 0)));
        vehList("Vehicle/GetMoveVehList", q -> v -> idle(v, q.i("min_hour", 0), 0));
        vehList("Vehicle/GetSwapBatteryList", q -> v -> battery(v, 0, op(q.s("service_area_id")).getIntValue("swap_battery_max")));
        vehList("Vehicle/GetSwapBatteryRadius", q -> v -> near(v, q)
                && battery(v, 0, op(q.s("service_area_id")).getIntValue("swap_battery_max")));
        vehList("Vehicle/GetNoMileageList", q -> v -> v.getBooleanValue("is_no_mileage"));
        vehList("Vehicle/GetIsMalfunctionList", q -> v -> v.getBooleanValue("is_malfunction"));
        vehList("Vehicle/GetAreaTypeList", q -> v -> place(v, q.i("veh_area_type", 0)));
        vehList("Vehicle/GetNotHelmetList", q -> v -> !v.getBooleanValue("is_helmet"));
        vehList("Vehicle/GetMaintainList", q -> v -> !maintained(v));
        vehList("Vehicle/GetOfflineList", q -> v -> !v.getBooleanValue("is_online"));
        vehList("Vehicle/GetMalfunctionList", q -> v -> fault(v));
        r("Vehicle/GetMoveVehRadius", q -> ok(obj("vehs", vehicles(q, v -> near(v, q)))));
        r("Vehicle/GetOpCount", q -> {
            List<JSONObject> vs = where("vehicles", v -> areaOk(v, q));
            Req week = new Req();   // what HomeMemberReport asks for
            week.p.put("status", "0");
            week.p.put("service_area_id", q.s("service_area_id"));
            week.p.put("begin_date", daysAgo(3));
            week.p.put("end_date", daysAgo(0));
            JSONObject c = new JSONObject(true);
            int[][] bands = {{0, 10}, {0, 20}, {0, 30}, {10, 20}, {20, 30}, {0, 40}};
            for (int[] b : bands) {
                c.put("battery_count_" + b[0] + "_" + b[1], count(vs, v -> battery(v, b[0], b[1])));
            }
            int[][] hours = {{4, 8}, {8, 12}, {12, 24}, {24, 48}, {48, 72}};
            for (int[] h : hours) {
                c.put("move_count_" + h[0] + "_" + h[1], count(vs, v -> idle(v, h[0], h[1])));
            }
            c.put("move_count_72", count(vs, v -> idle(v, 72, 72)));
            c.put("no_mileage_count", count(vs, v -> v.getBooleanValue("is_no_mileage")));
            c.put("is_malfunction_count", count(vs, v -> v.getBooleanValue("is_malfunction")));
            c.put("in_forbid_stop_count", count(vs, v -> place(v, 3)));
            c.put("out_station_count", count(vs, v -> place(v, 2)));
            c.put("out_area_count", count(vs, v -> place(v, 4)));
            c.put("offline_count", count(vs, v -> !v.getBooleanValue("is_online")));
            c.put("member_malfunction_count", where("member_reports", m -> report(m, week)).size());
            c.put("malfunction_count", count(vs, Routes::fault));
            c.put("not_helmet_count", count(vs, v -> !v.getBooleanValue("is_helmet")));
            c.put("not_maintain_count", count(vs, v -> !maintained(v)));
            return ok(c);
        });

        // ---- one vehicle ----
        r("Vehicle/GetInfo", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            return ok(v == null ? null : obj("veh", vehJson(v), "gps", gpsJson(v)));
        });
        r("Vehicle/GetVid", q -> {
            JSONObject v = find("vehicles", "sn", q.s("sn"));
            return v == null ? fail("未找到该设备对应的车辆") : ok(v.get("vid"));
        });
        r("Vehicle/GetVehEcu", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            return v == null ? fail("车辆不存在") : ok(obj("sn", v.get("sn"), "protocol_type", v.get("protocol_type")));
        });
        r("Vehicle/UpdateSn", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            JSONObject other = q.s("sn").isEmpty() ? null : find("vehicles", "sn", q.s("sn"));
            if (v == null) {
                return fail("车辆不存在");
            }
            if (other != null && other != v) {
                return fail("该设备已绑定车辆" + other.getString("vid"));
            }
            v.put("sn", q.s("sn"));
            return obj("status", 0, "msg", q.s("sn").isEmpty() ? "解绑成功" : "绑定成功");
        });
        r("VehCmd/SetHelmetParam", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            if (v == null) {
                return fail("车辆不存在");
            }
            v.put("helmet_param", q.s("param"));
            v.put("is_helmet", !q.s("param").isEmpty());
            return ok(null);
        });
        r("Vehicle/UpdateBatteryMileage", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            if (v == null || find("battery_types", "id", q.s("mileage_id")) == null) {
                return fail(v == null ? "车辆不存在" : "电池类型不存在");
            }
            v.put("mileage_id", q.s("mileage_id"));
            return ok(null);
        });
        r("BatteryMileage/GetList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : rows("battery_types")) {
                out.add(obj("id", b.get("id"), "name", b.get("name")));
            }
            return ok(out);
        });
        r("Vehicle/PutIn", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null || find("service_areas", "id", q.s("service_area_id")) == null) {
                return fail(vs == null ? "车辆不存在" : "服务区不存在");
            }
            for (JSONObject v : vs) {
                v.put("status", 0);
                v.put("service_area_id", q.s("service_area_id"));
            }
            return ok(null);
        });
        r("Vehicle/Recycle", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            for (JSONObject v : vs) {
                v.put("status", 400);
                v.put("service_area_id", "");
            }
            return ok(null);
        });
        r("Vehicle/Malfunction", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            for (JSONObject v : vs) {
                v.put("status", q.i("status", 0));
            }
            return ok(null);
        });

        // ---- commands ----
        r("VehCmd/Send", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            if (v == null) {
                return fail("车辆不存在");
            }
            JSONObject c = newRow("cmds", "c", q);
            c.remove("user_id");
            c.put("vid", q.s("vid"));
            c.put("order_id", "");
            c.put("order_type", 0);
            c.put("user_type", q.user.getIntValue("user_type"));
            c.put("cmd", q.i("cmd", 0));
            c.put("status", 0);
            return ok(c.getString("id"));
        });
        r("VehCmd/Get", q -> {
            JSONObject c = find("cmds", "id", q.s("id"));
            return c == null ? fail("指令不存在") : ok(readCmd(c));
        });
        r("VehCmd/GetPage", q -> {
            List<JSONObject> list = newest(where("cmds", c -> q.s("vid").equals(c.getString("vid"))), "create_time");
            for (JSONObject c : list) {
                readCmd(c);
            }
            return ok(page(list, q));
        });

        // ---- histories of one vehicle ----
        r("VehScanLog/GetPage", q -> ok(page(newest(where("scan_logs", s -> q.s("vid").equals(s.getString("vid"))),
                "create_time"), q)));
        r("CyclingOrder/GetPage", q -> ok(page(newest(where("cycling_orders", s -> q.s("vid").equals(s.getString("vid"))),
                "start_time"), q)));
        r("VehGps/GetPage", q -> {
            String begin = q.s("begin_time"), end = q.s("end_time");
            List<JSONObject> all = where("gps_points", g -> q.s("vid").equals(g.getString("vid"))
                    && g.getString("gps_time").compareTo(begin) >= 0 && (end.isEmpty() || g.getString("gps_time").compareTo(end) <= 0));
            all.sort((a, b) -> a.getString("gps_time").compareTo(b.getString("gps_time")));
            int from = Math.min(all.size(), q.i("search_after", 0)), size = q.i("page_size", 1000);
            List<JSONObject> part = all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : part) {
                out.add(obj("latitude", g.get("latitude"), "longitude", g.get("longitude"), "gps_time", g.get("gps_time")));
            }
            return ok(obj("data", out, "search_after", String.valueOf(from + part.size())));
        });

        // ---- member fault reports ----
        r("MalfunctionInfo/GetPage", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : newest(where("member_reports", m -> report(m, q)), "create_time")) {
                out.add(reportJson(m));
            }
            return ok(page(out, q));
        });
        r("MalfunctionInfo/Update", q -> {
            JSONObject m = find("member_reports", "id", q.s("id"));
            if (m == null) {
                return fail("上报不存在");
            }
            m.put("status", q.i("status", 0));
            m.put("update_time", now());
            return ok(null);
        });

        // ---- orders ----
        r("SwapBatteryOrder/GetPage", q -> orders("swap_orders", q));
        r("SwapBatteryOrder/UpdateImages", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            if (v == null) {
                return fail("车辆不存在");
            }
            List<JSONObject> open = newest(where("swap_orders", o -> q.s("vid").equals(o.getString("vid"))
                    && o.getIntValue("status") == 0), "create_time");
            JSONObject o = open.isEmpty() ? newRow("swap_orders", "SW", q) : open.get(0);
            o.put("vid", q.s("vid"));
            o.put("service_area_id", v.get("service_area_id"));
            o.put("status", 200);
            o.put("image_ids", q.s("image_ids"));
            o.put("update_time", now());
            return ok(null);
        });
        r("MoveVehOrder/GetPage", q -> orders("move_orders", q));
        r("MoveVehOrder/Add", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            for (JSONObject v : vs) {
                if (where("move_orders", o -> v.get("vid").equals(o.get("vid")) && (o.getIntValue("status") == 200
                        || o.getIntValue("status") == 210)).isEmpty()) {
                    JSONObject o = newRow("move_orders", "MV", q);
                    o.put("vid", v.get("vid"));
                    o.put("service_area_id", v.get("service_area_id"));
                    o.put("type", q.i("type", 0));
                    o.put("status", q.i("type", 0) == 1 ? 210 : 200);
                    o.put("method", q.i("method", 0));
                    o.put("is_blue", q.b("is_blue"));
                    o.put("longitude", q.d("longitude"));
                    o.put("latitude", q.d("latitude"));
                }
            }
            return ok(null);
        });
        r("MoveVehOrder/Completed", q -> {
            List<String> list = Arrays.asList(q.s("vids").split(","));
            List<JSONObject> open = where("move_orders", o -> list.contains(o.getString("vid"))
                    && (o.getIntValue("status") == 200 || o.getIntValue("status") == 210));
            if (open.isEmpty()) {
                return fail("车辆没有进行中的订单");
            }
            for (JSONObject o : open) {
                o.put("status", 300);
                o.put("image_ids", q.s("image_ids"));
                o.put("end_longitude", q.d("longitude"));
                o.put("end_latitude", q.d("latitude"));
                o.put("update_time", now());
            }
            return ok(null);
        });
        r("RepairOrder/GetPage", q -> orders("repair_orders", q));
        r("RepairOrder/GetByVid", q -> {
            List<JSONObject> open = newest(where("repair_orders", o -> q.s("vid").equals(o.getString("vid"))
                    && o.getIntValue("status") < 200), "create_time");
            return ok(open.isEmpty() ? null : open.get(0));
        });
        r("RepairOrder/AddOrUpdate", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            if (v == null) {
                return fail("车辆不存在");
            }
            List<JSONObject> open = newest(where("repair_orders", o -> q.s("vid").equals(o.getString("vid"))
                    && o.getIntValue("status") < 200), "create_time");
            JSONObject o = open.isEmpty() ? newRow("repair_orders", "RP", q) : open.get(0);
            o.put("vid", q.s("vid"));
            o.put("service_area_id", v.get("service_area_id"));
            o.put("status", q.i("status", 0));
            o.put("msg", q.s("msg"));
            o.put("update_time", now());
            return ok(o);
        });
        r("MaintainOrder/GetPage", q -> {
            JSONObject data = orders("maintain_orders", q).getJSONObject("data");
            List<JSONObject> out = new ArrayList<>();
            for (Object m : data.getJSONArray("data")) {
                out.add(maintainJson((JSONObject) m));
            }
            data.put("data", out);
            return ok(data);
        });
        r("MaintainOrder/Add", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            for (JSONObject v : vs) {
                JSONObject o = newRow("maintain_orders", "MT", q);
                o.put("vid", v.get("vid"));
                o.put("service_area_id", v.get("service_area_id"));
                set(o, q, "remarks", "image_ids", "after_image_ids");
                v.put("last_maintain_time", now());
            }
            return ok(null);
        });

        // ---- reports ----
        r("SwapBatteryReport/GetPage", q -> reports("swap_reports", q));
        r("MoveVehReport/GetPage", q -> reports("move_reports", q));
        r("MaintainReport/GetPage", q -> reports("maintain_reports", q));

        // ---- app update ----
        r("App/GetUpdateInfo", q -> {
            JSONObject u = rows("update").isEmpty() ? null : rows("update").get(0);
            boolean offer = u != null && u.getIntValue("type") != 0 && newer(u.getString("version"), q.s("version"));
            return ok(offer ? u : obj("type", 0));
        });
    }

    static int count(List<JSONObject> list, Predicate<JSONObject> test) {
        int n = 0;
        for (JSONObject row : list) {
            if (test.test(row)) {
                n++;
            }
        }
        return n;
    }
}
