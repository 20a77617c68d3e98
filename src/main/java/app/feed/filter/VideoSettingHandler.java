package app.feed.filter;

import co.evterix.feed.bean.media.VideoSetting;

import app.util.KeyValueStore;

/**
 * Keeps the server's video upload setting (the longest video, in seconds) for the media picker.
 */
public class VideoSettingHandler {

    public KeyValueStore storage;

    public VideoSettingHandler() {
        storage = KeyValueStore.getNamed("video_setting");
    }

    public void applySetting(VideoSetting setting) {
        if (setting != null) {
            storage.putInt("video_second", setting.getVideoSecond());
        }
    }

    /** The longest video the picker accepts; 60 s until the server's setting has come. */
    public int getMaxVideoSeconds() {
        return storage.getInt("video_second", 60);
    }
}
