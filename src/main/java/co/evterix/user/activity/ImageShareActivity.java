/*
 * Builds a level card screen from the current user's level data, nick, ID, a QR code and avatar,
 * then saves two of its view groups as cached images and hands them to a share dialog. onCreate
 * fills the views and starts loadUserAvatar. When the avatar bitmap arrives, createShareImage runs
 * once for scrollView and once for llLevelData. Each capture is drawn on the main thread, saved on
 * an IO thread and delivered back on the main thread, where its path is stored in shareImagePath
 * or levelImagePath. The second capture to arrive calls showShareDialog, and dismissing that
 * dialog, a failed capture or a tap on the root view finishes the activity.
 */
package co.evterix.user.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.base.R;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.ShareDialogV2withPic;
import co.evterix.user.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.CancellableSubscriber;
import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.user.cache.UserLevelManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.api.misc2.ImageUrls;
import app.analytics.ShareUrlBuilder;
import app.share.ShareContent;
import app.share.RouteShareTask;
import app.share.WechatMomentsShare;
import app.share.WeiboShare;
import app.ui.ScreenshotUtils;

import java.util.List;

import rx.Observable;

/**
 * Shows the level card for sharing. It captures two view groups as images and opens the share
 * dialog once both captures are saved.
 */
@RouterActivity("level_share")
public class ImageShareActivity extends AppCompactBaseActivity
{
    @BindView(R2.id.iv_level_img)
    public ImageView ivLevelImg;

    @BindView(R2.id.tv_level_title)
    public TextView tvLevelTitle;

    @RouterField("levelAchievedTime")
    public String levelAchievedTime;
    @BindView(R2.id.tv_upgrade_date)
    public TextView tvUpgradeDate;
    @BindView(R2.id.ll_level_mark)
    public LinearLayout llLevelMark;

    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView ivAvatar;
    @BindView(R2.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R2.id.tv_user_uid)
    public TextView tvUserUid;

    @BindView(R2.id.scrollView)
    public ScrollView scrollView;
    @BindView(R2.id.root_view)
    public View frameLayout;
    @BindView(R2.id.ll_level_data)
    public ScrollView llLevelData;

    @BindView(R2.id.iv_share_to_download_app)
    public ImageView ivShareToDownloadApp;
    /**
     * levelImagePath is only set after the llLevelData capture emits; showShareDialog waits for it,
     * so routeShareTask gets that image.
     */
    public UserLevelManager levelInfo;
    public int level;
    public String levelImagePath;
    /**
     * Stays null until the scrollView capture emits a non-empty path, and showShareDialog is
     * reached only once this and levelImagePath are both set.
     */
    public String shareImagePath;

    /**
     * Static so createShareImage can use it as a method reference in its map step; the drawing
     * itself is done by ScreenshotUtils.
     */
    public static Bitmap captureView(ViewGroup groupView){
        return ScreenshotUtils.captureViewGroup(groupView);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade is applied after super.finish so it replaces the default exit transition; every
        // close path in this class goes through finish.
        overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
    }
    /**
     * Filled by loadUserAvatar from the user provider and read only there.
     */
    public IMyInfo userInfo;

    /**
     * Loads the avatar, built by ImageUrls.defaultAvatar from the face URL and gender, before any
     * capture starts, so both share images include it; if the load never emits, no capture runs.
     */
    public final void loadUserAvatar(){
        UserProvider2 userProvider2 = ProviderManager.userProvider();
        userInfo = userProvider2.getMyInfo();
        addRxTask(ImageLoader.loadBitmap(ImageUrls.defaultAvatar(userInfo.getFaceurl(), userInfo.getGender())).subscribe(new SafeSubscriber<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                ivAvatar.setImageBitmap(bitmap);
                // Both captures run independently, and their order of completion is not fixed.
                // Whichever finishes second opens the dialog.
                createShareImage(scrollView);
                createShareImage(llLevelData);
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(co.evterix.user.R.layout.activity_level_share);
        // The layout must be set before ButterKnife.bind, which finds the bound views in it, and
        // TorvaDor.inject fills levelAchievedTime before it is shown below.
        TorvaDor.inject(this);
        ButterKnife.bind(this);
        levelInfo = new UserLevelManager();
        // The value looked up for the uid is a threshold, stored in level; the index and name
        // lookups below take it as their input.
        level = levelInfo.getThresholdByUid(UserManager.getUserInfo().getUid());
        //绘制二维码
        Bitmap qrBitmap = QRUtils.getInstance().createQRCode(ShareUrlBuilder.buildShareUrl("qrcode_level"), ScreenUtils.dp2px(72), ScreenUtils.dp2px(72));
        // The QR code is a 72dp square for the share URL; when createQRCode returns null, a
        // bundled drawable fills the slot instead.
        if (qrBitmap != null) {
            ivShareToDownloadApp.setImageBitmap(qrBitmap);
        } else {
            ivShareToDownloadApp.setImageDrawable(getResources().getDrawable(co.evterix.user.R.drawable.icon_share_to_download_app));
        }
        // setImageLevel picks the matching level of the image's level-list drawable.
        ivLevelImg.setImageLevel(levelInfo.getLevelIndexByThreshold(level));
        tvLevelTitle.setText(levelInfo.getLevelNameResByUid(level));
        tvUpgradeDate.setText(levelAchievedTime);
        addLevelMarks(llLevelMark, levelInfo.getUpgradeConditions(level));
        tvUserName.setText(UserManager.getUserInfo().getNick());
        tvUserUid.setText("ID:" + UserManager.getUserInfo().getUid());

        // Tapping anywhere on the root view closes the screen, even while captures are still
        // running.
        frameLayout.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Started last, after all text and images above are set, because its callback captures
        // these views.
        loadUserAvatar();
    }



    /**
     * imageFileName is the scrollView image and goes to the generic, Weibo and WeChat Moments
     * shares and to the dialog preview; the feed share takes levelImagePath instead.
     */
    public void showShareDialog(String imageFileName) {
        ShareContent content = new ShareContent("分享图片", "分享图片", imageFileName, "");

        RouteShareTask routeShareTask = new RouteShareTask("分享图片","#我又又又升级了#",levelImagePath,"");

        // The level name comes from the same string resource shown in tvLevelTitle.
        String weiboContent = "我在@示例应用 进阶为「" + getString(levelInfo.getLevelNameResByUid(level)) + "」。#我又又又升级了#";
        WeiboShare weiboShare = new WeiboShare(weiboContent, imageFileName);
        WechatMomentsShare wechatMomentsShare = new WechatMomentsShare("分享图片","分享图片",imageFileName);
        ShareDialogV2.Builder2 builder = new ShareDialogV2withPic.PicBuilder();
        builder.setShareParams(content);
        builder.setFeedParams(routeShareTask);
        builder.setPicParams(wechatMomentsShare);
        builder.setWeiboParams(weiboShare);
        ShareDialogV2withPic shareDialog = (ShareDialogV2withPic)builder.build(getContext());
        // Closing the dialog also finishes the activity, so the screen does not stay open after
        // sharing.
        shareDialog.setDismissListener(new ShareDialogV2withPic.DismissListener() {
            @Override
            public void dismiss() {
                finish();
            }
        });
        shareDialog.setPicBackgroundColor(Color.parseColor("#1C1D21"));
        shareDialog.loadPicture(imageFileName);
        shareDialog.show();
    }

    //设置关卡标、
    public final void addLevelMarks(LinearLayout llLevelMark ,List<Integer> data){
        for (int i = 0; i < data.size(); i++) {
            TextView markitem = new TextView(llLevelMark.getContext());
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            vlp.bottomMargin = ScreenUtils.dp2px(5);
            vlp.leftMargin = ScreenUtils.dp2px(30);
            vlp.rightMargin = ScreenUtils.dp2px(30);
            markitem.setGravity(Gravity.CENTER);
            markitem.setTextColor(ResourceUtils.getColor(co.evterix.user.R.color.user_btn_gray));
            markitem.setTextSize(14);
            // The Integer unboxes to setText(int), so each entry is a string resource id, not a
            // number to display.
            markitem.setText(data.get(i));
            llLevelMark.addView(markitem,vlp);
        }
    }

    /**
     * Capture runs on the main thread because of subscribeOn, the save runs on an IO thread, and
     * results return to the main thread. There onNext and onError can touch views and the two path
     * fields without racing each other.
     */
    public void createShareImage(final ViewGroup viewGroup) {
        addRxTask(Observable.just(viewGroup)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(ImageShareActivity::captureView)
                .observeOn(Schedulers.io())
                .map(bitmap -> saveGroupBitmap(viewGroup, bitmap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(null) {
                    @Override
                    public void onError(Throwable e) {
                        // Any error in capture or save closes the screen rather than leaving it
                        // without a dialog.
                        super.onError(e);
                        finish();
                    }

                    @Override
                    public void onNext(String s) {
                        // Which group this is decides which path field to fill. Example: if
                        // scrollView finishes first, shareImagePath is set while levelImagePath is
                        // still null, so nothing opens; when llLevelData then finishes,
                        // levelImagePath is set and the dialog opens with shareImagePath.
                        if(llLevelData.equals(viewGroup)) {
                            levelImagePath = s;
                            if (shareImagePath != null) {
                                ImageShareActivity.this.showShareDialog(shareImagePath);
                            }
                        }else{
                            // An empty path from the scrollView save shows a failure toast and
                            // closes the screen.
                            if (!TextUtils.isEmpty(s)) {
                                String imageFileName = s;
                                shareImagePath = imageFileName;
                                if (levelImagePath != null) {
                                    ImageShareActivity.this.showShareDialog(imageFileName);
                                }
                            } else {
                                Toast.makeText(ImageShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }
                }));
    }

    /**
     * Runs on the IO thread. It returns whatever identifier saveBitmapToCacheDefault gives for the
     * cached file, then disables and drops the group's drawing cache to release that memory.
     */
    public static String saveGroupBitmap(ViewGroup viewGroup, Bitmap bitmap) {
        String imgGUID = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
        viewGroup.setDrawingCacheEnabled(false);
        viewGroup.destroyDrawingCache();
        return imgGUID;
    }

}
