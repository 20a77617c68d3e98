/*
 * Decodes the text of a QR code from a bitmap through QRUtils.
 */
package co.evterix.app.utils.media;

import android.graphics.Bitmap;

import cn.bertsir.zbar.QRUtils;

/**
 * 二维码
 */
public class QRCodeHelper {


    /**
     * 分析二维码位图，获得二维码里的字符串
     */
    public String parseQRCode(Bitmap bitmap) {
        // A null bitmap yields an empty string instead of reaching the decoder.
        if (bitmap == null) {
            return "";
        }

        return QRUtils.parseQRCode(bitmap);
    }
}
