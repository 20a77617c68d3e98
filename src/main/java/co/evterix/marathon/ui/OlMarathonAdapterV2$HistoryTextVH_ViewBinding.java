/*
 * Binds the two TextViews of the adapter's history header row by resource id and clears them on
 * unbind. findRequiredViewAsType fails if a view is missing or has another type. A second unbind
 * throws IllegalStateException.
 */
package co.evterix.marathon.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.marathon.R;

public class OlMarathonAdapterV2$HistoryTextVH_ViewBinding implements Unbinder {
	public OlMarathonAdapterV2.HistoryTextVH target;

	@UiThread
	public OlMarathonAdapterV2$HistoryTextVH_ViewBinding(OlMarathonAdapterV2.HistoryTextVH target, View source) {
		this.target = target;

		target.tv_marathon_history = Utils.findRequiredViewAsType(source, R.id.tv_marathon_history, "field 'tv_marathon_history'", TextView.class);
		target.tv_marathon_history_arrow = Utils.findRequiredViewAsType(source, R.id.tv_marathon_history_arrow, "field 'tv_marathon_history_arrow'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OlMarathonAdapterV2.HistoryTextVH target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first makes any later unbind fail fast.
		this.target = null;

		target.tv_marathon_history = null;
		target.tv_marathon_history_arrow = null;
	}
}
