/*
 * A dialog with a dark translucent backdrop that, by default, makes its content view
 * non-interactive as soon as the content is set. Clear disableViews before setting the content to
 * keep it interactive.
 */
package app.track.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.dialog2.TouchCancelDialog;

public class DisabledViewOverlay extends TouchCancelDialog {
    public boolean disableViews = true;

    public DisabledViewOverlay(@NonNull Context context) {
        super(context, false);
        this.setBackgroundColor(Color.argb(196, 0, 0, 0));
    }

    @Override
    public void onContentViewSet(View child) {
        super.onContentViewSet(child);
        if (disableViews) {
            disableViewInteraction(child);
        }
    }

    public void disableViewInteraction(View root) {
        // Only the root view is changed; its children keep their own clickable and enabled states.
        root.setClickable(false);
        root.setLongClickable(false);
        root.setEnabled(false);
    }

}
