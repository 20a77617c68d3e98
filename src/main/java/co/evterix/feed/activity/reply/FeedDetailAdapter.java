/*
 * Shows one feed and its comments as a single flat list. items mixes a Feed header, Comment rows,
 * CommentReplies blocks and marker rows, and getItemType maps each object class to a holder type.
 * setFeed places a copy of the feed at position 0, setComments rebuilds the list from a comment
 * page, and addComments appends a later page. Event-bus subscribers and the reply callbacks then
 * patch items in place and adjust the header counters through feedHolder. The comments field is a
 * separate list of top-level comments that is kept in step with those changes. The inner holders
 * read adapter state such as feedId, sortType and the listeners.
 */
package co.evterix.feed.activity.reply;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.domain.Feed;
import co.evterix.app.eventbus.LikeChangeEvent;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.base.widget.dialog.BasicIOSListDialog;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.activity.FeedDetailIFeedFragment;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;
import co.evterix.feed.ui.adapter.FeedsAdapter;
import co.evterix.feed.ui.listener.FeedForwardCallback;
import co.evterix.feed.ui.vh.DetailVideoVH;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.feed.ui.vh.LikeAndCommentVH;
import co.evterix.feed.ui.vh.MultiImgsVH;
import co.evterix.feed.widget.MockAdapterDataObserver;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.util.ActivityHolder;
import app.util.ActivityUtils;
import app.util.QueryParams;
import app.util.ResourceUtils;
import feed.comment.cache.CommentKey;
import feed.comment.cache.CommentSnapshot;
import app.feed.text.FeedSpans;

import com.google.gson.Gson;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedDetailAdapter extends BaseCommentReplyAdapter {
    /**
     * Top-level comments only, newest added first by addComment. It is separate from items, which
     * also holds headers, reply blocks and markers.
     */
    public List<Comment> comments = new ArrayList<>();
    public Feed feed;
    /**
     * The most recently created header holder. It is null until a TYPE_FEED row is created, so
     * every count update checks it first.
     */
    public FeedVH feedHolder;
    public ShareDialogV2.Builder2 shareListener;
    public LoadMoreListener loadMoreListener;
    public ReplyListener replyListener;
    /**
     * Comment order: 2 popular, 1 by time.
     */
    public int sortType = 2;

    public FeedDetailAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Dispatches on holder class, and the holder class follows getItemType for the item at this
     * position.
     */
    @Override
    public void onBindViewContentHolder(VH holder, int position) {
        Object item = getItem(position);
        if (holder instanceof FeedVH) {
            ((FeedVH) holder).bindFeed(((Feed) item));
        } else if (holder instanceof CommentVH) {
            boolean showDivider = true;
            int itemType;
            // A comment gets no divider when it is the last row, or when the next row is its reply
            // block or the recommend head. For items [Feed, C1, Replies(C1), C2, RecommendHead],
            // neither C1 nor C2 shows a divider. The first test short-circuits, so
            // getItemType(position + 1) is never read past the end.
            if (position >= getListCount() - 1 || (itemType = getItemType(position + 1)) == TYPE_REPLY
                    || itemType == TYPE_RECOMMEND_HEAD) {
                showDivider = false;
            }
            ((CommentVH) holder).bindComment(((Comment) item), showDivider);
        } else if (holder instanceof DetailRepliesVH) {
            ((DetailRepliesVH) holder).bindReplies(((CommentReplies) item));
        } else if (holder instanceof RequestNextCommentsVH) {

        } else if (holder instanceof NoCommentVH) {

        }
    }

    /**
     * Returns 0 when no comment matches, which is also the index the feed header takes when it is
     * present.
     */
    public int indexOfComment(long commentId) {
        for (Object data : items) {
            if (data instanceof Comment && commentId == ((Comment) data).getCommentId()) {
                return items.indexOf(data);
            }
        }
        return 0;
    }

    /**
     * Returns null when no comments are loaded, so callers must handle the empty case.
     */
    public Comment getLastComment() {
        if (comments.size() > 0) {
            return comments.get(comments.size() - 1);
        }
        return null;
    }

    /**
     * Any object not matched above, in practice a CommentReplies, falls through to TYPE_REPLY. A
     * new row class must be tested before that else.
     */
    @Override
    public int getItemType(int position) {
        Object data = getItem(position);
        if (data instanceof Feed) {
            return TYPE_FEED;
        } else if (data instanceof Comment) {
            return TYPE_COMMENT;
        } else if (data instanceof NoCommentItem2) {
            return TYPE_NO_COMMENT;
        } else if (data instanceof RequestNextItem) {
            return TYPE_REQUEST_NEXT;
        } else if (data instanceof RecommendHeadItem) {
            return TYPE_RECOMMEND_HEAD;
        } else {
            return TYPE_REPLY;
        }
    }

    /**
     * Each subscriber runs on the main thread once this adapter is registered with EventBus.
     * Events for any other feedId are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(CommentSnapshot combined) {
        if (combined.getFeedId() == feedId) {
            addComment(combined.getComment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(CommentKey deleteEvent) {
        if (deleteEvent.getFid() == feedId) {
            // The status value is passed as the number of replies removed with the comment, which
            // removeComment adds to the header count drop.
            removeComment(deleteEvent.getCommentId(), deleteEvent.getStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {
        if (event.getFid() == feedId && feedHolder != null) {
            feedHolder.updateLiked(event.isLiked());
        }
    }

    @Override
    public VH onCreateViewContentHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FEED:
                // Each new header holder replaces feedHolder, so count updates go to the latest
                // one created.
                return feedHolder = new FeedVH(parent);

            case TYPE_COMMENT:
                return new CommentVH(parent);

            case TYPE_REQUEST_NEXT:
                return new RequestNextCommentsVH(parent);

            case TYPE_NO_COMMENT:
                return new NoCommentVH(parent);

            case TYPE_RECOMMEND_HEAD:
                return new RecommendFeedHeadVH(parent);

            // TYPE_REPLY and any unlisted type get a reply block holder.
            default:
                return new DetailRepliesVH(parent);
        }
    }

    /**
     * 获取第一个 指定类型的 item 位置
     *
     * @param type 类型
     * @return 第一个该类型的位置，没有该类型则 返回 -1
     */
    public int indexOfItemType(int type) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemType(i) == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 将评论列表展开为扁平的列表
     * 评论+回复一维化
     *
     * @param commentList 评论列表
     * @return 扁平的列表
     */
    public final List<Object> buildItems(List<Comment> commentList) {
        // Gives each comment one row, followed by a single CommentReplies block only if it has
        // loaded replies. For example [C1 with 2 replies, C2 with none] becomes [C1, Replies(C1),
        // C2].
        List<Object> _items = new ArrayList<>();
        for (Comment comment : commentList) {
            _items.add(comment);
            if (comment.getReplys().size() > 0) {
                _items.add(new CommentReplies(comment));
            }
        }
        return _items;
    }

    public void setFeed(Feed feed) {
        // The JSON round trip gives the adapter its own Feed instance. Later count writes through
        // setRestotal and setLikestotal therefore land on that copy. getUser() must be non-null
        // for the loop below.
        Gson gson = new Gson();
        this.feed = gson.fromJson(gson.toJson(feed), Feed.class);
        for (Comment comment : comments) {
            comment.setFeedUid(this.feed.getUser().uid);
        }
        // An existing header is swapped in place and only row 0 is refreshed. Otherwise the feed
        // is inserted at the top and the whole list is refreshed.
        if (items.size() > 0 && getItem(0) instanceof Feed) {
            items.set(0, this.feed);
            notifyItemChanged(0);
        } else {
            items.add(0, this.feed);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the comment row and its reply block from items, then from the comments mirror. The
     * header count drops by the comment plus its replies; a comment with 3 replies lowers it by 4.
     */
    public void removeComment(long commentId, int removeReplyCount) {
        ListIterator<Object> data = items.listIterator();

        while (data.hasNext()) {
            Object next = data.next();
            if (next instanceof Comment && ((Comment) next).getCommentId() == commentId) {
                data.remove();
            }
            if (next instanceof CommentReplies && ((CommentReplies) next).getCommentId() == commentId) {
                data.remove();
            }
        }
        // When the last comment row goes, a NoCommentItem2 is appended at the end of items. The
        // check on TYPE_NO_COMMENT prevents adding a second placeholder.
        if (!hasItemType(TYPE_COMMENT) && !hasItemType(TYPE_NO_COMMENT)) {
            items.add(new NoCommentItem2());
        }
        notifyDataSetChanged();

        ListIterator<Comment> comments = this.comments.listIterator();
        while (comments.hasNext()) {
            Comment next = comments.next();
            if (next.getCommentId() == commentId) {
                comments.remove();
            }
        }

        FeedVH holder = this.feedHolder;
        if (holder != null) {
            holder.reduceCommentCount(removeReplyCount + 1);
        }
    }

    /**
     * Rebuilds items as [feed if it is already shown, the comments or a placeholder,
     * RequestNextItem if has_next, RecommendHeadItem]. The passed list itself becomes the comments
     * mirror, so addComments later appends to that same list object.
     */
    public void setComments(List<Comment> comments, int sortType, boolean has_next) {
        this.comments = comments;
        // The trailing marker rows are dropped first, so they never end up duplicated.
        removeItemOfType(RequestNextItem.class);
        removeItemOfType(RecommendHeadItem.class);

        if (this.feed != null) {
            for (Comment comment : comments) {
                comment.setFeedUid(this.feed.getUser().uid);
            }
        }

        List<Object> _items = new ArrayList<>();

        // The feed is kept only if it already sits in items; otherwise it is not added here.
        if (this.feed != null && items.indexOf(this.feed) >= 0) {
            _items.add(this.feed);
        }

        if (comments.size() == 0) {
            _items.add(new NoCommentItem2());
        } else {
            _items.addAll(buildItems(comments));
        }

        if (has_next) {
            _items.add(new RequestNextItem());
        }
        _items.add(new RecommendHeadItem());

        this.sortType = sortType;
        setItems(_items);
    }

    public void addComments(List<Comment> comments, boolean has_next) {
        // Appends a page after the current rows. The trailing markers are removed first and
        // re-added last, so the order stays: comments, then RequestNextItem if has_next, then
        // RecommendHeadItem.
        this.comments.addAll(comments);
        removeItemOfType(RequestNextItem.class);
        removeItemOfType(RecommendHeadItem.class);

        List<Object> _items = new ArrayList<>(items);
        _items.addAll(buildItems(comments));
        if (has_next) {
            _items.add(new RequestNextItem());
        }
        _items.add(new RecommendHeadItem());
        setItems(_items);
    }

    /**
     * Matches the exact class, not subclasses, and removes only the first matching row.
     */
    public final void removeItemOfType(Class clazz) {
        ListIterator<Object> iterator = items.listIterator();
        while (iterator.hasNext()) {
            Object hold = iterator.next();
            if (hold.getClass() == clazz) {
                iterator.remove();
                notifyItemRemoved(iterator.previousIndex());
                break;
            }
        }
    }

    /**
     * A new comment replaces the placeholder, or goes in before the first comment row. If items
     * has neither, it reaches only the comments mirror. The header count rises by one either way.
     */
    public void addComment(Comment comment) {
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof NoCommentItem2) {
                items.set(i, comment);
                notifyItemChanged(i);
                break;
            } else if (o instanceof Comment) {
                items.add(i, comment);
                notifyItemInserted(i);
                break;
            }
        }
        this.comments.add(0, comment);

        FeedVH holder = this.feedHolder;
        if (holder != null) {
            holder.incrementCommentCount();
        }
    }


    @Override
    public void onReplyUpdated(long commentId, Reply reply) {
        ListIterator<Object> data = items.listIterator();
        boolean modifyList = false;
        while (data.hasNext()) {
            Object next = data.next();
            if (next instanceof CommentReplies) {
                CommentReplies commentReplies = ((CommentReplies) next);
                if (commentReplies.getCommentId() == commentId) {
                    Comment comment = commentReplies.comment;
                    comment.getReplys().add(0, reply);
                    comment.setReplyCount(comment.getReplyCount() + 1);
                    notifyItemChanged(data.previousIndex());
                    modifyList = true;
                    break;
                }
            }
        }

        // If there is no block yet, the comment row is found and a new CommentReplies is inserted
        // right after it. The comment row is also refreshed, because its divider now hides when
        // the next row is TYPE_REPLY.
        if (!modifyList) {
            data = items.listIterator();
            while (data.hasNext()) {
                Object next = data.next();
                if (next instanceof Comment) {
                    Comment comment = (Comment) next;
                    if (comment.getCommentId() == commentId) {
                        comment.getReplys().add(0, reply);
                        comment.setReplyCount(comment.getReplyCount() + 1);
                        data.add(new CommentReplies(comment));
                        notifyItemInserted(data.previousIndex());
                        notifyItemChanged(data.previousIndex() - 1);
                        break;
                    }
                }
            }
        }

        // Replies count toward the header's comment total, matching removeComment, which subtracts
        // the replies along with the comment.
        FeedVH holder = this.feedHolder;
        if (holder != null) {
            holder.incrementCommentCount();
        }
    }

    @Override
    public void onReplyDeleted(long commentId, long replyId) {
        ListIterator<Object> data = items.listIterator();
        while (data.hasNext()) {
            Object next = data.next();
            if (next instanceof CommentReplies) {
                CommentReplies commentReplies = ((CommentReplies) next);
                if (commentReplies.getCommentId() == commentId) {
                    List<Reply> replys = commentReplies.comment.getReplys();
                    for (int i = 0; i < replys.size(); i++) {
                        if (replys.get(i).getReplyId() == replyId) {
                            replys.remove(i);
                            if (replys.size() == 0) {
                                // The index is read before remove, because remove moves the
                                // iterator back one place.
                                int blockIndex = data.previousIndex();
                                data.remove();
                                notifyItemRemoved(blockIndex);

                            } else {
                                notifyItemChanged(data.previousIndex());
                            }
                        }
                    }
                    break;
                }
            }
        }

        //reduce comment count
        FeedVH holder = this.feedHolder;
        if (holder != null) {
            holder.reduceCommentCount(1);
        }
    }

    /**
     * Scans every row through getItemType, so its cost grows with the list length.
     */
    public final boolean hasItemType(int type) {
        for (int i = 0; i < items.size(); i++) {
            int itemType = getItemType(i);
            if (itemType == type) {
                return true;
            }
        }
        return false;
    }

    public void setShareListener(ShareDialogV2.Builder2 shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * The listener also takes the comment and reply actions of the rows.
     */
    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
        setListener(replyListener);
    }

    /**
     * Only stores the value. The header's sort label changes when bindFeed next runs.
     */
    public void onSortChanged(int sortType) {
        this.sortType = sortType;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void onCommentCountChanged(int count) {
    }

    /**
     * These are the view types returned by getItemType and switched on in
     * onCreateViewContentHolder, so each value must stay distinct.
     */
    private static final int TYPE_FEED = 2;
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_REPLY = 1;
    private static final int TYPE_REQUEST_NEXT = 4;
    private static final int TYPE_NO_COMMENT = 3;
    private static final int TYPE_RECOMMEND_HEAD = 5;

    /**
     * 数据由 comment_replies 扁平化
     */
    public class CommentReplies {
        /**
         * Holds the Comment itself, so reply changes made through a block also show on the comment
         * row and in the comments mirror.
         */
        public Comment comment;

        public CommentReplies(Comment comment) {
            this.comment = comment;
        }

        public long getCommentId() {
            return comment.getCommentId();
        }
    }

    /**
     * Placeholder row shown when the feed has no comments. Tapping it reports to replyListener, if
     * one is set.
     */
    public class NoCommentVH extends VH {
        public NoCommentVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_no_comment, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View v) {
            if (replyListener != null) {
                replyListener.onNoCommentClick();
            }
        }
    }

    /**
     * Row shown when more comment pages exist. Tapping it asks loadMoreListener for the next page.
     */
    public class RequestNextCommentsVH extends VH {
        public RequestNextCommentsVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_request_next_comments, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.itemView)
        public void onItemClick(View v) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public class DetailRepliesVH extends VH {
        @BindView(R2.id.tv_see_more)
        public TextView tv_see_more;
        @BindViews({R2.id.tv_reply0, R2.id.tv_reply1, R2.id.tv_reply2})
        public List<TextView> tv_replies;
        public CommentReplies item;

        public DetailRepliesVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_replys, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hides all three reply lines and then fills the first min(3, loaded replies) of them.
         * "See more" shows the total reply count when that count exceeds the lines filled. For
         * example, replyCount 5 with 4 loaded shows 3 lines plus "see more" with 5.
         */
        public void bindReplies(CommentReplies replies) {
            this.item = replies;
            Comment comment = replies.comment;
            List<Reply> replyList = comment.getReplys();
            for (TextView tvReply : tv_replies) {
                tvReply.setVisibility(View.GONE);
            }

            int replySize = Math.min(tv_replies.size(), replyList.size());
            for (int i = 0; i < replySize; i++) {
                TextView tvReply = tv_replies.get(i);
                Reply reply = replyList.get(i);

                tvReply.setText(FeedSpans.buildReplySpan(reply.getUser(), reply.getContent().trim(), reply
                        .getToUser(), tvReply.getTextSize(), ""));
                tvReply.setVisibility(View.VISIBLE);
            }

            if (comment.getReplyCount() > replySize) {
                int totalCount = comment.getReplyCount();
                tv_see_more.setVisibility(View.VISIBLE);
                tv_see_more.setText(ResourceUtils.getString(R.string.feed_comment_all_n_replies, new Object[]{totalCount}));
            } else {
                tv_see_more.setVisibility(View.GONE);
            }
        }

        @OnClick({R2.id.itemView, R2.id.tv_reply0, R2.id.tv_reply1, R2.id.tv_reply2})
        public void onItemClick(View view) {
            // Stops when checkLogin returns false. Otherwise it opens the comment detail route
            // with the feed id, the comment id, and the input box hidden.
            if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder
                    .getInstance().getActivity())) {
                return;
            }

            QueryParams params = new QueryParams();
            params.put("fid", feedId);
            params.put("commentId", item.getCommentId());
            params.put("is_show_input", false);
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://comment_detail?" + params.toQueryString());
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ReplyListener extends OnReplyActionListener {
        void onNoCommentClick();

        void onDeleteFeed(long fid);
    }

    /**
     * Static heading above the recommendation section; nothing is bound to it.
     */
    public class RecommendFeedHeadVH extends VH {
        public RecommendFeedHeadVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_recommend_head, parent, false));
        }
    }

    /**
     * The three marker classes carry no data. They are told apart only by class in getItemType and
     * removeItemOfType.
     */
    public class RecommendHeadItem {
    }

    public class RequestNextItem {

    }

    public class NoCommentItem2 {
    }

    /**
     * Header row: the feed body is drawn by an embedded FeedsAdapter into mLinearLayout, followed
     * by the like, comment, sort and share controls. likesTotal and commentsTotal are seeded from
     * the feed in bindFeed and written back to it on every update.
     */
    public class FeedVH extends VH {
        @BindView(R2.id.container)
        public LinearLayout mLinearLayout;
        @BindView(R2.id.layout_share)
        public ViewGroup layout_share;
        @BindView(R2.id.iv_like)
        public ImageView iv_like;
        @BindView(R2.id.tv_feed_like_count)
        public TextView tv_feed_like_count;
        @BindView(R2.id.iv_more_like)
        public View iv_more_like;
        @BindView(R2.id.tv_comment_count)
        public TextView tv_comment_count;
        @BindView(R2.id.tv_sort)
        public TextView tv_sort;
        @BindView(R2.id.iv_share_run)
        public ImageView ivShareRun;

        public int likesTotal, commentsTotal;
        public Feed feed;
        public MockAdapterDataObserver observer;
        public FeedsAdapter adapter;

        public FeedVH(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_detail_list_header, parent, false));
            ButterKnife.bind(this, itemView);

            // bindFeed pushes the single feed into this adapter and then calls observer.onChanged
            // directly to refresh the container.
            Activity activity = ActivityUtils.getActivity(parent.getContext());
            adapter = new FeedDetailHeaderAdapter(activity);
            observer = new MockAdapterDataObserver(mLinearLayout, adapter);
            adapter.registerAdapterDataObserver(observer);
        }

        public void bindFeed(Feed feed) {
            this.feed = feed;
            // The share-run icon is shown only for this verType with feed type 2 or 3; every other
            // feed hides it.
            if (this.feed.user.verType == 2 && (this.feed.getType() == 2 ||
                    this.feed.getType() == 3)) {
                ivShareRun.setVisibility(View.VISIBLE);
            } else {
                ivShareRun.setVisibility(View.GONE);
            }
            this.likesTotal = feed.getLikestotal();
            this.commentsTotal = feed.getRestotal();

            adapter.safeSetFeeds(Collections.singletonList(feed));
            observer.onChanged();

            // Visible type 1 shows the share row, 2 and 3 hide it, and any other value leaves the
            // visibility unchanged.
            switch (feed.getVisibleType()) {
                case 1:
                    layout_share.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                    layout_share.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            iv_like.setImageResource(R.drawable.icon_feed_like_inactive_solid);
            updateLikeCount();
            updateCommentCount();

            // The label follows the adapter's sortType at bind time, not the value last sent
            // through onSort.
            if (sortType == 2) {
                tv_sort.setText(R.string.feed_popular);
            } else {
                tv_sort.setText(R.string.feed_by_time);
            }
        }

        @OnClick(R2.id.iv_share_run)
        public void onPriradex(View view) {
            new FeedForwardCallback(itemView.getContext(), feed).onChanged("");
        }

        @OnClick(R2.id.layout_more_like)
        public void onLikeMore(View view) {
            // With zero likes there is no list to open, so the tap does nothing.
            if (likesTotal == 0) {
                return;
            }
            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://feed_all_likes?fid=" + feedId);
        }

        @OnClick(R2.id.iv_share_wechat_moment)
        public void onMoment(View view) {
            if (shareListener != null) {
                shareListener.getPicParams().shareAndLog();
            }
        }

        @OnClick(R2.id.iv_more)
        public void onMore(View view) {
            final int uid = feed.getUser().getUid();
            if (uid == UserManager.getUserInfo().getUid()) {
                BasicIOSListDialog.Builder2 builder2 = new BasicIOSListDialog.Builder2(itemView.getContext());
                builder2.setDeleteTextRes(R.string.delete);
                builder2.setDeleteListener((dialog, which) -> new MyMaterialDialog.SafeBuilder(dialog
                        .getContext())
                        .title(R.string.feed_delete_info)
                        .content(R.string.feed_is_delete_that_info)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .titleColorRes(R.color.priradex_red)
                        .onPositive((materialDialog, which1) -> FeedDetailAdapter.this
                                .replyListener.onDeleteFeed(feedId))
                        .show());
                builder2.setConfirmTextRes(R.string.cancel);
                builder2.show();
            } else {
                BasicIOSListDialog.Builder2 builder2 = new BasicIOSListDialog.Builder2(view.getContext());
                builder2.setItemArray(new String[]{MenuLabels.LABEL_REPORT});
                builder2.setItemClickListener((dialog, customView, position, text) -> {
                    boolean isReportFeed = feed.getType() == 1 || feed.getType() == 7;
                    ProviderManager.userProvider().showDialogCancelable(customView.getContext(), uid, 10,
                                                    String.valueOf(feedId), isReportFeed);
                });
                builder2.setConfirmTextRes(R.string.cancel);
                builder2.show();
            }
        }

        @OnClick(R2.id.iv_share_qq)
        public void onQQ(View view) {
            if (shareListener != null) {
                shareListener.getQqParams().shareAndLog();
            }
        }

        @OnClick(R2.id.layout_sort)
        public void onSort(View view) {
            // Sorting is ignored while no comments are loaded. Otherwise the listener is asked for
            // the other order, 2 toggling to 1 and 1 to 2.
            if (comments.size() == 0) {
                return;
            }
            if (replyListener != null) {
                replyListener.onSortChanged(sortType == 2 ? 1 : 2);
            }
        }

        @OnClick(R2.id.iv_share_wechat)
        public void onWechat(View view) {
            if (shareListener != null) {
                shareListener.getWechatParams().shareAndLog();
            }
        }

        @OnClick(R2.id.iv_share_weibo)
        public void onWeibo(View view) {
            if (shareListener != null) {
                shareListener.getWeiboParams().shareAndLog();
            }
        }

        /**
         * Each like event adds or removes one. The result is clamped at zero by updateLikeCount.
         */
        public void updateLiked(boolean isLike) {
            if (isLike) {
                likesTotal += 1;
            } else {
                likesTotal -= 1;
            }
            updateLikeCount();
        }

        public void incrementCommentCount() {
            commentsTotal += 1;
            updateCommentCount();
        }

        /**
         * The delta can cover several rows at once, such as a comment plus its replies.
         */
        public void reduceCommentCount(int delta) {
            commentsTotal -= delta;
            updateCommentCount();
        }

        /**
         * Clamps the total at zero and stores it in the feed before formatting. 9999 is shown as a
         * number, while 10000 or more shows the fixed text "1W+"; a total of -2 becomes 0.
         */
        public final void updateCommentCount() {
            commentsTotal = Math.max(0, commentsTotal);
            feed.setRestotal(commentsTotal);
            if (commentsTotal >= 10000) {
                tv_comment_count.setText(ResourceUtils.getString(R.string.feed_all_comments_n, new Object[]{"1W+"}));
            } else {
                tv_comment_count.setText(ResourceUtils.getString(R.string.feed_all_comments_n, new Object[]{commentsTotal}));
            }
        }

        /**
         * With zero likes, the count and the more-likes arrow turn INVISIBLE, so they keep their
         * space in the layout.
         */
        public final void updateLikeCount() {
            likesTotal = Math.max(0, likesTotal);
            if (likesTotal >= 10000) {
                tv_feed_like_count.setText("1W+");
            } else {
                tv_feed_like_count.setText(String.valueOf(likesTotal));
            }
            feed.setLikestotal(likesTotal);
            tv_feed_like_count.setVisibility(likesTotal > 0 ? View.VISIBLE : View.INVISIBLE);
            iv_more_like.setVisibility(likesTotal > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Combined image row that uses the local view type 109, which getItemType and
         * onCreateViewContentHolder recognize.
         */
        public class FeedImgsItem extends FeedsAdapter.FeedItem {
            public FeedImgsItem(long fid) {
                super(fid, 109);
            }
        }

        public class FeedDetailHeaderAdapter extends FeedsAdapter {
            public FeedDetailHeaderAdapter(Activity activity) {
                super(activity, new FeedDetailIFeedFragment(), new FeedDetailIFeedFragment());
            }

            /**
             * Starts from the normal feed items and drops types 1, 4, 6, 5 and 13. It then inserts
             * one FeedImgsItem right after the first item of type 3 or 19, before those types are
             * removed. For example, types [2, 3, 3, 8] become [2, 109, 8].
             */
            @Override
            public List<FeedItem> buildItems(Feed feed, int position) {
                List<FeedItem> feeds = super.buildItems(feed, position);

                removeItemsOfType(feeds, 1);
                removeItemsOfType(feeds, 4);
                removeItemsOfType(feeds, 6);
                removeItemsOfType(feeds, 5);
                removeItemsOfType(feeds, 13);
                ListIterator<FeedItem> feedItems = feeds.listIterator();
                // the picture items are merged into a single multi-image item
                while (feedItems.hasNext()) {
                    FeedItem item = feedItems.next();
                    if (Arrays.asList(3, 19).contains(item.viewType)) {
                        feedItems.add(new FeedImgsItem(FeedDetailAdapter.this.feedId));
                        break;
                    }
                }
                removeItemsOfType(feeds, 3);
                removeItemsOfType(feeds, 19);

                return feeds;
            }

            @Override
            public int getItemType(int position) {
                // The FeedImgsItem is checked by class before deferring to the base type.
                if (getItem(position) instanceof FeedImgsItem) {
                    return 109;
                }
                return super.getItemType(position);
            }

            @Override
            public IVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
                // Type 109 gets the combined image holder and 17 gets the detail video holder;
                // every other type is built by the base adapter.
                if (viewType == 109) {
                    return new MultiImgsVH(LayoutInflater.from(mContext), parent, this);
                }
                if (viewType == 17) {
                    return new DetailVideoVH(parent, this);
                }
                return super.onCreateViewContentHolder(parent, viewType);
            }

            @Override
            public void onBindViewContentHolder(IVH holder, int position) {
                // After the base bind, the like and comment holder hides its other views. The
                // image holder is bound with the header's own feed.
                super.onBindViewContentHolder(holder, position);
                if (holder instanceof LikeAndCommentVH) {
                    ((LikeAndCommentVH) holder).hideOtherViews();

                } else if (holder instanceof MultiImgsVH) {
                    ((MultiImgsVH) holder).bindFeed(FeedVH.this.feed);
                }
            }
        }
    }
}
