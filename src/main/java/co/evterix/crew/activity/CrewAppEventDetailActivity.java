/*
 * Shows one crew event's details for an event id passed in by the router. onCreate binds views,
 * injects route fields, builds the presenter over a cached store plus the view model, and asks the
 * presenter to load the event. onJoinResult stores the returned entity in eventDetail, the one
 * piece of shared state that renderDetail, the options menu, sharing and every click handler read.
 * renderDetail fills the header, times, counts and apply button, loads the HTML description into a
 * WebView, and later swaps its images for downloaded local files. Request code 11 (apply) and
 * request code 12 (edit or copy) both end by reloading the event from the presenter.
 */
package co.evterix.crew.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.share.ShareDialogAction;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.event.ApplyItem;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.bean.crew.event.EventMember;
import co.evterix.crew.viewmodel.CrewEventViewModel;
import co.evterix.crew.widget.adapter.CrewEventMembersAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ScreenUtils;
import app.util.ClipboardUtils;
import app.util.MapNavigationUtils;
import app.util.PackageInfoUtils;
import app.share.ShareContent;
import app.share.WeiboShare;
import app.share.WechatShareTask;
import app.util.GeoUtils;
import app.util.TestEnvUtils;
import app.util.ActivityUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.QueryParams;
import app.util.ListUtils;
import app.util.CoordinateTransform;
import app.ui.ScreenshotUtils;
import app.api.misc2.ImageUrls;
import app.model.holder.ids.IdListHolder;
import app.rx.CancellableSubscriber;
import app.loading.BaseLoading;
import app.share2.ShareActionListener;
import core.common.app.widget.html.HtmlContent;
import crew.cache.CrewStateStore;
import crew.event.cache.CachedEventStore;
import crew.event.presenter.EventDetailView;
import crew.event.presenter.EventDetailPresenter;
import app.crew.ui.event.EventJoinCallback;
import app.crew.util.TierInfoHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

import rx.Observable;

@RouterActivity("crew_event_detail")
public class CrewAppEventDetailActivity extends AppCompactBaseActivity implements EventJoinCallback {


    /**
     * Event id from the route; when it is null, onCreate never asks the presenter to load, so the
     * page keeps the empty entity.
     */
    @RouterField("event_id")
    public String event_id;
    /**
     * 为 true 时进入页面弹出发布成功提示
     * */
    @RouterField("crewCreateEvent")
    public boolean crewCreateEvent;
    /**
     *
     *  该参数由路由传入，为可能为活动所属的跑团id
     * */
    @RouterField("crew_id")
    public int crew_id;

    @BindView(R2.id.iv_creator)
    public SimpleDraweeView iv_creator;
    @BindView(R2.id.mHeadCoverPic)
    public SimpleDraweeView mHeadCoverPic;
    @BindView(R2.id.mHeadCoverPic_share)
    public SimpleDraweeView mHeadCoverPicShare;
    @BindView(R2.id.tv_host)
    public TextView tv_host;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.tv_title_share)
    public TextView tv_title_share;
    @BindView(R2.id.tv_address)
    public TextView tv_address;
    @BindView(R2.id.tv_starttime)
    public TextView tv_starttime;
    @BindView(R2.id.tv_starttime_share)
    public TextView tv_starttime_share;
    @BindView(R2.id.tv_endtime)
    public TextView tv_endtime;
    @BindView(R2.id.tv_deadline)
    public TextView tv_deadline;

    @BindView(R2.id.tv_people)
    public TextView tv_people;
    @BindView(R2.id.layout_distance)
    public RelativeLayout layout_distance;
    @BindView(R2.id.tv_distance)
    public TextView tv_distance;
    @BindView(R2.id.layout_location)
    public ViewGroup layout_location;
    @BindView(R2.id.webView)
    public WebView webView;
    @BindView(R2.id.rv_member)
    public RecyclerView memberRecyclerView;
    @BindView(R2.id.share_view)
    public ScrollView share_view;

    @BindView(R2.id.layout_gather_place)
    public RelativeLayout layout_gather_place;
    @BindView(R2.id.tv_gather_place)
    public TextView tv_gather_place;
    @BindView(R2.id.layout_gather_time)
    public RelativeLayout layout_gather_time;
    @BindView(R2.id.tv_gather_time)
    public TextView tv_gather_time;
    @BindView(R2.id.layout_contact_wechat)
    public RelativeLayout layout_contact_wechat;
    @BindView(R2.id.tv_contact_wechat)
    public TextView tv_contact_wechat;
    @BindView(R2.id.tv_copy2clipboard)
    public TextView tv_copy2clipboard;

    @BindView(R2.id.btn_apply)
    public TextView btn_apply;

    /**
     * Reused dialog that shows "published" after creation (crewCreateEvent) or "signed up" after
     * request code 11 succeeds.
     */
    public CrewGotoMiniDialog miniDialog;

    /**
     * Starts as an empty entity rather than null, so handlers and the menu have an object to read
     * before onJoinResult replaces it with loaded data.
     */
    public CrewEventDetailEntity eventDetail = new CrewEventDetailEntity();

    public EventDetailView presenter;
    public CrewEventMembersAdapter membersAdapter;
    public CrewEventViewModel viewModel;


    /**
     * Copies the contact handle from the current entity; the row holding this button is hidden in
     * renderDetail when that handle is empty.
     */
    @OnClick(R2.id.tv_copy2clipboard)
    public void copy2clipboard() {
        ClipboardUtils.getClipboardManager().setText(eventDetail.getContact_wechat());
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    public UserProvider2 shareService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and TorvaDor.inject must run before
        // crew_id and event_id are read for the presenter and the adapter.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crew_app_event_detail);
        setTitle(R.string.crew_event_detail_title);

        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));

        ButterKnife.bind(this);
        TorvaDor.inject(this);
        miniDialog = CrewGotoMiniDialog.newInstance();
        shareService = ProviderManager.userProvider();
        // The cached store is keyed by the logged-in user's uid and the routed crew id.
        presenter = new EventDetailPresenter(this, new CachedEventStore(UserManager.getUserInfo().getUid(), crew_id));
        // bindLifecycle ties the view model's requests to this activity, with a BaseLoading
        // indicator shown while they run.
        viewModel = ViewModelProviders.of(this).get(CrewEventViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));

        int width = ScreenUtils.getScreenWidth(this);
        // Keeps the cover at a 750:416 ratio; with a screen width of 1080 px, 416 * 1080 / 750 =
        // 599 in integer division.
        int height = 416 * width / 750;
        mHeadCoverPic.getLayoutParams().width = width;
        mHeadCoverPic.getLayoutParams().height = height;

        // The adapter gets the event id up front; its member list is filled later by
        // refreshMembers.
        membersAdapter = new CrewEventMembersAdapter(event_id);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberRecyclerView.setAdapter(membersAdapter);

        if (event_id != null) {
            presenter.loadEventDetail(crew_id, event_id);
        }

        // Needed for onUserLoadEvent to receive IdListHolder posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        if (crewCreateEvent) {
            miniDialog.setTitleText("发布成功");
            miniDialog.show(getSupportFragmentManager(), "");
        }

        // Fires after viewModel.cancelSignUp: the page first clears is_applied locally and
        // re-renders, so the button and menu update at once, then reloads the event to pick up the
        // server state.
        viewModel.signUpNotice.observe(this, s -> {
            if (eventDetail != null) {
                eventDetail.setIs_applied(0);
                renderDetail(true);
                supportInvalidateOptionsMenu();
                presenter.loadEventDetail(crew_id, event_id);
            }
        });
    }


    /**
     * Opens the crew page through the router, using the sponsor's crew id and node id as query
     * parameters.
     */
    @OnClick(R2.id.tv_host)
    public void toCrewDetail() {
        QueryParams params = new QueryParams();
        params.put("crewid", eventDetail.getCrewid());
        params.put("nodeid", eventDetail.getSponsor_node_id());
        String query = params.toQueryString();
        TorvaDor.getInstance().startActivity(this, "priradex://crew?" + query);
    }

    /**
     * Central result path: replaces the shared entity, redraws everything, then refreshes the
     * member strip.
     */
    @Override
    public void onJoinResult(boolean success, CrewEventDetailEntity
            eventDetail) {
        this.eventDetail = eventDetail;
        renderDetail(success);
        refreshMembers();
        if (success) {
            // On success, collects every listed member's uid plus the creator's uid and asks the
            // user provider to prefetch them.
            List<Integer> list = ListUtils.pluckFieldValuesAs(this.eventDetail.getUsers(), "uid", int.class);
            list.add(this.eventDetail.creator_uid);
            shareService.prefetchUsers(list);
        }
        // Forces onCreateOptionsMenu to rerun, so the cancel, edit and copy entries follow the new
        // applied state and creator.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showCustomExceptionToast(Throwable throwable) {

    }

    /**
     * On a successful join, reuses onActivityResult with request code 11 so the in-place join and
     * the apply-form path show the same dialog and reload.
     */
    @Override
    public void showJoinMessage(boolean success, String message) {
        if (success) {
            onActivityResult(11, RESULT_OK, null);
        } else {
            showToast("" + message);
        }
    }

    /**
     * Does nothing while the entity has no user list, for example before the first load.
     */
    public final void refreshMembers() {
        List<EventMember> users = eventDetail.getUsers();
        if (users == null) return;
        membersAdapter.updateMembers(users, eventDetail.join_cnt);
    }

    /**
     * When success is false, the apply button is left untouched; every other field is still
     * rendered from eventDetail.
     */
    public final void renderDetail(boolean success) {

        if (webView != null) {

            // Blanks the page and exposes an object to page scripts as window.priradex, whose
            // gotoImage opens the image viewer for a clicked picture.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("about:blank");
            // 点击页面的图片自己处理
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void gotoImage(String url) {
                    // Opens the image viewer with the clicked URL, then applies a fast fade
                    // transition on this activity.
                    GActivityCenter.ImageActivity().
                            imageUrl(url)
                            .start(webView.getContext());
                    //跳转图片查看器
                    ActivityUtils.fastFadeInTransition(CrewAppEventDetailActivity.this);
                }
            }, "priradex");
        }

        // Every timestamp below is in seconds and is multiplied by 1000L before formatting; for
        // example, start_time 1700000000 becomes 1700000000000 ms.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Local covers are set directly on both the page and share copies; remote covers go
        // through a compressed webp thumbnail URL.
        if (!TextUtils.isEmpty(eventDetail.cover_img)) {

            // 是本地封面
            if (eventDetail.cover_img.startsWith("file:")) {
                mHeadCoverPic.setImageURI(eventDetail.cover_img);
                mHeadCoverPicShare.setImageURI(eventDetail.cover_img);
            } else {
                ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(eventDetail.getCover_img(), "!/compress/true/rotate/auto/format/webp/quality/90"), mHeadCoverPic);
                ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(eventDetail.getCover_img(), "!/compress/true/rotate/auto/format/webp/quality/90"), mHeadCoverPicShare);
            }
        }

        tv_host.setText(getString(R.string.crew_event_detail_sponsor) + "：" + eventDetail.getSponsor_name());
        tv_title.setText(eventDetail.title);
        tv_title_share.setText(eventDetail.title);
        tv_address.setText(eventDetail.location);
        tv_starttime.setText(sdf.format(eventDetail.start_time * 1000L));
        tv_starttime_share.setText(sdf.format(eventDetail.start_time * 1000L) + " 开跑");
        tv_endtime.setText(sdf.format(eventDetail.end_time * 1000L));
        tv_deadline.setText(getString(R.string.crew_event_detail_registration_deadline) + sdf.format(eventDetail.deadline * 1000L));

        //当活动的经纬度都大于0的时候，调用地图
        if(eventDetail.lat > 0 && eventDetail.lng > 0){
            // The navigation listener is only attached when both coordinates are positive;
            // coordinates are converted from gcj02 to wgs84 before calling the navigation helper.
            layout_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] lngAndLat = CoordinateTransform.gcj02ToWgs84Direct(eventDetail.lat, eventDetail.lng);
                    MapNavigationUtils.navigate(v.getContext(),
                            lngAndLat[0], lngAndLat[1], getString(R.string.crew_event_location),
                            eventDetail.location);
                }
            });
        }


        // Shows joined/max; for example, 3 joined with max_cnt 20 gives "3/20", and max_cnt 0
        // shows the no-limit string instead of a number.
        tv_people.setText(eventDetail.join_cnt + "/" + (eventDetail.max_cnt > 0 ? eventDetail.max_cnt : getString(R.string.crew_no_limit)));
        // A distance of exactly zero meters hides the distance row.
        if (eventDetail.meter == 0) {
            layout_distance.setVisibility(View.GONE);
        } else {
            layout_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(GeoUtils.formatKilometers(eventDetail.meter) + getString(R.string.kilometer));
        }

        // 提供发起人信息
        EventMember creator = new EventMember();
        // A throwaway member built from the creator fields supplies the avatar URL and the uid for
        // the profile click listener.
        creator.event_id = eventDetail.getEvent_id();
        creator.faceurl = eventDetail.getCreator_faceurl();
        creator.uid = eventDetail.getCreator_uid();
        iv_creator.setImageURI(ImageUrls.buildThumbUrl(creator.faceurl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"));
        iv_creator.setOnClickListener(new UserOnClickListener(creator.uid));

        // The background is reset first, because the applied branch replaces it with a solid
        // colour and a later render must not keep that.
        btn_apply.setBackgroundResource(R.drawable.btn_crew_blue_selector);
        int status = eventDetail.getApplyStatus();

        if (success) {
            // Branch order matters: statuses 5 and 4 win over is_applied, is_applied wins over
            // status 2, and only the last branch enables the button and attaches its listener.
            if (status == 5 || status == 4) {
                btn_apply.setEnabled(false);
                btn_apply.setText(eventDetail.getApplyStatusName());
            } else if (eventDetail.getIs_applied() == 1) {
                btn_apply.setText(R.string.crew_event_applied);
                btn_apply.setEnabled(false);
                btn_apply.setBackgroundColor(Color.parseColor("#63D0CB"));

            } else if (status == 2) {
                btn_apply.setEnabled(false);
                btn_apply.setText(R.string.apply_close);

            } else {
                btn_apply.setText(R.string.crew_apply_immediately);
                btn_apply.setEnabled(true);
                btn_apply.setBackgroundResource(R.drawable.btn_crew_blue_selector);
                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Events with apply items open the apply form for request code 11; events
                        // without them join directly through the presenter, and the result returns
                        // via showJoinMessage and onJoinResult.
                        List<ApplyItem> applyItems = eventDetail.getApply_items();

                        //有需要填写报名信息的报名界面
                        if (applyItems != null && applyItems.size() > 0) {
                            String url = "priradex://crew_event_apply_v2?event_id=" + eventDetail.event_id;
                            TorvaDor.getInstance().startActivityForResult(CrewAppEventDetailActivity.this, url, 11);

                        } else { // 不需要填写报名信息的报名，立即报名
                            presenter.joinEvent(eventDetail.getCrewid(), eventDetail.getEvent_id(), "");
                            AnalyticsManager.appClick(  "跑团活动详情页-立即报名”",
                                    eventDetail.getEvent_id() + "", eventDetail.getTitle() ,"");
                        }
                    }
                });

            }

            // 报名人数限制处理
            if (eventDetail.max_cnt > 0 && eventDetail != null && eventDetail.getUsers() != null
                    && eventDetail.getUsers().size() >= eventDetail.max_cnt) {
                btn_apply.setEnabled(false);
                btn_apply.setText(R.string.apply_close);

            }
        }


        // Parses the description HTML so its img elements can be rewritten before the page is
        // built.
        String source = eventDetail.descriptions;
        final HtmlContent content = new HtmlContent(source);

        //下载图片后替换为本地文件
        List<Element> images = content.getImageElements();
        try {
            for (Element e : images) {
                final String src = e.attr("src");
                if (src != null) {
                    // Each image downloads as a 1080-wide thumbnail; on arrival, a script replaces
                    // every img whose src equals the original URL with the local file path.
                    ImageLoader.downloadImage(ImageUrls.buildThumbUrl(src, "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90")).subscribe(new SafeSubscriber<File>() {
                        @Override
                        public void onNext(File file) {
                            if (file != null && file.exists()) {
                                // JSONObject.quote turns both paths into quoted, escaped
                                // JavaScript string literals, so quotes or backslashes in a URL
                                // cannot break the script.
                                String javaStript = "javascript:(function(){" +
                                        "var objs = document.getElementsByTagName(\"img\"); " +
                                        "for(var i=0;i<objs.length;i++) " +
                                        " { " +
                                        "   var imgSrc = objs[i].getAttribute(\"src\"); " +
                                        "    var ori_link = objs[i].getAttribute(\"src\"); " +
                                        " if(ori_link == " + JSONObject.quote(src) + "){ " +
                                        "    objs[i].setAttribute(\"src\" , " + JSONObject.quote(file.getAbsolutePath()) + ");" +
                                        "}}})()";

                                // The null check covers downloads that finish after onDestroy has
                                // cleared webView.
                                if (webView != null) {
                                    webView.loadUrl(javaStript);
                                }

                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Forces every description image to full width unless it already declares width="100%";
        // these edits are made before commit and toHtml build the string that gets loaded.
        for (Element e : images) {
            if (e.hasAttr("width") && e.attr("width").equals("100%")) {
                continue;
            }
            e.attr("width", "100%");
        }

        content.commit();

        String htmlStr = content.toHtml();

        // A zero colour makes the WebView transparent, and each finished load sets the body text
        // to white so it reads on the page behind.
        webView.getSettings().setJavaScriptEnabled(true);
        //(关键点)设置WebView背景色透明效果
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //设置WebView字体颜色
                webView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
            }
        });
        // The asset base URL lets relative references in the description resolve against the app's
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlStr, "text/html", "UTF-8", null);

        // 显示集合地点、集合时间、联系微信
        layout_gather_place.setVisibility(TextUtils.isEmpty(eventDetail.getGather_place()) ? View.GONE : View.VISIBLE);
        // Each optional row is hidden when its value is empty or zero, but its text is set either
        // way.
        tv_gather_place.setText(eventDetail.getGather_place());
        layout_gather_time.setVisibility(eventDetail.getGather_time() == 0 ? View.GONE : View.VISIBLE);
        tv_gather_time.setText(sdf.format(eventDetail.getGather_time() * 1000L));
        layout_contact_wechat.setVisibility(TextUtils.isEmpty(eventDetail.getContact_wechat()) ? View.GONE : View.VISIBLE);
        tv_contact_wechat.setText(eventDetail.getContact_wechat());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK results act; code 11 shows the signed-up dialog and reloads, and code 12
        // from the create/edit screen only reloads.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11: // 报名
                    miniDialog.setTitleText("报名成功");
                    miniDialog.show(getSupportFragmentManager(), "");
                    presenter.loadEventDetail(crew_id, event_id);
                    break;
                case 12: // 编辑&复制后刷新数据
                    presenter.loadEventDetail(crew_id, event_id);
            }
        }
    }

    // 保存可以分享的图片
    @NonNull
    public final String saveShareImage(File file) {

        // Returns the downloaded file's own path; the hashed temp name only decides whether the
        // bitmap is decoded and saved again at quality 95.
        String filePath = file.getAbsolutePath();
        String shareFileName = "tmp_" + PackageInfoUtils.getFileHash(file);
        File shareFile = new File(FileUtils.getTempPath(), shareFileName);
        if (!shareFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            ImageUtilsV2.saveBitmap(bitmap, filePath, 95);
        }

        return filePath;
    }

    /**
     * imagePath is the saved screenshot from shareScreenshot, used as the mini-program card image;
     * the cover thumbnail is downloaded separately for the other targets.
     */
    public final void shareEvent(String imagePath) {

        // Without a share URL there is nothing to share, so the page shows an error toast and
        // stops before any download.
        if (TextUtils.isEmpty(eventDetail.getShare_url())) {
            showToast(R.string.crew_error_not_full);
            return;
        }

        // Downloads a 300-wide cover thumbnail; when no file arrives, the bundled logo is encoded
        // and used as the local image instead.
        final String imageUrl = ImageUrls.buildThumbUrl(eventDetail.cover_img, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90");

        ImageLoader.downloadImage(imageUrl).subscribe(new SafeSubscriber<File>() {
            @Override
            public void onNext(File file) {
                String localImage = null;
                if (file != null && file.exists()) {
                    localImage = saveShareImage(file);

                } else { // 获取不到封面图片
                    localImage = ShareDialogV2.encodeBitmapResource(CrewAppEventDetailActivity.this, R.drawable.logo_non_corner);
                }

                ShareContent shareContent = new ShareContent(
                        eventDetail.getTitle(),
                        "",
                        localImage, eventDetail.getShare_url());

                shareContent.withImageUrl(imageUrl);

                // The mini-program path carries the event id and source=share; the last argument
                // selects type 2 on the debug test server and 0 otherwise.
                String url = "pages/activityDetail/main?source=share&eventId=" + eventDetail.getEvent_id();
                WechatShareTask miniProgramParams = new WechatShareTask("YOUR_MINI_PROGRAM_ID",
                        url,
                        UserManager.getUserInfo()
                                .getNick() + "邀你参加跑团活动", "http://baidu.com",
                        eventDetail.getTitle(), imagePath, TestEnvUtils.isDebugTestServer() ? 2 : 0);

                // The WeiboShare text is built from a string resource that embeds the event's
                // share URL.
                WeiboShare weiboShare = new WeiboShare(getString(R.string.crew_event_share_content, eventDetail.getShare_url()));
                weiboShare.setLocalImage(imageUrl);

                ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
                builder.setShareParams(shareContent);
                builder.setMiniProgramParams(miniProgramParams);
                builder.setWeiboParams(weiboShare);
                builder.setReportEnabled(true);
                builder.setRallariaEnabled(true);
                // The report action opens the user provider's dialog for the event creator,
                // passing the fixed code 40 and the event id as a string.
                builder.setReportListener(new ShareActionListener() {
                    @Override
                    public void onShareAction(@NonNull ShareDialogV2 v, @NonNull ShareDialogAction action) {
                        ProviderManager.userProvider().showDialog(v.getContext(), eventDetail.getCreator_uid(), 40, String.valueOf(eventDetail.getEvent_id()));
                    }
                });
                builder.build(CrewAppEventDetailActivity.this).

                        show();

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added without ids, so onOptionsItemSelected tells them apart by comparing
        // their titles with the same string resources.
        menu.add(R.string.share).setIcon(R.drawable.icon_share);

         // Cancel shows only while canCancelJoin holds; edit needs is_can_opt == 1, the edit
         // window and the current user as creator, and copy needs only the last and the first.
         if (eventDetail != null && canCancelJoin(eventDetail)) {
            menu.add(R.string.crew_cancel_join_event).setIcon(R.drawable.ico_crew_event_edit);
        }

        if (eventDetail != null && eventDetail.getIs_can_opt() == 1) {
            if (eventDetail.inEditTime() && eventDetail.getCreator_uid() == UserManager.getUserInfo().getUid())
                menu.add(R.string.crew_event_to_edit_event).setIcon(R.drawable.ico_crew_event_edit);
            if (eventDetail.getCreator_uid() == UserManager.getUserInfo().getUid())
                menu.add(R.string.crew_event_copy).setIcon(R.drawable.icon_copy_event);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 开始时间前 24 个小时可以取消报名
     */
    public static boolean canCancelJoin(CrewEventDetailEntity eventDetail) {
        // Start time in seconds becomes milliseconds minus 86,400,000 ms; for example, start_time
        // 1700000000 gives a cut-off of 1699913600000, and cancelling also requires is_applied ==
        // 1.
        long deadline = eventDetail.getStart_time() * 1000L - 24 * 60 * 60 * 1000;
        return eventDetail.getIs_applied() == 1 && System.currentTimeMillis() < deadline;
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {

        // Share captures share_view first, then shareEvent runs with the saved screenshot path.
        if (title.equals(getString(R.string.share))) {

            shareScreenshot(share_view);
            return true;
        } else if (title.equals(getString(R.string.crew_event_to_edit_event))
                || title.equals(getString(R.string.crew_event_copy))) {
            // Roles 8 or 9, or node type 3, keep node_id at 0; everyone else passes the current
            // tier as node_id.
            CrewStateStore crewStateStore = new CrewStateStore();
            int nodeRole = crewStateStore.getState().role;
            int nodeType = crewStateStore.getState().nodeType;
            int nodeId = 0;
            int currentTier = TierInfoHelper.getInstance().currentTier();
            if (nodeRole == 8 || nodeRole == 9 || nodeType == 3) {

            } else {
                nodeId = currentTier;
            }
            QueryParams queryParams = new QueryParams();
            queryParams.put("event_id", event_id);
            queryParams.put("crew_id", crew_id);
            queryParams.put("node_id", nodeId);
            // edit_mode 1 edits the event and edit_mode 2 copies it; both open the same route and
            // return with request code 12.
            if (title.equals(getString(R.string.crew_event_to_edit_event))) {
                queryParams.put("edit_mode", 1);

            } else if (title.equals(getString(R.string.crew_event_copy))) {
                queryParams.put("edit_mode", 2);
            }

            String url = "priradex://crew_event_create_or_edit?" + queryParams.toQueryString();
            TorvaDor.getInstance().startActivityForResult(this, url, 12);
            return true;
        } else if (title.equals(getString(R.string.crew_cancel_join_event))) {
            // The time check is repeated at tap time, because the menu may have been built before
            // the cut-off passed.
            if (eventDetail != null && canCancelJoin(eventDetail)) {
                viewModel.cancelSignUp(eventDetail.getEvent_id());
                AnalyticsManager.appClick(  "跑团活动详情页-取消报名”",
                       "" +  eventDetail.getEvent_id(), eventDetail.getTitle(),"" );
            } else {
                Toast.makeText(this, "活动开始的前24小时内不能取消报名哦", Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        return super.onOptionsItemSelected(title);
    }

    /**
     * Delivered on the main thread; every IdListHolder post redraws all member rows so newly
     * loaded user data can show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoadEvent(IdListHolder holder) {
        membersAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);

        if (webView != null) {
            try {
                // Blanks the page, clears history and detaches the WebView from its parent before
                // destroying it; any exception here is ignored, and webView is set to null so
                // later callbacks skip it.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pauses the WebView together with the activity; the null check covers the teardown in
     * onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Resumes the WebView paused in onPause, if it still exists.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
    }

    // 截取分享视图生成图片后再分享活动
    public final void shareScreenshot(ViewGroup shareView) {
        // The capture runs on the main thread, saving runs on the io scheduler, and shareEvent
        // runs back on the main thread with the saved path.
        Observable.just(shareView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new RxFunctionDefaults<ViewGroup, Bitmap>() {
                    @Override
                    public Bitmap apply(ViewGroup viewGroup) {
                        return ScreenshotUtils.captureViewGroup(viewGroup);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new RxFunctionDefaults<Bitmap, String>() {
                    @Override
                    public String apply(Bitmap bitmap) {
                        // After the bitmap is written to the cache, the view's drawing cache is
                        // disabled and released.
                        String imgPath = ImageUtilsV2.saveBitmapToCache(bitmap);
                        shareView.setDrawingCacheEnabled(false);
                        shareView.destroyDrawingCache();
                        return imgPath;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        shareEvent(s);
                    }
                });


    }



}
