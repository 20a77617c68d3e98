/*
 * Shows a race's comment list in one of two modes picked by the "index" argument: mode 0 stacks a
 * block of newest comments above paged hottest comments, and any other mode pages reply comments.
 * Each request goes through MatchCommentListViewModel, and its LiveData observers feed the results
 * into updateComments, which rebuilds the comments list and pushes it to MatchCommentAdapter
 * together with the size of the newest block. Like, edit and delete actions record the selected
 * id, position or event id in fields, and the matching result observers read those fields back
 * when the server answers. After a like or delete, the host MarathonCommentListActivity is told to
 * refresh or reload its fragments.
 */
package co.evterix.app.ui.marathon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.evterix.app.R;
import app.livedata.Result2;
import app.loading.BaseLoading;
import co.evterix.app.model.MatchCommentListViewModel;
import app.prefs.RaceInfoPrefs;
import app.run.model.RunCountHolder;
import co.evterix.app.ui.BaseFragment;
import app.ui.RecyclerViewUtils;
import co.evterix.app.ui.marathon.activity.MarathonCommentActivity;
import co.evterix.app.ui.marathon.activity.MarathonCommentListActivity;
import co.evterix.app.ui.marathon.activity.MarathonRaceListActivity;
import co.evterix.app.ui.marathon.adapter.MatchCommentAdapter;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.middleware.bean.race.MatchCommentEntity;
import co.evterix.middleware.bean.race.RaceInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论列表
 *     点赞
 *     删除评论
 */

public class MarathonCommentListFragment extends BaseFragment {
    /**
     * Rows shown by the adapter; in mode 0 the first cachedComments.size() entries are the newest
     * block and the rest are the paged results.
     */
    public List<MatchCommentEntity> comments = new ArrayList<>();
    public MatchCommentAdapter adapter;
    public MatchCommentListViewModel viewModel;
    public RaceInfoPrefs raceInfoStore;
    /**
     * type:评论列表类型  0：赛事选手最新或最热评论 1：我的评论
     */
    public int type = 0;

    public SwipeRefreshRecyclerView swipeLayout;
    public LinearLayout emptyView;
    public ListRecyclerView listView;
    /**
     * Shared by the edit and delete paths; the delete observer posts whatever value was stored by
     * the last confirmed delete.
     */
    public int eventId = 0;
    public int commentCount = 0;
    public int raceId = 0;
    public String cnName = "";
    public String jumpH5Url = "";
    /**
     * One-based page of the hottest or reply request; reset to 1 on resume and on pull-to-refresh.
     */
    public int page = 1;
    /**
     * Latest copy of the newest-comments block, kept so paging and refreshes can rebuild the top
     * of the list.
     */
    public List<MatchCommentEntity> cachedComments = new ArrayList<>();
    /**
     * Set when a click is made and read back when the matching like or delete result arrives.
     */
    public int selectedPosition = 0;
    public int selectedId = 0;

    /**
     * Order matters: initViews observes the view model and creates the adapter, and setListeners
     * then attaches to that adapter and to swipeLayout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marathon_comment, container, false);
        viewModel = ViewModelProviders.of(this).get(MatchCommentListViewModel.class)
                .bindLifecycle(this, new BaseLoading(getActivity()));
        raceInfoStore = new RaceInfoPrefs();
        initViews(view);
        observeViewModel();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        // Reloads from the first page on every resume, so edits made in MarathonCommentActivity
        // show up when the user comes back.
        super.onResume();
        page = 1;
        loadComments();
    }

    public final void observeViewModel() {
        // Newest results replace only the top block; on error, passing false keeps the spinner
        // running because the hottest request may still be in flight.
        viewModel.getNewestComments().observe(this, new Observer<Result2<List<MatchCommentEntity>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<MatchCommentEntity>> result) {
                if(result == null) {
                    return;
                }
                if(result.data != null) {
                    updateComments(result.data, true);
                }

                if(result.isError()) {
                    refreshListState(false);
                    Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Hottest pages go through the paging branch of updateComments; on error, passing true
        // stops both refresh and load spinners.
        viewModel.getHottestComments().observe(this, new Observer<Result2<List<MatchCommentEntity>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<MatchCommentEntity>> result) {
                if(result == null) {
                    return;
                }
                if(result.data != null) {
                    updateComments(result.data, false);
                }

                if(result.isError()) {
                    refreshListState(true);
                    Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reply pages are handled the same way as hottest pages.
        viewModel.getReplyComments().observe(this, new Observer<Result2<List<MatchCommentEntity>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<MatchCommentEntity>> result) {
                if(result == null) {
                    return;
                }
                if(result.data != null) {
                    updateComments(result.data, false);
                }

                if(result.isError()) {
                    refreshListState(true);
                    Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The race id comes from the host activity, not from the raceId field; a page holds 10 entries
     * and the newest block holds 5.
     */
    public void loadComments() {
        if(type == 0) {
            if(page == 1) {
                // The newest block is fetched only with the first page, so loading more pages
                // never changes the top of the list.
                viewModel.loadNewestComments(((MarathonCommentListActivity)getActivity()).getRaceId(), page, 5);
            }
            viewModel.loadHottestComments(((MarathonCommentListActivity)getActivity()).getRaceId(), page, 10);
        } else {
            viewModel.loadReplyComments(((MarathonCommentListActivity)getActivity()).getRaceId(), page, 10);
        }
    }

    public final void setListeners() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新
                page = 1;
                loadComments();
            }
        });

        // Load-more stays off until a page comes back with exactly 10 entries (see
        // updateComments).
        swipeLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 上拉加载
                page++;
                loadComments();
            }
        });

        // 点赞监听
        adapter.setPraiseListener(new MatchCommentAdapter.PraiseListener() {
            @Override
            public void onPraise(View view, int position, boolean isLike, int nextIsFeatured, int _commentType, String hasIcon) {
                synchronized (this) {
                    // The result arrives later through getLikedState, which applies it to the id
                    // stored by the most recent click.
                    selectedId = comments.get(position).getId();
                    if(isLike) {
                        viewModel.likeComment(raceId, selectedId, cnName, _commentType, hasIcon);
                    } else {
                        viewModel.unlikeComment(raceId, selectedId);
                    }
                }
            }
        });

        // 编辑监听
        if(type == 1) {
            // Editing and deleting are wired only when type is exactly 1.
            adapter.setEditListener(new MatchCommentAdapter.EditListener() {
                @Override
                public void onEdit(View view, int position) {
                    eventId = comments.get(position).getEventId();
                    Intent intent = new Intent(getActivity(), MarathonCommentActivity.class);
                    intent.putExtra("raceId", raceId);
                    intent.putExtra("cnName", cnName);
                    intent.putExtra("eventId", eventId);
                    intent.putExtra("jumpH5Url", jumpH5Url);
                    intent.putExtra("isComment", 1);
                    // Passes the whole entity so the edit screen can open with the existing
                    // comment already filled in.
                    intent.putExtra("MatchCommentEntity", (Serializable)comments.get(position));
                    getActivity().startActivity(intent);
                }
            });

            adapter.setDeleteListener(new DeleteConfirmListener());
        }
    }

    // 更新指定评论的点赞状态和点赞数
    public synchronized void updateLikeState(boolean newIsLike, int commentId) {
        // 更新当前列表
        for(int i = 0; i < comments.size(); i++) {
            // On a like, the count goes up by one and a like bean is attached; on an unlike, the
            // count is floored at zero, so a count of 0 stays 0.
            if(comments.get(i).getId() == commentId) {
                if(newIsLike) {
                    MatchCommentEntity.CommentLikeBean CommentLikeBean = new MatchCommentEntity.CommentLikeBean();
                    CommentLikeBean.setCommentId(commentId);
                    comments.get(i).setCommentLike(CommentLikeBean);
                    comments.get(i).setUseCount(comments.get(i).getUseCount() + 1);
                } else {
                    comments.get(i).setCommentLike(null);
                    comments.get(i).setUseCount(comments.get(i).getUseCount() - 1 < 0 ? 0 : comments.get(i).getUseCount() - 1);
                }
            }
            // Runs once per loop pass with the current index, whether or not that row matched.
            adapter.updateCommentsRange(comments, cachedComments.size(), i);
        }
        // Passing false leaves the swipe spinners as they are.
        refreshListState(false);

    }

    /**
     * Asks for confirmation first; the view model is called only when the positive button is
     * pressed.
     */
    public class DeleteConfirmListener implements MatchCommentAdapter.DeleteListener {
        @Override
        public void onDelete(View view, final int position) {
            new MyMaterialDialog.SafeBuilder(getActivity())
                    .title("确定要删除该年度的赛事评论吗？")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .titleColorRes(R.color.color_while)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The position is kept so the deleted-state observer can remove the
                            // same row once the server confirms.
                            selectedPosition = position;
                            eventId = comments.get(position).getEventId();
                            viewModel.deleteComment(raceId, eventId);
                        }
                    })
                    .show();
        }
    }

    /**
     * The empty view appears only when both lists are empty; isComplete also stops the refresh and
     * load-more spinners.
     */
    public final void refreshListState(boolean isComplete) {
        if(comments.size() <= 0 && cachedComments.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if(isComplete) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoading(false);
        }
    }

    /**
     * The tab index becomes the list mode read back in initViews.
     */
    public static MarathonCommentListFragment newInstance(int index, int raceId, String cnName, String jumpH5Url, int commentCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("raceId", raceId);
        bundle.putString("cnName", cnName);
        bundle.putString("jumpH5Url", jumpH5Url);
        // Stored under "comments" and read back into commentCount.
        bundle.putInt("comments", commentCount);
        MarathonCommentListFragment fragment = new MarathonCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void initViews(View view) {
        // 0 selects newest plus hottest; any other value selects reply comments.
        type = getArguments().getInt("index");
        raceId = getArguments().getInt("raceId");
        cnName = getArguments().getString("cnName");
        commentCount = getArguments().getInt("comments");
        jumpH5Url = getArguments().getString("jumpH5Url");
        swipeLayout = view.findViewById(R.id.swipe_layout);
        emptyView = view.findViewById(R.id.ll_empty_view);

        listView = swipeLayout.getRootListView();
        RecyclerViewUtils.disableItemAnimations(listView);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.removeEmptyView();
        listView.setRecyclerAdapter(adapter);
        // The second argument is true for every mode except 0.
        adapter = new MatchCommentAdapter(getActivity(), type != 0, false, commentCount);
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(myLinearLayoutManager);
        listView.setAdapter(adapter);

        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);
        // Starts with the spinner on and load-more off; updateComments turns load-more on once a
        // full page arrives.
        swipeLayout.setRefreshing(true);
        swipeLayout.setLoadAutoEnabled(false);
        swipeLayout.setLoadEnabled(false);

        // Updates the row locally, then asks the host activity to refresh the other tab (index 1
        // when this is 0, otherwise 0) with the same id and state.
        viewModel.getLikedState().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> result) {
                if(result != null && result.data != null) {
                    updateLikeState(result.data, selectedId);
                    ((MarathonCommentListActivity)getActivity()).refreshFragment(type == 0 ? 1 : 0, result.data, selectedId);
                }
            }
        });
        // Runs only when the result is true; it updates stored race info, notifies subscribers,
        // drops the row and asks the activity to reload fragment 0.
        viewModel.getDeletedState().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> result) {
                if(result != null && result.data != null && result.data) {
                    RaceInfo info = raceInfoStore.get();
                    // Falls back to a new RaceInfo when nothing is stored, so the decrement starts
                    // from its default count.
                    if(info == null) {
                        info = new RaceInfo();
                    }

                    info.setRunNum(info.getRunNum() - 1);
                    raceInfoStore.save(info);

                    // Posted on the default EventBus with the event id recorded when the delete
                    // was confirmed.
                    EventBus.getDefault().post(new RunCountHolder(eventId));

                    // Uses the position saved at confirmation, so it assumes the list has not been
                    // rebuilt since then.
                    comments.remove(selectedPosition);
                    adapter.updateComments(comments, cachedComments.size());
                    refreshListState(false);
                    ((MarathonCommentListActivity)getActivity()).reloadFragment(0);
                }
            }
        });

        // Opens the race list screen and reports the click to the Sensors Data auto-track helper.
        TextView tv_go_back = (TextView)view.findViewById(R.id.tv_go_back);
        tv_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MarathonRaceListActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * isLatest is true only for the newest block; every other result is handled as one page of the
     * paged list.
     */
    public final void updateComments(List<MatchCommentEntity> newComments, boolean isLatest) {
        if(isLatest) {
            // Keeps the paged tail past the old newest block. For example, with 5 cached and 15
            // shown, a new block of 3 keeps entries 5 to 14, giving 3 + 10 = 13 rows. Math.min
            // stops subList from failing when the list is shorter than the cache.
            List<MatchCommentEntity> myComment = new ArrayList<>(comments.subList(Math.min(cachedComments.size(), comments.size()), comments.size()));
            cachedComments.clear();
            cachedComments.addAll(newComments);

            comments.clear();
            comments.addAll(newComments);
            comments.addAll(myComment);
        } else {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoading(false);
            // 第一次加载时清空默认的
            if(page == 1) {
                // On page 1 the old paged rows are dropped and only the newest block is kept as
                // the new top.
                comments.clear();
                comments.addAll(cachedComments);
            }
            comments.addAll(newComments);
            // A full page of 10 implies more may follow, so load-more is turned on; a shorter page
            // turns it off.
            if(newComments.size() == 10) {
                swipeLayout.setLoadEnabled(true);
                swipeLayout.setLoadAutoEnabled(true);
            } else {
                swipeLayout.setLoadEnabled(false);
                swipeLayout.setLoadAutoEnabled(false);
            }
        }
        // The adapter receives the newest block's size so it can tell the top block apart from the
        // paged rows.
        adapter.updateComments(comments, cachedComments.size());
        refreshListState(false);
    }

}
