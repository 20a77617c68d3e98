/*
 * Draws a route as two polylines on an AMap map: an outline in baseColor, and a path whose
 * per-vertex colours mark a highlighted sub-range. It can also place start and end markers at the
 * ends of that range. drawRoute rebuilds latLngs and colorValues and replaces both lines.
 * setHighlightRange and setRangePercent recolour the existing path in place, so they return early
 * until drawRoute has run. showRange must be true for those calls to move the markers.
 */
package solnolio.route;

import android.content.Context;

import co.evterix.solnolio.R;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import app.util.AppContextHolder;
import app.util.ScreenUtils;

import app.domain.map.MapWrapper;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    public Marker startMarker,endMarker;
    public MapWrapper map;
    /**
     * latLngs and colorValues hold one entry per route point and are indexed together.
     */
    public ArrayList<LatLng> latLngs = new ArrayList<>();
    public ArrayList<Integer> colorValues = new ArrayList<>();
    public Polyline pathLine ;
    /**
     * The list given to drawRoute, kept by reference, so release's clear empties the caller's list
     * too.
     */
    public List<double[]> rawPoints;
    public int highlightColor = AppContextHolder.getContext().getResources().getColor(R.color.color_FF635D);
    /**
     * Outline colour, 0 until setBaseColor is called. Only drawRoute reads it, so set it before
     * drawing.
     */
    public int baseColor = 0;
    public Polyline outlineLine;
    public boolean showRange;
    /**
     * The last range applied by setHighlightRange, after clamping.
     */
    public int startIndex,endIndex;

    /**
     * Hides zoom buttons, buildings, traffic and map labels, sets the logo bottom margin to -100
     * and loads the custom style.
     */
    public RouteOverlay(Context context, MapView mapView) {
        map = new MapWrapper(mapView.getMap());
        map.getMap().getUiSettings().setZoomControlsEnabled(false);
        map.getMap().getUiSettings().setLogoBottomMargin(-100);
        map.getMap().showBuildings(false);
        map.getMap().setTrafficEnabled(false);
        map.loadCustomMapStyle(context,"solnolio_map_style_0827.data");
        map.getMap().showMapText(false);
    }

    public void setShowRange(boolean show){
        this.showRange = show;
    }

    /**
     * Clamps start up to 0 and end down to the last index. It then colours vertices start through
     * end-1 with highlightColor and every other vertex 0. With 10 points, (2, 5) highlights
     * vertices 2, 3 and 4. Because end is at most the last index, the last vertex is always 0. The
     * colours are written back through the polyline's options.
     */
    public void setHighlightRange(int start, int end ) {
        if(latLngs == null || colorValues == null || pathLine == null){
            return;
        }
        int length = latLngs.size();
        if(length == 0){
            return;
        }
        if(start < 0){
            start = 0;
        }
        if (end > length - 1 ){
            end = length - 1;
        }
        startIndex = start;
        endIndex = end;
        PolylineOptions options = pathLine.getOptions();

        // outside the range the path is transparent, so the outline shows through
        for(int i = 0;i<start;i++){
            colorValues.set(i,0);
        }

        for(int i = start;i<end;i++){
            colorValues.set(i,highlightColor);
        }
        for(int i = end;i<length;i++){
            colorValues.set(i,0);
        }
        options.colorValues(colorValues);
        pathLine.setOptions(options);
        if(showRange){
            highlightEndpoints(start,end);
        }
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Needs at least two points. An index at or past the size is skipped, and each new marker
     * replaces the earlier one.
     */
    public final void highlightEndpoints(int start,int end){
        if(latLngs.size() <= 1){
            return;
        }
        if(start < latLngs.size() ){
            setStartMarker(latLngs.get(start).latitude,latLngs.get(start).longitude, BitmapDescriptorFactory.fromResource(R.drawable.icon_edit_start));
        }
        if(end < latLngs.size()){
            setEndMarker(latLngs.get(end).latitude,latLngs.get(end).longitude,BitmapDescriptorFactory.fromResource(R.drawable.icon_edit_end));
        }

    }

    public double[] toLatLng(double longitude, double latitude) {
        return map.transformCoordinate(longitude, latitude);
    }

    public void clear() {
        map.getMap().clear();
    }

    public void setBaseColor(int color){
        baseColor = color;
    }

    /**
     * Removes both earlier lines and rebuilds the lists with every vertex in highlightColor,
     * reading each point as {latitude, longitude}. It then adds the outline before the path, both
     * 5 dp wide.
     */
    public void drawRoute(List<double[]> points) {


        if(latLngs == null || colorValues == null){
            latLngs = new ArrayList<>();
            colorValues = new ArrayList<>();
        }

        if(pathLine != null){
            pathLine.remove();
        }
        if(outlineLine != null){
            outlineLine.remove();
        }
        latLngs.clear();
        colorValues.clear();

        rawPoints = points;

        for(double[] point : points){
            latLngs.add(new LatLng(point[0], point[1]));
            colorValues.add(highlightColor);
        }

        PolylineOptions lineOptions = new PolylineOptions();
        PolylineOptions borderOptions = new PolylineOptions();

        borderOptions.addAll(latLngs).color(baseColor).width(ScreenUtils.dp2px(5.0F));
        lineOptions.addAll(latLngs).colorValues(colorValues).width(ScreenUtils.dp2px(5.0F));

        outlineLine = map.getMap().addPolyline(borderOptions);
        pathLine = map.getMap().addPolyline(lineOptions);

        // The first range runs from the first point to the last.
        if(showRange){
            highlightEndpoints(0,latLngs.size() -1 );
        }

    }

    public void drawTrack(List<double[]> points, int width, int color, int borderColor) {
        map.drawTrack(points, width, color, borderColor, null);
    }

    public void moveCamera(double longitude, double latitude, float level) {
        map.moveCameraTo(longitude, latitude, level);
    }

    /**
     * Removes the old start marker so only one start marker exists.
     */
    public void setStartMarker(double latitude, double longitude, BitmapDescriptor icon) {
        if(this.startMarker != null){
            startMarker.remove();
        }
        this.startMarker = map.addClickableMarker(latitude, longitude, icon, null);
    }

    public void setEndMarker(double latitude, double longitude, BitmapDescriptor icon) {
        if(endMarker != null){
            endMarker.remove();
        }
        this.endMarker = map.addClickableMarker(latitude, longitude, icon, null);
    }

    /**
     * colorValues survives, but with latLngs null both range setters return early afterwards.
     */
    public void release() {
        if(latLngs != null){
            latLngs.clear();
            latLngs = null;
        }
        if(rawPoints != null){
            rawPoints.clear();
            rawPoints = null;
        }
        if(pathLine != null){
            pathLine.remove();
            pathLine = null;
        }
        if(outlineLine != null){
            outlineLine.remove();
            outlineLine = null;
        }
        if(map != null){
            map.release();
            map = null;
        }

    }

    /**
     * Turns percentages of the point count into indices by truncation: 200 points with 25 and 75
     * give 50 and 150. setHighlightRange then clamps them.
     */
    public void setRangePercent(float startPercent, float endPercent) {

        if(latLngs == null || colorValues == null || pathLine == null){
            return;
        }
        float length = latLngs.size();
        int start = (int)(startPercent * length / 100);
        int end = (int)(endPercent * length / 100);
        setHighlightRange(start,end);

    }
}
