package app.feed.page;

import androidx.fragment.app.Fragment;

/**
 * Exposes a feed page's loaded state and the fragment that renders it.
 */
public interface PageHost {

    boolean isLoaded();

    Fragment getFragment();

    /**
     * A page in edit mode opens no feed detail from its rows.
     */
    default boolean isEditMode() {
        return false;
    }
}
