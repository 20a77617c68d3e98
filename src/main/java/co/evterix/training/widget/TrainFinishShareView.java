/*
 * Builds a share card from an inflated layout, captures two of its regions as bitmaps, saves them
 * to cache files and hands the file paths to a listener. Callers set the avatar URL and the
 * listener first, then call loadAvatarAndShare. That method loads the avatar through ImageLoader
 * and puts it into the avatar view. It then snapshots the content and main layouts from their
 * drawing caches and writes both bitmaps on the io scheduler. The two paths come back on the main
 * thread through onShareReady, and onShareFailed is called when the avatar or either snapshot is
 * null or the stream reports an error.
 */
package co.evterix.training.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.training.R;

import com.facebook.drawee.view.SimpleDraweeView;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.util.FontUtil;
import app.util.ImageLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TrainFinishShareView extends RelativeLayout {
    public Context context;

    public View mainLayout;
    public View contentLayout;

    public TextView titleView;
    public TextView distanceView;
    public TextView timeView;
    public TextView progressView;
    public TextView rankView;
    public LinearLayout titleDistanceLayout;
    public LinearLayout distanceLayout;
    public LinearLayout rankLayout;
    public SimpleDraweeView avatarView;
    public TextView nameView;
    public ImageView badgeView;
    public TextView disView;
    public ImageView titleImageView;

    public String avatarUrl;
    public OnShareSnapShotListener shareSnapShotListener;

    public Typeface fontTypeface;

    /**
     * This constructor takes an AttributeSet, so it serves inflation from XML, and it builds the
     * child views at once through initViews.
     */
    public TrainFinishShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Hides the title-distance and rank sections and shows only the distance section, changing
     * what the next snapshot contains.
     */
    public void showDistanceLayout() {
        titleDistanceLayout.setVisibility(GONE);
        rankLayout.setVisibility(GONE);
        distanceLayout.setVisibility(VISIBLE);
    }

    /**
     * Turns the drawing cache off on both captured layouts; loadAvatarAndShare calls it only after
     * both bitmaps have been written to files.
     */
    public final void disableDrawingCache() {
        mainLayout.setDrawingCacheEnabled(false);
        contentLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Turns on the layout's drawing cache and returns the cache bitmap itself, which stays tied to
     * the view, so it must be saved before disableDrawingCache runs; any exception gives null,
     * which loadAvatarAndShare treats as failure.
     */
    public Bitmap getContentBitmap() {
        try {
            contentLayout.setDrawingCacheEnabled(true);
            return contentLayout.getDrawingCache();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same capture as getContentBitmap, but of the outer main layout, which contains the content
     * layout; a null result also leads to onShareFailed.
     */
    public Bitmap getMainBitmap() {
        try {
            mainLayout.setDrawingCacheEnabled(true);
            return mainLayout.getDrawingCache();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only stores the URL; nothing loads until loadAvatarAndShare runs, and a null URL makes that
     * method do nothing.
     */
    public void setAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setShareSnapShootListener(OnShareSnapShotListener shareSnapShotListener) {
        this.shareSnapShotListener = shareSnapShotListener;
    }

    /**
     * Inflates into this view itself, so the findViewById lookups below search its own children.
     * The Bebas Neue typeface is loaded once and applied to the numeric text views and their two
     * km labels, which are held only as locals.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.train_view_share_train_finish, this);

        fontTypeface = FontUtil.getTypeface("fonts/bebasneue_bold.ttf");

        mainLayout = findViewById(R.id.layout_train_share_main);
        contentLayout = findViewById(R.id.layout_train_share_content);

        titleView = findViewById(R.id.tv_share_view_title);
        distanceView = findViewById(R.id.tv_share_view_distance);
        timeView = findViewById(R.id.tv_share_view_time);
        progressView = findViewById(R.id.tv_share_view_progress);
        rankView = findViewById(R.id.tv_share_view_rank);
        rankView = findViewById(R.id.tv_share_view_rank);
        nameView = findViewById(R.id.tv_share_view_name);
        disView = findViewById(R.id.tv_share_view_dis);

        distanceLayout = (LinearLayout) findViewById(R.id.layout_share_view_distance);
        titleDistanceLayout = (LinearLayout) findViewById(R.id.layout_share_view_title_distance);
        rankLayout = (LinearLayout) findViewById(R.id.layout_train_view_rank);

        avatarView = (SimpleDraweeView) findViewById(R.id.imageview_avatar);
        badgeView = (ImageView) findViewById(R.id.imageview_train_share_badge);
        titleImageView = (ImageView) findViewById(R.id.imageview_train_share_title);
        disView.setTypeface(fontTypeface);
        distanceView.setTypeface(fontTypeface);
        progressView.setTypeface(fontTypeface);
        timeView.setTypeface(fontTypeface);
        TextView kmView = (TextView) findViewById(R.id.tv_share_view_distance_km);
        kmView.setTypeface(fontTypeface);
        TextView disKmView = (TextView) findViewById(R.id.tv_share_view_dis_km);
        disKmView.setTypeface(fontTypeface);
    }

    /**
     * A plain pair of cache file paths, one for the content snapshot and one for the main
     * snapshot, passed from the io thread to the main thread.
     */
    public class ShareImages {
        public String contentPath;
        public String mainPath;

        public ShareImages(String contentPath, String mainPath) {
            this.contentPath = contentPath;
            this.mainPath = mainPath;
        }
    }

    /**
     * When avatarUrl is null nothing is loaded and no listener method is called. Otherwise the
     * listener must already be set, because the load callback calls it without checking.
     */
    public void loadAvatarAndShare() {
        if(avatarUrl != null) {
            ImageLoader.getInstance().loadBitmap(context, avatarUrl, new ImageLoader.ImageLoadListener() {

                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    // A failed avatar load ends the share at once, so no snapshot is taken.
                    if (bitmap == null) {
                        shareSnapShotListener.onShareFailed();
                        return;
                    }

                    avatarView.setImageBitmap(bitmap);

                    // The snapshots are taken after the avatar is set on its view, in that order,
                    // on the thread that delivers the loaded bitmap.
                    final Bitmap contentBitmap = getContentBitmap();

                    final Bitmap mainBitmap = getMainBitmap();

                    if (contentBitmap != null && mainBitmap != null) {

                        // Writing the files runs on Schedulers.io() and the result is observed on
                        // the main thread. Inside, both paths are emitted together before the
                        // drawing caches are switched off, so the cached bitmaps are still in use
                        // while they are written.
                        Observable.create(new Observable.OnSubscribe<ShareImages>() {

                            @Override
                            public void call(Subscriber<? super ShareImages> emitter) {
                                // When no listener is set, nothing is saved or emitted.
                                if (shareSnapShotListener != null) {
                                    String contentPath = ImageUtilsV2.saveBitmapToCache(contentBitmap);
                                    String mainPath = ImageUtilsV2.saveBitmapToCache(mainBitmap);

                                    emitter.onNext(new ShareImages(contentPath, mainPath));
                                    disableDrawingCache();
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<ShareImages>() {
                            // Runs on the main thread and passes both cache paths to the listener
                            // in content, main order.
                            @Override
                            public void onNext(ShareImages shareImages) {
                                shareSnapShotListener.onShareReady(shareImages.contentPath, shareImages.mainPath);
                            }

                            // An exception thrown while saving the bitmaps arrives here and is
                            // reported as a failed share.
                            @Override
                            public void onError(Throwable e) {
                                shareSnapShotListener.onShareFailed();
                            }
                        });
                    } else {
                        shareSnapShotListener.onShareFailed();
                    }
                }
            });
        }
    }

    /**
     * onShareReady gets the content and main snapshot paths; onShareFailed takes no reason.
     */
    public interface OnShareSnapShotListener {
        public void onShareReady(String contentPath, String mainPath);
        public void onShareFailed();
    }
}
