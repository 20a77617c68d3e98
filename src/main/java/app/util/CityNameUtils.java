/*
 * Turns Chinese city and district names into display text for non-Chinese locales. When the app
 * locale's language starts with "zh", names pass through untouched. Otherwise a name is matched
 * against a table of known places with fixed English spellings, and failing that it is converted
 * character by character to toneless pinyin with a capitalised first letter. The formatting
 * methods strip administrative suffixes, then either join city and district with a separator for
 * Chinese display or order them district-first with a comma after translation.
 */
package app.util;

import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CityNameUtils {

    public static String[] localizeNames(String[] names) {
        Configuration config = AppContextHolder.get().getResources().getConfiguration();

        String localeLanguage = config.locale.getLanguage();

        if (localeLanguage.startsWith("zh")) {
            return names;
        }

        if (config.locale == Locale.TRADITIONAL_CHINESE) {
            return names;
        }

        // Each entry is translated on its own; a null or empty entry becomes "".
        String[] result = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = translateCityName(names[i]);
        }
        return result;
    }

    public static String translateCityName(String city) {

        if (TextUtils.isEmpty(city)) return "";

        // Names that do not start with a Chinese character, such as names already in Latin
        // letters, are returned as they are.
        if (!CharUtils.isChineseChar(city.charAt(0))) return city;

        // Matching uses contains and the first hit wins, so a name containing two listed places
        // maps to whichever is tested earlier.
        if (city.contains("香港")) {
            return "Hongkong";
        } else if (city.contains("澳门") || city.contains("澳門")) {
            return "Macau";
        } else if (city.contains("西藏")) {
            return "Tibet";
        } else if (city.contains("陕西")) {
            return "Shaanxi";
        } else if (city.contains("内蒙古")) {
            return "Inner Mongolia";
        } else if (city.contains("成都")) {
            return "Chengdu";
        } else if (city.contains("长沙")) {
            return "Changsha";
        } else if (city.contains("西安")) {
            return "Xi'an";
        } else if (city.contains("普洱")) {
            return "Pu'er";
        } else if (city.contains("德宏")) {
            return "Devon";
        } else if (city.contains("台北")) {
            return "Taipei";
        } else if (city.contains("喀什")) {
            return "Kashi";
        } else if (city.contains("昌都")) {
            return "Changdu";
        } else if (city.contains("阿勒泰")) {
            return "Aletai";
        } else if (city.contains("克孜勒苏")) {
            return "Kezilesu";
        } else if (city.contains("鄂尔多斯")) {
            return "E'erduosi";
        } else if (city.contains("锡林郭勒盟")) {
            return "Xilinguolemeng";
        } else if (city.contains("兴安盟")) {
            return "Xin'anmen";
        } else if (city.contains("广安")) {
            return "Guang'an";
        } else if (city.contains("吉安")) {
            return "Ji'an";
        } else if (city.contains("蚌埠")) {
            return "Bengbu";
        } else if (city.contains("延安")) {
            return "Yan'an";
        } else if (city.contains("长治")) {
            return "Changzhi";
        } else if (city.contains("重庆")) {
            return "Chongqing";
        } else if (city.contains("哈尔滨")) {
            return "Harbin";
        } else if (city.contains("齐齐哈尔")) {
            return "Qiqihar";
        } else if (city.contains("长春")) {
            return "Changchun";
        } else if (city.contains("吕梁")) {
            return "Lvliang";
        } else if (city.contains("六安")) {
            return "Lu'an";
        }
        // For these regions only the first two characters are kept, dropping the longer
        // administrative tail before the checks below.
        if (city.contains("广西") || city.contains("宁夏") || city.contains("新疆")) {
            city = city.substring(0, 2);
        }
        // Placeholder entries meaning "other" map to a fixed word, which is Japanese when the
        // system language is Japanese and not Chinese.
        if (city.contains("其它") || city.contains("其他")) {
            if (!SystemUtils.isChineseLanguage() && SystemUtils.isJapaneseLanguage()) {
                return "その他";
            }
            return "Other";
        }

        // Only 省 and 市 are removed here, fewer suffixes than stripAdminSuffix removes.
        String name = city.replace("省", "").replace("市", "");

        String pinyin = null;

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Characters with no pinyin reading (a null array) are skipped, and only the first reading
        // of a polyphonic character is used. The first syllable gets a capital initial and later
        // syllables are appended in lower case, so 杭州 gives "Hangzhou".
        for (int i = 0; i < name.length(); i++) {
            try {
                String[] pinyinStr = PinyinHelper.toHanyuPinyinStringArray(name.charAt(i), format);
                if (pinyinStr != null) {
                    if (pinyin == null) {
                        char[] cs = pinyinStr[0].toCharArray();
                        cs[0] = Character.toUpperCase(cs[0]);
                        pinyin = String.valueOf(cs);
                    } else {
                        pinyin += pinyinStr[0];
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                // On a format error, the name is returned with 省 and 市 removed but untranslated.
                return name;
            }
        }
        // Null when no character produced pinyin, for example when the name was only "市".
        return pinyin;
    }

    /**
     * Applies the same locale test as localizeNames to a single name; null or empty input is
     * returned as is, not as "".
     */
    public static String localizeIfNeeded(String name) {

        if (TextUtils.isEmpty(name)) return name;

        Configuration config = AppContextHolder.get().getResources().getConfiguration();

        String localeLanguage = config.locale.getLanguage();

        if (localeLanguage.startsWith("zh")) {
            return name;
        }

        if (config.locale == Locale.TRADITIONAL_CHINESE) {
            return name;
        }
        return translateCityName(name);
    }

    /**
     * True for any locale whose language starts with "zh".
     */
    public static boolean isChineseLocale() {

        Configuration config = AppContextHolder.get().getResources().getConfiguration();
        String localeLanguage = config.locale.getLanguage();

        if (localeLanguage.startsWith("zh")) {
            return true;
        }

        if (config.locale == Locale.TRADITIONAL_CHINESE) {
            return true;
        }
        return false;
    }

    public static String formatLocation(String city, String district){
        return formatLocationWithSeparator(city, district, " ");
    }

    /**
     * 格式化 xxx省xx市,xxxx区 xxx,xxx格式
     */
    public static String formatLocationWithSeparator(String city, String district, String separator) {
        return formatLocationFull(city, district, separator, false);
    }

    /**
     * 格式化地址
     *
     * @param city      城市名称
     * @param district  区级类型地址名称
     * @param separator 地区、城市连接符
     * @param showDistrictOnly 是否只显示区级类别
     */
    public static String formatLocationFull(String city, String district, String separator, boolean showDistrictOnly) {
        // An empty city, or one containing "?", yields "".
        if (TextUtils.isEmpty(city) || city.contains("?")) {
            return "";
        }
        // With no district, the city doubles as the district, and the equality checks below then
        // collapse the result to a single name.
        if (TextUtils.isEmpty(district)) {
            district = city;
        }

        city = stripAdminSuffix(city);

        // The district loses more suffixes than the city, including 直辖县级行政单位, but keeps 省.
        district = district.replaceAll("市|自治州|自治区|直辖县级行政单位", "");

        Configuration config = AppContextHolder.get().getResources().getConfiguration();
        String localeLanguage = config.locale.getLanguage();

        // Chinese display, or a city not starting with a Chinese character, keeps city-first order
        // with the given separator; for example, "浙江省" and "杭州市" with " " give "浙江 杭州".
        if (localeLanguage.startsWith("zh")
                || config.locale == Locale.TRADITIONAL_CHINESE
                || !CharUtils.isChineseChar(city.charAt(0))) {
            if (city.equals(district)) {
                return city;
            } else {
                return city + separator + district;
            }
        }

        // Translated output puts the district first and always joins with a comma, ignoring
        // separator; for example, "浙江省" and "杭州市" give "Hangzhou,Zhejiang".
        if (showDistrictOnly) return translateCityName(district);

        city = translateCityName(city);
        district = translateCityName(district);

        if (district.equals(city)) {
            return district;
        }

        return district + "," + city;
    }

    /**
     * 去除行政标识省市
     */
    public static String stripAdminSuffix(String name){
        // replaceAll with an alternation removes every occurrence anywhere in the name, not only a
        // trailing suffix.
        return name.replaceAll("省|市|自治州|自治区", "");
    }
}
