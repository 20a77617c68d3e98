package visibility.item;

import android.view.View;

/**
 * A list item whose visibility is tracked; RecyclerVisibilityTracker.ItemProvider is typed by it.
 * The feed's video row plays when it becomes the active item and stops when deactivated.
 */
public interface ListItem {
    int getVisibilityPercents(View view);

    void setActive(View view, int position);

    void deactivate(View view, int position);
}
