package co.evterix.app.widget.viewHolder;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleVH extends RecyclerView.ViewHolder {
    /**
     * Only subclasses can construct this, and it passes no item view.
     */
    protected SimpleVH() {
        super(null);
    }
}
