// Stand-in for the AMap search SDK's geocoder: a reverse geocode asks the platform Geocoder for the
// address at the query's point and the places around it, and answers the listener on the main thread
// (1000 with the address, or a failure code when nothing is found).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.PlaceLookup;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        PlaceLookup.run(new Runnable() {
            @Override
            public void run() {
                List<Address> found = PlaceLookup.near(context, query.getPoint().getLatitude(),
                        query.getPoint().getLongitude(), 10);
                final RegeocodeResult result;
                final int code;
                if (found.isEmpty()) {
                    result = null;
                    code = PlaceLookup.CODE_NO_RESULT;
                } else {
                    List<PoiItem> pois = PlaceLookup.toPois(found);
                    result = new RegeocodeResult(query, new RegeocodeAddress(found.get(0), pois));
                    code = PlaceLookup.CODE_SUCCESS;
                }
                PlaceLookup.answer(new Runnable() {
                    @Override
                    public void run() {
                        OnGeocodeSearchListener target = listener;
                        if (target != null) {
                            target.onRegeocodeSearched(result, code);
                        }
                    }
                });
            }
        });
    }
}
