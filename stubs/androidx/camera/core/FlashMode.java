// Stand-in for the CameraX alpha API (androidx.camera.core): flash modes of ImageCapture.
package androidx.camera.core;

public enum FlashMode {
    AUTO, ON, OFF
}
