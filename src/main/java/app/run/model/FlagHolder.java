/*
 * Holder type built from the boolean shouldLoginHint, declaring no fields or accessors.
 */
package app.run.model;

public class FlagHolder {

    public FlagHolder(boolean shouldLoginHint) {
    }
}
