/*
 * Uploads phone numbers from the address book and shows which of them belong to users, along with
 * each user's follow status. The numbers are joined, signed and sent to ContactsApi. Still on the
 * request's thread, follow statuses are fetched in a blocking call and copied onto the users
 * before the list reaches the view on the main thread.
 */
package app.user.presenter;

import co.evterix.app.bean.follow.UserFollowStatus;
import co.evterix.app.exception.NoDataFieldException;
import co.evterix.user.R;
import co.evterix.user.bean.ContactsUser;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.recommend.ContactsApi;
import app.util.ListUtils;
import app.util.PackageInfoUtils;
import user.api.FollowApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsPresenter extends BaseRxPresenter implements ContactsView {

    public ContactsApi contactsApi;
    public FollowApi followApi;
    public LoadingView loading;
    public app.user.view.ContactsView view;
    public PackageInfoUtils signer;

    public ContactsPresenter(app.user.view.ContactsView view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        this.signer = new PackageInfoUtils();
        contactsApi = ApiFactory.create(ContactsApi.class);
        followApi = ApiFactory.create(FollowApi.class);
    }

    @Override
    public void uploadContacts(List<String> numbers, int country) {

        loading.showCancelableProgressById(R.string.loading_contacts);
        // Turns the list into a comma list with no spaces: ["123", "456"] prints as "[123, 456]"
        // and becomes "123,456".
        String cell = numbers.toString().replace("[", "").replace("]", "").replace(" ", "");
        // Unix time in seconds; the same value is both signed and sent.
        int time = (int) (System.currentTimeMillis() / 1000);
        // The signature covers the action, the time, the country as text and the joined numbers,
        // in that order.
        String sign = signer.sign("addressbook", time, country + "", cell);

        contactsApi.loadContactsUserList("addressbook", cell, time, sign)
                .doOnNext(users -> {
                    // 把这些人的关系查出来
                    List<Integer> uids = ListUtils.pluckFieldValuesAs(users,
                            "uid", int.class);
                    // The LinkedHashSet drops repeated uids while keeping first-seen order.
                    Set<Integer> uidSet = new LinkedHashSet<>(uids);
                    // uid 0 is left out of the status query.
                    uidSet.remove(0);
                    // Unlike the numbers, spaces stay here: {5, 7} becomes "5, 7".
                    String uidStr = uidSet.toString().replace("[", "").replace("]", "");
                    // Blocks on the status request inside doOnNext, so it runs on the thread
                    // delivering contacts, before observeOn moves to the main thread; an exception
                    // here reaches onError.
                    List<UserFollowStatus> statuses = followApi.getFollowStatuses(uidStr).toBlocking().first();
                    Map<Integer, Integer> statusMap = new HashMap<>();
                    for (UserFollowStatus status : statuses) {
                        statusMap.put(status.getUid(), status.getFollowStatus());
                    }
                    for (ContactsUser user : users) {
                        // Users with no returned status, including uid 0, keep whatever follow
                        // status they already had.
                        if (statusMap.containsKey(user.getUid())) {
                            user.setFollowStatus(statusMap.get(user.getUid()));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<ContactsUser>>(loading) {
                    @Override
                    public void onNext(List<ContactsUser> contactsUsers) {
                        view.showContacts(contactsUsers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Missing data is not shown as an error: the view gets an empty list, then
                        // base handling still runs with error display turned off.
                        if (e instanceof NoDataFieldException) {
                            setShowError(false);
                            view.showContacts(new ArrayList<>());
                        }
                        super.onError(e);
                    }
                });

    }

}
