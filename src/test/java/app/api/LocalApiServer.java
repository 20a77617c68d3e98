package app.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import app.http.proxy.ServiceCache;
import app.util.KeyValueStore;

/**
 * A server on this machine that the api_host setting points the app's API calls at while it is open; it
 * takes one request at a time and answers what the test gives it.
 */
public class LocalApiServer implements AutoCloseable {

    public final ServerSocket server;
    public Socket socket;

    public LocalApiServer() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(60000);
        KeyValueStore.getInstance().putString(ApiFactory.HOST_SETTING, "http://127.0.0.1:" + server.getLocalPort());
        ServiceCache.clearAll();
    }

    /** Waits for the next request and returns its text, headers and body. */
    public String takeRequest() throws IOException {
        socket = server.accept();
        socket.setSoTimeout(2000);
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                request.write(buffer, 0, n);
            }
        } catch (SocketTimeoutException endOfRequest) {
            // the client waits for our answer
        }
        return request.toString("UTF-8");
    }

    /** Answers the request taken last with a JSON body. */
    public void answer(String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        socket.getOutputStream().write(bytes);
        socket.getOutputStream().flush();
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
        server.close();
        KeyValueStore.getInstance().putString(ApiFactory.HOST_SETTING, "");
        ServiceCache.clearAll();
    }
}
