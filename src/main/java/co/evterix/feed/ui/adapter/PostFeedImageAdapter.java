/*
 * Backs the photo grid of a post editor with two parallel lists: images holds the chosen
 * FeedEditImage objects, and paths holds their edited paths in the same order. paths ends with an
 * "add_image" tile while it holds fewer than nine entries. addImage, addImages and replaceImages
 * feed paths through addPath, and moveItem swaps both lists. Tapping a photo opens a dialog whose
 * delete branch removes the item from both lists and asks the owning activity to refresh.
 * getSelectedPaths and getImages read the result back.
 */
package co.evterix.feed.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.feed.R;
import co.evterix.feed.activity.post.BasePostFeedActivity;

import com.alibaba.fastjson.JSON;
import com.torvador.TorvaDor;

import app.util.ImageLoader;
import app.util.ImagePreviewLauncher;
import app.util.QueryParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PostFeedImageAdapter extends RecyclerView.Adapter<PostFeedImageAdapter.PhotoVH> {
    public BasePostFeedActivity activity;

    public List<FeedEditImage> images = new ArrayList<>();
    /**
     * Starts with only the add tile, so an empty adapter still shows one cell that asks for more
     * images.
     */
    public List<String> paths = new ArrayList<>(Arrays.asList("add_image"));

    public ImageAddListener addListener;

    public PostFeedImageAdapter(BasePostFeedActivity activity,
                                ImageAddListener addListener) {
        this.activity = activity;
        this.addListener = addListener;
    }

    public interface ImageAddListener {
        void onAddRequested();
    }

    @Override
    public PhotoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoVH(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(PhotoVH holder, int position) {
        holder.bindPath(getPath(position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public final String getPath(int position) {
        return paths.get(position);
    }

    /**
     * Keeps the add tile last: the tile is taken out, the path is appended, and the tile is put
     * back only while the list is under nine entries. With seven photos the new path makes eight
     * and the tile becomes the ninth entry; adding a ninth photo makes the size 9, so the tile is
     * left off.
     */
    public final void addPath(String path) {
        paths.remove("add_image");

        paths.add(path);

        if (paths.size() < 9) {
            paths.add("add_image");
        }

        notifyDataSetChanged();
    }

    /**
     * 替换所有图片数据
     */
    public void replaceImages(List<FeedEditImage> data) {
        this.images.clear();
        this.images.addAll(data);

        // Resets to the lone add tile before re-adding each edited path, so each index in paths
        // again matches the same index in images.
        this.paths.clear();
        this.paths.add("add_image");
        notifyDataSetChanged();

        for (FeedEditImage image : data) {
            addPath(image.getEditedPath());
        }
    }

    /**
     * 返回所有选中的最终图片
     */
    public List<FeedEditImage> getImages() {
        return images;
    }

    /**
     * 返回所有选中的图片
     */
    public List<String> getSelectedPaths() {
        // Works on a copy, so callers can change the result without touching the grid.
        List<String> data = new ArrayList<>(this.paths);
        data.remove("add_image");
        return data;
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Checking against images rather than paths keeps the add tile, which sits after the last
        // image, from being a source or a target.
        if (fromPosition >= images.size() || toPosition >= images.size()) {
            return;
        }

        // 被移动的或者被交换的有一个不是可编辑父类就不修改
        if (!images.get(fromPosition).isCanEdit() || !images.get(toPosition).isCanEdit()) {
            return;
        }


        // Both lists are swapped at the same indices so each path stays beside its image.
        Collections.swap(images, fromPosition, toPosition);

        Collections.swap(paths, fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }


    public void addImage(FeedEditImage image) {
        images.add(image);

        addPath(image.getEditedPath());
    }

    public void addImages(List<FeedEditImage> list) {
        images.addAll(list);

        for (FeedEditImage image : list) {
            addPath(image.getEditedPath());
        }
    }

    /**
     * Non-static, so its click handlers can read and change the adapter's images and paths and
     * call its notify methods.
     */
    public class PhotoVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        public ImageView iv_img;
        @BindView(R.id.iv_add)
        public ImageView iv_add;

        /**
         * Holds the path last bound; the click handlers compare it with "add_image" and use it to
         * find this holder's row in paths.
         */
        public String path = "";

        public PhotoVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_feed_post_image, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindPath(String path) {
            // A null path leaves the holder showing whatever it was bound to before.
            if (path == null) {
                return;
            }

            this.path = path;

            if ("add_image".equals(path)) {
                iv_add.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
            } else {
                ImageLoader.display(path, iv_img);
                iv_img.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.iv_add)
        public void onAddClick() {
            // Only the add tile reacts; on a photo row the add view is hidden.
            if (path.equals("add_image")) {
                addListener.onAddRequested();
            }
        }

        @OnClick(R.id.iv_img)
        public void onImageClick(View view) {
            // Indexes images by adapter position, which for a photo row is also its index in
            // paths. Editable images get an edit/delete menu, and all other images get a
            // preview/delete menu.
            if (images.get(getAdapterPosition()).isCanEdit()) {
                new MyMaterialDialog.Builder(view.getContext())
                        .title(view.getResources().getString(R.string.please_select))
                        .items(view.getResources().getString(R.string.edit),
                                view.getResources().getString(R.string.delete))
                        .itemsCallback((dialog, itemView, which, text) -> {
                            if (which == 0) {
                                // Edit passes the whole image list as JSON, plus the tapped path,
                                // to the picture-edit route, which is started from the activity
                                // with request code 999.
                                String imageJson = JSON.toJSONString(images);
                                QueryParams query = new QueryParams();
                                query.put("imageJson", imageJson);
                                query.put("currentPath", path);
                                String queryString = query.toQueryString();
                                TorvaDor.getInstance().startActivityForResult(activity, "priradex://picture_edit?" + queryString, 999);
                            } else if (which == 1) {
                                // Delete finds the row by path rather than by position and removes
                                // the image at that same index, which relies on the two lists
                                // staying parallel. The tile is removed and appended again so it
                                // returns after a delete from a full grid: with nine photos and no
                                // tile, one delete leaves eight, then the tile is added and
                                // notifyItemInserted(8) announces it.
                                int pos = paths.indexOf(path);
                                if (pos >= 0) {
                                    images.remove(pos);
                                    paths.remove(path);
                                    boolean hadAddTile = paths.remove("add_image");
                                    paths.add("add_image");
                                    notifyItemRemoved(pos);
                                    if (!hadAddTile) {
                                        notifyItemInserted(paths.size() - 1);
                                    }
                                }
                                // Runs even when the path was not found.
                                activity.refreshPostState();
                            }
                        })
                        .negativeText(android.R.string.cancel).show();
            } else {
                new MyMaterialDialog.Builder(view.getContext())
                        .title(view.getResources().getString(R.string.please_select))
                        .items(view.getResources().getString(R.string.base_preview),
                                view.getResources().getString(R.string.delete))
                        .itemsCallback((dialog, itemView, which, text) -> {
                            if (which == 0) {
                                // Preview shows only the tapped image, passed as a one-item list.
                                List<String> pathList = new ArrayList<>();
                                pathList.add(path);
                                ImagePreviewLauncher.previewImageList((Activity) view.getContext(), pathList, path);
                            } else if (which == 1) {
                                int pos = paths.indexOf(path);
                                if (pos >= 0) {
                                    images.remove(pos);
                                    paths.remove(path);
                                    boolean hadAddTile = paths.remove("add_image");
                                    paths.add("add_image");
                                    notifyItemRemoved(pos);
                                    if (!hadAddTile) {
                                        notifyItemInserted(paths.size() - 1);
                                    }
                                }
                                activity.refreshPostState();
                            }
                        })
                        .negativeText(android.R.string.cancel).show();
            }
        }
    }
}
