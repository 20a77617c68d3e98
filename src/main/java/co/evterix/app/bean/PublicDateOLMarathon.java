/*
 * Describes one online marathon as a start and end time held by DateObject, plus an id, name and
 * url set at construction; the class adds no setters.
 */
package co.evterix.app.bean;

import org.joda.time.DateTime;

/**
 * 每日-线上马拉松
 */
public class PublicDateOLMarathon extends DateObject {

    public int marathonId;
    public String name;
    public String url;

    public PublicDateOLMarathon(int marathonId, DateTime sTime, DateTime eTime, String name, String url) {
        super(sTime, eTime);
        this.marathonId = marathonId;
        this.name = name;
        this.url = url;
    }

    public int getMarathonId() {
        return marathonId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Opens with "{ " and leaves the time text to DateObject's toString.
        return "{ " + marathonId + ", " + name + ", " + super.toString();
    }
}
