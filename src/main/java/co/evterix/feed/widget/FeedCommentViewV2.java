/*
 * Bottom bar for a feed item that shows like and comment counts and switches to an inline editor
 * with an expression panel sized to the measured keyboard. While attached to a window, the view
 * listens on the default EventBus and adjusts its counts for events whose feed id equals fid. Text
 * typed in the editor is kept as a per-target draft in the drafts map, keyed by fid, commentId and
 * toUid. A global layout listener measures the keyboard height and sizes the layout_translationY
 * spacer and the panel. expressionSwitching stops that listener from changing the icon or spacer
 * while a keyboard/panel switch is running. Taps are handed to a FeedCommentListener, which does
 * the actual like, share and send work.
 */
package co.evterix.feed.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import co.evterix.app.eventbus.LikeChangeEvent;
import co.evterix.feed.R;
import co.evterix.feed.R2;

import rx.android.schedulers.AndroidSchedulers;

import app.provider.ProviderManager;
import app.util.ActivityHolder;
import app.util.ActivityUtils;
import app.util.KeyboardUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.throttle.RateLimiter;
import feed.comment.cache.CommentKey;
import feed.comment.cache.CommentSnapshot;
import feed.comment.cache.DeleteReplyEvent;
import feed.comment.cache.ReplySnapshot;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class FeedCommentViewV2 extends FrameLayout {
    @BindView(R2.id.iv_like)
    public ImageView iv_like;
    @BindView(R2.id.tv_like_count)
    public TextView tv_like_count;
    @BindView(R2.id.tv_comment_count)
    public TextView tv_comment_count;
    @BindView(R2.id.iv_share)
    public ImageView iv_share;

    @BindView(R2.id.layout_edit)
    public ViewGroup layout_edit;
    @BindView(R2.id.layout_bottom)
    public ViewGroup layout_bottom;
    @BindView(R2.id.layout_translationY)
    public ViewGroup layout_translationY;
    @BindView(R2.id.layout_expression)
    public FeedExpressionSelectorViewV2 layout_expression;
    @BindView(R2.id.iv_expression)
    public ImageView iv_expression;
    @BindView(R2.id.layout_feed_info)
    public ViewGroup layout_feed_info;
    @BindView(R2.id.textView)
    public TextView textView;
    @BindView(R2.id.editText)
    public FeedEditText editText;

    /**
     * Keyed by buildDraftKey, so each reply target keeps its own unsent text. Entries are only
     * removed through removeDraft.
     */
    public Map<String, CharSequence> drafts = new ArrayMap<>();
    /**
     * isKeyboardIconShown compares against these exact Drawable instances by reference. The icon
     * must therefore always be set from these fields.
     */
    public Drawable keyboardIcon = ResourceUtils.getDrawable(R.drawable.ico_feed_expression_keybord);
    public Drawable expressionIcon = ResourceUtils.getDrawable(R.drawable.ico_feed_expression);
    /**
     * 当前表情开启或关闭动画是否正在进行中
     */
    public boolean expressionSwitching;
    public boolean expressionReady;

    public CommentTarget target;
    /**
     * Last positive keyboard height seen by the layout listener. showExpressionPanel reuses it to
     * keep the spacer at that height after the keyboard hides.
     */
    public int keyboardHeight;

    public FeedCommentViewV2() {
        super(null);
    }

    public void showBottomBar() {
        layout_edit.setVisibility(GONE);
        layout_bottom.setVisibility(VISIBLE);
        // Hides the panel at once and resets the icon before the keyboard is dismissed.
        // createTarget then resets the target to a plain comment on the current fid (toUid 0).
        hideExpressionAfter(0);
        KeyboardUtils.hideKeyboard(editText);
        createTarget();
    }

    public boolean isKeyboardIconShown() {
        return iv_expression.getDrawable() == keyboardIcon;
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(editText);
    }

    public FeedCommentListener getListener() {
        return listener;
    }

    public void showShareButton() {
        iv_share.setVisibility(VISIBLE);
    }

    public void setLiked(boolean liked) {
        // The change is relative to the current count. Two events with the same value therefore
        // move the count twice, for example 5 → 6 → 7 for two likes.
        int like = likeCount;
        if (liked) {
            ++like;
        } else {
            --like;
        }
        likeCount = like;
        updateLikeState(liked, like);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {
        if (event.getFid() == fid) {
            setLiked(event.isLiked());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(ReplySnapshot snapshot) {
        // Replies are matched by comparing their feed id to this view's fid.
        if (snapshot.getFeedId() == fid) {
            // Each matching reply or comment event adds exactly one to the count.
            incrementCommentCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentSnapshot snapshot) {
        if (snapshot.getFeedId() == fid) {
            incrementCommentCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteReplyEvent(DeleteReplyEvent key) {
        if (key.getFid() == fid) {
            decrementCommentCount(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(CommentKey key) {
        if (key.getFid() == fid) {
            // Subtracts getStatus() + 1, so a key with status 3 removes 4 from the count.
            // updateCommentCount then keeps the result from going below 0.
            decrementCommentCount(key.getStatus() + 1);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so a detached view gets no count events and does not
        // stay subscribed after detachment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public long fid;
    public int likeCount;
    public int commentCount;
    public boolean liked;
    public FeedCommentListener listener;
    public long commentId;

    /**
     * The target is built only if none exists. Once a target is set, a later setFid changes this
     * field but not target.fid until createTarget or openEditor runs.
     */
    public void setFid(long fid) {
        this.fid = fid;
        if (target == null) {
            createTarget();
        }
    }

    public void setFidAndCommentId(long fid, long commentId) {
        this.fid = fid;
        this.commentId = commentId;
        if (target == null) {
            createTarget();
        }
    }

    public void setListener(FeedCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the info row visible and renders both counts. The like icon takes hasLike, which also
     * sets the liked field.
     */
    public void bindCounts(int likeCount, int commentCount, boolean hasLike) {
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        layout_feed_info.setVisibility(VISIBLE);
        updateCommentCount();
        updateLikeState(hasLike, likeCount);
    }

    public void createTarget() {
        target = new CommentTarget(fid, commentId, 0);
    }

    public void setDefaultHint(CharSequence hint) {
        textView.setHint(hint);
    }

    public void setTypeHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * The icon changes at once, but with a positive delay the panel is hidden later on the main
     * thread. expressionSwitching is cleared immediately in both cases.
     */
    public final void hideExpressionAfter(int delay) {
        iv_expression.setImageDrawable(expressionIcon);
        if (delay > 0) {
            Observable.just(delay).delay(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> layout_expression.setVisibility(GONE));
        } else {
            layout_expression.setVisibility(GONE);
        }
        expressionSwitching = false;
    }

    public void openEditor(long fid, long commentId, int toUid) {
        layout_edit.setVisibility(VISIBLE);
        layout_bottom.setVisibility(GONE);
        KeyboardUtils.showKeyboard(editText);
        hideExpressionAfter(0);
        // The new target is set before setText, so the draft saved by onEditTextChange for this
        // setText goes under the new key and not the previous one.
        this.target = new CommentTarget(fid, commentId, toUid);
        String token = buildDraftKey(fid, commentId, toUid);
        CharSequence draft = drafts.get(token);
        if (!TextUtils.isEmpty(draft)) {
            editText.setText(draft);
            // The cursor is placed after the restored draft. An empty or missing draft clears the
            // field instead.
            editText.setSelection(draft.length());
        } else {
            editText.setText("");
        }
    }

    public final String buildDraftKey(long fid, long commentId, int toUid) {
        // For fid 12, commentId 0 and toUid 5 the key is "fid_12commendId_0_toUid_5".
        return "fid_"+fid+"commendId_"+commentId+"_toUid_"+toUid;
    }

    public final void showExpressionPanel() {
        iv_expression.setImageDrawable(keyboardIcon);
        layout_expression.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = layout_translationY.getLayoutParams();
        // The spacer keeps the last keyboard height, so the panel fills the same space once the
        // keyboard is hidden on the next line.
        params.height = keyboardHeight;
        layout_translationY.setLayoutParams(params);
        KeyboardUtils.hideKeyboard(editText);
    }

    public void removeDraft(long fid, long commentId, int toUid) {
        drafts.remove(buildDraftKey(fid, commentId, toUid));
    }

    public void incrementCommentCount() {
        ++commentCount;
        updateCommentCount();
    }
    public void decrementCommentCount(int size) {
        // The count is not clamped here; updateCommentCount raises a negative result to 0.
        commentCount -= size;
        updateCommentCount();
    }

    public FeedCommentViewV2(Context context) {
        this(context, null);
    }

    public FeedCommentViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedCommentViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup wrapper = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_comment_frame_wrapper, this, false);
        addView(wrapper);
        ButterKnife.bind(this);
        // Posted so that getParent() is set before the listener is attached. The listener is
        // registered on the parent's tree observer.
        post(() -> {
            ((View) getParent()).getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect rect = new Rect();
                Window window = ActivityUtils.getActivity(getContext()).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                // The keyboard height is the decor height minus the visible frame bottom. For a
                // decor of 2340 and a bottom of 1500 this gives 840, and a 130px navigation bar
                // reduces it to 710. With the keyboard closed, the value is 0 or, after the
                // subtraction, negative.
                int keyboardHeight = window.getDecorView().getHeight() - rect.bottom;
                // 针对虚拟按键布局的处理
                if (ScreenUtils.hasNavigationBar(window)) {
                    keyboardHeight -= ScreenUtils.getNavigationBarHeight(getContext());
                }

                ViewGroup.LayoutParams params = layout_translationY.getLayoutParams();
                // Only a positive height that differs from the spacer is applied. A closed
                // keyboard never shrinks the stored keyboardHeight.
                if (params.height != keyboardHeight && keyboardHeight > 0) {
                    params.height = keyboardHeight;
                    layout_translationY.setLayoutParams(params);

                    this.keyboardHeight = keyboardHeight;
                    layout_expression.setHeight(this.keyboardHeight);
                    // The first positive measurement also gives the panel its EditText and
                    // content, once.
                    if (!expressionReady) {
                        layout_expression.setEditText(editText);
                        layout_expression.refresh();
                        expressionReady = true;
                    }
                }

                // While a switch is running, the icon and spacer are left alone so the panel keeps
                // its space as the keyboard animates away.
                if (!expressionSwitching) {
                    if (keyboardHeight > 0) {
                        // 有键盘弹出。且表情不是键盘状态
                        if (isKeyboardIconShown()) {
                            iv_expression.setImageDrawable(expressionIcon);
                        }
                    } else if (params.height != 0) {
                        // With the keyboard closed and no switch running, the spacer collapses so
                        // the bar returns to the bottom.
                        params.height = 0;
                        layout_translationY.setLayoutParams(params);
                    }
                }

            });
        });
    }

    public final void updateLikeState(boolean liked, int likeCount) {
        this.liked = liked;
        if (liked) {
            iv_like.setImageResource(R.drawable.icon_feed_liked);
        } else {
            iv_like.setImageResource(R.drawable.icon_feed_like);
        }
        // Only the displayed value is clamped; the likeCount field is left as it was passed in.
        likeCount = Math.max(0, likeCount);
        // Counts from 10000 up are shown as "1W+". A count of 0 hides the text with INVISIBLE,
        // which keeps its layout space.
        if (likeCount >= 10000) {
            tv_like_count.setText("1W+");
        } else {
            tv_like_count.setText(String.valueOf(likeCount));
        }
        tv_like_count.setVisibility(likeCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public final void updateCommentCount() {
        // Unlike updateLikeState, this clamps the field itself, so later increments start from 0.
        commentCount = Math.max(0, commentCount);
        if (commentCount >= 10000) {
            tv_comment_count.setText("1W+");
        } else {
            tv_comment_count.setText(String.valueOf(commentCount));
        }
        tv_comment_count.setVisibility(commentCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({ R2.id.iv_comment, R2.id.tv_comment_count })
    public void onCommentClick(View view) {
        // When the limiter returns true for this view's hash, the tap is dropped and a toast is
        // shown.
        if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
            Toast.makeText(view.getContext(), "你点太快了", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.listener != null) {
            listener.onCommentTapped();
        }
    }

    @OnClick(R2.id.iv_share)
    public void onShare(View view) {
        if (this.listener != null) {
            listener.onShareTapped(fid);
        }
    }

    @OnClick(R2.id.iv_like)
    public void onLike(View view) {
        if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
            Toast.makeText(view.getContext(), "你点太快了", Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.listener != null) {
            // Only requests the opposite state. The icon and count change later through setLiked
            // or updateLikeState.
            listener.onLikeToggled(fid, !liked);
        }
    }

    @OnTextChanged(R2.id.editText)
    public void onEditTextChange(CharSequence s, int start, int before, int count) {
        // Every text change is stored as the draft for the current target. The stored value is the
        // CharSequence passed in, not a copy.
        if (target != null) {
            String token = buildDraftKey(target.fid, target.commentId, target.toUid);
            drafts.put(token, s);
        }
    }

    @OnTouch(R2.id.editText)
    public boolean onEditTouch(MotionEvent event) {
        // The gesture's effect depends on the login check; both branches return the view's own
        // touch handling result.
        if (ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getTopActivity())) {
            System.out.println("onEditTouch action="+event.getAction());
            // Lifting a finger on the field while the panel is open (keyboard icon showing) hides
            // the panel after 500 ms and locks the toggle for that time.
            if ((event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL)
                    && isKeyboardIconShown()) {
                hideExpressionAfter(500);
                lockExpressionClick();
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @OnClick(R2.id.textView)
    public void onTextView(View view) {
        // Requires a login and a target, which setFid, setFidAndCommentId or showBottomBar create.
        if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getTopActivity())) {
            return;
        }
        openEditor(target.fid, target.commentId, target.toUid);
    }

    /**
     * Disables the toggle button for 500 ms and keeps expressionSwitching true until the timer
     * ends on the main thread.
     */
    public final void lockExpressionClick() {
        // 500ms时长内锁表情切换按钮
        expressionSwitching = true;
        iv_expression.setClickable(false);
        Observable.just(0).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    expressionSwitching = false;
                    iv_expression.setClickable(true);
                });
    }

    @OnClick(R2.id.iv_expression)
    public void onExpression(View view) {

        // The keyboard icon means the panel is open, so this branch switches back to the keyboard
        // and hides the panel after the keyboard has had time to appear.
        if (isKeyboardIconShown()) {
            iv_expression.setImageDrawable(expressionIcon);
            hideExpressionAfter(500);
            KeyboardUtils.showKeyboard(editText);
            lockExpressionClick();
        } else {
            showExpressionPanel();
            // Set after showExpressionPanel so the layout listener does not collapse the spacer
            // when the keyboard hides. It is cleared by the next hideExpressionAfter.
            expressionSwitching = true;
        }
    }

    @OnClick(R2.id.btn_send)
    public void onSend(View view) {
        if (this.listener != null) {
            // Sends the target's fid, commentId and toUid with the field itself. The draft stays
            // stored until the caller calls removeDraft.
            listener.onSendDraft(editText, target.fid, target.commentId, target.toUid);
        }
    }

    public interface FeedCommentListener {

        void onShareTapped(long fid);

        void onCommentTapped();

        void onLikeToggled(long fid, boolean like);

        void onSendDraft(EditText editText, long fid, long commentId, int toUid);
    }

    /**
     * Holds the reply destination. A toUid of 0 is what createTarget uses for a plain comment on
     * fid.
     */
    public class CommentTarget {
        public long fid;
        public long commentId;
        public int toUid;

        public CommentTarget(long fid, long commentId, int toUid) {
            this.fid = fid;
            this.commentId = commentId;
            this.toUid = toUid;
        }
    }

}
