/*
 * Static helpers for the app's storage. Most directory getters resolve a name through the cache or
 * picture config of StorageManager, create the directory if it is absent, and return its absolute
 * path ending in "/", so callers can append a file name directly. Other helpers copy, delete,
 * size, read and write files, and find paths, display names and audio durations from URIs, files
 * and raw resources. Many of them catch their own failures and report or print them, so callers
 * see null, false, 0 or a partial result rather than an exception.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import app.analytics.IoUtils;
import app.http.client.StorageManager;

import co.evterix.app.util.RxJavaPluginUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    /**
     * 获取缓存路径的根目录
     */
    public static String getCacheRoot() {
        // Returns the cache config's path as given: it does not create the directory or add a
        // trailing slash, unlike getNamedDirectory.
        return StorageManager.getInstance().getCacheConfig().getPath();
    }

    /**
     * @return 缓存文件夹
     */
    public static String getCachePath() {
        return getNamedDirectory("cache");
    }

    /**
     * Replaces any existing file at s with an empty one and returns a buffered stream that the
     * caller must close. Any exception, such as a missing parent directory, is swallowed and null
     * is returned.
     */
    public static BufferedOutputStream createOutputStream(String s) {
        File file = null;
        BufferedOutputStream bufferedoutputstream = null;
        try {
            file = new File(s);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
        }
        return bufferedoutputstream;
    }

    /**
     * Copies the files at each level and recurses into subdirectories. The first subdirectory that
     * fails makes the whole call return false, and files already copied stay in targetDir.
     */
    public static boolean copyDirectory(String sourceDir, String targetDir) {
        try {
            new File(targetDir).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            // list() gives null when sourceDir is not a readable directory. The exception then
            // thrown at file.length is caught below, and the method returns false.
            String[] file = (new File(sourceDir)).list();
            FileInputStream input;
            FileOutputStream output;
            for (int i = 0; i < file.length; i++) {
                File xf;
                // Avoids a doubled separator when sourceDir already ends with one, giving "a/x"
                // rather than "a//x".
                if (sourceDir.endsWith(File.separator)) {
                    xf = new File(sourceDir + file[i]);
                } else {
                    xf = new File(sourceDir + File.separator + file[i]);
                }
                if (xf.isFile()) {
                    input = new FileInputStream(xf);
                    output = new FileOutputStream(targetDir + "/" + xf.getName().toString());
                    // A 5 KB buffer. Each write uses only len bytes, so the last, partial chunk is
                    // copied without padding.
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (xf.isDirectory()) {
                    if (!copyDirectory(sourceDir + "/" + file[i], targetDir + "/" + file[i])) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取图片存放的路径
     */
    public static String getPicturesDirectory() {
        // Reports an error and falls back to the temp cache path when storage permission is
        // missing or external storage is not mounted, so callers get a directory string rather
        // than null.
        Context context = AppContextHolder.getContext();
        if (!PermissionChecks.hasStoragePermission(context)
                || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            RxJavaPluginUtils.reportError(new Exception("无法获取正确的相册路径"));
            return getTempPath();
        }

        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (file == null) {
            RxJavaPluginUtils.reportError(new Exception("无法获取正确的相册路径"));
            return getTempPath();
        }

        // Uses a fixed subfolder of the public Pictures directory. The result of mkdirs is
        // ignored.
        File output = new File(file.getAbsolutePath(), "StrideApp");
        if (!output.exists()) {
            output.mkdirs();
        }

        return output.getAbsolutePath() + "/";
    }

    /**
     * 获取图片缓存文件夹
     */
    public static String getPictureCachePath() {
        return getPictureSubPath("picture");
    }

    public static String getTrimVideoPath() {
        String path = getNamedDirectory("trim_video");
        //在当前目录创建.nomeida 默认这个目录的数据在相册应用不显示
        File file = new File(path, ".nomedia");
        // If the marker file cannot be created, the failure is only printed and the directory path
        // is returned anyway.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * @return 临时文件夹
     */
    public static String getTempPath() {
        return getCacheSubPath("temp");
    }

    public static String getWarmupPath() {
        String path = getNamedDirectory("warmup");

        //在当前目录创建.nomeida 默认这个目录的数据在相册应用不显示
        File file = new File(path, ".nomedia");
        // As in getTrimVideoPath, a failure to create the marker is only printed and the path is
        // still returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * 获取缓存路径下的子目录
     */
    public static String getCacheSubPath(String path) {
        // The "cache/" prefix places each subpath beneath the directory getCachePath returns; for
        // example, "temp" is resolved as "cache/temp".
        return getNamedDirectory("cache/" + path);
    }

    /**
     * Resolves name against the cache config and creates any missing directories, including
     * intermediate ones, with mkdirs. The trailing "/" lets callers concatenate file names.
     */
    public static String getNamedDirectory(String name) {
        File file = StorageManager.getInstance().getCacheConfig().resolveFile(name);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath() + "/";
    }

    /**
     * 获取图片缓存路径的子目录
     *
     * @param name 子目录名称
     */
    public static String getPictureSubPath(String name) {
        // Works like getNamedDirectory but resolves against the picture config, so picture
        // subfolders can sit under a different root than the cache ones.
        File file = StorageManager.getInstance().getPictureConfig().resolveFile(name);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath() + "/";
    }

    public static String getVoicePath() {
        return getNamedDirectory("voice");
    }

    public static String getVoiceSubPath(String path) {
        return getNamedDirectory("voice/" + path);
    }

    public static String getVideoPath() {
        return getNamedDirectory("video");
    }

    /**
     * Returns true only when the directory was absent and mkdirs created it. An existing directory
     * gives false, so false does not mean the path is missing.
     */
    public static boolean makeDirectory(String dirpath) {
        File dir = new File(dirpath);
        if (!dir.exists()) {
            return dir.mkdirs();
        }

        return false;
    }

    /**
     * Sums file lengths recursively. A missing path counts as 0 and a plain file returns its own
     * length; for example, a folder holding 100-byte and 250-byte files plus a subfolder with one
     * 50-byte file gives 400.
     */
    public static long getDirectorySize(File f) {
        if (!f.exists()) {
            return 0L;
        }

        long size = 0;
        if (f.isFile()) {
            return f.length();
        } else {
            File[] files = f.listFiles();
            for (File file : files) {
                size += getDirectorySize(file);
            }
        }
        return size;
    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Deletes the children before the directory itself, because File.delete fails on a non-empty
     * directory. A missing path does nothing, and the results of delete are ignored.
     */
    public static void deleteRecursively(File f) {
        if (!f.exists()) {
            return;
        }

        if (f.isFile()) {
            f.delete();
            return;
        }

        File[] files = f.listFiles();
        for (File file : files) {
            deleteRecursively(file);
        }

        f.delete();
    }

    /**
     * 获取Unity Voice 路径
     */
    public static String getUnityVoicePath() {
        return getNamedDirectory("unity_voice");
    }

    /**
     * Only content: URIs are resolved; any other scheme, a missing cursor or an empty result
     * yields null.
     */
    public static String getDataPathFromUri(String uri) {
        if (!uri.startsWith("content:")) {
            return null;
        }

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Context context = AppContextHolder.getContext();
        // Queries only the DATA column and reads it from the first row. The cursor is closed in
        // finally even if reading throws.
        Cursor cursor = context.getContentResolver().query(Uri.parse(uri), filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        String filePath = null;
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
        } finally {
            cursor.close();
        }
        return filePath;
    }

    /**
     * Overwrites the file at path with text, creating the file if it is absent but not its parent
     * directories. Errors are reported through RxJavaPluginUtils rather than thrown, and the
     * writer is closed quietly in finally.
     */
    public static void writeText(String path, String text) {
        BufferedWriter writer = null;

        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }

            writer = new BufferedWriter(new FileWriter(file));
            writer.write(text);
            writer.flush();
        } catch (Exception e) {
            RxJavaPluginUtils.reportError(e);
        } finally {

            IoUtils.closeQuietly(writer);
        }
    }

    public static String readTextFile(String path) {
        return readTextFile(new File(path));
    }

    /**
     * Returns null for a missing file and "" for an empty one. Every line, including the last,
     * ends with "\n", so "a\r\nb" reads back as "a\nb\n". On a read error, the error is reported
     * and the text read so far is returned.
     */
    public static String readTextFile(File file) {
        if (!file.exists()) {
            return null;
        }

        String result = "";

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result += line + "\n";
            }

            IoUtils.closeQuietly(reader);
        } catch (Exception e) {
            RxJavaPluginUtils.reportError(e);
        }

        return result;
    }

    public static boolean fileExists(String path) {
        // A null or empty path counts as absent, and the file system is not touched.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        return file.exists();
    }

    /**
     * 通过 AssetReader 读取 asset 下的资源
     */
    public static String resolveResource(Context context, String path) {
        return new AssetReader(context).readAsset(path);
    }

    /**
     * Splits at the last dot and keeps the dot with the extension: "a.tar.gz" gives ["a.tar",
     * ".gz"], "README" gives ["README", ""] and ".bashrc" gives ["", ".bashrc"].
     */
    public static String[] splitExtension(String fileName) {
        String namePart = fileName;
        String extension = "";

        final int lastIndexOf = fileName.lastIndexOf(".");
        if (lastIndexOf != -1) {
            namePart = fileName.substring(0, lastIndexOf);
            extension = fileName.substring(lastIndexOf);
        }

        return new String[]{namePart, extension};
    }

    /**
     * Returns true without copying anything when in does not exist. Otherwise it streams in into
     * out, prints the running byte count after each chunk, and returns false on any exception.
     */
    public static boolean copyFile(File in, File out) {
        try {
            if (in.exists()) {
                FileInputStream inputStream = new FileInputStream(in);
                FileOutputStream outputStream = new FileOutputStream(out);
                byte[] buffer = new byte[1444];
                int length;
                int i = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    i += length;
                    System.out.println(i);
                    outputStream.write(buffer, 0, length);
                }

                inputStream.close();
            }
            return true;
        } catch (Exception e) {
            System.out.println("error  ");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes any file at newFile first, even when oldFile is missing, and then renames. The
     * boolean from renameTo is not checked, so the caller cannot tell whether the rename happened.
     */
    public static void renameFile(String oldFile, String newFile) {
        if (TextUtils.isEmpty(oldFile) || TextUtils.isEmpty(newFile)) {
            return;
        }

        File f = new File(newFile);
        if (f.exists()) {
            f.delete();
        }

        File file = new File(oldFile);
        if (file.exists()) {
            try {
                file.renameTo(new File(newFile));
            } catch (Exception e) {
            }
        }
    }


    /**
     * 获取uri对应的图片路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Falls back to uri.getPath() when the query gives no cursor, the DATA column is absent or
        // there is no first row.
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }

        String path = uri.getPath();
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (index != -1 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
        } finally {
            cursor.close();
        }

        return path;
    }

    /**
     * 获取文件时长（毫秒）
     */
    public static int getAudioDuration(Context context, File file) {
        // Stays 0 when creating or querying the player throws, so a result of 0 means either a
        // failed load or a zero-length clip.
        int durationMs = 0;
        try {
            MediaPlayer player = MediaPlayer.create(context, Uri.parse(file.toString()));
            int duration = player.getDuration();
            // 释放
            player.release();

            durationMs = duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationMs;
    }

    /**
     * 获取res资源的时长(毫秒)
     */
    public static int getAudioDuration(Context context, @RawRes int resId) {
        // Follows the same contract as the File overload and returns 0 on any failure.
        int durationMs = 0;
        try {
            MediaPlayer player = MediaPlayer.create(context, resId);
            int duration = player.getDuration();
            // 释放
            player.release();

            durationMs = duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationMs;
    }

    public static String getFileName(Context context, Uri fileUri) {
        String displayName = null;
        // Only content URIs are queried for OpenableColumns.DISPLAY_NAME. Any other scheme, a null
        // cursor, an empty result or a query error falls through to the name taken from the path.
        if ("content".equals(fileUri.getScheme())) {
            Cursor returnCursor = context.getContentResolver().query(fileUri, null, null, null, null);
            try {
                if (returnCursor != null && returnCursor.moveToFirst()) {
                    displayName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns
                            .DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (returnCursor != null) {
                    returnCursor.close();
                }
            }
        }

        if (displayName == null) {
            // Takes the part after the last separator, so a path "/music/b.mp3" gives "b.mp3". A
            // path with no separator is used whole.
            displayName = fileUri.getPath();
            int cut = displayName.lastIndexOf(File.separator);
            if (cut != -1) {
                displayName = displayName.substring(cut + 1);
            }
        }

        return displayName;
    }


    /**
     * An alias of getCachePath that returns the same created directory, ending in "/".
     */
    public static String getCacheDir() {
        return getCachePath();
    }
}
