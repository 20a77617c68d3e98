/*
 * Declares a view type with nothing beyond Unsubscribable.
 */
package app.user.presenter;

import app.base.Unsubscribable;

public interface SimpleView extends Unsubscribable {
}
