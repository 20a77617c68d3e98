/*
 * Records the screen to an MP4 file through MediaProjection. Callers supply a projection with
 * setProjection, which also creates a fresh MediaRecorder, and can set size, density and audio
 * with setConfig, setConfigWithAudio or setup. startRecording configures and prepares the
 * recorder, mirrors the screen onto its surface through a virtual display and starts it.
 * stopRecording stops and releases everything, asks the media scanner to index the file and shows
 * a toast. The recording flag keeps start from running twice and stop from running when nothing is
 * recording.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

public class ScreenRecorder {

    public MediaRecorder recorder;
    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;

    public int width = 720;
    public int height = 1280;
    public int densityDpi;
    public String outputPath;
    public boolean recordAudio;

    public boolean recording;

    public void setProjection(MediaProjection projection) {
        // stopRecording releases the recorder, so setProjection must be called again before
        // another recording.
        this.recorder = new MediaRecorder();
        this.projection = projection;
    }


    public String getOutputDirectory() {
        return FileUtils.getPicturesDirectory();
    }

    public final boolean prepareRecorder() {
        try {
            // MediaRecorder requires sources to be set before setOutputFormat and encoders after
            // it. The audio source and audio encoder both depend on recordAudio.
            if (recordAudio) {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            Logger.log("开始初始化录屏");
            // 这两句要放在 setOutputFormat 之前
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            }
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // The name carries a millisecond timestamp, so successive recordings get distinct
            // files.
            outputPath = getOutputDirectory() + "priradex_" + System.currentTimeMillis() + ".mp4";
            recorder.setOutputFile(outputPath);
            // 部分机型固定使用 720*1280
            if ("MICC9e".equals(Build.MODEL.replace(" ", "")) || "Redmi8A".equals(Build.MODEL.replace(" ", "")) || "MI8Lite".equals(Build.MODEL.replace(" ", ""))) {
                recorder.setVideoSize(720, 1280);
            } else {
                recorder.setVideoSize(width, height);
            }
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (recordAudio) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // 8 * 1024 * 1024 = 8,388,608 bits per second, at 30 frames per second.
            recorder.setVideoEncodingBitRate(8 * 1024 * 1024);
            recorder.setVideoFrameRate(30);
            recorder.prepare();
            Logger.log("初始化录屏成功");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("动态轨迹录屏初始化失败 : " + e.getMessage());
            // Any configuration failure returns false, and startRecording then stops without
            // starting.
            return false;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        // Nothing happens without a projection or while a recording is already running.
        if (projection == null || recording) {
            return;
        }
        if (!prepareRecorder()) {
            return;
        }
        // The display mirrors onto the recorder's surface, which exists only after prepare. It
        // uses the configured width and height, even on the devices whose video size is forced.
        createVirtualDisplay();
        try {
            recorder.start();
            Logger.log("开始录屏成功");
            recording = true;
        } catch (Exception e) {
            // On a failed start, recording stays false, and stopRecording then returns at once.
            Logger.log("开始录屏失败 : " + e.getMessage());
        }
    }

    /**
     * Without a call here, size defaults to 720x1280 and densityDpi to 0.
     */
    public void setConfig(int width, int height, int densityDpi) {
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
    }

    public void setConfigWithAudio(int width, int height, int densityDpi, boolean recordAudio) {
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
        this.recordAudio = recordAudio;
    }


    /**
     * Same effect as setConfigWithAudio.
     */
    public void setup(int width, int height, int densityDpi, boolean recordAudio) {
        setConfigWithAudio(width, height, densityDpi, recordAudio);
    }

    public void stopRecording(Context context) {
        if (!recording) {
            return;
        }
        // The flag is cleared first, so a repeat call returns at once even if the cleanup below
        // fails.
        recording = false;
        try {
            Logger.log("录制完成停止录制");
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            recorder.stop();

            // After reset and release, this recorder cannot be used again.
            recorder.reset();
            recorder.release();
            // The display and projection are released only where they could have been created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                virtualDisplay.release();
                projection.stop();
            }
            // 通知系统相册刷新
            Uri uri = Uri.fromFile(new File(outputPath));
            // The scan broadcast makes the new file visible to gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Even when stopping fails, the recorder, display and projection are still released.
            e.printStackTrace();
            Logger.log("停止录屏时出现异常" + e.getMessage());
            recorder.release();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                virtualDisplay.release();
                projection.stop();
            }
        }
    }

    public final void createVirtualDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mirrors the screen at width x height and densityDpi onto the recorder's surface,
            // with no callback or handler.
            virtualDisplay = projection.createVirtualDisplay("MainScreen", width, height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        }
    }

}
