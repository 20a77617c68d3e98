/*
 * Receives content that other apps share into this one. Guests are sent to the login route. For
 * signed-in users, the incoming send intent is turned into a ShareData and dispatched. A trimmed
 * text that looks like a single address opens as a route; anything else, with an optional image
 * path, goes to a RouteShareTask. The activity finishes in every branch, so it never stays on
 * screen.
 */
package co.evterix.app.activity.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.TorvaDor;

import app.core.UserManager;
import app.util.SystemUtils;
import app.share.RouteShareTask;

public class ShareFromOutActivity extends AppCompactBaseActivity {

    public ShareData shareData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        if (!UserManager.isGuest()) {
            shareData = parseIntent(intent);
            handleSharedContent();

        } else {
            TorvaDor.getInstance().startActivity(ShareFromOutActivity.this, "priradex://login?avideHack=1");
            finish();
        }
    }

    public ShareData parseIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        String action = intent.getAction();
        String type = intent.getType();

        ShareData shareData = null;
        //获取分享的数据
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            shareData = new ShareData();

            if (!ShareData.TEXT_TYPE.equals(type) && type.startsWith("image/")) { //如果是图片
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    shareData.imageUri = imageUri;
                }
            }
            shareData.text = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        return shareData;
    }

    public final void handleSharedContent() {
        // A null ShareData or null text becomes the empty string, so the checks below never see
        // null.
        String text = shareData != null && shareData.text != null ? shareData.text.trim() : "";

        // Example: a text starting with "http" and holding no spaces opens as a route. A sentence
        // that contains an address has spaces, so it is shared as text instead.
        if (text.startsWith("http") && !text.contains(" ")) {
            TorvaDor.getInstance().startActivity(this, text);
            finish();
        } else {
            RouteShareTask task = new RouteShareTask("", text, SystemUtils.getPathFromUri(this, shareData != null ? shareData.imageUri : null));
            task.setFromActivityName(getIntent().getStringExtra("ACTIVITY_FROM"));
            task.doShare(this);
            finish();
        }
    }

    public static class ShareData {
        public static final String TEXT_TYPE = "text/plain";

        public Uri imageUri;
        public String text = "";
    }
}
