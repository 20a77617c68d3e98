package co.evterix.app.widget.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleVH extends RecyclerView.ViewHolder {
    /**
     * Only subclasses can construct this, and they pass the item view.
     */
    protected SimpleVH(View itemView) {
        super(itemView);
    }
}
