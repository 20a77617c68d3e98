/*
 * Handles a successful cancel request: it closes the presenter's progress indicator, toasts the
 * server's reply and reports the crew id to joinView.
 */
package app.crew.presenter;

public class CancelSubscriber extends CrewJoinPresenterImpl.ErrorSubscriber<String> {

  private final CrewJoinPresenterImpl presenter;
  private final int crewId;

  public CancelSubscriber(CrewJoinPresenterImpl presenter, int crewId) {
    presenter.super();
    this.presenter = presenter;
    this.crewId = crewId;
  }

  @Override public void onNext(String message) {
    presenter.loadingView.cancel();
    presenter.loadingView.showToast(message);
    presenter.joinView.onPageSelected(crewId);
  }
}
