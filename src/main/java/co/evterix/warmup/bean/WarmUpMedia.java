package co.evterix.warmup.bean;

/**
 * A media file of the warm-ups to download: its address, md5 and size in bytes.
 */
public class WarmUpMedia {

    public String url;
    public String md5;
    public long size;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }
}
