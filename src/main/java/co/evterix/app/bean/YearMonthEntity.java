/*
 * Holds a year and a month (month from 1) with plain getters and setters; nothing checks the
 * range.
 */
package co.evterix.app.bean;

/**
 * A month of a year (month from 1).
 */
public class YearMonthEntity {
    public int year;
    public int month;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
