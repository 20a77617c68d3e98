package common.map;

import android.content.Context;
import android.view.View;

import co.evterix.app.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * The info window of a route node marker: one "remove" label; clicking it removes the node
 * (RoutePlanner's info window click listener).
 */
public class NodeInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context context;

    public NodeInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return View.inflate(context, R.layout.layout_nav_node_infowindow, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
