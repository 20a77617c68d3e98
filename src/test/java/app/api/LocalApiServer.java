package app.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        // room for the screens' requests sent at once: a full queue drops a connection, which the client tries again
        // only a second or more later, longer under load
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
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

    /** Keeps an answering thread until the case opens the latch (10 s at most), as a slow network would. */
    public static void hold(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * From now on answers every request in the background, as the app's screens send several at once: each with
     * the JSON body that answers gives for its text (request line first). The texts are kept in requests.
     */
    public void serve(Function<String, String> answers) {
        Thread accepting = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> answer(client, answers)).start();
                } catch (SocketTimeoutException idle) {
                    // keep waiting
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
    }

    /** Written by the answering threads while a case reads or streams it: a copy-on-write list never fails a reader. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private void answer(Socket client, Function<String, String> answers) {
        try (Socket open = client) {
            InputStream in = open.getInputStream();
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            int length = -1;
            for (int b; length < 0 && (b = in.read()) >= 0; ) {
                request.write(b);
                String head = request.toString("UTF-8");
                if (head.endsWith("\r\n\r\n")) {
                    Matcher m = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                    length = m.find() ? Integer.parseInt(m.group(1)) : 0;
                }
            }
            for (int i = 0; i < length; i++) {
                request.write(in.read());
            }
            String text = request.toString("UTF-8");
            requests.add(text);
            byte[] bytes = answers.apply(text).getBytes("UTF-8");
            open.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            open.getOutputStream().write(bytes);
            open.getOutputStream().flush();
        } catch (IOException dropped) {
            // the client went away
        }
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
