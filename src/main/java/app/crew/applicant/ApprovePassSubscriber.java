/*
 * Handles a successful approval on the main thread by telling the view the application was
 * accepted, stamped with the current time in whole seconds (e.g. 1700000000123 ms becomes
 * 1700000000).
 */
package app.crew.applicant;

import crew.view.applicant.ApplicantView;

public class ApprovePassSubscriber extends ApplicantPresenter.ApplicantSubscriber<String> {
    public final ApplicantPresenter presenter;

    public ApprovePassSubscriber(ApplicantPresenter presenter, int okapid, int cid) {
        presenter.super(okapid, cid);
        this.presenter = presenter;
    }

    @Override
    public void onNext(String s) {
        int nowTime = (int)(System.currentTimeMillis()/1000);
        ApplicantView view = presenter.view;
        if (view != null) {
            view.acceptApplicant(okapid, cid,nowTime);
        }
    }
}
