/*
 * Exposes a list's title, its position and its swipe-refresh RecyclerView.
 */
package app.feed.view;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public interface FeedListView {
   String getTitle();

   int getPosition();

   SwipeRefreshRecyclerView getRecyclerView();
}
