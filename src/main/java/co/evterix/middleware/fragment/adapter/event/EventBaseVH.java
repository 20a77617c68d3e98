/*
 * Common base holder for event rows; its protected constructor limits creation to subclasses and
 * same-package classes.
 */
package co.evterix.middleware.fragment.adapter.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EventBaseVH extends RecyclerView.ViewHolder {
    protected EventBaseVH(View itemView) {
        super(itemView);
    }
}
