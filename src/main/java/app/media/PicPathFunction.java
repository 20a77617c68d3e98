/*
 * Maps a picked media list to the path of its first item. It throws when the list is empty or
 * starts with a non-picture item, which makes an Rx map chain end in onError.
 */
package app.media;

import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.utils.media.PicItem;

import rx.functions.Func1;

import java.util.List;

public class PicPathFunction implements Func1<List<MediaItem>, String> {

    @Override
    public String call(List<MediaItem> mediaItems) {
        if (mediaItems.size() > 0) {
            final MediaItem mediaItem = mediaItems.get(0);
            if (mediaItem instanceof PicItem) {
                return mediaItem.getPath();
            }
        }

        throw new RuntimeException("数据有误");
    }

}
