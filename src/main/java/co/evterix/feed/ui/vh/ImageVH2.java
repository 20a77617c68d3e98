/*
 * Shows a feed's first image in a list row, in a box sized from the image's aspect ratio, loaded
 * through a resized remote url or from a local file. bindFeed records the fid before any early
 * return, so taps still know the feed when no image is shown. Taps on the image or on the row open
 * the feed detail page by fid and record an analytics event.
 */
package co.evterix.feed.ui.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.ImgText;
import co.evterix.app.domain.Feed;
import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.feed.page.PageHost;

@Deprecated
public class ImageVH2 extends IVH {
    @BindView(R.id.img_feed_v2)
    public SimpleDraweeView iv_feed;
    public long fid;

    public ImageVH2(LayoutInflater inflater, ViewGroup parent, PageHost dataProvider) {
        super(inflater.inflate(R.layout.feed_img, parent, false), dataProvider);
        ButterKnife.bind(this, itemView);
    }

    @CallSuper
    public void bindFeed(Feed feed) {
        fid = feed.getFid();
        // A missing url or a missing first image leaves the view untouched and returns.
        if (TextUtils.isEmpty(feed.getFirstImgUrl())) {
            return;
        }

        if (feed.getFirstImgText() == null) {
            return;
        }
        ImgText imgText = feed.getFirstImgText();
        String url = imgText.getImgurl();

        //图片默认大小
        int defH = ScreenUtils.dp2px(192);
        int defW = ScreenUtils.dp2px(192);
        ScreenUtils.getScreenWidth(getViewContext());

        iv_feed.setScaleType(ImageView.ScaleType.FIT_START);

        int w;
        int h;
        // A zero height with a nonzero width makes the ratio infinite, which the cap below turns
        // into 16:9 with center crop.
        if (imgText.imgwidth == 0) {
            w = defH;
            h = defH;
        } else {
            // 16:9
            double real_ration = imgText.imgwidth / (double) imgText.imgheight;
            double max_ration = 16 / 9.0;
            if (real_ration > max_ration) { // 图片太宽，显示正中间
                real_ration = max_ration;
                iv_feed.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Because defW equals defH, any ratio up to 1 ends in a defH square box; e.g. 900x1600
            // gives w = 0.5625*defH, which is raised to defW. Wider images are defH tall and
            // defH*ratio wide, at most 16:9.
            if (real_ration > 1) {
                w = (int) (defH * real_ration);
                h = defH;
            } else {
                w = (int) (defH * real_ration);
                h = defH;
                if (w < defW) {
                    w = defW;
                }
            }
        }

        // 相对于父元素的偏移值：16dp
        ((ViewGroup.MarginLayoutParams) iv_feed.getLayoutParams()).leftMargin = dpToPx(16);
        ((ViewGroup.MarginLayoutParams) iv_feed.getLayoutParams()).rightMargin = dpToPx(16);
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) iv_feed.getLayoutParams();

        // RelativeLayout.LayoutParams的宽高
        ll.width = w;
        ll.height = h;

        // Without a remote url, the local file path is shown if there is one, and no resizing url
        // is built.
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(imgText.getFileImgUrl())) {
                ImageLoader.display("file://" + imgText.getFileImgUrl(), iv_feed);
            }
            return;
        }

        String finalUrl = buildImageUrl(url, imgText.imgwidth, imgText.imgheight, w, h);

        // buildImageUrl returns non-http urls unchanged, so an absolute path becomes a file uri
        // here.
        if (finalUrl.startsWith("/")) {
            finalUrl = "file://" + finalUrl;
        }

        // Remote images load at the box size with a fixed-suffix thumbnail as the fallback; all
        // others load at the box size alone.
        if (finalUrl.startsWith("http")) {
            String beforeUrl = ImageUrls.buildThumbUrl(url, "!/fw/200/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.getInstance().displayWithSizeAndFallback(finalUrl, beforeUrl, iv_feed, ll.width, ll.height);
        } else {
            ImageLoader.getInstance().displayWithSize(finalUrl, iv_feed, ll.width, ll.height);
        }
    }

    /**
     * Picks the resizing suffix from the source's height-to-width ratio, which stays 1 unless both
     * the target width and the source width are positive. Example: srcW 1000 and srcH 3000 give 3,
     * above the threshold, so a clip url is built; 1000x1500 gives 1.5 and a width suffix.
     */
    public static String buildImageUrl(String url, int srcW, int srcH, int w, int h) {
        // 非网络图片不支持切割
        if (!url.startsWith("http")) {
            return url;
        }

        float ratio = 1;
        if (w > 0 && srcW > 0) {
            ratio = srcH / (float) srcW;
        }

        if (ratio > 2.2222223f) {
            return ImageUrls.buildThumbUrl(url, ImageUrls.buildClipUrl(srcW, w));
        } else {
            return ImageUrls.buildThumbUrl(url, ImageUrls.widthSuffix(w));
        }
    }

    @OnClick(R.id.img_feed_v2)
    public void onImageClick(View view) {
        // Navigates only when the host is not loaded and fid is in range, so a never-bound holder
        // with fid 0 does nothing.
        if (!getDataProvider().isLoaded() && fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(getViewContext(), "priradex://feed_item?fid=" + fid);
            trackFeedDetailClick(fid, "点击图片");
        }
    }

    @OnClick(R.id.itemView)
    public void onItemView(View view) {
        if (!getDataProvider().isLoaded() && fid > 0 && fid < 1000000000) {
            TorvaDor.getInstance().startActivity(getViewContext(), "priradex://feed_item?fid=" + fid);
            onEventFeedDetail(fid);
        }
    }
}
