/*
 * Shows a selection dialog and turns the user's choice into media results delivered through the
 * fragment's inherited emitter. The dialog lists optional source rows for camera and album,
 * followed by the paths of queued PhotoTask items. Each tap is first posted to itemClickEvent and
 * then routed to RxCameraCaller with a PathSubscriber, to RxPhotoAlbumSelector with a
 * MediaListSubscriber, or to the task's execute. Cancelling or pressing a dialog button ends the
 * pending request through cancelRequest, and dismissal clears the queued tasks. The fragment stays
 * registered with EventBus from onCreate until onDestroy.
 */
package co.evterix.app.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import co.evterix.app.base.R;
import co.evterix.app.fragment.RxPhotoAlbumSelector;
import co.evterix.app.rx.RxAdapter;
import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.utils.media.PicItem;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.util.image.PhotoTask;
import app.util.image.MediaListSubscriber;
import app.util.image.PathSubscriber;
import app.util.ResourceUtils;
import app.model.holder.TitleProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片选择对话框，主要包括以下功能：
 * <ul>
 *     <li>选择图片来源（拍照or相册）</li>
 * </ul>
 */
public class PhotoSelectFragmentV2 extends RxAdapter.RxAdapterFragment<List<MediaItem>> {

    /**
     * These flags and maxCount are passed straight to RxPhotoAlbumSelector when the album row is
     * picked; maxCount defaults to a single item.
     */
    public boolean allowCrop = false;
    public int maxCount = 1;
    public boolean allowVideo = false;
    public boolean allowGif = false;
    /**
     * Extra dialog rows placed after the source rows; each row shows a task's path and runs its
     * execute when tapped. addSelectedItem keeps the paths unique, and the dismiss listener
     * empties the list.
     */
    public List<PhotoTask> selectedItems = new ArrayList<>();
    /**
     * Receives the raw dialog position of every tap, source rows included, before the tap is
     * handled.
     */
    public RxLiveData<Integer> itemClickEvent = new RxLiveData<>();

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are delivered only while the fragment
        // is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterFinishEvent(TitleProvider filterReturnEvent) {
        filterReturnEvent.getTitle();
        throw null;
    }

    /**
     * Creates one PicItem per path, in the same order; a null list throws.
     */
    public final List<MediaItem> toMediaItems(List<String> paths) {
        List<MediaItem> ret = new ArrayList<>();
        for (String path : paths) {
            PicItem picItem = PicItem.valueOf(path);
            ret.add(picItem);
        }
        return ret;
    }

    public final void clearSelectedItems() {
        this.selectedItems.clear();
    }

    public final void cancelRequest() {
        // The pending result in the inherited emitter is disposed when it is a Disposable and
        // completed otherwise, so subscribers waiting on the fragment receive no item.
        if (emitter instanceof Disposable) {
            ((Disposable) emitter).dispose();
        } else {
            emitter.onComplete();
        }
    }

    public void showPickDialog(String title, boolean requestSource) {
        /*
         * 从selectedItems中获取列表项，如果requestSource为true，则最前面自动设置拍照和相册
         */
        List<String> list;
        // With requestSource, the two entries of R.array.img_from head the list, camera first and
        // album second, which is why task rows are found at position - 2.
        if (requestSource) {
            list = new ArrayList<>(Arrays.asList(ResourceUtils.getStringArray(R.array.img_from)));
        } else {
            list = new ArrayList<>();
        }
        for (PhotoTask item : selectedItems) {
            list.add(item.getPath());
        }
        final Activity ctx = getActivity();
        MaterialDialog.Builder builder = new MyMaterialDialog.SafeBuilder(ctx)
                .title(TextUtils.isEmpty(title) ? null : title)
                .items((CharSequence[]) list.toArray(new String[0]))
                .itemsCallback((dialog, itemView, position, text) -> {
                    itemClickEvent.postValue(position);
                    if (requestSource) {
                        switch (position) {
                            case 0:
                                // open camera
                                new RxCameraCaller(getActivity())
                                        .requestPhoto()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError(throwable -> {
                                            // Shows the error message and ends the pending
                                            // request, so a failed camera call does not leave the
                                            // subscriber waiting.
                                            Toast.makeText(ctx, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                            PhotoSelectFragmentV2.this.cancelRequest();
                                        })
                                        .subscribe(new PathSubscriber(PhotoSelectFragmentV2.this));
                                break;
                            case 1:
                                // pick from album
                                new RxPhotoAlbumSelector((FragmentActivity) ctx)
                                        .selectMedia(maxCount, allowCrop, allowVideo, allowGif)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new MediaListSubscriber(PhotoSelectFragmentV2.this));
                                break;
                            default:
                                selectedItems.get(position - 2).execute();
                                break;
                        }
                    } else {
                        selectedItems.get(position).execute();
                    }
                })
                .negativeText(android.R.string.cancel)
                .dismissListener(dialog -> {
                    // Clearing on dismiss means queued tasks apply to a single showing of the
                    // dialog, so callers must add them again before each showPickDialog.
                    clearSelectedItems();
                })
                .cancelListener(dialog -> {
                    // Cancelling and both dialog buttons all end the pending request in the same
                    // way.
                    cancelRequest();
                })
                .onPositive((dialog, which) -> {
                    cancelRequest();
                })
                .onNegative((dialog, which) -> {
                    cancelRequest();
                });
        builder.show();
    }

    public void setAllowCrop(boolean allowCrop) {
        this.allowCrop = allowCrop;
    }

    public void setAllowVideo(boolean b) {
        this.allowVideo = b;
    }

    @Override
    public List<MediaItem> parseResult(int requestCode, int resultCode, Intent data) {
        throw new RuntimeException("图片选择有误");
    }

    public void setAllowGif(boolean allowGif) {
        this.allowGif = allowGif;
    }

    public void addSelectedItem(PhotoTask item) {
        // Drops the same item and any other task with an equal path, then appends the item; for
        // example, adding B with path p to [A(p), C(q)] gives [C(q), B(p)].
        this.selectedItems.remove(item);
        Iterator<PhotoTask> it = this.selectedItems.iterator();
        while (it.hasNext()) {
            PhotoTask t = it.next();
            if (t.getPath().equals(item.getPath())) {
                it.remove();
            }
        }
        this.selectedItems.add(item);
    }

    public void addSelectedItems(PhotoTask[] items) {
        // Items are added in array order, so among duplicate paths the last one wins and ends up
        // at the end of the list.
        for (PhotoTask item : items) {
            addSelectedItem(item);
        }
    }
}
