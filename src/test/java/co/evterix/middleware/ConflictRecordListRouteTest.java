package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;

import app.vip.prefs.RunRecordDao;
import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.activity.run.ConflictRecordListActivity;

/**
 * The conflict list opens from its route link with the record's ids injected and lists the stored
 * runs whose time overlaps that record, the record itself included; a run at another time is left out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConflictRecordListRouteTest {

    @Test(timeout = 120000)
    public void conflictListOpensFromItsRouteWithTheOverlappingRuns() {
        Application app = RuntimeEnvironment.getApplication();
        RunRecordDao dao = GComponentCenter.RecordDataServiceImpl();
        dao.insert(record(21, 11, 1700000000L));
        dao.insert(record(22, 12, 1700000600L));
        dao.insert(record(23, 13, 1700090000L));

        TorvaDor.getInstance().startActivity(app, "priradex://activity/conflict_record_list?postRunId=11&fid=21");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConflictRecordListActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ConflictRecordListActivity activity = Robolectric.buildActivity(ConflictRecordListActivity.class, intent).setup().get();
            assertEquals(11, activity.postRunId);
            assertEquals(21, activity.fid);
            assertEquals(2, activity.listView.getAdapter().getCount());
        });
    }

    private static RunRecord record(int fid, int postRunId, long lasttime) {
        RunRecord record = new RunRecord();
        record.fid = fid;
        record.postRunId = postRunId;
        record.lasttime = lasttime;
        record.second = 1800;
        record.meter = 5000;
        return record;
    }
}
