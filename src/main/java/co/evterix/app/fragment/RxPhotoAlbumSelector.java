/*
 * Lets a caller pick images or a video from an album screen and receive them as a list of
 * MediaItem. The call first requests storage read and write permissions. Once they are granted,
 * the returned emitter is bound to a helper fragment, and the album route is launched from that
 * fragment with request code 1. PhotoAlbumFragment.parseResult then turns the activity's result
 * intent into PicItem or VideoItem entries.
 */
package co.evterix.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import co.evterix.app.rx.RxAdapter;
import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.utils.media.PicItem;
import co.evterix.app.utils.media.VideoItem;

import com.torvador.TorvaDor;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.ObservableEmitter;

import app.util.QueryParams;

import compat.rx.functions.RxFunctionDefaults;

import reactive.interop.DefaultCallbacks;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxPhotoAlbumSelector extends RxAdapter<RxPhotoAlbumSelector.PhotoAlbumFragment, List<MediaItem>> {

    public RxPhotoAlbumSelector(FragmentActivity activity) {
        super(activity);
    }

    public Observable<List<MediaItem>> selectMedia(int sum, boolean hasVideo, boolean showVideo, boolean enableGif) {
        return new RxPermissions(activity)
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new RxFunctionDefaults<Boolean, Observable<List<MediaItem>>>() {
                    @Override
                    public Observable<List<MediaItem>> apply(Boolean granted) {
                        // Denial shows a toast and then throws, so the album is never opened.
                        if (!granted) {
                            Toast.makeText(activity, "需要储存空间读写权限", Toast.LENGTH_SHORT).show();
                            throw new RuntimeException("需要储存空间读写权限");
                        }

                        return Observable.create(new DefaultCallbacks<List<MediaItem>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<MediaItem>> emitter) throws Exception {
                                // The album is launched from the fragment returned here with
                                // request code 1, the same code parseResult accepts.
                                PhotoAlbumFragment albumFragment = attachEmitter(emitter);

                                // sum is sent as max_count, and the three flags become query
                                // parameters of the album route.
                                QueryParams params = new QueryParams();
                                params.put("max_count", sum);
                                params.put("enable_video", hasVideo);
                                params.put("enable_gif", enableGif);
                                params.put("is_video_visible", showVideo);

                                TorvaDor.getInstance().startActivityForResult(
                                        albumFragment,
                                        "priradex://photo_album?" + params.toQueryString(),
                                        1
                                );
                            }
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public PhotoAlbumFragment createFragment() {
        return new PhotoAlbumFragment();
    }

    public static class PhotoAlbumFragment extends RxAdapter.RxAdapterFragment<List<MediaItem>> {

        @Override
        public List<MediaItem> parseResult(int requestCode, int resultCode, Intent data) {
            // Any other request code, or a result other than OK such as backing out of the album,
            // throws instead of returning an empty list.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            } else {
                throw new RuntimeException("取消选择图片");
            }

            List<MediaItem> result = new ArrayList<>();
            // Image paths take precedence: when both extras exist, the video is ignored; when
            // neither exists, the list is empty.
            if (data.hasExtra("image_paths")) {
                String[] imagePaths = data.getStringArrayExtra("image_paths");
                for (String path : imagePaths) {
                    result.add(PicItem.valueOf(path));
                }
            } else if (data.hasExtra("video_path")) {

                // A video yields a single item pairing the clip's path with its thumbnail path.
                String videoPath = data.getStringExtra("video_path");
                String imagePath = data.getStringExtra("video_thumb_path");
                result.add(new VideoItem(videoPath, imagePath));
            }
            return result;
        }
    }
}
