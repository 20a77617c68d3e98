/*
 * Handles the result of the camera permission request: when granted it opens the camera into the
 * avatar folder and marks the picker's source as camera; when denied it shows a toast asking for
 * camera permission.
 */
package app.util.image;

import android.app.Activity;
import android.widget.Toast;

import app.rx.SafeSubscriber;

public class CameraPermissionSubscriber extends SafeSubscriber<Boolean> {

		public final ImagePicker picker;
		public final Activity activity;
		public final int requestCode;

		public CameraPermissionSubscriber(ImagePicker picker, Activity activity, int requestCode) {
				super();
				this.picker = picker;
				this.activity = activity;
				this.requestCode = requestCode;
		}

		@Override
		public void onNext(Boolean aBoolean) {
				if (aBoolean) {
						// openCamera records lastPath, and resolveResult returns that path once
						// source is 1.
						picker.openCamera(activity, requestCode, "avatar");
						// source 1: camera
						ImagePicker.updateSource(picker, 1);
				} else {
						Toast.makeText(activity, "需要相机权限", Toast.LENGTH_SHORT).show();
				}
		}

		@Override
		public void onCompleted() {}
}
