/*
 * An empty interface: it declares no methods or constants.
 */
package app.challenge.base;

public interface ChallengeMarker {
}
