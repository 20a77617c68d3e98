package co.evterix.user.viewmodel;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.api.ApiFactory;
import app.http.proxy.ServiceCache;
import app.util.KeyValueStore;

/**
 * Discover runners asks the server the api_host setting names for the recommended runners (the
 * feed provider's runner stars list).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DiscoverRunnerViewModelTest {

    @Test(timeout = 120000)
    public void loadRecommendAsksForTheRunnerStars() throws Exception {
        RuntimeEnvironment.getApplication();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            KeyValueStore.getInstance().putString(ApiFactory.HOST_SETTING, "http://127.0.0.1:" + server.getLocalPort());
            ServiceCache.clearAll();
            new DiscoverRunnerViewModel().loadRecommend(0);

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
                assertTrue(text, text.contains("runstars.aspx"));
                assertTrue(text, text.contains("type=0"));
            }
        } finally {
            KeyValueStore.getInstance().putString(ApiFactory.HOST_SETTING, "");
            ServiceCache.clearAll();
        }
    }
}
