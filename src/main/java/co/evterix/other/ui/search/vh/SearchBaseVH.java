package co.evterix.other.ui.search.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the search holders. Each holder passes its row view on as itemView.
 */
public class SearchBaseVH  extends  RecyclerView.ViewHolder{

    protected SearchBaseVH(View itemView) {
        super(itemView);
    }
}
