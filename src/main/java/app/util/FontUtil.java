/*
 * Loads Typefaces from the app's assets or from font files on disk, and keeps each one it creates
 * in fontCache under its asset name or path, so a repeated request returns the same object. Each
 * named getter maps to one fixed asset under fonts/ or to one system font. loadDefault tries a
 * chain of fonts: the CJK system font, then the fallback chain in loadSystemFallback, then one
 * more system file on devices where DeviceUtils.isMiui holds. It returns null when none of these
 * files can be read.
 */
package app.util;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 字体加载
 */
public class FontUtil {
    /**
     * Shared by loadAsset and loadFile, so asset names and absolute file paths use one key space.
     * ConcurrentHashMap cannot hold null values, so a font that failed to load is never stored and
     * is tried again on the next call.
     */
    public static final ConcurrentMap<String, Typeface> fontCache;

    public static final File fallbackFontFile;

    /** The name the download of the fallback font writes to. */
    public static final File fontFile;

    static {
        fontCache = new ConcurrentHashMap<>();
        fallbackFontFile = new File(FileUtils.getCacheRoot(), "font/DroidSansFallback.ttf");
        // fontFile is the same File object as fallbackFontFile. Both names therefore point to one
        // path under FileUtils.getCacheRoot(), and loadSystemFallback tries that path last.
        fontFile = fallbackFontFile;
    }

    /**
     * The name is relative to the assets root, for example "fonts/Oswald-Bold.ttf". A cache hit
     * skips Typeface.createFromAsset.
     */
    public static Typeface loadAsset(String fileName) {
        if (fontCache.containsKey(fileName)) {
            return fontCache.get(fileName);
        }
        Typeface typeface = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), fileName);
        fontCache.put(fileName, typeface);
        return typeface;
    }

    // the names other callers use for the fonts

    public static Typeface getTypeface(String assetPath) {
        // The four String overloads here all go to loadAsset unchanged, so they share its cache
        // entries.
        return loadAsset(assetPath);
    }

    public static Typeface getFontWithPath(String assetPath) {
        return loadAsset(assetPath);
    }

    public static Typeface fromAsset(String assetPath) {
        return loadAsset(assetPath);
    }

    public static Typeface createTypeface(String assetPath) {
        return loadAsset(assetPath);
    }

    /** The figures font of the data displays. */
    public static Typeface getTypeface() {
        // Unlike getTypeface(String), the no-argument getters from here on take no name. Each
        // returns one fixed asset font, or, for the three marked @Nullable, a system font that may
        // be missing.
        return loadDinBoldItalic();
    }

    public static Typeface getNumberTypeface() {
        return loadDinMedium();
    }

    public static Typeface getCustomTypeface() {
        return loadOswaldMedium();
    }

    public static Typeface getTitleTypeface() {
        return loadOswaldBold();
    }

    public static Typeface getNameTypeface() {
        return loadOswaldRegular();
    }

    @Nullable
    public static Typeface getRegularTypeface() {
        return loadNotoCjk();
    }

    @Nullable
    public static Typeface getDefaultTypeface() {
        return loadDefault();
    }

    @Nullable
    public static Typeface getFallbackFont() {
        return loadSystemFallback();
    }

    /**
     * A missing or unreadable path returns null before Typeface.createFromFile is reached, and
     * nothing is cached. The file system is therefore checked again on every call for that path.
     */
    public static Typeface loadFile(String path) {
        if (fontCache.containsKey(path)) {
            return fontCache.get(path);
        }
        File file = new File(path);

        // 文件存在, 并且可读取
        if (file.exists() && file.canRead()) {
            Typeface typeface = Typeface.createFromFile(path);
            fontCache.put(path, typeface);
            return typeface;
        } else {
            return null;
        }
    }

    /**
     * 加载默认字体
     */
    @Nullable
    public static Typeface loadDefault() {
        Typeface typeface;

        // The order decides the result: a device that has both the CJK font and a fallback font
        // gets the CJK font. The DeviceUtils.isMiui branch runs only when every file in
        // loadSystemFallback, including the downloaded one, is absent.
        typeface = loadNotoCjk();
        if (typeface != null) return typeface;

        typeface = loadSystemFallback();
        if (typeface != null) return typeface;

        if (DeviceUtils.isMiui()) {
            typeface = loadFile("/system/fonts/Miui-Regular.ttf");
            if (typeface != null) return typeface;
        }

        return null;
    }

    @Nullable
    public static Typeface loadNotoCjk() {
        return loadFile("/system/fonts/NotoSansCJK-Regular.ttc");
    }

    public static Typeface loadDinMedium() {
        return loadAsset("fonts/DINProMedium500.otf");
    }

    public static Typeface loadOswaldBold() {
        return loadAsset("fonts/Oswald-Bold.ttf");
    }

    public static Typeface loadOswaldMedium() {
        return loadAsset("fonts/Oswald-Medium.ttf");
    }

    public static Typeface loadOswaldRegular() {
        return loadAsset("fonts/Oswald-Regular.ttf");
    }

    public static Typeface loadDinBoldItalic() {
        return loadAsset("fonts/DINBoldItalic.otf");
    }

    @Nullable
    public static Typeface loadSystemFallback() {
        // Tries four fixed system paths in order, and the first readable one wins. For example, if
        // only DroidSansFallbackZH.ttf exists, the second call returns it and the later calls are
        // skipped. The downloaded fallbackFontFile comes last.
        Typeface typeface = loadFile("/system/fonts/DroidSansFallback.ttf");
        if (typeface == null) {
            typeface = loadFile("/system/fonts/DroidSansFallbackZH.ttf");
        }
        if (typeface == null) {
            typeface = loadFile("/system/fonts/DroidSansMediumBBK.ttf");
        }
        if (typeface == null) {
            typeface = loadFile("/system/fonts/DroidSansFallbackBBK.ttf");
        }

        if (typeface == null) {
            return loadFromFile(fallbackFontFile);
        }

        return typeface;
    }

    /**
     * Caches under file.getPath(). A call to loadFile with that same string shares the entry, but
     * a different spelling of the same path creates a second Typeface.
     */
    public static Typeface loadFromFile(File file) {
        return loadFile(file.getPath());
    }
}
