/*
 * Hosts one class's forum feed as a child fragment and exposes the feed's list view as the
 * scrollable view. onViewCreated reuses a feed already in the container, such as one restored by
 * the child fragment manager, or else adds a new one, and in both cases hands it the current
 * listener. setListener works before or after that point, because it stores the listener and also
 * forwards it to any existing feed.
 */
package co.evterix.bet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.bet.R;

/**
 * 挑战页面论坛
 */
public class BetTopicFragment extends BetClassDetailFragment {
    public int classId;

    /**
     * Handed to the feed through setEmptyListener.
     */
    public interface ChildListener {
        void onUpdate();
    }

    public ChildListener listener;
    public BetTopicFeedFragmentV2 feedFragment;


    public static BetTopicFragment newInstance(int classId) {
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        BetTopicFragment fragment = new BetTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ChildListener listener) {
        this.listener = listener;
        if (feedFragment != null) {
            feedFragment.setEmptyListener(listener);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, classId stays 0.
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bet_topic,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        if (getChildFragmentManager().findFragmentById(R.id.frame_content) instanceof BetTopicFeedFragmentV2) {
            feedFragment = (BetTopicFeedFragmentV2) getChildFragmentManager().findFragmentById(R.id.frame_content);
            feedFragment.setEmptyListener(listener);
            // Returning here keeps a second feed from being added on top of a restored one.
            return;
        }
        feedFragment = BetTopicFeedFragmentV2.newInstance(classId);
        feedFragment.setArguments(args);
        feedFragment.setEmptyListener(listener);
        // commitAllowingStateLoss lets the add proceed after state has been saved, but then the
        // add may not survive a restore.
        getChildFragmentManager().beginTransaction().add(R.id.frame_content, feedFragment).commitAllowingStateLoss();
    }

    @Override
    public View getScrollableView() {
        // Returns null until the feed exists and its list view is available.
        if (feedFragment!=null&&feedFragment.getListView()!=null){
            return feedFragment.getListView();
        }
        return null;
    }
}
