// Stand-in for the CameraX alpha API (androidx.camera.core): the configuration of an ImageAnalysis.
package androidx.camera.core;

public final class ImageAnalysisConfig {
    final ImageAnalysis.ImageReaderMode imageReaderMode;

    ImageAnalysisConfig(ImageAnalysis.ImageReaderMode imageReaderMode) {
        this.imageReaderMode = imageReaderMode;
    }

    /**
     * Only the reader mode here; CameraX's builder also sets lens and resolution.
     */
    public static final class Builder {
        private ImageAnalysis.ImageReaderMode imageReaderMode = ImageAnalysis.ImageReaderMode.ACQUIRE_NEXT_IMAGE;

        public Builder setImageReaderMode(ImageAnalysis.ImageReaderMode mode) {
            imageReaderMode = mode;
            return this;
        }

        public ImageAnalysisConfig build() {
            return new ImageAnalysisConfig(imageReaderMode);
        }
    }
}
