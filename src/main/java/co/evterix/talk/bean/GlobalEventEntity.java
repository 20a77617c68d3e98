package co.evterix.talk.bean;

import java.util.List;

/**
 * A race of the race calendar: its names, cover, date (ms), place, score and the categories
 * (distances) it runs.
 */
public class GlobalEventEntity {
    public int id;
    public String cnName;
    public String enName;
    public String cover;
    public long raceDate;
    public String countryName;
    public String cityName;
    public double avgScore;
    public int comments;
    public int runs;
    public String site;
    public String descr;
    public int maxEventId;
    public String jumpH5Url;
    public List<EventCategoriesBean> eventCategories;

    public int getId() {
        return id;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getCover() {
        return cover;
    }

    public long getRaceDate() {
        return raceDate;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public int getComments() {
        return comments;
    }

    public int getRuns() {
        return runs;
    }

    public String getSite() {
        return site;
    }

    public String getDescr() {
        return descr;
    }

    public int getMaxEventId() {
        return maxEventId;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public List<EventCategoriesBean> getEventCategories() {
        return eventCategories;
    }

    /** The race has been run (its date has passed). */
    public boolean isExpired() {
        return raceDate > 0 && raceDate < System.currentTimeMillis();
    }

    /**
     * One category (distance) of a race: its type name, date, course and limits.
     */
    public static class EventCategoriesBean {
        public int id;
        public String raceType;
        public long raceDate;
        public String mileage;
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

        public long getRaceDate() {
            return raceDate;
        }

        public String getMileage() {
            return mileage;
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
