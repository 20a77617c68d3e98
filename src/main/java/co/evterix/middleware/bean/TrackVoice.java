/*
 * Holds one voice point of a race, whose place is kept as a single string. getLongitude and
 * getLatitude parse that string again on each call, through coordinate.
 */
package co.evterix.middleware.bean;

/**
 * A voice clip of a race broadcast, played once when the runner passes its place.
 * location is "longitude,latitude", as the map service writes points.
 */
public class TrackVoice {

    public int id;
    public int raceId;
    public String name;
    public String location;
    public int voiceId;
    public boolean play;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public double getLongitude() {
        return coordinate(0);
    }

    public double getLatitude() {
        return coordinate(1);
    }

    /**
     * Splits location on commas, trims the part at index and parses it, so "120.1, 30.2" gives
     * 120.1 at 0 and 30.2 at 1. A null location or too few parts gives 0, and a part that is not a
     * number throws NumberFormatException.
     */
    public final double coordinate(int index) {
        if (location == null) {
            return 0;
        }
        String[] parts = location.split(",");
        return parts.length > index ? Double.parseDouble(parts[index].trim()) : 0;
    }
}
