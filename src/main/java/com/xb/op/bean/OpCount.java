/*
 * Holds a flat set of int counters for an operations summary: general counts, area-rule counts,
 * and move and battery counts bucketed by the ranges in their names, plus a maintenance count.
 * Every counter starts at 0, and each setter overwrites its field. A caller that tallies must
 * read, add and write back, for example setOffline_count(getOffline_count() + 1). No method totals
 * or cross-checks the counters, and the package-private fields let code in the same package change
 * them directly.
 */
package com.xb.op.bean;

public class OpCount {
    int not_helmet_count;
    /**
     * malfunction_count and is_malfunction_count below are separate fields, and setting one leaves
     * the other unchanged, so a reader must use the one the filling code actually writes.
     */
    int malfunction_count;
    int member_malfunction_count;

    int offline_count;
    int out_area_count;
    int out_station_count;

    int in_forbid_stop_count;
    int is_malfunction_count;
    int no_mileage_count;

    /**
     * Each move bucket is its own field and no method sums them: with 3 in move_count_4_8 and 5 in
     * move_count_8_12, the caller must compute the total of 8 itself.
     */
    int move_count_72;
    int move_count_48_72;
    int move_count_24_48;
    int move_count_12_24;
    int move_count_8_12;
    int move_count_4_8;

    /**
     * By name, the battery buckets overlap, since 0_30 spans the ranges of 0_10, 10_20 and 20_30,
     * but nothing here derives one bucket from the others. If the three narrow buckets hold 2, 4
     * and 6, battery_count_0_30 still returns whatever was set, not 12.
     */
    int battery_count_0_40;
    int battery_count_20_30;
    int battery_count_10_20;
    int battery_count_0_30;
    int battery_count_0_20;
    int battery_count_0_10;

    /**
     * As with every counter here, a value of 0 can mean that none were counted or that the field
     * was never set; the class keeps nothing to tell those apart.
     */
    int not_maintain_count;

    public int getNot_maintain_count() {
        return not_maintain_count;
    }

    public void setNot_maintain_count(int not_maintain_count) {
        this.not_maintain_count = not_maintain_count;
    }

    public int getBattery_count_0_10() {
        return battery_count_0_10;
    }

    public void setBattery_count_0_10(int battery_count_0_10) {
        this.battery_count_0_10 = battery_count_0_10;
    }

    public int getBattery_count_0_20() {
        return battery_count_0_20;
    }

    public void setBattery_count_0_20(int battery_count_0_20) {
        this.battery_count_0_20 = battery_count_0_20;
    }

    public int getBattery_count_0_30() {
        return battery_count_0_30;
    }

    public void setBattery_count_0_30(int battery_count_0_30) {
        this.battery_count_0_30 = battery_count_0_30;
    }

    public int getBattery_count_10_20() {
        return battery_count_10_20;
    }

    public void setBattery_count_10_20(int battery_count_10_20) {
        this.battery_count_10_20 = battery_count_10_20;
    }

    public int getBattery_count_20_30() {
        return battery_count_20_30;
    }

    public void setBattery_count_20_30(int battery_count_20_30) {
        this.battery_count_20_30 = battery_count_20_30;
    }

    public int getBattery_count_0_40() {
        return battery_count_0_40;
    }

    public void setBattery_count_0_40(int battery_count_0_40) {
        this.battery_count_0_40 = battery_count_0_40;
    }

    public int getMove_count_4_8() {
        return move_count_4_8;
    }

    public void setMove_count_4_8(int move_count_4_8) {
        this.move_count_4_8 = move_count_4_8;
    }

    public int getMove_count_8_12() {
        return move_count_8_12;
    }

    public void setMove_count_8_12(int move_count_8_12) {
        this.move_count_8_12 = move_count_8_12;
    }

    public int getMove_count_12_24() {
        return move_count_12_24;
    }

    public void setMove_count_12_24(int move_count_12_24) {
        this.move_count_12_24 = move_count_12_24;
    }

    public int getMove_count_24_48() {
        return move_count_24_48;
    }

    public void setMove_count_24_48(int move_count_24_48) {
        this.move_count_24_48 = move_count_24_48;
    }

    public int getMove_count_48_72() {
        return move_count_48_72;
    }

    public void setMove_count_48_72(int move_count_48_72) {
        this.move_count_48_72 = move_count_48_72;
    }

    public int getMove_count_72() {
        return move_count_72;
    }

    public void setMove_count_72(int move_count_72) {
        this.move_count_72 = move_count_72;
    }

    public int getNo_mileage_count() {
        return no_mileage_count;
    }

    public void setNo_mileage_count(int no_mileage_count) {
        this.no_mileage_count = no_mileage_count;
    }

    public int getIs_malfunction_count() {
        return is_malfunction_count;
    }

    public void setIs_malfunction_count(int is_malfunction_count) {
        this.is_malfunction_count = is_malfunction_count;
    }

    public int getIn_forbid_stop_count() {
        return in_forbid_stop_count;
    }

    public void setIn_forbid_stop_count(int in_forbid_stop_count) {
        this.in_forbid_stop_count = in_forbid_stop_count;
    }

    public int getOut_station_count() {
        return out_station_count;
    }

    public void setOut_station_count(int out_station_count) {
        this.out_station_count = out_station_count;
    }

    public int getOut_area_count() {
        return out_area_count;
    }

    public void setOut_area_count(int out_area_count) {
        this.out_area_count = out_area_count;
    }

    public int getOffline_count() {
        return offline_count;
    }

    public void setOffline_count(int offline_count) {
        this.offline_count = offline_count;
    }

    public int getMember_malfunction_count() {
        return member_malfunction_count;
    }

    public void setMember_malfunction_count(int member_malfunction_count) {
        this.member_malfunction_count = member_malfunction_count;
    }

    public int getMalfunction_count() {
        return malfunction_count;
    }

    public void setMalfunction_count(int malfunction_count) {
        this.malfunction_count = malfunction_count;
    }

    public int getNot_helmet_count() {
        return not_helmet_count;
    }

    public void setNot_helmet_count(int not_helmet_count) {
        this.not_helmet_count = not_helmet_count;
    }
}
