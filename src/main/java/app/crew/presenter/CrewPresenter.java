/*
 * Declares crew search, recommendation, pending-application and crew-detail operations; all but
 * findPendingApply report through a view callback.
 */
package app.crew.presenter;

import co.evterix.crew.domain.CrewCreateBean;

public interface CrewPresenter {

    void savePendingApplies();

    CrewCreateBean findPendingApply(int applyId);

    void searchCrews(String province, String city, int page, int size);

    void recommendCrews(String province, String city, int page, int size);

    void loadCrewDetail();

    /**
     * 更新俱乐部信息
     */
    void reloadCrew();

}
