// Part of the AMap search SDK stand-in (not an SDK class): looks places up through the platform's
// Geocoder (the device's own geocoding service), and runs searches off the caller's thread with the
// answer posted back on the main thread.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlaceLookup {

    public static final int CODE_SUCCESS = 1000;
    /** The search ran but found nothing for the query. */
    public static final int CODE_NO_RESULT = 1900;

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private PlaceLookup() {
    }

    public static void run(final Runnable search) {
        worker.execute(search);
    }

    public static void answer(Runnable answer) {
        main.post(answer);
    }

    public static List<Address> near(Context context, double latitude, double longitude, int max) {
        if (context == null || !Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, max);
            return found == null ? Collections.<Address>emptyList() : found;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public static List<Address> named(Context context, String name, int max) {
        if (context == null || name == null || name.isEmpty() || !Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(name, max);
            return found == null ? Collections.<Address>emptyList() : found;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public static String text(String value) {
        return value == null ? "" : value;
    }

    /** The address lines of a platform address, joined. */
    public static String lines(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (address.getAddressLine(i) != null) {
                text.append(address.getAddressLine(i));
            }
        }
        return text.toString();
    }

    public static List<PoiItem> toPois(List<Address> addresses) {
        List<PoiItem> pois = new ArrayList<>();
        for (Address address : addresses) {
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            String title = address.getFeatureName() != null ? address.getFeatureName() : lines(address);
            pois.add(new PoiItem(address.getLatitude() + "," + address.getLongitude(),
                    new LatLonPoint(address.getLatitude(), address.getLongitude()), title, lines(address)));
        }
        return pois;
    }
}
