/*
 * Downloads a URL into a local file and, depending on the method, checks its MD5, unzips it and
 * copies library files out of the unzipped tree, reporting progress and the outcome through an
 * RxJava emitter. Each public download method wraps the work in an Observable from
 * SubscriberObservableEmitter.create, so nothing runs until subscription. The work builds a new
 * OkHttpClient whose response bodies pass through ProgressResponseBody, writes the body to the
 * file with fetchToFile, runs the later steps in order and ends with onComplete or onError.
 * DownloadProgress values go out through onNext only when showProgress is set.
 */
package app.http.download;

import android.text.TextUtils;

import app.analytics.IoUtils;
import app.net.util.SoLibraryUtils;
import app.util.FileMd5Utils;
import app.util.FileUtils;
import app.util.ZipUtils;

import co.evterix.app.exception.MyException;
import co.evterix.app.exception.ServerErrorException;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class FileDownloader {

    /**
     * Only delegates to tryExtractZip.
     */
    public static boolean extractZip(File file, String unzipDir, String password) {
        return tryExtractZip(file, unzipDir, password);
    }

    /**
     * 解压文件,成功返回true
     */
    public static boolean tryExtractZip(File file, String unzipDir, String password) {
        try {
            // A null or empty password selects a plain unzip into unzipDir; any other password
            // goes through ZipUtils.unzipToSubdir.
            if (TextUtils.isEmpty(password)) {
                ZipUtils.unzip(file, unzipDir);
            } else{
                ZipUtils.unzipToSubdir(file, unzipDir, password);
            }
            return true;
        } catch (Exception e1) {
            // Any exception from either unzip call becomes false, and the cause is dropped.
            return false;
        }
    }

    /**
     * 单纯地下载文件
     */
    public static Observable<DownloadProgress> download(String url, File file, boolean showProgress) {
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<DownloadProgress>() {
            @Override
            public void subscribe(final ObservableEmitter<DownloadProgress> emitter) {
                // Built fresh for every subscription from a default OkHttpClient, so it does not
                // share the timeouts, certificates or signing interceptor of ApiClient.
                OkHttpClient client = FileDownloader.addProgressListener(
                        new OkHttpClient(), new ProgressResponseBody.ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long totalBytes, boolean done) {
                                // showProgress only gates onNext; completion and errors are
                                // emitted either way.
                                if (showProgress) {
                                    emitter.onNext(new DownloadProgress(bytesRead, totalBytes, done));
                                }
                            }
                        });

                try {
                    fetchToFile(client, url, file);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * 下载并验证Md5
     */
    public static Observable<DownloadProgress> downloadVerified(String url, File file, String md5, boolean showProgress) {
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<DownloadProgress>() {
            @Override
            public void subscribe(final ObservableEmitter<DownloadProgress> emitter) {

                OkHttpClient client = FileDownloader.addProgressListener(
                        new OkHttpClient(), new ProgressResponseBody.ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long totalBytes, boolean done) {
                                if (showProgress) {
                                    emitter.onNext(new DownloadProgress(bytesRead, totalBytes, done));
                                }
                            }
                        });
                try {
                    fetchToFile(client, url, file);
                    // The MD5 check runs only after the whole body has been written, so a mismatch
                    // is found after a full download and the file is then deleted.
                    if (FileMd5Utils.checkMd5(file, md5)) {
                        emitter.onComplete();
                    } else {
                        file.delete();
                        emitter.onError(new Throwable("校验错误"));
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * 下载、md5校验和解压
     */
    public static Observable<DownloadProgress> downloadVerifiedUnzip(String url, File file, String unzipDir, String md5, boolean showProgress, String subPath) {
        // Passes an empty password, so tryExtractZip always takes the plain unzip branch.
        return downloadAndUnzip(url, file, unzipDir, md5, "", showProgress, subPath);
    }

    public static Observable<DownloadProgress> downloadAndUnzip(String url, File file, String unzipDir, String md5, String password, boolean showProgress, String subPath) {
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<DownloadProgress>() {
            @Override
            public void subscribe(final ObservableEmitter<DownloadProgress> emitter) {

                OkHttpClient client = FileDownloader.addProgressListener(
                        new OkHttpClient(), new ProgressResponseBody.ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long totalBytes, boolean done) {
                                if (showProgress) {
                                    emitter.onNext(new DownloadProgress(bytesRead, totalBytes, done));
                                }
                            }
                        });
                try {
                    fetchToFile(client, url, file);
                    if (FileMd5Utils.checkMd5(file, md5)) {
                        if (extractZip(file, unzipDir, password)) {
                            //考虑部分zip结构是以子目录开始
                            File realDir = new File(unzipDir + subPath);
                            // The subdirectory's contents are copied up into unzipDir, and the
                            // subdirectory is removed only if the copy reports success; a missing
                            // subdirectory is not an error.
                            if (realDir.exists() && FileUtils.copyDirectory(realDir.getAbsolutePath(), unzipDir)) {
                                FileUtils.deleteRecursively(realDir);
                            }
                            // On success the downloaded zip is kept; only the failure paths delete
                            // it.
                            emitter.onComplete();
                        } else {
                            FileUtils.deleteRecursively(file);
                            // Removes any partial extraction as well as the zip, so a retry starts
                            // from nothing.
                            FileUtils.deletePath(unzipDir);
                            emitter.onError(new Throwable("解压失败"));
                        }
                    } else {
                        file.delete();
                        emitter.onError(new Throwable("校验错误"));
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                    // Exceptions from the fetch or the MD5 check end here and also remove the
                    // downloaded file.
                    FileUtils.deleteRecursively(file);
                }
            }
        });
    }

    /**
     * 下载、解压并拷贝库文件
     */
    public static Observable<DownloadProgress> downloadAndExtract(String url, File file, String unzipDir, String libSrcDir, String libDestDir, boolean showProgress) {
        return downloadWithPassword(url, file, unzipDir, libSrcDir, libDestDir, showProgress);
    }

    public static Observable<DownloadProgress> downloadWithPassword(String url, File file, String unzipDir, String libSrcDir, String libDestDir, boolean showProgress) {
        // The work lives in DownloadOnSubscribe, which calls doDownload below with the same
        // arguments.
        return SubscriberObservableEmitter.create(new DownloadOnSubscribe(showProgress, url, file, unzipDir, libSrcDir, libDestDir));
    }


    /**
     * Unlike downloadAndUnzip there is no MD5 check; after a successful unzip the zip is deleted
     * before libraries are copied from libSrcDir to libDestDir.
     */
    public static void doDownload(boolean showProgress, String url, File file, String unzipDir, String libSrcDir, String libDestDir, ObservableEmitter emitter) throws Exception {
        OkHttpClient client = FileDownloader.addProgressListener(
                new OkHttpClient(), (long bytesRead, long totalBytes, boolean done) -> {
                    if (showProgress) {
                        emitter.onNext(new DownloadProgress(bytesRead, totalBytes, done));
                    }
                });
        try {
            if (url == null) {
                emitter.onError(new MyException("URL不能为空"));
                return;
            }
            fetchToFile(client, url, file);
            if (tryExtractZip(file, unzipDir, "")) {
                FileUtils.deleteRecursively(file);
                // An exception from the library copy falls to the catch below, so onError is sent
                // even though the unzip succeeded.
                SoLibraryUtils.copyLibsRecursively(libSrcDir, libDestDir);
                emitter.onComplete();
            } else {
                FileUtils.deleteRecursively(file);
                FileUtils.deletePath(unzipDir);
                emitter.onError(new Throwable("解压失败"));
            }
        } catch (Exception e) {
            emitter.onError(e);
            FileUtils.deleteRecursively(file);
        }
    }


    public static void fetchToFile(OkHttpClient client, String url, File file) throws Exception {
        byte[] bytes;
        // Blank URLs and ones beginning with "null", such as text produced by joining a null
        // prefix, fail before any request; this MyException is thrown outside the try and is not
        // wrapped again.
        if (url == null || url.trim().length() == 0 || url.startsWith("null")) {
            throw new MyException(url);
        }
        try {
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();
            final Call call = client.newCall(request);
            Response response = call.execute();
            // The whole body is read into memory, and this read is what drives the progress
            // callbacks of ProgressResponseBody.
            bytes = response.body().bytes();
            if (response.code() >= 400) {
                // A status of 400 or above rejects the response after its body was read, so
                // nothing is written to the file; the catch wraps the exception in MyException.
                throw new ServerErrorException(response.code());
            }
            writeFile(file, bytes);
            file.getAbsoluteFile();
        } catch (Exception e) {
            throw new MyException(e);
        }

    }

    public static void writeFile(File out, byte[] data) {
        FileOutputStream fos = null;
        try {
            if (out.exists()) {
                // For an existing file createNewFile does nothing; the FileOutputStream below
                // truncates it, so old contents are replaced rather than appended to.
                out.createNewFile();
            } else {
                File parentDir = out.getParentFile();
                if (!parentDir.exists()) {
                    // Missing parent directories are created first, since createNewFile fails
                    // without them.
                    parentDir.mkdirs();
                }
                out.createNewFile();
            }
            fos = new FileOutputStream(out);
            fos.write(data);
            fos.flush();
        } catch (IOException e) {
            // Rethrown unchecked; the catch in fetchToFile wraps it again in MyException.
            throw new RuntimeException(e);
        } finally {
            // Runs on every path, so the stream is closed even when the write fails.
            IoUtils.close(fos);
        }
    }


    public static OkHttpClient addProgressListener(OkHttpClient client, final ProgressResponseBody.ProgressListener listener) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Replacing only the body keeps the status and headers of the original response
                // unchanged.
                Response originalResponse = chain.proceed(chain.request());
                Response.Builder response = originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), listener));
                return response.build();
            }
        };

        // newBuilder keeps the settings of the given client and yields a new client, leaving the
        // passed one without this interceptor.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    public static class DownloadProgress {
        /**
         * Total bytes read from the body so far.
         */
        public long bytesRead;
        /**
         * Content length from the response; progress is only reported when it is above zero.
         */
        public long totalBytes;

        public DownloadProgress(long bytesRead, long totalBytes, boolean done) {
            this.bytesRead = bytesRead;
            this.totalBytes = totalBytes;
        }
    }
}
