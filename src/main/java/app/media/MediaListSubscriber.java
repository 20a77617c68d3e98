/*
 * Sends a picked media list to one of two abstract handlers, and the first item decides which. A
 * video item alone goes to onVideoPicked. Otherwise the path field of every item is gathered into
 * a string list for onPathsPicked. Completion and errors are ignored.
 */
package app.media;

import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.utils.media.VideoItem;

import app.util.ListUtils;

import java.util.List;

import rx.Subscriber;

public abstract class MediaListSubscriber extends Subscriber<List<MediaItem>> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(List<MediaItem> mediaItems) {
        // An empty pick unsubscribes and calls neither handler.
        if (mediaItems.size() == 0) {
            unsubscribe();
        }

        if (mediaItems.size() > 0) {
            final MediaItem mediaItem = mediaItems.get(0);
            if (mediaItem instanceof VideoItem) {
                onVideoPicked((VideoItem) mediaItem);
            } else {
                onPathsPicked(ListUtils.pluckFieldValuesAs(mediaItems, "path", String.class));
            }
        }
    }


    public abstract void onVideoPicked(VideoItem mediaItem);

    public abstract void onPathsPicked(List<String> paths);

}
