// Stand-in for the CameraX alpha API (androidx.camera.core): the configuration of a Preview.
package androidx.camera.core;

import android.util.Size;

public final class PreviewConfig {
    final Size targetResolution;
    final CameraX.LensFacing lensFacing;

    PreviewConfig(Size targetResolution, CameraX.LensFacing lensFacing) {
        this.targetResolution = targetResolution;
        this.lensFacing = lensFacing;
    }

    /**
     * Only resolution and lens here; CameraX's builder also sets aspect ratio and rotation.
     */
    public static final class Builder {
        private Size targetResolution;
        private CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;

        public Builder setTargetResolution(Size resolution) {
            targetResolution = resolution;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig(targetResolution, lensFacing);
        }
    }
}
