/*
 * Keeps the views and rects that count as visible in a recycler list, and builds on
 * AbstractScrollTracker, so a ScrollDirectionDetector is created with it as the listener. The
 * constructor starts both collections empty, and clearVisibleItems empties them while holding the
 * instance lock.
 */
package visibility.tracker;

import android.graphics.Rect;
import android.view.View;

import co.priradex.videoplayer.visibility_utils.scroll_utils.ScrollDirectionDetector;

import visibility.callback.VisibilityCallback;
import visibility.item.ListItem;
import visibility.item.ListItemData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecyclerVisibilityTracker extends AbstractScrollTracker {

    // visible view 处理
    public Set<View> visibleViews;
    /**
     * Keyed by Object, so any item identity can map to its on-screen Rect.
     */
    public HashMap<Object, Rect> visibleRects;

    public RecyclerVisibilityTracker(ItemProvider<ListItem> itemProvider) {
        boolean mostIsVisibleItemChanged = Boolean.TRUE;
        ScrollDirectionDetector.ScrollDirection scrollDirection = ScrollDirectionDetector.ScrollDirection.UP;

        visibleViews = new HashSet<>();

        ListItemData mostVisibleItem = new ListItemData();
        ListItemData secondVisibleItem = new ListItemData();

        // 存放 item
        visibleRects = new HashMap<>();
    }

    /**
     * 清空可视 item
     */
    public synchronized void clearVisibleItems(List items) {
        // Because visibleRects is a public field, it is rebuilt if it was set to null so that
        // clear can run. The items argument is not read.
        if (visibleRects == null) {
            visibleRects = new HashMap<>();
        }
        visibleRects.clear();
        visibleViews.clear();
    }

    public void onItemsVisible(VisibilityCallback direction, final int visibleItem, final int anim) {
    }

    public interface ItemProvider<T extends ListItem> {
    }
}
