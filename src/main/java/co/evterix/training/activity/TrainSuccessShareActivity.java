/*
 * Shows a celebration screen for a finished training plan and lets the user share a rendered image
 * of the result. onCreate reads the plan figures from the intent extras. When status is 2 it shows
 * only a finish dialog; otherwise it builds the helpers and calls initView, which fills the
 * on-screen card and the share card and then calls playEntryAnimation. The entry sequence plays
 * the badge frames first and then chains the layout animations. The first share tap renders the
 * share card to an image and caches the resulting dialog in shareDialog, and later taps reshow
 * that dialog.
 */
package co.evterix.training.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.percentlayout.widget.PercentFrameLayout;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.training.R;
import co.evterix.training.widget.TrainFinishShareView;
import co.evterix.training.widget.dialog.TrainFinishDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.util.ScreenUtils;
import app.share.ShareContent;
import app.share.RouteShareTask;
import app.share.WeiboShare;
import app.util.FontUtil;
import app.analytics.PageTracker;
import app.training.util.FrameAnimator;
import app.training.util.PlanBackgroundResolver;

public class TrainSuccessShareActivity extends AppCompactBaseActivity implements View.OnClickListener {

    /**
     * Plan name and figures come from the intent extras in onCreate; distance is divided by 1000
     * before it is displayed.
     */
    public String trainName;
    public int distance;
    public int trainDay;
    public int finishPercent;
    public int finishRank;
    /**
     * A value of 2 makes onCreate show only TrainFinishDialog and return before any view setup.
     */
    public int status;
    public Typeface typeface;
    public TextView distanceText;
    public TextView timeText;
    public TextView rankText;
    public TextView progressText;
    public TextView titleText;
    public PercentFrameLayout mainLayout;
    public SimpleDraweeView titleImage;
    public SimpleDraweeView animImage;
    public ImageView badgeImage;
    public ImageView closeImage;
    public LinearLayout distanceLayout;
    public LinearLayout titleLayout;
    public LinearLayout dataLayout;
    public LinearLayout shareInsideLayout;
    public RelativeLayout shareMainLayout;
    public TextView shareButton;
    public FrameAnimator frameAnimator;
    /**
     * Built inside playEntryAnimation and started only when the frame animation reports that it
     * has finished.
     */
    public AnimatorSet animatorSet;
    /**
     * Null until the first successful snapshot; after that, onClick reshows this dialog instead of
     * rendering a new image.
     */
    public ShareDialogV2 shareDialog;
    /**
     * Both fields are looked up by the same view id in initView, so the snapshot taken through
     * snapShareView carries the texts and images set through shareView.
     */
    public TrainFinishShareView shareView;
    public TrainFinishShareView snapShareView;
    public LoadingView loadingHelper;
    /**
     * Built from type in onCreate; initView uses it to choose the badge and title background
     * images for both cards.
     */
    public PlanBackgroundResolver animHelper;
    public int type;

    /**
     * Handed in this order to FrameAnimator in initView; the list ends with a transparent drawable
     * after the numbered frames.
     */
    public int[] frameIds = new int[]{
            R.drawable.train_complate_006,
            R.drawable.train_complate_007,
            R.drawable.train_complate_008,
            R.drawable.train_complate_009,
            R.drawable.train_complate_010,
            R.drawable.train_complate_011,
            R.drawable.train_complate_012,
            R.drawable.train_complate_013,
            R.drawable.train_complate_014,
            R.drawable.train_complate_015,
            R.drawable.train_complate_016,
            R.drawable.train_complate_017,
            R.drawable.train_complate_018,
            R.drawable.train_complate_019,
            R.drawable.train_complate_020,
            R.drawable.train_complate_021,
            R.drawable.train_complate_022,
            R.drawable.md_transparent
    };
    public TrainFinishDialog finishDialog;

    /**
     * Waits 500 ms so the views are laid out before their positions are read as start and end
     * points. It then starts the badge frames and scales the badge in, and the remaining layout
     * animations start only when FrameAnimator reports that the frames have finished.
     */
    public final void playEntryAnimation() {
        System.gc();
        badgeImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameAnimator.start();

                closeImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Places the close button above mainLayout, by half the badge height plus
                        // 20 px, which is the same y that animY later moves the badge to.
                        closeImage.setY(mainLayout.getY() - badgeImage.getHeight() / 2 - 20);
                    }
                });

                // Scales the badge from 0 to full size over 220 ms; this runs immediately, outside
                // animatorSet.
                ValueAnimator va = ValueAnimator.ofFloat(0, 1);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        badgeImage.setScaleY(value);
                        badgeImage.setScaleX(value);
                    }
                });

                ObjectAnimator animY = ObjectAnimator.ofFloat(badgeImage, "y", badgeImage.getY(), mainLayout.getY() - badgeImage.getHeight() / 2 - 20);
                animY.setDuration(300);

                va.setDuration(220);

                // Grows the inner share panel vertically; with the pivot set to (0, 0) below, it
                // unfolds downward from its top edge.
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(shareInsideLayout, "ScaleY", 0, 1);

                // The title drops 20 dp from above into place while fading in, and the distance
                // and data rows below rise 20 dp from under their final spots; all start and end
                // values are captured now, after layout.
                ObjectAnimator tttranY = ObjectAnimator.ofFloat(titleLayout, "y", titleLayout.getY() - ScreenUtils.dp2px(20), titleLayout.getY());
                tttranY.setDuration(300);
                ObjectAnimator ttalpha = ObjectAnimator.ofFloat(titleLayout, "alpha", 0, 1);
                ttalpha.setDuration(300);

                ObjectAnimator disTextAlpha = ObjectAnimator.ofFloat(distanceLayout, "alpha", 0, 1);
                disTextAlpha.setDuration(300);
                ObjectAnimator distanceAnimX = ObjectAnimator.ofFloat(distanceLayout, "y", distanceLayout.getY() + ScreenUtils.dp2px(20), distanceLayout.getY());
                distanceAnimX.setDuration(300);

                ObjectAnimator dataAnim = ObjectAnimator.ofFloat(dataLayout, "y", dataLayout.getY() + ScreenUtils.dp2px(20), dataLayout.getY());
                dataAnim.setDuration(300);
                ObjectAnimator dataAlpha = ObjectAnimator.ofFloat(dataLayout, "alpha", 0, 1);
                dataAlpha.setDuration(300);

                // Overshoots to 1.1 and settles back through 0.9 to 1.0 over 500 ms; the same
                // value drives the close button's alpha, so it appears together with the share
                // button.
                ValueAnimator shareButtonAnim = ValueAnimator.ofFloat(0, 1.1f, 0.9f, 1.0f);
                shareButtonAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        shareButton.setScaleX(value);
                        shareButton.setScaleY(value);
                        closeImage.setAlpha(value);
                    }
                });

                // Parses the kilometre figure that initView wrote before calling this method, so
                // the count-up runs from 0 to that integer; the text must be plain digits or
                // parseInt throws.
                int distanceNum = Integer.parseInt(distanceText.getText().toString());
                ValueAnimator disAnim = ValueAnimator.ofInt(0, distanceNum);
                disAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int num = (int) animation.getAnimatedValue();
                        distanceText.setText(String.valueOf(num));
                    }
                });
                disAnim.setDuration(300);

                shareButtonAnim.setDuration(500);

                shareInsideLayout.setPivotX(0f);
                shareInsideLayout.setPivotY(0f);
                scaleY.setDuration(300);

                animatorSet = new AnimatorSet();
                // animY and a 250 ms delay start together, and the panel and title begin once both
                // have ended, at about 300 ms. The distance row then follows the panel, the data
                // row follows the distance fade, and the share button pop follows the data slide,
                // so the whole set runs about 1.7 s.
                animatorSet.play(scaleY).with(ttalpha).with(tttranY).after(250).after(animY);
                animatorSet.play(distanceAnimX).with(disTextAlpha).with(disAnim).after(scaleY);
                animatorSet.play(dataAnim).with(dataAlpha).after(disTextAlpha);
                animatorSet.play(shareButtonAnim).after(dataAnim);
                // Applied to each child animator of the set, replacing their own interpolators.
                animatorSet.setInterpolator(new FastOutSlowInInterpolator());

                va.start();

                // the layout animations start once the badge frames have finished
                frameAnimator.setListener(new FrameAnimator.FinishListener() {
                    @Override
                    public void onFinish() {
                        animatorSet.start();
                    }
                });
            }
        }, 500);
    }

    /**
     * Must run after onCreate has created animHelper, typeface and loadingHelper, because it uses
     * all three. It fills the on-screen texts, copies the same figures into the share card, wires
     * the snapshot and click listeners, creates the frame animator and starts the entry sequence.
     */
    public final void initView() {
        shareView = (TrainFinishShareView) findViewById(R.id.view_train_finish_share);
        distanceText = (TextView) findViewById(R.id.tv_share_distance);
        progressText = (TextView) findViewById(R.id.tv_share_progress);
        rankText = (TextView) findViewById(R.id.tv_share_rank);
        timeText = (TextView) findViewById(R.id.tv_share_time);
        titleText = (TextView) findViewById(R.id.tv_share_title);
        titleLayout = (LinearLayout) findViewById(R.id.layout_title_text);
        dataLayout = (LinearLayout) findViewById(R.id.layout_train_data);
        distanceLayout = (LinearLayout) findViewById(R.id.layout_train_distance);
        shareInsideLayout = (LinearLayout) findViewById(R.id.layout_train_finish_share_inside);
        mainLayout = (PercentFrameLayout) findViewById(R.id.layout_train_main);
        titleImage = (SimpleDraweeView) findViewById(R.id.imageview_train_title);
        badgeImage = (ImageView) findViewById(R.id.imageview_train_badge);
        closeImage = (ImageView) findViewById(R.id.imageview_train_close);
        animImage = (SimpleDraweeView) findViewById(R.id.imageview_train_anim);
        shareButton = (TextView) findViewById(R.id.btn_train_share);
        snapShareView = (TrainFinishShareView) findViewById(R.id.view_train_finish_share);

        // Integer division drops the remainder, so a distance of 42195 displays as 42.
        distanceText.setText(String.valueOf(distance / 1000));
        timeText.setText(String.valueOf(trainDay));
        rankText.setText(String.valueOf(finishRank));
        progressText.setText(String.valueOf(finishPercent));
        titleText.setText(trainName);

        UserProvider2 provider = ProviderManager.userProvider();

        // The share card shows the same figures; its own distance row is hidden, and the km value
        // stays visible through disView.
        shareView.disView.setText(String.valueOf(distance / 1000));
        shareView.distanceView.setText(String.valueOf(distance / 1000));
        shareView.timeView.setText(String.valueOf(trainDay));
        shareView.rankView.setText(String.valueOf(finishRank));
        shareView.progressView.setText(String.valueOf(finishPercent));
        shareView.titleView.setText(trainName);
        shareView.distanceLayout.setVisibility(View.GONE);
        // Without a user provider, the share card and its avatar are hidden; otherwise the cached
        // user for the signed-in uid supplies the nickname and the avatar.
        if (provider != null) {
            User user = provider.getCachedUserById(UserManager.getUserInfo().getUid());
            shareView.nameView.setText(user.getNick());
            shareView.setAvatar(user.getFaceurl());
        } else {
            shareView.setVisibility(View.INVISIBLE);
            shareView.avatarView.setVisibility(View.INVISIBLE);
        }

        // The resolver chooses images by plan type for the badge and title background on both the
        // screen and the share card.
        animHelper.setFinishImage(badgeImage);
        animHelper.setFinishTitleBg(titleImage);

        animHelper.setShareImage(shareView.badgeView);
        animHelper.setShareTitleBg(shareView.titleImageView);

        // Runs after loadAvatarAndShare is called from onClick. Success builds the share dialog
        // from the image path and id and caches it. Failure only cancels the progress indicator
        // and shows a toast, which leaves shareDialog null so the next tap tries again.
        snapShareView.setShareSnapShootListener(new TrainFinishShareView.OnShareSnapShotListener() {
            @Override
            public void onShareReady(String id, String path) {
                loadingHelper.cancel();

                ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
                builder.setShareParams(new ShareContent(null, null, path, null));
                builder.addExtraParams(new RouteShareTask(null, null, id, null));
                // Weibo gets a message formatted with the plan name, plus the same image path.
                builder.setWeiboParams(new WeiboShare(getString(R.string.train_share_content, trainName), path, null));
                shareDialog = builder.build(TrainSuccessShareActivity.this);
                shareDialog.show();
            }

            @Override
            public void onShareFailed() {
                loadingHelper.cancel();
                loadingHelper.showToast("分享失败");
            }
        });

        shareButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        frameAnimator = new FrameAnimator(animImage, frameIds, 16);

        // The entry sequence parses distanceText, so that text must already be set above.
        playEntryAnimation();

        distanceText.setTypeface(typeface);
        TextView km = (TextView) findViewById(R.id.tv_share_distance_km);
        km.setTypeface(typeface);
        rankText.setTypeface(typeface);
        progressText.setTypeface(typeface);
        timeText.setTypeface(typeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.train_activity_train_success_share);
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Assumes an extras bundle is present; getInt returns 0 for any missing key.
        Bundle bundle = getIntent().getExtras();
        trainName = bundle.getString("trainName");
        distance = bundle.getInt("distance");
        trainDay = bundle.getInt("trainDay");
        finishPercent = bundle.getInt("finishPercent");
        finishRank = bundle.getInt("finishRank");
        status = bundle.getInt("status");
        type = bundle.getInt("type");
        shareMainLayout = (RelativeLayout) findViewById(R.id.layout_train_share_main);

        // This path empties the share layout, shows only a finish dialog and closes the activity
        // when the dialog is dismissed. The return skips animHelper, typeface, loadingHelper and
        // initView, so no click listeners or animations are set up.
        if (status == 2) {
            shareMainLayout.removeAllViews();
            finishDialog = new TrainFinishDialog(this, trainName);
            finishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            finishDialog.show();
            return;
        }

        // All three must exist before initView, which uses each of them.
        animHelper = new PlanBackgroundResolver(type);

        typeface = FontUtil.getTypeface("fonts/bebasneue_bold.ttf");

        loadingHelper = new BaseLoading(this);

        initView();
    }

    /**
     * The first share tap shows a progress indicator and asks the share card to load its avatar
     * and render, and the snapshot listener from initView completes the flow. Later taps reuse the
     * cached dialog, the close button finishes the activity, and every click is reported to the
     * analytics helper at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_train_share) {
            PageTracker.trackEvent(getContext(), "train2_complete_share");
            if (shareDialog == null) {
                loadingHelper.showProgress("请稍后...");
                snapShareView.loadAvatarAndShare();
            } else {
                shareDialog.show();
            }
        } else if (id == R.id.imageview_train_close) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
