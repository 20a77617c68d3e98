package co.evterix.middleware.fragment.adapter.event;

import androidx.recyclerview.widget.RecyclerView;

public class EventBaseVH extends RecyclerView.ViewHolder {
    protected EventBaseVH() {
        super(null);
    }
}
