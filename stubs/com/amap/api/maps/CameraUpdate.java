// Stand-in for the AMap map SDK's camera change: works out the new camera from the current one and
// the map view's size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight);
}
