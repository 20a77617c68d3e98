/*
 * Weather presenter contract that adds nothing beyond Unsubscribable.
 */
package middleware.presenter.weather;

import app.base.Unsubscribable;

public interface WeatherContract extends Unsubscribable {
}
