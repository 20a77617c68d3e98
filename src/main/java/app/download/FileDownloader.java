/*
 * Downloads one URL to a local path with a blocking OkHttp call and reports progress and
 * completion through a callback. While a download runs, its Call sits in a static URL-keyed map so
 * cancel, on another thread, can abort it. An existing file at the target path is removed before
 * writing, and the parent directories are created. Both success and failure remove the URL from
 * the map.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.analytics.IoUtils;

/**
 * 文件下载器.
 *
 */
public class FileDownloader {

    /**
     * Shared by all FileDownloader instances; two downloads of the same URL at once share one key,
     * so the later one replaces the earlier entry.
     */
    public static Map<String, Call> activeCalls = new HashMap<>();
    public interface DownloadCallback {


        /**
         * 当下载完成时回调.
         *
         * @param file 下载的文件.
         */
        void onComplete(File file);

        /**
         * 当下载进度更新时回调.
         *
         * @param current 当前已下载的大小，单位字节.
         * @param total   下载文件总大小，单位字节.
         */
        void onProgress(long current, long total);
    }

    public FileDownloader() {
    }

    /**
     * 下载文件.
     *
     * @param remoteUrl  需要下载的文件远程地址.
     * @param path       文件保存在本地的地址，比如/mnt/sdcard/photos/socket.jpg
     * @param downloadCallback 下载过程中的回调接口.
     */
    public File download(String remoteUrl, String path, DownloadCallback downloadCallback)
            throws IOException {



        Request request = new Request.Builder().url(remoteUrl).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // Registered so that cancel can abort this call by its URL.
        activeCalls.put(remoteUrl, call);//存入map，待取用

        Response response = null;
        FileOutputStream fos = null;
        try {
            // Blocks the calling thread until the response headers arrive; a cancelled call makes
            // execute or the later reads throw, which leads to the catch block.
            response = call.execute();
            // Any non-2xx status is turned into an IOException, so the callback only ever sees
            // successful bodies.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }
            ResponseBody response1 = response.body();

            long total = response1.contentLength();
            InputStream is = response1.byteStream();
            //下载的文件
            File file = new File(path);
            // The old file is first renamed to its path plus the current millis and then deleted,
            // so the new download always starts from an empty file.
            if (file.exists()) {
                File file2 = new File(path + System.currentTimeMillis());
                file.renameTo(file2);//重命名防止冲突
                file2.delete();
            }

            file.getParentFile().mkdirs();
            // Reads in 512 KiB chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024 * 512];
            fos = new FileOutputStream(file);
            FileChannel channel = fos.getChannel();
            int len = -1;
            while ((len = is.read(buffer)) >= 0) {
                fos.write(buffer, 0, len);
                if (downloadCallback != null) {

                    // channel.size() is the bytes written to the file so far; total is the body's
                    // content length, which OkHttp reports as -1 when the server sends none.
                    downloadCallback.onProgress(channel.size(), total);
                }
            }
            fos.flush();
            fos.close();
            is.close();
            activeCalls.remove(remoteUrl);
            if (downloadCallback != null) {
                downloadCallback.onComplete(file);
            }
            return file;
        } catch (Exception e) {
            // Deregisters on failure, closes the streams and the response, then rethrows.
            activeCalls.remove(remoteUrl);
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(response);
            throw e;
        }



    }

    /**
     * Only aborts a download that is still registered; an unknown or finished URL is ignored.
     */
    public void cancel(String remoteUrl) {
        if (activeCalls.containsKey(remoteUrl)) {
            Call call = activeCalls.get(remoteUrl);
            call.cancel();
        }
    }
}
