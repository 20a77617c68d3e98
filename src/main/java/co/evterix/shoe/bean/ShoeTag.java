package co.evterix.shoe.bean;

/**
 * A character tag of a shoe model, shown by name in its info.
 */
public class ShoeTag {
    public int tag_id;
    public String tag_name;

    public String getTag_name() {
        return tag_name;
    }
}
