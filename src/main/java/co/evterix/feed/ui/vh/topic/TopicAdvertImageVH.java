/*
 * Binds one advert entry in a feed list: an avatar and title, an optional subtitle, and either a
 * still image or an inline video player in a 16:9 box. The constructor binds the views, sizes the
 * media boxes from the parent's width and fetches the advert provider. setAdvert then stores the
 * advert and calls bindViews to fill everything in. Taps on the image, the more label or the
 * player's more button log a click and open the advert's jump URL in a web page. The overflow
 * button offers a dismiss item that logs it, tells the provider and drops the row from the
 * adapter.
 */
package co.evterix.feed.ui.vh.topic;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.priradex.videoplayer.video_player_manager.ui.VideoPlayerView;
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.RoundAngleRelativeLayout;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.ui.adapter.FeedsAdapter;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.feed.widget.FeedReTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.provider.AdvertProvider2;
import app.provider.ProviderManager;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.VideoCoverUtils;
import app.feed.text.FeedSpans;
import app.feed.page.PageHost;
import app.feed.view.FeedListView;

@Deprecated
public class TopicAdvertImageVH extends IVH{
	@BindView(R2.id.iv_feed_avatar)
	public SimpleDraweeView ivFeedAvatar;
	@BindView(R2.id.tv_feed_nick)
	public TextView tvFeedNick;
	@BindView(R2.id.tv_feed_top_memo)
	public FeedReTextView tvFeedTopMemo;
	@BindView(R2.id.iv_advert)
	public SimpleDraweeView ivAdvert;
	@BindView(R2.id.tv_generalize)
	public TextView tvGeneralize;
	@BindView(R2.id.btn_advert_more)
	public FrameLayout btnAdvertMore;
	@BindView(R2.id.image_content)
	public RoundAngleRelativeLayout image_content;
	@BindView(R2.id.tv_more)
    public TextView btn_more;
	
	@BindView(R2.id.expendablevideoplayerview_feed_video)
	public ExpendableVideoPlayerView expendableVideoPlayerView;
	/**
	 * The list container passed to the constructor; adjustVideoSize reads its width.
	 */
	public ViewGroup parent;
	/**
	 * The cover and progress views are looked up by id inside the player view, not through the
	 * bound fields above.
	 */
	public ImageView coverImage;
	
	public SeekBar progressBar;
	
	/**
	 * Advert currently shown; it is null until setAdvert, and the handlers that check it return
	 * early while it is null.
	 */
	public PublicAdvert advert;
	public AdvertProvider2 advertHelper;

	public TopicAdvertImageVH(ViewGroup parent, PageHost pageHost) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_advert_image_layout, parent, false), pageHost);
		// Binding must come first because the annotated fields stay null until it runs and the
		// lines below use them.
		ButterKnife.bind(this, itemView);

		this.parent = parent;

		image_content.setRadius(ScreenUtils.dp2px(8.0F));
		
		tvFeedTopMemo.setSpanPressedColor(ResourceUtils.getColor(R.color.white_tran_text));
		
		RelativeLayout rl = (RelativeLayout) expendableVideoPlayerView.findViewById(R.id.video_play_video_layout);
		
		VideoPlayerView videoPlayer = (VideoPlayerView)expendableVideoPlayerView.findViewById(R.id.video_player_view);

		
		coverImage = (ImageView) expendableVideoPlayerView
				.findViewById(R.id.video_cover_image_view);
		progressBar = (SeekBar) expendableVideoPlayerView.findViewById(R.id.video_progress);
		expendableVideoPlayerView.setLandSpaceExpend(false);
		expendableVideoPlayerView.setNormalRatio(false);
		
		// Tags the row view with this holder so code that has only the view can reach it.
		itemView.setTag(this);
		// Sizing runs once here, using the parent's width as it is at construction time.
		adjustVideoSize();

		advertHelper = ProviderManager.advertProvider();
	}
	
	/**
	 * Stores the advert and rebinds at once; a reused holder shows a new advert through this call.
	 */
	public void setAdvert(PublicAdvert advert1) {
		this.advert = advert1;
		bindViews();
	}
	
	/**
	 * 设置视频的大小
	 */
	public final void adjustVideoSize() {
		// The width is the parent's width less 15dp on each side, and the height is 9/16 of that
		// with integer division. For example, a 1080px parent at 3px per dp gives 1080 - 90 = 990
		// wide and 990 * 9 / 16 = 556 high. The same box goes to the player, the still image and
		// the cover.
		int width = parent.getWidth() - ScreenUtils.dp2px(15.0F) * 2;
		expendableVideoPlayerView.getLayoutParams().width = width;
		int height = width * 9 / 16;
		expendableVideoPlayerView.getLayoutParams().height = height;
		ivAdvert.getLayoutParams().width = width;
		ivAdvert.getLayoutParams().height = height;
		
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.width = width;
		params.height= height;
		// The cover's params go back through setLayoutParams, which requests a new layout; the
		// other two views' params are only changed in place.
		coverImage.setLayoutParams(params);
		
		itemView.invalidate();
		// FIT_XY stretches the cover to fill the 16:9 box whatever the image's own ratio.
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
	}
	
	
	/**
	 * Fills every view from this.advert and does nothing while it is null. Holders are reused, so
	 * each branch sets visibility both ways and nothing from an earlier advert stays on screen.
	 */
	public void bindViews(){
		PublicAdvert advert = this.advert;
		if (advert == null) {
			return;
		}
		// The avatar's thumbnail suffix is picked by getThumbnailParam from a 50dp size in pixels.
		ImageLoader.loadImage(ImageUrls.buildThumbUrl(advert.getAdvertiserImgurl(), getThumbnailParam(ScreenUtils.dp2px(50.0F))), ivFeedAvatar);
		tvFeedNick.setText(advert.getAdTitle());

		// With no video URL the still image shows and the player is GONE. Otherwise the player
		// shows, using the image URL as its cover, and the still image goes INVISIBLE, so it still
		// keeps its space.
		if (TextUtils.isEmpty(advert.getVideoUrl())) {
	        ImageLoader.loadImage(advert.getImgUrl(), ivAdvert);
			expendableVideoPlayerView.setVisibility(View.GONE);
			ivAdvert.setVisibility(View.VISIBLE);
		}else {
			VideoCoverUtils.setVideoCover(expendableVideoPlayerView, advert.getImgUrl());
			expendableVideoPlayerView.setVisibility(View.VISIBLE);

			// The player's more button shows only when there is a jump URL to open.
			if (TextUtils.isEmpty(advert.getJumpUrl())){
				expendableVideoPlayerView.showMoreButton(false);
			}else{
				expendableVideoPlayerView.showMoreButton(true);

			}

			ivAdvert.setVisibility(View.INVISIBLE);
		}

		// The label shows only when the advert type is 1.
		tvGeneralize.setVisibility(advert.getType()==1?View.VISIBLE:View.GONE);

        if (TextUtils.isEmpty(advert.getJumpUrl())) {
            btn_more.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.VISIBLE);
            // The lambda reads this.advert when tapped, so it opens whichever advert is bound at
            // that moment.
            expendableVideoPlayerView.setOnClickMoreListener(() -> {
                trackAdvertEvent(true);
                GActivityCenter.WebViewActivity()
                        .url(this.advert.getJumpUrl())
                        .openSource("广告-信息流")
                        .start(getContext());
            });
        }

		if (TextUtils.isEmpty(advert.getSubTitle())) {
			tvFeedTopMemo.setText("");
			tvFeedTopMemo.setVisibility(View.GONE);
		}else {
			tvFeedTopMemo.setVisibility(View.VISIBLE);
			String topicName = "";

			// A topic name is passed only when the host is a FeedsAdapter whose own host is a
			// FeedListView; otherwise the span builder gets an empty name.
			if (getPageHost() instanceof FeedsAdapter && ((FeedsAdapter) getPageHost()).pageHost instanceof FeedListView) {
				topicName = ((FeedsAdapter) getPageHost()).pageHost.getTitle();
			}

			Spannable spannable = FeedSpans.buildContentSpan(advert.getSubTitle(), tvFeedTopMemo.getTextSize(), topicName);
			tvFeedTopMemo.setText(spannable);
		}

		// Progress goes back to 0 on each bind so a reused holder does not show an earlier video's
		// position.
		progressBar.setProgress(0);
	}

	@OnClick(R2.id.iv_advert)
	public void onAdvert(View view) {
		PublicAdvert advert = this.advert;
		if (advert == null) {
			return;
		}

        // The click is logged before the web page starts.
        trackAdvertEvent(true);
		GActivityCenter.WebViewActivity()
				.url(advert.getJumpUrl())
				.openSource("广告-信息流")
				.start(getContext());
	}

	@OnClick(R2.id.btn_advert_more)
	public void onAdvertMore(View view) {
		if (advert == null){
			return;
		}

		// One item is offered. Picking it logs a dismissal, asks the provider to dismiss this
		// advert id, removes the item at this holder's adapter position and refreshes the whole
		// list.
		new MyMaterialDialog.SafeBuilder(getContext())
				.title(R.string.feed_select_operation)
				.items("不感兴趣")
				.itemsCallback((dialog, view1, which, text) -> {
                    trackAdvertEvent(false);

					advertHelper.dismissAdvert(advert.getAdId());
					((FeedsAdapter) getPageHost()).getItems().remove(getAdapterPosition());
					((FeedsAdapter) getPageHost()).notifyDataSetChanged();
				})
				.show();
	}

	@OnClick(R2.id.iv_feed_avatar)
	public void onAvatar(View view) {
		// Only a positive brand uid opens the user page; zero or a negative uid does nothing.
		if (advert.getBrandUid() > 0) {
			TorvaDor.getInstance().startActivity(getContext(), "priradex://user?uid=" + advert.getBrandUid());
		}
	}

	@OnClick(R2.id.tv_more)
	public void onMore(View view) {
	    if (advert == null) {
	        return;
        }

	    trackAdvertEvent(true);

        // Starts the page from the tapped view's context instead of the holder's.
        GActivityCenter.WebViewActivity()
                .url(advert.getJumpUrl())
                .openSource("广告-信息流")
                .start(view.getContext());
    }

    /**
     * The event name embeds the adapter position, with a different suffix for a dismissal (false)
     * than for a click (true). The title and jump URL are attached as properties. An exception
     * while logging is printed and not rethrown, so the tap still goes ahead.
     */
    public final void trackAdvertEvent(boolean isClick) {
        try {
            String promName= isClick? String.format("话题-话题广场第%s位", getAdapterPosition()) : String.format("话题-话题广场第%s位-屏蔽", getAdapterPosition());
            new AnalyticsManager.Builder<>()
                    .property("名称", advert.getAdTitle())
                    .property("链接", advert.getJumpUrl())
                    .buildTrack(promName);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Maps a pixel size to one of five thumbnail suffixes: up to 100, 101 to 200, 201 to 350, 351
	 * to 479, and 480 or more. For example, 150 gets the 200 suffix, and 480 falls through to the
	 * 720 suffix.
	 */
	public final String getThumbnailParam(int size) {
		if (size <= 100) {
			return "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90";
		}else if (size > 100 && size <= 200) {
			return "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90";
		}else if (size > 200 && size <= 350) {
			return "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90";
		}else if (size > 350 && size < 480) {
			return "!/both/480x480/compress/true/rotate/auto/format/webp/quality/90";
		} else {
			return "!/both/720x720/compress/true/rotate/auto/format/webp/quality/90";
		}
	}
}
