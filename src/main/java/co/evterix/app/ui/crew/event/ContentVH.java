/*
 * Holds one row of the layer content list: a checkbox, a name label, a drill-down label and two
 * divider views, all found by id through ButterKnife. Clicks on the checkbox, the name and the
 * drill-down label all go to one handler. That handler passes the clicked view and the row's
 * adapter position to the listener given at construction, so the receiver tells the three apart by
 * view id.
 */
package co.evterix.app.ui.crew.event;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ContentVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.tv_child) public TextView child_layer;
    @BindView(R.id.view_below) public View view_below;
    @BindView(R.id.view) public View view;
    @BindView(R.id.chx_checkbox) public CheckBox cb;
    @BindView(R.id.tv_content) public TextView tv_content;

    public ContentClickListener listener;

    public ContentVH(View itemView,ContentClickListener listener) {
        super(itemView);
        // Binding has to run first, because the view fields stay null until it does and the
        // listener calls below would throw.
        ButterKnife.bind(this,itemView);
        this.listener = listener;
        // All three views share this holder as their click handler.
        cb.setOnClickListener(this);
        child_layer.setOnClickListener(this);
        tv_content.setOnClickListener(this);
    }

    public interface ContentClickListener{
        void onItemClick(View view,int position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            // The position may be RecyclerView.NO_POSITION (-1) if the row is being removed; the
            // adapter indexes its list with it directly, so such clicks are not passed on.
            listener.onItemClick(v, position);
        }
        // The analytics call runs after the listener on every click, including clicks dropped for
        // a missing position.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
