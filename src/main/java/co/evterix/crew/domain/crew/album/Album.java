/*
 * Holds one album as public fields with bean getters and setters, and is Serializable so the whole
 * object, nested list included, can be passed or stored as one value. Only the id, name, count and
 * photos have accessors; crew_id and event_id are reached directly as fields.
 */
package co.evterix.crew.domain.crew.album;

import java.io.Serializable;
import java.util.List;

/**
 * 跑团相关接口存放数据对象
 */
public class Album implements Serializable {
    public String album_id;
    public String album_name;
    public int photo_counts;
    public int crew_id;
    public String event_id;
    public List<Album> photos;

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public int getPhoto_counts() {
        return photo_counts;
    }

    public List<Album> getPhotos() {
        return photos;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setPhoto_counts(int photo_counts) {
        this.photo_counts = photo_counts;
    }

    public void setPhotos(List<Album> photos) {
        this.photos = photos;
    }
}
