/*
 * Declares loading warm-up data, with unsubscribing inherited.
 */
package warmup.player;

import app.base.Unsubscribable;

public interface WarmUpPresenter extends Unsubscribable{
    void loadWarmUp(int after);
}
