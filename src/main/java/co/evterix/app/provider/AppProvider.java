package co.evterix.app.provider;

import co.evterix.app.db.RecordDataServiceImpl;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.eventbus.FeedEventManager;
import co.evterix.app.model.SimpleProvider;

import app.data.CrewHelper;
import app.prefs.HomePrefs;
import app.provider.task.TaskCallback;
import app.running.service.RunRecordManager;
import app.util.AppContextHolder;
import app.util.StringResources;

import rx.Single;

/**
 * The app module's services for the other modules: the records' sync time and lookup, the run
 * state, the feed message notice and the user data clearing.
 */
public class AppProvider extends SimpleProvider implements app.provider.AppProvider {

    public HomePrefs homePrefs;

    @Override
    public String getTableName() {
        return "app";
    }

    @Override
    public void setupDatabase() {
        homePrefs = new HomePrefs();
    }

    @Override
    public void clearData() {
        StringResources.clearUserData(AppContextHolder.getContext());
    }

    /**
     * The records are fetched from the server again once this time is older than the refresh
     * interval, so 0 makes the next home refresh load them.
     */
    @Override
    public void setSyncTime(long syncTime) {
        homePrefs.setLastUpdateRecordsTime(syncTime);
    }

    @Override
    public Single<RunRecord> fetchRunRecord(int sessionId) {
        return new RecordDataServiceImpl().findByIdAsync(sessionId);
    }

    /**
     * Run when the crew entry screen has the user's crew state: the crew pages count as visited.
     */
    @Override
    public TaskCallback getTaskController() {
        return new TaskCallback() {
            @Override
            public void onTaskRun() {
                CrewHelper.markVisitorRead(AppContextHolder.getContext(), true);
            }
        };
    }

    @Override
    public boolean isRunning() {
        return RunRecordManager.getInstance(AppContextHolder.getContext()).isRunning();
    }

    @Override
    public void notifyFeedMessage() {
        FeedEventManager.getInstance().postFeedUpdate();
    }
}
