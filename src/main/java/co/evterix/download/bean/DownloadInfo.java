package co.evterix.download.bean;

import java.io.File;

/**
 * A file to download: its address, the md5 and size (bytes) it should have, and where it goes.
 */
public class DownloadInfo {

    public String url;
    public String md5;
    public File outputFile;
    public long size;

    public DownloadInfo(String url, String md5, File outputFile, long size) {
        this.url = url;
        this.md5 = md5;
        this.outputFile = outputFile;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public long getSize() {
        return size;
    }
}
