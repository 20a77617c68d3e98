/*
 * Stores text documents as files under a base directory given as a path string. Every read, write
 * and delete goes through resolvePath, which puts the base path in front of a relative name, and
 * then resolveFile, which also creates any missing parent directories. The child method builds a
 * new store whose base is the resolved subdirectory, so stores can be nested.
 */
package app.http.client;

import app.analytics.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DirFileStore implements UrlCache {

    /**
     * May be null or blank; resolvePath then returns relative paths unchanged, so they resolve
     * against the working directory.
     */
    public String path;/** 记录目录路径 */

    public DirFileStore(String path) {
        this.path = path;
    }
    @Override
    public void write(String filePath, String documentContent) throws IOException {
        File f = resolveFile(filePath);
        if (f.getParentFile() != null && !f.getParentFile().exists())
            f.getParentFile().mkdirs();
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(f);
            fileWriter.write(documentContent);
            fileWriter.flush();
        } catch (IOException e) {
            throw e;
        }
        finally {
            IoUtils.close(fileWriter);
        }
    }
    @Override
	public String resolvePath(String relativePath) {
		if (path == null || path.trim().length() == 0) {
			return relativePath;
		}
		try {
			// A name starting with '/' is not prefixed but returned as given, because the
			// exception is caught below; so is an empty name, whose charAt(0) throws. With base
			// "/data/c", "a/b.txt" gives "/data/c/a/b.txt" and "/a" stays "/a".
			if (relativePath.charAt(0)=='/') {
				throw new Exception("relativePath 错误，不能带有'/'开头");
			}
			return path + "/" + relativePath;
		} catch (Exception e) {
		}
		return relativePath;
	}

	@Override
	public File resolveFile(String filePath) {
		// Parent directories are created as a side effect, even when called only to read or
		// delete.
		File file = new File(resolvePath(filePath));
		File parentFile = file.getParentFile();
		if (parentFile!=null) {
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
		}
		return file;
	}

    @Override
	public String read(String relativePath) throws IOException {
		
		File file = resolveFile(relativePath);
		
		StringBuilder temp = new StringBuilder();
		
		if (file.exists()) {
			FileReader reader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(reader);

			String tempString = null;
			// readLine drops line endings and each line gets "\n", with the last one removed
			// below, so "a\r\nb\n" is read back as "a\nb".
			while ((tempString = bufferedReader.readLine()) != null) {
				temp.append(tempString+"\n");
			}
			if (temp.length()>0) {
				temp.deleteCharAt(temp.length()-1);				
			}
			
			IoUtils.close(bufferedReader);
			IoUtils.close(reader);
			return temp.toString();
		} else {
			// A missing file gives null, while an empty file gives "".
			return null;
		}
	}
    

	@Override
	public boolean delete(String relativePath) {
		File resolveFile = resolveFile(relativePath);
		if (resolveFile.exists()) {
			return resolveFile.delete();
		}else {
			return false;
		}
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public String getPath(String child) {
		return resolvePath(child);
	}

	@Override
	public UrlCache child(String directory) {
		String resolvePath = resolvePath(directory);
		// With a blank base path the child's base is just the directory name, relative to the
		// working directory.
		return new DirFileStore(resolvePath);
	}

	@Override
	public File getDirectory() {
		return new File(path);
	}
}
