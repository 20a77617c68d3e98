/*
 * Declares loading the members who have left a given crew.
 */
package crew.member.presenter;

public interface CrewQuitMemberPresenter {

    /**
     * 加载离开跑团的成员
     */
    void loadQuitMembers(int crewId);
}
