/*
 * Declares a title getter that throws NullPointerException on every call and never returns.
 */
package app.model.holder;

public class TitleProvider {

    public String getTitle() {
        throw new NullPointerException();
    }
}
