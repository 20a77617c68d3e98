/*
 * Receives a loaded step plus changes to the loading and playing flags.
 */
package app.warmup.ui;

import co.evterix.warmup.bean.WarmUpStep;

public interface WarmUpStepListener {

    void onStepLoaded(WarmUpStep step);

    void onLoadingChanged(boolean isLoading);

    void onPlayingChanged(boolean isPlaying);

}
