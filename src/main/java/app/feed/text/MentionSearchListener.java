/*
 * Receives the '@' mention keyword being typed, or notice that mention search has stopped.
 */
package app.feed.text;

public interface MentionSearchListener {

    void onSearchKeyword(String keyword);

    void onSearchEnd();
}
