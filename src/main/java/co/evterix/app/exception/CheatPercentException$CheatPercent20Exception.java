/*
 * A checked exception whose fixed message marks the pedometer cheating band 20-30.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent20Exception extends Exception {

    public CheatPercentException$CheatPercent20Exception() {
        super("计步器作弊20-30");
    }
}
