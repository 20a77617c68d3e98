/*
 * The id passed to the constructor is stored unchanged and returned by getId.
 */
package app.model.holder.share;

/**
 * Holds a single id.
 */
public class DeleteShoeEvent {

    public DeleteShoeEvent(int id) {
        this.id = id;
    }

    public int id;

    public int getId() {
        return id;
    }
}
