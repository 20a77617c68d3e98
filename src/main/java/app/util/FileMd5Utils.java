/*
 * Computes a file's MD5 as 32 lowercase hex characters by memory-mapping the whole file read-only
 * and feeding it to MessageDigest. checkMd5 compares that result with an expected hash regardless
 * of its case. computeMd5 returns "" for a missing file and null when the file can't be opened or
 * mapping or hashing throws.
 */
package app.util;

import android.text.TextUtils;

import app.analytics.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileMd5Utils {


    public static boolean checkMd5(File file, String md5) {
        String hex = computeMd5(file);
        // md5 must be non-null. An empty or null computed value gives false.
        // BigInteger.toString(16) emits lowercase, so only the expected value needs lowercasing.
        return !TextUtils.isEmpty(hex) && hex.equals(md5.toLowerCase());
    }


    public static String computeMd5(File file) {
        if (!file.exists()) {
            return "";
        }

        FileInputStream in;
        String value = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException ex) {
            return null;
        }

        try {
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 reads the digest as positive. A digest starting with byte 0x0A prints as
            // "a…", and the loop below restores the leading "0".
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
            try {
                // BigInteger drops leading zero nibbles, so this restores them to give 32
                // characters.
                while (value.length() < 32) {
                    value = "0" + value;
                }

            } catch (Exception e) {
            }
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(in);
        }
        return value;
    }
}
