/*
 * Shows one comment with its replies, opened through the comment_detail route, whose fid,
 * commentId, replyId and is_show_input values are injected into the RouterField fields. onCreate
 * wires the reply adapter, list and input bar, requests the comment and the first reply page, then
 * registers observers. renderContent draws only once both the comment and the reply list are
 * loaded. When is_show_input was set, the observers open the reply editor at most once.
 */
package co.evterix.feed.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.User;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.activity.reply.CommentReplyListAdapter;
import co.evterix.feed.bean.api.ReplyListResult;
import co.evterix.feed.bean.feed.Comment;
import co.evterix.feed.bean.feed.Reply;
import co.evterix.feed.bean.feed.ReplyUser;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.List;

@RouterActivity("comment_detail")
@SuppressWarnings("unchecked")
public class CommentDetailActivity extends BaseReplyActivity {
	@RouterField("fid")
	public long fid;

	@RouterField("commentId")
	public long commentId;

	@RouterField("replyId")
	public long replyId;

	@RouterField("is_show_input")
	public boolean isShowInput;

	@BindView(R2.id.swipeRefreshView)
	public SwipeRefreshRecyclerView swipeRefreshView;

	public ListRecyclerView listView;
	public CommentReplyListAdapter replyAdapter;

	/**
	 * Sort type sent with each reply list request; it is 2 until the adapter reports a change.
	 */
	public int sortType = 2;

	@Override
	public void observeData() {
		super.observeData();

		replyViewModel.commentInfoLiveData.observe(this, new Observer<Comment>() {
			@Override
			public void onChanged(@Nullable Comment comment) {
				//回复作者名字
				feedCommentView.setDefaultHint("回复 " + comment.getUser().getName() + "：");
				renderContent();

				// Opens the reply editor once, only when a commentId but no replyId was given;
				// isShowInput is cleared so it does not reopen on later updates.
				if (isShowInput && commentId > 0 && replyId <= 0) {
					isShowInput = false;
					ReplyUser user = comment.getUser();
					replyAdapter.getListener().onReplyToUser(commentId, fid, 0, user);
				}
			}
		});

		replyViewModel.replyListLiveData.observe(this, new Observer<ReplyListResult>() {
			@Override
			public void onChanged(@Nullable ReplyListResult replyListResult) {
				renderContent();


				// Aims the editor at a specific reply, and only when the result's last reply id is
				// 0: each reply whose id equals replyId opens the editor toward its author. The
				// flag is cleared even if no reply matches, so the editor does not open on later
				// updates.
				if (isShowInput && replyId > 0) {
					if (replyListResult.getLastReplyId() == 0) {
						isShowInput = false;
						List<Reply> realSource = replyListResult.getReplies();
						for (Reply backReply : realSource) {
							if (backReply.getReplyId() == replyId) {
								User user = backReply.getUser();
								replyAdapter.getListener().onReplyToUser(commentId, fid, user.getUid(), user);
							}
						}
					}
				}
			}
		});

		replyViewModel.deletedCommentLiveData.observe(this, new Observer<Long>() {
			@Override
			public void onChanged(@Nullable Long aLong) {
				// Any value posted to deletedCommentLiveData closes the activity.
				finish();
			}
		});
	}

	public final void loadMoreReplies() {
		// Continues from the adapter's last reply, using its like count and id as the cursor; it
		// is only reached through the load listener, which onCreate disables.
		Reply reply = replyAdapter.lastReply();

		replyViewModel.loadReplyList(fid, commentId, reply.getLikeCount(), reply.getReplyId(), pageSize, sortType);
	}

	public final void loadComments(boolean needGetComment) {
		// true also refetches the comment itself; the reply list always restarts from the first
		// page, with like count and reply id 0.
		if (needGetComment)
			replyViewModel.loadCommentInfo(fid, commentId);
		replyViewModel.loadReplyList(fid, commentId, 0, 0, pageSize, sortType);
	}

	public final void renderContent() {
		// Waits for both LiveData values, so whichever of the two requests finishes last triggers
		// the render.
		if (replyViewModel.commentInfoLiveData.getValue() == null || replyViewModel.replyListLiveData.getValue() == null) {
			return;
		}

		feedCommentView.setVisibility(View.VISIBLE);
		ReplyListResult news = replyViewModel.replyListLiveData.getValue();
		Comment comment = replyViewModel.commentInfoLiveData.getValue();
		List<Reply> realSource = news.getReplies();

		// A last reply id of 0 replaces the whole adapter content with the comment and these
		// replies; otherwise non-empty replies are appended. Example: lastReplyId 0 with 5 replies
		// calls setData and finishLoading receives 0, while lastReplyId 31 with 10 replies appends
		// them and passes 1.
		if (news.getLastReplyId() == 0) {
			replyAdapter.setData(comment, realSource, sortType);
		} else if (realSource.size() > 0) {
			replyAdapter.appendReplies(realSource);
		}

		boolean hasMoreReplies = news.getLastReplyId() != 0;
		finishLoading(hasMoreReplies ? 1 : 0, realSource, swipeRefreshView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comment_list);
		setTitle(R.string.feed_comment_detail);
		pageName = "动态评论详情页";

		// Router values must be injected before fid and commentId are handed to the adapter and
		// input bar below, and the content view must be set before ButterKnife binds the views.
		TorvaDor.inject(this);
		ButterKnife.bind(this);

		replyAdapter = new CommentReplyListAdapter(CommentDetailActivity.this);
		replyAdapter.setListener(new CommentDetailActivity.DetailAdapterListener());
		replyAdapter.setFeedId(fid);

		// Registers the adapter with the base class, whose onDestroy unregisters its EventBus
		// subscription.
		this.setAdapter(replyAdapter);

		listView = swipeRefreshView.getRootListView();
		listView.setRecyclerAdapter(replyAdapter);
		// Touching the list calls showBottomBar and returns false, so the list still handles the
		// scroll.
		listView.setOnTouchListener((v, event) -> {
			feedCommentView.showBottomBar();
			return false;
		});

		feedCommentView.setListener(new CommentDetailActivity.DetailViewListener());
		feedCommentView.setFidAndCommentId(fid, commentId);

		//动态详情页不开启上拉加载更多回复信息
		swipeRefreshView.setLoadEnabled(false);

		swipeRefreshView.setRefreshing(true);
		swipeRefreshView.setOnLoadListener(() -> CommentDetailActivity.this.loadMoreReplies());
		swipeRefreshView.setOnRefreshListener(() -> CommentDetailActivity.this.loadComments(true));

		// Requests start before the observers are attached; LiveData delivers the latest value to
		// a newly active observer, so a fast response is not lost.
		loadComments(true);

		observeData();
	}

	@Override
	public void onPause() {
		super.onPause();

		feedCommentView.hideKeyboard();
	}

	@Override
	public String getPageName() {
		return "评论详情页";
	}

	public class DetailAdapterListener extends ReplyAdapterListener {
		public DetailAdapterListener() {

		}

		@Override
		public void onSortChanged(int newSortType) {
			// Keeps the loaded comment and reloads only the reply list in the new order.
			sortType = newSortType;
			loadComments(false);
		}

		@Override
		public void onCommentDeleteRequested(long commentId, long fid) {
			Comment comment = replyViewModel.commentInfoLiveData.getValue();

			// The comment's reply count is passed along; this needs commentInfoLiveData to be loaded
			// already.
			replyViewModel.deleteComment(fid, commentId, comment.getReplyCount());
		}
	}

	public class DetailViewListener extends CommentViewListener {
		public DetailViewListener() {
		}
	}
}
