/*
 * Holds the endpoint addresses for the network layer as static strings: absolute page URLs for
 * invitations and the agreement pages, plus one constant per server endpoint built by appending a
 * versioned /Op/V1.0 path to BASE_URL. Each endpoint constant is computed once, when the class
 * initializes, from BASE_URL's value at that moment. Callers only read fixed strings; nothing here
 * performs requests.
 */
package com.xb.op.net;

public class APIUrl {
    /**
     * Not final and starts empty. Every endpoint constant below concatenates this value during
     * class initialization, so each holds only its path: for example, GET_SMS_CODE becomes
     * "/Op/V1.0/SmsCode/GetCode". Assigning BASE_URL later does not change constants that are
     * already built.
     */
    public static String BASE_URL = "";
    public static String BASE_URL_NEW = "https://oapi.vendor.example";//新接口
    /**
     * Ends with the invite_id query key and an equals sign, so callers append the invitation id
     * directly, as in INVITE + id.
     */
    public static final String INVITE = "https://admin.vendor.example/invitation/Login.html?invite_id=";
    /**
     * The three agreement pages are absolute and do not depend on BASE_URL.
     */
    public static final String SERVICE_PROTOCOL = "https://admin.vendor.example/h5/protocol_yw.html";
    public static final String USER_PROTOCOL = "https://admin.vendor.example/h5/userProtocol_yw.html";
    public static final String SECRET_PROTOCOL = "https://admin.vendor.example/h5/privacyAgreement_yw.html";
    /**
     * Every path has the prefix /Op/V1.0 followed by a resource and an action, such as
     * SmsCode/GetCode. The first four cover requesting a code, logging in with it, and reading the
     * login info.
     */
    public static final String GET_SMS_CODE = BASE_URL + "/Op/V1.0/SmsCode/GetCode";//获取验证码
    public static final String SMS_CODE_LOGIN = BASE_URL + "/Op/V1.0/User/SmsCodeLogin";
    public static final String GET_ACCOUNT_INFO = BASE_URL + "/Op/V1.0/User/GetLoginInfo";
    public static final String GET_ENUM_DESCRIPTION = BASE_URL + "/Op/V1.0/Enum/GetDescription";

    //服务区域首页
    public static final String SERVICE_AREA_GPS = BASE_URL + "/Op/V1.0/ServiceArea/GetPosList";//获取经纬度
    /**
     * ServiceSubarea also has GetAllSubarea and Delete paths further down.
     */
    public static final String ADD_SUB_AREA = BASE_URL + "/Op/V1.0/ServiceSubarea/Add";//添加网格
    public static final String UPDATE_SUB_AREA = BASE_URL + "/Op/V1.0/ServiceSubarea/Update";//编辑网格
    public static final String AGENT_EMP_LIST = BASE_URL + "/Op/V1.0/User/GetAgentEmpList";
    public static final String SERVICE_AREA_INFO = BASE_URL + "/Op/V1.0/ServiceArea/Get";
    public static final String SERVICE_AREA_OP = BASE_URL + "/Op/V1.0/ServiceArea/GetOp";
    /**
     * The FileServer pair: one path fetches a server URL, the other an upload key.
     */
    public static final String GET_SERVER_URL = BASE_URL + "/Op/V1.0/FileServer/GetServerUrl";
    public static final String USER_ROLE_MENU = BASE_URL + "/Op/V1.0/UserRoleMenu/Get";//获取用户菜单
    public static final String GET_UPLOAD_KEY = BASE_URL + "/Op/V1.0/FileServer/GetUploadKey";//获取上传key
    /**
     * Several resources expose a GetPage action, as StopVehStation does here, and the paged
     * listings below reuse that action name.
     */
    public static final String GET_STOP_STATION = BASE_URL + "/Op/V1.0/StopVehStation/GetPage";//停车站点
    public static final String GET_SWAP_BATTERY = BASE_URL + "/Op/V1.0/Vehicle/GetSwapBatteryList";//换电车辆
    /**
     * Vehicle lists come in pairs of a List action and a matching Radius action, as with
     * GetSwapBatteryList and GetSwapBatteryRadius, and later GetMoveVehList and GetMoveVehRadius.
     */
    public static final String SWAP_BATTERY_RADIUS = BASE_URL + "/Op/V1.0/Vehicle/GetSwapBatteryRadius";
    /**
     * GET_VEH_INFO_GPS and GET_VEH_INFO differ only in the action: GetInfo versus Get.
     */
    public static final String GET_VEH_INFO_GPS = BASE_URL + "/Op/V1.0/Vehicle/GetInfo";//获取车辆经纬度
    public static final String GET_VEH_INFO = BASE_URL + "/Op/V1.0/Vehicle/Get";//车辆详情
    public static final String GET_CMD_RECORD = BASE_URL + "/Op/V1.0/VehCmd/GetPage";
    public static final String UPDATE_SN = BASE_URL + "/Op/V1.0/Vehicle/UpdateSn";
    /**
     * Goes through the VehCmd resource, alongside its GetPage, Send and Get paths.
     */
    public static final String BIND_HELMET = BASE_URL + "/Op/V1.0/VehCmd/SetHelmetParam";
    public static final String REPAIR_BY_VID = BASE_URL + "/Op/V1.0/RepairOrder/GetByVid";
    /**
     * One AddOrUpdate path serves both creating and updating a RepairOrder, whereas AgentEmployee
     * has separate Add and Update paths.
     */
    public static final String ADD_OR_UPDATE = BASE_URL + "/Op/V1.0/RepairOrder/AddOrUpdate";
    public static final String AGENT_EMPLOYEE = BASE_URL + "/Op/V1.0/AgentEmployee/GetPage";//员工管理
    public static final String ADD_AGENT_EMPLOYEE = BASE_URL + "/Op/V1.0/AgentEmployee/Add";
    public static final String UPDATE_AGENT_EMPLOYEE = BASE_URL + "/Op/V1.0/AgentEmployee/Update";

    public static final String GET_ROLE_LIST = BASE_URL + "/Op/V1.0/AgentEmployee/GetRoleList";
    public static final String GET_VID = BASE_URL + "/Op/V1.0/Vehicle/GetVid";
    public static final String SEND_VEH_CMD = BASE_URL + "/Op/V1.0/VehCmd/Send";
    public static final String FINISH_SWAP_BATTERY = BASE_URL + "/Op/V1.0/SwapBatteryOrder/UpdateImages";//上传照片
    public static final String FINISH_MAINTAIN = BASE_URL + "/Op/V1.0/MaintainOrder/Add";//完成保养
    public static final String GET_VEH_CMD = BASE_URL + "/Op/V1.0/VehCmd/Get";//获取指令详细
    public static final String GET_VEH_ECU = BASE_URL + "/Op/V1.0/Vehicle/GetVehEcu";
    /**
     * The Radius actions for StopVehStation and ForbidStopArea mirror each other. Both resources
     * also get matching Add, Delete, Update, AddOrUpdatePos and Get paths below.
     */
    public static final String GET_RADIUS_STATION = BASE_URL + "/Op/V1.0/StopVehStation/GetRadius";//停车附近
    public static final String GET_ALL_SUBAREA = BASE_URL + "/Op/V1.0/ServiceSubarea/GetAllSubarea";//网格
    public static final String GET_RADIUS_FORBID = BASE_URL + "/Op/V1.0/ForbidStopArea/GetRadius";//禁停附近
    public static final String ADD_STOP_STATION = BASE_URL + "/Op/V1.0/StopVehStation/Add";
    public static final String ADD_FORBID_STATION = BASE_URL + "/Op/V1.0/ForbidStopArea/Add";
    public static final String DELETE_STOP_STATION = BASE_URL + "/Op/V1.0/StopVehStation/Delete";//删除停车点
    public static final String DELETE_SUB_AREA = BASE_URL + "/Op/V1.0/ServiceSubarea/Delete";//删除网格
    public static final String DELETE_FORBID_STATION = BASE_URL + "/Op/V1.0/ForbidStopArea/Delete";
    public static final String UPDATE_STOP_STATION = BASE_URL + "/Op/V1.0/StopVehStation/Update";
    public static final String UPDATE_FORBID_STATION = BASE_URL + "/Op/V1.0/ForbidStopArea/Update";
    /**
     * Position data for forbidden areas and stations goes through AddOrUpdatePos, separate from
     * the Update paths above.
     */
    public static final String UPDATE_FORBID_GPS = BASE_URL + "/Op/V1.0/ForbidStopArea/AddOrUpdatePos";
    public static final String UPDATE_STATION_GPS = BASE_URL + "/Op/V1.0/StopVehStation/AddOrUpdatePos";
    public static final String GET_STATION_INFO = BASE_URL + "/Op/V1.0/StopVehStation/Get";
    /**
     * GET_FOBID_INFO is the ForbidStopArea counterpart of GET_STATION_INFO.
     */
    public static final String GET_FOBID_INFO = BASE_URL + "/Op/V1.0/ForbidStopArea/Get";
    public static final String GET_MOVE_VEH = BASE_URL + "/Op/V1.0/Vehicle/GetMoveVehList";
    public static final String GET_MOVE_VEH_RADIUS = BASE_URL + "/Op/V1.0/Vehicle/GetMoveVehRadius";
    /**
     * The GetPage listings on each Order resource are followed by the matching Report listings.
     */
    public static final String SWAP_BATTERY_ORDER = BASE_URL + "/Op/V1.0/SwapBatteryOrder/GetPage";//换电工单
    public static final String MOVE_VEH_ORDER = BASE_URL + "/Op/V1.0/MoveVehOrder/GetPage";//搬车工单
    public static final String REPAIR_VEH_ORDER = BASE_URL + "/Op/V1.0/RepairOrder/GetPage";//维修工单
    public static final String MAINTAIN_VEH_ORDER = BASE_URL + "/Op/V1.0/MaintainOrder/GetPage";//保养工单
    public static final String SWAP_BATTERY_REPORT = BASE_URL + "/Op/V1.0/SwapBatteryReport/GetPage";//换电上报
    public static final String MOVE_VEH_REPORT = BASE_URL + "/Op/V1.0/MoveVehReport/GetPage";//搬车上报
    public static final String MAINTAIN_VEH_REPORT = BASE_URL + "/Op/V1.0/MaintainReport/GetPage";//保养上报
    public static final String GET_CYCLING_ORDER = BASE_URL + "/Op/V1.0/CyclingOrder/GetPage";//骑行订单
    public static final String VEH_SCAN_LOG = BASE_URL + "/Op/V1.0/VehScanLog/GetPage";//扫码日志
    public static final String GET_VEH_TRACE = BASE_URL + "/Op/V1.0/VehGps/GetPage";//行驶轨迹
    public static final String ADD_MOVE_VEH = BASE_URL + "/Op/V1.0/MoveVehOrder/Add";
    /**
     * MoveVehOrder has both an Add path and a Completed path; this constant is the Completed one.
     */
    public static final String COMPLET_MOVE_VEH = BASE_URL + "/Op/V1.0/MoveVehOrder/Completed";//完成搬车
    public static final String RECYCLE_VEH = BASE_URL + "/Op/V1.0/Vehicle/Recycle";//车辆回收
    public static final String PUTIN_VEH = BASE_URL + "/Op/V1.0/Vehicle/PutIn";//车辆投放
    public static final String VEH_MALFUNCTION = BASE_URL + "/Op/V1.0/Vehicle/Malfunction";//车辆故障列表
    public static final String UPDATE_MALFUNCTION = BASE_URL + "/Op/V1.0/MalfunctionInfo/Update";
    /**
     * UPDATE_BATTERY_TYPE posts to Vehicle/UpdateBatteryMileage, and GET_BATTERY_TYPE reads
     * BatteryMileage/GetList.
     */
    public static final String UPDATE_BATTERY_TYPE = BASE_URL + "/Op/V1.0/Vehicle/UpdateBatteryMileage";
    public static final String GET_BATTERY_TYPE = BASE_URL + "/Op/V1.0/BatteryMileage/GetList";
    public static final String GET_OPEN_REGION = BASE_URL + "/Op/V1.0/Region/GetOpenList";
    public static final String GET_REGION_INFO = BASE_URL + "/Op/V1.0/Region/Get";
    //我的服务区
    public static final String GET_SERVICE_AREA = BASE_URL + "/Op/V1.0/ServiceArea/GetUserOpen";
    public static final String LIST_BY_USER = BASE_URL + "/Op/V1.0/ServiceArea/GetListByUser";//获取服务区
    //服务区首页
    public static final String USER_LOGOUT = BASE_URL + "/Op/V1.0/User/Logout";//退出登录
    /**
     * GetOpCount and the Vehicle actions after it each name a filtered listing in the path, such
     * as GetOfflineList or GetNotHelmetList.
     */
    public static final String GET_OP_COUNT = BASE_URL + "/Op/V1.0/Vehicle/GetOpCount";
    public static final String GET_SECTION_BATTERY = BASE_URL + "/Op/V1.0/Vehicle/GetSectionBatteryList";
    public static final String GET_SECTION_MOVE = BASE_URL + "/Op/V1.0/Vehicle/GetSectionMoveList";
    public static final String GET_NO_MILEAGE = BASE_URL + "/Op/V1.0/Vehicle/GetNoMileageList";
    public static final String GET_IS_MALFUNCTION = BASE_URL + "/Op/V1.0/Vehicle/GetIsMalfunctionList";
    public static final String GET_AREA_TYPE = BASE_URL + "/Op/V1.0/Vehicle/GetAreaTypeList";
    public static final String GET_NO_HELMET = BASE_URL + "/Op/V1.0/Vehicle/GetNotHelmetList";//无头盔
    /**
     * Unlike its neighbours, this path is on MalfunctionInfo, the resource that UPDATE_MALFUNCTION
     * also updates.
     */
    public static final String GET_MEMBER_REPORT = BASE_URL + "/Op/V1.0/MalfunctionInfo/GetPage";
    public static final String GET_VEHICLE_MAINTAIN = BASE_URL + "/Op/V1.0/Vehicle/GetMaintainList";//车辆在保养
    public static final String GET_OFF_LINE = BASE_URL + "/Op/V1.0/Vehicle/GetOfflineList";//车辆离线
    public static final String GET_MALFUNCTION = BASE_URL + "/Op/V1.0/Vehicle/GetMalfunctionList";//车辆故障
    /**
     * App/GetUpdateInfo is the only path on the App resource.
     */
    public static final String GET_UPDATE_INFO = BASE_URL + "/Op/V1.0/App/GetUpdateInfo";
}
