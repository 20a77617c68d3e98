/*
 * Holds the footer row of a RecyclerView list: it inflates the refreshing-footer layout, binds its
 * progress bar, text and child container through ButterKnife, and gives the spinner a loading
 * drawable in a fixed colour. Callers show or hide the footer content through setFooterVisibility.
 */
package co.evterix.app.widget.viewHolder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.base.R;
import co.evterix.app.base.R2;

import app.util.ScreenUtils;
import app.base.core.ui.LoadingDrawable;

public class FooterVH extends RecyclerView.ViewHolder{

    @BindView(R2.id.view_refreshing_progress)
    public ProgressBar view_refreshing_progress;
    @BindView(R2.id.tv_refreshing)
    public TextView tv_refreshing;
    @BindView(R2.id.layout_footer_child)
    public View layout_footer_child;

    public FooterVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_refreshing_footer, parent, false));
        // The annotated fields stay unset until this bind runs, so it must come before the spinner
        // setup below.
        ButterKnife.bind(this, itemView);
        int themeColor = Color.parseColor("#1E88E5");
        view_refreshing_progress.setIndeterminateDrawable(new LoadingDrawable(themeColor, ScreenUtils.dp2px(3.0F)));
    }

    /**
     * Only the inner child container changes; the item view itself keeps its place in the list.
     */
    public void setFooterVisibility(int visibility) {
        layout_footer_child.setVisibility(visibility);
    }

}
