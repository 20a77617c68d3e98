/*
 * Maps a URL to an absolute file under the cache root by appending the URL's path, and throws
 * IllegalArgumentException when that path resolves outside the root.
 */
package app.file;

import app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * @说明 基于URL的缓存文件解析（url->path)
 */
public class UrlFileResolver {

    /**
     * 基于URL的缓存文件解析（url->path)
     */
    public static String resolveFilePath(String url) {
        URI uri = URI.create(url);
        String msg = "url==>" + url + "\r\npath==>" + uri.getPath();

        File root = new File(FileUtils.getCacheRoot(), ".");
        File file = new File(FileUtils.getCacheRoot(), uri.getPath());
        if (!isInside(root, file)) {
            throw new IllegalArgumentException("path outside cache root: " + url);
        }
        return file.getAbsolutePath();
    }

    private static boolean isInside(File root, File file) {
        try {
            // Canonical paths resolve .. segments and symbolic links, so a path like /a/../../x
            // ends up outside the root and is rejected.
            String rootPath = root.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/cache2 from prefix-matching the
            // root /data/cache; the second test accepts the root itself.
            if (!rootPath.endsWith(File.separator)) {
                rootPath += File.separator;
            }
            return filePath.startsWith(rootPath) || (filePath + File.separator).equals(rootPath);
        } catch (IOException e) {
            return false;
        }
    }
}
