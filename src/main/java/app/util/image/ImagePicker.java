/*
 * Shows a dialog for choosing an image source and later turns the activity result into a file
 * path. The dialog can start the camera (after a camera permission request that
 * CameraPermissionSubscriber handles), the system gallery or a routed camera page, and it records
 * the choice in source. For the camera, the image is written to a timestamped file; its path is
 * kept in lastPath and its Uri in cameraUri. resolveResult must run on the same instance after the
 * result arrives, because it reads the source and lastPath set earlier.
 */
package app.util.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import co.evterix.app.base.R;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.tbruyelle.rxpermissions.RxPermissions;

import app.util.FileUtils;
import app.util.SystemUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片选择
 */
public class ImagePicker {

	/**
	 * Absolute path of the last file created for the camera; resolveResult returns it for camera
	 * results and also uses it as the target when a returned bitmap is saved.
	 */
	public String lastPath;

	// 1: camera, 2: gallery or the router camera page
	public int source;

	public Uri cameraUri;

	public ImagePicker() {
		FileUtils.getTempPath();
	}

	/**
	 * Static setter that CameraPermissionSubscriber calls after opening the camera; it returns the
	 * value it stored.
	 */
	public static int updateSource(ImagePicker picker, int source) {
		picker.source = source;
		return source;
	}

	/**
	 * Passes minWidth 0, so the dialog shows the img_from item array.
	 */
	public void showSourceDialog(Activity activity, String tag, int requestCode) {
		showSourceDialogFull(activity, tag, 0, requestCode, true);
	}

	/**
	 * minWidth chooses the item array (0 gives img_from, any other value img_fromV2) and is sent
	 * as the fid query value of the routed page, e.g. 300 gives fid=300.
	 */
	public void showSourceDialogFull(final Activity activity, String tag, final int minWidth, final int requestCode, final boolean isPickResult) {
		new MyMaterialDialog.SafeBuilder(activity)
				.title(tag)
				.items(minWidth == 0 ? R.array.img_from : R.array.img_fromV2)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						// 0 opens the camera after the permission check, 1 the gallery and 2 the
						// router camera page, whose result is read from the returned intent.
						switch (which) {
							case 0:
								// The camera opens only after the asynchronous request is granted;
								// on denial, source keeps its previous value.
								new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(new CameraPermissionSubscriber(ImagePicker.this, activity, requestCode));
								break;
							case 1:
								// Set before the gallery starts, so resolveResult reads the
								// returned intent instead of lastPath.
								source = 2;
								pickFromGallery(activity, requestCode);
								break;
							case 2:
								source = 2;
								TorvaDor.getInstance().startActivityForResult(activity, "priradex://camerav2?postEvent=1&fid=" + minWidth, requestCode);
								break;
						}

					}
				})
				.negativeText(android.R.string.cancel)
				.show();
	}

	/**
	 * Delegates with resultCode 0.
	 */
	public String resolvePickResult(Activity activity, Intent data) {
		return resolveResult(activity, 0, data);
	}

	/**
	 * Returns lastPath for camera results; otherwise it converts the intent's data Uri through
	 * SystemUtils and, if that yields nothing, falls back to a bitmap extra; it starts from the
	 * empty string.
	 */
	public String resolveResult(Activity activity, int resultCode, Intent data) {

		String path = "";

		Uri uri = null;
		if (data != null) {
			uri = data.getData();
		}

		// With a null activity, the result is always the empty string.
		if (activity != null) {
			// The camera wrote to EXTRA_OUTPUT and returns no Uri, so the recorded path is used;
			// it is null if openCamera never reached that step.
			if (source == 1) {
				path = lastPath;
			} else {
				if (data != null) {
					if (uri != null) {
						if (activity != null) {
							path = SystemUtils.getPathFromUri(activity, uri);
						} else {
							path = SystemUtils.getPathFromUri(null, uri);
						}
					} else {
						path = "";
					}

					// When no path came from the Uri but the intent holds a Bitmap under the data
					// extra, the bitmap is written to lastPath, and that path is returned only if
					// saveBitmap gives a non-empty result.
					if ((path == null || path.equals("")) && data.hasExtra("data")) {
						Bitmap bmp = data.getParcelableExtra("data");
						String saveBitmap = ImageUtilsV2.saveBitmap(bmp, lastPath, 75);
						if (!TextUtils.isEmpty(saveBitmap)) {
							path = lastPath;
						}
					}

				}
			}
		}

		return path;
	}

	// the names other callers use for the dialog and the result

	public void pick(Activity activity, String tag, int requestCode) {
		showSourceDialog(activity, tag, requestCode);
	}

	public void pickImage(Activity activity, String tag, int requestCode) {
		showSourceDialog(activity, tag, requestCode);
	}

	public void selectImage(Activity activity, String tag, int requestCode) {
		showSourceDialog(activity, tag, requestCode);
	}

	public String getImagePath(Activity activity, Intent data) {
		return resolvePickResult(activity, data);
	}

	public String getImagePath(Activity activity, int resultCode, Intent data) {
		return resolveResult(activity, resultCode, data);
	}

	public String getResultPath(Activity activity, int resultCode, Intent data) {
		return resolveResult(activity, resultCode, data);
	}

	public String parseResult(Activity activity, int resultCode, Intent data) {
		return resolveResult(activity, resultCode, data);
	}

	public Uri getOutputUri() {
		return getCameraUri();
	}

	/**
	 * Static, so it touches no picker state; the gallery returns the chosen image as a content Uri
	 * in the result intent, and resolveResult converts that Uri.
	 */
	public static void pickFromGallery(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	public void openCamera(Activity act, int requestCode, String selfDir) {

		Intent getImageByCameral = new Intent("android.media.action.IMAGE_CAPTURE");
		// Returns without starting anything, and so with no activity result, when no app handles
		// image capture.
		if (getImageByCameral.resolveActivity(act.getPackageManager()) == null) {
			return;
		}

		// Null when the storage for the file is not mounted; again nothing starts.
		File photoFile = createImageFile(act, selfDir);
		if (photoFile == null) {
			return;
		}
		// Recorded before launch because the camera only writes to the output Uri and returns no
		// path.
		lastPath = photoFile.getAbsolutePath();

		// 在Nougat及以上版本使用FileProvider代替File://Uri
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// content://uri读写文件
			// Grant temporary write permission
			cameraUri = FileProvider.getUriForFile(act, "com.priradex.picture.provider", photoFile);
			getImageByCameral.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			getImageByCameral.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			cameraUri = Uri.fromFile(photoFile);
			getImageByCameral.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		}
		// Below Lollipop, the intent's flag does not cover EXTRA_OUTPUT, so each activity that can
		// handle the capture gets an explicit read and write grant for cameraUri.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Grant temporary read and write permission
			for (ResolveInfo resInfo : act.getPackageManager()
					.queryIntentActivities(getImageByCameral,
								PackageManager.MATCH_DEFAULT_ONLY)) {
				act.grantUriPermission(resInfo.activityInfo.packageName,
						cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
								Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}

		act.startActivityForResult(getImageByCameral, requestCode);
	}

	/**
	 * Null until openCamera has created the output file.
	 */
	public Uri getCameraUri() {
		return cameraUri;
	}

	/**
	 * Builds, but does not create, a file named from the current time to the second, so two calls
	 * in the same second give the same name; with selfDir "avatar" the file goes in the avatar
	 * sub-folder of the app's external Pictures directory, which is created if absent.
	 */
	public final File createImageFile(Context activity, String selfDir) {
		File fileDir = null;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
		fileDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (selfDir != null) {
			fileDir = new File(fileDir, selfDir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}

		File image = new File(fileDir, imageFileName);
		// Returns null unless the storage holding the file reports MEDIA_MOUNTED.
		String state = EnvironmentCompat.getStorageState(image);
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		return image;
	}
}
