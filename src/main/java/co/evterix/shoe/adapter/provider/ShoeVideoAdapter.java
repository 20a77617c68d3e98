/*
 * Feeds a list of shoe videos into a pull-up-to-load-more RecyclerView, with a footer row whose
 * text follows the loading and notFound flags. setVideos replaces the list and addVideos appends a
 * further page; both redraw the whole list. Each bound row shows title, author, like and comment
 * counts and loads the first image as a cover. It also configures an inline video player that
 * plays muted and turns sound on only in fullscreen. Like taps go to the OnLikeClickListener,
 * while taps on the row or either comment view log an analytics click and open the feed detail
 * screen for the video's fid.
 */
package co.evterix.shoe.adapter.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.priradex.videoplayer.video.view.SampleCoverVideo;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.ShoeVideo;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ScreenUtils;
import app.util.AppContextHolder;
import app.util.ResourceUtils;
import shoe.comment.event.FlagHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoeVideoAdapter extends ListRecyclerViewAdapter<ShoeVideoAdapter.ShoeVideoViewholder, FooterView> {
    public List<ShoeVideo> videos = new ArrayList<>();
    public OnLikeClickListener likeClickListener;
    /**
     * These footer flags are set through setLoading and setNotFound. Neither setter notifies the
     * adapter, so a change shows only the next time the footer is bound.
     */
    public boolean loading, notFound;

    public ShoeVideoAdapter(Context context) {
        super(context);
    }

    public void setVideos(List<ShoeVideo> videos) {
        // The previously held list object is emptied before the reference switches to the caller's
        // list. From then on the adapter holds that list itself, and addVideos appends to it.
        this.videos.clear();
        this.videos = videos;
        notifyDataSetChanged();
    }

    public List<ShoeVideo> getData() {
        return videos;
    }

    @Override
    public void onBindFooterView(FooterView footerView, int position) {
        super.onBindFooterView(footerView, position);

        // loading wins over notFound: with both true, the footer still shows the spinner and
        // loading text. Only when loading is false does notFound hide the progress and show the
        // not-found text; with neither set, the load-more prompt appears.
        if (loading) {
            footerView.setProgressAndText(View.VISIBLE, ResourceUtils.getString(R.string.shoe_video_loading, new Object[0]));
        } else {
            if (notFound) {
                footerView.setProgressAndText(View.INVISIBLE, ResourceUtils.getString(R.string.shoe_home_not_found, new Object[0]));
            } else {
                footerView.setProgressAndText(View.VISIBLE, ResourceUtils.getString(R.string.shoe_load_more, new Object[0]));
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // All content rows share view type 0, so any holder can be recycled for any video.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the videos' fid values, so position must be a content index below
        // getListCount.
        return videos.get(position).getFid();
    }

    @Override
    public int getListCount() {
        return videos.size();
    }

    public void addVideos(List<ShoeVideo> videos) {
        // Appends to whichever list setVideos last supplied, and redraws the whole list rather
        // than just the new range.
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public ShoeVideoViewholder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_video, parent, false);
        return new ShoeVideoViewholder(inflate);
    }

    public interface OnLikeClickListener {
        void onLikeClick(Object data, int position, View view);
    }

    public void setOnLikeClickListener(OnLikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewContentHolder(ShoeVideoViewholder holder, int position) {
        ShoeVideo shoeVideo = videos.get(position);
        holder.tvMemo.setText(shoeVideo.getPostTitle());
        holder.tvAuthor.setText(shoeVideo.getUser().nick);
        holder.tvLikeCount.setText(String.valueOf(shoeVideo.getLikesCount()));

        // Only the first image is used as the cover, and only when the image list is non-null and
        // non-empty; otherwise loadCoverImage is not called for this bind.
        if (shoeVideo.getImgs() != null && shoeVideo.getImgs().size() > 0)
            holder.videoItem.loadCoverImage(shoeVideo.getImgs().get(0).getImgUrl(), R.color.CardCellBackground);

        // A hasliked value of 1 selects the filled icon; any other value shows the outline icon.
        if (shoeVideo.getHasliked() == 1)
            holder.ivLike.setImageResource(R.drawable.icon_liked_finger);
        else
            holder.ivLike.setImageResource(R.drawable.icon_like_finger);


        // Listeners are set again on every bind, replacing the previous ones so a recycled holder
        // acts on its current video. The lambda captures this bind's video and position for the
        // like callback.
        holder.ivLike.setOnClickListener(v -> {
            if (likeClickListener != null) {
                likeClickListener.onLikeClick(shoeVideo, position, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // INVISIBLE rather than GONE keeps the count's space when there are no comments. Counts
        // above 999 are capped as text, so 1500 shows "999+" while 999 shows "999".
        holder.tvCommentCount.setVisibility(shoeVideo.getCommentCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.tvCommentCount.setText(shoeVideo.getCommentCount() > 999 ? "999+" : String.valueOf(shoeVideo.getCommentCount()));

        // The holder's one builder is reconfigured on each bind, and build then applies the
        // settings to this row's player. Touch gestures are off inline, the cover view serves as
        // the thumbnail, and the play tag and list position are handed to the player for this row.
        holder.videoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(holder.videoItem.getmCoverImage())
                .setUrl(shoeVideo.getVideo())
                .setVideoTitle(shoeVideo.getPostTitle() + "|" + shoeVideo.getMemo())
                .setCacheWithPlay(true)
                .setPlayTag("SHOE_VIDEO")
                .setShowFullAnimation(true)
                .setPlayPosition(position)
                .setEnlargeImageRes(R.drawable.full_screen)
                .setShrinkImageRes(R.drawable.resize_fullscreen)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // The player's state is compared with 2. At 2, playback is started if it
                        // is not already running; in any other state, running playback is paused.
                        if (holder.videoItem.getCurrentState() == 2) {
                            if (!GSYVideoManager.instance().isPlaying()) {
                                GSYVideoManager.instance().start();
                            }
                        } else {
                            if (GSYVideoManager.instance().isPlaying()) {
                                GSYVideoManager.instance().pause();
                            }
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Muting on prepare, but only outside fullscreen, keeps a video that
                        // starts inline silent until the user enlarges it.
                        if (!holder.videoItem.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen mutes again, then applies the same state check as on
                        // entry.
                        GSYVideoManager.instance().setNeedMute(true);
                        if (holder.videoItem.getCurrentState() == 2) {
                            if (!GSYVideoManager.instance().isPlaying()) {
                                GSYVideoManager.instance().start();
                            }
                        } else {
                            if (GSYVideoManager.instance().isPlaying()) {
                                GSYVideoManager.instance().pause();
                            }
                        }
                    }
                }).build(holder.videoItem);
        holder.videoItem.getTitleTextView().setVisibility(View.GONE);//隐藏标题
        holder.videoItem.getBackButton().setVisibility(View.GONE);//隐藏返回键
        // The row, the comment count and the comment icon all log the same click event and open
        // FeedDetailActivity for this fid; only the like icon behaves differently.
        holder.itemView.setOnClickListener(v -> {
            AnalyticsManager.appClick("\u978b\u5e93-\u89c6\u9891-\u52a8\u6001\u8be6\u60c5", String.valueOf(shoeVideo.getFid()), shoeVideo.getPostTitle());
            GActivityCenter.FeedDetailActivity().fid(shoeVideo.getFid()).start(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.tvCommentCount.setOnClickListener(v -> {
            AnalyticsManager.appClick("\u978b\u5e93-\u89c6\u9891-\u52a8\u6001\u8be6\u60c5", String.valueOf(shoeVideo.getFid()), shoeVideo.getPostTitle());
            GActivityCenter.FeedDetailActivity().fid(shoeVideo.getFid()).start(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.ivComment.setOnClickListener(v -> {
            AnalyticsManager.appClick("\u978b\u5e93-\u89c6\u9891-\u52a8\u6001\u8be6\u60c5", String.valueOf(shoeVideo.getFid()), shoeVideo.getPostTitle());
            GActivityCenter.FeedDetailActivity().fid(shoeVideo.getFid()).start(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Binds its child views through ButterKnife, sizes the player once, and owns one
     * GSYVideoOptionBuilder reused across binds.
     */
    public class ShoeVideoViewholder extends BaseViewHolder {
        @BindView(R.id.tv_memo)
        public TextView tvMemo;
        @BindView(R.id.video_item)
        public SampleCoverVideo videoItem;
        @BindView(R.id.tv_author)
        public TextView tvAuthor;
        @BindView(R.id.tv_like_count)
        public TextView tvLikeCount;
        @BindView(R.id.iv_like)
        public ImageView ivLike;
        @BindView(R.id.tv_comment_count)
        public TextView tvCommentCount;
        @BindView(R.id.iv_comment)
        public ImageView ivComment;

        public GSYVideoOptionBuilder videoOptionBuilder;

        public ShoeVideoViewholder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = videoItem.getLayoutParams();
            // Height is the screen width minus 32dp, scaled by 198/344, with multiplication done
            // first to keep integer precision. For example, a width of 1080 with dp2px(32) = 96
            // gives 984 * 198 / 344 = 566.
            layoutParams.height = (ScreenUtils.getScreenWidth(AppContextHolder.getContext()) - ScreenUtils.dp2px(32.0F)) * 198 / 344;

            // The fullscreen button is wired once per holder because its action does not depend on
            // the bound video.
            videoItem.getFullscreenButton().setOnClickListener(v -> {
                startFullscreen(videoItem, v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            videoOptionBuilder = new GSYVideoOptionBuilder();
            // This callback posts FlagHolder(true) on the default EventBus when fullscreen is
            // entered and FlagHolder(false) when it is left. It also copies the first extra
            // argument, cast to String, into the current player's title view.
            videoOptionBuilder.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onEnterFullscreen(String url, Object... objects) {
                    super.onEnterFullscreen(url, objects);
                    EventBus.getDefault().post(new FlagHolder(true));
                    videoItem.getCurrentPlayer().getTitleTextView().setText(((String) objects[0]));
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                    EventBus.getDefault().post(new FlagHolder(false));
                }
            });
        }
    }

    public final void startFullscreen(StandardGSYVideoPlayer videoSite, Context context) {
        videoSite.startWindowFullscreen(context, true, true);
    }

    public void setNotFound(boolean notFound) {
        this.notFound = notFound;
    }

    /**
     * Scans in list order and returns the first video whose fid matches. When none matches, it
     * returns a fresh empty ShoeVideo instead of null, so callers need no null check but must not
     * treat the result as a listed item.
     */
    public ShoeVideo findVideoByFid(long fid) {
        for (ShoeVideo video : videos) {
            if (fid == video.getFid()) {
                return video;
            }
        }
        return new ShoeVideo();
    }
}
