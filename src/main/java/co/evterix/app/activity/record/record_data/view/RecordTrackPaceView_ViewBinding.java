/*
 * Fills RecordTrackPaceView's public view fields from an inflated layout and clears them again on
 * unbind. Every lookup is required and type-checked, so a missing or mismatched id fails at bind
 * time rather than later. No listeners are attached here, so unbind only nulls the fields.
 */
package co.evterix.app.activity.record.record_data.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RecordTrackPaceView_ViewBinding implements Unbinder {
    /**
     * Set to null after unbind, which makes a second unbind throw IllegalStateException.
     */
    public RecordTrackPaceView target;

    @UiThread
    public RecordTrackPaceView_ViewBinding(RecordTrackPaceView target, View source) {
        this.target = target;

        // The quoted names appear only in the exception message when a lookup fails.
        target.llTrackPace = Utils.findRequiredViewAsType(source, R.id.ll_track_pace, "field 'llTrackPace'", ViewGroup.class);
        target.rvPace = Utils.findRequiredViewAsType(source, R.id.rv_track_pace, "field 'rvPace'", RecyclerView.class);
        target.tv_track_detail = Utils.findRequiredViewAsType(source, R.id.tv_track_detail, "field 'tv_track_detail'", TextView.class);
        target.iv_record_track = Utils.findRequiredViewAsType(source, R.id.iv_record_track, "field 'iv_record_track'", ImageView.class);
        target.tv_record_track_name = Utils.findRequiredViewAsType(source, R.id.tv_record_track_name, "field 'tv_record_track_name'", TextView.class);
        target.tv_record_track_title = Utils.findRequiredViewAsType(source, R.id.tv_record_track_title, "field 'tv_record_track_title'", TextView.class);
        target.tv_record_track_length = Utils.findRequiredViewAsType(source, R.id.tv_record_track_length, "field 'tv_record_track_length'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordTrackPaceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTrackPace = null;
        target.rvPace = null;
        target.tv_track_detail = null;
        target.iv_record_track = null;
        target.tv_record_track_name = null;
        target.tv_record_track_title = null;
        target.tv_record_track_length = null;
    }
}
