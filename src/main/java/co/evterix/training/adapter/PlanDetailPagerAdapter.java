/*
 * Shows one training day per ViewPager page, with name, description, completion and type icons, a
 * day counter and an optional training video. Pages are built by PlanDetailVH holders cached in
 * holders by position, so a page that re-enters the pager reuses its views and player helper and
 * is rebound from items. setItems must run before the pager asks for pages so the holder array
 * matches the item count. releaseAll ends the adapter's use by freeing every player and dropping
 * the array.
 */
package co.evterix.training.adapter;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.priradex.videoplayer.video_player_manager.ui.MediaPlayerWrapper;
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.training.R;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlanDetail;
import co.evterix.training.helper.TrainHelper;

import lib.media.video.core.helper.PlayerHelper;
import player.api.PlayerController;

import app.analytics.PageTracker;
import app.util.AppContextHolder;
import app.util.ResourceUtils;
import app.util.VideoCoverUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlanDetailPagerAdapter extends PagerAdapter {

	public List<TrainData> items = new ArrayList<>();
	/**
	 * An incomplete day gets a not-finished icon only when its index is below this value; -2 gives
	 * the icon to every incomplete day.
	 */
	public int limitPosition;

	/**
	 * Indexed by page position; a slot stays null until that page is first instantiated.
	 */
	public PlanDetailVH[] holders = new PlanDetailVH[0];

	public void setItems(List<TrainData> items) {
		this.items = items;
		// Copying keeps holders already built for surviving positions and pads with null or
		// truncates to the new count, e.g. 3 holders with 5 items leaves slots 3 and 4 null.
		holders = Arrays.copyOf(holders, getCount());
		notifyDataSetChanged();
	}
    /**
     * Set by each bind to the day just bound, so it follows the most recently instantiated page
     * rather than necessarily the visible one.
     */
    public int position;
	public void setLimitPosition(int limit){
		limitPosition = limit;
	}

	/**
	 * Call only at teardown: pauseAll, setItems and instantiateItem all use holders and need it
	 * non-null.
	 */
	public void releaseAll(){
		for (PlanDetailVH holder : holders) {
			if(holder != null && holder.mVideoPlayer != null){
				holder.playerHelper.setPlayerController((PlayerController)null);
				holder.playerHelper.release();
				holder.mVideoPlayer.release();

				holder.playerHelper = null;
			}
		}
		holders = null;
	}

	public void pauseAll() {
        for (PlanDetailVH holder : holders) {
            if (holder != null && holder.mVideoPlayer != null) {
                holder.mVideoPlayer.pause();
            }
        }
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The guard covers the array being dropped by releaseAll.
		if(holders != null) {
			View view = (View) object;
			((ExpendableVideoPlayerView) view.findViewById(R.id.videoView)).reset();
			container.removeView(view);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public TrainData getItem(int position) {
		return items.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Reuses the holder cached for this position, so the bind below must overwrite every value
		// left from a previous item.
		PlanDetailVH holder = holders[position];

		if(holder == null){
			holder = new PlanDetailVH(LayoutInflater.from(container.getContext()), container);
			holders[position] = holder;
		}

		TrainData trainData = getItem(position);
		UserTrainPlanDetail userTrainPlanDetail = trainData.getUserTrainPlanDetail();

		holder.bind(position, trainData.getPlanDetail(), userTrainPlanDetail);
		container.addView(holder.itemView);

		return holder.itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager destroy and re-instantiate all pages on
		// notifyDataSetChanged, so setItems rebinds each visible page.
		return POSITION_NONE;
	}

	public class PlanDetailVH extends RecyclerView.ViewHolder implements
			MediaPlayerWrapper.PlayerListener {

		@BindView(R.id.tv_plan_detail_name)
		public TextView tv_plan_detail_name;
		@BindView(R.id.tv_plan_detail_desc)
		public TextView tv_plan_detail_desc;
		@BindView(R.id.iv_detail_status)
		public ImageView iv_detail_status;
		@BindView(R.id.iv_plan_detail_type)
		public ImageView iv_plan_detail_type;
		@BindView(R.id.tv_train_date)
		public TextView tv_train_date;
		@BindView(R.id.videoView)
		public ExpendableVideoPlayerView mVideoPlayer;
		@BindView(R.id.framelayout_video)
		public FrameLayout framelayout_video;

	    /**
	     * One helper per holder. It is pointed at this holder's player view when a video is set
	     * and released by releaseAll.
	     */
	    public PlayerHelper playerHelper = new PlayerHelper(null);

		public PlanDetailVH(LayoutInflater inflater, ViewGroup parent) {
			super(inflater.inflate(R.layout.train_viewpager_plan_detail, parent, false));
			
			ButterKnife.bind(this, itemView);
		}
		
		public void bind(int day, PlanDetail planDetail, UserTrainPlanDetail trainPlanDetail) {

            position = day;
			tv_plan_detail_name.setText(planDetail.getDetailName());
			tv_plan_detail_desc.setText(planDetail.getDetailDesc());
			// Cleared first because the holder is reused, and a day matching no rule below must
			// show no status icon.
			iv_detail_status.setImageResource(0);

            if(trainPlanDetail != null){
                int status = trainPlanDetail.getDetailStatus();
				//状态为已完成
                if(planDetail.getDetailType() != 2) {
                	if(status == 1){
						iv_detail_status.setImageResource(R.drawable.train_ico_finish);
					}else if(limitPosition == -2 || day < limitPosition) {
						iv_detail_status.setImageResource(R.drawable.train_ico_not_finish);
					}
                }
				switch (planDetail.getDetailType()){
					case 1:
						iv_plan_detail_type.setImageResource(R.drawable.ico_running_spilt);
						break;
					case 2:
						iv_plan_detail_type.setImageResource(R.drawable.ico_rest_spilt);
						break;
					case 3:
						iv_plan_detail_type.setImageResource(R.drawable.ico_strength_spilt);
						break;
					default:
						break;
				}
            }

            if (planDetail.getTrainVideo() != null) {
            	mVideoPlayer.setVisibility(View.VISIBLE);
				mVideoPlayer.addMediaPlayerListener(this);
            	mVideoPlayer.setNormalRatio(true);
            	VideoCoverUtils.setVideoCover(mVideoPlayer,planDetail.getTrainVideo().getVideoPreviewImg());

            	File videoFile = TrainHelper.cacheFile(planDetail.getTrainVideo().getVideoId());

                playerHelper.setPlayerView(mVideoPlayer);

                // A cached file for the video id is preferred over streaming from the link.
                if(videoFile.exists()){
                    playerHelper.setVideoPath(null, mVideoPlayer, videoFile.getAbsolutePath());
                }else {
                    playerHelper.setVideoPath(null, mVideoPlayer, planDetail.getTrainVideo().getVideoLink());
                }
            }else{
            	// Days without a video reset and hide the player, so a reused holder shows nothing
            	// from its previous item.
            	mVideoPlayer.reset();
            	mVideoPlayer.setVisibility(View.GONE);
            }
			// Day is zero-based, so day 2 of 30 items reads "- 3/30 <tip> -".
			tv_train_date.setText("- " + (day + 1) + "/" + getCount() + " " + ResourceUtils.getString(R.string.train_day_tip)+" -");
		}

		@Override
		public void onVideoBeforeParepareMainThread() {

		}

		@Override
		public void onVideoPreparedMainThread() {

		}

		@Override
		public void onVideoCompletionMainThread() {

		}

		@Override
		public void onErrorMainThread(int what, int extra) {

		}

		@Override
		public void onVideoStartMainThread() {
			// Only the start callback does work, reporting a play event to page tracking; the
			// other player callbacks are ignored.
			PageTracker.trackEvent(AppContextHolder.getContext(),"train2_task_play");
		}

		@Override
		public void onVideoPauseMainThread() {

		}

		@Override
		public void onVideoStoppedMainThread() {

		}

		@Override
		public void onBufferingUpdateMainThread(int percent) {

		}

		@Override
		public void onVideoSizeChangedMainThread(int width, int height) {

		}

		@Override
		public void onVideoInfo(MediaPlayer mp, int what, int extra) {

		}

		@Override
		public void onVideoSeekComplete() {

		}

		@Override
		public void onVideoPlayTimeChanged(int timeMs) {

		}
	}
}
