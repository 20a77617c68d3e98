/*
 * Returns the color used for primary buttons, resolved through ResourceUtils.
 */
package app.util;

import co.evterix.app.base.R;

public class ButtonColorUtils {

    public static int getPrimaryButtonColor() {
        return ResourceUtils.getColor(R.color.btn_blue_normal);
    }

}
