/*
 * Adapts an RxJava 2 Consumer to an RxJava 1 Emitter. accept casts its argument to Emitter and
 * passes it to the activity's collectImages, so any other argument type throws ClassCastException.
 */
package app.ui.picture.feed;

import co.evterix.app.ui.picture.PictureEditActivity;

import io.reactivex.functions.Consumer;

import rx.Emitter;

/**
 * 图片编辑
 */
public final class PictureEditActivityConsumer implements Consumer {
    private final PictureEditActivity activity;

    public PictureEditActivityConsumer(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object p) throws Exception {
        activity.collectImages((Emitter) p);
    }
}
