package co.evterix.app.bean;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a planned walking route. num is 1-based (1 is the start); lat/lng is the node's
 * map (GCJ-02) position; linePath is the JSON list of [lat, lng] pairs of the segment that leads
 * into this node, and meter its length. The marker and polyline live only on the map.
 */
public class MapNavigationNode extends BaseModel {

    public int id;
    @Column
    public int num;
    @Column
    public double lat;
    @Column
    public double lng;
    @Column
    public String linePath;
    @Column
    public int meter;

    private transient Marker aMapMarker;
    private transient Polyline aMapPolyLines;

    public MapNavigationNode() {
    }

    public MapNavigationNode(int num, double lat, double lng) {
        this.num = num;
        this.lat = lat;
        this.lng = lng;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public void setLatLng(LatLng latLng) {
        this.lat = latLng.latitude;
        this.lng = latLng.longitude;
    }

    public String getLinePath() {
        return linePath;
    }

    public void setLinePath(String linePath) {
        this.linePath = linePath;
    }

    /**
     * The points of linePath, or null when the node has no segment (the start).
     */
    public List<LatLng> getLinePoints() {
        if (TextUtils.isEmpty(linePath)) {
            return null;
        }
        List<double[]> pairs = new Gson().fromJson(linePath, new TypeToken<List<double[]>>() {
        }.getType());
        List<LatLng> points = new ArrayList<>();
        for (double[] pair : pairs) {
            points.add(new LatLng(pair[0], pair[1]));
        }
        return points;
    }

    public int getMeter() {
        return meter;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public Marker getAMapMarker() {
        return aMapMarker;
    }

    public void setAMapMarker(Marker aMapMarker) {
        this.aMapMarker = aMapMarker;
    }

    public Polyline getAMapPolyLines() {
        return aMapPolyLines;
    }

    public void setAMapPolyLines(Polyline aMapPolyLines) {
        this.aMapPolyLines = aMapPolyLines;
    }
}
