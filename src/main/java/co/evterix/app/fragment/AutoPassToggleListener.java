/*
 * Toggle listener on the crew settings screen: each flip sends the new auto-pass state to the
 * server as 1 or 0, with an AutoPassSaveCallback that persists the config and rebinds the views
 * only once the server accepts the change.
 */
package co.evterix.app.fragment;

import co.evterix.crew.domain.CrewConfig;

import com.zcw.togglebutton.ToggleButton;

import crew.api.CrewRequest;

public class AutoPassToggleListener implements ToggleButton.OnToggleChanged {

    public final CrewConfig config;
    public final CrewSettingFragment fragment;

    public AutoPassToggleListener(CrewSettingFragment fragment, CrewConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onToggle(boolean on) {
        CrewRequest.createAutopassUpdate(on ? 1 : 0, new AutoPassSaveCallback(this, fragment.getActivity(), on));
    }
}
