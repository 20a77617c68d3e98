/*
 * Loads a user's device record from DeviceApi under the "deviceinfo" action and hands it to
 * DeviceView on the main thread, with a loading indicator shown during the request.
 */
package app.user.presenter;

import co.evterix.user.R;
import co.evterix.user.bean.Device;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.recommend.DeviceApi;
import app.rx.CancellableSubscriber;
import app.user.view.DeviceView;

public class DeviceInfoPresenter extends BaseRxPresenter implements DeviceInfoView{
    public LoadingView loading;
    public DeviceView view;
    public DeviceApi api;

    public DeviceInfoPresenter(DeviceView view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        this.api = ApiFactory.create(DeviceApi.class);
    }

    @Override
    public void loadDeviceInfo(int uid) {
        // Progress goes up before the request; closing it is left to the CancellableSubscriber
        // built with this LoadingView.
        loading.showProgressById(R.string.loading,true);
        api.getDevice("deviceinfo", uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<Device>(loading, true) {
                    @Override
                    public void onNext(Device device) {
                        // Only success is handled here; errors fall through to
                        // CancellableSubscriber.
                        view.showDevice(device);
                    }
                });
    }
}
