/*
 * Builds an audio description from a file by reading the format of its first track with
 * MediaExtractor. It records the path, sample rate, channel count and duration. The sample width
 * is not read from the file.
 */
package co.evterix.app.running.audio.bean;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;

/**
 * A decoded (PCM wav) audio file: where it is, its sample rate, channels, bits per sample and length.
 */
public class Audio {

    public String path;
    public int sampleRate;
    public int channel;
    /**
     * Fixed at 16 bits per sample.
     */
    public int bitNum = 16;
    public long timeMillis;

    /**
     * Reads the format of the file's first track.
     */
    public static Audio createAudioFromFile(File file) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(file.getPath());
            // Only track 0 is read, so a file whose first track is not audio gives no valid sample
            // rate.
            MediaFormat format = extractor.getTrackFormat(0);
            Audio audio = new Audio();
            audio.path = file.getPath();
            audio.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            audio.channel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (format.containsKey(MediaFormat.KEY_DURATION)) {
                // The duration is in microseconds: 3,500,000 becomes 3500 ms. Without the key,
                // timeMillis stays 0.
                audio.timeMillis = format.getLong(MediaFormat.KEY_DURATION) / 1000;
            }
            return audio;
        } finally {
            // Runs on success and on a thrown IOException, so the extractor is always released.
            extractor.release();
        }
    }

    public String getPath() {
        return path;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public int getBitNum() {
        return bitNum;
    }

    public long getTimeMillis() {
        return timeMillis;
    }
}
