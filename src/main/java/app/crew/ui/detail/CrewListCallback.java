/*
 * View contract for crew lists: the user's own crew, a newly created crew, paged crew results and
 * errors.
 */
package app.crew.ui.detail;

import co.evterix.crew.bean.crew.MyCrew;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewV2;

import java.util.List;

public interface CrewListCallback {
    void showMyCrew(MyCrew myCrew);

    void showCreatedCrew(CrewCreateBean bean);

    /**
     * Has the same parameters as appendCrewPage, so the caller marks a first page versus a later
     * page only by which method it calls.
     */
    void showCrewPage(List<CrewV2> data, int count, int position);

    void showError(Throwable throwable);

    void appendCrewPage(List<CrewV2> data, int count, int position);
}
