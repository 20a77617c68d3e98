/*
 * A checked exception whose fixed message marks the pedometer cheating band 40-50.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent40Exception extends Exception {

    public CheatPercentException$CheatPercent40Exception() {
        super("计步器作弊40-50");
    }
}
