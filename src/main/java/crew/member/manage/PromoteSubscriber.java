/*
 * Passes the promoted member, now stored with role 8, to onMemberUpdated; MemberSubscriber cancels
 * loading and shows any error.
 */
package crew.member.manage;

import co.evterix.crew.bean.crew.CrewMember;

/**
 * Description 提升成员Sub
 */
public class PromoteSubscriber extends CrewMemberManagePresenter.MemberSubscriber{

    private final CrewMemberManagePresenter presenter;

    public PromoteSubscriber(CrewMemberManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(CrewMember crewMember) {
        presenter.memberView.onMemberUpdated(crewMember);
    }
}
