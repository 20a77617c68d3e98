/*
 * Looks up elevations for a list of map points and publishes the result through elevationResult
 * for observers. getElevations joins the points into one locations string and reads the Google key
 * from NotifyParams. It then calls ElevationApi on an IO thread and delivers each result on the
 * main thread. Empty input or a missing key ends the call with no request and no update.
 */
package co.evterix.app.running.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import co.evterix.app.bean.LatLngElevationResult;
import co.evterix.app.handler.NotifyParams;

import com.amap.api.maps.model.LatLng;
import com.torvador.RouterDelegate;
import com.torvador.RouterDelegateMethod;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.network.api.ElevationApi;
import app.network.ApiClientFactory;

import java.util.List;

import rx.Subscriber;

@RouterDelegate
public class NavigateViewModel extends ViewModel {
    public MutableLiveData<LatLngElevationResult> elevationResult = new MutableLiveData<LatLngElevationResult>();
    public ElevationApi elevationService = new ApiClientFactory().createService(ElevationApi.class);

    @RouterDelegateMethod
    public void getElevations(List<LatLng> latLngs) {
        // Null or empty input returns before any work, which leaves elevationResult unchanged.
        if (latLngs == null || latLngs.size() == 0) {
            return;
        }
        // Locations are sent as "lat,lng|lat,lng|..."
        StringBuilder locations = new StringBuilder();
        // For points (1.5, 2.5) and (3.0, 4.0) the loop builds "1.5,2.5|3.0,4.0"; the length check
        // keeps a pipe off the front.
        for (LatLng latLng : latLngs) {
            if (locations.length() > 0) {
                locations.append('|');
            }
            locations.append(latLng.latitude);
            locations.append(",");
            locations.append(latLng.longitude);
        }
        NotifyParams.GoogleKey googleKey = NotifyParams.getInstance().getNotifyParam(NotifyParams.GOOGLE_KEY, NotifyParams.GoogleKey.class);
        // The key is checked after the string is built, so a missing or empty key discards the
        // string without sending a request.
        if (googleKey == null || TextUtils.isEmpty(googleKey.google_key)) {
            return;
        }

        elevationService.getElevation(locations.toString(), googleKey.google_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LatLngElevationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, so observers get no value and keep whatever
                        // was last posted.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(LatLngElevationResult result) {
                        // postValue hands the result to observers on the main thread, which it
                        // accepts from any calling thread.
                        elevationResult.postValue(result);
                    }
                });
    }
}
