/*
 * Playback lifecycle contract for one warm-up step, which the player implements.
 */
package app.warmup.player;

import co.evterix.warmup.bean.WarmUpStep;

public interface PlayerControl {

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    WarmUpStep getStep();

}
