// Stand-in for the Ximalaya open SDK's requests. There is no content service here: it serves what is
// put into it with serve() (a test, or a setting of the app: the answer body for a request path,
// optionally only for certain parameter values). A request is answered off the main thread by
// parsing the body put in for its path (the request's host is ignored and never contacted), and the
// result reaches the callback on the main thread; a path nothing was put in for answers 404.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonRequest {

    private static final List<Served> served = Collections.synchronizedList(new ArrayList<Served>());
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private static final class Served {
        final String path;
        final Map<String, String> params;
        final String body;

        Served(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        boolean matches(String path, Map<String, String> request) {
            if (!this.path.equals(path)) {
                return false;
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (request == null || !param.getValue().equals(request.get(param.getKey()))) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Puts in the answer body for requests to path (e.g. "/operation/columns") with these parameter values. */
    public static void serve(String path, Map<String, String> params, String body) {
        served.add(0, new Served(path, params == null ? new HashMap<String, String>() : new HashMap<>(params), body));
    }

    public static <T> void baseGetRequest(final String url, final Map<String, String> params,
                                          final IDataCallBack<T> callback,
                                          final BaseRequest.IRequestCallBack<T> parser) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String path = Uri.parse(url).getPath();
                String body = null;
                synchronized (served) {
                    for (Served entry : served) {
                        if (entry.matches(path, params)) {
                            body = entry.body;
                            break;
                        }
                    }
                }
                if (body == null) {
                    answerError(callback, 404, "nothing served for " + path);
                    return;
                }
                final T result;
                try {
                    result = parser.success(body);
                } catch (Exception e) {
                    answerError(callback, 604, String.valueOf(e.getMessage()));
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    private static void answerError(final IDataCallBack<?> callback, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }

    /** Nothing is held open, so there is nothing to release. */
    public static void release() {
    }
}
