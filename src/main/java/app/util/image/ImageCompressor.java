/*
 * Collects local image paths, shrinks any image wider than maxSize and uploads the results with
 * UpyunUploader, emitting the resulting URLs on the Android main thread. Two maps record progress:
 * compressedPaths sends each original path to the file actually uploaded, and uploadedUrls sends
 * that uploaded path to its URL. Because of these maps, repeated upload or uploadAll calls skip
 * work already done. Compression and uploads run on the RxJava io scheduler and block on each
 * upload in turn.
 */
package app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.misc2.UpyunUploader;
import app.core.UserManager;
import app.util.BitmapUtils2;
import app.util.FileUtils;

import co.evterix.app.utils.image.ImageUtilsV2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

@Deprecated
public class ImageCompressor {

    public String outputDir = "/tmp/";
    public String prefix = "";
    /**
     * Insertion-ordered and duplicate-free; upload() relies on the order to pick the last path.
     */
    public Set<String> pendingPaths = new LinkedHashSet<>();
    /**
     * Maps an original path to the path that was uploaded; when no shrinking was needed, the
     * original maps to itself.
     */
    public Map<String, String> compressedPaths = new HashMap<>();
    /**
     * Keyed by the path actually uploaded, i.e. the value from compressedPaths rather than the
     * original.
     */
    public Map<String, String> uploadedUrls = new HashMap<>();
    public UpyunUploader uploader = UpyunUploader.getRunnerInstance();


    public ImageCompressor(String outputDir) {
        this.outputDir = normalizeDir(outputDir);
    }

    /**
     * Width bound in pixels for compressImage. A value of 0 or less disables shrinking because
     * needsSampling then returns false.
     */
    public int maxSize = 1080;

    public void setMaxSize(int imgMaxSize) {
        maxSize = imgMaxSize;
    }

    public void addPath(String path) {
        pendingPaths.add(path);
    }

    public String compressImage(String path, int maxSize) {
        ImageDecoder.Builder2 builder2 = new ImageDecoder.Builder2();
        builder2.setMaxSize(maxSize);
        ImageDecoder decoder = builder2.build();
        // Only width is compared. A 4000-pixel-wide photo with maxSize 1080 is decoded with sample
        // size round(4000/1080) = 4 and saved at quality 92 under a timestamped temp name. A
        // 1000-wide photo returns its original path untouched, and so does a failed decode.
        if (decoder.needsSampling(new File(path))) {
            Bitmap bitmap = decoder.decodeFile(new File(path));
            if (bitmap != null) {
                path = ImageUtilsV2.saveBitmap(bitmap, FileUtils.getTempPath() + "compress_" + System.currentTimeMillis(), 92);
                bitmap.recycle();
            }
        }
        return path;
    }

    public boolean isEmpty() {
        // True when no paths are pending or every pending path already has a URL, either directly
        // or through its compressed copy.
        return getUnprocessed().size() == 0;
    }

    public void addPaths(List<String> paths) {
        pendingPaths.addAll(paths);
    }

    public Set<String> getUnprocessed() {
        Set<String> result = new LinkedHashSet<>();
        for (String path : pendingPaths) {
            if (!isUploaded(path)) {
                result.add(path);
            }
        }
        return result;
    }


    @Deprecated
    public Observable<String> upload() {
        Set<String> unProcessed = getUnprocessed();
        // When every pending path is already uploaded, only the URL of the last pending path is
        // emitted, found by its position in the insertion-ordered set.
        if (unProcessed.size() == 0 && pendingPaths.size() > 0) {
            String[] empty = new String[]{};
            return Observable
                    .just(getUploadedUrl(pendingPaths.toArray(empty)[pendingPaths.size() - 1]))
                    .subscribeOn(Schedulers.io());
        }
        return Observable
                .from(unProcessed)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        if (isCompressed(path)) {
                            return getCompressedPath(path);
                        }
                        String compressedPath = compressImage(path, maxSize);
                        // An empty result falls back to uploading the original, which is then not
                        // recorded in compressedPaths.
                        if (TextUtils.isEmpty(compressedPath)) {
                            return path;
                        }
                        recordCompressed(path, compressedPath);
                        return compressedPath;
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(final String path) {
                        boolean isGif = ImageUtilsV2.isGifFile(path);
                        // The remote name is outputDir + date folder + "/android_" + prefix +
                        // "_u_" + user ID + "_" + current millis + extension. For example,
                        // outputDir "/img/", prefix "post" and UID 7 give "/img/<date
                        // folder>/android_post_u_7_<millis>.jpg".
                        final String upynPath = outputDir + UpyunUploader.dateFolder()
                                + "/android_" + prefix + "_u_" + UserManager.getUserInfo().getUid() + "_" + System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");
                        // toBlocking().first() waits on the io thread for the first URL, so paths
                        // upload one at a time. An upload that completes without a URL raises an
                        // error.
                        return uploader
                                .upload(new File(path), upynPath)
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String url) {
                                        recordUploaded(path, url);
                                    }
                                })
                                .toBlocking()
                                .first();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<String>> uploadAll() {
        // Iterates a HashSet copy, so the emitted list follows hash order rather than the order
        // paths were added. Paths that already have a URL reuse it without compressing or
        // uploading.
        return Observable
                .from(new HashSet<>(pendingPaths))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String path) {
                        if (isUploaded(path)) {
                            return Observable.just(getUploadedUrl(path));
                        }
                        return Observable
                                .just(path)
                                .map(new Func1<String, String>() {
                                    @Override
                                    public String call(String path) {
                                        if (isCompressed(path)) {
                                            return getCompressedPath(path);
                                        }
                                        String compressedPath = compressImage(path, maxSize);
                                        if (TextUtils.isEmpty(compressedPath)) {
                                            return path;
                                        }
                                        recordCompressed(path, compressedPath);
                                        return compressedPath;
                                    }
                                })
                                .map(new Func1<String, String>() {
                                    @Override
                                    public String call(@NonNull String s) {
                                        final String path = s;
                                        boolean isGif = ImageUtilsV2.isGifFile(path);
                                        final String upynPath = outputDir + UpyunUploader.dateFolder()
                                                + "/android_" + prefix + "_u_" + UserManager.getUserInfo().getUid() + "_" + System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");

                                        File file = new File(path);
                                        // Uses uploadAsync where upload() uses upload, but still
                                        // blocks for the first URL before the next path is
                                        // handled.
                                        return uploader
                                                .uploadAsync(file, upynPath)
                                                .doOnNext(new Action1<String>() {
                                                    @Override
                                                    public void call(String url) {
                                                        recordUploaded(path, url);
                                                    }
                                                })
                                                .toBlocking()
                                                .first();
                                    }
                                });
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isUploaded(String path) {
        if (uploadedUrls.containsKey(path)) {
            return true;
        }
        // Falls back to the compressed copy because uploads are recorded under the path that was
        // sent, not the original.
        if (compressedPaths.containsKey(path)) {
            String compressedPath = compressedPaths.get(path);
            return uploadedUrls.containsKey(compressedPath);
        }
        return false;
    }

    public Observable<String> uploadSingle(String path) {
        // Clearing first leaves exactly one pending path, so the list from uploadAll holds only
        // that path's URL and get(0) returns it.
        clearPending();
        addPath(path);
        return uploadAll().map(list -> list.get(0));
    }

    public String normalizeDir(String dir) {
        // Only spaces are removed, then a leading and a trailing slash are ensured: " my dir"
        // becomes "/mydir/".
        dir = dir.trim().replace(" ", "");
        if (!dir.startsWith("/")) {
            dir = "/" + dir;
        }
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }
        return dir;
    }


    public boolean isCompressed(String path) {
        return compressedPaths.containsKey(path);
    }

    public String getCompressedPath(String path) {
        return compressedPaths.get(path);
    }


    public String compressBitmap(Context context, String path, int imgMaxSize, Bitmap pictureMakrBitmap) {
        ImageDecoder.Builder2 builder2 = new ImageDecoder.Builder2();
        builder2.setMaxSize(imgMaxSize);
        ImageDecoder decoder = builder2.build();
        // Unlike compressImage, this always decodes, shrinking only when the image is wider than
        // imgMaxSize. It then adds the watermark and saves at quality 92, and the returned path is
        // a new temp file.
        Bitmap decode = decoder.decodeFile(new File(path));
        Bitmap bitmap = BitmapUtils2.watermarkAtCorner(context, decode, pictureMakrBitmap, 6, 5);
        String compressPath = ImageUtilsV2.saveBitmap(bitmap, FileUtils.getTempPath() + "compress_" + System.currentTimeMillis(), 92);
        bitmap.recycle();
        return compressPath;

    }


    public String getUploadedUrl(String path) {
        // Looks up through compressedPaths, so it finds URLs only for paths recorded there,
        // including originals mapped to themselves.
        String compressedPath = compressedPaths.get(path);
        return uploadedUrls.get(compressedPath);
    }

    public void recordCompressed(String path, String compressedPath) {
        compressedPaths.put(path, compressedPath);
    }

    public void recordUploaded(String path, String url) {
        uploadedUrls.put(path, url);
    }

    public void clearPending() {
        pendingPaths.clear();
    }
}
