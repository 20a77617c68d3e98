/*
 * Adds a shoe to the user's collection, or adds a shoe to a catalog, each through a UserShoeApi
 * request whose result is observed on the Android main thread. Both flows show a progress dialog
 * through LoadingView first. On success or error they end it via callback.cancel, and on error
 * they also toast the message. A successful add is cached in UserShoeStore, reported to
 * AddShoeView and announced on the default EventBus. addToCatalog instead reports the shoe id as
 * removed once its request completes.
 */
package app.shoe.add;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.shoe.api.ShoeApi;
import app.shoe.api.UserShoeApi;
import app.shoe.cache.ShoeStore;
import app.shoe.cache.UserShoeStore;
import app.shoe.screen.AddShoeView;
import app.util.KeyValueStore;
import shared.app.common.bus.equipment.EquipmentEvent;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.UserShoe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddShoePresenter extends BaseRxPresenter implements ShoeAddPresenter {

    public AddShoeView addView;
    public LoadingView progress;
    public UserShoeApi shoeApi;
    public ShoeStore shoeRepo;
    public UserShoeStore userShoeCache;

    public AddShoePresenter(AddShoeView addView, LoadingView progress) {
        this.addView = addView;
        this.progress = progress;
        ShoeApi shoeInfoApi = ApiFactory.create(ShoeApi.class);
        shoeApi = ApiFactory.create(UserShoeApi.class);
        shoeRepo = new ShoeStore();
        userShoeCache = new UserShoeStore();
    }

    @Override
    public void addCustomShoe(final int shoeId, final String shoeName, String color, String price, String buyDate, String size) {
        progress.showProgressById(R.string.adding_shoe, true);

        shoeApi.addUserShoe(shoeId, 0, size, null, shoeName, "0", price, buyDate)
                .map(new Func1<String, UserShoe>() {
                    @Override
                    public UserShoe call(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A response without user_shoe_id, or one that is not valid JSON, maps
                            // to null, which onNext ignores apart from cancelling. For
                            // {"user_shoe_id": 42}, both the cache and the returned UserShoe get
                            // id 42, with the name and cover copied from the locally stored Shoe.
                            if (jsonObject.has("user_shoe_id")) {
                                int userShoeId = jsonObject.optInt("user_shoe_id", 0);
                                Shoe shoe = shoeRepo.getShoe(shoeId);
                                userShoeCache.addUserShoeWithoutRemark(shoe, userShoeId);

                                UserShoe userShoe = new UserShoe();
                                userShoe.shoeId = shoeId;
                                userShoe.shoeName = shoe.shoeName;
                                userShoe.userShoeId = userShoeId;
                                userShoe.coverImg = shoe.coverImg;

                                return userShoe;
                            }
                        } catch (JSONException ignored) {
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<UserShoe>(progress, false) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.showToast(e.getMessage());
                callback.cancel();
            }

            @Override
            public void onNext(UserShoe userShoe) {
                callback.cancel();
                if (userShoe != null) {
                    // 添加成功
                    addView.showShoeAdded(shoeId,
                            userShoe.userShoeId, userShoe.shoeName, userShoe.coverImg);
                    // Posted only for a non-null result, so listeners on the default bus see one
                    // equipment change per successful add.
                    EventBus.getDefault().post(new EquipmentEvent());
                }
            }
        });


        // 运动鞋统计
        String brandName = KeyValueStore.getInstance().getString("user_select_brand_name", "");
        // Analytics run right after subscribing, not after the request returns, so they are
        // recorded even if the add fails. An empty price counts as 0, while non-numeric text makes
        // Float.parseFloat throw.
        float _price = TextUtils.isEmpty(price) ? 0 : Float.parseFloat(price);
        AnalyticsProperty.ADD_SHOES addShoes = new AnalyticsProperty.ADD_SHOES(brandName, size, "0", buyDate, _price);
        new AnalyticsManager.Builder<>(addShoes).buildTrackV2("add_shoes");

    }

    @Override
    public void addToCatalog(final int shoeId, int brandId, String name, String image_url) {
        progress.showCancelableProgressById(R.string.loading);

        // Success is signalled by completion, not by onNext, whose string result is ignored; the
        // view is then told that the shoe id was removed.
        shoeApi.setUserShoeSize(shoeId, brandId, name, image_url)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<String>(progress, false) {
            @Override
            public void onCompleted() {
                callback.cancel();
                addView.onShoeRemoved(shoeId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.showToast(e.getMessage());
                callback.cancel();
            }

            @Override
            public void onNext(String s) {
            }
        });
    }
}
