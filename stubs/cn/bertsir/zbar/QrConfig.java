// Stand-in for the zbar scanner library's settings the scan screen reads: what to scan, the scan
// line's speed and the beep played on a result.
package cn.bertsir.zbar;

public class QrConfig {

    public static final int TYPE_QRCODE = 1;
    public static final int TYPE_BARCODE = 2;
    public static final int TYPE_ALL = 3;

    public static int scan_type = TYPE_QRCODE;
    public static int custombarcodeformat = -1;
    public static boolean only_center = false;
    public static int line_speed = 3000;
    public static boolean play_sound = true;
    public static int ding_path = co.evterix.app.R.raw.zbar_ding;
}
