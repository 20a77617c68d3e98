/*
 * Handles a finished removal by showing the kick-out toast and passing the member, whose role
 * field was set to -1, to onMemberRemoved.
 */
package crew.member.manage;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewMember;

/**
 * Description 踢出成员Sub
 */
public class KickMemberSubscriber extends CrewMemberManagePresenter.MemberSubscriber{

    private final CrewMemberManagePresenter presenter;

    public KickMemberSubscriber(CrewMemberManagePresenter presenter) {
        // Qualified super call, needed because MemberSubscriber is an inner class of the
        // presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(CrewMember crewMember) {
        presenter.loadingView.showToastById(R.string.success2kickout_member);
        presenter.memberView.onMemberRemoved(crewMember);
    }
}
