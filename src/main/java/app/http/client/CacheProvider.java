/*
 * Gives callers the user, temp, cache, primary and secondary caches and their manager.
 */
package app.http.client;

public interface CacheProvider {
	UrlCache getUserStore();
	UrlCache getTempStore();
	UrlCache getCacheStore();
	StorageManager getManager();
	UrlCache getPrimary();
	UrlCache getSecondary();
}
