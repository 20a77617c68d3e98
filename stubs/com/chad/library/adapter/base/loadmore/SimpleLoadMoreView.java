// Stand-in for BaseRecyclerViewAdapterHelper 2.9's SimpleLoadMoreView: the default load-more row (a spinner while
// loading, a retry text on failure, an end text), built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private final int loadingViewId = View.generateViewId();
    private final int failViewId = View.generateViewId();
    private final int endViewId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout layout = new FrameLayout(context);
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar loading = new ProgressBar(context);
        loading.setId(loadingViewId);
        layout.addView(loading, new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER));
        layout.addView(text(context, failViewId, co.evterix.app.R.string.brvah_load_failed));
        layout.addView(text(context, endViewId, co.evterix.app.R.string.brvah_load_end));
        return layout;
    }

    private static TextView text(Context context, int id, int textRes) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Gives a fixed 0 instead of the library's layout resource, because this row is built in code
     * by createView, so a caller that inflates getLayoutId() cannot get it.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingViewId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failViewId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endViewId;
    }
}
