/*
 * Builds the standard 44-byte PCM WAV header and puts it in front of raw sample data. trimWavFile
 * sizes the header from the input file length and then copies every input byte unchanged after it.
 * writeWavHeader and AudioTrimmer both get their header bytes from buildWavHeader.
 */
package app.audio.player;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wav格式数据写入
 */

public class WavWriter {

    /**
     * 将输入文件的数据加上wav文件头后写入输出文件
     */
    public static void trimWavFile(String inputPath, String outputPath, int sampleRate, int channel, int bitNum) {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            byte[] buffer = new byte[1024];
            int read;

            fis = new FileInputStream(inputPath);
            fos = new FileOutputStream(outputPath);

            // The data size is the whole input file length, so the input is treated as headerless
            // PCM. The header is written before any copied data.
            writeWavHeader(fos, fis.getChannel().size(), sampleRate, channel, bitNum);
            while ((read = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeWavHeader(FileOutputStream out, long pcmDataSize, int sampleRate, int channel, int bitNum) throws IOException {
        byte[] header = buildWavHeader(pcmDataSize, sampleRate, channel, bitNum);

        // Writes exactly the 44 header bytes at the stream's current position.
        out.write(header, 0, 44);
    }

    /**
     * Multi-byte fields are stored little-endian, lowest byte first, and sizes keep only their low
     * 32 bits. For 44100 Hz, 2 channels, 16 bits and 1000 data bytes: the RIFF size is 1036, the
     * byte rate 176400 and the block align 4.
     */
    public static byte[] buildWavHeader(long pcmDataSize, int sampleRate, int channelNum, int bitNum) throws IOException {
        // 文件总长度减去 RIFF 标识和该长度字段本身(8 bytes)
        long totalAudioLen = pcmDataSize + 44 - 8;
        // Bytes per second equals sample rate times bytes per frame: 44100 * 2 * 16 / 8 = 176400.
        long byteRate = sampleRate * channelNum * bitNum / 8;

        byte[] header = new byte[44];

        // RIFF文件标识符
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';

        // 整个文件的大小减去RIFF文件头和文件大小之后的大小
        header[4] = (byte) (totalAudioLen & 0xff);
        header[5] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[6] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[7] = (byte) ((totalAudioLen >> 24) & 0xff);

        // 文件类型（"WAVE"）
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        // 格式块(fmt chunk)的标识（"fmt "）
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';

        // 格式块长度
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;

        // 音频格式（PCM、FLOAT等）
        header[20] = 1;
        header[21] = 0;

        // 通道数
        header[22] = (byte) channelNum;
        header[23] = 0;

        // 采样率
        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);

        // 数据传输速率
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);

        // 声道数 * 量化精度字节数（每个样本的字节数）
        header[32] = (byte) (channelNum * bitNum / 8);
        header[33] = 0;

        // 每个样本的数据位数（通常为16）
        header[34] = (byte) bitNum;
        header[35] = 0;

        // 数据块的ID
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';

        // 数据块的大小
        header[40] = (byte) (pcmDataSize & 0xff);
        header[41] = (byte) ((pcmDataSize >> 8) & 0xff);
        header[42] = (byte) ((pcmDataSize >> 16) & 0xff);
        header[43] = (byte) ((pcmDataSize >> 24) & 0xff);

        return header;
    }

}
