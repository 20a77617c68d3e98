/*
 * Wraps one mutable public boolean so it can be passed around as an object.
 */
package shoe.comment.event;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
