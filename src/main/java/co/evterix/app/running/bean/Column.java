package co.evterix.app.running.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One column (a list of songs) of the music service, as ColumnList carries it; only columns whose
 * content type is 2 are kept for the run's music.
 */
public class Column {

    private long id;

    private String title;

    @SerializedName("content_type")
    private int contentType;

    @SerializedName("cover_url_large")
    private String coverUrlLarge;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }
}
