/*
 * Loads the colour options for a shoe and saves the colour a user picks for their shoe. The
 * options are posted to colors and the save response to colorResult.
 */
package co.evterix.shoe.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.ShoeColor;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.shoe.api.ShoeApi;
import app.shoe.api.UserShoeApi;

import java.util.List;

public class UserShoeColorViewModel extends RxViewModel {

    public RxLiveData<List<ShoeColor>> colors;
    public RxLiveData<String> colorResult;

    public ShoeApi shoeApi = ApiFactory.create(ShoeApi.class);
    public UserShoeApi colorApi = ApiFactory.create(UserShoeApi.class);

    public UserShoeColorViewModel() {
        initLiveDataFields();
    }

    public void loadColors(int shoeId) {
        // An id of 0 sends no request and posts nothing.
        if (shoeId == 0) return;
        shoeApi.getShoeColors(shoeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<ShoeColor>>() {
                    @Override
                    public void onNext(List<ShoeColor> shoeColors) {
                        colors.postValue(shoeColors);
                    }
                });
    }

    public void saveColor(int id, String color) {
        // A dismissable progress dialog is shown before the save request starts.
        requestStrategy.showCancelableProgressById(R.string.loading);
        colorApi.setUserShoeColor(id, color)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        colorResult.postValue(data);
                    }
                });
    }
}
