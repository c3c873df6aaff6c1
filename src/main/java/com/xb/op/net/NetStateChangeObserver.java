/*
 * Listener for network loss and reconnection; reconnection reports the NetworkType.
 */
package com.xb.op.net;

public interface NetStateChangeObserver {

    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
