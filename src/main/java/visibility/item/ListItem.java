package visibility.item;

/**
 * A list item whose visibility is tracked; RecyclerVisibilityTracker.ItemProvider is typed by it.
 */
public interface ListItem {
}
