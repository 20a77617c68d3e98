/*
 * Consumer that binds a fragment and a fixed position. On accept, it casts the argument to an
 * Emitter and passes both to loadThemeResource; a non-Emitter argument throws ClassCastException.
 */
package app.ui.picture.feed;

import co.evterix.app.ui.picture.PictureEditFragment;

import io.reactivex.functions.Consumer;

import rx.Emitter;

/**
 * PictureEditFragment
 */
public final class PictureEditFragmentConsumer implements Consumer {
    private final PictureEditFragment fragment;
    /**
     * Fixed at construction and reused on every accept.
     */
    private final int position;

    public PictureEditFragmentConsumer(PictureEditFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void accept(Object p) throws Exception {
        fragment.loadThemeResource(position, (Emitter) p);
    }
}
