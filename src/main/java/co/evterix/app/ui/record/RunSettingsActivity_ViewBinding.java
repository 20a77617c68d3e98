/*
 * Binds a RunSettingsActivity to its inflated layout. The constructor finds fifteen views by id,
 * checks most of them against their declared widget types, and assigns them to the activity's
 * public fields. It then sends clicks on the voice frequency row to onVoiceFrequncy. unbind undoes
 * this once, clearing those fields and the single listener it set.
 */
package co.evterix.app.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.zcw.togglebutton.ToggleButton;

public class RunSettingsActivity_ViewBinding implements Unbinder {
    public RunSettingsActivity target;

    /**
     * Only this row gets a listener here. The activity's other rows register the activity itself
     * in initListeners.
     */
    public View voiceFrequencyView;

    @UiThread
    public RunSettingsActivity_ViewBinding(final RunSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or, for typed lookups, if the view
        // has another class. The layout must therefore contain every one of these views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Plain findRequiredView is used where the field is typed as View, so no class check
        // applies.
        target.v_setting_permission_dot = Utils.findRequiredView(source, R.id.v_setting_permission_dot, "field 'v_setting_permission_dot'");
        target.tb_setting_voice = Utils.findRequiredViewAsType(source, R.id.tb_setting_voice, "field 'tb_setting_voice'", ToggleButton.class);
        target.tb_setting_auto_pause = Utils.findRequiredViewAsType(source, R.id.tb_setting_auto_pause, "field 'tb_setting_auto_pause'", ToggleButton.class);
        target.tb_gps_voice = Utils.findRequiredViewAsType(source, R.id.tb_gps_voice, "field 'tb_gps_voice'", ToggleButton.class);
        target.rl_setting_custom_data = Utils.findRequiredViewAsType(source, R.id.rl_setting_custom_data, "field 'rl_setting_custom_data'", RelativeLayout.class);
        target.tv_more_voice_frequency = Utils.findRequiredViewAsType(source, R.id.tv_more_voice_frequency, "field 'tv_more_voice_frequency'", TextView.class);
        target.tv_more_count_down = Utils.findRequiredViewAsType(source, R.id.tv_more_count_down, "field 'tv_more_count_down'", TextView.class);
        target.tv_more_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_more_heart_rate, "field 'tv_more_heart_rate'", TextView.class);
        target.tv_more_voice_type = Utils.findRequiredViewAsType(source, R.id.tv_more_voice_type, "field 'tv_more_voice_type'", TextView.class);
        target.tv_map_type = Utils.findRequiredViewAsType(source, R.id.tv_map_type, "field 'tv_map_type'", TextView.class);
        target.iv_more_voice_type_new = Utils.findRequiredViewAsType(source, R.id.iv_more_voice_type_new, "field 'iv_more_voice_type_new'", ImageView.class);
        target.view_voice_update_dot = Utils.findRequiredView(source, R.id.view_voice_update_dot, "field 'view_voice_update_dot'");
        target.tv_more_runrate = Utils.findRequiredViewAsType(source, R.id.tv_more_runrate, "field 'tv_more_runrate'", TextView.class);
        target.tb_setting_auto_lighting = Utils.findRequiredViewAsType(source, R.id.tb_setting_auto_lighting, "field 'tb_setting_auto_lighting'", ToggleButton.class);
        // The row is kept only to hold its listener, since the activity has no field for it. The
        // handler receives the clicked view.
        view = Utils.findRequiredView(source, R.id.layout_voice_frequency, "method 'onVoiceFrequncy'");
        voiceFrequencyView = view;
        // The anonymous listener captures the activity. The debouncing base class ignores repeat
        // clicks until it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceFrequncy(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RunSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first makes any second unbind call throw above.
        this.target = null;

        target.toolbar = null;
        target.v_setting_permission_dot = null;
        target.tb_setting_voice = null;
        target.tb_setting_auto_pause = null;
        target.tb_gps_voice = null;
        target.rl_setting_custom_data = null;
        target.tv_more_voice_frequency = null;
        target.tv_more_count_down = null;
        target.tv_more_heart_rate = null;
        target.tv_more_voice_type = null;
        target.tv_map_type = null;
        target.iv_more_voice_type_new = null;
        target.view_voice_update_dot = null;
        target.tv_more_runrate = null;
        target.tb_setting_auto_lighting = null;

        // Detaching the listener releases the anonymous object that still holds the activity.
        voiceFrequencyView.setOnClickListener(null);
        voiceFrequencyView = null;
    }
}
