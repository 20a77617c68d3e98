/*
 * Stores one recent search entry as a row persisted through the afinal SQLite mapping: an address
 * with its coordinates, the search time and a source id.
 */
package co.evterix.map.bean;

import co.evterix.app.domain.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Maps this class to the RecentSearchDB table.
 */
@Table(name = "RecentSearchDB")
public class RecentSearchBean extends DBInfo{

    /**
     * Starts as an empty string, so an unset address is not null unless a caller sets it to null.
     */
    public String searchAddress = "";
    public double lng;
    public double lat;
    public long searchTime;
    public int sourceId;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getSearchAddress() {
        return searchAddress;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setSearchAddress(String searchAddress) {
        this.searchAddress = searchAddress;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }


}
