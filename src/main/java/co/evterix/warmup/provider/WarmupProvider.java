/*
 * Supplies the warm-up feature's settings view and saves its two switches. setupDatabase creates
 * the WarmUpRepository, so it must run before createWarmupView. createWarmupView reads both flags
 * from the repository to set the starting toggle states. Each toggle listener writes the new value
 * back to the repository and logs an open or close event through PageTracker, with one event name
 * per switch and state.
 */
package co.evterix.warmup.provider;

import android.content.Context;

import co.evterix.app.model.SimpleProvider;
import co.evterix.app.ui.warmup.AbstractWarmupSettingView;
import co.evterix.warmup.widget.WarmupSettingView;

import com.zcw.togglebutton.ToggleButton;

import app.provider.WarmupProvider2;
import app.analytics.PageTracker;
import app.util.AppContextHolder;
import warmup.prefs.WarmUpRepository;

public class WarmupProvider extends SimpleProvider implements WarmupProvider2 {

    /**
     * Null until setupDatabase runs, and both createWarmupView and the toggle listeners
     * dereference it.
     */
    public WarmUpRepository repository;

    @Override
    public String getTableName() {
        return "warmup";
    }

    @Override
    public void setupDatabase() {
        repository = new WarmUpRepository();
    }

    @Override
    public AbstractWarmupSettingView createWarmupView(Context context) {
        WarmupSettingView settingView = new WarmupSettingView(context);
        // The starting states are set before this class attaches its listeners below, so no
        // listener from this class is registered during this first sync.
        settingView.setSwitchStates(repository.isWarmUpBeforeRun(), repository.isStretchBeforeRun());
        settingView.setWarmupOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                repository.setWarmUpBeforeRun(isOn);
                PageTracker.trackEvent(AppContextHolder.getContext(), isOn ? "warmup_open" : "warmup_close");
            }
        });
        settingView.setStrengthOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                // The strength toggle maps to the stretch-before-run flag, and its events are
                // named stretch_open and stretch_close.
                repository.setStretchBeforeRun(isOn);
                PageTracker.trackEvent(AppContextHolder.getContext(), isOn ? "stretch_open" : "stretch_close");
            }
        });


        return settingView;
    }
}
