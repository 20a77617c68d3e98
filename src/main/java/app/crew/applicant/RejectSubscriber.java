/*
 * Handles a successful rejection on the main thread by passing the apply id and crew id to the
 * view, if the presenter still has one; errors use the inherited handler.
 */
package app.crew.applicant;

import crew.view.applicant.ApplicantView;

public class RejectSubscriber extends ApplicantPresenter.ApplicantSubscriber<String> {
    public final ApplicantPresenter presenter;

    public RejectSubscriber(ApplicantPresenter presenter, int okapid, int cid) {
        presenter.super(okapid, cid);
        this.presenter = presenter;
    }

    @Override
    public void onNext(String s) {
        ApplicantView view = presenter.view;
        if (view != null) {
            view.rejectApplicant(okapid, cid);
        }
    }
}
