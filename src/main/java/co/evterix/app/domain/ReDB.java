package co.evterix.app.domain;

/**
 * Names the cache database that holds the user's relations to feeds (likes).
 */
public class ReDB extends DBInfo {
}
