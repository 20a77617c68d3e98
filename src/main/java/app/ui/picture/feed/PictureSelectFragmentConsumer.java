/*
 * Consumer whose accept casts its argument to an Emitter and forwards it to the fragment's
 * collectEditImages; a non-Emitter argument throws ClassCastException.
 */
package app.ui.picture.feed;

import co.evterix.app.ui.picture.PictureSelectFragment;

import io.reactivex.functions.Consumer;

import rx.Emitter;

/**
 * 选择图片
 */
public final class PictureSelectFragmentConsumer implements Consumer {
    private final PictureSelectFragment fragment;

    public PictureSelectFragmentConsumer(PictureSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object p) throws Exception {
        fragment.collectEditImages((Emitter) p);
    }
}
