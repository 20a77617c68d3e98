/*
 * Callbacks a join-application screen receives for single review results and for batch accept or
 * reject outcomes, on top of LoadingView's loading state.
 */
package app.crew.member.apply;

import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import crew.view.LoadingView;

import java.util.List;

public interface JoinApplyView extends LoadingView {
    void onApplySuccess(int whichStat);
    void onApplyFailed(int whichStat);
    void onBatchAccepted(final List<JoinApplyMember> selectedApplications, final int which);
    void onBatchRejected(List<JoinApplyMember> needReviewList);
}
