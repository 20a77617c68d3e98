/*
 * Holder for a fixed bottom row of the event list, inflated from its own layout with no data to
 * bind.
 */
package co.evterix.app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

public class EventBottomVh extends ListRecyclerViewAdapter.BaseViewHolder {

    public EventBottomVh(ViewGroup parent) {
        // Inflated with no parent, so the layout_ attributes on the layout's root view are
        // ignored.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_bottom, null));

    }
}
