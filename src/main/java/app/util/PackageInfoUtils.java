package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Digests (MD5) for texts, files, passwords and request signatures, and installed-package lookup.
 */
public class PackageInfoUtils {

    /** Upper-case hex MD5 of the text. */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String hash(String text) {
        return digest(text);
    }

    /** A password as it is sent to the server: its lower-case MD5. */
    public static String encode(String password) {
        return digest(password).toLowerCase();
    }

    public static String computeMd5(File file) {
        return FileMd5Utils.computeMd5(file);
    }

    public static boolean checkMd5(File file, String md5) {
        return FileMd5Utils.checkMd5(file, md5);
    }

    public static String fileDigest(File file) {
        return computeMd5(file);
    }

    public static String fileKey(File file) {
        return computeMd5(file);
    }

    public static String getFileHash(File file) {
        return computeMd5(file);
    }

    /** The installed package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Request signature: the parameters sorted by name as "k=v" joined with "&", then the uid and
     * sid, digested.
     */
    public String createSignature(Map<String, String> params, int uid, String sid) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("uid=").append(uid).append("&sid=").append(sid == null ? "" : sid);
        return encode(sb.toString());
    }

    public String sign(String action, int time, String country, String cell) {
        return encode(action + time + country + cell);
    }
}
