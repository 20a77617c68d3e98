package app.crew.presenter;

/**
 * <p>
 * 用户申请加入跑团的相关动作
 * </p>
 */
public interface CrewJoinPresenter {

    /**
     * 申请加入俱乐部
     * @param crewId
     * @param name 昵称
     * @param gender 性别
     */
    void applyJoin(int crewId, String name, String gender);

    /**
     * 取消加入俱乐部
     * @param crewId
     */
    void cancelApply(int crewId);
}
