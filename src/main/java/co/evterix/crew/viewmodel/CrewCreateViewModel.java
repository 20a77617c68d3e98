/*
 * Drives the crew creation flow. Drafts go to KeyValueStore under a per-user key, createCrew
 * uploads two ID card images and submits the form, and cancelCreateCrew withdraws an application.
 * Beans created on the server are kept in the local database by applyId, which loadBean reads
 * back. Outcomes reach the UI through createResult, cancelResult and crewBean, exposed as
 * read-only LiveData.
 */
package co.evterix.crew.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewCreateBean_Table;

import com.raizlabs.android.dbflow.sql.language.Select;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.api.ApiFactory;
import app.api.misc2.UpyunUploader;
import app.util.KeyValueStore;
import crew.api.CrewApi;

import java.io.File;

import rx.Observable;

public class CrewCreateViewModel extends AndroidViewModel {


    public MutableLiveData<CreateResult> createResult = new MutableLiveData<>();

    public MutableLiveData<CreateResult> cancelResult = new MutableLiveData<>();

    public MutableLiveData<CrewCreateBean> crewBean = new MutableLiveData<>();

    public CrewApi api = ApiFactory.create(CrewApi.class);

    public CrewCreateViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<CreateResult> createResultLiveData() {
        return createResult;
    }

    public LiveData<CreateResult> cancelResultLiveData() {
        return cancelResult;
    }

    public LiveData<CrewCreateBean> crewBeanLiveData() {
        return crewBean;
    }

    public void loadBean(int applyId) {
        // The query runs on the calling thread and setValue needs the main thread, so call this
        // from it; querySingle gives null when no row has this applyId, and that null is
        // published.
        CrewCreateBean crewCreateBean = new Select().from(CrewCreateBean.class).where(CrewCreateBean_Table.applyId.eq(applyId)).querySingle();
        crewBean.setValue(crewCreateBean);
    }

    public CrewCreateBean getSavedInfo() {
        final KeyValueStore store = KeyValueStore.getInstance();
        // Must match the key in saveDraft; because it includes the uid, different users' drafts do
        // not overwrite each other.
        final String k = "CrewCreateInfo" + UserManager.getUserInfo().getUid();
        return store.getObject(k, CrewCreateBean.class);
    }

    public void saveDraft(final String city, final String crewname, final String email, final String remark,
                          String name, String province, String phone, String wechatId) {
        CrewCreateBean bean = new CrewCreateBean();
        bean.setCity(city);
        bean.setCrewname(crewname);
        bean.setEmail(email);
        bean.setRemark(remark);
        bean.setName(name);
        bean.setProvince(province);
        bean.setPhone(phone);
        bean.setWechatId(wechatId);
        final KeyValueStore store = KeyValueStore.getInstance();
        final String k = "CrewCreateInfo" + UserManager.getUserInfo().getUid();
        // Each save replaces the whole draft; the ID card paths are not part of it.
        store.putObject(k, bean);
    }


    public void createCrew(final String city, final String crewname, final String email, final String remark, String idCardAPath, String idCardBPath, String name, String province, String phone, String wechatId) {
        // just("") only seeds the chain, so the uploads run inside flatMap on the io scheduler
        // instead of on the caller's thread.
        Observable.just("").flatMap(new RxFunctionDefaults<String, Observable<CrewCreateBean>>() {
            @Override
            public Observable<CrewCreateBean> apply(String s) throws Exception {
                // Uploads block the io thread in order: card A, then card B, then the create call
                // with both returned URLs. The uid and current milliseconds make each remote name
                // distinct per attempt.
                String idCardAUrl = UpyunUploader.getRunnerInstance().uploadSync(new File(idCardAPath), "/linked-runner-file/crew/id_cardA//android_" + UserManager.getUserInfo().getUid() + "_" + System.currentTimeMillis());

                String idCardBUrl = UpyunUploader.getRunnerInstance().uploadSync(new File(idCardBPath), "/linked-runner-file/crew/id_cardB//android_" + UserManager.getUserInfo().getUid() + "_" + System.currentTimeMillis());
                return api.create_crew(city, crewname, email, remark, idCardAUrl, idCardBUrl, name, province, phone, wechatId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new DefaultCallHelper<CrewCreateBean>() {
                    @Override
                    public void accept(CrewCreateBean crewCreateBean) {
                        // The bean is saved before onNext sets createResult, so an observer can
                        // call loadBean with the returned applyId and find the row; this runs
                        // after observeOn, on the main thread.
                        crewCreateBean.save();
                    }
                })
                .subscribe(new SafeSubscriber<CrewCreateBean>() {
                    @Override
                    public void onNext(CrewCreateBean crewCreateBean) {
                        CreateResult result = new CreateResult();
                        result.setMessage("成功");
                        result.setApplyId(crewCreateBean.getApplyId());
                        result.setSuccess(true);
                        createResult.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure applyId stays at 0 and the message comes from the exception,
                        // which may be null.
                        super.onError(e);
                        CreateResult result = new CreateResult();
                        result.setMessage(e.getMessage());
                        result.setSuccess(false);
                        createResult.setValue(result);
                    }
                });
    }

    public void cancelCreateCrew(final int applyId, final boolean deleteFromCache) {
        api.cancel_create_crew(applyId)
                .doOnNext(s -> {
                    if (deleteFromCache) {
                        //del
                        CrewCreateBean load = new Select().from(CrewCreateBean.class).where(CrewCreateBean_Table.applyId.eq(applyId)).querySingle();
                        // A missing row is skipped rather than treated as an error.
                        if (load != null)
                            load.delete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        CreateResult result = new CreateResult();
                        result.setMessage(s);
                        result.setSuccess(true);
                        cancelResult.setValue(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CreateResult result = new CreateResult();
                        result.setMessage(e.getMessage());
                        // Errors report success as false, so isSuccess can tell apart a failed
                        // cancel.
                        result.setSuccess(false);
                        cancelResult.setValue(result);
                    }
                });
    }

    /**
     * Result holder shared by create and cancel; applyId is set only by a successful create, so
     * cancel results carry 0. As a non-static inner class, each instance holds a reference to its
     * view model.
     */
    public class CreateResult {
        public boolean success;
        public String message;
        public int applyId;

        public int getApplyId() {
            return applyId;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
