/*
 * Callback for a crew's member list: it can show the whole list or a single member, and report a
 * member's removal or update.
 */
package app.crew.ui.member;

import co.evterix.crew.bean.crew.CrewMember;

import java.util.List;

public interface MemberListCallback {

    void showMembers(List<CrewMember> members);

    void showMember(CrewMember member);

    void onMemberRemoved(CrewMember member);

    void onMemberUpdated(CrewMember member);

}
