/*
 * Ends a member list load by cancelling the presenter's loading view on success or error; the list
 * has already been shown by an earlier step.
 */
package crew.member.manage;

import co.evterix.crew.bean.crew.CrewMember;

import app.loading.LoadingView;
import app.rx.SafeSubscriber;

import java.util.List;

/**
 * Description 加载成员列表Sub
 */
public class LoadMembersSubscriber extends SafeSubscriber<List<CrewMember>>{

    private final CrewMemberManagePresenter presenter;

    public LoadMembersSubscriber(CrewMemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<CrewMember> crewMembers) {
        LoadingView loadingView = presenter.loadingView;
        // Checked because the presenter's field is public and may be null.
        if (loadingView != null) {
            loadingView.cancel();
        }
    }

    /**
     * Errors are not shown to the user; only the indicator is cancelled.
     */
    @Override
    public void onError(Throwable e) {
        LoadingView loadingView = presenter.loadingView;
        if (loadingView != null) {
            loadingView.cancel();
        }
    }
}
