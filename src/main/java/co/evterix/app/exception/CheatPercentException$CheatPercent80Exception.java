/*
 * A checked exception whose fixed message marks the pedometer cheating band 80-90.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent80Exception extends Exception {

    public CheatPercentException$CheatPercent80Exception() {
        super("计步器作弊80-90");
    }
}
