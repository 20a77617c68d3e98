/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.marathon.listener;

public interface MarathonTag {
}
