/*
 * Common base type for the badge list's row holders; it adds nothing to RecyclerView.ViewHolder.
 */
package co.evterix.badge.ui.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 徽章列表中各类行的基类
 */
public class BadgeBaseVH extends RecyclerView.ViewHolder {

    public BadgeBaseVH(View view) {
        super(view);
    }
}
