package app.onekey.presenter;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.marathon.R;
import co.evterix.marathon.bean.one_key.OneKeyInfo;

import app.loading.LoadingView;
import app.onekey.view.callback.OneKeyCallback;
import app.rx.SafeSubscriber;
import app.util.PackageInfoUtils;
import app.util.ResourceUtils;
import app.api.ApiFactory;
import marathon.onekey.api.OneKeyApi;
import marathon.prefs.onekey.OneKeyInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class OneKeyPresenter implements OneKeyContract{
    public OneKeyCallback view;
    public LoadingView messageDisplay;
    public OneKeyApi api;
    public OneKeyInfoCache cache;

    public OneKeyPresenter(OneKeyCallback view, LoadingView messageDisplay) {
        this.view = view;
        this.messageDisplay = messageDisplay;
        PackageInfoUtils packageInfoUtils = new PackageInfoUtils();
        api = ApiFactory.create(OneKeyApi.class);
        cache = new OneKeyInfoCache();
    }

    @Override
    public void loadDetails() {

        // Caching runs in doOnNext before observeOn, so the fetched info is saved off the main
        // thread even if the view has gone.
        api.loadOneKeyDetails("get")
                .doOnNext(new Consumer<OneKeyInfo>() {
                    @Override
                    public void accept(OneKeyInfo oneKeyInfo) {
                        // The timestamp is stored in whole seconds, not milliseconds, and is set
                        // before the cache write so the saved copy carries it.
                        oneKeyInfo.lasttime = (int) (System.currentTimeMillis() / 1000);
                        cache.saveOneKeyInfo(oneKeyInfo);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<OneKeyInfo>() {
                    @Override
                    public void onNext(OneKeyInfo oneKeyInfo) {
                        // The view may be null by the time the response arrives, so the UI update
                        // is skipped rather than failing.
                        if (view != null) {
                            view.showOneKeyInfo(oneKeyInfo);
                        }
                    }
                });
    }


    @Override
    public void submitDetails(String marathonId, int identificationtype, String identification, String celltype, String cellnumber, String province, String city, String address, String email, String bloodtype, String clothsSize, String emergencyContact, String emergencycontactcelltype, String emergencyContactCell) {
        // The numeric identification type is sent as a string, while the cache updater receives
        // the original int.
        api.postOneKeyInfo("set", marathonId, String.valueOf(identificationtype), identification,
                celltype, cellnumber, province, city, address, email, bloodtype, clothsSize, emergencyContact,
                emergencycontactcelltype, emergencyContactCell).
                doOnNext(new OneKeyCacheUpdater(this, marathonId, identificationtype, identification, celltype, cellnumber,
                        province, city, address, email, bloodtype, clothsSize, emergencyContact,
                        emergencycontactcelltype, emergencyContactCell)).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SafeSubscriber<String>() {
                  @Override
                  public void onError(Throwable throwable) {
                      new AnalyticsManager.Builder<>()
                              .property("提交状态","失败")
                              .buildTrack("一键报名-提交资料");

                      // Errors are shown through messageDisplay, which is not null-checked, unlike
                      // view.
                      messageDisplay.showToast(throwable.getMessage());
                  }

                  @Override
                  public void onNext(String message) {
                      new AnalyticsManager.Builder<>()
                              .property("提交状态","成功")
                              .buildTrack("一键报名-提交资料");
                      if (view != null) {
                          view.showMessage(ResourceUtils.getString(R.string.one_key_submit_success));
                      }
                  }
              });

    }

    /**
     * Only changes an existing cached entry; with nothing cached, nothing is saved. The remark
     * argument is not stored.
     */
    public void updateCachedInfo(String name, int identificationtype, String identification, String celltype, String cellnumber, String province, String city, String address, String email, String bloodtype, String clothsSize, String emergencyContact, String emergencycontactcelltype, String emergencyContactCell, String remark) {
        OneKeyInfo oneKeyInfo = cache.getOneKeyInfo();
        if (oneKeyInfo != null) {
            oneKeyInfo.name = name;
            oneKeyInfo.identificationtype = identificationtype;
            oneKeyInfo.identification = identification;
            oneKeyInfo.celltype = celltype;
            oneKeyInfo.cellnumber = cellnumber;
            oneKeyInfo.province = province;
            oneKeyInfo.city = city;
            oneKeyInfo.address = address;
            oneKeyInfo.email = email;
            oneKeyInfo.bloodtype = bloodtype;
            oneKeyInfo.clothsSize = clothsSize;
            oneKeyInfo.emergencyContact = emergencyContact;
            oneKeyInfo.emergencycontactcelltype = emergencycontactcelltype;
            oneKeyInfo.emergencyContactCell = emergencyContactCell;
            cache.saveOneKeyInfo(oneKeyInfo);
        }

    }


}
