/*
 * Relay screen that opens the support chat when launched, or relaunched, with a given notification
 * extra, and then finishes; without that extra it stays open and does nothing.
 */
package co.evterix.qiyukf.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.support.chat.SupportChatHelper;

public class QiyusfEntranceActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so parseIntent reads the new one rather than the first.
        setIntent(intent);
        parseIntent();
    }

    // 从云信通知进入时打开客服并关闭自身
    public void parseIntent() {
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            SupportChatHelper.openSupport(this);
            // Clears the intent so a later read on this instance no longer finds the extra.
            setIntent(new Intent());
            finish();
        }
    }
}
