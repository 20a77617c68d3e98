/*
 * Loading-aware view contract for join settings, covering auto-join configuration, pending
 * applications and errors.
 */
package app.crew.ui.join;

import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import crew.view.LoadingView;

public interface JoinSettingCallback extends LoadingView {

    void showAutoJoinConfig(CrewAutoJoinConfig config);

    void showJoinApply(JoinApplyMember joinApply);

    void showError(String message);

    /**
     * The auto-pass toggle and the join save are each confirmed by their own no-argument callback,
     * with no result value passed.
     */
    void onAutoPassToggled();

    void onJoinSaved();
}
