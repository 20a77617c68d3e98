package co.evterix.app.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.GActivityCenter;
import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.vip.prefs.RunRecordDao;
import co.evterix.app.R;
import co.evterix.app.activity.record.record_data.RecordDataMapFragment;
import co.evterix.app.activity.record.replay.RecordReplayActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.record.RecordHistoryActivity;

/**
 * A run record opens from its route in private mode, with the record's map page in its container; its replay
 * (the pace view's entry) starts playing; the history's month row follows a pull-to-refresh full sync, and shows the
 * runs kept on the device when the sync fails.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RecordDetailRouteTest {

    /** The router refuses the same screen twice within a second (BaseAppRouterInterceptor): the next case waits it out. */
    @After
    public void waitOutTheRoutersGuard() throws InterruptedException {
        Thread.sleep(1000);
    }

    @Test(timeout = 120000)
    public void recordDetailOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/record?fid=-7&IS_PRIVATE=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordDataActivity.class.getName(), intent.getComponent().getClassName());

        RecordDataActivity[] opened = new RecordDataActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            opened[0] = Robolectric.buildActivity(RecordDataActivity.class, intent).setup().get();
            assertEquals(-7, opened[0].fid);
            assertTrue(opened[0].recordViewModel.isPrivateModel());
            assertNotNull(opened[0].fl_record_container);
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertTrue(
                opened[0].getSupportFragmentManager().findFragmentById(R.id.fl_record_container) instanceof RecordDataMapFragment));
    }

    @Test(timeout = 120000)
    public void replayStartsPlayingTheRecordsRoute() throws Exception {
        RunRecord record = new RunRecord();
        record.fid = -8;
        record.content = "[39904200,116407400]-[39905200,116408400]-[39906200,116409400]";
        ((RunRecordDao) GComponentCenter.RecordDataServiceImpl()).insert(record);
        Application app = RuntimeEnvironment.getApplication();
        GActivityCenter.RecordReplayActivity().fid(-8).start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RecordReplayActivity[] replay = new RecordReplayActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                replay[0] = Robolectric.buildActivity(RecordReplayActivity.class, intent).setup().get());
        for (int i = 0; i < 100 && replay[0].playTask == null; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertNotNull(replay[0].playTask);
    }

    @Test(timeout = 120000)
    public void historyMonthRowFollowsAPullToRefresh() throws Exception {
        int[] runs = {3};
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> {
                StringBuilder datas = new StringBuilder();
                for (int fid = 1; request.contains("year=0") && fid <= runs[0]; fid++) {
                    datas.append(fid > 1 ? "," : "").append("{\"fid\":").append(fid)
                            .append(",\"meter\":3000,\"second\":1200,\"lasttime\":170993").append(fid).append("000}");
                }
                return "{\"ret\":\"0\",\"msg\":\"ok\",\"datas\":[" + datas + "]}";
            });
            Application app = RuntimeEnvironment.getApplication();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/record_history");
            Intent intent = shadowOf(app).getNextStartedActivity();
            RecordHistoryActivity[] history = new RecordHistoryActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    history[0] = Robolectric.buildActivity(RecordHistoryActivity.class, intent).setup().get());
            assertMonthRow(history[0], "共 3 次 · 1.0 小时");
            runs[0] = 2;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> history[0].historyViewModel.syncAllRecords(true));
            assertMonthRow(history[0], "共 2 次 · 0.7 小时");
        }
    }

    /** With four runs kept on the device, the history lists them while the server answers its sync with an error. */
    @Test(timeout = 120000)
    public void historyListsTheStoredRunsWhenTheSyncFails() throws Exception {
        for (int fid = 11; fid <= 14; fid++) {
            RunRecord record = new RunRecord();
            record.fid = fid;
            record.postRunId = fid;
            record.meter = 3000;
            record.second = 1200;
            record.lasttime = 1712500000L + fid * 1000;
            ((RunRecordDao) GComponentCenter.RecordDataServiceImpl()).insert(record);
        }
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"-1\",\"msg\":\"服务器繁忙\"}");
            Application app = RuntimeEnvironment.getApplication();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/record_history");
            Intent intent = shadowOf(app).getNextStartedActivity();
            RecordHistoryActivity[] history = new RecordHistoryActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    history[0] = Robolectric.buildActivity(RecordHistoryActivity.class, intent).setup().get());
            assertMonthRow(history[0], "共 4 次 · 1.4 小时");
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("userRunList")));
        }
    }

    /** The month row as the list draws it shows the awaited text (within 10 s). */
    private static void assertMonthRow(RecordHistoryActivity history, String awaited) throws Exception {
        String[] text = new String[1];
        for (int i = 0; i < 100 && !awaited.equals(text[0]); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View root = history.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                View row = history.list_view.myExpandableListView.getChildAt(0);
                text[0] = row == null ? null : ((TextView) row.findViewById(R.id.tv_group_des)).getText().toString();
            });
        }
        assertEquals(awaited, text[0]);
    }
}
