/*
 * Empty interface; it declares nothing for implementers to provide.
 */
package app.user.view;

public interface UserSimpleView {
}
