/*
 * A full-screen dialog whose transparent container covers the whole window and takes every click.
 * Clicks on the container cancel the dialog when cancel-on-touch-outside is enabled.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 所有touch事件都会被消费的fullscreen dialog
 * 若是设置了canceledOnTouchOutside，则点击到内容以外的地方会关闭
 */
public class TouchCancelDialog extends FullScreenDialog {

    public TouchCancelDialog(@NonNull Context context) {
        super(context);
    }

    public TouchCancelDialog(@NonNull Context context, boolean isFullScreen) {
        super(context, isFullScreen);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        RelativeLayout contentViewContainer = new RelativeLayout(getContext());
        // Inflating against the container resolves the root layout params without attaching the
        // view.
        contentView = getLayoutInflater().inflate(layoutResID, contentViewContainer, false);

        // 数据埋点
        if (!contentView.hasOnClickListeners()) {
            // A click listener that only records the click for analytics makes the content consume
            // its own clicks, so they never reach the container's cancel handler.
            contentView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        }
        contentViewContainer.addView(contentView);
        contentViewContainer.setBackgroundColor(0x00);
        contentViewContainer.setOnClickListener(v -> {
            if (isCancelOnTouchOutside()) {
                cancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = contentViewContainer;
        // attachContentView is used because the base setContentView would wrap the container in a
        // second container.
        super.attachContentView(contentViewContainer, layoutParams);
    }
}
