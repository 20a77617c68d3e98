/*
 * Shows the user's challenge events in a pull-to-refresh list that loads further pages on pull-up.
 * onCreateView inflates and binds the layout and appends the empty-state view to the root.
 * onViewCreated then sets up the view model, adapter and listeners, and posts the first load.
 * Refresh resets the shared page counter to zero, and load-more increments it. Each load asks the
 * view model for that page, and the result or error comes back through LiveData observers that
 * stop the spinners and then replace or append list items.
 */
package co.evterix.challenge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.loading.BaseLoading;
import co.evterix.app.ui.BaseFragment;
import app.util.ResourceUtils;
import co.evterix.challenge.R;
import co.evterix.challenge.R2;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.viewmodel.ChallengeListViewModel;

import com.torvador.GActivityCenter;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import java.util.List;

/** 我的挑战 */
public class MyEventChallengeFragment extends BaseFragment {

	@BindView(R2.id.list) public SwipeRefreshListView list;

	public Unbinder unbinder;

	/**
	 * Page index shared by both listeners and by showEvents; zero or below means the next result
	 * replaces the items instead of adding to them.
	 */
	public int page = 0;

	public MyEventChallengeAdapter adapter;
	public ChallengeListViewModel viewModel;
	public View footerView;
	public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			page = 0;
			loadPage(page);
		}
	};
	public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
		@Override
		public void onLoad() {
			// Moves to the next page, so showEvents sees page > 0 and appends.
			page++;
			loadPage(page);
		}
	};

	public View emptyView;

	/**
	 * Empty-state holder used only for its item view; its button opens the running-events screen
	 * with tab index 1.
	 */
	public class EmptyVH extends RecyclerView.ViewHolder {
		@BindView(R2.id.tv_empty) public TextView tv_empty;

		public EmptyVH(Context context) {
			// Inflated with a null parent, so the layout's own root params are not applied;
			// onCreateView supplies match-parent params when it adds the view.
			super(LayoutInflater.from(context).inflate(R.layout.challenge_my_event_empty,
					null));
			ButterKnife.bind(this, this.itemView);

			tv_empty.setText(
					ResourceUtils.getString(R.string.challenge_find_challenge, new Object[0]));
		}

		@OnClick(R2.id.btn_leave) public void onLeave(View view) {
			GActivityCenter.RunningEventActivity().tab(1).start(view.getContext());
		}
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.challenge_swipe_refresh_load_layout_list, container,
				false);
		unbinder = ButterKnife.bind(this, view);
		// The empty view must exist here, before onViewCreated hands it to the list as its empty
		// view.
		initEmptyView();
		// The empty view fills the root in both directions.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		((ViewGroup)view).addView(emptyView, params);
		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		footerView =
				LayoutInflater.from(getContext()).inflate(R.layout.challenge_list_activity_title_item
						, null);

		viewModel = (ChallengeListViewModel) ViewModelProviders.of(this)
				.get(ChallengeListViewModel.class)
				.bindLifecycle(this, new BaseLoading(view.getContext()));
		list.getRootListView().setListEmptyView(emptyView);
		adapter = new MyEventChallengeAdapter(getContext());
		list.getRootListView().setAdapter(adapter);
		list.setOnRefreshListener(refreshListener);
		list.setOnLoadListener(loadListener);
		list.getRootListView().setSelector(android.R.color.transparent);
		list.getRootListView().addFooterItem(footerView);
		// Posting defers the spinner and the first load until the current setup has finished; page
		// is 0 on a fresh fragment.
		list.post(() -> {
			list.setRefreshing(true);
			loadPage(page);
		});

		observeData();
	}

	public final void loadPage(int page) {
		viewModel.loadEvents(page);
	}

	public void showEvents(List<ChallengeEventEntity> events) {
		// Example: after a refresh, page is 0 and the items are replaced; after two pull-ups, page
		// is 2 and the new events are added to the existing list.
		if (page <= 0) {
			adapter.setItems(events);
		} else {
			adapter.getItems().addAll(events);
		}
		adapter.notifyDataSetChanged();
		// A page of five or more may have more after it, so load-more stays on and the footer is
		// removed. A shorter page, for example 3 or 0 items, shows the footer and turns load-more
		// off.
		if (events.size() >= 5) {
			this.list.setLoadEnabled(true);
			this.list.getRootListView().removeFooterView(footerView);
		} else {
			this.list.getRootListView().addFooterItem(footerView);
			this.list.setLoadEnabled(false);
		}
	}

	public void onLoadError(Throwable error) {
		list.setRefreshing(false);
		list.setLoading(false);
	}

	public final void initEmptyView() {
		emptyView = new EmptyVH(getActivity()).itemView;
	}

	public final void observeData() {
		// Using the view lifecycle owner stops delivery once the view is destroyed, which is when
		// onDestroyView clears list.
		viewModel.eventsData.observe(getViewLifecycleOwner(), challengeEventEntities -> {
			stopRefreshing();
			showEvents(challengeEventEntities);
		});
		viewModel.eventsData.getErrorLiveData()
				.observe(getViewLifecycleOwner(), error -> {
					stopRefreshing();
					onLoadError(error);
				});
	}

	public void stopRefreshing() {
		list.setRefreshing(false);
		list.setLoading(false);
	}

}
