/*
 * Connects a FeedExpressionSelectorViewV2 to two child views of an inflated layout. The
 * constructor looks up the points row and the view pager by id and stores them in the target's
 * fields; unbind later clears those fields. Binding must come first, and unbind works only once.
 */
package co.evterix.feed.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedExpressionSelectorViewV2_ViewBinding implements Unbinder {
    public FeedExpressionSelectorViewV2 target;

    @UiThread
    public FeedExpressionSelectorViewV2_ViewBinding(FeedExpressionSelectorViewV2 feedExpressionSelectorViewV2, View view) {
        this.target = feedExpressionSelectorViewV2;
        // findRequiredViewAsType fails at bind time if an id is absent or has the wrong view type,
        // so the fields are never left null after construction.
        feedExpressionSelectorViewV2.layout_expression_points = Utils.findRequiredViewAsType(view, R.id.ll_points, "field 'layout_expression_points'", LinearLayout.class);
        feedExpressionSelectorViewV2.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedExpressionSelectorViewV2 feedExpressionSelectorViewV2 = this.target;
        if (feedExpressionSelectorViewV2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind throws instead of quietly clearing again.
        this.target = null;
        feedExpressionSelectorViewV2.layout_expression_points = null;
        feedExpressionSelectorViewV2.mViewPager = null;
    }
}
