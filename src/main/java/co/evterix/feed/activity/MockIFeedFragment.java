/*
 * A Fragment that meets the FeedListView interface with fixed values: position 0, an empty title
 * and no recycler view. Callers must handle the null from getRecyclerView, and subclasses may
 * override the title.
 */
package co.evterix.feed.activity;

import androidx.fragment.app.Fragment;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.feed.view.FeedListView;

public class MockIFeedFragment extends Fragment implements FeedListView {

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public SwipeRefreshRecyclerView getRecyclerView() {
        // No list exists here, so this always returns null.
        return null;
    }
}
