/*
 * Drop-down popup with two share choices, a date item and a best item, that reports the choice to
 * a ShareListener as type 0 or 1. The constructor only creates the window. initView inflates the
 * layout, sets the fixed size and wires the clicks, and has to run before toggle so there is
 * content to show. toggle then shows the popup under an anchor view, or dismisses it if it is
 * already showing.
 */
package co.evterix.app.ui.record.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.evterix.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;

/**
 * 下拉显示的分享PopupWin
 */
public class RecordSharePopupWin extends PopupWindow {
    /**
     * Fixed 100 dp square converted to pixels when the popup is constructed and applied in
     * initView.
     */
    public int width = ScreenUtils.dp2px(100.0F);
    public int height = ScreenUtils.dp2px(100.0F);

    public ShareListener listener;
    public TextView dateView, bestView;

    public RecordSharePopupWin(Context context) {
        super(context);
    }

    public void initView(Context context) {
        // The context is cast to Activity to get its LayoutInflater, so it must be an Activity.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.share_more_window, null);

        dateView = (TextView) view.findViewById(R.id.tv_share_date);
        bestView = (TextView) view.findViewById(R.id.tv_share_best);

        this.setContentView(view);
        this.setWidth(width);
        this.setHeight(height);
        // Outside-touchable and focusable together let a touch outside the window dismiss it; the
        // fully transparent background leaves only the layout visible.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        dateView.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // With no listener set, a click does nothing beyond tracking.
                    listener.onShare(dateView, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        bestView.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShare(bestView, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    public void toggle(View view) {
        if (!this.isShowing()) {
            // Zero offsets place the popup directly below the anchor's bottom-left corner.
            this.showAsDropDown(view, 0, 0); // 展现为view下方
        } else {
            this.dismiss();
        }
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public static interface ShareListener {
        public void onShare(View view, int type);
    }
}
