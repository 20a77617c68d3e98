/*
 * Shows a feed's comments in a RecyclerView from a mixed list of items and turns each row tap into
 * a call on a listener supplied by the owning screen. The holders fill rows from plain values
 * through bindReply, and viewMode switches behaviour between the home view and the detail view.
 * The constructor registers the adapter on EventBus. Reply, delete, like and god-comment events
 * for the current feedId either update the matching Comment in place and redraw that row, or are
 * passed to the abstract reply hooks that subclasses implement. The owner calls setFeedId before
 * events can match and unregisterEventBus when done.
 */
package co.evterix.feed.activity.reply;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.evterix.app.bean.User;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.base.widget.dialog.BasicIOSListDialog;
import co.evterix.feed.R;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;
import co.evterix.feed.bean.feed.ReplyUser;
import co.evterix.feed.widget.FeedReTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ActivityHolder;
import app.util.ClipboardUtils;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.TimeUtils;
import app.throttle.RateLimiter;
import feed.comment.cache.DeleteReplyEvent;
import feed.comment.cache.LikeCommentEvent;
import feed.comment.cache.ReplySnapshot;
import feed.comment.cache.SendGodComment;
import app.feed.text.FeedSpans;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态评论列表整合适配器
 */
public abstract class BaseCommentReplyAdapter extends ListRecyclerViewAdapter<BaseCommentReplyAdapter.VH, FooterView> {
    public int commentStyle = 2;
    /**
     * Every event handler ignores events whose feed id differs from this value, so it must be set
     * before events can take effect.
     */
    public long feedId;
    /**
     * Mode 1 shows the more button, fills the menu and routes item taps to the listener; mode 0
     * opens the comment detail instead.
     */
    public int viewMode;//0主页 1详情页
    /**
     * May be null; item, like and god-comment taps skip the call when it is.
     */
    public OnReplyActionListener listener;

    /**
     * Mixed list: the like and god-comment update loops touch only Comment entries and skip every
     * other type.
     */
    public List<Object> items = new ArrayList<>();

    public BaseCommentReplyAdapter(Context context, int viewMode) {
        super(context);
        this.viewMode = viewMode;
        // Stays registered until the owner calls unregisterEventBus; until then the bus keeps this
        // adapter and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    public OnReplyActionListener getListener() {
        return listener;
    }

    public void unregisterEventBus() {
        // Any exception is printed and swallowed, so teardown continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getListCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Holder shared by comment and reply rows; bindReply takes plain values, so it can be fed from
     * either model.
     */
    public class BaseCommentReplayVH extends VH {
        /**
         * Author of the bound row, read by onUserClick; it is set by bindReply.
         */
        public User user;
        @BindView(R.id.iv_avatar)
        public VipUserHeadViewV2 iv_avatar;
        @BindView(R.id.tv_name)
        public VipUserNickNameView tv_name;
        @BindView(R.id.tv_creator)
        public TextView tv_creator;
        @BindView(R.id.iv_like)
        public ImageView iv_like;
        @BindView(R.id.tv_like_count)
        public TextView tv_like_count;
        @BindView(R.id.tv_memo)
        public FeedReTextView tv_memo;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_see_more)
        public TextView tv_see_more;
        @BindView(R.id.iv_more)
        public ImageView iv_more;
        @BindView(R.id.view_line)
        public View view_line;
        @BindView(R.id.tv_god_comment)
        public TextView tv_god_comment;
        @BindView(R.id.iv_god_comment_label)
        public ImageView iv_god_comment_label;
        public BaseCommentReplayVH(@NonNull ViewGroup parent) {
            // Inflated without being attached; the RecyclerView adds the row to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_comment_list_comment_reply, parent, false));
            // ButterKnife chooses the generated binding for the runtime class, so a CommentVH gets
            // its own binding, which chains to the base one.
            ButterKnife.bind(this, itemView);
            tv_memo.setSpanPressedColor(ResourceUtils.getColor(R.color.white_tran_text));
            // Only the detail view reveals the more button; otherwise the layout's own visibility
            // stays.
            if (viewMode == 1) {
                iv_more.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Uses the commentStyle parameter, not the adapter field. The left margin is 0 when the
         * style is 0 or in detail mode, and 40dp otherwise. Example: bindComment passes style 0,
         * so the avatar is 32dp, the margin 0, see-more is hidden and the god-comment button
         * follows the like state.
         */
        public void bindReply(ReplyUser replyUser, User toUser, String content, boolean isLike, int like_count, int commentCount, int commentTime, int isGodComment, int isSendGodComment, int commentStyle) {
            user = replyUser;
            // The avatar is 22dp only for style 1 in the home view and 32dp in every other case.
            int avatarSize = dpToPx(commentStyle == 1 && viewMode == 0 ? 22 : 32);
            replyUser.getName();
            iv_avatar.getLayoutParams().width = avatarSize;
            iv_avatar.getLayoutParams().height = avatarSize;
            iv_avatar.bindUser(replyUser, avatarSize);
            tv_name.setUser(this.user, ScreenUtils.dp2px(16));
            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin
                    = dpToPx(commentStyle == 0 || viewMode == 1 ? 0 : 40);
            // The creator label shows only when isAuthor() returns 1; any other value hides it.
            if (isAuthorReply(replyUser)) {
                tv_creator.setVisibility(View.VISIBLE);
            } else {
                tv_creator.setVisibility(View.GONE);
            }
            if (isLike) {
                iv_like.setImageResource(R.drawable.icon_feed_liked);
            } else {
                iv_like.setImageResource(R.drawable.icon_feed_like);
                tv_god_comment.setVisibility(View.GONE);
            }
            // Sets the final visibility of the god-comment button and label from all four inputs,
            // after the like icon is chosen.
            updateGodCommentView(isLike,isGodComment,isSendGodComment,commentStyle);
            tv_like_count.setText(String.valueOf(like_count));
            // The text is always set, but a count of zero or less hides it.
            tv_like_count.setVisibility(like_count > 0 ? View.VISIBLE : View.GONE);

            // Wraps the content in a quote span for the addressed user, sized to the text view's
            // current font size.
            Spannable spannable = FeedSpans.buildQuoteSpan(content, toUser, tv_memo.getTextSize(), "");
            tv_memo.setText(spannable);

            String timeStr = TimeUtils.formatTimeAgo(commentTime);
            tv_time.setText(timeStr);

            // See-more shows only for style 1 with at least one reply; for example, 3 replies
            // fills the all-n-replies string with 3.
            if (commentStyle == 1 && commentCount > 0) {
                tv_see_more.setVisibility(View.VISIBLE);
                tv_see_more.setText(ResourceUtils.getString(R.string.feed_comment_all_n_replies, commentCount));
            } else {
                tv_see_more.setVisibility(View.GONE);
            }
        }

        public boolean isAuthorReply(ReplyUser replyUser) {
            return replyUser.isAuthor() == 1;
        }

        /**
         * Builds the action sheet for a comment, or for a reply when reply is non-null; the
         * reply's author, otherwise the comment's, is the user checked for reporting.
         */
        public void showMoreMenu(View view, Comment comment, @Nullable Reply reply) {
            List<String> menu = new ArrayList<>();
            User selectedUser;
            if (reply == null) {
                selectedUser = comment.getUser();
            } else {
                selectedUser = reply.getUser();
            }

            int uid = UserManager.getUserInfo().getUid();

            BasicIOSListDialog.Builder2 builder = new BasicIOSListDialog.Builder2(view.getContext());
            if (viewMode == 1) {//只在评论详情页显示
                // && binds tighter than ||, so the reply-author test applies only when reply is
                // non-null.
                if (comment.getFeedUid() == uid || comment.getUser().uid == uid
                        || reply != null && reply.getUser().uid == uid) {//当前用户是动态、评论或回复的作者时展示删除按钮
                    builder.setDeleteText(MenuLabels.LABEL_DELETE);
                    // Delete first asks for confirmation, with prompt text that depends on comment
                    // or reply; only the positive button calls the listener.
                    builder.setDeleteListener((dialog, which) -> new MaterialDialog.Builder(dialog.getContext())
                            .content(reply == null ? R.string.makesure_delete_feed_comment : R.string.makesure_delete_feed_res)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog1, which1) -> {
                                if (reply == null) {
                                    listener.onCommentDeleteRequested(comment.getCommentId(), feedId);
                                } else {
                                    listener.onReplyDeleteRequested(reply.getReplyId(), comment.getCommentId(), feedId);
                                }
                            }).onNegative(((dialog1, which1) -> dialog1.cancel()))
                            .show());
                }
                if (selectedUser.uid != uid) {//当前用户不是该评论或回复的作者时展示举报按钮
                    menu.add(MenuLabels.LABEL_REPORT);
                }
            }

            // Outside detail mode the list stays empty, so the sheet shows only delete (if set)
            // and cancel.
            builder.setItemArray(menu.toArray(new String[0]));
            builder.setItemClickListener((dialog, itemView1, index, text) -> {
                // The label is read by index from the list that built the items and then matched
                // by text, so the labels must differ from each other.
                String itemText = menu.get(index);
                if (itemText.equals(MenuLabels.LABEL_REPORT)) {//举报
                    UserProvider2 userProvider2 = ProviderManager.userProvider();
                    // The report target is the reply id or the comment id, passed as text together
                    // with the author's uid.
                    long id = ((reply == null) ? comment.getCommentId() : reply.getReplyId());
                    if (userProvider2 != null)
                        userProvider2.showDialog(dialog.getContext(), selectedUser.uid,
                            11, String.valueOf(id));
                } else if (itemText.equals(MenuLabels.LABEL_COPY)) {//复制
                    String content;
                    if (reply == null) {
                        content = comment.getContent();
                    } else {
                        content = reply.getContent();
                    }
                    ClipboardUtils.copyText(content);
                    Toast.makeText(dialog.getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                }
            });
            builder.setConfirmTextRes(R.string.cancel);
            builder.show();

            // The listener is told only after the sheet has been shown.
            listener.onMoreMenuOpened(view,comment,reply);
        }

        /**
         * Always returns true, so the long press counts as consumed; copy is the single item, at
         * index 0.
         */
        public boolean showCopyMenu(View view, Comment comment, Reply reply) {
            BasicIOSListDialog.Builder2 builder = new BasicIOSListDialog.Builder2(view.getContext());
            builder.setItemArray(new String[]{MenuLabels.LABEL_COPY});
            builder.setItemClickListener((dialog, itemView, index, text) -> {
                String content;
                if (index == 0) {//复制内容
                    if (reply == null) {
                        content = comment.getContent();
                    } else {
                        content = reply.getContent();
                    }
                    ClipboardUtils.copyText(content);
                    Toast.makeText(dialog.getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                }
            });
            builder.show();
            return true;
        }


        @OnClick({R.id.iv_avatar, R.id.tv_name})
        public void onUserClick(View view) {
            new FeedUserOnClickListener(user.getUid()).onClick(view);
        }

        public int dpToPx(float dp) {
            return ScreenUtils.dp2px(dp);
        }

        /**
         * The label shows when isGodComment is 1. The send button shows only when the row is liked
         * and the style is 0; isSendGodComment 1 selects the sent look, any other value the unsent
         * look. Example: liked, style 0, sent 0 gives a visible button with the unsent background
         * and white text.
         */
        public final void updateGodCommentView(boolean isLike,int isGodComment,int isSendGodComment,int commentStyle){
            if (isGodComment ==1){
                //是神评
                iv_god_comment_label.setVisibility(View.VISIBLE);
            } else {
                iv_god_comment_label.setVisibility(View.GONE);
            }
            if (isLike && commentStyle == 0){
                //已点赞，显示送神评论
                tv_god_comment.setVisibility(View.VISIBLE);
                if (isSendGodComment == 1){
                    tv_god_comment.setBackground(ContextCompat.getDrawable(getAdapterContext(BaseCommentReplyAdapter.this), R.drawable.feed_is_send_god_comment_bg));
                    tv_god_comment.setText("已送");
                    tv_god_comment.setTextColor(ResourceUtils.getColor(R.color.ButtonDisableTextColor));
                } else {
                    tv_god_comment.setBackground(ContextCompat.getDrawable(getAdapterContextCopy(BaseCommentReplyAdapter.this), R.drawable.feed_no_send_god_comment_bg));
                    tv_god_comment.setText("送神评");
                    tv_god_comment.setTextColor(ResourceUtils.getColor(R.color.white));
                }
            }else {
                //隐藏送神评
                tv_god_comment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both accessors return the same adapter context, which is used to load the button
     * backgrounds.
     */
    public static Context getAdapterContext(BaseCommentReplyAdapter adapter){
        return adapter.mContext;
    }

    public static Context getAdapterContextCopy(BaseCommentReplyAdapter adapter){
        return adapter.mContext;
    }


    /**
     * Row for a top-level comment; keeps the Comment for the click handlers.
     */
    public class CommentVH extends BaseCommentReplayVH {
        public Comment comment;

        public CommentVH(ViewGroup parent) {
            super(parent);
        }

        public void bindComment(Comment comment, boolean isShowLine) {
            this.comment = comment;
            // The reply count and style are fixed at 0, so see-more never shows and the
            // god-comment button follows the like state.
            bindReply(comment.getUser(), comment.getToUser(), comment.getContent(),
                    comment.isLikedComment(), comment.getLikeCount(), 0,
                    comment.getCommentTime(), comment.isGodComment(), comment.isSendGodComment(), 0);
            if (isShowLine) {
                view_line.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the divider's space, so rows have the same height with or
                // without the line.
                view_line.setVisibility(View.INVISIBLE);
            }
        }

        @OnClick({R.id.itemView, R.id.tv_memo})
        public void onItemClick(View view) {
            // Home view: once the login check passes, open the comment-detail route with the feed
            // id, the comment id and a flag to show the input; a failed check stops here.
            if (viewMode == 0) {
                if(!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity())){
                   return;
                }
                QueryParams params = new QueryParams();
                params.put("fid", feedId);
                params.put("commentId", comment.getCommentId());
                params.put("is_show_input",true);
                TorvaDor.getInstance().startActivity(view.getContext(), "priradex://comment_detail?" + params.toQueryString());
            } else {
                if (listener != null) {
                    // Detail view: ask the listener to start a reply to the comment's author, with
                    // replyTo 0.
                    listener.onReplyToUser(comment.getCommentId(), feedId, 0, comment.getUser());
                }
            }
        }

        @OnLongClick({R.id.itemView, R.id.tv_memo})
        public boolean onLongClick(View view) {
            // Copy sheet for the comment itself, hence the null reply.
            return showCopyMenu(view, comment, null);
        }

        @OnClick({R.id.iv_more})
        public void onMore(View view) {
            showMoreMenu(view, comment, null);
        }

        @OnClick(R.id.layout_like)
        public void onLike(View view) {
            // Keyed by the view's hash; when the limiter returns true, the tap is dropped with a
            // toast.
            if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
                Toast.makeText(view.getContext(), "你点太快了", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                // Requests the opposite of the current like state; the row changes later through
                // LikeCommentEvent, not here.
                listener.onLikeCommentRequested(!comment.isLikedComment(), comment, feedId);
            }
        }

        @OnClick({R.id.tv_god_comment})
        public void onGiveGodComment(View view){
            if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
                Toast.makeText(view.getContext(), "你点太快了", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                // 2 cancels when already sent, and 1 sends otherwise, matching the interface doc.
                int status = (comment.isSendGodComment() == 1) ? 2 : 1;
                listener.onGodCommentRequested(feedId, comment.getCommentId(),status);
            }
        }
    }


    /**
     * Common holder type used as the adapter's generic parameter.
     */
    public class VH extends ListRecyclerViewAdapter.BaseViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Labels are read from resources once, when the class is first used; menu clicks compare
     * against these same strings.
     */
    public static class MenuLabels {
        public static final String LABEL_COPY = ResourceUtils.getString(R.string.feed_copy_text);
        public static final String LABEL_REPORT = ResourceUtils.getString(R.string.inform);
        public static final String LABEL_DELETE = ResourceUtils.getString(R.string.delete);
    }

    /**
     * Stores the given list itself and redraws everything, so later changes to that list reach the
     * adapter.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Subclasses apply a reply snapshot for this feed; onReplyEvent calls it on the main thread.
     */
    public abstract void onReplyUpdated(long commentId, Reply reply);

    public abstract void onReplyDeleted(long commentId, long replyId);

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    /**
     * MAIN thread mode lets subclasses change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(ReplySnapshot event) {
        if (event.getFeedId() == this.feedId) {
            onReplyUpdated(event.getCommentId(), event.getReply());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteReplyEvent(DeleteReplyEvent event) {
        if (event.getFeedId() == this.feedId) {
            onReplyDeleted(event.getCommentId(), event.getReplyId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentEvent(LikeCommentEvent event) {
        if (event.getFeedId() == this.feedId) {
            // Only Comment entries can match here.
            updateLikeState(event.getCommentId(), event.isLiked());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGodComment(SendGodComment event){
        if (event.getFid() == this.feedId){
            String str;
            // Status 1 is tracked as sent and any other value as not sent, before the list is
            // updated.
            if (event.getStatus() == 1){
                str = "已送神评论";
            } else {
                str = "送神评论";
            }
            new AnalyticsManager.Builder<>()
                    .property("click_element_name","动态详情页-送神评")
                    .property("click_status",str)
                    .buildTrackV2("feed_click");
            updateGodCommentState(event.getCommentId(),event.getStatus());
        }
    }


    public void updateLikeState(long commentId, boolean isLike) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Comment) {
                Comment comment = (Comment) object;
                if (comment.getCommentId() == commentId) {
                    comment.setLiked(isLike ? 1 : 0);
                    // The count moves by one: 5 becomes 6 on like and 4 on unlike, with no
                    // clamping.
                    comment.setLikeCount(comment.getLikeCount() + (isLike ? 1 : -1));
                    notifyItemChanged(i);
                    // Stops at the first match; if no comment has this id, nothing changes.
                    break;
                }
            }
        }
    }

    public void updateGodCommentState(long commentId, int status) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Comment) {
                Comment comment = (Comment) object;
                if (comment.getCommentId() == commentId) {
                    // Stores the event's raw status; updateGodCommentView treats only 1 as sent.
                    comment.setSendGodComment(status);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void setListener(OnReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks through which rows hand each user action to the owning screen.
     */
    public interface OnReplyActionListener {
        void onReplyRequested(long commentId, long feedId);

        /**
         * 神评论
         * @param status 1为送神评，2为取消送神评
         */
        void onGodCommentRequested(long feedId,long commentId,int status);
        /**
         * 回复某人
         */
        void onReplyToUser(long commentId, long feedId, int replyTo, User to);

        /**
         * 删除评论
         */
        void onCommentDeleteRequested(long commentId, long feedId);

        /**
         * 删除回复
         */
        void onReplyDeleteRequested(long replyId, long commentId, long feedId);

        /**
         * 打开更多菜单
         *
         * @param view    菜单被打开的位置
         * @param comment 当前的评论对象
         * @param reply   当前的回复对象
         */
        void onMoreMenuOpened(View view, Comment comment, Reply reply);

        /**
         * like is the requested new state, the inverse of the comment's current flag.
         */
        void onLikeCommentRequested(boolean like, Comment comment, long feedId);

        void onLikeReplyRequested(boolean like, Reply reply, long commentId, long feedId);

        void onItemSelected(long commentId);

        void onActionDone();

        void onSortChanged(int sortType);
    }
}
