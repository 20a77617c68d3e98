/*
 * Checks that a fixed set of native .so files exists in the app's private libs directory, and
 * copies .so files from a directory tree into another directory. Each method reports failure
 * through its return value and does not throw.
 */
package app.net.util;

import app.util.AppContextHolder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SoLibraryUtils {
    public static boolean hasAllLibs(List<String> required) {
        // getDir creates the app_libs directory if it is absent; mode 0 is Context.MODE_PRIVATE.
        File libsDir = AppContextHolder.get().getDir("libs", 0);
        File[] files = libsDir.listFiles();
        // An empty directory returns false even when the required list is empty; a non-empty
        // directory with an empty list returns true.
        if (files == null || files.length == 0) return false;

        List<String> existNames = new ArrayList<>();
        for (File file : files) {
            existNames.add(file.getName());
        }

        // Only plain file names at the top level are compared, so files in subdirectories do not
        // count.
        for (String lib : required)
            if (!existNames.contains(lib)) return false;
        return true;
    }

    /**
     * Reads the whole source into memory before writing it, then returns 0; any exception, such as
     * a missing source, gives -1.
     */
    public static int copyFile(String src,String dst){
        try{
            //读
            FileInputStream fis = new FileInputStream(src);
            //写
            FileOutputStream fos = new FileOutputStream(dst);
            //缓冲
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer)) != -1 ){
                byteArrayOutputStream.write(buffer,0,length);
            }
            fos.write(byteArrayOutputStream.toByteArray());
            //关闭
            byteArrayOutputStream.close();
            fos.close();
            fis.close();
        }catch (Exception e){
            return -1;
        }
        return 0;
    }


    /**
     * Returns -1 when the source does not exist or cannot be listed, and otherwise returns 0. The
     * results of nested calls and of copyFile are not checked, so 0 does not show that each file
     * was copied.
     */
    public static int copyLibsRecursively(String oldPath, String newPath){
        File oldFile = new File(oldPath);
        if(!oldFile.exists()){
            return -1;
        }

        File[] pathContentList = oldFile.listFiles();
        File newPathDir = new File(newPath);
        // The destination is created before listing is checked, so it can exist even when the
        // method returns -1.
        if(!newPathDir.exists()){
            newPathDir.mkdirs();
        }

        if(pathContentList == null){
            return -1;
        }

        for(File f : pathContentList){
            if(f.isDirectory()){
                // Subdirectory targets are built by plain concatenation, so newPath is expected to
                // end in a separator.
                copyLibsRecursively(f.getPath() + "/", newPath+f.getName()+"/");
            }else{
                String filename = f.getName();
                // Any name containing .so matches, for example libx.so.1 as well as libx.so.
                if(filename.contains(".so")){
                    //判断文件名称
                    String src = f.getPath();
                    String dst = newPath + File.separator + f.getName();
                    copyFile(src, dst);
                }
            }
        }
        return 0;
    }


    /**
     * 需要的库文件名
     */
    @NotNull
    public static List<String> getRequiredLibNames() {
        // A new mutable list is built on each call, so callers can change it freely.
        List<String> libNamesList = new ArrayList<>();
        libNamesList.add("libavutil.so");
        libNamesList.add("libswresample.so");
        libNamesList.add("libavcodec.so");
        libNamesList.add("libavformat.so");
        libNamesList.add("libswscale.so");
        libNamesList.add("libavfilter.so");
        libNamesList.add("libffmpeg.so");
        return libNamesList;
    }
}
