// Stand-in for RongCloud IMKit's album thumbnail cache: decodes pictures (file paths) to about the
// asked size off the main thread and keeps them in a memory cache; a thumbnail not yet cached reaches
// the callback on the main thread once decoded.
package io.rong.imkit.plugin.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes album pictures to thumbnails on two worker threads and keeps them in a memory LRU cache
 * keyed by path and size. A cached thumbnail is returned at once; otherwise null is returned and
 * the callback later gets the result on the main thread. Unlike IMKit's helper, a path can never
 * be taken off the show list.
 */
public class AlbumBitmapCacheHelper {

    public interface ILoadImageCallback {
        void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects);
    }

    private static final AlbumBitmapCacheHelper instance = new AlbumBitmapCacheHelper();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Set<String> showList = Collections.synchronizedSet(new HashSet<String>());
    private final ExecutorService worker = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AlbumBitmapCacheHelper getInstance() {
        return instance;
    }

    /** Marks a picture as on screen; only those are decoded when their turn comes. */
    public void addPathToShowlist(String path) {
        showList.add(path);
    }

    public Bitmap getBitmap(final String path, final int width, final int height, final ILoadImageCallback callback,
                            final Object... objects) {
        final String key = path + "@" + width + "x" + height;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = showList.contains(path) ? decode(path, width, height) : null;
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoadImageCallBack(bitmap, path, objects);
                        }
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decode(String path, int width, int height) {
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file, options);
    }
}
