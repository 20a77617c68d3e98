/*
 * A row that opens AssociatSmallRoutineActivity when its entry text is tapped, and shows or hides
 * a description on each bind.
 */
package co.evterix.app.ui.marathon.adapter.vh;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.ui.marathon.activity.AssociatSmallRoutineActivity;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

/**
 * 关联小程序的入口；展开时显示说明。
 */
public class RaceAssociatSmallRoutineVH extends ListRecyclerViewAdapter.BaseViewHolder {
    public TextView tv_associat;
    public TextView tv_associat_desc;

    public RaceAssociatSmallRoutineVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_race_associat, parent, false));
        tv_associat = itemView.findViewById(R.id.tv_associat);
        tv_associat_desc = itemView.findViewById(R.id.tv_associat_desc);
        // The listener is set once in the constructor, so rebinding adds no extra listeners; the
        // tapped view's own context starts the activity.
        tv_associat.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), AssociatSmallRoutineActivity.class)));
    }

    public void bind(boolean expand) {
        // GONE removes the description's space, so a collapsed row shrinks.
        tv_associat_desc.setVisibility(expand ? View.VISIBLE : View.GONE);
    }
}
