/*
 * A ScrollView whose height is capped at 318 dp; the one- and two-argument constructors delegate
 * to the three-argument one.
 */
package co.evterix.avatar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.util.ScreenUtils;

public class AvatarScrollView extends ScrollView {

    public AvatarScrollView(Context context) {
        this(context, null);
    }

    public AvatarScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced with AT_MOST 318 dp converted to
        // pixels, so content can make the view shorter but never taller than that.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.dp2px(318.0F), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
