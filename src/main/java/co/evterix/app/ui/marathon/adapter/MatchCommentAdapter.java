/*
 * Shows comments on a race in a pull-up-refresh list and hands praise, edit and delete taps back
 * to the screen through three listener interfaces. Each row shows a rating, nick, praise count,
 * year, time and avatar, a five-line collapsible text, an optional medal image and an optional hot
 * or new sign. In edit mode a row shows its edit controls; otherwise section headers appear at row
 * 0 and at the row whose index equals latestCount. The list and latestCount are supplied together
 * through updateComments or updateCommentsRange, which also trigger the redraw.
 */
package co.evterix.app.ui.marathon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.ui.marathon.widget.ExpandTextView;
import co.evterix.middleware.bean.race.MatchCommentEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.core.UserInfo;
import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.ImagePreviewLauncher;
import app.util.ScreenUtils;
import app.core.score.util.ScoreUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchCommentAdapter extends ListRecyclerViewAdapter<MatchCommentAdapter.MarathonCommentViewHolder, FooterView> {

    public List<MatchCommentEntity> comments = new ArrayList<>();

    public PraiseListener praiseListener;

    public EditListener editListener;

    public DeleteListener deleteListener;

    /**
     * Binding casts this to Activity for the screen width and the medal preview, so it must be an
     * Activity.
     */
    public Context context;

    public boolean editMode = false;

    /**
     * hotCount is only printed inside the latest-comments header. latestCount is the row index
     * where that header goes, and it stays 0 until an update call sets it.
     */
    public int hotCount = 0;
    public int latestCount = 0;

    public boolean showSigns = false;

    public MatchCommentAdapter(Context context, boolean editMode, boolean showSigns, int hotCount) {
        super(context);
        this.context = context;
        this.editMode = editMode;
        this.showSigns = showSigns;
        this.hotCount = hotCount;
    }

    @Override
    public int getListCount() {
        // A null list counts as empty, so the adapter can be attached before any comments arrive.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public MarathonCommentViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item root are not resolved
        // against the RecyclerView.
        return new MarathonCommentViewHolder(View.inflate(parent.getContext(), R.layout.item_marathon_comment, null));
    }

    @Override
    public void onBindViewContentHolder(MarathonCommentViewHolder holder, int position) {
        holder.bindComment(context, this.comments.get(position), position);
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    public void updateComments(List<MatchCommentEntity> comments, int latestCount) {
        this.comments = comments;
        this.latestCount = latestCount;
        notifyDataSetChanged();
    }

    public void updateCommentsRange(List<MatchCommentEntity> comments, int latestCount, int position) {
        this.comments = comments;
        this.latestCount = latestCount;
        // Notifies comments.size() items starting at position. Rows before position keep their
        // current binding, including any header that depends on latestCount.
        notifyItemRangeChanged(position, comments.size());
    }

    public class MarathonCommentViewHolder extends BaseViewHolder {

        public LinearLayout commentLayout;
        public ExpandTextView contentText;
        public LinearLayout editLayout;
        public SimpleDraweeView avatar;
        public ImageView praiseIcon;
        public TextView nickText;
        public TextView editText;
        public TextView deleteText;
        public TextView countText;
        public TextView dateText;
        public RatingBar ratingBar;
        public TextView useCountText;
        public TextView yearText;

        public RelativeLayout tipLayout;

        public SimpleDraweeView medalImage;

        public MarathonCommentViewHolder(View itemView) {
            super(itemView);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            editLayout = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_comment_avatar);
            praiseIcon = (ImageView) itemView.findViewById(R.id.iv_praise);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rc_comment_score);
            nickText = (TextView) itemView.findViewById(R.id.tv_comment_nick);
            useCountText = (TextView) itemView.findViewById(R.id.tv_use_count);
            dateText = (TextView) itemView.findViewById(R.id.tv_comment_date);
            editText = (TextView) itemView.findViewById(R.id.tv_edit);
            yearText = (TextView) itemView.findViewById(R.id.tv_year);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            tipLayout = (RelativeLayout) itemView.findViewById(R.id.ll_tip);
            countText = (TextView) itemView.findViewById(R.id.tv_comment_count);
            contentText = (ExpandTextView) itemView.findViewById(R.id.tv_comment_content);
            medalImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_comment_medal);
        }

        /**
         * The comment at position is read from the adapter's list, while item supplies the cover,
         * sign, user id and content. When called from onBindViewContentHolder, both refer to the
         * same list element.
         */
        public void bindComment(final Context context, final MatchCommentEntity item, final int position) {
            MatchCommentEntity comment = comments.get(position);
            ratingBar.setRating(ScoreUtils.toRating(comment.getAvgScore()));
            nickText.setText(comment.getNick());
            useCountText.setText(String.valueOf(comment.getUseCount()));
            yearText.setText(String.valueOf(comment.getYear()));
            if (comment.getYear() == 0) {
                yearText.setVisibility(View.GONE);
            }
            dateText.setText(DateUtils.formatDateMinute(comment.getCreateTime()));
            UserInfo info = UserManager.getUserInfo();
            // When the comment belongs to the current user, that user's gender is passed to
            // buildSizedUrl, otherwise 1. This relies on UserManager.getUserInfo returning a user.
            avatar.setImageURI(ImageUrls.buildSizedUrl(comment.getAvatarUrl(), comment.getYpUid() == info.getUid() ? info.getGender() : 1, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));

            // The text width is the display width minus 82dp; at 3x density a 1080px screen gives
            // 1080 - 246 = 834px. It is set before the text so ExpandTextView can lay the content
            // out against it with five lines.
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - ScreenUtils.dp2px(context, 82.0F);
            contentText.setLayoutWidth(width);
            contentText.setMaxLines(5);
            contentText.setCloseText(comment.getContent());

            // The icon is re-enabled on every bind, because a praise tap disables it until the row
            // is bound again.
            praiseIcon.setEnabled(true);

            if (!TextUtils.isEmpty(item.getCover())) {
                ImageLoader.displayImage(ImageUrls.buildThumbUrl(item.getCover(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90"), medalImage);
                medalImage.setVisibility(View.VISIBLE);
            } else {
                medalImage.setVisibility(View.GONE);
            }

            if (showSigns) {
                if (item.getSigning() == 1) {
                    nickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_marathon_sign_hot, 0);
                } else if (item.getSigning() == 2) {
                    nickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_marathon_sign_new, 0);
                }
            } else {
                nickText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The row is marked as praised only when the comment's like record carries this
            // comment's id.
            if (comment.getCommentLike() != null && comment.getCommentLike().getCommentId() == comment.getId()) {
                praiseIcon.setSelected(true);
            } else {
                praiseIcon.setSelected(false);
            }

            if (editMode) {
                editLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
            } else {
                editLayout.setVisibility(View.GONE);

                // Section headers above the first hot comment and the first latest comment
                tipLayout.setVisibility(View.GONE);
                // Example: with latestCount 3 and hotCount 10, row 0 shows the hot header, row 3
                // shows the latest header with 10 in brackets, and every other row hides the tip.
                // With latestCount 0 the hot header is skipped and row 0 gets only the latest
                // header.
                if (latestCount > 0 && position == 0) {
                    tipLayout.setVisibility(View.VISIBLE);
                    countText.setText("热门评论");
                }
                if (position == latestCount) {
                    countText.setText("最新评论" + "（" + hotCount + "）");
                    tipLayout.setVisibility(View.VISIBLE);
                    // When signs are shown, the latest header is hidden even at its index, so only
                    // the hot header remains.
                    if (showSigns) {
                        tipLayout.setVisibility(View.GONE);
                    }
                }
            }

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            praiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the tap does nothing and the icon stays enabled.
                    if (praiseListener == null) {
                        return;
                    }
                    // The icon stays disabled until the row is bound again. The count is parsed
                    // from the displayed text, so that text must be a plain integer or parseInt
                    // throws.
                    praiseIcon.setEnabled(false);
                    int count = Integer.parseInt(String.valueOf(useCountText.getText()));
                    // A selected icon means unpraise, with the count lowered but never below 0: 0
                    // stays 0 and 5 becomes 4. Otherwise it is a praise with the count plus one.
                    if (praiseIcon.isSelected()) {
                        praiseListener.onPraise(praiseIcon, position, false, count == 0 ? 0 : (count - 1), item.getUserId(), item.getContent());
                    } else {
                        praiseListener.onPraise(praiseIcon, position, true, count + 1, item.getUserId(), item.getContent());
                    }
                }
            });

            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener == null) {
                        return;
                    }
                    // Passes the tapped view and the position captured at bind time; the tap is
                    // ignored when no listener is set.
                    editListener.onEdit(editText, position);
                }
            });

            deleteText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (deleteListener == null) {
                        return;
                    }
                    // Like edit, this uses the bound position and does nothing without a listener.
                    deleteListener.onDelete(editText, position);
                }
            });

            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            medalImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the image preview for the cover URL, which again relies on the context
                    // being an Activity.
                    ImagePreviewLauncher.previewImage((Activity) context, item.getCover());
                }
            });
        }
    }


    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the intended praise state and the adjusted count for the row. The icon stays
     * disabled until the receiver causes the row to be bound again.
     */
    public interface PraiseListener {
        void onPraise(View view, int position, boolean isPraise, int count, int userId, String content);
    }

    public interface EditListener {
        void onEdit(View view, int position);
    }

    public interface DeleteListener {
        void onDelete(View view, int position);
    }
}
