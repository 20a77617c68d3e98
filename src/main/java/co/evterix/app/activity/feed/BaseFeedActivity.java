/*
 * Base for feed screens: after the inherited toolbar setup, it removes the toolbar's padding and
 * forces its height to topbar_height, unless a subclass clears fixToolbarHeight before initToolBar
 * runs.
 */
package co.evterix.app.activity.feed;

import android.view.ViewGroup;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.R;

public abstract class BaseFeedActivity extends AppCompactBaseActivity {

    public boolean fixToolbarHeight = true;// 是否修正 toolbar 高度

    @Override
    public void initToolBar() {
        super.initToolBar();
        if (fixToolbarHeight){
            ViewGroup toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setPadding(0, 0, 0, 0);
                toolbar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.topbar_height);
            }
        }
    }
}
