package co.evterix.crew.widget.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

/**
 * The footer row closing the titled sections of the discover list; it shows no data.
 */
public class CrewBottomVh extends ListRecyclerViewAdapter.BaseViewHolder {

    public CrewBottomVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(co.evterix.crew.R.layout.item_crew_bottom, parent, false));
    }
}
