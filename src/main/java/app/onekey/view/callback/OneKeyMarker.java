/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package app.onekey.view.callback;

public interface OneKeyMarker {
}
