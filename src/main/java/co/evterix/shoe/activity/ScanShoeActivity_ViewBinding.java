/*
 * Connects ScanShoeActivity to its layout: it stores the flash switch, preview overlay, shutter
 * button and root view in the activity's fields, and sends clicks on four controls through
 * debouncing listeners to their handlers. The flash switch and the shutter are both fields and
 * click targets, so one lookup serves each role, while close and album are click targets only.
 * unbind clears the fields, detaches the four listeners, can be called only once and throws on a
 * second call.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;
import co.evterix.shoe.activity.view.ScanShoeImageView;

public class ScanShoeActivity_ViewBinding implements Unbinder {
    public ScanShoeActivity target;

    public View flashSwitchView, takePhotoView, closeView, albumView;

    @UiThread
    public ScanShoeActivity_ViewBinding(final ScanShoeActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names both the field and the handler, since either one depends on this
        // view.
        view = Utils.findRequiredView(source, R.id.btn_flash_switch, "field 'btnFlashSwitch' and method 'onBtnFlashSwitch'");
        // castView checks that the view found above is an ImageView before it is stored in the
        // field.
        target.btnFlashSwitch = Utils.castView(view, R.id.btn_flash_switch, "field 'btnFlashSwitch'", ImageView.class);
        flashSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnFlashSwitch();
            }
        });

        target.scanShoeImageView = Utils.findRequiredViewAsType(source, R.id.scan_shoe_imageview, "field 'scanShoeImageView'", ScanShoeImageView.class);

        view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'btn_take_photo' and method 'onTakePhoto'");
        target.btn_take_photo = Utils.castView(view, R.id.btn_take_photo, "field 'btn_take_photo'", ImageView.class);
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakePhoto();
            }
        });

        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);

        // Close and album are found only to attach listeners; the activity keeps no field for
        // them.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClose();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_album, "method 'onBtnAlbum'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnAlbum();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanShoeActivity target = this.target;
        // Clearing target first makes a repeat call fail here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFlashSwitch = null;
        target.scanShoeImageView = null;
        target.btn_take_photo = null;
        target.root_view = null;

        // Each listener is detached before its view reference is dropped, so the views no longer
        // hold the handlers that point at the activity.
        flashSwitchView.setOnClickListener(null);
        flashSwitchView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
