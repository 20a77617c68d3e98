package co.evterix.feed.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.api.ApiFactory;
import app.http.proxy.ServiceCache;
import app.util.KeyValueStore;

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
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            KeyValueStore.getInstance().putString(ApiFactory.HOST_SETTING, "http://127.0.0.1:" + server.getLocalPort());
            ServiceCache.clearAll();
            ReplyViewModel viewModel = new ReplyViewModel();
            viewModel.deleteReply(11, 22, 33);

            server.setSoTimeout(60000);
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(2000);
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream request = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        request.write(buffer, 0, n);
                    }
                } catch (java.net.SocketTimeoutException endOfRequest) {
                    // the client waits for our answer
                }
                String text = request.toString("UTF-8");
                assertTrue(text, text.contains("/feed/reply/delete"));
                assertTrue(text, text.contains("fid=11"));
                assertTrue(text, text.contains("commentId=22"));
                assertTrue(text, text.contains("replyId=33"));

                // the server's "ret" is the number 0: the reply counts as deleted
                String body = "{\"ret\":\"0\",\"msg\":\"ok\"}";
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length() + "\r\nConnection: close\r\n\r\n" + body).getBytes("UTF-8"));
                socket.getOutputStream().flush();
                for (int i = 0; i < 100 && viewModel.deletedReplyLiveData.getValue() == null; i++) {
                    Thread.sleep(100);
                    InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                }
                assertEquals(Long.valueOf(33), viewModel.deletedReplyLiveData.getValue());
            }
        } finally {
            KeyValueStore.getInstance().putString(ApiFactory.HOST_SETTING, "");
            ServiceCache.clearAll();
        }
    }
}
