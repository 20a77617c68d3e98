// Stand-in for the CameraX alpha API (androidx.camera.core): the configuration of an ImageCapture.
package androidx.camera.core;

public final class ImageCaptureConfig {
    final ImageCapture.CaptureMode captureMode;
    final FlashMode flashMode;

    ImageCaptureConfig(ImageCapture.CaptureMode captureMode, FlashMode flashMode) {
        this.captureMode = captureMode;
        this.flashMode = flashMode;
    }

    /**
     * Only capture and flash modes here; CameraX's builder also sets lens, resolution and
     * rotation.
     */
    public static final class Builder {
        private ImageCapture.CaptureMode captureMode = ImageCapture.CaptureMode.MIN_LATENCY;
        private FlashMode flashMode = FlashMode.OFF;

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setFlashMode(FlashMode flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig(captureMode, flashMode);
        }
    }
}
