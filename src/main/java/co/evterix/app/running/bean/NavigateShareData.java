package co.evterix.app.running.bean;

import java.util.ArrayList;

import co.evterix.app.bean.LatLngElevationResult;

/**
 * What the navigation screenshot hands to the share view: the saved map image, the route's
 * distance, time and climb texts, and its elevation points (null when the elevation view had none
 * as an ArrayList).
 */
public class NavigateShareData {

    private String mapImgPath;

    private String distance;

    private String time;

    private String climb;

    private ArrayList<LatLngElevationResult.LatLngElevation> latLngElevations;

    public String getMapImgPath() {
        return mapImgPath;
    }

    public void setMapImgPath(String mapImgPath) {
        this.mapImgPath = mapImgPath;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClimb() {
        return climb;
    }

    public void setClimb(String climb) {
        this.climb = climb;
    }

    public ArrayList<LatLngElevationResult.LatLngElevation> getLatLngElevations() {
        return latLngElevations;
    }

    public void setLatLngElevations(ArrayList<LatLngElevationResult.LatLngElevation> latLngElevations) {
        this.latLngElevations = latLngElevations;
    }
}
