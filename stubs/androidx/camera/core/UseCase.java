// Stand-in for the CameraX alpha API (androidx.camera.core, not served): the base of Preview, ImageCapture and
// ImageAnalysis. This machine has no camera: the use cases bind but get no frames.
package androidx.camera.core;

public abstract class UseCase {
}
