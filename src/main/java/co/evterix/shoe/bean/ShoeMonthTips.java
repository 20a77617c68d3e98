/*
 * Holds one month's shoe totals; getDistanceString formats monTotalDis once through UnitConverter
 * and caches the text.
 */
package co.evterix.shoe.bean;

import app.util.UnitConverter;

/**
 * 各月的跑鞋数据
 */
public class ShoeMonthTips {

    public String distanceString;
    public int monRecordCount;
    public double monTotalDis;
    public int    month;
    public int preListSize;
    public int second;
    public int year;

    /**
     * The cached text is not rebuilt when monTotalDis changes later, so set distanceString to null
     * first to get a fresh value.
     */
    public String getDistanceString() {
        if (distanceString == null){
            distanceString = UnitConverter.formatKilometers( monTotalDis);
        }
        return distanceString;
    }
}
