/*
 * Persists one Weather in a key-value store encoded with Gson. Every save goes under the fixed key
 * weather and overwrites the last one.
 */
package app.weather.cache;

import co.evterix.weather.bean.Weather;

import app.core.json.GsonCodec;
import app.util.KeyValueStore;

public class WeatherCache {
    public KeyValueStore cache;

    public WeatherCache() {
        this(KeyValueStore.create("weather"));
    }

    public WeatherCache(KeyValueStore cache) {
        this.cache = cache;
        // The codec is set on each construction, including on a store passed in from outside.
        this.cache.setCodec(new GsonCodec());
    }

    public void saveWeather(Weather weather, String province, String city) {
        // Stamps the passed object itself, in whole seconds: 5,500 ms becomes 5. The province and
        // city arguments are not used in storage.
        weather.setTime(System.currentTimeMillis() / 1000);
        cache.put("weather", weather);
    }

    public Weather loadWeather() {
        return cache.get("weather", Weather.class);
    }
}
