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
            PREFIX + "SmsCode/GetCode", PREFIX + "User/SmsCodeLogin", UPLOAD_PATH,
            PREFIX + "App/GetUpdateInfo", PREFIX + "FileServer/GetServerUrl"));

    private static void r(String path, Route route) {
        ROUTES.put(path.startsWith("/") ? path : PREFIX + path, route);
    }

    // ---- vehicles: the predicates shared by the lists and GetOpCount ----

    static JSONObject op(String areaId) {
        JSONObject area = find("service_areas", "id", areaId);
        return area == null ? new JSONObject() : area.getJSONObject("op");
    }

    /** min <= battery % <= max */
    static boolean battery(JSONObject v, int min, int max) {
        int c = v.getIntValue("battery_capacity");
        return c >= min && c <= max;
    }

    static double idleHours(JSONObject v) {
        return (nowMillis() - millis(v.getString("last_ride_time"))) / 3600000.0;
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
        return millis(v.getString("last_maintain_time")) > nowMillis() - days * 86400000L;
    }

    static JSONObject gpsJson(JSONObject v) {
        double volt = v.containsKey("voltage") ? v.getDoubleValue("voltage") : 42 + v.getIntValue("battery_capacity") * 0.12;
        JSONObject o = pick(v, "vid", "latitude", "longitude", "gps_time", "is_online", "is_gps", "azimuth", "gsm_signal",
                "is_defend", "is_lock_battery", "is_acc", "is_helmet_lock", "protocol_type");
        o.put("update_time", v.get("gps_time"));
        o.put("voltage", Math.round(volt * 100) / 100.0);
        return o;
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
        JSONObject last = scans.isEmpty() ? obj("create_time", "", "latitude", 0, "longitude", 0) : scans.get(0);
        o.put("last_scan_time", last.get("create_time"));
        o.put("last_scan_latitude", last.get("latitude"));
        o.put("last_scan_longitude", last.get("longitude"));
        o.put("gps", gpsJson(v));
        return o;
    }

    static List<JSONObject> vehicles(Req q, Predicate<JSONObject> test) {
        return map(where("vehicles", v -> areaOk(v, q) && test.test(v)), Routes::vehJson);
    }

    private static void vehList(String path, Function<Req, Predicate<JSONObject>> test) {
        r(path, q -> ok(vehicles(q, test.apply(q))));
    }

    static boolean near(JSONObject row, Req q) {
        return dist(q.d("latitude"), q.d("longitude"), row.getDoubleValue("latitude"), row.getDoubleValue("longitude")) <= q.d("radius");
    }

    static int count(List<JSONObject> list, Predicate<JSONObject> test) {
        return (int) list.stream().filter(test).count();
    }

    // ---- shared filters and shapes ----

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

    static List<JSONObject> map(List<JSONObject> list, Function<JSONObject, JSONObject> f) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : list) {
            out.add(f.apply(row));
        }
        return out;
    }

    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, row.get(k));
        }
        return o;
    }

    /** A field of the row of table whose id is given, or "". */
    static Object field(String table, String id, String key) {
        JSONObject row = find(table, "id", id);
        return row == null ? "" : row.get(key);
    }

    static String names(List<JSONObject> rows, String key) {
        List<String> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(row.getString(key));
        }
        return String.join(",", out);
    }

    /** Member reports: status 0 unhandled, 3 handled (1 fault or 2 no fault), else that status. */
    static boolean report(JSONObject row, Req q) {
        String s = q.s("status");
        int status = row.getIntValue("status");
        return (s.isEmpty() || ("3".equals(s) ? status != 0 : s.equals(String.valueOf(status))))
                && areaOk(row, q) && inDates(row.getString("create_time"), q);
    }

    /** The signed-in staff member's own orders of a table, filtered, newest first, one page. */
    static JSONObject orders(String table, Req q, Function<JSONObject, JSONObject> shape) {
        return ok(page(map(newest(where(table, o -> q.user.getString("id").equals(o.getString("user_id"))
                && areaOk(o, q) && eqIf(o, q, "status") && eqIf(o, q, "type")
                && inDates(o.getString("create_time"), q)), "create_time"), shape), q));
    }

    static JSONObject reports(String table, Req q) {
        return ok(page(newest(where(table, o -> areaOk(o, q) && inDates(o.getString("time"), q)), "time"), q));
    }

    static JSONObject newRow(String table, String prefix, Req q) {
        JSONObject row = obj("id", newId(prefix), "user_id", q.user.get("id"), "user_name", q.user.get("name"),
                "create_time", now(), "update_time", now());
        rows(table).add(row);
        return row;
    }

    /** Copies the given request params onto row: "enable" as boolean, "radius"/"return_type" as int,
     *  "latitude"/"longitude" as double, the rest as text. */
    static void set(JSONObject row, Req q, String... keys) {
        for (String k : keys) {
            if (q.p.containsKey(k)) {
                row.put(k, k.equals("enable") ? (Object) q.b(k) : k.equals("radius") || k.equals("return_type")
                        ? (Object) q.i(k, 0) : k.equals("latitude") || k.equals("longitude") ? (Object) q.d(k) : q.s(k));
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

    static JSONObject stationJson(JSONObject s) {
        JSONObject o = shallow(s);
        o.put("now_veh_count", String.valueOf(count(rows("vehicles"),
                v -> inStation(s, v.getDoubleValue("latitude"), v.getDoubleValue("longitude")))));
        return o;
    }

    static JSONObject subareaJson(JSONObject s) {
        List<JSONObject> staff = where("employees", e -> worksIn(e, s));
        JSONObject o = shallow(s);
        o.put("pic_user_name", field("employees", s.getString("pic_user_id"), "name"));
        o.put("agentEmployeeCount", staff.size());
        o.put("agentEmployee", names(staff, "name"));
        return o;
    }

    /** Whether the employee's sub-area ids hold the sub-area */
    static boolean worksIn(JSONObject e, JSONObject s) {
        return Arrays.asList(String.valueOf(e.get("subarea_ids")).split(",")).contains(s.getString("id"));
    }

    static JSONObject employeeJson(JSONObject e) {
        List<JSONObject> subs = where("subareas", s -> worksIn(e, s));
        JSONObject o = shallow(e);
        o.put("role_name", field("roles", e.getString("role_id"), "name"));
        o.put("subarea_name", names(subs, "name"));
        o.put("region_full_name", field("regions", e.getString("region_id"), "full_name"));
        o.put("service_area_name", field("service_areas", e.getString("service_area_id"), "name"));
        return o;
    }

    static JSONObject maintainJson(JSONObject m) {
        JSONObject o = shallow(m);
        o.put("region_name", field("regions", String.valueOf(field("service_areas", m.getString("service_area_id"),
                "region_id")), "full_name"));
        o.put("service_area_name", field("service_areas", m.getString("service_area_id"), "name"));
        return o;
    }

    static JSONObject reportJson(JSONObject m) {
        JSONObject o = shallow(m);
        JSONObject v = find("vehicles", "vid", m.getString("vid"));
        o.put("gps", v == null ? obj("latitude", 0, "longitude", 0) : gpsJson(v));
        return o;
    }

    /** Reading a command back finds it executed (status 3), or failed (4) when the vehicle is not online. */
    static JSONObject readCmd(JSONObject c) {
        if (c.getIntValue("status") < 3) {
            JSONObject v = find("vehicles", "vid", c.getString("vid"));
            c.put("status", v != null && v.getBooleanValue("is_online") ? 3 : 4);
            c.put("update_time", now());
        }
        return c;
    }

    /** The vid's open repair orders (status 0 or 100), newest first */
    static List<JSONObject> openRepairs(String vid) {
        return newest(where("repair_orders", o -> vid.equals(o.getString("vid")) && o.getIntValue("status") < 200), "create_time");
    }

    /** A move (200) or inspection (210) order still in progress */
    static boolean openMove(JSONObject o) {
        return o.getIntValue("status") == 200 || o.getIntValue("status") == 210;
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
            if (emp == null || !q.s("code").equals(OUTBOX.get(q.s("account")))) {
                return fail(emp == null ? "账号不存在" : "验证码错误");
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
        r("User/GetLoginInfo", q -> ok(pick(q.user, "id", "account", "name", "mobile", "user_type")));
        r("Enum/GetDescription", q -> ok(map(where("enums", e -> q.s("name").equals(e.getString("name"))),
                e -> pick(e, "key", "value"))));
        r("UserRoleMenu/Get", q -> {
            JSONObject role = find("roles", "id", q.user.getString("role_id"));
            List<Object> codes = role == null ? new ArrayList<>() : role.getJSONArray("menus");
            return ok(where("menus", m -> codes.contains(m.getString("code"))));
        });

        // ---- regions and service areas ----
        r("Region/GetOpenList", q -> ok(map(where("regions", g -> q.s("parent_id").equals(g.getString("parent_id"))),
                g -> pick(g, "id", "name", "level", "is_last"))));
        r("Region/Get", q -> {
            JSONObject g = find("regions", "id", q.s("id"));
            return g == null ? fail("区域不存在") : ok(g);
        });
        r("ServiceArea/GetUserOpen", q -> {   // the area whose boundary holds the position, else the district's
            JSONObject district = null;
            for (JSONObject a : rows("service_areas")) {
                if (inPolygon(q.d("latitude"), q.d("longitude"), a.getJSONArray("pos_list"))) {
                    return ok(pick(a, "id", "name"));
                }
                if (district == null && q.s("region_id").equals(a.getString("region_id"))) {
                    district = a;
                }
            }
            return district != null ? ok(pick(district, "id", "name")) : fail("当前位置未开通服务区");
        });
        r("ServiceArea/GetListByUser", q -> ok(map(where("service_areas", a -> q.s("region_id").equals(a.getString("region_id"))),
                a -> obj("id", a.get("id"), "name", a.get("name"), "level", 0, "is_last", true))));
        r("ServiceArea/Get", q -> {
            JSONObject a = find("service_areas", "id", q.s("id"));
            return a == null ? fail("服务区不存在") : ok(pick(a, "id", "name", "region_id", "latitude", "longitude", "pos_list"));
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
        r("ServiceSubarea/GetAllSubarea", q -> ok(map(where("subareas", s -> areaOk(s, q)), Routes::subareaJson)));
        r("ServiceSubarea/Add", q -> {
            JSONArray pts = parseGps(q.s("gps"));
            if (pts.size() < 3) {
                return fail("请先绘制分区");
            }
            JSONObject s = newRow("subareas", "sub", q);
            set(s, q, "service_area_id", "name", "enable", "pic_user_id", "color", "latitude", "longitude");
            s.putIfAbsent("color", "");   // none picked: the screens draw it black
            s.put("listPos", pts);
            centre(s, "listPos");
            return ok(null);
        });
        r("ServiceSubarea/Update", q -> {
            JSONObject s = find("subareas", "id", q.s("id"));
            if (s == null) {
                return fail("分区不存在");
            }
            set(s, q, "service_area_id", "name", "enable", "pic_user_id", "color", "latitude", "longitude");
            centre(s, "listPos");
            return ok(null);
        });
        r("ServiceSubarea/Delete", q -> delete("subareas", q.s("ids")));
        r("User/GetAgentEmpList", q -> ok(map(where("employees", e -> areaOk(e, q)), e -> pick(e, "id", "name"))));
        r("AgentEmployee/GetPage", q -> ok(page(map(where("employees", e -> areaOk(e, q)
                && (e.get("account") + " " + e.get("name") + " " + e.get("mobile")).contains(q.s("keyword"))),
                Routes::employeeJson), q)));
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
        r("AgentEmployee/GetRoleList", q -> ok(map(rows("roles"), g -> pick(g, "id", "name"))));

        // ---- files ----
        r("FileServer/GetServerUrl", q -> ok(obj("url", base, "get_path", GET_PATH, "upload_path", UPLOAD_PATH)));
        r("FileServer/GetUploadKey", q -> {
            String apiId = newId("k"), key = Long.toHexString(RANDOM.nextLong());
            KEYS.put(apiId, key);
            rows("upload_keys").add(obj("api_id", apiId, "type", q.i("type", 0)));   // what each key was asked for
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
            rows("uploads").add(obj("id", id, "api_id", q.s("api_id")));
            return ok(Arrays.asList(id));
        });

        // ---- stations and no-parking areas (the same calls on two tables) ----
        for (String[] kind : new String[][]{{"StopVehStation/", "stations", "st", "站点不存在"},
                {"ForbidStopArea/", "forbids", "f", "禁停区不存在"}}) {
            String path = kind[0], table = kind[1], missing = kind[3];
            Function<JSONObject, JSONObject> shape = table.equals("stations") ? Routes::stationJson : s -> s;
            String[] fields = {"region_id", "service_area_id", "name", "enable", "longitude", "latitude",
                    "min_veh_count", "max_veh_count", "radius", "direction", "return_type"};
            r(path + "GetRadius", q -> ok(map(where(table, s -> areaOk(s, q) && near(s, q)), shape)));
            r(path + "Get", q -> {
                JSONObject s = find(table, "id", q.s("id"));
                return s == null ? fail(missing) : ok(shape.apply(s));
            });
            r(path + "Add", q -> {
                JSONObject s = newRow(table, kind[2], q);
                s.put("out_level", 0);
                set(s, q, fields);
                s.put("pos_list", parseGps(q.s("gps")));
                centre(s, "pos_list");
                return ok(null);
            });
            r(path + "Update", q -> {
                JSONObject s = find(table, "id", q.s("id"));
                if (s == null) {
                    return fail(missing);
                }
                set(s, q, fields);
                centre(s, "pos_list");
                return ok(null);
            });
            r(path + "AddOrUpdatePos", q -> {
                JSONObject s = find(table, "id", q.s("id"));
                if (s == null) {
                    return fail(missing);
                }
                s.put("pos_list", parseGps(q.s("gps")));
                s.put("latitude", 0);
                centre(s, "pos_list");
                return ok(null);
            });
            r(path + "Delete", q -> delete(table, q.s(q.p.containsKey("ids") ? "ids" : "id")));
        }
        r("StopVehStation/GetPage", q -> ok(page(map(where("stations", s -> areaOk(s, q)
                && (q.s("out_level").isEmpty() || s.getIntValue("out_level") >= q.i("out_level", 0))), Routes::stationJson), q)));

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
        vehList("Vehicle/GetMalfunctionList", q -> Routes::fault);
        r("Vehicle/GetMoveVehRadius", q -> ok(obj("vehs", vehicles(q, v -> near(v, q)))));
        r("Vehicle/GetOpCount", q -> {
            List<JSONObject> vs = where("vehicles", v -> areaOk(v, q));
            Req days3 = new Req();   // what HomeMemberReport asks for
            days3.p.put("status", "0");
            days3.p.put("service_area_id", q.s("service_area_id"));
            days3.p.put("begin_date", daysAgo(3));
            days3.p.put("end_date", daysAgo(0));
            JSONObject c = new JSONObject(true);
            for (int[] b : new int[][]{{0, 10}, {0, 20}, {0, 30}, {10, 20}, {20, 30}, {0, 40}}) {
                c.put("battery_count_" + b[0] + "_" + b[1], count(vs, v -> battery(v, b[0], b[1])));
            }
            for (int[] h : new int[][]{{4, 8}, {8, 12}, {12, 24}, {24, 48}, {48, 72}}) {
                c.put("move_count_" + h[0] + "_" + h[1], count(vs, v -> idle(v, h[0], h[1])));
            }
            c.put("move_count_72", count(vs, v -> idle(v, 72, 72)));
            c.put("no_mileage_count", count(vs, v -> v.getBooleanValue("is_no_mileage")));
            c.put("is_malfunction_count", count(vs, v -> v.getBooleanValue("is_malfunction")));
            c.put("in_forbid_stop_count", count(vs, v -> place(v, 3)));
            c.put("out_station_count", count(vs, v -> place(v, 2)));
            c.put("out_area_count", count(vs, v -> place(v, 4)));
            c.put("offline_count", count(vs, v -> !v.getBooleanValue("is_online")));
            c.put("member_malfunction_count", count(rows("member_reports"), m -> report(m, days3)));
            c.put("malfunction_count", count(vs, Routes::fault));
            c.put("not_helmet_count", count(vs, v -> !v.getBooleanValue("is_helmet")));
            c.put("not_maintain_count", count(vs, v -> !maintained(v)));
            return ok(c);
        });

        // ---- one vehicle ----
        r("Vehicle/GetInfo", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            return ok(v == null ? null : obj("veh", vehJson(v), "gps", gpsJson(v)));   // unknown: status 0, data null
        });
        r("Vehicle/GetVid", q -> {
            JSONObject v = find("vehicles", "sn", q.s("sn"));
            return v == null ? fail("未找到该设备对应的车辆") : ok(v.get("vid"));
        });
        r("Vehicle/GetVehEcu", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            return v == null ? fail("车辆不存在") : ok(pick(v, "sn", "protocol_type"));
        });
        r("Vehicle/UpdateSn", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            JSONObject other = q.s("sn").isEmpty() ? null : find("vehicles", "sn", q.s("sn"));
            if (v == null || (other != null && other != v)) {
                return fail(v == null ? "车辆不存在" : "该设备已绑定车辆" + other.getString("vid"));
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
        r("BatteryMileage/GetList", q -> ok(map(rows("battery_types"), b -> pick(b, "id", "name"))));
        r("Vehicle/PutIn", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null || find("service_areas", "id", q.s("service_area_id")) == null) {
                return fail(vs == null ? "车辆不存在" : "服务区不存在");
            }
            vs.forEach(v -> v.fluentPut("status", 0).put("service_area_id", q.s("service_area_id")));
            return ok(null);
        });
        r("Vehicle/Recycle", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            vs.forEach(v -> v.fluentPut("status", 400).put("service_area_id", ""));
            return ok(null);
        });
        r("Vehicle/Malfunction", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            vs.forEach(v -> v.put("status", q.i("status", 0)));
            return ok(null);
        });

        // ---- commands ----
        r("VehCmd/Send", q -> {
            if (find("vehicles", "vid", q.s("vid")) == null) {
                return fail("车辆不存在");
            }
            JSONObject c = newRow("cmds", "c", q);
            c.remove("user_id");
            c.fluentPut("vid", q.s("vid")).fluentPut("order_id", "").fluentPut("order_type", 0)
                    .fluentPut("user_type", q.user.getIntValue("user_type")).fluentPut("cmd", q.i("cmd", 0)).put("status", 0);
            return ok(c.getString("id"));
        });
        r("VehCmd/Get", q -> {
            JSONObject c = find("cmds", "id", q.s("id"));
            return c == null ? fail("指令不存在") : ok(readCmd(c));
        });
        r("VehCmd/GetPage", q -> ok(page(map(newest(where("cmds", c -> q.s("vid").equals(c.getString("vid"))),
                "create_time"), Routes::readCmd), q)));

        // ---- histories of one vehicle ----
        r("VehScanLog/GetPage", q -> ok(page(newest(where("scan_logs", s -> q.s("vid").equals(s.getString("vid"))),
                "create_time"), q)));
        r("CyclingOrder/GetPage", q -> ok(page(newest(where("cycling_orders", s -> q.s("vid").equals(s.getString("vid"))),
                "start_time"), q)));
        r("VehGps/GetPage", q -> {   // search_after: how many points of the range were already sent
            String begin = q.s("begin_time"), end = q.s("end_time");
            List<JSONObject> all = where("gps_points", g -> q.s("vid").equals(g.getString("vid"))
                    && g.getString("gps_time").compareTo(begin) >= 0 && (end.isEmpty() || g.getString("gps_time").compareTo(end) <= 0));
            all.sort((a, b) -> a.getString("gps_time").compareTo(b.getString("gps_time")));
            int from = Math.min(all.size(), q.i("search_after", 0));
            List<JSONObject> part = all.subList(from, Math.min(all.size(), from + Math.max(1, q.i("page_size", 1000))));
            return ok(obj("data", map(part, g -> pick(g, "latitude", "longitude", "gps_time")),
                    "search_after", String.valueOf(from + part.size())));
        });

        // ---- member fault reports ----
        r("MalfunctionInfo/GetPage", q -> ok(page(map(newest(where("member_reports", m -> report(m, q)), "create_time"),
                Routes::reportJson), q)));
        r("MalfunctionInfo/Update", q -> {
            JSONObject m = find("member_reports", "id", q.s("id"));
            if (m == null) {
                return fail("上报不存在");
            }
            m.fluentPut("status", q.i("status", 0)).put("update_time", now());
            return ok(null);
        });

        // ---- orders ----
        r("SwapBatteryOrder/GetPage", q -> orders("swap_orders", q, o -> o));
        r("SwapBatteryOrder/UpdateImages", q -> {   // finishes the vid's open (status 0) swap order, or records one
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            if (v == null) {
                return fail("车辆不存在");
            }
            List<JSONObject> open = newest(where("swap_orders", o -> q.s("vid").equals(o.getString("vid"))
                    && o.getIntValue("status") == 0), "create_time");
            JSONObject o = open.isEmpty() ? newRow("swap_orders", "SW", q) : open.get(0);
            o.fluentPut("vid", q.s("vid")).fluentPut("service_area_id", v.get("service_area_id")).fluentPut("status", 200)
                    .fluentPut("image_ids", q.s("image_ids")).put("update_time", now());
            return ok(null);
        });
        r("MoveVehOrder/GetPage", q -> orders("move_orders", q, o -> o));
        r("MoveVehOrder/Add", q -> {   // type 0 move -> status 200, type 1 inspection -> 210
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            for (JSONObject v : vs) {
                if (count(rows("move_orders"), o -> v.get("vid").equals(o.get("vid")) && openMove(o)) == 0) {
                    JSONObject o = newRow("move_orders", "MV", q);
                    set(o, q, "longitude", "latitude");
                    o.fluentPut("vid", v.get("vid")).fluentPut("service_area_id", v.get("service_area_id"))
                            .fluentPut("type", q.i("type", 0)).fluentPut("status", q.i("type", 0) == 1 ? 210 : 200)
                            .fluentPut("method", q.i("method", 0)).put("is_blue", q.b("is_blue"));
                }
            }
            return ok(null);
        });
        r("MoveVehOrder/Completed", q -> {
            List<String> list = Arrays.asList(q.s("vids").split(","));
            List<JSONObject> open = where("move_orders", o -> list.contains(o.getString("vid")) && openMove(o));
            if (open.isEmpty()) {
                return fail("车辆没有进行中的订单");
            }
            // a finished move waits for review (230 已完成); a finished inspection counts at once (300)
            open.forEach(o -> o.fluentPut("status", o.getIntValue("status") == 200 ? 230 : 300).fluentPut("image_ids", q.s("image_ids"))
                    .fluentPut("end_longitude", q.d("longitude")).fluentPut("end_latitude", q.d("latitude"))
                    .put("update_time", now()));
            return ok(null);
        });
        r("RepairOrder/GetPage", q -> orders("repair_orders", q, o -> o));
        r("RepairOrder/GetByVid", q -> {   // the vid's open order (status 0 or 100), or null
            List<JSONObject> open = openRepairs(q.s("vid"));
            return ok(open.isEmpty() ? null : open.get(0));
        });
        r("RepairOrder/AddOrUpdate", q -> {
            JSONObject v = find("vehicles", "vid", q.s("vid"));
            if (v == null) {
                return fail("车辆不存在");
            }
            List<JSONObject> open = openRepairs(q.s("vid"));
            JSONObject o = open.isEmpty() ? newRow("repair_orders", "RP", q) : open.get(0);
            o.fluentPut("vid", q.s("vid")).fluentPut("service_area_id", v.get("service_area_id"))
                    .fluentPut("status", q.i("status", 0)).fluentPut("msg", q.s("msg")).put("update_time", now());
            return ok(o);
        });
        r("MaintainOrder/GetPage", q -> orders("maintain_orders", q, Routes::maintainJson));
        r("MaintainOrder/Add", q -> {
            List<JSONObject> vs = vids(q.s("vids"));
            if (vs == null) {
                return fail("车辆不存在");
            }
            for (JSONObject v : vs) {
                JSONObject o = newRow("maintain_orders", "MT", q);
                o.fluentPut("vid", v.get("vid")).put("service_area_id", v.get("service_area_id"));
                set(o, q, "remarks", "image_ids", "after_image_ids");
                v.put("last_maintain_time", now());
            }
            return ok(null);
        });

        // ---- reports ----
        r("SwapBatteryReport/GetPage", q -> reports("swap_reports", q));
        r("MoveVehReport/GetPage", q -> reports("move_reports", q));
        r("MaintainReport/GetPage", q -> reports("maintain_reports", q));

        // ---- app update: the "update" record when it is on (type != 0) and newer than the app ----
        r("App/GetUpdateInfo", q -> {
            JSONObject u = rows("update").isEmpty() ? null : rows("update").get(0);
            boolean offer = u != null && u.getIntValue("type") != 0 && newer(u.getString("version"), q.s("version"));
            return ok(offer ? u : obj("type", 0));
        });
    }

    static JSONObject delete(String table, String ids) {
        List<String> list = Arrays.asList(ids.split(","));
        rows(table).removeIf(row -> list.contains(row.getString("id")));
        return ok(null);
    }
}
