/*
 * Shows a single guide image in a full-screen dialog over a dimmed, translucent backdrop, and
 * tapping the image dismisses the dialog.
 */
package lib.shared.middle.ui.dialog.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import co.evterix.middleware.R;

/**
 * Full-screen guide over the first screen that shows tracks; a tap anywhere closes it.
 */
public class TrackOverlayDialog extends Dialog {

    public TrackOverlayDialog(Activity activity) {
        // The translucent, no-title theme lets the activity stay visible behind the dimmed window.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView guide = new ImageView(getContext());
        // CENTER draws the image at its own size without scaling, so on a screen smaller than the
        // image the edges are cut off.
        guide.setScaleType(ImageView.ScaleType.CENTER);
        guide.setImageResource(R.drawable.ic_guide_track_overlay);
        guide.setOnClickListener(v -> dismiss());
        // The image view fills the window with MATCH_PARENT, so it is the view that receives the
        // tap wherever the user touches.
        setContentView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // #99000000 is black with alpha 0x99 (153 of 255, about 60%), which dims the activity
            // beneath.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        }
    }
}
