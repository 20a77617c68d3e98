package co.evterix.app.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.vip.prefs.PushCache;
import co.evterix.app.domain.PushDB;

/** The message list opens from its route link with its type injected and its list bound, the messages kept a row each. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MsgListRouteTest {

    @Test(timeout = 120000)
    public void messageListOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 2; i++) {
            PushDB push = new PushDB();
            push.msgid = 41 + i;
            push.uid = 7;
            push.memo = "评论" + i;
            PushDB.getDb().save(push);
        }
        TorvaDor.getInstance().startActivity(app, "priradex://activity/msg_list?msg=TYPE_LIST_ALL");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), intent.getComponent().getClassName());

        MsgListActivity[] opened = new MsgListActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MsgListActivity activity = opened[0] = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
            assertEquals("TYPE_LIST_ALL", activity.mMsgType);
            assertSame(activity.adapter, activity.recyclerView.getAdapter());
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            RecyclerView list = opened[0].recyclerView;
            assertEquals(2, list.getChildCount());
            assertTrue(list.getChildAt(0).getHeight() > 0 && list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        });
        new PushCache().clearAll();
    }
}
