package co.evterix.feed.bean;

import co.evterix.feed.R;

/**
 * Who may see a feed: 1 everyone, 2 friends, 3 only the author, 4 partly public.
 */
public class VisibleTypes {
    public static final int PUBLIC = 1;
    public static final int FRIENDS = 2;
    public static final int PRIVATE = 3;
    public static final int PARTIALLY_PUBLIC = 4;

    /**
     * The label of a visible type; an unknown type reads as public.
     */
    public static int getTextId(int visibleType) {
        switch (visibleType) {
            case FRIENDS:
                return R.string.visible_friends;
            case PRIVATE:
                return R.string.visible_private;
            case PARTIALLY_PUBLIC:
                return R.string.visible_partially_public;
            default:
                return R.string.visible_public;
        }
    }
}
