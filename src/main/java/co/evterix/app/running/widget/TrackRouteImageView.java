package co.evterix.app.running.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of a track's route on the running screen's track card.
 */
public class TrackRouteImageView extends AppCompatImageView {

    public TrackRouteImageView(Context context) {
        super(context);
    }

    public TrackRouteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackRouteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
