/*
 * handle throws a NullPointerException on every call, whatever url it receives.
 */
package app.stub;

public class StubHandler {

    public void handle(String url) {
        throw null;
    }
}
