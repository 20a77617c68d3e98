/*
 * Contract for a presenter that searches crews by a name string.
 */
package app.crew.presenter;

public interface CrewSearchContract {
    void search(String name);
}
