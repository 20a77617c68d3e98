/*
 * Holds a video length in seconds, readable directly or through its getter.
 */
package co.evterix.feed.bean.media;

public class VideoSetting {
    public int videoSecond;// 视频秒数

    public int getVideoSecond() {
        return videoSecond;
    }
}
