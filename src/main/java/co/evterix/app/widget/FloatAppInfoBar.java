/*
 * Inflates a one-line label into the activity's content container and adds it there at
 * construction time. The label shows the activity's class name and the build's version name,
 * version code and build type. A long press removes it again, and so does calling remove.
 */
package co.evterix.app.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.evterix.app.BuildConfig;
import co.evterix.app.base.R;

/**
 * The bar that super mode floats over each screen: it names the screen and the app build. A long
 * press takes it away.
 */
public class FloatAppInfoBar {

    public TextView mTvMessage;

    public View itemView;

    public Activity activity;

    public FloatAppInfoBar(Activity activity) {
        this.activity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Inflating against the container without attaching gives the layout its parent's params.
        // The view is attached by hand once its text is set.
        itemView = LayoutInflater.from(activity).inflate(R.layout.float_app_info_bar, content, false);
        // Binding fills mTvMessage from the inflated view, so it must come before the text is set
        // below.
        ButterKnife.bind(this, itemView);
        // The text reads as the simple class name, two spaces, the version name, the version code
        // in brackets, and the build type.
        mTvMessage.setText(activity.getClass().getSimpleName() + "  " + BuildConfig.VERSION_NAME
                + "(" + BuildConfig.VERSION_CODE + ") " + BuildConfig.BUILD_TYPE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(itemView, params);
    }

    public boolean onItemLongClick(View v) {
        remove();
        // Returning true marks the long press as handled.
        return true;
    }

    public void remove() {
        // The parent check makes a second call, or a call after the view was removed elsewhere, do
        // nothing.
        if (itemView != null && itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
    }
}
