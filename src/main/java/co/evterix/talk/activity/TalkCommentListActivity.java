/*
 * Shows an article's comments in a ListView and pages through them as the user scrolls. onCreate
 * first fills the adapter from CommentCache, then asks TalkCommentPresenter for the hot comments.
 * showHotComments resets the list and starts the paged load at page 1, and each showComments
 * appends a page and moves page on by one. Reaching the bottom loads the next page while loading
 * and hasMore allow it. Tapping a comment or the write button opens the edit screen for a result,
 * and the returned comment is added to the list.
 */
package co.evterix.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import co.evterix.other.R;
import co.evterix.talk.bean.TalkComment;
import co.evterix.talk.ui.adapter.TalkCommentAdapter;

import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.google.gson.Gson;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.talk.cache.CommentCache;
import app.talk.presenter.TalkCommentPresenter;
import app.talk.presenter.TalkCommentView;
import app.talk.view.CommentDisplay;
import app.util.QueryParams;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文章评论列表页：热门评论在前，最新评论在后，滑到底加载下一页
 */
@RouterActivity("talk_comment_list")
public class TalkCommentListActivity extends AppCompactBaseActivity implements CommentDisplay {
    /**
     * Request code for the edit screen; its result is read in onActivityResult.
     */
    public static final int REQUEST_COMMENT = 1;
    public static final int PAGE_SIZE = 20;

    @RouterField("article_id")
    public int article_id;
    @RouterField("title")
    public String title = "";

    public ListView lv_comment;
    public TalkCommentAdapter adapter;
    public TalkCommentView presenter;
    // 已点赞的评论
    public Set<String> likedIds = new HashSet<>();
    /**
     * The next page to ask for; showComments sets it to the loaded page plus one.
     */
    public int page = 1;
    /**
     * Set by loadPage and cleared by showComments, so scrolling does not start a second request
     * while one is pending.
     */
    public boolean loading;
    /**
     * Turns false once a page comes back shorter than PAGE_SIZE.
     */
    public boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.talk_day_compact);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_comment_list);
        TorvaDor.inject(this);
        setTitle(R.string.comment);

        lv_comment = (ListView) findViewById(R.id.lv_comment);
        adapter = new TalkCommentAdapter(this, title);
        adapter.setExpandState(() -> likedIds);
        lv_comment.setAdapter(adapter);
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 回复这条评论
                writeComment(adapter.getItem(position));
            }
        });
        lv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // page > 1 means the first page has already arrived, so scrolling never starts the
                // first load; only showHotComments does. E.g. with 20 rows and rows 12 to 19
                // visible, 12 + 8 >= 20 triggers the next page.
                if (!loading && hasMore && page > 1 && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        findViewById(R.id.btn_write_comment).setOnClickListener(v -> writeComment(null));

        // 先显示缓存
        CommentCache cache = new CommentCache();
        // Cached hot comments go in first and cached newest comments after them, the same order
        // the network answers rebuild.
        adapter.setComments(cache.loadHotComments(article_id));
        List<TalkComment> cached = cache.loadComments(article_id);
        if (cached != null) {
            adapter.addItems(cached);
        }

        presenter = new TalkCommentPresenter(this, new BaseLoading(this));
        // The hot comments are requested first; the paged comments are requested only once these
        // arrive in showHotComments.
        presenter.loadHotComments(article_id, 5);
    }

    private void loadPage() {
        loading = true;
        presenter.loadComments(article_id, page, PAGE_SIZE, 0);
    }

    private void writeComment(TalkComment replyTo) {
        // Without a login nothing opens; the login check itself belongs to the user provider.
        if (!ProviderManager.userProvider().checkLogin(this)) {
            return;
        }
        QueryParams queryParams = new QueryParams();
        queryParams.put("article_id", article_id);
        queryParams.put("title", title);
        if (replyTo != null) {
            queryParams.put("commentJson", new Gson().toJson(replyTo));
        }
        // The route name and parameter names match TalkCommentEditActivity's router name and
        // fields: talk_comment_edit, article_id, title and commentJson.
        TorvaDor.getInstance().startActivityForResult(this,
                "priradex://talk_comment_edit?" + queryParams.toQueryString(), REQUEST_COMMENT);
    }

    @Override
    public void showHotComments(int articleId, List<TalkComment> comments) {
        // Clears the cached rows shown at start so the network answer replaces them, then resets
        // page to 1 and starts loading the newest comments.
        adapter.clear();
        adapter.setComments(comments);
        adapter.notifyDataSetChanged();
        page = 1;
        loadPage();
    }

    @Override
    public void showComments(int articleId, List<TalkComment> comments, int page) {
        loading = false;
        // A full page of PAGE_SIZE or more means there may be more; e.g. 13 comments back ends the
        // paging.
        hasMore = comments.size() >= PAGE_SIZE;
        adapter.addItems(comments);
        adapter.notifyDataSetChanged();
        // Uses the page number the presenter reports, not the field, so page becomes that page
        // plus one.
        this.page = page + 1;
    }

    @Override
    public void onCommentAdded(String commentId, String toNick, int articleId, TalkComment comment) {
    }

    @Override
    public void onCommentDeleted(int commentId, String articleId) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit result with a non-empty comment extra changes the list.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK && data != null) {
            String json = data.getStringExtra("comment");
            if (!TextUtils.isEmpty(json)) {
                // 新评论放在最新评论的第一条
                adapter.addComment(new Gson().fromJson(json, TalkComment.class));
                adapter.notifyDataSetChanged();
            }
        }
    }
}
