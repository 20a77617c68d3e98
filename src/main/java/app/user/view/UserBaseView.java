/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.user.view;

public interface UserBaseView {
}
