/*
 * Declares loading, fetching and submitting crew join applications.
 */
package crew.apply.presenter;

public interface ApplyView {
    void loadLocalApply();

    void applyToCrew(int crewId, int nodeId, String msg);

    void getUserOnGoingApplyCrew();
}
