package co.evterix.crew.bean.crew;

/**
 * A crew event near the user's city, with the name of the crew that holds it.
 */
public class CityCrewEvent extends CrewEventV2 {
    public String crewName = "";

    public long getId() {
        return id;
    }
}
