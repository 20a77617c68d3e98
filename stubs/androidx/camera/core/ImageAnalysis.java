// Stand-in for the CameraX alpha API (androidx.camera.core): the frame analysis use case; its analyzer would get each
// camera frame on the given executor (none here, as there is no camera).
package androidx.camera.core;

import java.util.concurrent.Executor;

public class ImageAnalysis extends UseCase {

    public enum ImageReaderMode {
        ACQUIRE_LATEST_IMAGE, ACQUIRE_NEXT_IMAGE
    }

    public interface Analyzer {
        void analyze(ImageProxy image, int rotationDegrees);
    }

    private final ImageAnalysisConfig config;
    private Executor executor;
    private Analyzer analyzer;

    public ImageAnalysis(ImageAnalysisConfig config) {
        this.config = config;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public Analyzer getAnalyzer() {
        return analyzer;
    }
}
