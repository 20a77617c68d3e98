// Stand-in for the zbar scanner library's decoder settings: what the decoder looks for.
package cn.bertsir.zbar.Qr;

public class Symbol {

    public static int scanType = 1;
    public static int scanFormat = -1;
    public static boolean is_only_scan_center = false;
}
