/*
 * RxJava mapping step that passes a list of join applications to CrewApplyViewModel.removeHandled
 * and emits the same list object onward. One shared instance is exposed because the mapper holds
 * no state.
 */
package app.crew.viewmodel.rx;

import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.viewmodel.CrewApplyViewModel;

import java.util.List;

import rx.functions.Func1;

public final class ApplyListMapper implements Func1<List<JoinApplyMember>, List<JoinApplyMember>> {

    public static final ApplyListMapper INSTANCE = new ApplyListMapper();

    private ApplyListMapper() {
    }

    @Override
    public final List<JoinApplyMember> call(List<JoinApplyMember> applyMembers) {
        // Returns the very list it received, so anything removeHandled does to it is what flows
        // downstream.
        CrewApplyViewModel.removeHandled(applyMembers);
        return applyMembers;
    }

}
