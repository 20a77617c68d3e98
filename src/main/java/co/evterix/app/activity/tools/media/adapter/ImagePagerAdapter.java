/*
 * Feeds a pager with one image per MediaItem, each page sized to the width and height given at
 * construction. Each holder inflates the no-scale media layout and fixes its cover to those sizes.
 * On bind it loads a local file directly, or loads a remote image through a URL chosen by screen
 * width, showing a fixed 350x350 thumbnail first. setItems replaces the list and prependItem adds
 * at the front; both redraw every page.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.base.R;
import co.evterix.app.utils.media.MediaItem;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends RecyclerPagerAdapter<ImagePagerAdapter.VH> {

    /**
     * Starts empty, so getItemCount is 0 until setItems runs.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    public int imageWidth;
    public int imageHeight;
    public ImagePagerAdapter(int imageWidth,int imageHeight){
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    public MediaItem getItem(int position) {
        return mediaItems.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup container, int viewType) {
        return new VH(LayoutInflater.from(container.getContext()), container);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        vh.loadImage(getItem(position));
    }

    /**
     * The adapter keeps the passed list object itself, so later prependItem calls add into the
     * caller's list, and an unmodifiable list makes them throw.
     */
    public void setItems(List<MediaItem> imageItems) {
        mediaItems = imageItems;
        notifyDataSetChanged();
    }

    public void prependItem(MediaItem item) {
        mediaItems.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Under the PagerAdapter contract, POSITION_NONE for every object marks all pages as changed,
     * so a prepend rebuilds pages instead of leaving old images at shifted positions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        public SimpleDraweeView iv_cover;
        public int screenWidth;

        public VH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_base_media_pager_no_scale, parent, false));
            ButterKnife.bind(this, itemView);

            iv_cover.getLayoutParams().width = imageWidth;
            iv_cover.getLayoutParams().height = imageHeight;

            screenWidth = ScreenUtils.getScreenWidth(inflater.getContext());
        }

        public void loadImage(MediaItem item) {
            String path = item.getPath();

            // Paths starting with / or file are treated as local and loaded as they are; anything
            // else goes through the remote URL builder.
            if (path.startsWith("/") || path.startsWith("file")){
                ImageLoader.loadImage(path, iv_cover);
            }
            else {
                // Remote image: pick the image size by the screen width
                String params = "";
                // Example: a 720-pixel-wide screen takes this branch and asks for the 720 variant;
                // 480 or less gets 480, and 1080 or more gets 1080.
                if (screenWidth > 480 && screenWidth < 1080) {
                    params = "!/fw/720/compress/true/rotate/auto/format/webp/quality/90";
                } else if (screenWidth <= 480) {
                    params = "!/fw/480/compress/true/rotate/auto/format/webp/quality/90";
                } else {
                    params = "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90";
                }

                String thumbUrl = ImageUrls.buildThumbUrl(path, "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90");
                String imageUrl = ImageUrls.buildThumbUrl(path, params);
    
                ImageLoader.loadImageWithThumb(imageUrl,thumbUrl,iv_cover);
            }
        }
    }

}
