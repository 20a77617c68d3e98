/*
 * Receives picked media for AppealedActivity: picked image paths are appended to the activity's
 * path list, the adapter gets that list and is redrawn, then the activity views refresh. Picked
 * videos are ignored.
 */
package appeal.presenter;

import app.media.MediaListSubscriber;

import co.evterix.app.utils.media.VideoItem;
import co.evterix.appeal.view.AppealedActivity;

import java.util.List;

public class AppealPresenter extends MediaListSubscriber {

	public final AppealedActivity activity;

	public AppealPresenter(AppealedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoPicked(VideoItem item) {

	}

	@Override
	public void onPathsPicked(List<String> paths) {
		// A null list means nothing was picked, so the activity is left untouched.
		if (paths == null){
			return;
		}

		AppealedActivity.getImagePaths(activity).addAll(paths);
		AppealedActivity.getAdapter(activity).addItems(AppealedActivity.getImagePaths(activity));
		AppealedActivity.getAdapter(activity).notifyDataSetChanged();
		AppealedActivity.refreshViews(activity);
	}
}
