package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * 通过系统分享选择器分享图片和文字
 */

public
class SystemShareTask extends ShareTask {

    public String subject = "";
    public String text = "";

    @Nullable
    public String filePath;

    public
    SystemShareTask(String subject, String text,String filePath) {
        super(99);
        this.subject = subject;
        this.text = text;
        this.filePath = filePath;
    }

    public
    void shareViaChooser(Activity activity) {

        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets the chooser start as a separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The file is sent as a file: URI built straight from filePath.
            intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(filePath)));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.setType("image/*");
            // Adds a custom extra naming the calling activity's class, for receivers that read it.
            intent.putExtra("ACTIVITY_FROM", activity.getClass().getName());

            activity.startActivity(Intent.createChooser(intent, subject));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Deprecated
    @Override
    public
    void doShare(Context context) {
        // Any non-Activity context is silently ignored, and share still reports success.
        if (context instanceof Activity) {
            shareViaChooser((Activity)context);
        }
    }
}
