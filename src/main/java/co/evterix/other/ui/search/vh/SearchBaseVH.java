package co.evterix.other.ui.search.vh;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the search holders. The no-arg constructor passes null as itemView.
 */
public class SearchBaseVH  extends  RecyclerView.ViewHolder{

    protected SearchBaseVH() {
        super(null);
    }
}
