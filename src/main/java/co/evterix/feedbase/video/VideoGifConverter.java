package co.evterix.feedbase.video;

import android.content.Context;

import com.priradex.ffmpeg.FFmpegCommandUtils;
import com.priradex.ffmpeg.PriradexFFmpegUtil;

/**
 * Turns a stretch of a video into a GIF with ffmpeg; a video turned a quarter (rotation 90 or 270)
 * gets width and height swapped, since ffmpeg turns the frames upright before scaling.
 */
public class VideoGifConverter {
    public final Context context;
    public final String videoPath;
    public final int rotation;

    public VideoGifConverter(Context context, String videoPath, int rotation) {
        this.context = context;
        this.videoPath = videoPath;
        this.rotation = rotation;
    }

    public void convert(String gifPath, int startMs, int endMs, int inputFrameRate, int outputFrameRate, int width, int height) {
        if (rotation == 90 || rotation == 270) {
            int w = width;
            width = height;
            height = w;
        }
        String[] cmd = FFmpegCommandUtils.videoConvertGIF(videoPath, startMs / 1000, (endMs - startMs) / 1000,
                width, height, outputFrameRate, gifPath);
        PriradexFFmpegUtil.getInstance().executeFFmpegCommand(cmd);
    }
}
