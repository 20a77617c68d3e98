/*
 * Provides the shared post-composer screen. onCreate binds views, injects router arguments and
 * builds the dialogs and view model; setupImages then loads a draft or the launched images or
 * video and restores the text before the subclass adds its own UI. Edits flow into fields shared
 * across methods (memo, videoItem, runRecord, the location parts, visibleType), and most of them
 * call refreshPostState, which enables the post button when any content exists. Posting validates,
 * may first download native libraries for a video, builds PostParams and hands them to
 * PostFeedManager. Leaving with content offers to save a FeedDraft, which loadDraft reads back on
 * a later launch.
 */
package co.evterix.feed.activity.post;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.LocationBean;
import co.evterix.app.bean.Run;
import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.VideoItem;
import co.evterix.app.widget.GuidanceIndicatorView;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.FeedSolnoLioInfo;
import co.evterix.feed.bean.PostParams;
import co.evterix.feed.bean.feed.FeedDraft;
import co.evterix.feed.bean.feed.FeedDraftAddress;
import co.evterix.feed.bean.feed.FeedGuideDAO;
import co.evterix.feed.ui.ChooseLocationDialog;
import co.evterix.feed.ui.ChooseRunRecordDialog;
import co.evterix.feed.ui.ChooseShareScopeDialog;
import co.evterix.feed.ui.adapter.PostFeedImageAdapter;
import co.evterix.feed.ui.adapter.PostImageTouchHelperCallback;
import co.evterix.feed.viewmodel.RecordDataViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.GActivityCenter;
import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterField;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zcw.togglebutton.ToggleButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.http.download.FileDownloader;
import app.http.gson.GsonFactory;
import app.provider.LocationProvider2;
import app.provider.ProviderManager;
import app.ui.dialog2.ControlCharInputFilter;
import app.rx.SafeSubscriber;
import app.util.ActivityUtils;
import app.util.AppContextHolder;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.KeyboardUtils;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;
import app.text.HashtagCounter;
import app.net.result.Result2;
import app.net.util.SoLibraryUtils;
import app.net.util.TextViewUtils;
import app.feed.draft.FeedDraftStore;
import app.core.feed.event.FeedPostedEvent;
import app.feed.manager.PostFeedManager;
import app.core.feed.ui.topic.TopicTipHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;

/**
 * 基础的发布动态页面
 */
public abstract class BasePostFeedActivity extends AppCompactBaseActivity implements PostFeedImageAdapter.ImageAddListener {
    @BindView(R2.id.rv_images)
    public RecyclerView rv_images;
    /**
     * 圆点跟踪布局
     */
    @BindView(R2.id.rl_root)
    public RelativeLayout rl_root;
    @BindView(R2.id.layout_ext)
    public ViewGroup layout_ext;
    //释放条目----------------
    @BindView(R2.id.edt_release)
    public EditText edt_release;
    //-----------跑步记录----------------
    /**
     * 未选择时
     */
    @BindView(R2.id.rl_record_select)
    public ViewGroup rl_record_select;
    /**
     * 运动记录存在时
     */
    @BindView(R2.id.rl_feed_record)
    public ViewGroup rl_feed_record;
    @BindView(R2.id.tv_feed_record)
    public TextView tv_feed_record;
    @BindView(R2.id.iv_feed_record)
    public ImageView iv_feed_record;


    //------------话题---------------
    @BindView(R2.id.rl_topic_select)
    public ViewGroup rl_topic_select;
    @BindView(R2.id.tv_topic)
    public TextView tv_topic;
    @BindView(R2.id.rl_topic)
    public ViewGroup rl_topic;
    @BindView(R2.id.divider)
    public View divider;
    //--------------位置---------------
    @BindView(R2.id.ll_location)
    public ViewGroup ll_location;
    @BindView(R2.id.tv_location)
    public TextView tv_location;
    @BindView(R2.id.iv_location)
    public ImageView ivLocation;
    //---------------权限-------------
    @BindView(R2.id.ll_private)
    public LinearLayout ll_private;
    @BindView(R2.id.iv_private)
    public ImageView iv_private;
    @BindView(R2.id.tv_private)
    public TextView tv_private;
    //-----------标题--------------
    @BindView(R2.id.edt_title)
    public EditText edt_title;
    @BindView(R2.id.tv_title_count)
    public TextView tv_title_count;
    //底部发布按钮
    @BindView(R2.id.tv_post)
    public TextView tv_post;


    @BindView(R2.id.tb_share_select)
    public ToggleButton tb_share_select;
    @BindView(R2.id.ll_add_share_guide)
    public LinearLayout ll_add_share_guide;

    @BindView(R2.id.ll_bottom)
    public LinearLayout ll_bottom;


    @BindView(R2.id.tv_delete_topic)
    public TextView tv_delete_topic;

    @BindView(R2.id.iv_post_feed_guide)
    public ImageView btnPostFeedGuide;


    @BindView(R2.id.tip_nearby_feed)
    public TextView tip_nearby_feed;
    @BindView(R2.id.tv_count)
    public TextView tv_count;

    public RecordDataViewModel recordViewModel;
    public FeedGuideDAO guideDao;

    public VideoVH videoHolder;
    /**
     * Wraps the layout_video view already in the activity's layout rather than a recycled row, so
     * one instance lives for the whole activity. It is built in onCreate after setContentView
     * because the constructor calls findViewById.
     */
    public class VideoVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_img)
        public SimpleDraweeView iv_img;
        @BindView(R2.id.iv_delete)
        public ImageView iv_delete;

        public VideoVH() {
            super(findViewById(R.id.layout_video));
            ButterKnife.bind(this, itemView);
            // The thumbnail is square, sized at 80/375 of the screen width: on a 1080 px screen,
            // 1080 / 375 * 80 = 230.4, cast to 230 px for both sides.
            int width = ScreenUtils.getScreenWidth(getContext());
            int height = (int) (width / 375f * 80);
            iv_img.getLayoutParams().width = height;
            iv_img.getLayoutParams().height = height;
        }

        public void bindVideo(VideoItem item) {
            // Showing the holder does not hide the image list; callers set rv_images to GONE
            // themselves.
            itemView.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            // Glide's frame option takes microseconds, so 1 * 1000 * 1000 loads the frame one
            // second into the file.
            Glide.with(getContext())
                    .load(new File(item.getPath()))
                    .apply(new RequestOptions().centerCrop())
                    .frame(1 * 1000 * 1000)
                    .into(iv_img);

        }

        @OnClick({R2.id.iv_img, R2.id.iv_video_play})
        public void onVideoClick(View view) {

            // Reads the activity's videoItem rather than the item passed to bindVideo; an empty
            // path stops the preview.
            if (TextUtils.isEmpty(videoItem.getPath())) {
                return;
            }
            //跳转到视频预览
            QueryParams queryParams = new QueryParams();
            // The preview route receives 5 and 15 second bounds together with the just-preview
            // flag and the file path as query parameters.
            int shortestCut = 5;
            queryParams.put("min_second", shortestCut);
            int longestCut = 15;
            queryParams.put("max_second", longestCut);
            queryParams.put("is_just_preview", true);
            queryParams.put("video_path", videoItem.getPath());


            TorvaDor.getInstance().startActivity(view.getContext(), "priradex://video_preview?" + queryParams.toQueryString());
        }

        @OnClick(R2.id.iv_delete)
        public void onDelete() {
            // Deleting the video restores the image list and clears videoItem, so refreshPostState
            // and the next onAddRequested treat the post as having no video.
            rv_images.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.GONE);
            videoItem = null;
            refreshPostState();
        }
    }
    public PostFeedImageAdapter imageAdapter;
    /**
     * Set from the video JSON, the camera result or a draft, and cleared by onDelete. Adding a
     * video hides rv_images, and the picker offers video only when no image exists.
     */
    public VideoItem videoItem;

    //草稿
    public FeedDraft draft;

    //-----------打开参数-------------
    @RouterField("draft")
    public String draftJson = "";
    @RouterField("imagePath")
    public String imagePath = "";
    @RouterField("image_paths")
    public String imagePaths = "";
    @RouterField("image_list")
    public String imageList = "";
    @RouterField("text")
    public String memo = "";
    @RouterField("topic")
    public String topic = "";
    @RouterField("title")
    public String title = "";
    /**
     * Besides the router, loadDraft may overwrite this and imageList with the draft's saved JSON
     * before setupImages reads them.
     */
    @RouterField("video")
    public String mVideoItemJson;
    //话题类型
    @RouterField("data_topic_type")
    public String data_topic_type = "";
    //话题名称
    @RouterField(value = "data_topic_name")
    public String data_topic_name = "";


    //----------关联数据-------------
    public RunRecord runRecord;
    /**
     * Set when the chosen run record carries a SolnoLio id. updateLocation(6) copies it back into
     * runRecord, and onLocationClick passes its name to the dialog.
     */
    public FeedSolnoLioInfo solnoLioInfo;
    public int visibleType = 1; //1:全开 2:好友可见 3 完全保密 4:部分公开
    //---------位置数据-----------
    public String country = "", province = "", city = "";
    public int locationType; //1:国家，2:省份，3:城市，4:不展示，5:跑步记录的位置，6:打卡地点
    public LocationProvider2 locationService;
    /**
     * Holds the last known location from onCreate or onLocationClick; updateLocation types 1 to 3
     * read it.
     */
    public LocationBean location;



    /**
     * The toggle listener sets this to the opposite of the new state, so it is true after the user
     * turns sharing off; updateShareToggle then keeps the toggle off while media exists.
     */
    public boolean shareToggled = false;//已经toggle过了

    public ChooseShareScopeDialog shareScopeDialog;

    public ChooseRunRecordDialog runRecordDialog;
    public ChooseLocationDialog locationDialog;

    /**
     * Cached button state that starts false; updatePostButton restyles tv_post only when the value
     * changes.
     */
    public boolean postEnabled;


    public String publisherGuideUrl; // 社区发帖指南的url
    public String publisherGuideIconUrl; // 社区发帖指南的图标的url


    /**
     * 渲染子类的UI
     */
    public abstract void setupSubclassUi();

    /**
     * Order matters here. loadDraft runs first because it may fill mVideoItemJson, imageList and
     * memo, which the image branches and restoreInputs below then consume. Only one media source
     * is loaded, in the order imagePath, video JSON, imagePaths, imageList, and lists are cut to 9
     * items.
     */
    public void setupImages() {
        rv_images.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_images.setAdapter(imageAdapter);
        PostImageTouchHelperCallback itemTouchHelperCallback = new PostImageTouchHelperCallback();
        // Drag-and-drop reorders the adapter's list through moveItem.
        itemTouchHelperCallback.setListener((fromPosition, toPosition) -> imageAdapter.moveItem(fromPosition, toPosition));
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(rv_images);


        if (!TextUtils.isEmpty(draftJson)) {
            loadDraft();
        }

        // 加载图片
        if (!TextUtils.isEmpty(imagePath)) {
            FeedEditImage image = new FeedEditImage(imagePath);
            imageAdapter.addImage(image);
        } else if (!TextUtils.isEmpty(mVideoItemJson)) {
            //添加视屏
            try {
                // A malformed video JSON ends the screen after a toast instead of opening an empty
                // composer.
                videoItem = new Gson().fromJson(mVideoItemJson, VideoItem.class);
                videoHolder.bindVideo(videoItem);
                rv_images.setVisibility(View.GONE);
            } catch (Exception e) {
                showToast("数据错误");
                finish();
            }
        } else if (!TextUtils.isEmpty(imagePaths)) {
            List<String> path = new Gson().fromJson(imagePaths, new TypeToken<List<String>>() {
            }.getType());
            // Caps the list at 9 images, the same limit onAddRequested uses: 12 paths keep indices
            // 0 to 8.
            if (path.size() > 9) {
                path = path.subList(0, 9);
            }

            List<FeedEditImage> images1 = new ArrayList<>();
            for (String s : path) {
                FeedEditImage fei = new FeedEditImage(s);
                images1.add(fei);
            }
            imageAdapter.addImages(images1);
        } else if (!TextUtils.isEmpty(imageList)) {
            try {
                List<FeedEditImage> images = JSON.parseArray(imageList, FeedEditImage.class);
                List<FeedEditImage> images2 = new ArrayList<>();
                if (images != null && images.size() > 0) {
                    for (FeedEditImage fei : images) {
                        // An entry is dropped unless both its edited and source files exist on
                        // disk; the cap of 9 applies after this filter.
                        if (ImageUtilsV2.fileExists(fei.getEditedPath()) && ImageUtilsV2.fileExists(fei.getSourcePath())) {
                            images2.add(fei);
                        }
                    }
                    if (images2.size() > 9) {
                        images2 = images2.subList(0, 9);
                    }

                }
                imageAdapter.addImages(images2);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        restoreInputs();
        updateVisibilityIcon();
        refreshPostState();

        // The drag hint appears only when there are at least two images, the first point at which
        // reordering is possible.
        if (imageAdapter.getImages().size() > 1) {
            showDragGuidance();
        }

        tb_share_select.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // shareToggled becomes true when the user switches sharing off and false when the
                // user switches it on.
                shareToggled = !on;
                // Turning sharing on with neither images nor a video is reverted, with a toast.
                if (on && imageAdapter.getImages().size() == 0 && videoItem == null) {
                    showToast("需要添加图片才能生成分享图哦");
                    tb_share_select.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onAddRequested() {
        // Remaining slots are 9 minus the current images. With 3 images the picker gets maxCount 6
        // and no video option; with none it gets 9 and video is allowed. The result arrives as
        // request code 555.
        int count = 9 - imageAdapter.getImages().size();
        boolean isEnableVideo = imageAdapter.getImages().size() == 0;
        //调起相机
        QueryParams queryParams = new QueryParams();
        queryParams.put("maxCount", count);
        queryParams.put("isEnableVideo", isEnableVideo);
        queryParams.put("showCamera", true);
        String query = queryParams.toQueryString();
        TorvaDor.getInstance().startActivityForResult(this, "priradex://camerav2?" + query, 555);
    }

    @OnClick({R2.id.ll_record_select, R2.id.rl_record_select, R2.id.rl_feed_record})
    public void onRecordClick(View view) {
        // Choosing a record in this dialog triggers the callback set in onCreate, which requests
        // SolnoLio data before bindRunRecord runs.
        runRecordDialog.show();
    }

    @OnClick(R2.id.tv_feed_record_delete)
    public void onRecordDeleteClick() {
        rl_feed_record.setVisibility(View.GONE);
        rl_record_select.setVisibility(View.VISIBLE);
        // Clearing the record also drops its SolnoLio info and resets locationType to 0, which
        // blanks the location label.
        this.runRecord = null;
        this.solnoLioInfo = null;
        updateLocation(0);
        refreshPostState();
    }

    @OnClick({R2.id.rl_topic, R2.id.rl_topic_select, R2.id.ll_topic})
    public void onTopicClick() {
        // The chosen topic comes back in onActivityResult under request code 666.
        ChooseFeedTopicActivityV2.start(this, 666);
    }

    /**
     * 修改或清除话题
     *
     * @param topic
     */
    public void setTopic(String topic) {
        // Every '#' is stripped before display, so '#run#' shows as 'run'. An empty or null topic
        // clears the label and brings back the select row.
        if (!TextUtils.isEmpty(topic)) {
            if (topic.contains("#")) {
                topic = topic.replace("#", "");
            }
            tv_topic.setText(topic);
            rl_topic.setVisibility(View.VISIBLE);
            rl_topic_select.setVisibility(View.GONE);
        } else {
            tv_topic.setText("");
            rl_topic.setVisibility(View.GONE);
            rl_topic_select.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.ll_private})
    public void onPrivateClick(View view) {
        // Opening the scope dialog marks the nearby-feed tip as seen, so showGuidance hides it on
        // later launches.
        guideDao.setShowNearbyFeed(true);
        shareScopeDialog.showWithSelection(visibleType);
    }

    @OnClick(R2.id.ll_friend)
    public void onFriendClick() {
        // The selected friend's nick returns under request code 777 and is inserted as a mention.
        TorvaDor.getInstance()
                .startActivityForResult(this, "priradex://my_friends?isSelectedMode=true&selectType=1", 777);
    }


    @Override
    public void finish() {
        KeyboardUtils.hideKeyboard(edt_release);
        super.finish();
        ActivityUtils.slideDownTransition(this);
    }


    /**
     * 根据输入内容判断发布按钮是否可用
     */
    public void refreshPostState() {
        // The share toggle is synced first because it also depends on whether images or a video
        // exist.
        updateShareToggle();

        // The first content item found (memo, title, images, run record, video) enables posting;
        // the button is disabled only when all five are absent.
        String memo = edt_release.getText().toString().trim();
        if (!TextUtils.isEmpty(memo)) {
            updatePostButton(true);
            return;
        }

        String title = edt_title.getText().toString().trim();
        if (!TextUtils.isEmpty(title)) {
            updatePostButton(true);
            return;
        }

        if (imageAdapter.getImages().size() > 0) {
            updatePostButton(true);
            return;
        }

        if (runRecord != null) {
            updatePostButton(true);
            return;
        }

        if (videoItem != null) {
            updatePostButton(true);
            return;
        }
        updatePostButton(false);
    }

    @OnTextChanged(R2.id.edt_release)
    public void onMemoTextChanged(CharSequence s, int start, int before, int count) {
        // memo keeps the trimmed text that submitPost sends, while the counter shows the raw
        // length, e.g. '12/1000' for twelve characters including spaces. Text over 1000 characters
        // is rejected only in validateInput.
        memo = s.toString().trim();
        tv_count.setText(s.length() + "/1000");
        refreshPostState();
    }

    @OnTextChanged(R2.id.edt_title)
    public void onTitleChange(CharSequence s, int start, int before, int count) {
        // The counter is blank for an empty title and shows e.g. '5/20' otherwise; validateInput
        // relies on this label being empty only when the title has zero length.
        if (s.length() == 0) {
            tv_title_count.setText("");
        } else {
            tv_title_count.setText(String.format("%s/20", s.length()));
        }
    }

    /**
     * A second handler on the same field refreshes the post state after each title edit.
     */
    @OnTextChanged(R2.id.edt_title)
    public void onTitleChanged(CharSequence s, int start, int before, int count) {
        refreshPostState();
    }

    @OnFocusChange(R2.id.edt_release)
    public void onMemoFocusChange(View view, boolean focus) {
        // Focus changes reposition the bottom bar at once, because onGlobalLayout shows the bar
        // only while the memo field has focus.
        onGlobalLayout();
    }

    /**
     * 单独处理话题
     *
     * @return 话题数量不超过3个时返回true
     */
    public final boolean checkTopicCount() {
        // Counts hashtags in the trimmed memo. Four or more block posting with a toast, e.g. '#a
        // #b #c #d' returns false. Up to three passes and shows the topic tip, flagged by whether
        // any hashtag exists.
        int count = HashtagCounter.countHashtags(getMemoText());
        if (count > 3) {
            Toast.makeText(this, R.string.post_feed_edit_more_than_3_topic_post_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        TopicTipHelper.showTopicTip(this, 2, count > 0);
        return true;
    }


    public final void updatePostButton(boolean enable) {
        // Skipping unchanged states avoids reloading colors and drawables on every keystroke.
        if (postEnabled == enable) {
            return;
        }
        postEnabled = enable;

        if (postEnabled) {
            int color = ContextCompat.getColor(this, R.color.white);
            tv_post.setTextColor(color);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_theme_primary_corner_4);

            tv_post.setBackground(drawable);
        } else {
            int color = ContextCompat.getColor(this, R.color.TextTertiary);
            tv_post.setTextColor(color);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_cardcell_corners_4);
            tv_post.setBackground(drawable);
        }
    }


    @OnClick(R2.id.tv_post)
    public void onPostClick() {
        // The topic limit is checked before postEnabled, so its toast appears even when the button
        // is disabled; after that the user must be logged in.
        if (!checkTopicCount()) {
            return;
        }
        if (!postEnabled) {
            return;
        }

        if (!ProviderManager.userProvider().checkLogin(this)) {
            return;
        }


        // Video posts need the native libraries listed by SoLibraryUtils. If any are missing,
        // downloadFfmpegThenPost fetches them and calls submitPost when done.
        if (videoItem != null) {
            //有视屏的情况,先判断so文件是否下载
            if (!SoLibraryUtils.hasAllLibs(SoLibraryUtils.getRequiredLibNames())) {
                downloadFfmpegThenPost(getApplicationContext());
            } else {
                submitPost();
            }
        } else {
            //无视屏的情况直接post
            submitPost();
        }


        // The click is recorded once the checks pass, even if submission is still waiting on the
        // download.
        AnalyticsManager.appClick("发布动态-发布", "", "", 0, "");
    }

    public void submitPost() {
        // Params are built from activity state only after validateInput passes. A video post uses
        // the video's path and thumbnail and does not pass the image list or locationType.
        if (!validateInput()) {
            return;
        }

        PostParams params;
        if (videoItem != null) {
            //有视屏, 视屏只有一个
            params = new PostParams(memo, videoItem.getPath(), videoItem.getThumbPath(), country, province, city);
        } else {
            //无视屏
            params = new PostParams(memo, imageAdapter.getImages(), locationType, country, province, city);
        }

        params.setVisibleType(visibleType);
        params.setFromActivity(mFromActivity);

        String title = edt_title.getText().toString().trim();
        params.setTitle(title);

        // 是否生成分享图
        boolean shareSelected = tb_share_select.isToggleOn();
        params.setShareFeedImage(shareSelected);


        // 加载data_topic_type
        params.setData_topic_type(data_topic_type);

        //话题
        String topic = tv_topic.getText().toString();
        // Only one topic, the label text, is sent; an empty label sends none.
        if (!TextUtils.isEmpty(topic)) {
            params.setTopics(Arrays.asList(topic));
        }

        // 跑步记录
        if (this.runRecord != null) {
            // Run-linked posts carry the SolnoLio domain when present. They use type 1 for run
            // type 1 and type 7 for any other run type, then go through enqueueWithRun with the
            // distance, duration and source copied into a Run.
            if (this.runRecord.getSolnoLioId() != null) {
                params.setDomainId(this.runRecord.getSolnoLioId());
                params.setDomainName(this.runRecord.getSolnoLioName());
            }
            params.setPostRunId(this.runRecord.getPostRunId());
            if (this.runRecord.getRunType() == 1) {
                params.setType(1);
            } else {
                params.setType(7);
            }

            Run run = new Run();
            run.setMeter(runRecord.getMeter());
            run.setSecond(runRecord.getSecond());
            run.setSource(runRecord.getSource());
            PostFeedManager.getInstance().enqueueWithRun(params, run);
        } else {
            PostFeedManager.getInstance().enqueue(params);
        }

        // 删除草稿
        if (draft != null) {
            new FeedDraftStore().removeDraft(draft.getId());
            EventBus.getDefault().post(new FeedPostedEvent());
        }

        // RESULT_OK tells the launching screen that a post was queued with PostFeedManager.
        setResult(RESULT_OK);
        finish();
    }

    public final boolean validateInput() {
        // 文字超长
        if (edt_release.getText().length() > 1000) {
            showToast(R.string.over_1000_words);
            return false;
        }

        // Reads the title counter label, which onTitleChange keeps empty only while the title has
        // zero length.
        String title = tv_title_count.getText().toString().trim();

        // 内容为空
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(getMemoText()) &&
                imageAdapter.getImages().size() == 0 && videoItem == null && runRecord == null) {
            Toast.makeText(this, getString(R.string.feed_is_sure_input_nothing), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public String getMemoText() {
        return edt_release.getText().toString().trim();
    }

    //恢复输入
    public final void restoreInputs() {
        //以#结尾时补一个空格
        if (memo.endsWith("#")) {
            memo += " ";
        }
        edt_release.setText(memo);
        edt_release.setSelection(Math.max(0, memo.length()));
        //话题
        if (!TextUtils.isEmpty(topic)) {
            setTopic(topic);
        }

        if (!TextUtils.isEmpty(title)) {
            edt_title.setText(title);
        }

        TextViewUtils.addInputFilter(edt_title, new ControlCharInputFilter(this, "不能含有表情符号"));
    }


    @OnClick(R2.id.btn_close_share_guide)
    public void closeShareGuide() {
        // Closing the guide sets the seen flag, which updateShareToggle checks before showing the
        // guide again.
        guideDao.setShowShareImage(true);
        ll_add_share_guide.setVisibility(View.GONE);
    }

    @OnClick(R2.id.ll_location)
    public void onLocationClick() {
        // Uses the provider's last known location. If it has any of country, province or city, the
        // dialog opens directly with the current locationType and the SolnoLio name.
        this.location = locationService.getLastLocation();
        String country = "", province = "", city = "";
        if (location != null) {
            country = location.getCountry();
            province = location.getProvince();
            city = location.getCity();
        }

        if (!(TextUtils.isEmpty(country) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city))) {
            //已有位置，直接展示
            locationDialog.showWithLocations(country, province, city, solnoLioInfo != null ? solnoLioInfo.getName() : "", locationType);
            return;
        }

        // With no usable location, GPS must be on first; otherwise the system location settings
        // open.
        if (!isGpsEnabled()) {
            // 提示打开GPS定位，并打开设置
            openLocationSettings();
            return;
        }

        //需要定位权限
        if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // A missing fine-location permission is requested. Whatever the answer, the service is
            // rebound and the method returns, so the user taps again to reach the dialog.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            //nothing
                        }

                        @Override
                        public void onError(Throwable e) {
                            //nothing
                        }

                        @Override
                        public void onNext(Boolean granted) {
                            //重新绑定
                            locationService.bindActivity(getContext());
                        }
                    });
            return;
        }

        if (TextUtils.isEmpty(country) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            showToast(R.string.cant_find_location);
            return;
        }

        locationDialog.showWithLocations(country, province, city, solnoLioInfo != null ? solnoLioInfo.getName() : "", locationType);
    }

    /**
     * A failure to open settings, such as no activity handling the intent, is only logged.
     */
    public void openLocationSettings() {
        try {
            showToast(R.string.need_gps_location);
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return lm != null ? lm.isProviderEnabled(LocationManager.GPS_PROVIDER) : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 444:
                // Request 444 returns a locationType, which is applied through updateLocation.
                int locationType = data.getIntExtra("locationType", 0);
                updateLocation(locationType);
                break;
            case 666:
                String topic = data.getStringExtra("topic");
                if (!TextUtils.isEmpty(topic)) {
                    setTopic(topic);
                }

                break;
            case 555:
                //相机、相册选择
                if (data.hasExtra("image_list")) {
                    //相册选择的照片
                    String image_list = data.getStringExtra("image_list");
                    try {
                        List<FeedEditImage> listImage = JSON.parseArray(image_list, FeedEditImage.class);

                        imageAdapter.addImages(listImage);
                        refreshPostState();
                        if (imageAdapter.getImages().size() > 1) {
                            showDragGuidance();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (data.hasExtra("video_path")) {
                    //视屏
                    String videoPath = data.getStringExtra("video_path");
                    String videoThumPath = data.getStringExtra("video_thumb_path");
                    videoItem = new VideoItem(videoPath,videoThumPath);
                    videoHolder.bindVideo(videoItem);

                    rv_images.setVisibility(View.GONE);


                    refreshPostState();
                }
                break;
            case 777:
                String nick = data.getStringExtra("nick");
                if (!TextUtils.isEmpty(nick)) {
                    // The mention is inserted at the cursor as '@' plus the nick plus a trailing
                    // space.
                    int start = this.edt_release.getSelectionStart();
                    Editable editable = this.edt_release.getText();
                    editable.insert(start, "@" + nick + " ");
                }
                break;
            case 999:
                //预览选择的照片
                if (data.hasExtra("image_list")) {
                    //相册选择的照片
                    String image_list = data.getStringExtra("image_list");
                    // Request 999 replaces the whole image list with the preview's result and may
                    // also set the topic.
                    try {
                        List<FeedEditImage> listImage = JSON.parseArray(image_list, FeedEditImage.class);
                        imageAdapter.replaceImages(listImage);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // 同样处理返回的话题
                String previewTopic = data.getStringExtra("topic");
                if (!TextUtils.isEmpty(previewTopic)) {
                    setTopic(previewTopic);
                }
                break;
        }
    }

    public final void loadDraft() {
        if (TextUtils.isEmpty(draftJson)) return;

        try {
            draft = JSON.parseObject(draftJson, FeedDraft.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure leaves draft null, and the method returns without restoring anything.
        if (draft == null) {
            return;
        }

        // Draft values overwrite router fields only when non-empty. Memo, video and image JSON are
        // stored for setupImages and restoreInputs to apply later, while the title, record,
        // location, visibility and topic are applied at once.
        if (!TextUtils.isEmpty(draft.getTitle())) {
            edt_title.setText(draft.getTitle());
        }
        if (!TextUtils.isEmpty(draft.getMemo())) {
            memo = draft.getMemo();
        }
        if (!TextUtils.isEmpty(draft.getVedio())) {
            mVideoItemJson = draft.getVedio();
        }
        if (!TextUtils.isEmpty(draft.getImages())) {
            imageList = draft.getImages();
        }
        // A nonzero record fid loads the run through the record service; bindRunRecord ignores a
        // null result.
        if (draft.getRecordFid() != 0) {
            // 加载跑步数据
            this.bindRunRecord(GComponentCenter.RecordDataServiceImpl().getRecordByFid(draft.getRecordFid()));
        }
        if (!TextUtils.isEmpty(draft.getAddress())) {
            FeedDraftAddress feedDraftAddress = draft.getDraftAddress();
            // setLocation runs before locationType is restored, so its placeholder choice sees the
            // previous type.
            setLocation(feedDraftAddress.getCountry(), feedDraftAddress.getProvince(), feedDraftAddress.getCity());
            locationType = feedDraftAddress.getLocationType();
        }

        // Only visibility values 1 to 4 are accepted; any other value keeps the current one.
        if (draft.getVisibleType() > 0 && draft.getVisibleType() <= 4) {
            visibleType = draft.getVisibleType();
            updateVisibilityIcon();
        }
        try {
            if (!TextUtils.isEmpty(draft.getTopics())) {
                // Topics are stored as a JSON string list, as onBackPressed writes them; only the
                // first is shown.
                List<String> topicList = GsonFactory.createGson().fromJson(draft.getTopics(), new TypeToken<List<String>>() {
                }.getType());
                if (topicList.size() > 0) {
                    setTopic(topicList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void showGuidance() {
        // Each guide shows once: the seen flag is stored before display, and the indicator is
        // built in a posted runnable so that it runs after the current layout work.
        if (!guideDao.hasShowTopicGuide()) {
            guideDao.setShowTopicGuide(true);
            // Points at whichever topic row is visible at call time.
            View target = rl_topic_select.getVisibility() == View.VISIBLE ? rl_topic_select : rl_topic;
            divider.post(() -> {
                GuidanceIndicatorView.Builder2 builder = new GuidanceIndicatorView.Builder2();
                builder.setPosition(1);
                builder.setText("话题移动到这里");
                builder.setDirection(4);
                builder.setTarget(target);
                builder.setParent(rl_root);
                builder.build(getContext());
            });
        }

        // The nearby-feed tip stays visible until the scope dialog has been opened once, which is
        // when onPrivateClick sets the flag.
        if (guideDao.hasShowNearbyFeed()) {
            tip_nearby_feed.setVisibility(View.GONE);
        } else {
            tip_nearby_feed.setVisibility(View.VISIBLE);
        }
    }

    public final void showDragGuidance() {
        if (!guideDao.hasShowLongPressDragImage()) {
            guideDao.setShowLongPressDragImage(true);
            divider.post(() -> {
                GuidanceIndicatorView.Builder2 builder = new GuidanceIndicatorView.Builder2();
                builder.setPosition(4);
                builder.setText("长按图片拖动调整顺序");
                builder.setDirection(2);
                builder.setOffset(dpToPx(2.0F));
                builder.setTarget((View) rv_images);
                builder.setParent(rl_root);
                builder.build(getContext());
            });
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Marking the share guide seen on exit limits it to one composing session.
        guideDao.setShowShareImage(true);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 如果所有的数据都没有输入
        if (TextUtils.isEmpty(getMemoText()) && imageAdapter.getImages().size() == 0 &&
                TextUtils.isEmpty(edt_title.getText().toString().trim()) &&
                videoItem == null && runRecord == null) {
            if (draft != null) {
                //删除临时图片
                for (FeedEditImage fei : draft.getImageList()) {
                    if (fei.getSourcePath().contains("draft_")) {
                        FileUtils.deleteRecursively(new File(fei.getSourcePath()));
                    }
                    if (fei.getEditedPath().contains("draft_")) {
                        FileUtils.deleteRecursively(new File(fei.getEditedPath()));
                    }
                }
                new FeedDraftStore().removeDraft(draft.getId());
            }
            finish();
            return;
        }
        // Otherwise the dialog offers save (index 0), discard (index 1) or cancel, which keeps the
        // screen open.
        new MyMaterialDialog.SafeBuilder(this)
                .title(getResources().getString(R.string.save_draft))
                .content(getResources().getString(R.string.save_draft_hint))
                .items(new String[]{getResources().getString(R.string.save), getResources().getString(R.string.not_save)})
                .itemsCallback((materialDialog, view1, i, charSequence) -> {
                    switch (i) {
                        case 0:
                            FeedDraft tempDraft = new FeedDraft();
                            // Saving over an opened draft reuses its id; a new draft gets a random
                            // non-negative id below Integer.MAX_VALUE.
                            if (draft != null) {
                                tempDraft.setId(draft.getId());
                            } else {
                                tempDraft.setId(new Random().nextInt(Integer.MAX_VALUE));
                            }
                            tempDraft.setTitle(edt_title.getText().toString().trim());
                            tempDraft.setMemo(edt_release.getText().toString().trim());
                            // Video drafts store the VideoItem JSON and skip images. Images whose
                            // two paths both contain 'picture' and exist on disk are first copied
                            // into draft storage and their paths updated, so the saved JSON points
                            // at the copies.
                            if (videoItem != null) {
                                tempDraft.setVedio(JSON.toJSONString(videoItem));
                            } else {
                                List<FeedEditImage> feis = imageAdapter.getImages();
                                for (FeedEditImage fei : feis) {
                                    if (fei.getEditedPath().contains("picture") && fei.getSourcePath().contains("picture")) {
                                        if (ImageUtilsV2.fileExists(fei.getEditedPath()) && ImageUtilsV2.fileExists(fei.getSourcePath())) {
                                            fei.setEditedPath(ImageUtilsV2.copyToDraft(fei.getEditedPath()));
                                            fei.setSourcePath(ImageUtilsV2.copyToDraft(fei.getSourcePath()));
                                        }
                                    }
                                }
                                if (feis.size() > 0) {
                                    tempDraft.setImages(JSON.toJSONString(feis));
                                }
                            }
                            if (runRecord != null) {
                                tempDraft.setRecordFid(runRecord.fid);
                            }
                            // Location and visibility are always saved, even when empty or at
                            // their defaults.
                            tempDraft.setAddress(JSON.toJSONString(new FeedDraftAddress(locationType, country, province, city)));
                            tempDraft.setVisibleType(visibleType);
                            tempDraft.setTime(System.currentTimeMillis());
                            // 话题
                            String toptic = tv_topic.getText().toString();
                            if (!TextUtils.isEmpty(toptic)) {
                                tempDraft.setTopics(new Gson().toJson(Arrays.asList(toptic)));
                            }
                            new FeedDraftStore().saveDraft(tempDraft);
                            showToast(R.string.save_to_draft);
                            finish();
                            break;
                        case 1:
                            if (draft != null) {
                                new FeedDraftStore().removeDraft(draft.getId());
                            }
                            finish();
                            break;
                        default:
                            break;
                    }

                })
                .negativeText(android.R.string.cancel)
                .show();
    }

    public void bindRunRecord(RunRecord runRecord) {
        if (runRecord == null) {
            return;
        }
        this.runRecord = runRecord;
        // Distance and duration are formatted for the label. Run type 7 selects the indoor icon
        // and text, and any other type selects the outdoor ones.
        String meter = UnitConverter.formatKilometers(runRecord.getMeter());
        String second = TimeUtils.formatHms(runRecord.getSecond());
        if (this.runRecord.getRunType() == 7) {
            iv_feed_record.setImageResource(R.drawable.icon_record_indoor);
            tv_feed_record.setText("完成室内跑 " + meter + " km，用时 " + second);
        } else {
            iv_feed_record.setImageResource(R.drawable.icon_record_outdoor);
            tv_feed_record.setText("完成户外跑 " + meter + " km，用时 " + second);
        }

        rl_feed_record.setVisibility(View.VISIBLE);
        rl_record_select.setVisibility(View.GONE);

        // Without a SolnoLio id, an automatic or run-derived location (type 0 or 5) switches to
        // the run's place when it has a city and is cleared otherwise; any other type is cleared
        // to 0. With an id, the SolnoLio name becomes the location (type 6).
        if (TextUtils.isEmpty(runRecord.getSolnoLioId())) { // 如果地址没有打卡
            // 系统自动生成的地址
            if (this.locationType == 0 || this.locationType == 5) {
                // 如果地址存在城市则显示城市
                if (!TextUtils.isEmpty(runRecord.getCity())) {
                    updateLocation(5);
                } else {
                    updateLocation(0);
                }
            } else {
                updateLocation(0);
            }
        } else {
            solnoLioInfo = new FeedSolnoLioInfo(this.runRecord.getSolnoLioName(), this.runRecord.getSolnoLioId());
            updateLocation(6);
        }
        refreshPostState();
    }

    public void updateLocation(int locationType) {
        // The type is stored before setLocation so that its placeholder check sees the new value.
        // Types 1 to 3 read the last known location, type 5 reads the run record, and every other
        // value, including 0 and 4, blanks the location.
        this.locationType = locationType;
        switch (this.locationType) {
            case 1:
                /**
                 * 显示国家
                 */
                setLocation(location.getCountry(), "", "");
                break;
            case 2:
                /**
                 *  显示国家和省份
                 */
                setLocation(location.getCountry(), location.getProvince(), "");
                break;
            case 3:
                /**
                 * 显示国家、省份和城市
                 */
                setLocation(location.getCountry(), location.getProvince(), location.getCity());
                break;
            default:
                /**
                 * 地址不展现
                 */
                setLocation("", "", "");
                break;
            case 5:
                /**
                 * 显示跑步记录的位置
                 */
                setLocation(runRecord.getCountry(), runRecord.getProvince(), runRecord.getCity());
                break;
            // Type 6 shows the SolnoLio name directly and avoids setLocation, which would clear
            // the SolnoLio fields on runRecord.
            case 6:
                runRecord.setSolnoLioId(solnoLioInfo.getDomainId());
                runRecord.setSolnoLioName(solnoLioInfo.getName());
                tv_location.setText(runRecord.getSolnoLioName());
                ivLocation.setImageResource(R.drawable.ico_feed_runningroute);
                ll_location.setBackgroundResource(R.drawable.bg_cardcell_circle);
                break;
        }
    }

    /**
     * Stores all three parts but shows only the most specific non-empty one. For country 'A',
     * province 'B' and no city, the fields become A, B and empty, and the label reads 'B'. When
     * all are empty, the label shows the placeholder, or the no-location text when locationType is
     * 4.
     */
    public void setLocation(String country, String province, String city) {
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
        } else {
            this.city = "";
            city = "";
        }
        // 展示最具体的一级位置
        if (!TextUtils.isEmpty(province)) {
            this.province = province;
            if (!TextUtils.isEmpty(city)) {
                province = city;
            }
        } else {
            this.province = "";
            province = city;
        }
        if (!TextUtils.isEmpty(country)) {
            this.country = country;
            if (!TextUtils.isEmpty(province)) {
                country = province;
            }
        } else {
            this.country = "";
            country = province;
        }

        if (TextUtils.isEmpty(country)) {
            country = (this.locationType == 4) ? "不显示位置" : "你在哪里？";
        }

        // A plain location replaces a SolnoLio check-in, so its id and name are cleared from the
        // run record.
        if (runRecord != null) {
            runRecord.setSolnoLioId(null);
            runRecord.setSolnoLioName(null);
        }
        tv_location.setText(country);

        ivLocation.setImageResource(R.drawable.icon_feed_location);

        ll_location.setBackgroundResource(R.drawable.bg_cardcell_circle);
    }

    @OnClick(R2.id.tv_delete_topic)
    public void onDeleteTopic(View view) {
        setTopic("");
    }

    @OnClick(R2.id.iv_post_feed_guide)
    public void postFeedGuide() {// 打开 发布动态指南
        AnalyticsManager.appClick("发布动态-社区指南");
        GActivityCenter.WebViewActivity().url(publisherGuideUrl).start(this);
    }


    /**
     * 根据可见范围更新图标和文字
     */
    public final void updateVisibilityIcon() {
        // Value 4 shares the public icon with 1 but uses its own text; unknown values display as
        // public.
        switch (visibleType) {
            case 1:
                tv_private.setText(R.string.visible_public);
                iv_private.setImageResource(R.drawable.icon_feed_public);
                break;
            case 2:
                tv_private.setText(R.string.visible_friends);
                iv_private.setImageResource(R.drawable.icon_feed_friend);
                break;
            case 3:
                tv_private.setText(R.string.visible_private);
                iv_private.setImageResource(R.drawable.icon_feed_private);
                break;
            case 4:
                tv_private.setText(R.string.visible_partially_public);
                iv_private.setImageResource(R.drawable.icon_feed_public);
                break;
            default:
                tv_private.setText(R.string.visible_public);
                iv_private.setImageResource(R.drawable.icon_feed_public);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound and router fields injected before anything reads
        // them, and VideoVH needs the content view for findViewById. The adapter, dialogs and view
        // model must exist before setupImages, setupSubclassUi and showGuidance run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_feed_base);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        recordViewModel = new ViewModelProvider(this).get(RecordDataViewModel.class);
        guideDao = new FeedGuideDAO();
        videoHolder = new VideoVH();
        imageAdapter = new PostFeedImageAdapter(this, this);

        //选择可见范围和位置弹窗
        shareScopeDialog = new ChooseShareScopeDialog(this, scope -> {
            visibleType = scope;
            updateVisibilityIcon();
            tip_nearby_feed.setVisibility(View.GONE);
            return Unit.INSTANCE;
        });
        // 选择跑步记录
        runRecordDialog = new ChooseRunRecordDialog(this, recordViewModel, runRecord -> {// 点击后响应
            // Picking a record stores it at once and asks the view model for its SolnoLio domain;
            // the observer below completes the binding.
            showProgressDialog(R.string.loading);
            this.runRecord = runRecord;
            recordViewModel.getRunDoamin(runRecord.getPostRunId());
            return Unit.INSTANCE;
        });
        // The location dialog is created only if it is not already set.
        if (locationDialog == null) {
            locationDialog = new ChooseLocationDialog(this, locationType -> {
                updateLocation(locationType);
                return Unit.INSTANCE;
            });
        }



        // On success, any returned SolnoLio id and name are copied into the pending runRecord
        // before bindRunRecord runs. Otherwise the record stays stored but unbound. The progress
        // and chooser dialogs close in both cases.
        recordViewModel.getSolnoLioInfo().observe(this, rst -> {

            dismissProgressDialog();
            if (rst instanceof Result2.Success) {
                FeedSolnoLioInfo solnoLioInfo = (FeedSolnoLioInfo) ((Result2.Success) rst).getData();
                if (solnoLioInfo != null) {
                    this.runRecord.setSolnoLioId(solnoLioInfo.getDomainId());
                    this.runRecord.setSolnoLioName(solnoLioInfo.getName());
                }
                this.bindRunRecord(this.runRecord);
            }
            runRecordDialog.cancel();
        });

        // 获取当前定位
        locationService = ProviderManager.locationProvider();
        location = locationService.getLastLocation();

        // 获取发帖子指南的url
        publisherGuideUrl = NotifyParams.getInstance().getFinalParams2().publisherGuideUrl;
        publisherGuideIconUrl = NotifyParams.getInstance().getFinalParams2().publisherGuideIconUrl;
        // The guide button appears only when both the page URL and the icon URL are configured.
        if (TextUtils.isEmpty(publisherGuideUrl) || TextUtils.isEmpty(publisherGuideIconUrl)) {
            btnPostFeedGuide.setVisibility(View.GONE);
        } else {
            btnPostFeedGuide.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(NotifyParams.getInstance().getFinalParams2().publisherGuideIconUrl, btnPostFeedGuide);
        }

        setupImages();
        setupSubclassUi();
        initListener();
        showGuidance();
    }


    /**
     * Non-null only while a library download is running; the progress dialog's dismiss listener
     * uses it to tell a user cancel from completion.
     */
    public Subscription downloadSubscription = null;

    public final void downloadFfmpegThenPost(Context context) {
        MaterialDialog progressDialog = new MyMaterialDialog.SafeBuilder(getContext())
                .content("0%")
                .progress(true, 0)
                .cancelable(true)
                .dismissListener(dialog -> {
                    // Dismissing during a download unsubscribes it and shows a cancel toast. The
                    // completion and error handlers null the subscription before dismissing, so
                    // this path stays silent for them.
                    if (downloadSubscription != null) {
                        downloadSubscription.unsubscribe();
                        Toast.makeText(getContext(), "取消下载", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();


        String rootPath = FileUtils.getCachePath();
        String path = FileUtils.getCachePath() + "ffmpeg_so.zip";
        String url = "https://cdn.example/dev/ffmpeg_so.zip";
        File cacheFile = new File(path);
        String unzipPath = rootPath + "ffmpeg_so";
        // Passes the cache zip file, the cache root, an extraction folder under the cache and the
        // app's private 'libs' directory to downloadAndExtract.
        String libDir = context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();

        downloadSubscription = FileDownloader.downloadAndExtract(url, cacheFile, rootPath, unzipPath, libDir, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<FileDownloader.DownloadProgress>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        downloadSubscription = null;
                        progressDialog.dismiss();
                        submitPost();
                    }

                    @Override
                    public void onError(Throwable e) {
                        downloadSubscription = null;
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(FileDownloader.DownloadProgress progress) {
                        // The percentage uses long math: 512 of 2048 bytes gives 512 * 100 / 2048
                        // = 25, shown as 25%.
                        long current = progress.bytesRead * 100L / progress.totalBytes;
                        String content = "正在下载资源" + current + "%";
                        progressDialog.setContent(content);
                    }
                });
    }


    public final void initListener() {
        // Re-evaluated on every layout pass of the root, which includes the keyboard showing and
        // hiding.
        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    public final void onGlobalLayout() {
        int textHeight = ScreenUtils.getBottomOffset(this);
        // When the bottom offset is positive and the memo has focus, the bar lifts by that amount,
        // e.g. an offset of 600 px gives translationY -600. Otherwise it is hidden and reset.
        if (textHeight > 0 && edt_release.isFocused()) {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setTranslationY(0 - textHeight);
        } else {
            ll_bottom.setVisibility(View.GONE);
            ll_bottom.setTranslationY(0);
        }
    }

    public final void updateShareToggle() {
        // The share guide is shown while unseen but never hidden here; closeShareGuide hides it.
        if (!guideDao.hasShowShareImage()) {
            ll_add_share_guide.setVisibility(View.VISIBLE);
        }

        // With media, the toggle is forced on unless the user has switched it off. Without media,
        // it is forced off and shareToggled is set, so adding media later leaves it off until the
        // user turns it on.
        if (imageAdapter.getImages().size() > 0 || videoItem != null) {
            if (shareToggled) {
                tb_share_select.setChecked(false);
                shareToggled = true;
            } else {
                tb_share_select.setChecked(true);
            }
        } else {
            tb_share_select.setChecked(false);
            shareToggled = true;
        }
    }

}
