/*
 * A checked exception whose fixed message marks the pedometer cheating band 60-70.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent60Exception extends Exception {

    public CheatPercentException$CheatPercent60Exception() {
        super("计步器作弊60-70");
    }
}
