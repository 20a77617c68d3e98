/*
 * Handles crew join applications for a JoinApplyView by combining rows cached with DBFlow and rows
 * fetched from the server. loadJoinApplies first shows the cached rows, then fetches from the
 * server, saves the result and lists stat 0 entries first. syncCrewState shows only cached stat 0
 * rows, then fetches with a tier from TierInfoHelper, saves and filters the list to stat 0.
 * handleApplyResult submits an action and reports the member id back by status. Each chain moves
 * between io and the main thread with observeOn, so database and network steps stay off the main
 * thread while view calls stay on it.
 */
package crew.member.presenter;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.core.UserManager;
import app.crew.member.apply.JoinApplyView;
import app.crew.util.TierInfoHelper;
import app.db.ModelSaver2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember_Table;

import com.raizlabs.android.dbflow.sql.language.Select;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import crew.api.CrewApi;

import compat.rx.functions.RxFunctionDefaults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class CrewMemberPresenter extends BasePresenter<JoinApplyView> implements CrewMemberManager{

    /**
     * Kept alongside the copy passed to super(view); every view call in this class goes through
     * this field.
     */
    public JoinApplyView view;
    public CrewApi api;

    public CrewMemberPresenter(JoinApplyView view) {
        super(view);
        this.view = view;
        this.api = ApiFactory.create(CrewApi.class);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void loadJoinApplies(int node_id, int crew_id) {
        view.showLoading();
        queryJoinApplyMembers(node_id, crew_id)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new RxFunctionDefaults<List<JoinApplyMember>, int[]>() {
                    @Override
                    public int[] apply(List<JoinApplyMember> response) {
                        // Cached rows are shown with mode 1 before the network call. The empty
                        // int[] only triggers the next step; its contents are ignored.
                        if(response != null){
                            view.onBatchAccepted(response, 1);
                        }
                        return new int[0];
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new RxFunctionDefaults<int[], Observable<List<JoinApplyMember>>>() {
                    @Override
                    public Observable<List<JoinApplyMember>> apply(int[] ids) {
                        // Refetches with the same two arguments plus 0, replacing what the cached
                        // step displayed.
                        return api.getJoinApplyMembers(node_id, crew_id, 0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<JoinApplyMember>>() {
            @Override
            public void onNext(List<JoinApplyMember> o) {
                // Every fetched row is saved, including those with a nonzero stat. Because the
                // last observeOn comes before subscribe, this save runs on the main thread.
                ModelSaver2.saveOrUpdateAll(o);

                List<JoinApplyMember> results = new ArrayList<>();
                List<JoinApplyMember> passed = new ArrayList<>();

                for(JoinApplyMember member : o){
                    if(member.getStat() == 0) results.add(member);
                    else passed.add(member);
                }

                // The split keeps order within each group. For example, stats [1,0,2,0] become the
                // two stat 0 rows in their original order, then the stat 1 row, then the stat 2
                // row.
                results.addAll(passed);// 未成员一一列下

                // Mode 2 marks the server result, and mode 1 marks the earlier cached result.
                view.onBatchAccepted(results, 2);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showToast(e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onCompleted() {
                // Loading is hidden on completion; the error path shows a toast and hides it as
                // well.
                view.hideLoading();
            }
        });
    }

    /**
     * subscribeOn io keeps the DBFlow query off the caller's thread. Rows are matched by their
     * crewId column against the first argument.
     */
    public final Observable<List<JoinApplyMember>> queryJoinApplyMembers(final int nodeId, final int crewId){
        return Observable.just(new int[] { nodeId, crewId }).subscribeOn(Schedulers.io())
               .map(new RxFunctionDefaults<int[], List<JoinApplyMember>>() {
                   @Override
                   public List<JoinApplyMember> apply(int[] ids) {
                       return new Select().from(JoinApplyMember.class)
                                          .where(JoinApplyMember_Table.crewId.eq(ids[0]))
                                          .queryList();
                   }
               });
    }

    @Override
    public void handleApplyResult(int nodeId, int crewId, int status, int member_id) {
        view.showLoading();
        // member_id is not part of the request; it only tells the view which row changed.
        api.submitCrewAction(nodeId, crewId, status)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<String>() {
            @Override
            public void onCompleted() {
                 view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showToast(e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(String s) {
                // Status 1 reports success and status 2 reports failure. Any other status gets no
                // per-member callback, though onCompleted still hides the indicator.
                if(status == 1){
                    view.onApplySuccess(member_id);
                }else if(status == 2){
                    view.onApplyFailed(member_id);
                }
            }
        });
    }

    /**
     * Needs a logged-in user, because the uid is read from UserManager. That uid and the state's
     * role, node type, crew id and node id go to TierInfoHelper to get the statType used for the
     * server fetch.
     */
    public void syncCrewState(final CrewStateV2 state){
        final int role = state.role;
        final int type = state.nodeType;
        final int crewId = state.crewid;
        final int userId = UserManager.getUserInfo().getUid();

        final int statType = TierInfoHelper.getInstance().resolveTier(crewId, state.nodeId, userId, role, type);
        // There is no subscribeOn, so the chain starts on the caller's thread; the observeOn to io
        // moves the database query off it.
        rx.Observable.just(new Integer[] {crewId, statType})
                     .observeOn(Schedulers.io())
                     .map(new RxFunctionDefaults<Integer[], List<JoinApplyMember>>() {
                         @Override
                         public List<JoinApplyMember> apply(Integer[] ints) {
                             return new Select().from(JoinApplyMember.class)
                                                .where(JoinApplyMember_Table.crewId.eq(ints[0]),JoinApplyMember_Table.stat.eq(0))
                                                .queryList();
                         }
                     })
                     .observeOn(AndroidSchedulers.mainThread())
                     .map(new RxFunctionDefaults<List<JoinApplyMember>, Integer>() {
                         @Override
                         public Integer apply(List<JoinApplyMember> joinApplyMembers) {
                             // Cached stat 0 rows are shown first. The returned 1 only triggers
                             // the network step.
                             view.onBatchRejected(joinApplyMembers);
                             return 1;
                         }
                     })
        .observeOn(Schedulers.io())
                     .flatMap(new RxFunctionDefaults<Integer, Observable<List<JoinApplyMember>>>() {
                         @Override
                         public Observable<List<JoinApplyMember>> apply(Integer integer) {
                             // Uses the captured crewId and statType rather than the array values.
                             return api.getJoinApplyMembers(crewId, statType, 0);
                         }
                     })
                     .map(new RxFunctionDefaults<List<JoinApplyMember>, List<JoinApplyMember>>() {
                         @Override
                         public List<JoinApplyMember> apply(List<JoinApplyMember> JoinApplyMembers) {
                             // All fetched rows are saved before filtering, so the database also
                             // gets nonzero-stat rows. The iterator then removes them in place on
                             // the io thread, which requires a mutable list.
                             ModelSaver2.saveOrUpdateAll(JoinApplyMembers);

                             Iterator<JoinApplyMember> iter = JoinApplyMembers.iterator();
                             while (iter.hasNext()){
                                 JoinApplyMember member = iter.next();
                                 if(member.getStat() != 0) iter.remove();
                             }
                             return JoinApplyMembers;
                         }
                     })
                     .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<JoinApplyMember>>() {
                          @Override
                          public void onNext(List<JoinApplyMember> o) {
                              // The view gets a second batch here, now filtered from server data.
                              view.onBatchRejected(o);// 同步成员通知
                          }
                      });
    }
}
