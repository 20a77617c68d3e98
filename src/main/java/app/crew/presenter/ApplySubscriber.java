/*
 * Handles a successful join request: it closes the presenter's progress indicator, shows a success
 * toast and reports the crew id to joinView.
 */
package app.crew.presenter;

public class ApplySubscriber extends CrewJoinPresenterImpl.ErrorSubscriber<String> {

  private final CrewJoinPresenterImpl presenter;
  private final int crewId;

  public ApplySubscriber(CrewJoinPresenterImpl presenter, int crewId) {
    // ErrorSubscriber is an inner class of CrewJoinPresenterImpl, so its constructor needs this
    // enclosing presenter instance.
    presenter.super();
    this.presenter = presenter;
    this.crewId = crewId;
  }

  @Override public void onNext(String result) {
    presenter.loadingView.cancel();
    presenter.loadingView.showToast("申请成功");
    presenter.joinView.onPageScrolled(crewId);
  }
}
