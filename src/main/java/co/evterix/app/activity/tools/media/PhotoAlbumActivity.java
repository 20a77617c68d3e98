/*
 * Lets the user pick images or a video from the device albums. onCreate resets the shared
 * MediaPicker, attaches a fresh MediaHelper to it, and wires a four-column media grid and a
 * category list. The picker holds the selected paths, which both this page and the preview page
 * use. loadMedias reads the albums off the main thread and fills the grid. Choosing a category
 * swaps the grid's items. Images are returned through the next button or a confirmed preview;
 * tapping a video returns it at once.
 */
package co.evterix.app.activity.tools.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.tools.media.adapter.MediaCatalogAdapter;
import co.evterix.app.activity.tools.media.adapter.MediaGridAdapter;
import co.evterix.app.utils.media.MediaHelper;
import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.utils.media.VideoItem;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.media.picker.MediaPicker;
import app.util.QueryParams;

import java.util.List;
import java.util.Map;

/**
 * 路由 photo_album：按相册分类选择图片（最多 max_count 张）或一个视频。
 * 结果：图片为 image_paths（String[]），视频为 video_path 和 video_thumb_path。
 */
@RouterActivity("photo_album")
public class PhotoAlbumActivity extends AppCompactBaseActivity implements MediaGridAdapter.SelectionListener,
        MediaCatalogAdapter.OnCategorySelectedListener, View.OnClickListener {

    /**
     * This request code is used for the preview page; onActivityResult reacts only to it.
     */
    public static final int REQUEST_PREVIEW = 1;

    @RouterField({"max_count", "maxCount"})
    public int maxCount = 9;
    @RouterField({"enable_video", "isEnableVideo"})
    public boolean enableVideo;
    @RouterField({"enable_gif", "isEnableGif"})
    public boolean enableGif;
    @RouterField({"is_video_visible", "isVideoVisible"})
    public boolean videoVisible;

    public RecyclerView rv_media;
    public RecyclerView rv_catalog;
    public TextView tv_catalog;
    public Button btn_next;

    public MediaHelper mediaHelper;
    public MediaPicker picker;
    public MediaGridAdapter gridAdapter;
    public MediaCatalogAdapter catalogAdapter;
    /**
     * The catalog starts as the all-media catalog until loading adopts the adapter's selected
     * category.
     */
    public String catalog = MediaHelper.ALL_CATALOG;
    /**
     * The subscription is kept so that onDestroy can cancel an unfinished load.
     */
    public Disposable loadDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        setContentView(R.layout.activity_photo_album);
        rv_media = findViewById(R.id.rv_media);
        rv_catalog = findViewById(R.id.rv_catalog);
        tv_catalog = findViewById(R.id.tv_catalog);
        btn_next = findViewById(R.id.btn_next);

        // 每次打开相册重新开始选择
        MediaPicker.reset();
        picker = MediaPicker.getInstance();
        mediaHelper = new MediaHelper();
        picker.setMediaHelper(mediaHelper);

        gridAdapter = new MediaGridAdapter(picker, maxCount);
        gridAdapter.setVideoSelectable(enableVideo);
        gridAdapter.setListener(this);
        rv_media.setLayoutManager(new GridLayoutManager(this, 4));
        rv_media.setAdapter(gridAdapter);

        catalogAdapter = new MediaCatalogAdapter();
        catalogAdapter.setListener(this);
        rv_catalog.setLayoutManager(new LinearLayoutManager(this));
        rv_catalog.setAdapter(catalogAdapter);

        tv_catalog.setText(catalog);
        tv_catalog.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // The button is refreshed from the picker's path count before any media has loaded.
        updateNextButton();
        loadMedias();
    }

    /**
     * 在后台读取相册，完成后显示"全部"分类
     */
    public final void loadMedias() {
        // Both the success branch and the error branch dismiss this dialog.
        showProgressDialog(R.string.loading, true);
        // updateItems and getCatalogMap run on the io scheduler. The result is delivered on the
        // main thread, where views may be touched. If either call throws, a toast is shown.
        loadDisposable = Observable.fromCallable(() -> {
            mediaHelper.updateItems(videoVisible, enableGif);
            return mediaHelper.getCatalogMap();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(catalogMap -> {
                    dismissProgressDialog();
                    showCatalogs(catalogMap);
                }, e -> {
                    dismissProgressDialog();
                    showToast(R.string.photo_album_load_fail);
                });
    }

    public final void showCatalogs(Map<String, List<MediaItem>> catalogMap) {
        // With an empty map the current catalog is kept, and the grid is still filled for it
        // below.
        if (!catalogMap.isEmpty()) {
            catalogAdapter.setCategories(catalogMap.keySet());
            catalog = catalogAdapter.getSelectedCategory();
        }
        tv_catalog.setText(catalog);
        gridAdapter.setItems(mediaHelper.getMediasByCatalog(catalog));
    }

    @Override
    public void onCategorySelected(String category) {
        catalog = category;
        tv_catalog.setText(category);
        catalogAdapter.notifyDataSetChanged();
        // The category list is hidden once a choice is made.
        rv_catalog.setVisibility(View.GONE);
        gridAdapter.setItems(mediaHelper.getMediasByCatalog(category));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_catalog) {
            // Tapping the catalog title toggles the category list open or shut.
            rv_catalog.setVisibility(rv_catalog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.btn_next) {
            finishWithImages();
        }
    }

    @Override
    public void onItemSelectChanged(int position, boolean selectState) {
        // Every select or deselect refreshes the count on the button.
        updateNextButton();
    }

    /**
     * 点击视频：直接返回该视频
     */
    @Override
    public void onItemClick(String path, int position) {
        // The path comes from the callback, but the thumbnail is added only when the item at that
        // position is a VideoItem.
        MediaItem item = gridAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("video_path", path);
        if (item instanceof VideoItem) {
            data.putExtra("video_thumb_path", ((VideoItem) item).getThumbPath());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 点击图片：在当前分类里预览，预览页可以继续选择
     */
    @Override
    public void onPicPreview(int position) {
        // Example: the query carries the catalog, the tapped item's path and max_count, so the
        // preview can page through the same catalog under the same limit.
        QueryParams params = new QueryParams();
        params.put("catalog", catalog);
        params.put("current_path", gridAdapter.getItem(position).getPath());
        params.put("max_count", maxCount);
        TorvaDor.getInstance().startActivityForResult(this, "priradex://image_pager?" + params.toQueryString(), REQUEST_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW) {
            // RESULT_OK from the preview is treated as a confirm. Any other result makes the grid
            // and the button re-read the shared picker, so selection changes made on the preview
            // page show up here.
            if (resultCode == RESULT_OK) {
                finishWithImages();
            } else {
                gridAdapter.notifyDataSetChanged();
                updateNextButton();
            }
        }
    }

    public final void updateNextButton() {
        int count = picker.getPaths().size();
        btn_next.setEnabled(count > 0);
        // With three selected, the label reads the next-step text followed by "(3)". With none,
        // the button is disabled and shows the bare label.
        btn_next.setText(getString(R.string.base_next_step) + (count > 0 ? "(" + count + ")" : ""));
    }

    public final void finishWithImages() {
        List<String> paths = picker.getPaths();
        // With nothing selected this does nothing and the page stays open, even after a confirmed
        // preview.
        if (paths.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        // The paths are returned as a String[] under image_paths.
        data.putExtra("image_paths", paths.toArray(new String[0]));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposing stops a load still running from delivering its result to a destroyed activity.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }
}
