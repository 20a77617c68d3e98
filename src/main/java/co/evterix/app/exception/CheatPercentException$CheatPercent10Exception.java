/*
 * A checked exception whose fixed message marks the pedometer cheating band 10-20.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent10Exception extends Exception {

    public CheatPercentException$CheatPercent10Exception() {
        super("计步器作弊10-20");
    }
}
