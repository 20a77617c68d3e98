/*
 * Marker interface for the weather service; it adds nothing to Unsubscribable.
 */
package app.weather.repo;

import app.base.Unsubscribable;

public interface WeatherService extends Unsubscribable {

}
