/*
 * Base activity for the comment and reply screens: it creates the reply and like view models and
 * provides two abstract listener classes that turn user actions into view-model calls.
 * ReplyAdapterListener handles likes, deletes, reply targeting, reporting and navigation for the
 * list adapter. CommentViewListener handles likes and draft sending for the FeedCommentViewV2
 * input bar. Subclasses set the adapter, get feedCommentView bound and fill pageName, which the
 * like calls read.
 */
package co.evterix.feed.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.feed.R2;
import co.evterix.feed.activity.reply.BaseCommentReplyAdapter;
import co.evterix.feed.bean.api.ReplyResult;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;
import co.evterix.feed.viewmodel.LikeViewModel;
import co.evterix.feed.viewmodel.ReplyViewModel;
import co.evterix.feed.widget.FeedCommentViewV2;

import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.util.ActivityHolder;

import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.List;

/**
 * Shared base for comment and reply screens. Subclasses must call setAdapter before onDestroy
 * runs, because onDestroy calls adapter.unregisterEventBus() without a null check.
 */
public abstract class BaseReplyActivity extends AppCompactBaseActivity {
    /**
     * Source page passed with like calls; it stays empty unless a subclass assigns it.
     */
    public String pageName = "";
    public BaseCommentReplyAdapter adapter;

    public static int pageSize = 10;

    public LikeViewModel likeViewModel;
    public ReplyViewModel replyViewModel;

    @BindView(R2.id.feedCommentView)
    public FeedCommentViewV2 feedCommentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are bound to this activity with the same BaseLoading instance.
        BaseLoading loading = new BaseLoading(this);
        replyViewModel = (ReplyViewModel) ViewModelProviders.of(this).get(ReplyViewModel.class).bindLifecycle(this, loading);
        likeViewModel = (LikeViewModel) ViewModelProviders.of(this).get(LikeViewModel.class).bindLifecycle(this, loading);
    }

    /**
     * Empty hook where subclasses register their LiveData observers; overrides must call super.
     */
    @CallSuper
    public void observeData() {
    }

    public abstract String getPageName();

    @Override
    public void onDestroy() {
        adapter.unregisterEventBus();
        super.onDestroy();
    }

    public void setAdapter(BaseCommentReplyAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators of the given view.
     */
    public void finishLoading(int lastReplyId, List replies, SwipeRefreshRecyclerView swipeRefreshView) {
        swipeRefreshView.setRefreshing(false);
        swipeRefreshView.setLoading(false);
    }

    public abstract class ReplyAdapterListener implements BaseCommentReplyAdapter.OnReplyActionListener {
        public void onMoreClick() {

        }

        @Override
        public void onLikeCommentRequested(boolean isLike, Comment comment, long fid) {
            System.out.println("onLikeComment isLike=" + isLike);
            // The view model receives the inverse of isLike, together with pageName as the source
            // page.
            replyViewModel.likeComment(comment.getCommentId(), fid, !isLike, pageName);
        }

        @Override
        public void onLikeReplyRequested(boolean isLike, Reply reply, long commentId, long fid) {
            System.out.println("onLikeReply isLike=" + isLike);
            // Same inversion as for comments; note that fid comes before the reply id in this
            // call.
            replyViewModel.likeReply(fid, reply.getReplyId(), commentId, !isLike, pageName);
        }

        @Override
        public void onCommentDeleteRequested(long commentId, long fid) {

        }

        @Override
        public void onReplyToUser(long commentId, long fid, int toUid, User user) {
            System.out.println("onReply");
            // Aims the editor at the given comment and user id and puts the user's name in the
            // hint. CommentDetailActivity passes a toUid of 0 when replying to the comment rather
            // than to a reply.
            feedCommentView.openEditor(fid, commentId, toUid);
            feedCommentView.setTypeHint("回复 " + user.getName());
        }

        @Override
        public void onReplyRequested(long fid, long commentId) {
            // Stops when the login check on the current top activity fails. Otherwise it routes to
            // the comment_detail screen with fid and commentId as query parameters, which
            // CommentDetailActivity reads through its RouterField fields.
            if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) ActivityHolder.getInstance().getActivity()))
                return;

            TorvaDor.getInstance().startActivity(contextOf(BaseReplyActivity.this), "priradex://comment_detail?fid=" + fid + "&commentId=" + commentId);
        }

        @Override
        public void onMoreMenuOpened(View view, Comment comment, Reply reply) {
            feedCommentView.showBottomBar();
        }

        @Override
        public void onReplyDeleteRequested(long replyId, long commentId, long fid) {
            replyViewModel.deleteReply(fid, commentId, replyId);
        }

        public void onReportComment(long fid, long commentId, int userId) {
            // Opens the user provider's dialog for this user with the fixed value 11 and the
            // comment id as a string.
            ProviderManager.userProvider().showDialog(BaseReplyActivity.this, userId, 11, String.valueOf(commentId));
        }

        public void onFeedClick(long fid) {

        }

        @Override
        public void onGodCommentRequested(long fid, long commentId, int status) {
            replyViewModel.setGodComment(fid, commentId, status);
        }

        @Override
        public void onItemSelected(long commentId) {
        }

        @Override
        public void onActionDone() {
        }

        @Override
        public void onSortChanged(int sortType) {
        }
    }

    /**
     * Lets the inner listener classes pass their outer activity as an AppCompatActivity, via its
     * getContext().
     */
    public static AppCompatActivity contextOf(BaseReplyActivity detailActivity) {
        return detailActivity.getContext();
    }

    public abstract class CommentViewListener implements FeedCommentViewV2.FeedCommentListener {
        @Override
        public void onLikeToggled(long coid, boolean isLiked) {
            // A true isLiked sends a like tagged with pageName; false sends an unlike, which takes
            // no page name.
            if (isLiked) {
                likeViewModel.like(coid, pageName);
            } else {
                likeViewModel.unlike(coid);
            }
        }

        @Override
        public void onShareTapped(long fid) {

        }

        @Override
        public void onSendDraft(EditText editText, long fid, long coid, int toUid) {

            String content = editText.getText().toString();
            // Empty text sends nothing and registers no observer.
            if (TextUtils.isEmpty(content)) return;

            // The checks in the observers compare by reference, so any new object from the post
            // counts as a result even if it equals the old one.
            final Comment previousComment = replyViewModel.commentLiveData.getValue();
            final ReplyResult previousReply = replyViewModel.replyLiveData.getValue();
            // coid 0 posts a top-level comment on feed fid; any other value posts a reply under
            // comment coid addressed to toUid.
            if (coid == 0) {
                replyViewModel.postComment(fid, content);
            } else {
                replyViewModel.postReply(coid, fid, content, toUid);
            }

            // showBottomBar runs right after sending, before the post returns; the draft itself is
            // only removed by the observers.
            feedCommentView.showBottomBar();

            // Each observer removes itself after its first new value. A value the LiveData already
            // held is ignored, so the draft is only cleared once the new post returns.
            if (coid == 0) replyViewModel.commentLiveData.observe(BaseReplyActivity.this, new Observer<Comment>() {
                @Override
                public void onChanged(@Nullable Comment comment) {
                    // If no new value ever arrives, this observer stays registered until the
                    // activity is destroyed, and each further send adds another one.
                    if (comment == previousComment) return;
                    feedCommentView.removeDraft(fid, coid, toUid);
                    replyViewModel.commentLiveData.removeObserver(this);
                    // Both branches report the same "comment" analytics event with getPageName(),
                    // so replies are reported under that event name as well.
                    new AnalyticsManager.Builder<AnalyticsProperty.COMMENT>(new AnalyticsProperty.COMMENT(
                            "动态", getPageName(), fid, "", "")
                    )
                            .buildTrackV2("comment");
                }
            });

            else replyViewModel.replyLiveData.observe(BaseReplyActivity.this, new Observer<ReplyResult>() {
                @Override
                public void onChanged(@Nullable ReplyResult replyResult) {
                    if (replyResult == previousReply) return;
                    feedCommentView.removeDraft(fid, coid, toUid);
                    replyViewModel.replyLiveData.removeObserver(this);
                    new AnalyticsManager.Builder<AnalyticsProperty.COMMENT>(new AnalyticsProperty.COMMENT(
                            "动态", getPageName(), fid, "", "")
                    )
                            .buildTrackV2("comment");
                }
            });

        }

        @Override
        public void onCommentTapped() {

        }
    }
}
