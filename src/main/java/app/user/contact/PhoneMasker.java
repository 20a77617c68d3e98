/*
 * Masks a phone number for display, keeping an optional country code written before a dash and
 * replacing characters 3 to 6 with asterisks; for example "86-13812345678" becomes
 * "86-138****5678".
 */
package app.user.contact;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * 电话号码脱敏
 */
public class PhoneMasker {

    public static String maskPhone(String phone) {
        String areaCode = "";
        if(phone.contains("-")) { // 国家区号
            String[] split = phone.split("-");
            areaCode = split[0];
            if(split.length > 1) {
                phone = split[1];
            } else {
                // Input such as "1381234-" splits into a single part, so the number is kept and
                // the code defaults to 86.
                phone = split[0];
                areaCode = "86";
            }
        }

        if(phone.length() > 3) {
            char[] chars = phone.toCharArray();
            // Numbers of 4 to 7 characters are masked from index 3 to their end; for example
            // "12345" becomes "123**".
            int min = Math.min(7, chars.length);
            Arrays.fill(chars, 3, min, '*');
            phone = new String(chars);
        }

        return TextUtils.isEmpty(areaCode) ? phone: areaCode + "-" + phone;
    }
}
