/*
 * Lets the user write one comment on an article, optionally as a reply. onCreate reads the router
 * fields; when commentJson is set, it decodes the comment being answered and shows that comment's
 * nick in the hint. send passes the trimmed text, a fresh random id, and the user's nick and face
 * url to TalkCommentPresenter. When the presenter reports onCommentAdded, the comment is completed
 * here, returned to the caller as JSON, and the screen finishes.
 */
package co.evterix.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import co.evterix.other.R;
import co.evterix.talk.bean.TalkComment;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.db.MyInfo;

import com.google.gson.Gson;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.loading.BaseLoading;
import app.talk.presenter.TalkCommentPresenter;
import app.talk.presenter.TalkCommentView;
import app.talk.view.CommentDisplay;

import java.util.List;
import java.util.UUID;

/**
 * 写文章评论，带 commentJson 时为回复该评论；发出后把新评论（json）放在结果的 "comment" 里返回
 */
@RouterActivity("talk_comment_edit")
public class TalkCommentEditActivity extends AppCompactBaseActivity implements CommentDisplay {

    @RouterField("article_id")
    public int article_id;
    @RouterField("commentJson")
    public String commentJson = "";
    @RouterField("title")
    public String title = "";

    public EditText et_comment;
    public TalkCommentView presenter;
    // 被回复的评论
    public TalkComment replyTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated from the
        // layout.
        setTheme(R.style.talk_day_compact);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_comment_edit);
        TorvaDor.inject(this);
        setTitle(title);

        et_comment = (EditText) findViewById(R.id.et_comment);
        // Only a non-empty commentJson makes this a reply; otherwise replyTo stays null.
        if (!TextUtils.isEmpty(commentJson)) {
            replyTo = new Gson().fromJson(commentJson, TalkComment.class);
            et_comment.setHint(getString(R.string.reply) + " " + replyTo.getNick());
        }
        presenter = new TalkCommentPresenter(this, new BaseLoading(this));
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    private void send() {
        String content = et_comment.getText().toString().trim();
        // Blank or whitespace-only text sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MyInfo myInfo = MyInfo.getInstance();
        // Each send uses a new random UUID as the comment id, and an empty parent id marks a
        // top-level comment.
        presenter.addComment(UUID.randomUUID().toString(), replyTo == null ? "" : replyTo.getComment_id(),
                article_id, content, myInfo.getNick(), myInfo.getFaceurl());
    }

    @Override
    public void onCommentAdded(String commentId, String toNick, int articleId, TalkComment comment) {
        // The returned comment gets the reply target and the current user's uid as a string here,
        // rather than from the presenter's answer.
        comment.parent_comment = replyTo;
        comment.uid = MyInfo.getInstance().getUid() + "";
        Intent data = new Intent();
        data.putExtra("comment", new Gson().toJson(comment));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showComments(int articleId, List<TalkComment> comments, int page) {
    }

    @Override
    public void showHotComments(int articleId, List<TalkComment> comments) {
    }

    @Override
    public void onCommentDeleted(int commentId, String articleId) {
    }
}
