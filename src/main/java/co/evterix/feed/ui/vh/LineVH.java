/*
 * Holder for a spacer row with no page host. It sets its own top margin from the view type of the
 * item just before it, and it sets the margin on every call because holders are reused.
 */
package co.evterix.feed.ui.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.evterix.feed.R;
import co.evterix.feed.ui.adapter.FeedsAdapter;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ScreenUtils;

@Deprecated
public class LineVH extends IVH {

    public LineVH(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.feed_space, parent, false), null);
    }

    public void checkListItem(ListRecyclerViewAdapter adapter, int position) {
        if (position >= 0 && adapter.getListCount() > position && adapter.getItemViewType(position) == 4) {

        }
    }


    /**
     * 10dp converted to pixels once, when the holder is created.
     */
    public int spacing = ScreenUtils.dp2px(10.0F);

    /**
     * 前一项的类型为 6 或 4 时留出顶部间距，否则为 0
     */
    public void applyTopSpacing(FeedsAdapter adapter, int position) {
        // The first item (position 0) has no previous item, so its margin is always 0.
        int prePosition = position - 1;
        if (prePosition >= 0) {
            int type = adapter.getItemViewType(prePosition);
            if (type == 6 || type == 4) {
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = spacing;
                return;
            }
        }
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = 0;
    }
}
