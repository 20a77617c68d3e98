/*
 * Holds one race as a serializable record: ids, names in two languages, place, cover, site,
 * description, race date in epoch milliseconds, average score, run and comment counts, a page link
 * and the race's categories. The getters only return fields. isExpired is the one computed value,
 * comparing raceDate with the local midnight that starts today. Each nested category carries its
 * own type, mileage, date and day details, the times, addresses and limits kept as strings.
 */
package co.evterix.talk.bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * A race (global event) as the race APIs return it: names, place, date in milliseconds, score and
 * the categories (distances) it offers. Articles list the races they are related to.
 */
public class GlobalEventEntity implements Serializable {

    public int id;
    public int maxEventId;
    public String cnName;
    public String enName;
    public String countryName;
    public String cityName;
    public String cover;
    public String site;
    public String descr;
    /**
     * Epoch milliseconds, compared directly with Calendar milliseconds in isExpired.
     */
    public long raceDate;
    public double avgScore;
    public int runs;
    public int comments;
    public List<EventCategoriesBean> eventCategories;
    public String jumpH5Url;

    public int getId() {
        return id;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public int getMaxEventId() {
        return maxEventId;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCover() {
        return cover;
    }

    public String getSite() {
        return site;
    }

    public String getDescr() {
        return descr;
    }

    public long getRaceDate() {
        return raceDate;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public int getRuns() {
        return runs;
    }

    public int getComments() {
        return comments;
    }

    public List<EventCategoriesBean> getEventCategories() {
        return eventCategories;
    }

    /**
     * The race day is over: its date lies before the start of today.
     */
    public boolean isExpired() {
        // Calendar.getInstance() uses the device's default time zone, so "today" is the local day,
        // not a UTC day.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // With local midnight at T, a race dated T minus 1 ms is expired, while one dated exactly
        // T or later today is not; a raceDate of 0 counts as expired.
        return raceDate < today.getTimeInMillis();
    }

    /**
     * One category (distance) of a race: its type name, mileage, date and the day's details.
     */
    public static class EventCategoriesBean implements Serializable {

        public int id;
        public String raceType;
        public double mileage;
        /**
         * A category's own date is not consulted by isExpired; only the race's raceDate decides.
         */
        public long raceDate;
        public String runTime;
        public String runStartAddress;
        public String runEndAddress;
        public String limitTime;
        public String limitPeoples;

        public int getId() {
            return id;
        }

        public String getRaceType() {
            return raceType;
        }

        public double getMileage() {
            return mileage;
        }

        public long getRaceDate() {
            return raceDate;
        }

        public String getRunTime() {
            return runTime;
        }

        public String getRunStartAddress() {
            return runStartAddress;
        }

        public String getRunEndAddress() {
            return runEndAddress;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getLimitPeoples() {
            return limitPeoples;
        }
    }
}
