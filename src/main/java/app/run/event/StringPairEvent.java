/*
 * Carries two strings, which EventLiveDataHolder.observe passes on as dialog title (first) and
 * message (second).
 */
package app.run.event;

public class StringPairEvent implements Event2 {
    public String first;

    public String second;

    public StringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
