/*
 * Loads data for one challenge's detail screen and publishes it through RxLiveData fields: its
 * tasks, the users who completed it with their profiles filled in, the caller's award state, and
 * the result of joining. loadTasks updates the challenge's status, orders and gates its tasks, and
 * stores them in the local database; buildAwardTask appends a generated award task whose taskType
 * comes from the first page of completers and the award lookup. pageIndex is shared by both
 * completer loaders and advances after each delivered page, so repeated calls step through the
 * pages. signUp updates the stored challenge once the join succeeds.
 */
package co.evterix.challenge.viewmodel;

import co.evterix.app.bean.User;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.challenge.bean.challenge.ChallengeCompleteUsersEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeTaskEntity;
import co.evterix.challenge.bean.challenge.UserAwardEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import app.challenge.api.ChallengeApi;
import app.challenge.store.ChallengeDbStore;
import app.challenge.store.ChallengeStore;
import app.challenge.ui.ChallengeViewHelper;
import app.api.ApiFactory;
import app.db.ModelSaver2;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.rx.SafeSubscriber;
import app.util.ListUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ChallengeViewModel extends RxViewModel {
    public ChallengeApi challengeApi = ApiFactory.create(ChallengeApi.class);
    public UserProvider2 userApi = ProviderManager.userProvider();
    public ChallengeStore challengeStore = new ChallengeDbStore();

    public RxLiveData<List<ChallengeTaskEntity>> tasksData = new RxLiveData<>();
    public RxLiveData<String> signUpResultData = new RxLiveData<>();
    public RxLiveData<UserAwardEntity> awardData = new RxLiveData<>();
    public RxLiveData<List<ChallengeCompleteUsersEntity>> completeUsersData = new RxLiveData<>();
    public RxLiveData<ChallengeEventEntity> challengeEventData = new RxLiveData<>();

    /**
     * Next page to request; it starts at 0 and rises by one in onNext of both completer loads, so
     * a failed request leaves it unchanged and a retry asks for the same page.
     */
    public int pageIndex;

    public void loadCompleteUsers(int chanllengeId) {
        // Differs from loadMoreCompleteUsers only in the extra argument 10 that the other passes
        // to getCompleteUsers; UserInfoConsumer fills in profiles before onNext sees the list.
        challengeApi.getCompleteUsers(chanllengeId, pageIndex)
                .doOnNext(new UserInfoConsumer())
                .subscribe(new RequestSubscriber<List<ChallengeCompleteUsersEntity>>() {
                    @Override
                    public void onNext(List<ChallengeCompleteUsersEntity> challengeCompleteUsersEntities) {
                        pageIndex++;
                        completeUsersData.postValue(challengeCompleteUsersEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        completeUsersData.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadTasks(int chanllengeId) {
        requestStrategy.showProgress("");
        challengeApi.getChallengeActivity(chanllengeId)
                .map(ChallengeViewModel::decorateEvent)
                .map(challengeEventEntity -> {
                    // Tasks are sorted by ascending taskOrder first, so the previous task in the
                    // gating loop below is the one with the next lower order.
                    Collections.sort(challengeEventEntity.getTasks(), new TaskOrderComparator());

                    // The challenge is stored with its tasks already sorted, before their types
                    // are gated.
                    challengeStore.upsertChallenge(challengeEventEntity);

                    // 是否需要逐步完成
                    List<ChallengeTaskEntity> tasks = challengeEventEntity.getTasks();
                    for (int i = 0; i < tasks.size(); i++) {
                        ChallengeTaskEntity task = tasks.get(i);
                        // With hideMultiTask 1, each task after the first whose predecessor's
                        // progress is not 100 gets taskType 0 unless its type is negative; for
                        // progresses [100, 40, 0] the second task keeps its type and the third
                        // becomes 0.
                        if (challengeEventEntity.getHideMultiTask() == 1 && i != 0 && tasks.get(i - 1).getTaskProgress() != 100) {
                            // 不是第一个任务并且前一个任务的进度 !=100
                            if (task.getTaskType() > -1) {
                                task.setTaskType(0);
                            }
                        }
                    }

                    // Saved after gating, so stored tasks carry the changed types.
                    ModelSaver2.saveOrUpdateAll(challengeEventEntity.getTasks());

                    return challengeEventEntity;
                })
                .subscribe(new RequestSubscriber<ChallengeEventEntity>() {
                    @Override
                    public void onNext(ChallengeEventEntity challengeEventEntity) {
                        challengeEventData.postValue(challengeEventEntity);
                    }
                });
    }

    public void loadMoreCompleteUsers(int chanllengeId) {
        challengeApi.getCompleteUsers(chanllengeId, pageIndex, 10)
                .doOnNext(new UserInfoConsumer())
                .subscribe(new RequestSubscriber<List<ChallengeCompleteUsersEntity>>() {
                    @Override
                    public void onNext(List<ChallengeCompleteUsersEntity> challengeCompleteUsersEntities) {
                        pageIndex++;

                        completeUsersData.postValue(challengeCompleteUsersEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        completeUsersData.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadAward(int challengeId) {
        challengeApi.isAwardUser(challengeId).subscribe(new RequestSubscriber<UserAwardEntity>() {
            @Override
            public void onNext(UserAwardEntity userAwardEntity) {
                awardData.postValue(userAwardEntity);
            }
        });
    }

    /**
     * Ascending taskOrder, so the award task from buildAwardTask, with order 1000, lands after
     * tasks with lower orders.
     */
    public class TaskOrderComparator implements Comparator<ChallengeTaskEntity> {

        @Override
        public int compare(ChallengeTaskEntity challengeTaskEntity, ChallengeTaskEntity t1) {
            return challengeTaskEntity.getTaskOrder() > t1.getTaskOrder() ? 1 : -1;
        }
    }

    /**
     * Runs as a doOnNext step, enriching each completer record in place before the subscriber
     * receives the list.
     */
    public class UserInfoConsumer implements Action1<List<ChallengeCompleteUsersEntity>> {

        @Override
        public void call(List<ChallengeCompleteUsersEntity> datas) {
            // An empty page skips the user lookup.
            if (datas.size() == 0) {
                return;
            }

            // Collects the uid of every record for one batched lookup.
            List<Integer> filter = ListUtils.pluckFieldValuesAs(datas, "uid", int.class);

            // Blocks the current thread until loadUsers emits its first list.
            List<User> users = userApi.loadUsers(filter).toBlocking().first();
            Map<Integer, User> userMap = new HashMap<>();

            for (User user : users) {
                userMap.put(user.getUid(), user);
            }

            User temp;
            for (ChallengeCompleteUsersEntity usersEntity : datas) {
                temp = userMap.get(usersEntity.getUid());
                // Records whose uid has no returned user keep their fields as received.
                if (temp != null) {
                    usersEntity.setUserNick(temp.getNick());
                    usersEntity.setFaceUrl(temp.getFaceurl());
                    usersEntity.setGender(temp.getGender());
                }
            }
        }
    }

    /**
     * Static so it can be passed to map as a method reference; returns the same event after
     * updateActivityStatus has changed it.
     */
    public static ChallengeEventEntity decorateEvent(ChallengeEventEntity event) {
        ChallengeViewHelper.updateActivityStatus(event);
        return event;
    }

    public void signUp(int challengeId) {
        requestStrategy.showProgress("");
        challengeApi.joinChallenge(challengeId)
                .subscribeOn(Schedulers.io())
                .doOnNext(s -> {
                    // Update of the stored challenge after a successful join; a challenge not yet
                    // in the store is left alone.
                    ChallengeEventEntity entity = challengeStore.loadChallenge(challengeId);
                    if (entity == null) {
                        return;
                    }
                    entity.setUserIsJoin(true);
                    entity.setUserJoinStatus(1);
                    entity.setClickCount(entity.getJoinCount() + 1);

                    entity.update();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Runs on the main thread after the stored challenge has been updated in
                        // doOnNext.
                        signUpResultData.postValue(s);
                        requestStrategy.showToast("报名成功");
                    }
                });
    }

    /**
     * Appends the award task to the given list and saves the whole list, so the caller's list is
     * modified.
     */
    public void buildAwardTask(int challengeId, List<ChallengeTaskEntity> tasks, int status) {
        final ChallengeTaskEntity awardTask = new ChallengeTaskEntity();
        awardTask.setChallengeId(challengeId);
        // Order 1000 puts this task after task orders below 1000 under TaskOrderComparator.
        awardTask.setTaskOrder(1000);

        // zip waits for both results, the completer page at index 0 (independent of pageIndex) and
        // the award lookup, and combines them once per pair.
        Observable.zip(
                challengeApi.getCompleteUsers(challengeId, 0),
                challengeApi.isAwardUser(challengeId),
                new Func2<List<ChallengeCompleteUsersEntity>, UserAwardEntity, List<ChallengeTaskEntity>>() {
                    @Override
                    public List<ChallengeTaskEntity> call(List<ChallengeCompleteUsersEntity> challengeCompleteUsersEntities, UserAwardEntity userAwardEntity) {
                        // Any completer on that first page counts as having award users.
                        if (challengeCompleteUsersEntities.size() > 0) {
                            awardTask.setHasAwardUsers(true);
                        } else {
                            awardTask.setHasAwardUsers(false);
                        }

                        if (awardTask.isHasAwardUsers()) {
                            // Status -1 gives -2 whether or not there are completers; otherwise -3
                            // with the prize when the caller is an award user, -4 when not, and -5
                            // when there are no completers.
                            if (status == -1) {
                                awardTask.setTaskType(-2);
                            } else {
                                if (userAwardEntity.isAwardUser()) {
                                    awardTask.setTaskType(-3);
                                    awardTask.setAwardPrice(userAwardEntity.getPrize());
                                } else {
                                    awardTask.setTaskType(-4);
                                }
                            }
                        } else {
                            if (status == -1) {
                                awardTask.setTaskType(-2);
                            } else {
                                awardTask.setTaskType(-5);
                            }
                        }

                        tasks.add(awardTask);

                        ModelSaver2.saveOrUpdateAll(tasks);

                        return tasks;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<List<ChallengeTaskEntity>>() {
                    @Override
                    public void onNext(List<ChallengeTaskEntity> challengeTaskEntities) {
                        tasksData.postValue(challengeTaskEntities);
                    }
                });
    }

}
