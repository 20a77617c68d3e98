/*
 * A checked exception whose fixed message marks the pedometer cheating band 90-100.
 */
package co.evterix.app.exception;

public class CheatPercentException$CheatPercent90Exception extends Exception {

    public CheatPercentException$CheatPercent90Exception() {
        super("计步器作弊90-100");
    }
}
