/*
 * Requests a screen value for a target user and exposes the Integer reply through screenLiveData,
 * which observers reach via getScreenLiveData. loadScreen shows a loading text before the request
 * goes out.
 */
package co.evterix.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.user.R;

import app.api.ApiFactory;
import app.util.ResourceUtils;
import runner.core.user.api.UserScreenApi;
import runner.core.user.data.local.UserScreenDao;

public class ScreenViewModel extends RxViewModel {

    public UserScreenApi screenApi;

    public MutableLiveData<Integer> screenLiveData;

    public ScreenViewModel() {

        screenApi = ApiFactory.create(UserScreenApi.class);
        screenLiveData = new MutableLiveData<>();
        new UserScreenDao();


    }

    public void loadScreen(int targetuid) {
        requestStrategy.showProgressText(ResourceUtils.getString(R.string.loading, new Object[0]), false);


        // No observeOn is applied here, so onNext may run on whatever thread the API emits on.
        // postValue accepts calls from background threads and hands the value to the main thread.
        screenApi.screen(targetuid).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                screenLiveData.postValue(integer);

            }
        });
    }

    public MutableLiveData<Integer> getScreenLiveData() {
        return screenLiveData;
    }

}
