/*
 * Exposes a run session's int id and its name.
 */
package app.provider.task;

public interface RunSession {

    int getSessionId();

    String getSessionName();
}
