/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package app.util.marker;

public interface Marker2 {
}
