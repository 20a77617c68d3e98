/*
 * Lists talk comments as a hot section followed by a newest section, each marked by a divider
 * title on its first row. bindView fills each recycled row from its comment, then restores the
 * state that outlives recycling: expanded reply quotes from expandedKeys and liked comments from
 * the ExpandStateHolder. A like tap raises the count locally and sends it through a
 * TalkCommentPresenter. The comment id is added to the holder's liked set when the presenter
 * reports back.
 */
package co.evterix.talk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import co.evterix.app.bean.User;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.other.R;
import co.evterix.talk.bean.TalkComment;

import com.facebook.drawee.view.SimpleDraweeView;

import app.loading.BaseLoading;
import app.talk.presenter.TalkCommentPresenter;
import app.ui.adapter.ItemListAdapter;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.talk.view.CommentDisplay;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TalkCommentAdapter extends ItemListAdapter<TalkComment> {
    /**
     * Number of hot comments at the head of the list; the comment at position hotCount is the
     * first of the newest section.
     */
    public int hotCount;

    public ExpandStateHolder expandState;
    /**
     * Keys have the form commentId_parentCommentId and mark replies whose quoted parent is shown
     * in full.
     */
    public Set<String> expandedKeys = new HashSet<>();
    public String articleName;

    public TalkCommentAdapter(Context context, String articleName) {
        super(context);
        ScreenUtils.dp2px(10);
        this.articleName = articleName;
    }

    /**
     * The count assumes these comments occupy positions 0 to hotCount-1, which holds when the list
     * was empty before the call.
     */
    public void setComments(List<TalkComment> comments) {
        this.hotCount = comments.size();
        addItems(comments);
    }

    public int getHotCount() {
        return hotCount;
    }

    /**
     * Inserts at hotCount, so the new comment leads the newest section and the hot count stays the
     * same.
     */
    public void addComment(TalkComment commentList) {
        items.add(hotCount, commentList);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder, ViewGroup parent) {
        final SimpleDraweeView avatar = holder.findCachedView(R.id.avatar);
        final VipUserNickNameView name = holder.findCachedView(R.id.name);
        TextView date = holder.findCachedView(R.id.date);
        final CheckBox likeCount = holder.findCachedView(R.id.like_count);
        TextView content = holder.findCachedView(R.id.content);

        final View byReplyLayout = holder.findCachedView(R.id.by_reply_layout);
        final TextView byReplyContent = holder.findCachedView(R.id.by_reply_content);
        final TextView byReplyContentExpand = holder.findCachedView(R.id.by_reply_content_expand);

        TextView dividerName = holder.findCachedView(R.id.divider_name);
        holder.findCachedView(R.id.divider_line);

        final TalkComment comment = getItem(position);

        ImageLoader.getInstance().display(comment.getFaceurl(), avatar);
        //昵称
        name.setText(comment.getNick());
        //user是转换了的，vipMemberState
        User user = new User();
        user.setNick(comment.getNick());
        user.setVipMemberState(comment.getVipMemberState());
        name.a(user, ScreenUtils.dp2px(12));

        date.setText(TimeUtils.formatTimeAgo((long) comment.getCreatetime()));

        likeCount.setText(String.valueOf(comment.getTotal_cnt()));

        content.setText(comment.getContent());

        // Without a parent comment, the quote and its toggle are hidden; recycled rows need this
        // reset.
        if (comment.getParent_comment() == null) {
            byReplyLayout.setVisibility(View.GONE);
            byReplyContentExpand.setVisibility(View.GONE);
        } else {
            byReplyLayout.setVisibility(View.VISIBLE);
            int colorIndex = R.attr.talk_comment_name_color;
            int finalColor = ThemeUtils.getThemeColor(getContext2(), colorIndex, Color.BLACK);
            // Drops the alpha byte from the theme colour for the HTML font tag. Example: black
            // 0xFF000000 gives "ff000000" and then "000000".
            String colorString = "#" + Integer.toHexString(finalColor).substring(2, 8);

            // Line breaks in the parent text become <br> so they survive HTML parsing.
            byReplyContent.setText(Html.fromHtml(String.format("<strong><font color='%s'>//%s : </font></strong>%s",
                    colorString,
                    comment.getParent_comment().getNick(),
                    comment.getParent_comment().getContent().replace("\n", "<br>"))
            ));

            // The listener toggles the same key that the bind step below reads, switching between
            // one line and full text.
            byReplyContentExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandedKeys.contains(comment.getComment_id() + "_" + comment.getParent_comment().getComment_id())) {
                        expandedKeys.remove(comment.getComment_id() + "_" + comment.getParent_comment().getComment_id());
                        byReplyContentExpand.setText(R.string.expand);
                        byReplyContent.setSingleLine(true);
                    } else {
                        expandedKeys.add(comment.getComment_id() + "_" + comment.getParent_comment().getComment_id());
                        byReplyContentExpand.setText(R.string.pack_up);
                        byReplyContent.setSingleLine(false);
                    }

                }
            });

            // Measured right after setText, against the view's current width. A view that has not
            // been laid out yet falls back to 800 inside isTextOverflowing.
            byReplyContentExpand.setVisibility((isTextOverflowing(byReplyContent)) ? View.VISIBLE :
                    View.GONE);

            if (expandedKeys.contains(comment.getComment_id() + "_" + comment.getParent_comment().getComment_id())) {
                byReplyContentExpand.setText(R.string.pack_up);
                byReplyContent.setSingleLine(false);
            } else {
                byReplyContentExpand.setText(R.string.expand);
                byReplyContent.setSingleLine(true);
            }
        }

        // Example: with hotCount 3, row 0 shows the hot title, row 3 shows the new title and all
        // other rows hide the divider. With no hot comments, only row 0 shows the new title.
        if (hotCount > 0) {
            if (position == 0) {
                dividerName.setText(R.string.talk_hot_comment);
                dividerName.setVisibility(View.VISIBLE);
            } else if (position == hotCount) {
                dividerName.setText(R.string.talk_new_comment);
                dividerName.setVisibility(View.VISIBLE);
            } else {
                dividerName.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                dividerName.setText(R.string.talk_new_comment);
                dividerName.setVisibility(View.VISIBLE);
            } else {
                dividerName.setVisibility(View.GONE);
            }
        }

        // The uid must parse as an int, or Integer.valueOf throws during bind.
        avatar.setOnClickListener(new UserOnClickListener(Integer.valueOf(comment.getUid())));

        likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is raised locally right away, before the presenter sends the like.
                comment.setTotal_cnt(comment.getTotal_cnt() + 1);
                likeCount.setText(comment.getTotal_cnt() + "");

                TalkCommentPresenter presenter = new TalkCommentPresenter(new CommentDisplay() {
                    @Override
                    public void showComments(int articleId, List<TalkComment> comments, int page) {
                    }

                    @Override
                    public void showHotComments(int articleId, List<TalkComment> comments) {
                    }

                    @Override
                    public void onCommentAdded(String commentId, String toNick, int articleId, TalkComment comment) {
                    }

                    // The presenter's deleteComment sends the comment's evaluation (its like) and
                    // reports it here.
                    @Override
                    public void onCommentDeleted(int i, String string) {
                        new AnalyticsManager
                                .Builder<>(new AnalyticsProperty.LIKE(
                                "文章评论", "文章评论列表页", String.valueOf(i), articleName, comment.getUid() + "", comment.getContent()))
                                .buildTrackV2("like");

                        if (expandState != null) {
                            expandState.getLikedIds().add(comment.getComment_id());
                        }
                    }
                }, new BaseLoading(view.getContext()));

                presenter.deleteComment(Integer.valueOf(comment.getArticle_id()), comment.getComment_id());
                // The box is disabled at once to block a second like; the liked set is updated
                // only in the presenter callback.
                likeCount.setClickable(false);
                likeCount.setChecked(true);
            }
        });

        // Reset first because rows are recycled, then disabled again for any comment whose id is
        // in the liked set.
        likeCount.setClickable(true);
        likeCount.setChecked(false);

        if (expandState != null) {
            for (String like : expandState.getLikedIds()) {
                if (comment.getComment_id().equals(like)) {
                    likeCount.setClickable(false);
                    likeCount.setChecked(true);
                    break;
                }
            }
        }

        return convertView;
    }

    /**
     * Row ids come from the hash code of the comment id string, widened to long.
     */
    @Override
    public Long getItemIdOf(TalkComment item) {
        return (long) item.getComment_id().hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_talk_comment;
    }

    /**
     * Measures the text with the view's paint after removing the listed markup fragments, then
     * compares the result with the width inside the padding.
     */
    public final boolean isTextOverflowing(TextView text) {
        float textViewWidth = text.getPaint().measureText(text.getText().toString().replace("<strong><font color='", "").replace("</font></strong>", "").replace("'>", ""));
        int w = getTextWidth(text);
        // A negative inner width falls back to 800. Example: width 0 with 16 of padding on each
        // side gives -32.
        if (w < 0) {
            w = 800;
        }
        return textViewWidth > w;
    }

    public final int getTextWidth(TextView text) {
        return text.getWidth() - text.getPaddingLeft() - text.getPaddingRight();
    }

    public void setExpandState(ExpandStateHolder expandState) {
        this.expandState = expandState;
    }

    /**
     * Supplies the shared set of liked comment ids; when none is set, likes are not remembered
     * across rebinding.
     */
    public interface ExpandStateHolder {
        Set<String> getLikedIds();
    }
}
