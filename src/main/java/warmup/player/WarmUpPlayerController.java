/*
 * Declares playback control by step index: start, pause, resume, next, previous, plus the players
 * and position.
 */
package warmup.player;

import app.base.Unsubscribable;
import app.warmup.player.PlayerControl;

import java.util.List;

public interface WarmUpPlayerController extends Unsubscribable {
    void playStep(int warmUpIndex, int stepIndex);

    int getCurrentPosition();

    void pausePlay();

    void playNext();

    List<PlayerControl> getPlayers();

    void resumePlay();

    void playPrevious();
}
