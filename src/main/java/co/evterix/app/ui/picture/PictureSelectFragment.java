/*
 * Lets the user pick up to maxCount local photos and hands them to the picture editor.
 * onViewCreated reads the arguments, puts a full-size preview ImageView into fl_photo and starts
 * loadPictures, which reads the media store off the main thread and passes the all-photos list to
 * showPictures. The grid adapter and the catalog popup both read the shared pictures list, and
 * each grid tap adds or removes a path in selected. onNextClick and collectEditImages turn
 * selected into FeedEditImage items stamped with the current scaleState.
 */
package co.evterix.app.ui.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.tools.CameraFragment;
import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.utils.media.MediaHelper;
import co.evterix.app.utils.media.MediaItem;
import co.evterix.app.widget.picture.AlbumNestedLinearLayout;
import co.evterix.app.widget.picture.AlbumNestedRecyclerView;

import app.rx.SafeSubscriber;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 相册页：上方预览当前图片（可切换裁剪比例），下方按相册列出图片，最多选 maxCount 张，"下一步"进入图片编辑。
 */
public class PictureSelectFragment extends BaseFragment {
    public AlbumNestedLinearLayout ll_nested;
    public Toolbar toolbar;
    public TextView tv_title;
    public ImageView iv_arrow;
    public TextView tv_pic_next;
    public FrameLayout fl_container;
    public FrameLayout fl_photo;
    public FrameLayout fl_photo_container;
    public ImageView iv_scale;
    public View v_cover;
    public AlbumNestedRecyclerView recycler_view;
    public TextView tv_empty;
    public View split_line_view;

    /**
     * Upper bound on selected.size(). If the arguments are missing it stays 0, and then every tap
     * on an unselected picture only shows the limit toast.
     */
    public int maxCount;
    public int scaleType;
    public boolean isEnableVideo;
    public RunRecord runRecord;
    public boolean isEdit;
    /**
     * Read when editImages runs, so every picture gets the ratio in force at that moment, not the
     * one in force when it was tapped.
     */
    public int scaleState = CameraFragment.getSmallScale();

    public MediaHelper mediaHelper = new MediaHelper();
    public List<MediaItem> pictures = new ArrayList<>();
    /**
     * Chosen file paths in tap order; they survive catalog switches because they are paths, not
     * grid positions.
     */
    public List<String> selected = new ArrayList<>();
    public ImageView photoView;
    public PictureAdapter adapter = new PictureAdapter();

    /**
     * The argument keys here must match those read back in onViewCreated.
     */
    public static PictureSelectFragment newInstance(int maxCount, int scaleType, boolean isEnableVideo, RunRecord runRecord, boolean isEdit) {
        PictureSelectFragment fragment = new PictureSelectFragment();
        Bundle args = new Bundle();
        args.putInt("maxCount", maxCount);
        args.putInt("scaleType", scaleType);
        args.putBoolean("isEnableVideo", isEnableVideo);
        args.putSerializable("runRecord", runRecord);
        args.putBoolean("isEdit", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_select, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            maxCount = args.getInt("maxCount");
            scaleType = args.getInt("scaleType");
            isEnableVideo = args.getBoolean("isEnableVideo");
            runRecord = (RunRecord) args.getSerializable("runRecord");
            isEdit = args.getBoolean("isEdit");
        }
        photoView = new ImageView(getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fl_photo.addView(photoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycler_view.setAdapter(adapter);
        loadPictures();
    }

    public final void loadPictures() {
        // updateItems must run before getPhotoByCatalog, which reads what it loaded. Both run on
        // an io thread, and the list is delivered on the main thread.
        Observable.fromCallable(() -> {
            mediaHelper.updateItems(false, false);
            return mediaHelper.getPhotoByCatalog(MediaHelper.ALL_CATALOG);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<MediaItem>>() {
                    @Override
                    public void onNext(List<MediaItem> items) {
                        showPictures(MediaHelper.ALL_CATALOG, items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load shows the empty state under the all-photos title instead
                        // of leaving the grid as it was.
                        showPictures(MediaHelper.ALL_CATALOG, new ArrayList<>());
                    }
                });
    }

    public final void showPictures(String catalog, List<MediaItem> items) {
        // The load is asynchronous, so the result can arrive when tv_title is null; then nothing
        // is touched.
        if (tv_title == null) {
            return;
        }
        tv_title.setText(catalog);
        pictures = items;
        adapter.notifyDataSetChanged();
        // An empty catalog shows tv_empty and keeps the previous preview, since showPhoto is
        // called only for a non-empty list.
        tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (!items.isEmpty()) {
            showPhoto(items.get(0).getPath());
        }
    }

    public final void showPhoto(String path) {
        ImageLoader.load("file://" + path, photoView);
    }

    public void onNextClick() {
        // At least one picture is required; the editor gets a fresh list from editImages and
        // whether a run record came with the arguments.
        if (selected.isEmpty()) {
            showToast(R.string.picture_select_none);
            return;
        }
        PictureEditActivity.startEditor(getActivity(), editImages(), runRecord != null, 66, isEdit);
    }

    /**
     * 在 1:1 和大图比例之间切换
     */
    public void onScaleClick() {
        scaleState = scaleState == CameraFragment.getSmallScale() ? CameraFragment.SCALE_BIG : CameraFragment.getSmallScale();
        iv_scale.setSelected(scaleState != CameraFragment.getSmallScale());
    }

    /**
     * 选择相册
     */
    public void onTitleClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        // There is one menu entry per catalog key, and the tapped entry's title is used as the key
        // again, so titles must equal the keys.
        for (String catalog : mediaHelper.getCatalogMap().keySet()) {
            menu.getMenu().add(catalog);
        }
        menu.setOnMenuItemClickListener(item -> {
            String catalog = String.valueOf(item.getTitle());
            showPictures(catalog, mediaHelper.getPhotoByCatalog(catalog));
            return true;
        });
        menu.show();
    }

    public final ArrayList<FeedEditImage> editImages() {
        // Builds a new list on each call, with one FeedEditImage per selected path in tap order,
        // each carrying the current scaleState; with nothing selected it returns an empty list.
        ArrayList<FeedEditImage> images = new ArrayList<>();
        for (String path : selected) {
            images.add(new FeedEditImage(path, scaleState, true));
        }
        return images;
    }

    /**
     * 把选中的图片交给流
     */
    public void collectEditImages(Emitter emitter) {
        emitter.onNext(editImages());
        emitter.onCompleted();
    }

    public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Cells are square and a quarter of the grid width, e.g. a width of 1080 px gives 270
            // px. Before the grid is laid out its width is 0, and the cell falls back to
            // WRAP_CONTENT.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String path = pictures.get(position).getPath();
            ImageView imageView = (ImageView) holder.itemView;
            ImageLoader.load("file://" + path, imageView);
            imageView.setAlpha(selected.contains(path) ? 0.5f : 1f);
            imageView.setOnClickListener(v -> {
                // A tap toggles: a selected path is removed, and an unselected one is added only
                // while fewer than maxCount are chosen. With maxCount 9 and 9 chosen, a tenth tap
                // shows the limit toast and adds nothing, but the preview still switches to it.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    showToast(getString(R.string.picture_select_max, maxCount));
                }
                showPhoto(path);
                // The position is read at tap time, since a bound holder can later sit at another
                // position.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
