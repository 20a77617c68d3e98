/*
 * Passes a throwable to RxJava's global onError hook when one is installed and otherwise does
 * nothing; also declares two empty checked exception types.
 */
package co.priradex.videoplayer.video_player_manager.utils;

import rx.plugins.RxJavaHooks;

public class RxJavaPluginUtils {
    /**
     * With no hook set, the error is dropped with no log and no rethrow.
     */
    public static void reportError(Throwable error){
        if (RxJavaHooks.getOnError() != null) {
            RxJavaHooks.getOnError().call(error);
        }
    }
    public static class NormalStopRunningException extends Exception {}
    public static class SmartStopRunningException extends Exception {}
}
