// Stand-in for the in-house ffmpeg module (com.priradex.ffmpeg): builds the ffmpeg argument lists
// the app asks for; PriradexFFmpegUtil runs them.
package com.priradex.ffmpeg;

public class FFmpegCommandUtils {

    /**
     * The clip from startSecond lasting durationSecond, scaled to width x height at frameRate
     * frames a second, written as a GIF to outputPath.
     */
    public static String[] videoConvertGIF(String inputPath, int startSecond, int durationSecond, int width,
                                           int height, int frameRate, String outputPath) {
        return new String[]{"ffmpeg", "-y",
                "-ss", String.valueOf(startSecond),
                "-t", String.valueOf(durationSecond),
                "-i", inputPath,
                "-vf", "fps=" + frameRate + ",scale=" + width + ":" + height,
                outputPath};
    }
}
