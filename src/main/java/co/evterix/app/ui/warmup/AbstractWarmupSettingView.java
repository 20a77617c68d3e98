package co.evterix.app.ui.warmup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The warm-up settings view the warm-up provider hands to the run settings; the warm-up module
 * fills it with its own layout.
 */
public abstract class AbstractWarmupSettingView extends FrameLayout {

    public AbstractWarmupSettingView(Context context) {
        super(context);
    }

    public AbstractWarmupSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractWarmupSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
