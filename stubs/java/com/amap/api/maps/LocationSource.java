// Plain stand-in for the AMap 3D map SDK: the real map needs AMap's native renderer, which
// cannot run here. It keeps what the screen adds and draws nothing.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
