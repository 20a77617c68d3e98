package app.util;

import java.io.UnsupportedEncodingException;

/**
 * Bytes to text in a named charset.
 */
public class BytesDecoder {

    public static String decodeBytes(byte[] bytes, String charset) {
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
