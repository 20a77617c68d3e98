/*
 * Lets the user long-press an item and drag it left or right, while swiping is turned off. Each
 * move step reports the dragged and target adapter positions to listener. The dragged item is
 * scaled to 110% while held and restored when the drag ends.
 */
package co.evterix.feed.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PostImageTouchHelperCallback extends ItemTouchHelper.Callback {

    public PostImageTouchHelperCallback.ItemMoveListener listener;

    /**
     * Remembers the enlarged holder, because ItemTouchHelper passes no holder when the state
     * returns to idle.
     */
    public RecyclerView.ViewHolder selectedHolder;

    public interface ItemMoveListener {

        void onItemMoved(int oldPosition, int newPosition);

    }

    public void setListener(PostImageTouchHelperCallback.ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 只支持左右拖动
        final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // With no swipe directions set, onSwiped is not reached and can stay empty.
        final int swipeFlags = 0;

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

        // 将被拖动的item和被Target的item的位置进行调换
        if (listener != null) {
            listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        // Returning true tells ItemTouchHelper the move happened, even when no listener is set.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    // 如果拖动有关任何效果，可以重写onSelectedChanged

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // 如果上一个Item有选中，先恢复上一个
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (selectedHolder != null) {
                selectedHolder.itemView.setScaleX(1);
                selectedHolder.itemView.setScaleY(1);
                selectedHolder = null;
            }
        } else {
            // Any state other than idle, which here can only be dragging, enlarges the held item.
            if (viewHolder != null) {
                selectedHolder = viewHolder;
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
            }
        }
    }
}
