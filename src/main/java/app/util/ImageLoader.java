/*
 * Wraps Glide to show remote images in ImageViews and to fetch bitmaps, GIFs and cached files, and
 * sets Fresco up once. Every remote URL passes through ImageUrls.toHttps. View requests cache the
 * decoded, transformed result on disk (DiskCacheStrategy.RESOURCE). Most public methods are alias
 * names that forward to a few builders: displayWithSizeAndFallback, display, loadImageWithThumb,
 * downloadFileSync, loadBitmapSync and the three *Async Observables. The Observables subscribe on
 * the io scheduler and deliver on the main thread. The *Sync methods block their thread on Glide's
 * submit().get(); on the main thread they report an exception through RxJavaPluginUtils.b but
 * still go ahead.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import co.evterix.app.util.RxJavaPluginUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;

import java.io.File;

import rx.Observable;

public class ImageLoader {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads. The field is still public and can be written directly.
     */
    public volatile static ImageLoader instance;

    /**
     * The first check avoids taking the lock once the instance exists. The second check, inside
     * the lock, stops two threads that both saw null from creating two instances.
     */
    public static ImageLoader getInstance() {
        // 单例双重校验
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }


    /**
     * 显示图片
     *
     * @see #display(String, ImageView)
     */
    public static void displayImage(String url, ImageView imageView) {
        // Passes no fallback and a 0×0 size, so the request has no error image and no override.
        displayWithSizeAndFallback(url, null, imageView, 0, 0);
    }

    /**
     * Unlike displayWithSizeAndFallback, this request sets no error request and never calls
     * override.
     */
    public static void display(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(ImageUrls.toHttps(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void displayWithFallback(
            String url, String fallbackUrl, ImageView imageView) {
        displayWithSizeAndFallback(url, fallbackUrl, imageView, 0, 0);
    }

    public static void displayWithPlaceholder(String url, ImageView imageView, int fallback) {
        displayWithSize(url, imageView, fallback, 0);
    }

    public static void displayWithSize(String url, ImageView imageView,
                                       int width, int height) {
        displayWithSizeAndFallback(url, null, imageView, width, height);
    }

    public static void displayWithSizeAndFallback(String url, String fallbackUrl,
                                                  ImageView imageView, int width, int height) {
        // Override applies only when both sides are positive. For example, 200×0 or 0×200 loads at
        // Glide's default size. A null fallbackUrl passes error(null), which adds no error
        // request.
        if (width > 0 && height > 0) {
            Glide.with(imageView)
                    .load(ImageUrls.toHttps(url))
                    .error(fallbackUrl == null ? null
                            : Glide.with(imageView).load(ImageUrls.toHttps(fallbackUrl)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(width, height)
                    .into(imageView);
        } else {
            Glide.with(imageView)
                    .load(ImageUrls.toHttps(url))
                    .error(fallbackUrl == null ? null
                            : Glide.with(imageView).load(ImageUrls.toHttps(fallbackUrl)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        }
    }

    /**
     * Identical to displayWithSize; it only keeps another call shape.
     */
    public static void display(String url, ImageView imageView, int width, int height) {
        displayWithSize(url, imageView, width, height);
    }

    // the names other callers use for display

    public static void load(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void load(String url, ImageView imageView, int width) {
        // Passes height 0, so the width on its own never causes an override.
        displayWithSize(url, imageView, width, 0);
    }

    public static void load(String url, ImageView imageView, int width, int height) {
        displayWithSize(url, imageView, width, height);
    }

    /** The thumbnail shows until the image itself has loaded. */
    public static void load(String url, String thumbUrl, ImageView imageView, int width, int height) {
        // The thumbnail request from thumbUrl shows in the view until the full image arrives.
        // Without both dimensions positive, this falls back to loadImageWithThumb, which does the
        // same without override.
        if (width > 0 && height > 0) {
            Glide.with(imageView)
                    .load(ImageUrls.toHttps(url))
                    .thumbnail(Glide.with(imageView).load(ImageUrls.toHttps(thumbUrl)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(width, height)
                    .into(imageView);
        } else {
            loadImageWithThumb(url, thumbUrl, imageView);
        }
    }

    public static void loadImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView, int width, int height) {
        displayWithSize(url, imageView, width, height);
    }

    public static void loadInto(String url, ImageView imageView) {
        display(url, imageView);
    }

    /**
     * The only instance-based display entry; it goes to the same static path as display.
     */
    public void setImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void loadImageWithThumb(String url, String thumbUrl, ImageView imageView) {
        Glide.with(imageView)
                .load(ImageUrls.toHttps(url))
                .thumbnail(Glide.with(imageView).load(ImageUrls.toHttps(thumbUrl)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Makes sure the drawee views can show images: Fresco is set up (without its native code, so its
     * image memory is on the Java heap) the first time any of these is called.
     */
    public static void init() {
        // Guarded by Fresco.hasBeenInitialized, so only the first call initialises and later calls
        // do nothing. The application context is used, so no Activity is held.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(AppContextHolder.getContext(),
                    ImagePipelineConfig.newBuilder(AppContextHolder.getContext())
                            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
    }

    public static void initialize() {
        init();
    }

    public static void prepare() {
        init();
    }

    /**
     * Like initialize and prepare, this only runs init. Once Fresco is set up it changes nothing.
     */
    public static void reset() {
        init();
    }

    public static void clearMemoryCache() {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(AppContextHolder.getContext()).clearMemory();
    }

    // the names other callers use for the Observables and the synchronous file

    public static Observable<Bitmap> loadBitmap(String url) {
        return loadBitmapAsync(url);
    }

    public static Observable<Bitmap> loadBitmapObservable(String url) {
        return loadBitmapAsync(url);
    }

    public static Observable<File> loadFile(String url) {
        return downloadFileAsync(url);
    }

    public static Observable<File> download(String url) {
        return downloadFileAsync(url);
    }

    public static Observable<File> downloadImage(String url) {
        return downloadFileAsync(url);
    }

    public static Observable<GifDrawable> loadGif(String url) {
        return loadGifAsync(url);
    }

    /**
     * getCacheFile, getCachedFile and getFile all block on downloadFileSync, with the same thread
     * rule and the same null on failure.
     */
    public static File getCacheFile(String url) {
        return downloadFileSync(url);
    }

    public static File getCachedFile(String url) {
        return downloadFileSync(url);
    }

    public static File getFile(String url) {
        return downloadFileSync(url);
    }

    /**
     * 居中裁剪显示
     */
    public static void displayCenterCropped(String url, ImageView imageView) {
        // Because RESOURCE caches the transformed result, the disk cache holds the cropped image,
        // apart from uncropped requests for the same URL.
        Glide.with(imageView)
                .load(ImageUrls.toHttps(url))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CenterCrop())
                .into(imageView);
    }

    /**
     * 显示uri格式的图片
     */
    public static void displayUri(Uri uri, ImageView imageView) {
        // A Uri skips ImageUrls.toHttps, so local content or file Uris load as given.
        Glide.with(imageView)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 在io线程下载文件，主线程回调
     */
    public static Observable<File> downloadFileAsync(String url) {
        // Nothing runs until someone subscribes. Then FileLoadOnSubscribe does its work on the io
        // scheduler, and its signals are delivered on the main thread.
        return SubscriberObservableEmitter.create(new FileLoadOnSubscribe(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static File downloadFileSync(String url) {
        // Only reports the misuse; the blocking download below still runs on whatever thread
        // called.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            RxJavaPluginUtils.b(new Exception("can not call on Main Thread"));
        }

        // Only null returns early here, while loadBitmapSync also returns early for an empty
        // string.
        if (url == null) {
            return null;
        }
        try {
            // asFile().submit().get() waits until Glide has the file. Any failure, including an
            // interrupted wait, is caught and becomes a null return.
            return Glide.with(AppContextHolder.getContext())
                    .asFile()
                    .load(ImageUrls.toHttps(url))
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Observable<GifDrawable> loadGifAsync(final String url) {
        return SubscriberObservableEmitter.create(new EmitterSubscriber(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void preload(String url) {
        // The result is dropped; the download's effect on Glide's caches is all that remains. It
        // runs on ThreadPoolManager's pool, so the caller does not block.
        ThreadPoolManager.getInstance().execute(() -> downloadFileSync(url));
    }

    public void clearDiskCache() {
        // Glide requires clearDiskCache to run off the main thread.
        Glide.get(AppContextHolder.getContext()).clearDiskCache();
    }

    public void clearMemory() {
        Glide.get(AppContextHolder.getContext()).clearMemory();
    }


    public static Observable<Bitmap> loadBitmapAsync(String url) {
        return SubscriberObservableEmitter.create(new LogFileObservable(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Bitmap loadBitmapSync(String url) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            RxJavaPluginUtils.b(new Exception("can not call on Main Thread"));
        }

        // TextUtils.isEmpty covers both null and "", and either one returns null without touching
        // Glide.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            return Glide.with(AppContextHolder.getContext())
                    .asBitmap()
                    .load(ImageUrls.toHttps(url))
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the same URL is queued for a background file download. The caller
            // still gets null this time.
            preload(url);
            return null;
        }
    }

    public static void emitFile(String url, ObservableEmitter<File> e) throws Exception {
        // Runs the blocking download on the calling thread, then completes. An exception raised
        // along the way goes to onError instead of being thrown.
        try {
            e.onNext(downloadFileSync(url));
            e.onComplete();
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onError(e1);
        }
    }

    public static void emitBitmap(String url, ObservableEmitter<Bitmap> e) throws Exception {
        try {
            e.onNext(loadBitmapSync(url));
            e.onComplete();
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onError(e1);
        }
    }

    public static void emitGif(String url, ObservableEmitter<GifDrawable> e) throws Exception {
        // Calls Glide directly instead of a *Sync helper, so a failed GIF load reaches onError
        // here instead of turning into a null item.
        try {
            GifDrawable gifDrawable = Glide.with(AppContextHolder.getContext())
                    .asGif()
                    .load(ImageUrls.toHttps(url))
                    .submit()
                    .get();
            e.onNext(gifDrawable);
            e.onComplete();
        } catch (Exception e2) {
            e2.printStackTrace();
            e.onError(e2);
        }
    }

    /**
     * 图片加载回调
     */
    @Deprecated
    public interface ImageLoadListener {
        /**
         * 加载bitmap完成
         */
        void onBitmapLoaded(Bitmap bitmap);
    }

    @Deprecated
    public void load(Context context, String url, final ImageLoadListener listener) {
        loadBitmap(context, url, listener);
    }

    @Deprecated
    public void loadBitmap(Context context, String url, final ImageLoadListener listener) {
        // An empty or null URL returns silently, and the listener is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The bitmap reaches the listener on the main thread, because loadBitmapAsync observes
        // there. A null listener just drops the result.
        loadBitmapAsync(url).subscribe(new SafeSubscriber<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                if (listener != null) {
                    listener.onBitmapLoaded(bitmap);
                }
            }
        });
    }
}
