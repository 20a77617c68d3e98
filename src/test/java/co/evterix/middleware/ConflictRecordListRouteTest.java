/*
 * Checks the conflict record list under Robolectric. One test stores three run records through the
 * data service, opens the screen from its route link and counts the listed rows. The other test
 * builds the screen from a bare intent to read its bar title and press the bar's back button. The
 * record helper gives each stored run the same 1800 second and 5000 meter, so only fid, postRunId
 * and lasttime differ between them.
 */
package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;

import app.api.Touch;
import app.vip.prefs.RunRecordDao;

import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.activity.run.ConflictRecordListActivity;

/**
 * The conflict list opens from its route link with the record's ids injected and lists the stored
 * runs whose time overlaps that record, the record itself included; a run at another time is left out. Its bar
 * shows its title, and the bar's back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConflictRecordListRouteTest {

    @Test(timeout = 120000)
    public void conflictListOpensFromItsRouteWithTheOverlappingRuns() {
        Application app = RuntimeEnvironment.getApplication();
        RunRecordDao dao = GComponentCenter.RecordDataServiceImpl();
        // The first two lasttime values are 600 apart, less than the 1800 each record carries in
        // second, while the third is 90000 from the first.
        dao.insert(record(21, 11, 1700000000L));
        dao.insert(record(22, 12, 1700000600L));
        dao.insert(record(23, 13, 1700090000L));

        // The query names record 21's own ids, postRunId 11 and fid 21, which the screen reads
        // into its fields.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/conflict_record_list?postRunId=11&fid=21");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConflictRecordListActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ConflictRecordListActivity activity = Robolectric.buildActivity(ConflictRecordListActivity.class, intent).setup().get();
            assertEquals(11, activity.postRunId);
            assertEquals(21, activity.fid);
            // Two rows are expected, records 21 and 22; record 23, at 90000 away, is left out.
            assertEquals(2, activity.listView.getAdapter().getCount());
        });
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theBarShowsTheTitleAndItsBackClosesTheList() {
        Application app = RuntimeEnvironment.getApplication();
        // No extras are given, since only the bar is under test here.
        Intent intent = new Intent(app, ConflictRecordListActivity.class);
        ConflictRecordListActivity[] list = new ConflictRecordListActivity[1];
        View[] back = new View[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            list[0] = Robolectric.buildActivity(ConflictRecordListActivity.class, intent).setup().get();
            assertEquals(app.getString(R.string.mid_conflict_record_list_title),
                    ((TextView) list[0].getToolbar().findViewById(R.id.toolbar_title)).getText().toString());
            // The last ImageButton among the bar's direct children is taken as the back button; if
            // there is none, back[0] stays null.
            for (int i = 0; i < list[0].getToolbar().getChildCount(); i++) {
                if (list[0].getToolbar().getChildAt(i) instanceof ImageButton) {
                    back[0] = list[0].getToolbar().getChildAt(i);
                }
            }
        });
        Touch.pressLaidOut(back[0]);
        assertTrue(list[0].isFinishing());
    }

    /**
     * Builds an unsaved record with only the fields the conflict query and list read; callers
     * insert it themselves.
     */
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
