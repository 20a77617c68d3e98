/*
 * Takes a photo with the system camera and delivers the saved file path as an Observable.
 * requestPhoto first asks for the camera permission. If it is granted, each subscription attaches
 * the emitter to a helper fragment, launches the capture intent from that fragment, and stores the
 * target path on it. The fragment's parseResult then turns the activity result into that path or
 * into an error. If permission is denied, a toast is shown and the stream fails.
 */
package co.evterix.app.utils.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.evterix.app.rx.RxAdapter;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.ObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;

import app.util.FileUtils;

import java.io.File;

import reactive.interop.DefaultCallbacks;
import compat.rx.functions.RxFunctionDefaults;

import rx.Observable;

/**
 * 拍照
 */
public class RxCameraCaller extends RxAdapter<RxCameraCaller.RxCameraCallerFragment, String> {
    public RxCameraCaller(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Switching to the main thread before flatMap lets the toast and the fragment's
     * startActivityForResult run on the UI thread; the exception thrown on denial ends the
     * returned stream with an error instead of emitting a value.
     */
    public Observable<String> requestPhoto() {
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions.request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new RxFunctionDefaults<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Boolean granted) {

                        if (granted) {
                            return Observable.create(new DefaultCallbacks<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> emitter) {
                                    RxCameraCallerFragment adapterFragment = attachEmitter(emitter);
                                    // The path must be stored on the fragment before the camera
                                    // returns, because parseResult has no other way to know which
                                    // file to check; 1 is passed as the request code.
                                    adapterFragment.setPhotoPath(launchCamera(adapterFragment, 1));
                                }
                            });
                        } else {
                            Toast.makeText(activity, "需要相机权限", Toast.LENGTH_SHORT).show();
                            throw new RuntimeException("需要相机权限");
                        }
                    }
                });
    }

    @Override
    public RxCameraCallerFragment createFragment() {
        return new RxCameraCallerFragment();
    }

    /**
     * Returns the plain file path, not the Uri handed to the camera. The second parameter is used
     * as the request code of startActivityForResult, whatever its name.
     */
    public String launchCamera(Fragment fragment, int resultCode) {
        // The name is the temp directory plus whole seconds since the epoch, so 1234567 ms gives
        // "1234.jpg"; two calls within the same second produce the same file name.
        File file = new File(FileUtils.getTempPath() + System.currentTimeMillis() / 1000 + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        int currentApiVersion = Build.VERSION.SDK_INT;
        String log = "currentApiVersion====>" + currentApiVersion;
        if (currentApiVersion < 24) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        fragment.startActivityForResult(intent, resultCode);
        return file.getPath();
    }

    public static class RxCameraCallerFragment extends RxAdapter.RxAdapterFragment {
        public String photoPath;

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        @Override
        public String parseResult(int requestCode, int resultCode, Intent data) {
            // A RESULT_OK alone is not enough; the file must also exist on disk. Any other
            // outcome, including a user cancel, reaches the subscriber as an error. The request
            // code and data are ignored.
            if (resultCode == Activity.RESULT_OK && new File(photoPath).exists()) {
                return photoPath;
            } else {
                throw new RuntimeException("拍照取消");
            }
        }
    }
}
