package co.evterix.crew.bean.crew;

/**
 * A crew event of the user's city, with the name of the crew that holds it.
 */
public class CityCrewEvent extends CrewEventV2 {

    public String crewName = "";

    /** The event's id as a number, for list item ids. */
    public Long getId() {
        return Long.parseLong(event_id);
    }
}
