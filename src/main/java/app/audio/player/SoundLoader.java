/*
 * Decodes the first audio track of an asset to 16-bit PCM and writes it out as a wav file. load
 * does all of it on the calling thread: the extractor feeds compressed samples to a MediaCodec
 * decoder, decoded bytes go to a temporary ".pcm" file beside the output, and WavWriter then adds
 * the header. The listener hears progress while decoding, then exactly one onComplete or onError;
 * the finally block releases the codec and extractor and deletes the temporary file in every case.
 */
package app.audio.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.audio.listener.PlaybackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * 音频解码
 * <p>把一段压缩音频解码成 16 位 PCM，再加上 wav 文件头写到输出路径；在调用线程上同步完成</p>
 */
public class SoundLoader {
    /**
     * Ten milliseconds, given in microseconds as MediaCodec's dequeue calls expect.
     */
    public static final long TIMEOUT_US = 10000;

    public static volatile SoundLoader instance;

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees it
     * fully built.
     */
    public static SoundLoader getInstance() {
        if (instance == null) {
            synchronized (SoundLoader.class) {
                if (instance == null) {
                    instance = new SoundLoader();
                }
            }
        }
        return instance;
    }

    public void load(AssetFileDescriptor descriptor, String outPath, PlaybackListener listener) {
        String pcmPath = outPath + ".pcm";
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        FileOutputStream pcm = null;
        try {
            extractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            MediaFormat format = null;
            // Only the first track whose mime starts with "audio/" is selected and decoded.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            // No audio track: onError, and the return still runs the finally cleanup.
            if (format == null) {
                listener.onError();
                return;
            }
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // With no duration in the format, duration stays 0 and no progress is reported.
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            pcm = new FileOutputStream(pcmPath);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            // Input and output are interleaved in one loop; a negative output index other than a
            // format change just loops again.
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer input = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(input, 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer flagged end-of-stream is queued for the decoder.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(outIndex);
                    // Only the info.size bytes starting at info.offset hold decoded audio.
                    byte[] chunk = new byte[info.size];
                    output.position(info.offset);
                    output.get(chunk);
                    pcm.write(chunk);
                    codec.releaseOutputBuffer(outIndex, false);
                    if (duration > 0) {
                        // For example, 1,500,000 µs into a 3,000,000 µs track gives 50; the min
                        // keeps any overrun at 100.
                        listener.onProgress((int) Math.min(100, info.presentationTimeUs * 100 / duration));
                    }
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
            }
            // The PCM file must be closed before WavWriter reads it; nulling pcm keeps finally
            // from closing it twice.
            pcm.close();
            pcm = null;
            WavWriter.trimWavFile(pcmPath, outPath, sampleRate, channels, 16);
            listener.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        } finally {
            if (pcm != null) {
                try {
                    pcm.close();
                } catch (Exception ignored) {
                }
            }
            if (codec != null) {
                codec.release();
            }
            extractor.release();
            // The temporary PCM file is deleted whether decoding succeeded or failed.
            new File(pcmPath).delete();
        }
    }
}
