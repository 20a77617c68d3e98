/*
 * Serves adverts to callers of the AdvertProvider2 interface by reading Advert records from an
 * AdvertRepository and converting them into PublicAdvert objects. Conversion is a Gson round trip:
 * each Advert is serialized to JSON and parsed back as PublicAdvert, so values carry over wherever
 * the JSON field names match. setupDatabase creates the repository, and it is created again
 * whenever a LoginEvent arrives on the default EventBus, which onCreate subscribes to. The two
 * observe methods load through a new AdvertPresenter instead and deliver the converted lists on
 * the Android main thread.
 */
package co.evterix.advert.provider;

import co.evterix.advert.bean.Advert;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.model.SimpleProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.android.schedulers.AndroidSchedulers;

import app.advert.presenter.AdvertPresenter;
import advert.repo.AdvertRepository;
import app.model.holder.LoginEvent;
import app.provider.AdvertProvider2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class AdvertProvider extends SimpleProvider implements AdvertProvider2 {

    /**
     * setupDatabase replaces this on every call, including calls from the login handler. Every
     * synchronous getter dereferences it, so setupDatabase must have run before any of them is
     * called.
     */
    public AdvertRepository advertSource;

    @Override
    public String getTableName() {
        return "advert";
    }


    public Gson gson = new Gson();

    @Override
    public PublicAdvert getSplashAdvert() {
        Advert advert = advertSource.getFirstAdvertType2();
        return advert != null ? toPublicAdvert(advert) : null;
    }

    @Override
    public PublicAdvert getFloatAdvert() {
        Advert advert = advertSource.getFirstAdvertType10();
        return advert != null ? toPublicAdvert(advert) : null;

    }

    @Override
    public List<PublicAdvert> getAdverts() {
        return toPublicAdverts(advertSource.getDefaultAdverts());
    }

    @Override
    public void setupDatabase() {
        advertSource = new AdvertRepository();
    }

    public PublicAdvert toPublicAdvert(Advert advert) {
        // Serializing to JSON and parsing back copies values between the two unrelated types by
        // matching field names. Fields that have no counterpart in PublicAdvert are dropped.
        return gson.fromJson(gson.toJson(advert), PublicAdvert.class);
    }


    @Override
    public List<PublicAdvert> getBannerAdverts() {
        return toPublicAdverts(advertSource.getAdvertsType21());
    }

    @Override
    public List<PublicAdvert> getAdvertsByPosition(int type) {
        return toPublicAdverts(advertSource.getAdvertsByType(type));
    }

    @Override
    public List<PublicAdvert> getFeedAdverts() {
        return toPublicAdverts(advertSource.getAdvertsType51());
    }

    @Override
    public Observable<List<PublicAdvert>> observeAdverts() {
        AdvertPresenter presenter = new AdvertPresenter(null);
        // Each loaded Advert is converted one at a time, and delivery then switches to the main
        // thread so subscribers can update views directly.
        return presenter.loadHomeAdverts()
                .map(result -> {
                    // Convert to public
                    List<PublicAdvert> adverts = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        adverts.add(toPublicAdvert(result.get(i)));
                    }
                    return adverts;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public PublicAdvert getAdvert(int type) {
        // Type 1 picks a random advert of that type. Every other type takes the first stored
        // advert of that type.
        Advert advert = type != 1 ? advertSource.getFirstAdvertByType(type) : advertSource.getRandomAdvert(type);
        return toPublicAdvert(advert);
    }

    public final List<PublicAdvert> toPublicAdverts(List<Advert> adverts) {
        // An empty list skips Gson and returns a fresh ArrayList. Otherwise the whole list is
        // converted in one round trip, with the TypeToken supplying the generic element type that
        // a plain class literal cannot express.
        return adverts.size() > 0 ? gson.fromJson(gson.toJson(adverts), new TypeToken<List<PublicAdvert>>() {
        }.getType()) : new ArrayList<>();
    }

    @Override
    public List<PublicAdvert> getPopupAdverts() {
        return toPublicAdverts(advertSource.getAdvertsType30());
    }

    @Override
    public List<PublicAdvert> getRunAdverts() {
        return toPublicAdverts(advertSource.getAdvertsType28());
    }

    @Override
    public List<PublicAdvert> getPpScaleAdvert() {
        return toPublicAdverts(advertSource.getAdvertsByType(PublicAdvert.TYPE.PP_SCALE));
    }

    @Override
    public boolean onCreate() {
        // Registration happens before the superclass setup, so onLoginEvent can receive events
        // from this point on.
        EventBus.getDefault().register(this);
        return super.onCreate();
    }

    /**
     * BACKGROUND mode runs the handler off the main thread; each LoginEvent replaces
     * advertSource with a new repository.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginEvent(LoginEvent event) {
        setupDatabase();
    }

    @Override
    public void dismissAdvert(int id) {
        advertSource.recordTodayAdvertId(id);
    }

    @Override
    public Observable<List<PublicAdvert>> observeBannerAdverts() {
        AdvertPresenter presenter = new AdvertPresenter(null);
        return presenter.loadExtraAdverts()
                .map(result -> {
                    // Convert to public
                    List<PublicAdvert> adverts = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        adverts.add(toPublicAdvert(result.get(i)));
                    }
                    return adverts;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
