/*
 * Builds a fixed, ordered list of twelve image filters when constructed, each pairing a numeric id
 * with a GLLayer filter name and an icon drawable, and returns them by list position.
 */
package app.feed.filter;

import co.evterix.feed.R;
import co.evterix.feed.bean.FilterBean;

import com.example.filterlibrary.GLLayer;

import java.util.ArrayList;
import java.util.List;

public class FilterList {
    /**
     * Public and mutable, and getFilters returns this same list, so any change a caller makes
     * shows up in getCount and getFilter.
     */
    public List<FilterBean> filters = new ArrayList<>();
    public FilterList() {
        loadFilters();
    }
    public int getCount() {
        return filters.size();
    }
    public List<FilterBean> getFilters(){
        return filters;
    }
    /**
     * Appends rather than replaces, so a second call after the constructor adds all twelve again.
     * Ids are not list positions and skip 3 and 5, so position 3 holds id 11.
     */
    public void loadFilters() {
        filters.add(new FilterBean(0,GLLayer.ORIGINAL_NAME,R.drawable.ico_filter_origin));
        filters.add(new FilterBean(1,GLLayer.AMARO_NAME,R.drawable.ico_filter_amaro));
        filters.add(new FilterBean(2,GLLayer.RISE_NAME,R.drawable.ico_filter_rise));
        filters.add(new FilterBean(11,GLLayer.VALENCIA_NAME,R.drawable.ico_filter_valencia));
        filters.add(new FilterBean(4, GLLayer.XPRO_NAME,R.drawable.ico_filter_xpro2));
        filters.add(new FilterBean(6,  GLLayer.LOMO_NAME,R.drawable.ico_filter_lomofi));
        filters.add(new FilterBean(7, GLLayer.EARLYBIRD_NAME,R.drawable.ico_filter_earlybird));
        filters.add(new FilterBean(8, GLLayer.BRANNAN_NAME,R.drawable.ico_filter_brannan));
        filters.add(new FilterBean(9, GLLayer.INKWELL_NAME,R.drawable.ico_filter_inkwell));
        filters.add(new FilterBean(10, GLLayer.WALDEN_NAME,R.drawable.ico_filter_walden));
        filters.add(new FilterBean(12, GLLayer.NASHVILLE_NAME,R.drawable.ico_filter_nashville));
        filters.add(new FilterBean(13, GLLayer.LORDKELVIN_NAME,R.drawable.ico_filter_lord_kelvin));
    }

    /**
     * Looks up by list position, not by filter id. A position outside 0 to 11 throws
     * IndexOutOfBoundsException.
     */
    public FilterBean getFilter(int position){
       return filters.get(position);
    }
}
