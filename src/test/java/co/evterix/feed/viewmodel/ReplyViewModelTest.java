package co.evterix.feed.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import app.api.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Deleting a reply sends each id under its own field name to the server the api_host setting names, and the
 * server's success answer (ret 0) marks the reply deleted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReplyViewModelTest {

    @Test(timeout = 120000)
    public void deleteReplySendsEachIdUnderItsName() throws Exception {
        RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            ReplyViewModel viewModel = new ReplyViewModel();
            viewModel.deleteReply(11, 22, 33);

            String text = server.takeRequest();
            assertTrue(text, text.contains("/feed/reply/delete"));
            assertTrue(text, text.contains("fid=11"));
            assertTrue(text, text.contains("commentId=22"));
            assertTrue(text, text.contains("replyId=33"));

            // the server's "ret" is the number 0: the reply counts as deleted
            server.answer("{\"ret\":\"0\",\"msg\":\"ok\"}");
            for (int i = 0; i < 100 && viewModel.deletedReplyLiveData.getValue() == null; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals(Long.valueOf(33), viewModel.deletedReplyLiveData.getValue());
        }
    }
}
