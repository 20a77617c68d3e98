/*
 * Operations for listing a crew's join applications and rejecting or approving one.
 */
package app.crew.applicant;

/**
 * crew
 * 申请人
 */
public interface ApplicantContract {
    void loadApplicants(int cid);
    void rejectApplication(int cid, int aid);
    void passApplication(int cid, int aid);

}
