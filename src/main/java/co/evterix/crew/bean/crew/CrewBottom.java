package co.evterix.crew.bean.crew;

/**
 * Marker row of the discover list: the footer closing the titled sections.
 */
public class CrewBottom {
}
