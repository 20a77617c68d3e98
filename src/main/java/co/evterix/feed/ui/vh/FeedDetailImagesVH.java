/*
 * Shows a feed's images in a horizontal pager, one page per image, each scaled into the
 * width-by-height slot held on the outer holder. ImagesAdapter reads the slot, the pager and the
 * feed through its detailVH field, so that field and imgTexts must be set before binding. Each
 * page shows a resized thumbnail with its tag views. Tapping a page opens a full-screen viewer
 * over all image urls with zoom rectangles taken from the pager's screen position, and paging in
 * the viewer moves the pager along.
 */
package co.evterix.feed.ui.vh;

import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.app.bean.ImgText;
import co.evterix.app.bean.feed.FeedTag;
import co.evterix.app.domain.Feed;
import co.evterix.feed.R;
import co.evterix.feed.widget.PictureTagView;
import co.evterix.topic.widget.DotLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.feed.span.MentionAvatarRequest;
import app.util.ActivityUtils;
import app.util.ImageLoader;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

/**
 * 图片类型feed
 */
@Deprecated
public class FeedDetailImagesVH extends IVH {

    /**
     * The feed's user is read when the viewer loads a photo, so this must be set before a page is
     * tapped.
     */
    public Feed feed;
    public int width;// 每张图片的宽
    public int height;// 每张图片的高
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.dotLayout)
    public DotLayout mDotLayout;

    protected FeedDetailImagesVH() {
        super(null, null);
    }


    /**
     * detailVH and imgTexts must be set before the pager asks for items; a null imgTexts makes
     * getItemCount throw.
     */
    public class ImagesAdapter extends RecyclerPagerAdapter<ImagesAdapter.VH> {
        public FeedDetailImagesVH detailVH;
        public List<ImgText> imgTexts;

        @Override
        public int getItemCount() {
            return imgTexts.size();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.bind(getItem(position));
        }

        public ImgText getItem(int position) {
            return imgTexts.get(position);
        }

        public List<Rect> getImageRects() {
            List<Rect> list = new ArrayList<>();
            for (ImgText imgText : imgTexts) {
                Rect rect = computeImageRect(imgText);
                list.add(rect);
            }
            return list;
        }

        /**
         * Sizes the box the same way VH.bind does and centers it in the pager's on-screen bounds.
         * Example: a 1080 slot and a 2000x1000 image give height 540; with the pager at (0,200)
         * and 800 tall, y = 200 + (800-540)/2 = 330, so the rect is (0,330)-(1080,870). Every rect
         * uses the pager's current position, not that of its own page.
         */
        public Rect computeImageRect(ImgText imgText) {
            int width = detailVH.width;
            int height;
            // A zero dimension falls back to a square of the slot width.
            if (imgText.imgwidth != 0 && imgText.imgheight != 0) {
                if (imgText.imgwidth >= imgText.imgheight) {
                    height = (int) (width / (double) imgText.imgwidth * imgText.imgheight);
                } else {
                    // Portrait images take the full slot height and shrink the width to keep the
                    // ratio, e.g. slot height 800 and a 1000x2000 image give width 400.
                    height = detailVH.height;
                    width = (int) (height / (double) imgText.imgheight * imgText.imgwidth);
                }
            } else {
                height = width;
            }
            int[] locations = new int[2];
            detailVH.viewPager.getLocationOnScreen(locations);
            int x = locations[0] + (detailVH.viewPager.getWidth() - width) / 2;
            int y = locations[1] + (detailVH.viewPager.getHeight() - height) / 2;
            return new Rect(x, y, x + width, y + height);
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_cover)
            public SimpleDraweeView iv_cover;
            @BindView(R.id.container)
            public ViewGroup container;
            public ImgText imgText;

            public VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feed_item_detail_images, parent, false));
                ButterKnife.bind(this, itemView);
                // Every page takes the outer holder's slot size, so width and height must be set
                // before the adapter creates holders.
                itemView.getLayoutParams().width = detailVH.width;
                itemView.getLayoutParams().height = detailVH.height;
            }

            public void bind(ImgText imgText) {
                this.imgText = imgText;
                int imgW = detailVH.width;
                int imgH;
                if (imgText.imgwidth != 0 && imgText.imgheight != 0) {
                    if (imgText.imgwidth >= imgText.imgheight) {
                        imgH = (int) (imgW / (double) imgText.imgwidth * imgText.imgheight);
                    } else {
                        imgH = detailVH.height;
                        imgW = (int) (imgH / (double) imgText.imgheight * imgText.imgwidth);
                    }
                } else {
                    imgH = imgW;
                }
                iv_cover.getLayoutParams().width = imgW;
                iv_cover.getLayoutParams().height = imgH;

                // Landscape or square boxes request a thumbnail by width and portrait ones by
                // height, so the fetched size follows the box's longer side.
                if (imgW >= imgH) {
                    ImageLoader.display(ImageUrls.buildThumbUrl(imgText.getImgurl(), ImageUrls.widthSuffix(imgW)), iv_cover);
                } else {
                    ImageLoader.display(ImageUrls.buildThumbUrl(imgText.getImgurl(), ImageUrls.heightSuffix(imgH)), iv_cover);
                }

                // 图片标签
                List<FeedTag> feedTagList = imgText.getFeedTagList();
                // Clearing first keeps tags from an image this recycled holder showed before.
                container.removeAllViews();
                for (FeedTag feedTag : feedTagList) {
                    PictureTagView pictureTagView = new PictureTagView(detailVH.getViewContext(), feedTag);
                    container.addView(pictureTagView);
                }
            }

            @OnClick(R.id.itemView)
            public void onItemClick(View view) {
                //查看大图
                List<String> urls = ListUtils.pluckFieldValuesAs(imgTexts, "imgurl", String.class);
                String url = imgText.getImgurl();
                List<Rect> mRectList = getImageRects();
                // The viewer starts at the tapped url; indexOf returns the first match, so a
                // repeated url opens at its first page. Paging in the viewer sets the pager's
                // current item, which keeps the two in step.
                new Diooto(view.getContext())
                        .indicatorVisibility(View.GONE)
                        .urls(urls.toArray(new String[0]))
                        .type(DiootoConfig.PHOTO)
                        .immersive(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        .position(urls.indexOf(url))
                        .views(mRectList)
                        .loadPhotoBeforeShowBigImage((diootoView, photoUrl, position) -> {
                            // A long press on a loaded photo starts a mention request for the
                            // feed's user, so detailVH.feed must be non-null here.
                            diootoView.setOnLongClickListener(new MentionAvatarRequest(diootoView, photoUrl, detailVH.feed.getUser()));
                        })
                        .onPageChange(index -> detailVH.viewPager.setCurrentItem(index))
                        .start();

                ActivityUtils.zoomInTransition(view.getContext());
            }
        }
    }
}
