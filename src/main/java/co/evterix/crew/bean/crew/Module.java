package co.evterix.crew.bean.crew;

/**
 * Marker row of the discover list: the module buttons (league ...) under the header.
 */
public class Module {
}
