/*
 * Loads weather for a location and hands it to a WeatherView. loadWeather requests it from a new
 * WeatherRepository with subscription on the io scheduler. Each result is saved into the
 * presenter's WeatherCache under the location's province and city before the switch to the main
 * thread, where the view shows it. Locations outside China are ignored, so no request is made and
 * the view is not updated.
 */
package middleware.presenter.weather;

import co.evterix.app.bean.LocationBean;
import co.evterix.weather.bean.Weather;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.provider.ProviderManager;
import app.base.BaseRxPresenter;
import app.weather.cache.WeatherCache;
import app.weather.repo.WeatherRepository;

import middleware.view.weather.WeatherView;

public class WeatherPresenter extends BaseRxPresenter implements WeatherContract {

    public WeatherView view;

    public WeatherCache weatherStore;

    public WeatherPresenter(WeatherView view) {
        this.view = view;
        // Each presenter gets its own WeatherCache instance.
        this.weatherStore = new WeatherCache();
        ProviderManager.shoeProvider();
        ProviderManager.userProvider();
    }

    public void loadWeather(final LocationBean location) {
        // location must not be null, since it is dereferenced right away.
        if (!location.isInChina()) {
            return;
        }

        new WeatherRepository().getWeather(location.getAddressFirst(), location.getAddressSecond(), location.getLatitude(), location.getLongitude())
                .doOnNext(new Action1<Weather>() {
                    @Override
                    public void call(Weather weather) {
                        // Caching sits before observeOn, so it runs off the main thread and for
                        // every emitted Weather, even when the view is null.
                        weatherStore.saveWeather(weather, location.getProvince(), location.getCity());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxPresenter.RxObserver<Weather>() {
                    @Override
                    public void onNext(Weather weather) {
                        // The public view field may be null when the result arrives, so it is
                        // checked before showing.
                        if (view != null) {
                            view.showWeather(weather);
                        }
                    }
                });
    }
}
