/*
 * Forwards each countdown string from ChallengePresenter's Flowable to its updateCountdown, which
 * shows either the tip or, on an empty string, the timeout.
 */
package app.challenge.ui;

import io.reactivex.functions.Consumer;

/**
 * 订阅倒计时结果
 */
public final class CountdownConsumer implements Consumer<String> {

    private final ChallengePresenter presenter;

    public CountdownConsumer(ChallengePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(String str) throws Exception {
        presenter.updateCountdown(str);
    }
}
