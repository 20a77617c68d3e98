/*
 * Full-screen dialog that shows one tips image stretched to screen width with its aspect ratio
 * kept. Tapping the image cancels the dialog, and each show records in BadgeTipsManager that the
 * tips were shown.
 */
package co.evterix.badge.widget.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.badge.R;
import co.evterix.badge.R2;

import app.badge.logic.BadgeTipsManager;
import app.ui.dialog2.FullScreenDialog;
import app.util.ScreenUtils;

public class BadgeTipsDialog extends FullScreenDialog {

    public BadgeTipsManager tracker = new BadgeTipsManager();

    @BindView(R2.id.iv_badge_tips)
    public ImageView iv_badge_tips;

    public BadgeTipsDialog(Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_badge_tips, null);

        // Binding must come before the sizing below, which reads iv_badge_tips.
        ButterKnife.bind(this, view);

        // 只读取图片尺寸，按屏幕宽度等比缩放
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_badge_tips, options);
        int width = ScreenUtils.getScreenWidth(context);
        iv_badge_tips.getLayoutParams().width = width;
        // For a 1080-pixel screen and a 750 by 1334 image: 1080 / 750 = 1.44, times 1334 is
        // 1920.96, which is truncated to 1920.
        iv_badge_tips.getLayoutParams().height = (int) (width / (float) options.outWidth * options.outHeight);
        setContentView(view);
    }

    @OnClick(R2.id.iv_badge_tips)
    public void onTipsClick() {
        cancel();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show, so the flag is recorded each time show is called.
        tracker.setTips2800Shown(true);
    }
}
