/*
 * Narrows MediaListSubscriber to picture picks. Video picks are dropped, only the first picked
 * path reaches onPathPicked, and an empty path list calls nothing.
 */
package app.media;

import co.evterix.app.utils.media.VideoItem;

import java.util.List;

public abstract class SinglePathSubscriber extends MediaListSubscriber {

    @Override
    public void onVideoPicked(VideoItem mediaItem) {

    }

    @Override
    public void onPathsPicked(List<String> paths) {
        if (paths.size() > 0) {
            onPathPicked(paths.get(0));
        }
    }

    public abstract void onPathPicked(String path);

}
