// Stand-in for the Upyun upload SDK's form upload. Uploads stay on this device: the file is copied
// under the app's files dir (upyun/<bucket>/<save-key>, the save-key's {year}{mon}{day}{random32}
// {.suffix} etc. filled in) and the answer is Upyun's JSON ({"code":200,"url":...}) with the stored
// file's path as the url. The signature and operator are not checked.
package com.upyun.library.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.library.listener.UpCompleteListenerV2;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Copies uploads on one shared worker thread. Async calls return at once, progress is reported
 * from that thread after each 8 KB chunk, and the result is posted to the completion listener on
 * the main thread, with the exception when the copy failed. The sync form does the same copy on
 * the caller's thread and wraps the JSON in a 200 response.
 */
public class UploadEngine {

    private static final UploadEngine instance = new UploadEngine();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UploadEngine getInstance() {
        return instance;
    }

    public void formUploadAsync(final File file, final String policy, final String operator, final String signature,
                                final UpCompleteListenerV2 completeListener, final UpProgressListener progressListener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Exception error = null;
                try {
                    result = store(file, policy, progressListener);
                } catch (Exception e) {
                    error = e;
                }
                final String answer = result;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (completeListener != null) {
                            completeListener.onComplete(failure == null, answer, failure);
                        }
                    }
                });
            }
        });
    }

    public Response formUploadSync(File file, String policy, String operator, String signature,
                                   UpProgressListener progressListener) throws IOException {
        String bucket = policy(policy).optString("bucket");
        String result;
        try {
            result = store(file, policy, progressListener);
        } catch (Exception e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        // the request is only the response's record of what was asked; nothing is sent anywhere
        return new Response.Builder()
                .request(new Request.Builder().url("https://upload.invalid/" + bucket).build())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(result, MediaType.get("application/json")))
                .build();
    }

    private static JSONObject policy(String policy) throws IOException {
        try {
            return new JSONObject(new String(Base64.decode(policy, Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException("bad policy", e);
        }
    }

    private static String store(File file, String policy, UpProgressListener progressListener) throws Exception {
        JSONObject params = policy(policy);
        // The policy's expiration is taken as seconds since the epoch and checked here on the
        // device; with Upyun's service, the server rejects an expired policy.
        if (params.optLong("expiration") * 1000 < System.currentTimeMillis()) {
            throw new IOException("policy expired");
        }
        File root = new File(application().getFilesDir(), "upyun/" + params.optString("bucket"));
        File target = new File(root, saveKey(params.optString("save-key", "/{random32}{.suffix}"), file.getName()));
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long length = file.length();
        long written = 0;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (progressListener != null) {
                    progressListener.onRequestProgress(written, length);
                }
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        answer.put("url", target.getAbsolutePath());
        return answer.toString();
    }

    private static String saveKey(String pattern, String fileName) {
        Calendar now = Calendar.getInstance();
        int dot = fileName.lastIndexOf('.');
        String suffix = dot >= 0 ? fileName.substring(dot + 1) : "";
        String key = pattern
                .replace("{year}", String.valueOf(now.get(Calendar.YEAR)))
                .replace("{mon}", String.format(Locale.US, "%02d", now.get(Calendar.MONTH) + 1))
                .replace("{day}", String.format(Locale.US, "%02d", now.get(Calendar.DAY_OF_MONTH)))
                .replace("{random32}", UUID.randomUUID().toString().replace("-", ""))
                .replace("{filename}", dot >= 0 ? fileName.substring(0, dot) : fileName)
                .replace("{.suffix}", suffix.isEmpty() ? "" : "." + suffix)
                .replace("{suffix}", suffix);
        return key.startsWith("/") ? key.substring(1) : key;
    }

    /** The running application (the SDK is handed no context). */
    private static Application application() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
