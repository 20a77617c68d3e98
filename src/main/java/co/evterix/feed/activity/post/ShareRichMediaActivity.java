/*
 * Reads its router fields through TorvaDor and shows the link title and content. On back it
 * reports a cancel through the static resultCallback that the share dialog set.
 */
package co.evterix.feed.activity.post;

import android.os.Bundle;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.R;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.widget.dialog.picker.PickerCallbacks.StringPairListener;

/**
 * 分享链接（富媒体）到动态：展示链接的标题和内容；ShareDialog 把分享结果的监听交给这里。
 */
@RouterActivity("share_rich_media")
public class ShareRichMediaActivity extends AppCompactBaseActivity {
    public static StringPairListener resultCallback;

    @RouterField("imagePath")
    public String imagePath;
    @RouterField("linkTitle")
    public String linkTitle;
    @RouterField("linkContent")
    public String linkContent;
    @RouterField("title")
    public String title;
    @RouterField("topic")
    public String topic;
    @RouterField("url")
    public String url;
    @RouterField("fromActivityName")
    public String fromActivityName;
    @RouterField("isNormalBack")
    public boolean isNormalBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the text views are filled, or linkTitle and linkContent are
        // still null.
        TorvaDor.inject(this);
        setContentView(R.layout.activity_share_rich_media);
        ((TextView) findViewById(R.id.tv_link_title)).setText(linkTitle);
        ((TextView) findViewById(R.id.tv_link_content)).setText(linkContent);
    }

    @Override
    public void onBackPressed() {
        // 未发布就离开：告诉分享方已取消
        if (resultCallback != null) {
            resultCallback.onPairChosen("PriraDex", "cancel");
            // Clearing the static callback after one report keeps a later back press, or another
            // instance, from reporting again, and stops the static field from holding the
            // listener.
            resultCallback = null;
        }
        super.onBackPressed();
    }
}
