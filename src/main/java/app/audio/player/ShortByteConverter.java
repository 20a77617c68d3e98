/*
 * Decodes pairs of bytes into signed 16-bit samples, averages two samples and encodes the result
 * back, with the byte order chosen by the same littleEndian flag in all three methods.
 */
package app.audio.player;

/**
 * 把音频的byte数组转换成short并处理再重新转换
 */

public class ShortByteConverter {

    /**
     * 混合两个16位样本并返回字节数组
     * @param littleEndian true为大端模式
     */
    public static byte[] mixSamplesToBytes(byte p1Byte1, byte p1Byte2, byte p2Byte1, byte p2Byte2, boolean littleEndian) {
        short p1 = decodeSample(p1Byte1, p1Byte2, littleEndian);
        short p2 = decodeSample(p2Byte1, p2Byte2, littleEndian);

        // 简单的混合方法：平均值
        short mixedSample = (short) (p1/2 + p2/2);

        // 编码混合后的样本
        return encodeSample(mixedSample, littleEndian);
    }

    /**
     * 将两个字节解码为一个16位样本
     * @param littleEndian true为大端模式
     */
    public static short decodeSample(byte byte1, byte byte2, boolean littleEndian) {
        short sample;
        if (littleEndian) {
            // 大端模式
            sample = (short) ((byte1 & 0xFF) << 8 | (byte2 & 0xFF));
        } else {
            // 小端模式
            sample = (short) ((byte1 & 0xFF) | (byte2 & 0xFF) << 8);
        }
        return sample;
    }

    /**
     * 将16位样本拆分为两个字节
     * @param littleEndian true为大端模式
     */
    public static byte[] encodeSample(short sample, boolean littleEndian) {
        byte[] bytes = new byte[2];
        if (littleEndian) {
            // 大端模式：高8位在前
            bytes[1] = (byte) (sample & 0xFF);
            bytes[0] = (byte) (sample >> 8 & 0xFF);
        } else {
            // 小端模式：低8位在前
            bytes[0] = (byte) (sample & 0xFF);
            bytes[1] = (byte) (sample >> 8 & 0xFF);
        }
        return bytes;
    }
}
