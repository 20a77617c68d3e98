/*
 * Implements RecyclerVisibilityTracker.ItemProvider for ListItem; that interface declares no
 * methods.
 */
package visibility.tracker;

import visibility.item.ListItem;

public class ListItemTracker implements
        RecyclerVisibilityTracker.ItemProvider<ListItem> {
}
