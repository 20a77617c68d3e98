/*
 * A ViewHolder whose getPagerPosition asks RecyclerViewHelper for its position, the same helper
 * RecyclerPagerAdapter uses to set that position before each bind.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewHelper;

public class RecyclerPagerVH extends RecyclerView.ViewHolder {
    public RecyclerPagerVH(View itemView) {
        super(itemView);
    }

    public int getPagerPosition(){
        return RecyclerViewHelper.getAdapterPosition(this);
    }
}
