/*
 * Plain mutable holder for integer latitude and longitude plus a distance in meters and a duration
 * in seconds, exposed both as public fields and through getter and setter pairs that do no checks.
 */
package co.evterix.middleware.bean;

public class LegsData {

    public int latitude;

    public int longitude;

    public int meters;

    public int seconds;

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getMeters() {
        return meters;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setMeters(int meters) {
        this.meters = meters;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
