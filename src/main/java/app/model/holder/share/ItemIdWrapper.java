package app.model.holder.share;

/**
 * Holds a single id.
 */
public class ItemIdWrapper {

    public ItemIdWrapper(int id) {
        this.id = id;
    }

    public int id;

    public int getId() {
        return id;
    }
}
