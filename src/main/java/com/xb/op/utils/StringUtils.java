package com.xb.op.utils;

public class StringUtils {

    /**
     * Vehicle status: 0 normal, 1 abnormal, 2 being dispatched; 600 and above are the fault
     * statuses set from the put-in screen.
     */
    public static String getVehStatusStr(int status) {
        switch (status) {
            case 0:
                return "正常";
            case 1:
                return "异常";
            case 2:
                return "调度中";
            default:
                return status >= 600 ? "故障(" + status + ")" : "未知";
        }
    }

    public static String getRepairOrderStatusStr(int status) {
        switch (status) {
            case 0:
                return "待维修";
            case 100:
                return "维修中";
            case 200:
                return "已修复";
            case 300:
                return "无法修复";
            default:
                return "未知";
        }
    }

    /**
     * The kind of order a command was sent for.
     */
    public static String getVehCmdOrderTypeStr(int orderType) {
        switch (orderType) {
            case 1:
                return "骑行订单";
            case 2:
                return "换电工单";
            case 3:
                return "挪车工单";
            case 4:
                return "维修工单";
            case 5:
                return "保养工单";
            default:
                return "无";
        }
    }

    /**
     * Who sent a command.
     */
    public static String getVehCmdUserTypeStr(int userType) {
        switch (userType) {
            case 0:
                return "系统";
            case 1:
                return "用户";
            case 2:
                return "运维人员";
            default:
                return "其他";
        }
    }

    public static String getVehCmdStr(int cmd) {
        switch (cmd) {
            case 0:
                return "开锁";
            case 1:
                return "关锁";
            case 4:
                return "响铃寻车";
            case 5:
                return "开电池仓";
            case 11:
                return "设防";
            case 12:
                return "撤防";
            case 15:
                return "刷新定位";
            case 16:
                return "重启";
            case 30:
                return "开头盔锁";
            default:
                return "指令" + cmd;
        }
    }

    public static String getVehCmdStatus(int status) {
        switch (status) {
            case 0:
            case 1:
            case 2:
                return "执行中";
            case 3:
                return "成功";
            default:
                return "失败";
        }
    }

    /**
     * Serial number of a Xiaoan controller: the hex digits of its Bluetooth MAC.
     */
    public static String macidToSnInXiaoan(String mac) {
        return mac.replace(":", "").toUpperCase();
    }

    /**
     * Bluetooth frame of a Xiaoan command: the command byte ("0x2B") followed by the bytes of the
     * hex key ("0A0A0505").
     */
    public static byte[] getHexCommand(String cmd, String key) {
        byte[] frame = new byte[1 + key.length() / 2];
        frame[0] = (byte) Integer.parseInt(cmd.substring(2), 16);
        for (int i = 1; i < frame.length; i++) {
            frame[i] = (byte) Integer.parseInt(key.substring(2 * i - 2, 2 * i), 16);
        }
        return frame;
    }
}
