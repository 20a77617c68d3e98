package app.http.client;

import java.io.File;
import java.io.IOException;

/**
 * Keys are paths relative to the cache directory. child returns a cache rooted at a subdirectory
 * of it.
 */
public interface UrlCache {
	/**
	 * 写入文件
	 * 
	 * @param filePath 缓存文档的key
	 * @param documentContent 写入的内容
	 * @throws java.io.IOException
	 */
	void write(String filePath, String documentContent) throws IOException;

	/**
	 * 读取文件
	 * @param documentKey 缓存文档的key
	 * @return 文件内容，文件不存在时为 null
	 * @throws java.io.IOException
	 */
	String read(String documentKey) throws IOException;

	/**
	 * 删除文件
	 * @param key
	 * @return
	 */
	boolean delete(String key);
	/**
	 * cache路径
	 * @return
	 */
	String getPath();

	/**
	 * Path of the named entry inside this cache, like resolvePath.
	 */
	String getPath(String child);

	/**
	 * Cache whose directory is this cache's path joined with directory.
	 */
	UrlCache child(String directory);

	/**
	 * 获得cacheKey对应的文件对象
	 * @param cacheKey
	 * @return
	 */
	File resolveFile(String cacheKey);

	/**
	 * 解析路径，前面加上cache路径
	 */
	String resolvePath(String cacheKey);

	File getDirectory();
}
