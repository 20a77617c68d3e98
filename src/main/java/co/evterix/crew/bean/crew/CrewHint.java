package co.evterix.crew.bean.crew;

/**
 * Marker row of the discover list: the hint shown when the user has no crew.
 */
public class CrewHint {
}
