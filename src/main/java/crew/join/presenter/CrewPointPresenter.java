/*
 * Declares loading a crew's join point items and submitting one.
 */
package crew.join.presenter;

public interface CrewPointPresenter {

    /**
     * 加载加入百分位
     */
    void loadPoints(int crewId);

    /**
     * 提交跑团加入百分位
     */
    void submitPoint(int crewId, int node_id, int point);
}
