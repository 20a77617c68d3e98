package co.evterix.app.domain;

/**
 * The logged-in user's relation to the user uid: friend is 1 when followed, 0 when not.
 */
public class Relation {
    public int uid;
    public int friend;
}
