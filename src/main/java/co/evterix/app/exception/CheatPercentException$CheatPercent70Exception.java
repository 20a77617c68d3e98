/*
 * A checked exception whose fixed message marks the pedometer cheating band 70-80.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent70Exception extends Exception {

    public CheatPercentException$CheatPercent70Exception() {
        super("计步器作弊70-80");
    }
}
