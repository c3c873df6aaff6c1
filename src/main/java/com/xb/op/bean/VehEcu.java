/*
 * Controller record: a serial number and an int protocol type, which reads 0 when unset.
 */
package com.xb.op.bean;

/**
 * Controller of a vehicle; protocol_type 3 has no Bluetooth.
 */
public class VehEcu {
    String sn;
    int protocol_type;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getProtocol_type() {
        return protocol_type;
    }

    public void setProtocol_type(int protocol_type) {
        this.protocol_type = protocol_type;
    }
}
