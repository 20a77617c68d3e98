/*
 * Lists a single comment followed by its replies, with three row kinds: the comment itself, an
 * info row with the reply count and a sort toggle, and one row per reply. setData builds the item
 * list in that order, and later edits keep to it: onReplyUpdated inserts a reply row near its
 * comment, appendReplies adds rows at the end, and onReplyDeleted removes a row and moves its
 * show-all flag to the row before. Like changes arrive through updateReplyLikeState or as
 * main-thread bus events for the current feed. Taps on rows either open a detail route or are
 * passed to the shared listener, depending on viewMode.
 */
package co.evterix.feed.activity.reply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.evterix.feed.R;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;

import com.torvador.TorvaDor;

import app.provider.ProviderManager;
import app.util.ActivityHolder;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.modules.feed.event.ReplyLikeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentReplyListAdapter extends BaseCommentReplyAdapter {

    /**
     * Comment whose replies are listed, set by setData and used for the rows added by
     * appendReplies.
     */
    public Comment comment;
    /**
     * Reply list given to setData, kept by reference; onReplyDeleted removes entries from it, and
     * lastReply and onSort read it.
     */
    public List<Reply> replies = new ArrayList<>();

    public CommentReplyListAdapter(Context context) {
        super(context, 1);
    }

    @Override
    public VH onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // Matches the codes returned by getItemType: 0 gives a comment row, 2 the info row, and
        // any other code a reply row.
        switch (viewType) {
            case 0:
                return new CommentVH(parent);
            case 2:
                return new CommentInfoVH(parent);
            default:
                return new ReplyVH(parent);
        }
    }

    @Override
    public void onBindViewContentHolder(VH h, int position) {
        Object item = getItem(position);
        // The holder type decides which cast is applied to the item, so an item must always be
        // bound by the holder built for its type code.
        if (h instanceof CommentVH) {
            CommentVH commentVH = (CommentVH) h;
            commentVH.bindComment((Comment) item, true);
        } else if (h instanceof ReplyVH) {
            ReplyVH replyVH = (ReplyVH) h;
            replyVH.bind((CommentReplyItem) item);
        } else if (h instanceof CommentInfoVH) {
            CommentInfoVH commentInfoVH = (CommentInfoVH) h;
            commentInfoVH.bind((CommentInfoItem) item);
        }
    }

    @Override
    public int getItemType(int position) {
        // For example, an item list of [Comment, CommentInfoItem, CommentReplyItem] yields the
        // types 0, 2 and 1.
        Object item = getItem(position);
        if (item instanceof Comment)
            return 0;
        else if (item instanceof CommentInfoItem)
            return 2;
        else
            return 1;
    }

    @Override
    public void onReplyUpdated(long commentId, Reply reply) {
        ListIterator<Object> iterator = this.items.listIterator();
        int position = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Only a Comment whose id matches gets the new reply; the loop breaks after the first
            // match.
            if (item instanceof Comment) {
                if (((Comment) item).getCommentId() == commentId) {
                    Comment comment = (Comment) item;
                    comment.setReplyCount(comment.getReplyCount() + 1);
                    // With viewMode 0 the reply goes directly below the comment. Otherwise it goes
                    // below the info row: with the comment at 0 and the info row at 1, the new
                    // reply lands at 2 and becomes the first reply.
                    if (viewMode == 0) {
                        items.add(position + 1, new CommentReplyItem(comment, reply, false));
                        notifyItemInserted(position + 1);
                    } else {
                        items.add(position + 2, new CommentReplyItem(comment, reply, false));
                        notifyItemInserted(position + 2);
                    }
                    // refresh redraws every row, so the info row also shows the increased reply
                    // count.
                    refresh(commentId);
                    break;
                }
            }
            position++;
        }

    }

    @Override
    public void onReplyDeleted(long commentId, long replyId) {
        ListIterator<Object> iterator = items.listIterator();
        int position = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof Comment) {
                if (((Comment) item).getCommentId() == commentId) {
                    Comment comment = (Comment) item;
                    // Every comment with this id loses one from its reply count, because this
                    // branch does not break out of the loop.
                    comment.setReplyCount(comment.getReplyCount() - 1);
                    notifyItemChanged(position);
                }
            }
            if (item instanceof CommentReplyItem) {
                if (((CommentReplyItem) item).reply.getReplyId() == replyId) {
                    CommentReplyItem replyItem = (CommentReplyItem) item;
                    if (replyItem.showAllReplyCount) {
                        // the item before the removed reply takes over the "show all replies" flag
                        ListIterator<Object> itemListIterator = items.listIterator(iterator.previousIndex() - 1);
                        if (itemListIterator.hasNext()) {
                            Object _item = itemListIterator.next();
                            if (_item instanceof CommentReplyItem)
                                ((CommentReplyItem) _item).showAllReplyCount = true;
                        }
                    }
                    // Removing through the iterator keeps the loop valid; position still equals
                    // the removed row's index, which is what notifyItemRemoved needs.
                    iterator.remove();
                    notifyItemRemoved(position);
                    break;
                }
            }
            position++;
        }
        // Runs whether a reply row was found or not, so the full redraw also updates the info
        // row's count.
        refresh(commentId);
        // Every entry in replies with this id is removed, not only the first.
        Iterator<Reply> iterator1 = replies.iterator();
        while (iterator1.hasNext()) {
            if (iterator1.next().getReplyId() == replyId) {
                iterator1.remove();
            }
        }
    }

    public void updateReplyLikeState(long replyId, boolean isLiked) {
        // Only the first reply row with this id is changed; the method returns right after
        // notifying it.
        for (int i = 0; i < items.size(); i++) {
            boolean needRefresh = false;
            Object item = items.get(i);
            if (item instanceof CommentReplyItem) {
                if (((CommentReplyItem) item).reply.getReplyId() == replyId) {
                    Reply reply = ((CommentReplyItem) item).reply;
                    reply.setLiked(isLiked ? 1 : 0);
                    // For example, liking a reply with 5 likes gives 6 and unliking it gives 4;
                    // isLiked is trusted to differ from the current state.
                    reply.setLikeCount(isLiked ? reply.getLikeCount() + 1 : reply.getLikeCount() - 1);
                    needRefresh = true;
                }
            }
            if (needRefresh) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Info row showing how many replies the comment has and which sort order is in use.
     */
    public class CommentInfoVH extends VH {
        @BindView(R.id.tv_reply_count)
        public TextView tv_reply_count;
        @BindView(R.id.tv_sort)
        public TextView tv_sort;

        public CommentInfoVH(ViewGroup itemView) {
            super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_feed_comment_list_info, itemView, false));
            ButterKnife.bind(this, this.itemView);
        }

        public void bind(CommentInfoItem item) {
            Comment comment = item.comment;
            tv_reply_count.setText(ResourceUtils.getString(R.string.feed_all_replies_n, new Object[]{comment.getReplyCount()}));
            // commentStyle 2 shows the popular label; any other value shows the by-time label.
            if (commentStyle == 2) {
                tv_sort.setText(R.string.feed_popular);
            } else {
                tv_sort.setText(R.string.feed_by_time);
            }
        }

        @OnClick(R.id.layout_sort)
        public void onSort(View view) {
            // Sorting is ignored while the reply list is empty.
            if (replies.size() == 0)
                return;
            if (listener != null)
                listener.onSortChanged(commentStyle == 2 ? 1 : 2);
        }
    }

    /**
     * Rebuilds every row from scratch. Position 0 is the comment, position 1 is the info row and
     * the replies follow in the given order, which is the layout that onReplyUpdated's insert
     * offsets depend on.
     */
    public void setData(Comment comment, List<Reply> replies, int commentStyle) {
        this.comment = comment;
        this.replies = replies;
        List<Object> list = new ArrayList<>();
        list.add(comment);
        list.add(new CommentInfoItem(comment));
        for (Reply reply : replies) {
            list.add(new CommentReplyItem(comment, reply, false));
        }
        // The comment's own reply list is replaced with an empty one, while the rows built above
        // keep the replies passed in.
        comment.setReplys(new ArrayList<Reply>());
        this.commentStyle = commentStyle;
        setItems(list);
    }

    /**
     * Reply row that records the reply and comment from its last bind for use in the click
     * handlers.
     */
    public class ReplyVH extends BaseCommentReplayVH {

        public Comment comment;
        public Reply reply;

        public ReplyVH(ViewGroup itemView) {
            super(itemView);
        }

        public void bind(CommentReplyItem item) {
            reply = item.reply;
            comment = item.comment;
            int alreadyReplies = 0;
            // The comment's total reply count is passed only when this row has the show-all flag;
            // otherwise 0 is passed.
            if (item.showAllReplyCount) {
                alreadyReplies = comment.getReplyCount();
            }
            super.bindReply(reply.getUser(), reply.getToUser(), reply.getContent(), reply.isLikedComment(), reply.getLikeCount(), alreadyReplies, reply.getReplyTime(), 0, 0, 1);
        }

        @OnClick(R.id.tv_see_more)
        public void onSeeMore(View view) {
            if (listener != null) {
                listener.onReplyRequested(feedId, comment.getCommentId());
            }
        }

        @OnClick({R.id.layout_like})
        public void onLike(View view) {
            if (listener != null) {
                listener.onLikeReplyRequested(!reply.isLikedComment(), reply, comment.getCommentId(), feedId);
            }
        }

        @OnClick({R.id.itemView, R.id.tv_memo})
        public void onItemClick(View v) {
            // viewMode 0 opens the comment detail screen with the reply input shown, but only
            // after a successful login check; any other mode asks the listener to start a reply to
            // this reply's author.
            if (viewMode == 0) {
                boolean logged = ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity());
                if (!logged) {
                    return;
                }
                QueryParams params = new QueryParams();
                params.put("fid", feedId);
                params.put("commentId", comment.getCommentId());
                params.put("replyId", reply.getReplyId());
                params.put("is_show_input", true);
                // The route is the comment-detail path with the query string built from the
                // parameters above.
                TorvaDor.getInstance().startActivity(v.getContext(), "priradex://comment_detail?" + params.toQueryString());
            } else {
                if (listener != null) {
                    listener.onReplyToUser(comment.getCommentId(), feedId, reply.getUser().getUid(), reply.getUser());
                }
            }
        }

        @OnLongClick({R.id.itemView, R.id.tv_memo})
        public boolean onLongClick(View v) {
            return showCopyMenu(v, comment, reply);
        }

        @OnClick(R.id.iv_more)
        public void onMore(View view) {
            showMoreMenu(view, comment, reply);
        }

    }

    /**
     * The commentId argument is ignored; every row is redrawn.
     */
    public void refresh(long commentId) {
        notifyDataSetChanged();
    }

    /**
     * Returns null when there are no replies, otherwise the last entry of the list given to
     * setData.
     */
    public Reply lastReply() {
        if (replies.size() > 0) {
            return replies.get(replies.size() - 1);
        }
        return null;
    }

    public void appendReplies(List<Reply> _replies) {
        // Copies the current rows so that setItems receives a new list with the new reply rows
        // added after the existing ones.
        List<Object> items = new ArrayList<>(this.items);
        for (Reply reply :
             _replies) {
            // Rows added here use the comment from setData and do not have the show-all flag.
            items.add(new CommentReplyItem(comment, reply, false));
        }
        setItems(items);
    }

    /**
     * Row item pairing a reply with its comment; showAllReplyCount makes the row display the
     * comment's total reply count.
     */
    public class CommentReplyItem {
        public Reply reply;
        public Comment comment;
        public boolean showAllReplyCount;

        public CommentReplyItem(Comment comment, Reply reply, boolean showAllReplyCount) {
            this.comment = comment;
            this.reply = reply;
            this.showAllReplyCount = showAllReplyCount;
        }

        @Override
        public String toString() {
            return String.format("{commendId=%s, replyId=%s, isShowAllReplyCount=%s}", comment.getCommentId(), reply.getReplyId(), showAllReplyCount);
        }
    }

    /**
     * Item that marks the info row; it only carries the comment whose reply count it shows.
     */
    public class CommentInfoItem {
        public Comment comment;

        public CommentInfoItem(Comment commentId) {
            this.comment = commentId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeReplyiEvent(ReplyLikeEvent event) {
        // Events for other feeds are ignored, and matching ones update at most one reply row.
        if (event.fid == feedId) {
            updateReplyLikeState(event.replyId, event.liked);
        }
    }
}
