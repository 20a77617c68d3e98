/*
 * Holds a user's balance, withdrawal amount, frozen status and bound phone number, and formats the
 * number for display: getMobile adds a country prefix and settingphone masks middle digits.
 */
package co.evterix.app.bean;

import android.text.TextUtils;

/**
 * 公共-用户余额
 */
public class PublicUserBalanceAmount {
    /**正常*/
    public static final int STATUS_OK = 1;
    /**冻结*/
    public static final int STATUS_FROZEN = 0;

    public String mobile = "";
    public int balanceAmount;
    /**
     * Defaults to STATUS_OK (1), so isFrozen is false until status is set to 0.
     */
    public int status = STATUS_OK;
    public int withdrawAmount;

    public int getBalanceAmount() {
        return balanceAmount;
    }

    public String getMobile() {
        // The prefix is written back into the field, so an empty number becomes "86-" and
        // hasBoundMobile returns true after any getMobile call; a null number throws here.
        if(!mobile.contains("-")) {
            mobile = 86 + "-" + mobile;
        }
        return mobile;
    }

    public int getStatus() {
        return status;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public boolean hasBoundMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    public boolean isFrozen() {
        return status == STATUS_FROZEN;
    }


    /**
     * Masks the digits at indices 3–6 of the part after the dash and keeps the prefix. For
     * example, "86-13812345678" becomes "86-138****5678" and "12345" becomes "123**". Parts after
     * a second dash are dropped, and a null phone throws.
     */
    public static String settingphone(String phone) {
        StringBuilder mStringBuilder;
        String prefix = "";
        if (phone.contains("-")) {
            // The -1 limit keeps trailing empty parts, so "86-" yields ["86", ""] and an empty
            // string is masked instead of reading past the array.
            String[] locality = phone.split("-", -1);
            prefix = locality[0] + "-";
            if (phone.length() > 0) {
                phone = locality[1];
            }
            mStringBuilder = new StringBuilder(phone);
        } else
            mStringBuilder = new StringBuilder(phone);

        // 号码第4到第7位用*遮盖
        if (mStringBuilder.length() > 3) {
            // The cap at 7 stops masking after index 6: "1234567890" becomes "123****890", and a
            // number of 3 characters or fewer is left as is.
            int len = (mStringBuilder.length() < 7) ? mStringBuilder.length() : 7;
            for (int i = 3; i < len; i++)
                mStringBuilder.replace(i, i+1, "*");
        }
        return prefix + mStringBuilder.toString();

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
