/*
 * Loads a crew's join applications and approves or rejects them, keeping the local applicant cache
 * and crew store in step with the server. Each call builds one Rx chain: local updates and
 * EventBus posts run in doOnNext, then delivery moves to the main thread and a subscriber updates
 * the view. Approve and reject results go to ApprovePassSubscriber and RejectSubscriber. Both
 * inherit ApplicantSubscriber's error path, which reports the failure message to the view.
 */
package app.crew.applicant;

import co.evterix.app.eventbus.CrewApplicationEvent;
import co.evterix.app.eventbus.CrewMemberUpdateEvent;
import co.evterix.crew.bean.crew.CrewApplicant;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

import app.api.ApiFactory;
import app.rx.SafeSubscriber;

import crew.api.ApplicantApi;
import crew.applicant.cache.ApplicantCache;
import crew.cache.CrewLocalStore;
import crew.member.manage.CrewMemberJoiner;
import crew.view.applicant.ApplicantView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplicantPresenter implements ApplicantContract {
    public ApplicantView view;
    public ApplicantApi api;
    public EventBus eventBus;
    public ApplicantCache store;
    public CrewLocalStore repo;
    public CrewMemberJoiner pushHelper;

    public ApplicantPresenter(ApplicantView v) {
        view = v;
        store = new ApplicantCache();
        repo = new CrewLocalStore();
        api = ApiFactory.create(ApplicantApi.class);
        eventBus = EventBus.getDefault();
        pushHelper = new CrewMemberJoiner();
    }

    @Override
    public void loadApplicants(int cid) {
        api.joinList(cid)
                .doOnNext(new DefaultCallHelper<List<CrewApplicant>>() {
                    @Override
                    public void accept(List<CrewApplicant> crewApplicants) {
                        // The list is saved before the event is posted, so listeners that read the
                        // cache see the new list.
                        store.saveApplicants(crewApplicants);
                        eventBus.post(new CrewApplicationEvent());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<CrewApplicant>>() {
                    @Override
                    public void onNext(List<CrewApplicant> applicants) {
                        if (view != null) {
                            view.showApplicants(applicants);
                        }
                    }
                });
    }

    @Override
    public void rejectApplication(final int okapid, int cid) {
        // Status code 2 marks a rejection, and the same value is written to the cached applicant's
        // stat below.
        api.reject_application(okapid, 2)
                .doOnNext(new DefaultCallHelper<String>() {
                    @Override
                    public void accept(String s) {
                        //被拒绝:更新本地数据库
                        try {
                            // Any exception from the lookup or save is caught and dropped, so the
                            // application event is still posted and the subscriber still gets
                            // onNext.
                            CrewApplicant applicant = store.getByApplyId(okapid);
                            applicant.stat = 2;
                            store.saveApplicant(applicant);

                        }catch (Exception e){

                        }
                        //发送申请更新事件
                        eventBus.post(new CrewApplicationEvent());

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RejectSubscriber(this, okapid, cid));
    }

    @Override
    public void passApplication(final int okapid, int cid) {

        // Status code 1 marks an approval, matching the stat written locally below.
        api.pass_application(okapid, 1)
                .doOnNext(new DefaultCallHelper<String>() {
                    @Override
                    public void accept(String s) {
                        //通过:更新本地数据库
                        try {
                            // Steps run in order: save stat, bump the member count, add the
                            // member, post the member event. An exception stops the rest, but the
                            // CrewApplicationEvent after the catch is still posted.
                            CrewApplicant applicant = store.getByApplyId(okapid);
                            applicant.stat = 1;
                            store.saveApplicant(applicant);
                            //刷新小组人数
                            if (repo != null) {
                                repo.incrementMemberCount(applicant.crewid);
                            }
                            //小组成员+1
                            if (pushHelper != null) {
                                pushHelper.addMember(applicant.crewid,applicant.uid,0);
                            }

                            //发出小组成员更新事件
                            eventBus.post(new CrewMemberUpdateEvent(applicant.crewid, applicant.uid , 1));
                        }catch (Exception e){

                        }
                        //发送申请更新事件
                        eventBus.post(new CrewApplicationEvent());

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApprovePassSubscriber(this, okapid, cid));
    }


    /**
     * An inner class, so it can reach the presenter's view; subclasses in other files construct it
     * with presenter.super(...).
     */
    public abstract class ApplicantSubscriber<T> extends SafeSubscriber<T> {
        public int okapid;
        public int cid;

        public ApplicantSubscriber(int okapid, int cid) {
            this.okapid = okapid;
            this.cid = cid;
        }

        @Override
        public void onError(Throwable throwable) {
            // Any failure in the approve or reject chain, including the server call, reaches the
            // view through this one callback with the throwable's message.
            view.rejectApplicantWithReason(okapid, cid, throwable.getMessage());
        }
    }

}
