/*
 * Empty marker interface that declares no methods.
 */
package app.shoe.screen;

public interface ShoeMarkerView {
}
