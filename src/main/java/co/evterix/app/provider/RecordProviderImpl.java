/*
 * Most methods forward to one of four backends: the RunRecordDao set in setupDatabase, a
 * RecordStats built anew from the given record, the run and sync singletons, and GActivityCenter
 * screen builders. The DAO-backed calls (getRecord, getRecordName, getRecords, deleteRecord,
 * saveRecord) need setupDatabase to have run first. The screen methods only start activities and
 * return nothing.
 */
package co.evterix.app.provider;

import android.content.Context;

import co.evterix.app.bean.KmNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.model.SimpleProvider;

import com.torvador.GActivityCenter;
import com.torvador.GComponentCenter;

import app.api.misc.RunRecordApi;
import app.base.RunRecordPresenter;
import app.core.base.manager.sync.SyncManager;
import app.provider.RecordProvider;
import app.provider.task.RunSession;
import app.route2.RecordStats;
import app.running.service.RunDataFacade;
import app.running.service.RunRecordManager;
import app.util.AppContextHolder;
import app.util.JsonSender;
import app.util.UnitConverter;
import app.vip.prefs.RunRecordDao;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * The "record" provider: the run records kept in the local database (by fid), their tracks, km
 * nodes and pauses as RecordStats reads them, the run and record screens, the current run, and the
 * offline records' sync.
 */
public class RecordProviderImpl extends SimpleProvider implements RecordProvider {

    /**
     * Set in setupDatabase and null until then.
     */
    public RunRecordDao recordDao;

    @Override
    public String getTableName() {
        return "record";
    }

    @Override
    public void setupDatabase() {
        recordDao = GComponentCenter.RecordDataServiceImpl();
    }

    @Override
    public RunRecord getRecord(long localId) {
        // Records are keyed by an int fid, so the long id is cast before the lookup.
        return recordDao.getRecordByFid((int) localId);
    }

    /**
     * The record's run id.
     */
    @Override
    public String getRecordName(int id) {
        RunRecord record = getRecord(id);
        // Gives null when no record has that fid.
        return record != null ? record.getRunid() : null;
    }

    @Override
    public List<KmNode> getKmNodes(RunRecord record) {
        // Each call parses the record into a new RecordStats. Getting km nodes, tracks and pauses
        // for one record therefore parses it three times.
        return new RecordStats(record).getKmNodes();
    }

    @Override
    public RunSession getSession() {
        return RunDataFacade.getInstance();
    }

    @Override
    public boolean isRecordKey(String key) {
        // True only for "record", which is this provider's table name.
        return getTableName().equals(key);
    }

    @Override
    public boolean isRunning() {
        return RunRecordManager.getInstance(AppContextHolder.getContext()).isRunning();
    }

    @Override
    public boolean isSyncing() {
        // Reads the syncing flag at the moment of the call. Nothing here is notified when it
        // changes.
        return SyncManager.getInstance().syncing;
    }

    @Override
    public void openRecordAt(Context context, int type, int sId, long point) {
        // Only the fid sId reaches the replay screen.
        GActivityCenter.RecordReplayActivity().fid(sId).start(context);
    }

    @Override
    public void openRecordFiltered(Context context, int type, int sId, boolean isNext, int resId) {
        // Opens the same data screen as openRecords. isNext and resId do not change what opens.
        openRecords(context, type, sId);
    }

    @Override
    public void openRecordList(Context context, boolean saveOpen) {
        GActivityCenter.RecordHistoryActivity().start(context);
    }

    @Override
    public void startRun(Context context, int targetMeter, int targetSeconds) {
        GActivityCenter.StartRunActivity().goalDistance(targetMeter).goalSecond(targetSeconds).start(context);
    }

    @Override
    public void startRun(Context context, int targetMeter, int targetSeconds, boolean countdown, int type) {
        // Forwards to the three-argument form, so the start screen receives only the distance and
        // seconds goals.
        startRun(context, targetMeter, targetSeconds);
    }

    @Override
    public void openRecords(Context context, int type, int sId) {
        GActivityCenter.RecordDataActivity().fid(sId).start(context);
    }

    @Override
    public void deleteRecord(int localId) {
        recordDao.deleteById(localId);
    }

    /**
     * Reports today's runs to QQ health and emits its reply.
     */
    @Override
    public Observable<JSONObject> observeRecords(Context context) {
        return JsonSender.loadTodaySummary(context);
    }

    /**
     * The range is in milliseconds, the records' lasttime in seconds.
     */
    @Override
    public List<RunRecord> getRecords(long fromTime, long toTime) {
        // Both bounds are cut to whole seconds, so 90,500 ms becomes 90. toBlocking().value()
        // waits on the calling thread for the query's single result.
        return recordDao.queryTimeRange(fromTime / 1000, toTime / 1000, true).queryList().toBlocking().value();
    }

    /**
     * The track point indices where the run was paused.
     */
    @Override
    public List<Integer> getRecordIds(RunRecord runRecord) {
        return new RecordStats(runRecord).getPauses();
    }

    @Override
    public void saveRecord(RunRecord runRecord) {
        recordDao.update(runRecord);
    }

    @Override
    public List<double[]> getTrackPoints(RunRecord runRecord) {
        return new RecordStats(runRecord).getTracks();
    }

    @Override
    public RunRecord parseRecord(JSONObject jsonObject) {
        return RunRecordApi.parseRunRecord(jsonObject);
    }

    @Override
    public void startMarathonRecord(Context context, int targetMeter, int targetSeconds, int marathonId) {
        // Goes straight to StartRunningActivity with the marathon id, not to the StartRunActivity
        // that startRun opens.
        GActivityCenter.StartRunningActivity().goalDistance(targetMeter).goalSecond(targetSeconds).marathonId(marathonId).start(context);
    }

    @Override
    public void fetchRecord(int fid) {
        // The load for this fid runs through RunRecordPresenter, and nothing is returned to the
        // caller.
        new RunRecordPresenter(null).loadRunRecord(fid);
    }

    @Override
    public String formatDistance(int meter) {
        // The distance is given in meters and formatted as kilometers by UnitConverter.
        return UnitConverter.formatKilometers(meter);
    }
}
