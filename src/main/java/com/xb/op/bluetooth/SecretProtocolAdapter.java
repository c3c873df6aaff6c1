package com.xb.op.bluetooth;

import com.tbit.tbitblesdk.protocol.ProtocolAdapter;

/**
 * Protocol adapter handed to TbitBle.initialize in MyApplication.
 */
public class SecretProtocolAdapter implements ProtocolAdapter {
}
