package app.challenge.view;

/**
 * The challenge sign-in screen as its presenter drives it: signing, the result, the countdown to
 * run within, and whether the user stands inside the goal area.
 */
public interface ChallengeSignView {

    void showSigningProgress(boolean canRunAfterTimeout);

    void showSignTimeout();

    void showOutOfRange();

    void showSignSuccess();

    void showSignSuccessTip(String time);

    void showNetworkUnavailable();

    void submitLocation(double lat, double lng);

    void showCustomExceptionToast(Throwable e);

    void showGoalArea(boolean inside);
}
