/*
 * Forwards a selected media list to the fragment's emitter.
 */
package app.util.image;

import co.evterix.app.utils.image.PhotoSelectFragmentV2;
import co.evterix.app.utils.media.MediaItem;

import app.rx.SafeSubscriber;

import java.util.List;

public class MediaListSubscriber extends SafeSubscriber<List<MediaItem>> {
    public final PhotoSelectFragmentV2 fragment;

    public MediaListSubscriber(PhotoSelectFragmentV2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<MediaItem> mediaItemList) {
        // A non-empty list becomes one onNext followed by onComplete; an empty list ends the
        // stream with an error saying that no image was selected.
        if (mediaItemList.size() > 0) {
            fragment.emitter.onNext(mediaItemList);
            fragment.emitter.onComplete();
        } else {
            fragment.emitter.onError(new RuntimeException("没选择图片"));
        }
    }
}
