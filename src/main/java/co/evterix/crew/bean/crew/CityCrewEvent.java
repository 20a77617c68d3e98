package co.evterix.crew.bean.crew;

/**
<<<<<<< HEAD
 * A crew event of the user's city, with the name of the crew that holds it.
 */
public class CityCrewEvent extends CrewEventV2 {

    public String crewName = "";

    /** The event's id as a number, for list item ids. */
    public Long getId() {
        return Long.parseLong(event_id);
=======
 * A crew event near the user's city, with the name of the crew that holds it.
 */
public class CityCrewEvent extends CrewEventV2 {
    public long id;
    public String crewName = "";

    public long getId() {
        return id;
>>>>>>> crew
    }
}
