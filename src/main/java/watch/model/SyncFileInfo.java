/*
 * Mutable holder for one entry in a file sync list: name, path, size, status, label, duration, and
 * enabled and header flags. Each constructor sets only the fields it takes, and the rest keep the
 * Java defaults of 0, false or null.
 */
package watch.model;

public class SyncFileInfo {
    public int status;
    public String fileName;//文件名
    public String filePath;//文件地址
    public int size;
    public String label;//文件备注
    public boolean enabled;
    public int duration;
    public boolean hasHeader;

    public SyncFileInfo(String fileName, String path, int size, boolean hasHeader) {
        this.fileName = fileName;
        this.filePath = path;
        this.size = size;
        this.hasHeader = hasHeader;
    }
    /**
     * Sets every field except enabled.
     */
    public SyncFileInfo(String fileName,String path,int size,boolean hasHeader,int duration,String label,int status) {
        this.fileName = fileName;
        this.filePath = path;
        this.size = size;
        this.hasHeader = hasHeader;
        this.duration=duration;
        this.label = label;
        this.status=status;
    }

    /**
     * status, duration, label, enabled and hasHeader stay at their defaults.
     */
    public SyncFileInfo(String fileName, String path, int size) {
        this.fileName = fileName;
        this.filePath = path;
        this.size = size;
    }

    public SyncFileInfo(String fileName, String path, int size, int status) {
        this.fileName = fileName;
        this.filePath = path;
        this.size = size;
        this.status = status;
    }

    /**
     * 构造默认数据
     */
    public SyncFileInfo(String fileName, boolean enabled, String filePath) {
        // The only constructor that sets enabled; size and status stay 0.
        this.fileName = fileName;
        this.enabled = enabled;
        this.filePath = filePath;
    }
}
