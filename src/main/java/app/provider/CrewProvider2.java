/*
 * Declares crew access: an RxLiveData per crew id, a membership check by user and crew id, lookup,
 * save, count and refresh, and a role lookup keyed by an int named depth.
 */
package app.provider;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.viewmodel.RxLiveData;

public interface CrewProvider2 {

    /**
     * 观察群
     */
    RxLiveData<CrewBean> observeCrew(int crewId);

    /**
     * 判断是否为成员
     */
    boolean isMember(int userId, int crewId);

    /**
     * 刷新群数据
     */
    void refreshCrews();

    /**
     * 保存群
     */
    void saveCrew(CrewBean crewBean);

    /**
     * 获取群
     */
    CrewBean getCrew(int userId, int crewId);

    /**
     * 获取群数量
     */
    int getCrewCount();

    /**
     * 获取群角色
     */
    int getCrewRole(int depth);
}
