/*
 * A checked exception whose fixed message marks the pedometer cheating band 50-60.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent50Exception extends Exception {

    public CheatPercentException$CheatPercent50Exception() {
        super("计步器作弊50-60");
    }
}
