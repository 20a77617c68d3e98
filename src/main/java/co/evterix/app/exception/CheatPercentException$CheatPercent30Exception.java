/*
 * A checked exception whose fixed message marks the pedometer cheating band 30-40.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent30Exception extends Exception {

    public CheatPercentException$CheatPercent30Exception() {
        super("计步器作弊30-40");
    }
}
