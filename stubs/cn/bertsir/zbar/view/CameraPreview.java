// Stand-in for the zbar scanner library's camera preview. The camera is a device: this is a plain
// view that opens no camera, so it never reports a scan of its own; start, stop and the flash only
// keep their state.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.bertsir.zbar.ScanCallback;

public class CameraPreview extends FrameLayout {

    private ScanCallback scanCallback;
    private boolean previewing;
    private boolean flash;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }

    public boolean start() {
        previewing = true;
        return true;
    }

    public void stop() {
        previewing = false;
        flash = false;
    }

    public void setFlash(boolean on) {
        flash = on && previewing;
    }
}
