/*
 * Wraps one ReentrantLock and its Condition; every method ignores its tag. await and signalAll
 * need the lock held, as Condition requires.
 */
package video.player.manager.state;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PlayerLock {
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = this.lock.newCondition();

    public boolean isLocked(String tag) {
        return this.lock.isLocked();
    }

    public void lock(String tag) {
        this.lock.lock();
    }

    public void signalAll(String tag) {
        // Calls signal, so only one waiting thread wakes.
        this.condition.signal();
    }

    public void unlock(String tag) {
        this.lock.unlock();
    }

    public void await(String tag) throws InterruptedException {
        this.condition.await();
    }
}
