/*
 * Holds one service area's operation settings: photo-check and battery-edit switches, distance and
 * radius values, battery thresholds for swaps, a power-off setting and maintenance options. It
 * also carries audit fields for the id, the updater and the timestamps. Each accessor reads or
 * writes one field with no range or consistency checks, so limits such as the swap thresholds are
 * only as sound as the values set.
 */
package com.xb.op.bean;

public class ServiceAreaOp {
    String id;// 主键Id
    String update_user_id;// 更新人id
    String update_user_name;// 更新人名称
    /**
     * The timestamps are strings and nothing here parses or orders them, so update_time can be set
     * earlier than create_time without any error.
     */
    String create_time;// 创建时间
    String update_time;// 更新时间
    boolean move_veh_verify;// 拖车是否校验拍照。false：否 true：是。
    boolean swap_battery_verify;// 换电是否校验拍照。false：否 true：是。
    boolean swap_edit_battery;// 换电是否可编辑电池号跟电量。false：否 true：是
    /**
     * Unlike move_veh_radius, no unit is recorded for this int. The two fields are independent,
     * and setting one does not change the other.
     */
    int move_veh_distance;
    int move_veh_radius;// 摇车半径。单位：km
    int move_station_type;
    /**
     * Nothing checks that swap_battery_min stays at or below swap_battery_max. With a minimum of
     * 60 and a maximum of 40, no battery level passes both limits; for example, 50 is below the
     * minimum.
     */
    int swap_battery_min;// 换电电量最小值，小于该值的车不能操作换电。单位 %
    int swap_battery_max;// 换电电量最大值，大于该值的车不能操作换电。单位 %
    int member_battery_min;// 会员免费换电电量最小值。单位 %
    /**
     * This is an int rather than a boolean, so values other than 0 and 1 can be stored here
     * without any check.
     */
    int auto_lock_power;// 登出后车辆自动断电
    /**
     * Kept as a string, so callers must parse it before using it as a number.
     */
    String maintain_day;//保养
    boolean maintain_images;

    public String getMaintain_day() {
        return maintain_day;
    }

    public void setMaintain_day(String maintain_day) {
        this.maintain_day = maintain_day;
    }

    public boolean isMaintain_images() {
        return maintain_images;
    }

    public void setMaintain_images(boolean maintain_images) {
        this.maintain_images = maintain_images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSwap_battery_verify() {
        return swap_battery_verify;
    }

    public void setSwap_battery_verify(boolean swap_battery_verify) {
        this.swap_battery_verify = swap_battery_verify;
    }

    public boolean isMove_veh_verify() {
        return move_veh_verify;
    }

    public void setMove_veh_verify(boolean move_veh_verify) {
        this.move_veh_verify = move_veh_verify;
    }

    public boolean isSwap_edit_battery() {
        return swap_edit_battery;
    }

    public void setSwap_edit_battery(boolean swap_edit_battery) {
        this.swap_edit_battery = swap_edit_battery;
    }

    public int getMove_veh_distance() {
        return move_veh_distance;
    }

    public void setMove_veh_distance(int move_veh_distance) {
        this.move_veh_distance = move_veh_distance;
    }

    public int getMove_veh_radius() {
        return move_veh_radius;
    }

    public void setMove_veh_radius(int move_veh_radius) {
        this.move_veh_radius = move_veh_radius;
    }

    public int getMove_station_type() {
        return move_station_type;
    }

    public void setMove_station_type(int move_station_type) {
        this.move_station_type = move_station_type;
    }

    public int getSwap_battery_min() {
        return swap_battery_min;
    }

    public void setSwap_battery_min(int swap_battery_min) {
        this.swap_battery_min = swap_battery_min;
    }

    public int getSwap_battery_max() {
        return swap_battery_max;
    }

    public void setSwap_battery_max(int swap_battery_max) {
        this.swap_battery_max = swap_battery_max;
    }

    public int getMember_battery_min() {
        return member_battery_min;
    }

    public void setMember_battery_min(int member_battery_min) {
        this.member_battery_min = member_battery_min;
    }

    public int getAuto_lock_power() {
        return auto_lock_power;
    }

    public void setAuto_lock_power(int auto_lock_power) {
        this.auto_lock_power = auto_lock_power;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public String getUpdate_user_name() {
        return update_user_name;
    }

    public void setUpdate_user_name(String update_user_name) {
        this.update_user_name = update_user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
