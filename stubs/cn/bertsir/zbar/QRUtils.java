// Stand-in for the zbar scanner library's QR helper: codes are made and read with ZXing
// (com.google.zxing:core); a bitmap handed in is decoded as it is, and no code gives null.
package cn.bertsir.zbar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR codes with ZXing's QRCodeWriter as ARGB bitmaps and reads them with MultiFormatReader.
 * encode returns null for null or empty content, a size not above zero, or any ZXing failure.
 * parseQRCode returns null for a null bitmap or one it cannot read. A code with a logo is made at
 * error level H, not M.
 */
public class QRUtils {

    private static final QRUtils instance = new QRUtils();

    public static QRUtils getInstance() {
        return instance;
    }

    public Bitmap createQRCode(String content, int width, int height) {
        return encode(content, width, height, Color.BLACK, 1, ErrorCorrectionLevel.M);
    }

    /** The code with the logo drawn over its centre, the logo's width being logoPercent of the code's. */
    public Bitmap createQRCodeAddLogo(String content, int width, int height, Bitmap logo, float logoPercent) {
        Bitmap code = encode(content, width, height, Color.BLACK, 1, ErrorCorrectionLevel.H);
        if (code == null || logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return code;
        }
        float logoWidth = code.getWidth() * logoPercent;
        float logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
        float left = (code.getWidth() - logoWidth) / 2f;
        float top = (code.getHeight() - logoHeight) / 2f;
        new Canvas(code).drawBitmap(logo, null, new RectF(left, top, left + logoWidth, top + logoHeight), null);
        return code;
    }

    public String decodeQRcode(Bitmap bitmap) {
        return parseQRCode(bitmap);
    }

    public static String parseQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getQRCodeBitmap(String content) {
        return encode(content, 400, 400, Color.BLACK, 1, ErrorCorrectionLevel.M);
    }

    public static Bitmap getQRCodeBitmap(String content, int size, int color, int margin) {
        return encode(content, size, size, color, margin, ErrorCorrectionLevel.M);
    }

    private static Bitmap encode(String content, int width, int height, int color, int margin, ErrorCorrectionLevel level) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
