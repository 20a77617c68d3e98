/*
 * Manages crew members through CrewMemberApi and keeps the local stores in step. Promote, demote
 * and remove each show a progress indicator, call the API, apply the change to the local member
 * store on the io scheduler, then hand the member to a MemberSubscriber on the main thread that
 * updates the view and cancels the indicator. Removal also lowers the stored member count, deletes
 * the uid from ApplicantCache and posts a CrewMemberUpdateEvent. Loading drops cached users for
 * the returned uids, shows the list on the main thread, then replaces the stored crew members on
 * the computation scheduler.
 */
package crew.member.manage;

import co.evterix.app.eventbus.CrewMemberUpdateEvent;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewMember;

import app.api.ApiFactory;
import app.crew.ui.member.MemberListCallback;
import app.loading.LoadingView;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ListUtils;

import crew.api.CrewMemberApi;
import crew.applicant.cache.ApplicantCache;
import crew.cache.CrewLocalStore;
import crew.member.db.CrewMemberDao;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class CrewMemberManagePresenter implements CrewMemberContract {

    public LoadingView loadingView;
    public MemberListCallback memberView;
    public CrewMemberApi crewService;
    public EventBus eventBus;
    public CrewMemberDao memberStore;
    public CrewLocalStore memberDataStore;
    public UserProvider2 crewCache;
    public ApplicantCache memberDao;

    public CrewMemberManagePresenter(MemberListCallback view, LoadingView loadingView){
        this.loadingView = loadingView;
        this.memberView = view;
        new CrewMemberJoiner();
        this.crewService = ApiFactory.create(CrewMemberApi.class);
        this.eventBus = EventBus.getDefault();
        this.memberStore = new CrewMemberDao();
        this.memberDataStore = new CrewLocalStore();
        // May be null; loadCrewMember checks it before use.
        this.crewCache = ProviderManager.userProvider();
        this.memberDao = new ApplicantCache();
    }

    @Override
    public void promoteAssistant(final int uid) {
        // The busy indicator is cleared by the subscriber's onCompleted or onError.
        loadingView.showProgressById(R.string.please_wait, true);

        // observeOn moves only the map below to io; the request itself runs wherever the API
        // observable subscribes.
        crewService
                .promoteAssistant(uid)
                .observeOn(Schedulers.io())
                .map(o -> {
                    // If getMemberByUid returns null, setting role throws and map routes it to
                    // onError, which cancels loading and shows the message.
                    CrewMember member = memberStore.getMemberByUid(uid);
                    member.role = 8;
                    memberStore.updateMember(member);
                    return member;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PromoteSubscriber(this));
    }

    @Override
    public void demoteAssistant(int uid) {
        // Uses a literal progress text instead of a string resource; the store row is set to role
        // 0 below.
        loadingView.showProgressText("正在撤销...", true);
        crewService.demoteAssistant(uid)
                .observeOn(Schedulers.io())
                .map(o -> {
                    CrewMember member = memberStore.getMemberByUid(uid);
                    member.role = 0;
                    memberStore.updateMember(member);
                    return member;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DemoteSubscriber(this));
    }

    @Override
    public void removeMember(int uid) {
        loadingView.showCancelableProgressById(R.string.deleting);
        crewService.removeMember(uid)
                .observeOn(Schedulers.io())
                .map(o -> {
                    // crewid is read first, and role -1 is set only on the in-memory object that
                    // KickMemberSubscriber later passes to onMemberRemoved, while the stored row
                    // is deleted.
                    CrewMember member = memberStore.getMemberByUid(uid);
                    int crewid = member.crewid;
                    member.role = -1;
                    memberStore.deleteMemberInCrew(member.uid, crewid);
                    memberDataStore.decrementMemberCount(member.crewid);
                    memberDao.deleteByUid(member.uid);

                    // Posted from the io thread after the stores are updated, so handlers that
                    // read them see the removal.
                    eventBus.post(new CrewMemberUpdateEvent(member.crewid, member.uid, 2));
                    return member;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KickMemberSubscriber(this));
    }

    @Override
    public void loadCrewMember(final int crewId) {
        loadingView.showCancelableProgressById(R.string.loading);
        // With no subscribeOn, the request and the first doOnNext run on the API observable's own
        // thread.
        crewService.loadCrewMember(crewId)
                .doOnNext(new DefaultCallHelper<List<CrewMember>>() {
                    @Override
                    public void accept(List<CrewMember> members) {

                        if (crewCache != null) {
                            // removeUsers receives the uid values of every returned member.
                            crewCache.removeUsers(ListUtils.pluckFieldValuesAs(members, "uid", Integer.class));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new DefaultCallHelper<List<CrewMember>>() {
                    @Override
                    public void accept(List<CrewMember> members) {

                        // 将uid与crewid做聚合
                        for (CrewMember member : members) {
                            // Set before showMembers and before the store write, so both see the
                            // crew id.
                            member.crewid = crewId;
                        }

                        if (memberView != null) {
                            memberView.showMembers(members);
                        }
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new DefaultCallHelper<List<CrewMember>>() {
                    @Override
                    public void accept(List<CrewMember> members) {

                        // 缓存到本地
                        memberStore.replaceCrewMembers(new ArrayList<>(members), crewId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadMembersSubscriber(this));
    }


    /**
     * Inner, not static, so each subclass constructor must call presenter.super() to bind it to a
     * presenter.
     */
    public abstract class MemberSubscriber extends Subscriber<CrewMember>{
        /**
         * Runs after onNext, so the indicator stays up until the subscriber has updated the view.
         */
        @Override
        public void onCompleted() {
            loadingView.cancel();
        }

        @Override
        public void onError(Throwable e) {
            // onError cancels the loading view and shows the message.
            loadingView.cancel();
            loadingView.showToast(e.getMessage());
        }
    }
}
