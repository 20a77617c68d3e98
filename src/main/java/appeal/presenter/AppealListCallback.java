/*
 * Callback through which AppealedRunRepository delivers each successfully loaded list of appeal
 * items.
 */
package appeal.presenter;

import appeal.model.AppealedRunRepository;

import java.util.List;

public interface AppealListCallback {

	void onListLoaded(List<AppealedRunRepository.AppealItem> appealItems);
}
