package app.http.client;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds three caches supplied through the setters. Each getter returns null until its setter has
 * run.
 */
public  class StorageManager implements CacheProvider {
	/**
	 * Returns whatever setInstance stored, or null before that.
	 */
	public static StorageManager getInstance() {
		return instance;
	}

	public static void setInstance(StorageManager storageManager) {
		StorageManager.instance = storageManager;
	}

	public static StorageManager instance ;
	
	public UrlCache userStore;
	public UrlCache tempStore;
	public UrlCache cacheStore;
	/** The app's files dir, external shared storage and the app's own external storage. */
	public UrlCache internalStorage;
	public UrlCache sharedStorage;
	public UrlCache privateStorage;

	static {
		new HashMap<String, StorageManager>();
	}

	/**
	 * The context is not kept.
	 */
	public StorageManager(Context context) {

	}

	@Override
	public UrlCache getUserStore() {
		return userStore;
	}

	@Override
	public UrlCache getTempStore() {
		return tempStore;
	}
	
	@Override
	public UrlCache getCacheStore() {
		return cacheStore;
	}

	public void setUserStore(UrlCache userStore) {
		this.userStore = userStore;
	}

	public void setTempStore(UrlCache tempStore) {
		this.tempStore = tempStore;
	}

	public void setCacheStore(UrlCache cacheStore) {
		this.cacheStore = cacheStore;
	}

	public void setInternalStorage(UrlCache internalStorage) {
		this.internalStorage = internalStorage;
	}

	public void setSharedStorage(UrlCache sharedStorage) {
		this.sharedStorage = sharedStorage;
	}

	public void setPrivateStorage(UrlCache privateStorage) {
		this.privateStorage = privateStorage;
	}

	/** Internal files: the log lives here. */
	public UrlCache getRootDir() {
		return internalStorage;
	}

	/** Cached files and downloads, on shared storage. */
	public UrlCache getCacheConfig() {
		return sharedStorage;
	}

	public UrlCache getPictureConfig() {
		return sharedStorage.child("pictures");
	}

	public static CacheProvider getCacheProvider() {
		return getInstance();
	}

	/** The app's own external storage; the shared one second. */
	@Override
	public UrlCache getPrimary() {
		return privateStorage;
	}

	@Override
	public UrlCache getSecondary() {
		return sharedStorage;
	}

	@Override
	public StorageManager getManager() {
		return this;
	}

	/** A named cache directory inside the cache storage. */
	public UrlCache getCache(String name) {
		return getCacheConfig().child(name);
	}

	
	
}
