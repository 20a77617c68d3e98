/*
 * Holds a province and city pair whose getters turn null or empty values into empty strings, while
 * the setters store values as given.
 */
package co.evterix.crew.bean.crew;

import android.text.TextUtils;

public class CityBean {
    public String pr;
    public String ci;

    public String getCity() {
        return TextUtils.isEmpty(ci) ? "" : ci;
    }

    public String getProvince() {
        return TextUtils.isEmpty(pr) ? "" : pr;
    }

    public void setCity(String ci) {
        this.ci = ci;
    }

    public void setProvince(String pr) {
        this.pr = pr;
    }
}
