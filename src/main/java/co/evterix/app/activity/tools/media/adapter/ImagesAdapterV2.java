/*
 * Pages through a list of image path strings. A tap reports the page's path to an optional
 * OnImageClickListener, and a long-press opens a QR-code handler for the page's remote image URL.
 * Each holder inflates the media pager layout, shows a caption with the current user's nick, and
 * on bind loads local paths directly or builds screen-width remote and 350x350 thumbnail URLs. The
 * remote URL stays in the holder for the long-press, and the cover sizes given to the constructor
 * decide which QrCodeLongClickListener form is built.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import co.evterix.app.base.R;
import co.evterix.app.utils.media.QRCodeHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.provider.ProviderManager;
import app.core.record.ui.share.image.QrCodeLongClickListener;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapterV2 extends RecyclerPagerAdapter<ImagesAdapterV2.VH> {
    public OnImageClickListener listener;
    /**
     * Empty until setItems runs, and setItems keeps the caller's list object rather than a copy.
     */
    public List<String> items = new ArrayList<>();

    public int coverWidth;
    public int coverHeight;

    public ImagesAdapterV2(Activity activity, int itemWidth, int itemHeight, int coverWidth, int coverHeight) {
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        new QRCodeHelper();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup container, int viewType) {
        return new VH(LayoutInflater.from(container.getContext()), container);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        vh.bindImage(getItem(position));
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every object makes the pager treat all pages as changed, so setItems
        // rebuilds pages rather than keeping old ones at their positions.
        return POSITION_NONE;
    }

    public interface OnImageClickListener {
        void onImageClick(String path);
    }

    public class VH extends RecyclerView.ViewHolder {
        public int screenWidth;

        /**
         * Set on each bind, so the click listener, created once in the constructor, reports
         * whatever path the recycled holder currently shows.
         */
        public String path;

        /**
         * Written only for remote paths, and null until the holder binds its first remote image;
         * the long-press check depends on this.
         */
        public String imageUrl;

        @BindView(R.id.iv_cover)
        public ImageView iv_cover;
        @BindView(R.id.layout_watermark)
        public ViewGroup layout_watermark;
        @BindView(R.id.tv_name)
        public TextView tv_name;

        public VH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_base_media_pager, parent, false));
            ButterKnife.bind(this, itemView);

            // A null listener is allowed: the tap is then only passed on to the analytics tracker.
            iv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onImageClick(path);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Set once per holder, so it shows the nick as it was when the holder was created, not
            // when it is bound.
            tv_name.setText("Runner: " + UserManager.getUserInfo().getNick());

            screenWidth = ScreenUtils.getScreenWidth(inflater.getContext());
        }

        public void bindImage(String path) {
            this.path = path;
            if (path.startsWith("/") || path.startsWith("file")){
                ImageLoader.loadImage(path, iv_cover);
            }
            else {
                // Remote image: pick the image size by the screen width
                String params = "";
                // Example: a 1080-pixel-wide screen fails both width tests and gets the 1080
                // variant; a 600-pixel screen gets 720, and a 480-pixel screen gets 480.
                if (screenWidth > 480 && screenWidth < 1080) {
                    params = "!/fw/720/compress/true/rotate/auto/format/webp/quality/90";
                } else if (screenWidth <= 480) {
                    params = "!/fw/480/compress/true/rotate/auto/format/webp/quality/90";
                } else {
                    params = "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90";
                }
    
                String thumbUrl = ImageUrls.buildThumbUrl(path, "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90");
    
                imageUrl = ImageUrls.buildThumbUrl(path, params);
    
                ImageLoader.loadImageWithThumb(imageUrl, thumbUrl, iv_cover);
            }
        }

        @OnLongClick({R.id.itemView, R.id.iv_cover})
        public boolean onLongClick(View view) {
            // Returning true consumes the long-press even when no remote URL is known, so nothing
            // else reacts to it.
            if (TextUtils.isEmpty(imageUrl)) {
                return true;
            }
            // Both cover sizes must be positive for the sized form to be used; otherwise only the
            // URL is passed.
            if (coverWidth > 0 && coverHeight > 0) {
                return new QrCodeLongClickListener(imageUrl, coverWidth, ProviderManager.userProvider().getUser(coverHeight)).onLongClick(view);
            }
            return new QrCodeLongClickListener(imageUrl).onLongClick(view);
        }
    }
}
