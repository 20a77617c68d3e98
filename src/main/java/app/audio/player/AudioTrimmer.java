/*
 * Cuts a time range out of a WAV file in place. bytesForTime turns the start and end times into
 * byte offsets. A new 44-byte header for the cut length is written to a sibling ".temp" file, and
 * copyBytes copies the matching sample bytes after it. The temp file then replaces the original.
 * The source is expected to have a 44-byte header before its samples, and both files are opened
 * and closed inside cutAudio while the helpers only seek, read and write on the handles they are
 * given.
 */
package app.audio.player;

import co.evterix.app.running.audio.bean.Audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 音频裁剪工具类
 */

public class AudioTrimmer {
    /**
     * 裁剪音频文件为wav格式
     *
     * @param audio 要被裁剪的音频
     * @param from  裁剪开始的秒数
     * @param to    裁剪结束的秒数
     */
    public static void cutAudio(Audio audio, float from, float to) {
        // When from is zero and to equals the audio's getTimeMillis value, the file is left as it
        // is.
        if (from == 0 && to == audio.getTimeMillis()) {
            // 没有剪切的需求
            return;
        }
        // An empty or reversed range also leaves the file unchanged.
        if (from >= to) {
            return;
        }


        String inputPath = audio.getPath();
        int sampleRate = audio.getSampleRate();
        int channel = audio.getChannel();
        int bitNum = audio.getBitNum();
        String outputPath = inputPath + ".temp";

        RandomAccessFile in = null;
        RandomAccessFile out = null;
        try {
            in = new RandomAccessFile(inputPath, "rw");
            out = new RandomAccessFile(outputPath, "rw");

            // Both ends are rounded down to whole frames, so their difference is a whole number of
            // frames and becomes the data size in the new header.
            int trimSize = bytesForTime(to, sampleRate, channel, bitNum) - bytesForTime(from, sampleRate, channel, bitNum);
            byte[] header = WavWriter.buildWavHeader(trimSize, sampleRate, channel, bitNum);
            writeHeader(header, out);


            // 跳过源文件44字节的wav文件头
            in.seek(44 + bytesForTime(from, sampleRate, channel, bitNum));
            copyBytes(in, out, trimSize);

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the method returns here after the finally block closes both files,
            // so the original is neither deleted nor replaced.
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //删除文件
        new File(inputPath).delete();
        //重命名
        renameFile(new File(outputPath), audio.getPath());

    }

    public static File renameFile(File file, String newName) {
        File newFile = new File(newName);
        file.renameTo(newFile);

        return newFile;
    }

    /**
     * Multiplies the time by sample rate, channels and bytes per sample, then rounds down to a
     * multiple of the frame size. With 0.5, 22051 Hz, one channel and 16 bits: 0.5*22051*1*2 =
     * 22051 bytes, 22051/2 = 11025 frames, result 22050.
     */
    public static int bytesForTime(float timeMs, int sampleRate, int channel, int bitNum) {
        int blockAlign = channel * (bitNum / 8);

        int timeAudioBytes = (int) (timeMs * sampleRate * channel * (bitNum / 8));
        int blockAlignLen = timeAudioBytes / blockAlign;

        return blockAlign * blockAlignLen;
    }

    public static void writeHeader(byte[] header, RandomAccessFile out) {
        try {
            out.seek(0);
            out.write(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies up to length bytes from the current position of in to that of out. Once fewer than
     * 2048 remain, the buffer shrinks to the remainder so the last read cannot go past the range.
     * It stops early at end of input.
     */
    public static void copyBytes(RandomAccessFile in, RandomAccessFile out, int length) {
        byte[] bytes = new byte[2048];

        int iteratedSize = 0;
        int read = 0;
        try {
            while ((read = in.read(bytes)) != -1) {
                out.write(bytes, 0, read);
                iteratedSize += read;
                int remainSize = length - iteratedSize;
                if (remainSize <= 0) {
                    break;
                }

                if (remainSize < bytes.length) {
                    bytes = new byte[remainSize];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
