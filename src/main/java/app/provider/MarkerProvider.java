/*
 * Empty marker interface; it declares no methods, so it only tags implementing types.
 */
package app.provider;

public interface MarkerProvider {
}
