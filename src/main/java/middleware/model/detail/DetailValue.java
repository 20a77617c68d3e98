/*
 * Detail subclass constructed from two ints, declaring no fields of its own.
 */
package middleware.model.detail;

public class DetailValue extends AbstractDetail {

    public DetailValue(int param, int value) {
    }

}
