package co.evterix.app.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import com.torvador.TorvaDor;

import co.evterix.app.R;
import co.evterix.app.activity.record.record_data.RecordDataMapFragment;

/** A run record opens from its route in private mode, with the record's map page in its container. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RecordDetailRouteTest {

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
}
