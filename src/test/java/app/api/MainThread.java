package app.api;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.function.BooleanSupplier;

/** What a route case waits for: the app's answers reach the main thread in their own time, as a network's do. */
public final class MainThread {

    private MainThread() {
    }

    /** From the test's thread: the main thread runs what it has queued until the condition, read there, holds (60 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean[] holds = new boolean[1];
        for (int i = 0; i < 600; i++) {
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> holds[0] = condition.getAsBoolean());
            if (holds[0]) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met in 60 s");
    }
}
