// Plain stand-in for the AMap 3D map SDK: the real map needs AMap's native renderer, which
// cannot run here. It keeps what the screen adds and draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
