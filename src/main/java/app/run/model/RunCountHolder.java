/*
 * Holder type built from a run count, declaring no fields or accessors.
 */
package app.run.model;

public class RunCountHolder {

    public RunCountHolder(int runCount) {
    }
}
