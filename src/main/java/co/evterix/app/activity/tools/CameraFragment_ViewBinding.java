/*
 * Connects CameraFragment's annotated fields to views found by id in the inflated layout and wires
 * four click targets to its handler methods, then undoes all of it in unbind. The constructor
 * stores the fragment, assigns each field, and keeps each clickable view so unbind can remove its
 * listener. unbind may run once; a second call throws because the stored target has already been
 * cleared.
 */
package co.evterix.app.activity.tools;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class CameraFragment_ViewBinding implements Unbinder {
    public CameraFragment target;

    /**
     * The only references to the clickable views kept here; the type and shutter buttons have no
     * field in the fragment, so unbind reaches them only through these.
     */
    public View flashView;
    public View scaleView;
    public View typeView;
    public View takePictureView;

    @UiThread
    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with a message naming the field or method when the id is missing, so
        // a layout lacking one of these views fails at bind time.
        target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_surface_view, "field 'mSurfaceView'", SurfaceView.class);
        target.fl_camera = Utils.findRequiredViewAsType(source, R.id.fl_camera, "field 'fl_camera'", FrameLayout.class);
        target.view_cover_top = Utils.findRequiredView(source, R.id.view_cover_top, "field 'view_cover_top'");
        target.view_cover_bottom = Utils.findRequiredView(source, R.id.view_cover_bottom, "field 'view_cover_bottom'");
        view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'iv_camera_flash' and method 'onFlashClick'");
        target.iv_camera_flash = Utils.castView(view, R.id.iv_camera_flash, "field 'iv_camera_flash'", ImageView.class);
        flashView = view;
        // The debouncing listener ignores a click that arrives right after another, so a fast
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlashClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_scale, "field 'iv_camera_scale' and method 'onScaleClick'");
        target.iv_camera_scale = Utils.castView(view, R.id.iv_camera_scale, "field 'iv_camera_scale'", ImageView.class);
        scaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScaleClick();
            }
        });
        // This view only carries a click handler; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_camera_type, "method 'onTypeClick'");
        typeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_picture, "method 'onTakePicture'");
        takePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakePicture();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment does not keep views after its view hierarchy is gone.
        target.layout = null;
        target.toolbar = null;
        target.mSurfaceView = null;
        target.fl_camera = null;
        target.view_cover_top = null;
        target.view_cover_bottom = null;
        target.iv_camera_flash = null;
        target.iv_camera_scale = null;

        // Listeners are removed so these views no longer hold the handlers that reach the
        // fragment.
        flashView.setOnClickListener(null);
        flashView = null;
        scaleView.setOnClickListener(null);
        scaleView = null;
        typeView.setOnClickListener(null);
        typeView = null;
        takePictureView.setOnClickListener(null);
        takePictureView = null;
    }
}
