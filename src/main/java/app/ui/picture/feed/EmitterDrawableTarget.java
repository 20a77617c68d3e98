/*
 * Glide target that pushes each loaded drawable into an RxJava 1 emitter. The fragment argument is
 * not kept. onLoadCleared does nothing, and nothing here calls onCompleted or onError, so the
 * subscriber receives only onNext values.
 */
package app.ui.picture.feed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.app.ui.picture.PictureEditFragment;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import rx.Emitter;

public class EmitterDrawableTarget extends CustomTarget<Drawable> {
    public final Emitter emitter;

    public EmitterDrawableTarget(PictureEditFragment fragment, Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        emitter.onNext(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
