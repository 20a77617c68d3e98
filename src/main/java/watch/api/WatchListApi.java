/*
 * Empty interface with no members, implemented by WatchListApiImpl.
 */
package watch.api;

public interface WatchListApi {

}
