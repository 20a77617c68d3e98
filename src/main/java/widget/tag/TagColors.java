/*
 * Shared color ints for tag widgets, parsed once from hex strings when the class initializes; the
 * three white constants hold the same value.
 */
package widget.tag;

import android.graphics.Color;

public class TagColors {

    public static final int grayText = Color.parseColor("#4A4A4A");
    public static final int darkText = Color.parseColor("#232425");
    public static final int whiteText = Color.parseColor("#ffffff");
    public static final int whiteBackground = Color.parseColor("#ffffff");
    public static final int whiteIcon = Color.parseColor("#ffffff");
}
