/*
 * Handles a finished demotion by showing the demote toast and passing the member, now role 0 in
 * the local store, to showMember; MemberSubscriber cancels loading.
 */
package crew.member.manage;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewMember;

/**
 * Description 降级成员Sub
 */
public class DemoteSubscriber extends CrewMemberManagePresenter.MemberSubscriber{

    private final CrewMemberManagePresenter presenter;

    public DemoteSubscriber(CrewMemberManagePresenter presenter) {
        // Binds the inner base class to this presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(CrewMember crewMember) {
        presenter.loadingView.showToastById(R.string.alreadyDemoteAssistant);
        presenter.memberView.showMember(crewMember);
    }
}
