// Stand-in for the CameraX alpha API (androidx.camera.core): the still capture use case. With no camera on this
// machine, takePicture reports an error to the listener on the given executor.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.Executor;

public class ImageCapture extends UseCase {

    public enum CaptureMode {
        MAX_QUALITY, MIN_LATENCY
    }

    public enum ImageCaptureError {
        UNKNOWN_ERROR, FILE_IO_ERROR, CAPTURE_FAILED, CAMERA_CLOSED, INVALID_CAMERA
    }

    public interface OnImageSavedListener {
        void onImageSaved(@NonNull File file);

        void onError(@NonNull ImageCaptureError error, @NonNull String message, @Nullable Throwable cause);
    }

    private final ImageCaptureConfig config;

    public ImageCapture(ImageCaptureConfig config) {
        this.config = config;
    }

    public FlashMode getFlashMode() {
        return config.flashMode;
    }

    public void takePicture(File saveLocation, Executor executor, OnImageSavedListener listener) {
        executor.execute(() -> listener.onError(CameraX.isBound(this) ? ImageCaptureError.INVALID_CAMERA
                : ImageCaptureError.CAMERA_CLOSED, "no camera", null));
    }
}
