/*
 * Calls onLoadMore when a linear list stops scrolling with its last item fully visible, provided
 * the latest scroll step moved downward. onScrolled updates scrolledDown on each step, and
 * onScrollStateChanged reads it when the list becomes idle.
 */
package co.evterix.app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycletview 加载数据，加载更多时调用
 */

public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public boolean scrolledDown = false;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A missing layout manager, or one that is not a LinearLayoutManager, means the list never
        // loads more.
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager= (LinearLayoutManager) layoutManager;

        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount()-1
                && scrolledDown) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //dy>0 表示列表向下滚动
        if(dy > 0) {
            scrolledDown = true;
        } else {
            scrolledDown = false;
        }
    }
}
