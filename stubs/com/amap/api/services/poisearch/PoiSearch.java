// Stand-in for the AMap search SDK's place search: looks the keyword (with the city, when one is
// given) up through the platform Geocoder and answers the asked page on the main thread (1000 with the
// places, as the SDK does with an empty list when nothing is found).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.PlaceLookup;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {

        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * The flag is stored but never read, so results are not kept inside the city; the city is
         * only added to the keyword, unlike the SDK, where a city limit keeps the results within
         * that city.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    private final Context context;
    private final Query query;
    private volatile OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context == null ? null : context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PlaceLookup.run(new Runnable() {
            @Override
            public void run() {
                int page = Math.max(1, query.getPageNum());
                int size = Math.max(1, query.getPageSize());
                String name = query.getCity() == null || query.getCity().isEmpty()
                        ? query.getQueryString() : query.getQueryString() + " " + query.getCity();
                List<Address> found = PlaceLookup.named(context, name, page * size);
                List<PoiItem> all = PlaceLookup.toPois(found);
                ArrayList<PoiItem> pagePois = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    pagePois.add(all.get(i));
                }
                final PoiResult result = new PoiResult(query, pagePois);
                PlaceLookup.answer(new Runnable() {
                    @Override
                    public void run() {
                        OnPoiSearchListener target = listener;
                        if (target != null) {
                            // Always 1000, even when the platform lookup failed and the list is
                            // empty for that reason, unlike the SDK, which reports a failed search
                            // with other codes.
                            target.onPoiSearched(result, PlaceLookup.CODE_SUCCESS);
                        }
                    }
                });
            }
        });
    }
}
