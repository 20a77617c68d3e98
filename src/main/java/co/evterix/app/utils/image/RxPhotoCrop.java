/*
 * Crops an image in place with android-crop and emits the image's path when cropping succeeds. On
 * subscription the emitter is attached to a PhotoCropFragment, the input path is stored on it, the
 * crop output is pointed at that same file, and the crop activity is started from the fragment.
 * The fragment's parseResult maps the result to the path or to an error. Both subscription and
 * delivery happen on the main thread.
 */
package co.evterix.app.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import co.evterix.app.rx.RxAdapter;

import com.soundcloud.android.crop.Crop;

import io.reactivex.ObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;

import reactive.interop.DefaultCallbacks;

import java.lang.reflect.Method;

import rx.Observable;

/**
 * 裁剪
 */
public class RxPhotoCrop extends RxAdapter<RxPhotoCrop.PhotoCropFragment, String> {

    public RxPhotoCrop(FragmentActivity activity) {
        super(activity);
    }

    /**
     * 裁剪图片
     */
    public Observable<String> cropPhoto(final Crop crop, final String imageInPath) {

        return Observable.create(new DefaultCallbacks<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                PhotoCropFragment adapterFragment = attachEmitter(emitter);
                adapterFragment.setCrop(crop);
                adapterFragment.setCropPath(imageInPath);
                crop.output(Uri.parse("file://" + imageInPath));
                // android-crop starts only from an android.app.Fragment; its intent is started
                // from this androidx fragment so the result comes back to parseResult.
                Method getIntent = Crop.class.getDeclaredMethod("getIntent", Context.class);
                getIntent.setAccessible(true);
                // Starting with Crop.REQUEST_CROP is what lets parseResult recognise this result.
                adapterFragment.startActivityForResult((Intent) getIntent.invoke(crop, getActivity()), Crop.REQUEST_CROP);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public PhotoCropFragment createFragment() {
        return new PhotoCropFragment();
    }

    public static class PhotoCropFragment extends RxAdapter.RxAdapterFragment<String> {
        public String cropPath;

        public PhotoCropFragment() {
        }

        public void setCrop(Crop crop) {

        }

        public void setCropPath(String cropPath) {
            this.cropPath = cropPath;
        }

        @Override
        public String parseResult(int requestCode, int resultCode, Intent data) {
            // Returns the stored input path, which now holds the cropped image; a wrong request
            // code or a cancel becomes an error.
            if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
                return cropPath;
            } else {
                throw new RuntimeException("裁剪出问题了");
            }
        }
    }
}
