/*
 * Supplies device location to the app through two paths. The first is a one-shot fix from
 * LocationFetcher, posted as LocationHolder. The second is CityLocator lookups, posted as
 * LocationEvent or returned as Observables. Each CityLocator path first checks
 * CityLocator.getCachedLocation and uses the cached fix when there is one. Otherwise it starts
 * live locating, maps each result with toLocationBean, stops the locator on completion or error,
 * and delivers on the main thread. onCreate calls initClient, and that must happen before any
 * method that uses locationClient.
 */
package co.evterix.map.provider;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.location2.CityLocator;
import app.location2.LocationFetcher;
import app.map.style.SnapshotRecorder;
import app.model.holder.LocationHolder;
import app.provider.LocationProvider2;
import app.rx.SafeSubscriber;
import app.util.AppContextHolder;
import co.evterix.app.bean.LocationBean;
import co.evterix.app.eventbus.LocationEvent;
import co.evterix.app.model.SimpleProvider;
import co.evterix.map.widget.TrackMapDrawView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class LocationProvider extends SimpleProvider implements LocationProvider2 {

	public CityLocator locationClient;
	public LocationFetcher locator;

	@Override
	public void startTracking() {

		// The fetcher is created once and reused, but the callback is reset on every call.
		if(locator ==null)
			locator = new LocationFetcher(AppContextHolder.getContext());

		locator.setCallback(locationBean -> {
				// Stopping inside the callback makes each startTracking call yield a single fix.
				locator.stopLocating();
				EventBus.getDefault().post(new LocationHolder(locationBean));
			});

		locator.startLocating();
	}

	@Override
	public void clearRoute() {
		// With a cached fix the event is posted at once and no live locating starts.
		LocationBean locationBean = getLastLocation();
		if(locationBean!=null){
			EventBus.getDefault().post(new LocationEvent(locationBean));

		} else{
			locationClient.observeLocation()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<CityLocator.LocationResult>() {
						@Override
						public void onCompleted() {
							locationClient.stopLocating();
						}

						@Override
						public void onError(Throwable e) {
							locationClient.stopLocating();
						}

						@Override
						public void onNext(CityLocator.LocationResult locationData) {
							LocationBean locationBean = toLocationBean(locationData);
							LocationEvent holder = new LocationEvent(locationBean);
							EventBus.getDefault().post(holder);
						}
					});
			}
	}

	@Override
	public LocationBean getLastLocation() {
		CityLocator.LocationResult result = CityLocator.getCachedLocation();
		if (result != null) {
			return toLocationBean(result);
		}
		return null;
	}

	public void initClient() {
		locationClient = new CityLocator(AppContextHolder.getContext());
	}

	/**
	 * Asks for coarse location permission and then locates; a denial becomes a PermissionException
	 * error, which bindActivity shows as a toast.
	 */
	public Observable<LocationBean> requestLocation(FragmentActivity activity) {
		LocationBean cachedLocation = getLastLocation();
		if (cachedLocation != null) {
			return Observable.just(cachedLocation)
					.observeOn(AndroidSchedulers.mainThread());
		}

		// Of the two subscribeOn calls, the one nearer the source, the main thread, decides where
		// the permission request subscribes.
		return new RxPermissions(activity)
				.request("android.permission.ACCESS_COARSE_LOCATION")
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.flatMap(granted -> {
					if (!granted) {
						throw new PermissionException("请打开定位权限");
					}
					return locationClient.observeLocation();
				})
				.map(this::toLocationBean)
				.doOnError(throwable -> {
					throwable.printStackTrace();
					locationClient.stopLocating();
				})
				.doOnCompleted(() -> {
					locationClient.stopLocating();
				})
				.observeOn(AndroidSchedulers.mainThread());
	}


	@Override
	public Observable<LocationBean> observeLocation() {
		LocationBean cachedLocation = getLastLocation();
		if (cachedLocation != null) {
			return Observable.just(cachedLocation)
					.observeOn(AndroidSchedulers.mainThread());
		}
		// Unlike requestLocation, this skips the permission request and calls
		// locationClient.observeLocation directly.
		return locationClient.observeLocation()
				.map(this::toLocationBean)
				.doOnError(throwable -> {
					throwable.printStackTrace();
					locationClient.stopLocating();
				})
				.doOnCompleted(() -> {
					locationClient.stopLocating();
				})
				.observeOn(AndroidSchedulers.mainThread());
	}

	public class PermissionException extends RuntimeException {
		public PermissionException(String detailMessage) {
			super(detailMessage);
		}
	}


	@Override
	public void setupDatabase() {

	}

	@Override
	public String getTableName() {
		return "location";
	}

	@Override
	public boolean onCreate() {
		initClient();
		return super.onCreate();
	}

	@Override
	public void stop() {
		// Requires initClient to have run, since locationClient is dereferenced directly.
		locationClient.stopLocating();
	}

	@Override
	public void bindActivity(FragmentActivity activity) {
		// Any error posts a LocationEvent with a null location, so listeners hear back even when
		// locating fails; only a PermissionException also shows its message.
		requestLocation(activity).subscribe(new SafeSubscriber<LocationBean>() {
			@Override
			public void onError(Throwable e) {
				if (e instanceof PermissionException) {
					Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				EventBus.getDefault().post(new LocationEvent(null));
			}

			@Override
			public void onNext(LocationBean locationBean) {
				LocationEvent holder = new LocationEvent(locationBean);
				EventBus.getDefault().post(holder);
			}
		});
	}

	@Override
	public double distanceBetween(LocationBean locationBean, LocationBean targetBean) {
		// Straight-line distance between the two points, as computed by AMapUtils.
		return AMapUtils.calculateLineDistance(
				new LatLng(locationBean.getLatitude(), locationBean.getLongitude()),
				new LatLng(targetBean.getLatitude(), targetBean.getLongitude()));
	}


	@Override
	public SnapshotRecorder getLocationHelper(Context context) {
		// Returns a new TrackMapDrawView on each call, themed with MapTransparent.
		return new TrackMapDrawView(new ContextThemeWrapper(context, co.evterix.map.R.style.MapTransparent));
	}


	/**
	 * Builds a new LocationBean from the result's coordinates, country, address lines, city code,
	 * GPS status and in-China flag.
	 */
	public final LocationBean toLocationBean(CityLocator.LocationResult result) {
		LocationBean bean = new LocationBean();
		bean.setLatitude(result.getLatitude());
		bean.setLongitude(result.getLongitude());
		bean.setCountry(result.getCountry());
		bean.setAddressFirst(result.getAddressFirst());
		bean.setAddressSecond(result.getAddressSecond());
		bean.setCityCode(result.getCityCode());
		bean.setGpsStatus(result.getGpsStatus());
		bean.setInChina(result.isInChina());
		return bean;
	}

	/**
	 * Unsubscribes the held subscriber when its lifecycle owner reaches ON_DESTROY, so subscriber
	 * must be assigned before then.
	 */
	public static class UnsubscribeOnDestroyObserver implements GenericLifecycleObserver {
		public Subscriber subscriber;

		@Override // androidx.lifecycle.LifecycleEventObserver
		public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
			if (event == Lifecycle.Event.ON_DESTROY) {
				this.subscriber.unsubscribe();
			}
		}
	}
}
