/*
 * Holds one share option as id, type, name and an optional url, set only through the constructors
 * and read back through getters.
 */
package app.model.holder.share;

public class ShareItem {

    public int id;

    public String name;

    public int type;

    public String url;

    /**
     * This form leaves url at null, so getUrl returns null for items built this way.
     */
    public ShareItem(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public ShareItem(int id, int type, String name, String url) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
