/*
 * Shows the given text in an ImageShareDialog, or a failure toast when the text is empty. Share
 * type 100 is passed to ShareTask.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.app.widget.dialog.ImageShareDialog;

/**
 * 通过ImageShareDialog分享文字
 */

public
class TextShareTask extends ShareTask {
    public String text;


    public
    TextShareTask(String text) {
        super(100);
        this.text = text;
    }

    @Override
    public
    void doShare(Context context) {
        // An empty or null text shows the toast and opens no dialog.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            new ImageShareDialog(context, text).show();
        }
    }

}
