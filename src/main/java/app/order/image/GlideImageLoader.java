/*
 * Implements the UnicornImageLoader interface on top of Glide. Images load either asynchronously
 * into a custom target that hands the bitmap to the given listener, or synchronously by blocking
 * on a Glide future.
 */
package app.order.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import app.api.misc2.ImageUrls;

public class GlideImageLoader implements UnicornImageLoader {

    public Context context;

    public GlideImageLoader(Context context) {
        // The application context ties requests to the application's lifetime rather than to a
        // screen's.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {

        // Fall back to the original image size when no valid size is given
        if (width <= 0 || height <= 0) {
            // Integer.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL.
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }

        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }

                    // The bitmap goes straight to the listener and no view holds it, so there is
                    // nothing to clear.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (listener != null) {
                            // The failure reason is not passed on; the listener gets an exception
                            // with an empty message.
                            listener.onLoadFailed(new Exception(""));
                        }
                    }
                });
    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        // Blocks until Glide finishes, so it must run off the main thread; the URI first goes
        // through ImageUrls.toHttps, and any failure returns null.
        try {
            return Glide.with(context).asBitmap().load(ImageUrls.toHttps(uri)).submit(width, height).get();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
