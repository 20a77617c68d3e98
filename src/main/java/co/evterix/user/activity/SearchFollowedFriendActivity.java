/*
 * Searches the followed users by keyword and acts on a tapped result. Options come from Intent
 * extras; an activity-scoped BothFollowedViewModel runs the search and follow calls. Results and
 * follow changes flow back through LiveData observers into FriendAdapter. Taps on a row go to the
 * same static handler the friend tabs use, and taps on the follow button follow or unfollow.
 */
package co.evterix.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.adapter.FriendAdapter;
import co.evterix.user.bean.FriendV3;
import co.evterix.user.fragment.friends.FriendBaseFragment;
import co.evterix.user.viewmodel.BothFollowedViewModel;

import app.loading.BaseLoading;

/**
 * Searches the users the user follows by keyword (opened from the friend tabs' search bar).
 * "isSelectMode" returns the picked friend's nick; "isFromRong" returns the friend as a card URI.
 */
public class SearchFollowedFriendActivity extends AppCompactBaseActivity {

    public EditText et_search;
    public ListRecyclerView recyclerView;

    public boolean isSelectMode;
    public boolean isFromRong;
    public int selectType;

    public BothFollowedViewModel viewModel;
    public FriendAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_followed_friend);
        setTitle(R.string.search_followed_friend);
        // Missing extras default to false and 0, so a plain start lists results and opens a user's
        // page on tap.
        isSelectMode = getIntent().getBooleanExtra("isSelectMode", false);
        isFromRong = getIntent().getBooleanExtra("isFromRong", false);
        selectType = getIntent().getIntExtra("selectType", 0);

        // Scoped to this activity, so the same view model and its results survive a rotation;
        // bindLifecycle ties its loading UI to this screen.
        viewModel = ViewModelProviders.of(this).get(BothFollowedViewModel.class).bindLifecycle(this, new BaseLoading(this));

        adapter = new FriendAdapter(this, 0, 0, 0);
        // In select mode the follow controls are hidden, leaving the row for picking.
        adapter.setHideFollowState(isSelectMode);
        adapter.setListener(new FriendAdapter.OnFriendActionListener() {
            @Override
            public void onItemClick(View view, FriendV3 friend) {
                onFriendClick(view, friend);
            }

            @Override
            public void onFollowClick(View view, FriendV3 friend) {
                // A follow status of -1 follows; any other value unfollows.
                if (friend.getFollowStatus() == -1) {
                    viewModel.follow(friend);
                } else {
                    viewModel.unfollow(friend);
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRecyclerAdapter(adapter);

        et_search = findViewById(R.id.et_search);
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Searches only on the keyboard's search key, with the text exactly as typed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.search(et_search.getText().toString());
                return true;
            }
            // Other editor actions are left for the system to handle.
            return false;
        });

        // Bound to this activity's lifecycle, so results reach the adapter only while the screen
        // is started, and the observer goes away on destroy.
        viewModel.getSearchResults().observe(this, friends -> adapter.setFriends(friends));
        // A follow or unfollow result redraws every row rather than the single friend that
        // changed.
        viewModel.getFollowTarget().observe(this, friend -> adapter.notifyDataSetChanged());
        viewModel.getUnfollowTarget().observe(this, friend -> adapter.notifyDataSetChanged());
    }

    /** The same choices as the friend tabs: a card for a chat, the nick for a picker, else the user's page. */
    public void onFriendClick(View v, FriendV3 friend) {
        FriendBaseFragment.handleFriendClick(this, isFromRong, isSelectMode, v, friend);
    }
}
