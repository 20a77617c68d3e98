/*
 * Groups optional detail values in a plain holder: opening and closing time strings, two integer
 * values and two string lists. Its accessors store and return values unchanged, with no parsing or
 * checks. Unlike SolnoLioDetailMarker, it is not Serializable.
 */
package co.evterix.solnolio.bean;

import java.util.List;

public class SolnoLioExtras {
    public String openTime;
    public String closeTime;
    public int roadType;
    public int ticket;
    /**
     * Both lists start null, not empty, so callers must check before iterating. The getters return
     * the stored list itself, so changes made through it reach this object.
     */
    public List<String> facilities;
    public List<String> nightSuggestions;

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getRoadType() {
        return roadType;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public List<String> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<String> facilities) {
        this.facilities = facilities;
    }

    public List<String> getNightSuggestions() {
        return nightSuggestions;
    }

    public void setNightSuggestions(List<String> nightSuggestions) {
        this.nightSuggestions = nightSuggestions;
    }
}
