/*
 * Extracts the entries of a zip archive to disk with java.util.zip.ZipFile. unzipToSubdir flattens
 * each entry to its last name segment under one directory, while unzip keeps the archive's folder
 * layout. Both loops reuse one input and one output stream variable, closing the previous pair
 * before each entry and the last pair in finally. Each target is checked with isInside against the
 * extraction root, and entries that resolve elsewhere or name a directory are skipped. An
 * IOException stops extraction and is rethrown unchecked, and files already written stay in place.
 */
package app.util;

import android.text.TextUtils;

import app.analytics.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

//解压缩
public class ZipUtils {
    /**
     * @param file     zip文件
     * @param destPath unzip需要保存的根路径
     * @param subDir   unzip保存目录（zip包没有顶层文件夹的情况使用，默认解压到跟目录，如果有需要独立文件夹保存的可以填写）
     */
    public static void unzipToSubdir(File file, String destPath, String subDir) {
        File dir;
        // With an empty or null subDir the files land straight in destPath; otherwise they land in
        // destPath/subDir.
        if (TextUtils.isEmpty(subDir)) {
            dir = new File(destPath + "/");
        } else {
            dir = new File(destPath + "/" + subDir + "/");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        ZipFile zipFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                ZipEntry zipEntry = enu.nextElement();
                String name = zipEntry.getName();
                //只取最后一段文件名，不保留zip内的目录层级
                name = name.substring(zipEntry.getName().lastIndexOf("/") + 1);
                // Closes the pair left from the previous entry, including an input stream that was
                // opened for an entry and then skipped.
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(outputStream);
                inputStream = zipFile.getInputStream(zipEntry);
                // Asterisks become slashes after the directory prefix is added, so a name that
                // contains one can resolve to a subfolder of dir.
                name = (dir.getAbsolutePath() + "/" + name).replaceAll("\\*", "/");
                //目录项跳过
                File filepath = new File(name);
                if (!isInside(dir, filepath)) {
                    continue;
                }
                // A directory entry such as "img/" flattens to an empty name, which gives dir
                // itself. That passes isInside by equality and is skipped here.
                if (filepath.isDirectory()) {
                    continue;
                }

                // A new stream is opened per entry; the previous entry's streams are closed before
                // the next entry is read, and the last input and output streams in finally.
                outputStream = new FileOutputStream(name);
                byte[] bytes = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1 at the end of the entry.
                while ((length = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, length);
                }
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * @param zipFile  zip包
     * @param destPath 解压到哪个目录
     */
    public static void unzip(File zipFile, String destPath) {
        File pathFile = new File(destPath + "/");
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        ZipFile zip = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String zipEntryName = entry.getName();
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
                in = zip.getInputStream(entry);
                String outPath = (destPath + "/" + zipEntryName).replaceAll("\\*", "/");
                if (!isInside(pathFile, new File(outPath))) {
                    continue;
                }
                //判断路径是否存在,不存在则创建文件路径
                File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }
                //判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                out = new FileOutputStream(outPath);
                byte[] buf1 = new byte[1024];
                int len;
                while ((len = in.read(buf1)) > 0) {
                    out.write(buf1, 0, len);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    private static boolean isInside(File base, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The separator suffix stops a base of
        // "/d/out" from matching "/d/out2/x", while "/d/out/x" and "/d/out" itself match.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }
}
