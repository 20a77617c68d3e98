package app.training.listener;

/**
 * Told which plan an edit action (click, long click, move, update, delete) applied to.
 */
public interface PositionListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onItemMove(int position);

    void onItemUpdate(int position);

    void onItemDelete(int position);
}
