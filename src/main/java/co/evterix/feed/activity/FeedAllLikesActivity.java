/*
 * Shows, as a paged list, the users who liked the feed item whose id arrives through the "fid"
 * route field. onCreate injects that id and binds the views. Only for a positive id does it create
 * the adapter and API service, request the first page with cursor 0, and add a scroll listener
 * that fetches the next page when the last row is fully shown. loadLikes allows one request per
 * second, switches the footer to its loading state, and then either appends the sorted likes and
 * advances the cursors or ends paging. The adapter holds the likes plus one trailing footer row.
 */
package co.evterix.feed.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.Like;
import co.evterix.app.bean.User;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.app.widget.viewHolder.FooterVH;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.LikesResult;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.data.LikeSorter;
import app.feed.api.FeedLikeApi;
import app.rx.SafeSubscriber;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 */
@RouterActivity("feed_all_likes")
public class FeedAllLikesActivity extends AppCompactBaseActivity {

    /**
     * Filled by TorvaDor.inject in onCreate; a value of 0 or less leaves the screen with no
     * adapter and no request.
     */
    @RouterField("fid")
    public int mFid;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.tv_no_like)
    public TextView tv_no_like;

    public LikeUsersAdapter adapter;
    public FeedLikeApi likeService;

    /**
     * Uid of the last like in the latest non-empty page, sent with every request alongside the
     * dateline cursor; it starts at 0.
     */
    public int lastUid = 0;
    /**
     * Time in epoch milliseconds of the last started request, which loadLikes uses to drop calls
     * that come too soon after it.
     */
    public long lastRequestTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view_v2);
        setTitle(R.string.feed_like);
        // Injection must happen before the mFid check below, and binding must come after
        // setContentView so the views exist.
        TorvaDor.inject(this);
        ButterKnife.bind(this);

        if (mFid > 0) {
            adapter = new LikeUsersAdapter();
            likeService = ApiFactory.create(FeedLikeApi.class);

            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // findLastCompletelyVisibleItemPosition is only available on
                    // LinearLayoutManager.
                    if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Example: with 20 likes the item count is 21, so a load starts only when
                    // scrolling settles with position 20, the footer, fully visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                        if (adapter.isHasMore()) {
                            // The dateline of the last loaded like becomes the cursor for the next
                            // page.
                            loadLikes(mFid, adapter.getLastDateline());
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);

            // A cursor of 0 marks the first request, which onNext uses to decide whether to show
            // the empty text.
            loadLikes(mFid, 0);
        }
    }

    /**
     * page holds a dateline cursor rather than a page index; the int fid widens to long.
     */
    public final void loadLikes(long fid, final int page) {
        // Example: a call at t=5000 after one at t=4300 gives 700 < 1000, so it returns without a
        // request. The stamp is set before the request, so a failed request also blocks retries
        // for one second.
        if (System.currentTimeMillis() - lastRequestTime < 1000) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();

        adapter.setLoading(true);
        // Rebinds only the footer, the last position, so it shows the loading text and progress.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        // The request runs on the io scheduler, and results come back on the main thread because
        // they update the adapter and views.
        likeService.getLikeList(fid, lastUid, page, "getrelike")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<LikesResult>() {
                    @Override
                    public void onNext(LikesResult likesResult) {
                        adapter.setLoading(false);
                        // Likes are sorted by dateline before they are appended, so lastUid comes
                        // from the last sorted entry.
                        List<Like> likes = LikeSorter.sortByDateline(likesResult.getLikes());
                        adapter.addLikes(likes);
                        if (likes.size() > 0) {
                            lastUid = likes.get(likes.size() - 1).uid;
                        } else {
                            // An empty first page swaps the list for the no-likes text.
                            if (page == 0) {
                                tv_no_like.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            // Any empty page ends paging, so the scroll listener stops requesting.
                            adapter.setHasMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // hasMore stays true, so a later scroll to the end tries again.
                        adapter.setLoading(false);
                    }
                });
    }

    /**
     * Positions 0 to likes.size()-1 are like rows and the final position is always the footer;
     * loading and hasMore decide what the footer shows.
     */
    public static class LikeUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Like> likes = new ArrayList<>();

        public boolean loading = false;

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean hasMore = true;

        /**
         * Once hasMore is false, the footer is bound with visibility GONE.
         */
        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            notifyItemRemoved(getItemCount() - 1);
        }

        public int getLastDateline() {
            // Returns 0 when nothing is loaded, the same value used as the first-page cursor.
            if (this.likes.size() == 0) {
                return 0;
            }
            return this.likes.get(this.likes.size() - 1).dateline;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        @Override
        public int getItemCount() {
            // The extra slot is the footer, so the count is at least 1 even with no likes.
            return likes.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 3 likes, positions 0 to 2 get type 0 and position 3 gets type 1.
            if (position != getItemCount() - 1) {
                return 0;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                if (loading) {
                    ((FooterVH) holder).tv_refreshing.setText(ResourceUtils.getString(R.string.loading));
                    ((FooterVH) holder).view_refreshing_progress.setVisibility(View.VISIBLE);
                } else {
                    ((FooterVH) holder).tv_refreshing.setText(ResourceUtils.getString(R.string.pull_up_load));
                    ((FooterVH) holder).view_refreshing_progress.setVisibility(View.GONE);
                }
                ((FooterVH) holder).setFooterVisibility(isHasMore() ? View.VISIBLE : View.GONE);
            }
            if (viewType == 0) {
                // Type 0 occurs only below the footer position, so the index is always within
                // likes.
                Like like = likes.get(position);
                ((LikeVH) holder).bind(like, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                return new LikeVH(viewGroup);
            }
            return new FooterVH(viewGroup);
        }

        public void addLikes(List<Like> likes) {
            // Likes are appended without removing duplicates; the caller sends the change
            // notification.
            this.likes.addAll(likes);
        }

        public class LikeVH extends RecyclerView.ViewHolder {

            @BindView(R2.id.iv_avatar)
            public VipUserHeadViewV2 iv_avatar;
            @BindView(R2.id.tv_name)
            public TextView tv_friend_name;
            @BindView(R2.id.view_line)
            public View view_line;

            /**
             * Holds the user from the latest bind, because the holder is reused and the click must
             * open the row's current user.
             */
            public User user;

            public LikeVH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_likeuser, parent, false));
                ButterKnife.bind(this, itemView);
            }

            public void bind(Like like, int position) {
                User user = like.toUser();
                this.user = user;
                String name = user.getName();

                iv_avatar.bindUser(user, ScreenUtils.dp2px(35));
                tv_friend_name.setText(name);

                // The divider is hidden on the last like row, the one whose next position is the
                // footer.
                view_line.setVisibility(
                        (LikeUsersAdapter.this.getItemViewType(position + 1) == 1 ? View.INVISIBLE : View.VISIBLE)
                );
            }

            @OnClick(R2.id.itemView)
            public void onItemView(View v) {
                // Opens the user from the most recent bind by passing their uid.
                new FeedUserOnClickListener(user.getUid()).onClick(v);
            }
        }
    }
}
