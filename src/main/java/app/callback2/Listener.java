/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.callback2;

public interface Listener {
}
