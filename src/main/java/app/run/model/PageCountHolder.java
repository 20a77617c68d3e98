/*
 * Holder type built from a page count, declaring no fields or accessors.
 */
package app.run.model;

public class PageCountHolder {

    public PageCountHolder(int pageCount) {
    }
}
