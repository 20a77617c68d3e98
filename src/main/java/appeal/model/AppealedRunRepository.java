/*
 * Loads the runs that can be appealed as soon as it is built and hands them to an
 * AppealListCallback. The constructor stores the callback, creates a BaseLoading as the loading
 * view, then calls loadList, so both fields are set before any result arrives. A successful load
 * dismisses the loading view and passes the items on; a failure dismisses it and shows the error
 * message as a toast. AppealItem is the plain holder for each list entry.
 */
package appeal.model;

import android.content.Context;

import app.appeal.base.AppealBasePresenter;
import app.appeal.presenter.AppealPresenter;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.rx.SafeSubscriber;

import appeal.presenter.AppealListCallback;

import java.util.List;

public class AppealedRunRepository extends AppealBasePresenter {

	public LoadingView dataStore;

	public AppealListCallback listener;

	public AppealedRunRepository(Context context, AppealListCallback listener) {
		super(context);
		this.listener = listener;
		this.dataStore = new BaseLoading(context);
		// This runs last because loadList's callbacks read dataStore and listener; loadList is
		// final, so no subclass override runs here.
		loadList();
	}

	public final void loadList() {
		// The subscription is handed to addSubscription so the base presenter holds it.
		this.addSubscription(
				AppealPresenter.getInstance().getCanAppealRuns()
						.subscribe(new SafeSubscriber<List<AppealItem>>() {
							@Override
							public void onNext(List<AppealItem> appealItems) {
								dataStore.cancel();
								// A null listener is allowed: the items are then dropped and only
								// the loading view is dismissed.
								if (listener != null) {
									listener.onListLoaded(appealItems);
								}
							}

							@Override
							public void onError(Throwable e) {
								// The base handler runs first; a Throwable without a message
								// passes null to showToast.
								super.onError(e);
								dataStore.cancel();
								dataStore.showToast(e.getMessage());
							}
						})
		);
	}

	/**
	 * Fields are public as well as having getters and setters, and no value is checked.
	 */
	public static class AppealItem {
		public int type;
		public String imageUrl;
		public String title;
		public String url;

		public int getType() {
			return type;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getImageUrl() {
			return imageUrl;
		}


		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
