package co.evterix.app.eventbus.media;

import java.io.File;

import co.evterix.app.utils.media.MediaItem;

/**
 * Posted when a photo has been edited: the photo it was made from and the edited result.
 */
public class PhotoEditEvent {
    public String originalPath;
    public String editedPath;

    public PhotoEditEvent(String originalPath, String editedPath) {
        this.originalPath = originalPath;
        this.editedPath = editedPath;
    }

    public MediaItem getEditPhotoItem() {
        File file = new File(editedPath);
        return new MediaItem(editedPath, file.length(), file.lastModified());
    }
}
