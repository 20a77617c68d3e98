/*
 * View contract listing crew applicants and acting on them: accept with a type, reject, or reject
 * with a reason.
 */
package crew.view.applicant;

import co.evterix.crew.bean.crew.CrewApplicant;

import java.util.List;

public interface ApplicantView {
    void showApplicants(List<CrewApplicant> applicants);

    void acceptApplicant(int id, int applyListId, int type);

    void rejectApplicant(int id, int applyId);

    void rejectApplicantWithReason(int id, int applyId, String reason);
}
