/*
 * Screen contract that receives a list of QuitMember entries to display, plus the loading state
 * inherited from LoadingView.
 */
package app.crew.member.apply;

import co.evterix.crew.bean.crew.recordInfo.QuitMember;

import crew.view.LoadingView;

import java.util.List;

public interface QuitMemberView extends LoadingView {
    void showQuitMembers(List<QuitMember> dataList);
}
