/*
 * View contract showing a crew application and the applying member, with toast and loading support
 * from LoadingView.
 */
package crew.view.apply;

import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.domain.CrewApply;

import crew.view.LoadingView;

public interface ApplyView extends LoadingView {
    void showCrewApply(CrewApply apply);

    void showApplyMember(JoinApplyMember applyMember);
}
