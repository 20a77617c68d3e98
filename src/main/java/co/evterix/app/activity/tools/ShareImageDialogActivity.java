/*
 * Shows the image share dialog for a local image path on a page that lives only as long as the
 * dialog. It finishes at once when no path is given.
 */
package co.evterix.app.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.dialog.ImageShareDialog;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * 路由 share：在透明页上弹出图片分享框（imagePath 为本地图片），关闭分享框即关闭本页。
 * analyticsName 作为本页停留统计的标题。
 */
@RouterActivity("share")
public class ShareImageDialogActivity extends AppCompactBaseActivity {
    @RouterField("imagePath")
    public String imagePath;
    @RouterField("analyticsName")
    public String analyticsName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are filled here, before either of them is checked.
        TorvaDor.inject(this);
        if (!TextUtils.isEmpty(analyticsName)) {
            setStay_screen_title(analyticsName);
        }
        // Without a path there is nothing to share, so the page closes before any dialog is built.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        ImageShareDialog dialog = new ImageShareDialog(this, imagePath);
        // Dismissing the dialog finishes the host activity, so no empty page is left behind.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
