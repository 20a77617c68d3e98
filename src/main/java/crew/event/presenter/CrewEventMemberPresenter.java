/*
 * Shows an event's members in two steps: the cached list right away with the flag false, then the
 * fetched list with the flag true. The fetched list is written to the store in doOnNext, before
 * the switch to the main thread, so the cache is updated before the view sees it. The progress
 * dialog is shown after the cached list and dismissed on success or on error.
 */
package crew.event.presenter;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.event.EventApplyMember;
import co.evterix.crew.bean.crew.event.EventMember;

import app.base.BasePresenter;
import app.crew.ui.event.EventMembersCallback;
import crew.event.cache.EventStore;
import crew.api.EventDetailApi;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

import app.api.ApiFactory;

import java.util.List;

public class CrewEventMemberPresenter extends BasePresenter<EventMembersCallback> implements CrewEventMemberContract {

	public EventStore memberCache;
	public EventDetailApi memberApi;

	public CrewEventMemberPresenter(EventMembersCallback data, EventStore memberCache) {
		super(data);
		this.memberCache = memberCache;
		memberApi = ApiFactory.create(EventDetailApi.class);
	}

	@Override
	public void loadMembers(final String eventId) {
		List<EventMember> list = memberCache.getMembers(eventId);
		// The cache may have nothing for this id; in that case only the fetched list is shown.
		if (list != null) {
			getData().showEventMembers(false, list);
		}

		getData().showProgressDialog(R.string.loading);
		// Requests the join list with the arguments 0 and 500.
		memberApi.join_list(eventId, 0, 500).doOnNext(new DefaultCallHelper<EventApplyMember>() {
			@Override
			public void accept(EventApplyMember member) {
				memberCache.putMembers(eventId, member.getApply_list());
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EventApplyMember>() {
			@Override
			public void onNext(EventApplyMember applyMember) {
				// A null response neither updates the view nor dismisses the progress dialog.
				if (applyMember != null) {
					getData().showEventMembers(true, applyMember.getApply_list());
					getData().dismissProgressDialog();
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				getData().dismissProgressDialog();
			}
		});
	}
}
