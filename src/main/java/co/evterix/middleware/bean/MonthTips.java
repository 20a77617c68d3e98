/*
 * Holds one month's totals (distance, record count, seconds) and formats the distance once,
 * caching the text.
 */
package co.evterix.middleware.bean;

import app.util.DistanceUnits;

public class MonthTips {
    public int year;
    public int month;

    public int preListSize;

    public double monTotalDis;
    public int monRecordCount;

    public String distanceString;
    public int second;

    public String getDistanceString() {
        // After the first call the cached text is returned, so later changes to monTotalDis are
        // not reflected.
        if (distanceString == null) {
            distanceString = DistanceUnits.formatMetersAsKilometers(monTotalDis);
        }
        return distanceString;
    }

}
