/*
 * Search list row offering more results; a tap reports the stored position to an optional
 * listener.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.evterix.other.R2;

public class MoreVH extends SearchBaseVH {

    public MoreVH(View itemView) {
        super(itemView);
    }

    @BindView(R2.id.tv_more)
    public TextView tv_more;

    /**
     * The code that binds the row sets both fields; with no listener a tap does nothing, and the
     * reported position is the last value set, 0 by default.
     */
    public PositionListener listener;
    public int position;

    public interface PositionListener {
        public void onPositionClick(int position);
    }

    @OnClick(R2.id.itemView)
    public void onItemClick() {
        if (listener != null) {
            listener.onPositionClick(position);
        }
    }
}
