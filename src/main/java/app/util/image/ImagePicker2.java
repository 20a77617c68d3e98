/*
 * Opens a photo selection fragment after asking for storage permissions and delivers the chosen
 * media as an Rx stream. Settings made with the chained setters are stored on the instance and
 * copied to the fragment in emitPhotos, when the dialog is shown. requestWithStorage requests read
 * and write storage permission, moves to the main thread and hands the grant result, preset tasks,
 * directory and selection flag to CompressMapper. The fragment then reports the selection through
 * the emitter attached to it.
 */
package app.util.image;

import android.Manifest;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import co.evterix.app.rx.RxAdapter;
import co.evterix.app.utils.image.PhotoSelectFragmentV2;
import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.viewmodel.RxLiveData;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;

import app.media.PicPathFunction;

import java.util.List;

import rx.Observable;

public class ImagePicker2 extends RxAdapter<PhotoSelectFragmentV2, List<MediaItem>> {

	/**
	 * emitPhotos reads these four fields: multiple goes to setAllowCrop, maxCount to setMaxCount,
	 * compressed to setAllowVideo and showCamera to setAllowGif.
	 */
	public boolean multiple = false;
	public int maxCount = 1;
	public boolean compressed = false;
	public boolean showCamera = false;

	/**
	 * Handed to the fragment as its itemClickEvent.
	 */
	public RxLiveData<Integer> progress = new RxLiveData<>();

	public ImagePicker2(FragmentActivity context) {
		super(context);
	}

	public ImagePicker2 setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
		return this;
	}

	/**
	 * 单选图片并返回路径[不允许压缩]
	 */
	public Observable<String> pickImage() {
		// Passes a null directory; pickPath forces single selection.
		return pickPath(null);
	}

	/**
	 * 获取图片的路径
	 *
	 * @param selfDir 自定义目录
	 */
	public Observable<String> pickPath(String selfDir) {
		// These change the instance's fields, so later requests on the same picker keep maxCount 1
		// and compressed false.
		setMaxCount(1);
		setCompressed(false);

		// Runs with no preset tasks; PicPathFunction maps the item list to one path string, which
		// is delivered on the main thread.
		return request2(selfDir, new PhotoTask[0])
				.map(new PicPathFunction())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 是否可以多选
	 */
	public ImagePicker2 setMultiple(boolean multiple) {
		this.multiple = multiple;
		return this;
	}

	public ImagePicker2 setCompressed(boolean compressed) {
		this.compressed = compressed;
		return this;
	}

	public ImagePicker2 setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		return this;
	}

	// the names other callers use for the settings and the request

	public ImagePicker2 enableCamera(boolean enabled) {
		return setShowCamera(enabled);
	}

	public ImagePicker2 setCameraEnabled(boolean enabled) {
		return setShowCamera(enabled);
	}

	/**
	 * These three all forward to setCompressed, so they set the value sent to setAllowVideo.
	 */
	public ImagePicker2 enableVideo(boolean enabled) {
		return setCompressed(enabled);
	}

	public ImagePicker2 setVideoEnabled(boolean enabled) {
		return setCompressed(enabled);
	}

	public ImagePicker2 setShowVideo(boolean enabled) {
		return setCompressed(enabled);
	}

	/**
	 * These three all forward to setMultiple, which feeds setAllowCrop.
	 */
	public ImagePicker2 enablePreview(boolean enabled) {
		return setMultiple(enabled);
	}

	public ImagePicker2 setImageEnabled(boolean enabled) {
		return setMultiple(enabled);
	}

	public ImagePicker2 setCompress(boolean enabled) {
		return setMultiple(enabled);
	}

	public Observable<List<MediaItem>> pick(String selfDir, PhotoTask... photoTasks) {
		return request2(selfDir, photoTasks);
	}

	public Observable<List<MediaItem>> pickWithActions(String selfDir, PhotoTask... photoTasks) {
		return request2(selfDir, photoTasks);
	}

	/**
	 * On this route, defaultSelected is always true.
	 */
	public Observable<List<MediaItem>> request2(String selfDir, PhotoTask... photoTasks) {
		return requestWithStorage(selfDir, true, photoTasks);
	}

	public Observable<List<MediaItem>> requestWithStorage(String selfDir, boolean defaultSelected, PhotoTask... photoTasks) {
		RxPermissions rxPermissions = new RxPermissions(this.activity);
		// The grant result is moved to the main thread before CompressMapper maps it.
		return rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new CompressMapper(this, photoTasks, selfDir, defaultSelected));
	}

	@Override
	public PhotoSelectFragmentV2 createFragment() {
		return new PhotoSelectFragmentV2();
	}

	// 有存储权限时进行照片的选择，否则提示并抛出异常
	public Observable observeWithPermission(PhotoTask[] photoTasks, String selfDir, boolean defaultSelected, Boolean granted) {
		// The toast shows the same message that the thrown exception carries out of this call.
		if (!granted) {
			Toast.makeText(activity, "需要储存空间读写权限", Toast.LENGTH_SHORT).show();
			throw new RuntimeException("需要储存空间读写权限");
		}
		// The returned observable wraps a CompressSubscriber built with the same tasks, directory
		// and flag.
		return SubscriberObservableEmitter.create(new CompressSubscriber(this, photoTasks, selfDir, defaultSelected));
	}

	public void emitPhotos(PhotoTask[] photoTasks, String selfDir, boolean defaultSelected, ObservableEmitter emitter) throws Exception {
		// Settings are copied here, when the photos are emitted, so changes made after this call
		// do not reach the open dialog.
		PhotoSelectFragmentV2 fragment = attachEmitter(emitter);
		fragment.setAllowCrop(ImagePicker2.this.multiple);
		fragment.setMaxCount(ImagePicker2.this.maxCount);
		fragment.setAllowVideo(ImagePicker2.this.compressed);
		fragment.setAllowGif(ImagePicker2.this.showCamera);
		fragment.itemClickEvent = progress;

		// 预开始任务
		if (photoTasks != null && photoTasks.length > 0) {
			fragment.addSelectedItems(photoTasks);
		}

		fragment.showPickDialog(selfDir, defaultSelected);
	}
}
