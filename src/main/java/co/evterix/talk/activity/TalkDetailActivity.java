/*
 * Shows one article on a scrolling page: header texts, an HTML body in a WebView, hot comments, a
 * related shoe, up to three more articles, related events and four subject tiles. The article is
 * first drawn from a JSON route parameter or a bare id, and from the comment cache. The detail and
 * comment presenters then report back through the callbacks here, which rebuild the views. Image
 * tags in the body become a placeholder that carries the real address in ori_link; once the page
 * has finished loading, each image is downloaded on a worker thread and injected by JavaScript on
 * the UI thread. A top-bar button downloads the cover and opens a share picker, and swipes or taps
 * on the scroll view slide the toolbar away and back.
 */
package co.evterix.talk.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.other.R;
import co.evterix.talk.bean.AssociateObj;
import co.evterix.talk.bean.GlobalEventEntity;
import co.evterix.talk.bean.TalkComment;
import co.evterix.talk.bean.TalkDetail;
import co.evterix.talk.bean.TalkMore;
import co.evterix.talk.bean.TalkV2;
import co.evterix.talk.other.ImageJavascriptInterface;
import co.evterix.talk.viewmodel.ArticleRelationViewModel;
import co.evterix.talk.widget.ObservableScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.linearlistview.LinearListView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taoweiji.image.ImageViewExBase;

import app.talk.callback.FavorCallback;
import app.talk.callback.TalkCommentCallback;
import app.talk.callback.TalkDetailCallback;
import app.talk.cache.CommentCache;
import app.talk.cache.TalkCache;
import app.talk.link.TalkUrls;
import app.talk.presenter.FavorPresenter;
import app.talk.presenter.FavorView;
import app.talk.presenter.TalkCommentPresenter;
import app.talk.presenter.TalkCommentView;
import app.talk.presenter.TalkDetailPresenter;
import app.talk.presenter.TalkDetailView;
import app.talk.util.EventNavigator;
import app.core.score.util.ScoreUtils;
import app.provider.ProviderManager;
import app.provider.SettingProvider;
import app.loading.BaseLoading;
import app.rx.SafeSubscriber;
import app.http.client.StorageManager;
import app.api.misc2.ImageUrls;
import app.analytics.PageTracker;
import app.ui.adapter.ItemListAdapter;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.PackageInfoUtils;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.util.ThemeUtils;
import app.util.ThreadPoolManager;
import app.util.TimeZoneUtils;
import app.widget.dialog.picker.BitmapCacheWriter;
import app.widget.dialog.picker.PickerCallbacks;

import java.io.File;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运动咨询页
 */
@RouterActivity("joyruntalk")
public class TalkDetailActivity extends AppCompactBaseActivity
        implements TalkCommentCallback, FavorCallback, TalkDetailCallback {

    /**
     * Measured in a post after the first layout; until then both are 0, so an early show or hide
     * would animate from 0 to 0.
     */
    private float toolbarStartY = 0, toolbarHeight = 0;
    /**
     * True right after DOWN or UP, so the first MOVE of each gesture records its Y as the origin
     * for deltaY.
     */
    private boolean touchStart = true;
    /**
     * Origin of the whole gesture, not of the previous event, so deltaY is the total drag since
     * the first move; e.g. a first move at 400 followed by a move at 340 gives -60.
     */
    private float lastTouchY;
    /**
     * Set by any move and cleared by the next scroll-view click, so a drag that ends in a click
     * does not toggle the toolbar.
     */
    private boolean scrolled = false;
    /**
     * Guards showToolbar and hideToolbar, so repeated swipes in the same direction start no new
     * animation.
     */
    private boolean toolbarShown = true;


    /**
     * Starts as the route JSON or as a blank object holding only the id, and each onDetailLoaded
     * replaces the whole object.
     */
    private TalkDetail talkDetail; // 咨询详情
    // 详情
    private TalkDetailView detailPresenter;
    // 评论列表
    private TalkCommentView listPresenter;
    // 添加 Favourite
    private FavorView favorPresenter;
    /**
     * Set after the first showArticle, so the HTML and the image list are built only once even if
     * details load again.
     */
    private boolean contentLoaded;
    /**
     * Filled once by collectImageUrls. Entries keep their loaded flag across onResume calls, so
     * only images not yet injected are downloaded again.
     */
    private List<PendingImage> pendingImages = new ArrayList<>();
    /**
     * Set in onPageFinished; loadPendingImages does nothing before then, because the placeholders
     * must already be in the page to be replaced.
     */
    private boolean pageLoaded;

    // 详情
    @RouterField("article_id")
    public int articleId;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    /**
     * Written in the toolbar-measuring post from ScreenUtils.getScreenHeight.
     */
    float statusBarHeight;

    /**
     * Retry button made visible by onDetailLoadFailed; it repeats both the detail request and the
     * hot-comment request.
     */
    @OnClick(R.id.click_to_refresh)
    void onClickToRefresh() {
        requestDetail();
    }

    @BindView(R.id.click_to_refresh)
    View click_to_refresh;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_source_name)
    TextView tv_source_name;
    @BindView(R.id.tv_read_count)
    TextView tv_read_count;
    @BindView(R.id.tv_collect_count)
    TextView tv_collect_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_public_date)
    TextView tv_public_date;
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Read synchronously by loadHotComments, and created in onCreate before the first read.
     */
    private CommentCache commentRepository;
    // 热门评论
    @BindView(R.id.layout_hot_comment)
    View layout_hot_comment;
    // 评论列表
    @BindView(R.id.layout_comment)
    LinearLayout layout_comment;
    @BindView(R.id.btn_write_comment)
    View btn_write_comment;
    // 更多精彩文章
    @BindView(R.id.layout_more_article)
    View layout_more_article;

    // 相关文章
    @BindView(R.id.layout_relation_article)
    View layout_relation_article;
    /**
     * Its events LiveData feeds the related-event list; loadRelations runs only when the detail
     * carries race ids.
     */
    private ArticleRelationViewModel relationViewModel;

    // 随意看看
    @BindView(R.id.layout_article1)
    FrameLayout layout_article1;
    @BindView(R.id.layout_article2)
    FrameLayout layout_article2;
    @BindView(R.id.layout_article3)
    FrameLayout layout_article3;
    @BindView(R.id.layout_article4)
    FrameLayout layout_article4;

    // 从文章内容中取出来的图片
    class PendingImage {
        /**
         * Thumbnail address built from the same src and suffix as ori_link in rewriteImageTags, so
         * the JavaScript match in replaceWebImage finds the tag.
         */
        public String url;
        /**
         * Set only after a successful download; a failed one stays false and is tried again on the
         * next loadPendingImages pass.
         */
        public boolean loaded;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the retry button only when there is no body to show yet, as when the page opened from
     * a bare id; TextUtils.isEmpty also treats null content as empty.
     */
    @Override
    public void onDetailLoadFailed() {
        if (TextUtils.isEmpty(talkDetail.getContent())) {
            click_to_refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the new detail and its related lists before showArticle runs, because showArticle
     * calls bindRelatedViews, which reads moreArticles and associatedList.
     */
    @Override
    public void onDetailLoaded(TalkDetail v) {
        this.talkDetail = v;
        setStay_screen_title(this.talkDetail.getTitle());
        setStay_screen_content_type(this.talkDetail.getSubjectName());
        moreArticles = v.getMoreArticleList();
        associatedList = v.getAssociatedList();
        showArticle();
        // 隐藏重新加载
        click_to_refresh.setVisibility(View.GONE);
        // Related events are fetched only when race ids are present; the observer set up in
        // observeRelations then fills and shows that section.
        if (!TextUtils.isEmpty(v.getRace_ids())) {
            // 拉取相关赛事的信息列表
            relationViewModel.loadRelations(v.getRace_ids());
        }
    }

    @Override
    public void onTalkListLoaded(List<TalkV2> talkList, int articleId) {
    }

    @Override
    public void onMoreCommentsLoaded(int articleId, List<TalkComment> moreComment, int maxCommentId) {

    }

    @Override
    public void onCommentPosted(String content, String replyContent, int articleId, TalkComment comment) {
    }

    @Override
    public void onFavorAdded(int articleId, int favoriteId) {
        // Keeps the returned favorite id on the current detail object; a later onDetailLoaded
        // replaces that object.
        talkDetail.setFavoriteId(favoriteId);
        Toast.makeText(this, R.string.article_coolected, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFavorFailed(int articleId, String message) {

    }

    @Override
    public void onCommentIdsLoaded(List<Long> commentIds) {
    }

    /**
     * Ignores the list passed in and rebuilds the hot-comment block from the comment cache.
     */
    @Override
    public void onCommentsLoaded(int articleId, List<TalkComment> comments) {
        loadHotComments();

    }

    // 更多文章
    private List<TalkMore> moreArticles = new ArrayList<>();
    // 关联
    private List<AssociateObj> associatedList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the layout inflated below uses it.
        setTheme(R.style.talk_day_compact);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_detail);
        // Route injection runs before articleId and talkJson are read a few lines down, and
        // ButterKnife binding must come before any use of the bound views.
        TorvaDor.inject(this);
        ButterKnife.bind(this);

        // bindLifecycle ties the view model to this activity with a loading indicator; it has to
        // exist before onDetailLoaded can call loadRelations.
        relationViewModel = ViewModelProviders.of(this)
                .get(ArticleRelationViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));

        // Route JSON gives a complete detail that can be shown at once. Its id fills articleId
        // only when the route passed none; e.g. a missing article_id and a JSON id of 42 give
        // articleId 42.
        if (!TextUtils.isEmpty(talkJson)) {
            talkDetail = new Gson().fromJson(talkJson, TalkDetail.class);
            if (articleId == 0) {
                articleId = talkDetail.getArticleId();
            }
        }
        // Without JSON the detail holds only the id, so its title and content stay empty until the
        // presenter answers.
        if (talkDetail == null) {
            talkDetail = new TalkDetail();
            talkDetail.setArticleId(articleId);
        }
        setStay_screen_title(talkDetail.getTitle());
        setStay_screen_content_type(talkDetail.getSubjectName());

        setTitle("");
        // The main content stays hidden until showArticle, and the retry button stays hidden until
        // a load fails with no content.
        findViewById(R.id.main).setVisibility(View.GONE);
        click_to_refresh.setVisibility(View.GONE);
        initWebView();
        // 先显示缓存
        commentRepository = new CommentCache();

        favorPresenter = new FavorPresenter(this, new BaseLoading(this));
        detailPresenter = new TalkDetailPresenter(this, new BaseLoading(this));
        listPresenter = new TalkCommentPresenter(this, new BaseLoading(this));
        // Cached hot comments appear before the network request. requestDetail follows, and
        // trackArticleView marks the article as read locally.
        loadHotComments();
        // 拉取最新数据
        requestDetail();
        // 标记已读
        trackArticleView();

        // The listeners need the bound scroll view and the toolbar; observeRelations registers
        // only after the view model exists.
        bindScrollListeners();
        observeRelations();
    }

    /**
     * 请求文章详情和评论
     */
    private void requestDetail() {
        // Both requests use the id held by talkDetail. The comment request asks for five, although
        // loadHotComments shows at most three.
        detailPresenter.loadDetail(talkDetail.getArticleId());
        listPresenter.loadHotComments(talkDetail.getArticleId(), 5);
    }


    /**
     * Each emission builds a new adapter and a new click listener, so the list shows the latest
     * events, and a click indexes into that same emitted list.
     */
    private void observeRelations() {
        relationViewModel.events.observe(this, new Observer<List<GlobalEventEntity>>() {
            @Override
            public void onChanged(@Nullable List<GlobalEventEntity> list) {
                LinearListView linearListView =
                        (LinearListView) findViewById(R.id.lv_relation_article);
                layout_relation_article.setVisibility(View.VISIBLE);
                ItemListAdapter relationAdapter = new RelationArticleAdapter(TalkDetailActivity.this);
                relationAdapter.setItems(list);
                linearListView.setAdapter(relationAdapter);

                linearListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearListView parent, View view, int position, long id) {
                        GlobalEventEntity globalEventEntity = list.get(position);
                        EventNavigator.openEvent(TalkDetailActivity.this, globalEventEntity.getId());
                    }
                });
            }
        });
    }

    private void initWebView() {

        // JavaScript must be on for both the injected image script and the javascript: URLs sent
        // by replaceWebImage; the interface is exposed to the page under the name imagelistener.
        WebSettings settings = mWebView.getSettings();
        // 启用 JS
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(
                new ImageJavascriptInterface(this),
                "imagelistener");
        mWebView.setWebViewClient(webViewClient);

        settings.setDefaultTextEncodingName("UTF-8");
        // A wide viewport with overview mode fits the page to the screen width, single-column
        // layout reflows the text, and zoom is turned off entirely.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Handle load resources
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 开始加载页面
        }

        // The pageLoaded flag is set first so that loadPendingImages can proceed. The downloads
        // start on a pool thread, so the UI thread is not blocked while each pending image is
        // fetched.
        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完毕
            pageLoaded = true;
            ImageJavascriptInterface.loadImageScript(view, "ori_link");
            ThreadPoolManager.getInstance().execute(() -> TalkDetailActivity.this.loadPendingImages());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // 加载资源事件
            super.onLoadResource(view, url);
            // Runs the same image script as onPageFinished, once for every resource the page
            // loads.
            ImageJavascriptInterface.loadImageScript(view, "ori_link");
        }

        // Each link tap is handled in the app: a fixed prefix is stripped, an event is logged and
        // the URL goes to URLOnClickListener. Returning true stops the WebView from navigating on
        // its own.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 加载新的URL之前
            //判断是否中断加载新URL
            Bundle extras = new Bundle();
            url = url.replace("http://tag.img.example/", "");
            PageTracker.trackEvent(getContext(),
                    "用户协议", "");
            new URLOnClickListener(url).onClick(view);
            return true;
        }
    };

    /**
     * 把每个 img 标签替换为占位图，图片地址放在 ori_link 中
     */
    public static String rewriteImageTags(String url) {
        // Example: <img class="a" src="x.jpg"> becomes <img src='placeholder asset'
        // ori_link='x.jpg with the thumbnail suffix'/>, and none of the other attributes are kept.
        // Tags without a double-quoted src are left unchanged.
        String defaultImage = "file:///android_asset/web/bg_talk_img_backgroud.png";
        String result = url;
        Pattern pattern = Pattern.compile("<img(.*?)>");
        Matcher matcher = pattern.matcher(result);

        // The matcher walks the original text while result is rebuilt, and replace swaps every
        // identical copy of a tag at once; a later match of the same tag then finds nothing left
        // to replace.
        while (matcher.find()) {
            String img = matcher.group();
            String thumbnailUrl = extractImageSrc(img);
            if (thumbnailUrl != null) {
                // collectImageUrls uses the same suffix, which keeps this address equal to the one
                // downloaded, so the JavaScript match succeeds.
                String originalUrl =
                        ImageUrls.buildThumbUrl(thumbnailUrl
                                , "!/compress/true/rotate/auto/format/webp/quality/90");
                String newImgTag = String.format("<img src='%s' ori_link='%s'/>",
                        defaultImage, originalUrl);
                result = result.replace(img, newImgTag);
            }
        }


        return result;
    }

    /**
     * The greedy .* before src makes the last double-quoted src in the text win; a single-quoted
     * or unquoted src gives null. DOTALL lets the text span several lines.
     */
    public static String extractImageSrc(String url) {
        Pattern p = Pattern.compile(".*src=\"(.*?)\"", Pattern.DOTALL);
        Matcher matcher = p.matcher(url);

        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This item is matched by its title in onOptionsItemSelected, so the two strings must stay
        // equal.
        MenuItem item = menu.add("more");
        item.setIcon(R.drawable.btn_top_right_more)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // Base-class overload that receives the item title; only the more item is handled here,
        // and anything else goes to super.
        if (title.equals("more")) {
            onTopBarRightClick();
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden right away and destroyed 500 ms later on the main looper; any
        // exception from removeAllViews or destroy is dropped.
        super.onDestroy();
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setVisibility(View.GONE);
        // 延时销毁 webview
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWebView != null) {
                        mWebView.removeAllViews();
                        mWebView.destroy();
                    }
                } catch (Throwable e) {
                }
            }
        }, 500);

    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        // Each resume retries images whose download has not yet succeeded; loadPendingImages
        // returns at once if the page has not finished loading.
        super.onResume();
        ThreadPoolManager.getInstance().execute(() -> TalkDetailActivity.this.loadPendingImages());
        mWebView.onResume();
    }

    /**
     * Injected from the route before onCreate reads it; the empty default means there is no cached
     * detail to show.
     */
    @RouterField("talk")
    public String talkJson = "";

    @Override
    public void onTopBarRightClick() {
        // Downloads the cover, then builds the share picture and the icon from the file and opens
        // the share picker; a failed download shows a toast and nothing is shared.
        String coverImgUrl = talkDetail.getCoverImg();

        // Covers from that image host get a fixed resize suffix appended; any other address is
        // used as given.
        if (ImageUrls.isUpyunUrl(coverImgUrl)) {
            coverImgUrl = talkDetail.getCoverImg() + "!/fw/350/compress/true/rotate/auto/format/webp/quality/90";
        }
        loadCoverSafely(coverImgUrl, File -> {
            String srcPath = createShareImage(talkDetail.getArticleId() + "", File);
            String coverPath = resolveCoverPath(File);
            shareArticle(srcPath,
                    coverPath);
        });
    }

    /**
     * Wraps the download in a SafeSubscriber: onReady runs with the file on success, and an error
     * becomes a toast with its message instead of reaching the caller.
     */
    private void loadCoverSafely(String coverImgUrl, java.util.function.Consumer<File> onReady) {
        ImageLoader.download(coverImgUrl)
                .subscribe(new SafeSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        onReady.accept(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        TalkDetailActivity.this.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Caches a copy of the cover under a key from PackageInfoUtils.fileKey and reuses it when
     * present. When the download gave no file, a default drawable is written to the cache and that
     * path is returned.
     */
    private String resolveCoverPath(File file) {
        if (file != null && file.exists()) {
            File cacheFile = StorageManager.getInstance().getCacheStore().resolveFile(PackageInfoUtils.fileKey(file));
            if (cacheFile.exists()) {
                return cacheFile.getAbsolutePath();
            } else {
                ImageUtilsV2.saveBitmapToFile(cacheFile,
                        BitmapFactory.decodeFile(file.getAbsolutePath()));
                return cacheFile.getAbsolutePath();
            }
        } else {
            // 未获得到图片 则调用默认的图片
            return BitmapCacheWriter.saveResourceToCache(this, R.drawable.talk_logo_non_corner);
        }
    }

    @OnClick(R.id.btn_write_comment)
    void onWriteComment() {
        // Returns early when checkLogin reports no login. Otherwise it logs the click and routes
        // to the comment editor with the article id and title as query parameters.
        if (!ProviderManager.userProvider().checkLogin(this)) {
            return;
        }

        new AnalyticsManager.Builder<>().buildTrack("专栏-文章详情-点击评论");

        QueryParams queryParams = new QueryParams();
        queryParams.put("article_id", talkDetail.getArticleId());
        queryParams.put("title", talkDetail.getTitle());
        TorvaDor.getInstance().startActivity(getContext(), "priradex://talk_comment_edit?" + queryParams.toQueryString());
    }

    /**
     * Both bound views open the full comment list with the same parameters as a hot-comment item
     * click.
     */
    @OnClick({R.id.layout_hot_comment, 2131427457})
    void onCommentsClick(View view) {
        // 跳转到评论列表页
        QueryParams queryParams = new QueryParams();
        queryParams.put("article_id", talkDetail.getArticleId());
        queryParams.put("title", talkDetail.getTitle());
        TorvaDor.getInstance().startActivity(getContext(), "priradex://talk_comment_list?" + queryParams.toQueryString());
    }

    /**
     * The click binding covers exactly these four tiles, so indexOf gives 0 to 3 and picks
     * matching entries from both arrays; e.g. layout_article3 gives index 2, event
     * article_story_clicked and subject_id 4.
     */
    @OnClick({R.id.layout_article1, R.id.layout_article2, R.id.layout_article3, R.id.layout_article4})
    public void onRecomment(View view) {
        List<View> views = Arrays.asList(layout_article1, layout_article2, layout_article3, layout_article4);
        String[] event = {"article_race_clicked", "article_gear_clicked", "article_story_clicked", "article_culture_clicked"};
        int[] subject_ids = {1, 2, 4, 5};

        int index = views.indexOf(view);
        PageTracker.trackEvent(view.getContext(), event[index]);
        int id = subject_ids[index];
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://article_list?subject_id=" + id);
    }

    /**
     * Opens the picker through the setting provider, then fills it. The label is the article id,
     * the added item carries title, digest, cover and link, and the set item carries the formatted
     * share text and the icon.
     */
    private void shareArticle(String backImagePath, String iconImagePath) {
        SettingProvider settingProvider = ProviderManager.settingProvider();
        // This callback names articleId before the local String of the same name is declared, so
        // it reads the int route field, not talkDetail.
        SettingProvider.SettingsCallback callback = new SettingProvider.SettingsCallback() {
            @Override
            public void onSettingChanged() {
                // 引导用户收藏
                favorPresenter.addFavor(articleId);
            }
        };

        PickerCallbacks pickerCallbacks = settingProvider.openSettingPage(this, callback);
        pickerCallbacks.onIndexChosen(156);


        // 开始装配分享需要的内容
        String digest = talkDetail.getSubTitle()
                .substring(0, talkDetail.getSubTitle().length() > 50 ? 50 : talkDetail.getSubTitle().length());
        // The digest taken just above keeps at most the first 50 characters of the subtitle: an
        // 80-character subtitle gives 50, a 30-character one gives all 30.
        String atUserName = getString(R.string.talk_at_joyruntalk_find_joyruntalk,
                talkDetail.getTitle(),
                talkDetail.getArticleUrl());

        // A local String that hides the int field from here to the end of the method.
        String articleId = "" + talkDetail.getArticleId();

        pickerCallbacks.setLabel(articleId);
        pickerCallbacks.setValue("文章链接");
        pickerCallbacks.setCaption(talkDetail.getTitle());
        pickerCallbacks.addItem(new PickerCallbacks.PickerItem(
                talkDetail.getTitle(),
                digest,
                backImagePath,
                talkDetail.getArticleUrl()
        ));
        PickerCallbacks.PickerItem item = new PickerCallbacks.PickerItem(
                talkDetail.getTitle(),
                atUserName,
                iconImagePath,
                talkDetail.getArticleUrl()
        );

        pickerCallbacks.setItem(item);
    }

    /**
     * Reads the cached hot comments for the articleId field and hides the block when there are
     * none; otherwise it cuts the list in place to its first three entries.
     */
    private void loadHotComments() {
        List<TalkComment> comments = commentRepository.loadHotComments(articleId);

        if (comments.size() == 0) {
            layout_hot_comment.setVisibility(View.GONE);
        } else {
            layout_hot_comment.setVisibility(View.VISIBLE);
            // 只显示3条热点
            while (comments.size() > 3) {
                comments.remove(comments.size() - 1);
            }
            LinearListView linearListView = (LinearListView) findViewById(R.id.linear_lv_comment);

            ItemListAdapter adapter = new HotCommentAdapter(this);
            adapter.setItems(comments);
            linearListView.setAdapter(adapter);
            // Any item opens the full comment list rather than the tapped comment.
            linearListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, long id) {
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("article_id", talkDetail.getArticleId());
                    queryParams.put("title", talkDetail.getTitle());
                    TorvaDor.getInstance().startActivity(getContext(), "priradex://talk_comment_list?" + queryParams.toQueryString());
                }
            });
        }
    }

    private void bindRelatedViews() {
        // 关联鞋
        View associateView = findViewById(R.id.associate_view);
        // Only the first associated item is looked at, and the shoe block is shown only when its
        // type is shoe.
        if (associatedList != null && associatedList.size() > 0) {
            final AssociateObj associate = associatedList.get(0);
            String type = associate.getAssociated_type();
            if ("shoe".equals(type)) {
                associateView.setVisibility(View.VISIBLE);
                SimpleDraweeView ivShoe = (SimpleDraweeView) findViewById(R.id.iv_shoe);

                ImageLoader.getInstance().display(associate.getCover_img(), ivShoe);

                TextView tvShoeBrand = (TextView) findViewById(R.id.tv_shoe_brand);
                tvShoeBrand.setText(associate.getBrand_name());
                TextView tvShoeName = (TextView) findViewById(R.id.tv_shoe_name);
                tvShoeName.setText(associate.getShoe_name());

                TextView tvShoeUserCount = (TextView) findViewById(R.id.tv_shoe_use_count);
                int userCount = associate.getUsers();
                String countText;
                // Groups thousands with a space and pads the remainder to three digits: 12345
                // gives 12 345, 1005 gives 1 005, and 999 stays 999.
                int top = userCount / 1000;
                if (top > 0) {
                    // 千位分组，余数补足三位
                    countText = top + " " + String.format(Locale.US, "%03d", userCount - top * 1000);
                } else countText = userCount + "";
                tvShoeUserCount.setText(getString(R.string.talk__user_count, countText));

                // 点击跳转到鞋页
                associateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        TorvaDor.getInstance().startActivity(v.getContext(), "priradex://shoe?shoe_id=" + associate.shoe_id);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                associateView.setVisibility(View.GONE);
            }
        } else {
            associateView.setVisibility(View.GONE);
        }

        // 更多文章
        if (moreArticles != null && moreArticles.size() > 0) {
            // The list is cut in place to three, so the positions in the click handler below index
            // the same items the adapter shows.
            layout_more_article.setVisibility(View.VISIBLE);
            // 只取三条数据
            while (moreArticles.size() > 3) {
                moreArticles.remove(moreArticles.size() - 1);
            }

            LinearListView linearListView = (LinearListView) findViewById(R.id.linear_lv_article);

            ItemListAdapter adapter = new MoreArticleAdapter(this);
            adapter.setItems(moreArticles);
            linearListView.setAdapter(adapter);
            linearListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, long id) {
                    TalkMore talkMore = moreArticles.get(position);
                    TorvaDor.getInstance().startActivity(getContext(), TalkUrls.talkUrl(talkMore));
                }
            });
        } else {
            layout_more_article.setVisibility(View.GONE);
        }
    }

    // 显示文章内容
    private synchronized void showArticle() {
        // Runs on every detail load. The WebView content is loaded only once, guarded by
        // contentLoaded, while the header texts and the related views are refreshed each time.
        findViewById(R.id.main).setVisibility(View.VISIBLE);
        if (!contentLoaded) {
            // 提取文章各图片的路径
            collectImageUrls();
            // Placeholder rewriting runs over the whole built document, template included, after
            // the content has been placed into it.
            String html = rewriteImageTags(buildHtml(talkDetail.getContent()));

            // The template's asset path is the base URL, so relative references in the page
            // resolve inside the web assets folder.
            mWebView.loadDataWithBaseURL("file:///android_asset/web/media_item.html", html, "text/html", "UTF-8", null);

        }
        tv_title.setText(talkDetail.getTitle());
        tv_subject.setText("#" + talkDetail.getSubjectName());
        tv_source_name.setText(talkDetail.getSourceName());
        tv_read_count.setText(getString(R.string.talk_read) + "  " + talkDetail.getViewCount());
        tv_collect_count.setText(getString(R.string.talk_collect) + "  " + talkDetail.getFavorCount());
        tv_comment_count.setText(getString(R.string.comment) + "  " + talkDetail.getCommentCount());
        // pubTime is in seconds; multiplying by 1000L gives milliseconds as a long.
        tv_public_date.setText(DateUtils.formatDateMinute(talkDetail.getPubTime() * 1000L));

        contentLoaded = true;
        bindRelatedViews();
        // The comment section is revealed 500 ms after the article itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.layout_comment).setVisibility(View.VISIBLE);
            }
        }, 500);

        // 处理随意看看

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the tiles are measured first. Each tile's height is set to the first
                // tile's width, which makes all four square, and all four share one LayoutParams
                // object.
                int itemHeight = layout_article1.getWidth();
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) layout_article1.getLayoutParams();
                layoutParams.height = itemHeight;
                layout_article1.setLayoutParams(layoutParams);
                layout_article2.setLayoutParams(layoutParams);
                layout_article3.setLayoutParams(layoutParams);
                layout_article4.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 获取文章中所有的图片路径
     */
    private void collectImageUrls() {
        // Collects the same addresses that rewriteImageTags puts in ori_link and skips tags
        // without a double-quoted src; contentLoaded keeps this from running twice and adding
        // duplicate entries.
        Pattern pattern = Pattern.compile("<img(.*?)>");
        Matcher matcher = pattern.matcher(talkDetail.getContent());
        while (matcher.find()) {
            String imgUrl = extractImageSrc(matcher.group());
            if (TextUtils.isEmpty(imgUrl)) continue;
            PendingImage image = new PendingImage();
            image.url = ImageUrls.buildThumbUrl(imgUrl
                    , "!/compress/true/rotate/auto/format/webp/quality/90");
            pendingImages.add(image);
        }
    }

    /**
     * 加载文章图片
     */
    private synchronized void loadPendingImages() {
        // Called on pool threads from onPageFinished and onResume; synchronized so that two passes
        // never walk the list at the same time.
        if (isFinishing()) return;

        if (!pageLoaded) return;

        // 加载图片到webview
        for (PendingImage pendingImage : pendingImages) {
            if (pendingImage.loaded) continue;

            ImageLoader.download(pendingImage.url)
                    .subscribe(new SafeSubscriber<File>() {
                        @Override
                        public void onNext(File file) {
                            // Marked before injection; the replacement itself is queued to the UI
                            // thread.
                            pendingImage.loaded = true;
                            replaceWebImage(pendingImage.url, file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 调用JS脚本，替换Webview的src
     */
    private void replaceWebImage(String url, File file) {
        // WebView calls must run on the UI thread; the checks below skip injection once the
        // activity is finishing or when the URL or file is missing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isFinishing()) return;

                    WebView webview = mWebView;
                    if (webview == null) return;

                    if (url == null || file == null) return;

                    // 转义后再放进 JS 字符串
                    String safeUrl = url.replace("\\", "\\\\").replace("\"", "\\\"");
                    String safePath = file.getPath().replace("\\", "\\\\").replace("\"", "\\\"");

                    // Sets src to the local file path on every img whose ori_link equals the given
                    // address, so repeated copies of one image are all filled by a single
                    // download.
                    webview.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "for(var i=0;i<objs.length;i++) " +
                            " {" +
                            "    var imgSrc = objs[i].getAttribute(\"src\"); " +
                            "    var ori_link = objs[i].getAttribute(\"ori_link\");" +
                            "  if(ori_link == \"" + safeUrl + "\")" +
                            "{" +
                            "     objs[i].setAttribute(\"src\" , \"" + safePath + "\");" +
                            "}" +
                            "}" +
                            "})()");
                } catch (Exception e) {
                    RxJavaPluginUtils.handleError(e);
                }
            }
        });
    }

    // 评论列表
    class HotCommentAdapter extends ItemListAdapter<TalkComment> {

        public HotCommentAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_talk_hot_comment;
        }

        @Override
        public Long getItemIdOf(TalkComment comment) {
            // The item id is the hash code of the comment id, narrowed to long.
            return (long) comment.getComment_id().hashCode();
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder holder, ViewGroup parent) {
            SimpleDraweeView iv_avatar = holder.findCachedView(R.id.avatar);
            VipUserNickNameView tv_name = holder.findCachedView(R.id.name);
            TextView tv_create_time = holder.findCachedView(R.id.date);
            TextView tv_like_count = holder.findCachedView(R.id.like_count);
            TextView tv_content = holder.findCachedView(R.id.content);

            TalkComment comment = getItem(position);
            // 显示头像
            ImageLoader.getInstance().display(comment.getFaceurl(), iv_avatar);
            // 显示姓名
            User user = new User();
            user.setNick(comment.getNick());
            user.setVipMemberState(comment.getVipMemberState());
            tv_name.setUser(user, ScreenUtils.dp2px(12.0F));
            // 显示创建时间
            tv_create_time.setText(TimeZoneUtils.formatTimeAgo(comment.getCreatetime()));
            // 显示赞的次数
            tv_like_count.setText(comment.getTotal_cnt() + " " + getString(R.string.talk_like));
            // 显示回复内容
            tv_content.setText(comment.getContent());

            return convertView;
        }
    }

    // 更多精彩文章
    class MoreArticleAdapter extends ItemListAdapter<TalkMore> {

        public MoreArticleAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_talk;
        }

        @Override
        public Long getItemIdOf(TalkMore article) {
            return (long) article.getArticleId();
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder holder, ViewGroup parent) {
            SimpleDraweeView ivCover = holder.findCachedView(R.id.iv_cover);
            TextView tvTitle = holder.findCachedView(R.id.title);
            TextView tvSummary = holder.findCachedView(R.id.summary);
            TextView tvDate = holder.findCachedView(R.id.tv_read_count);
            // In this list the read-count view shows the publication date, with its compound
            // drawables cleared.
            tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


            TalkMore article = getItem(position);

            ImageLoader.getInstance().display(article.getCoverImg(), ivCover);
            tvTitle.setText(article.getTitle());
            tvSummary.setText(article.getSubTitle());
            Format sdf = DateUtils.getFormat("yyyy-MM-dd");
            // pubTime is in seconds and is turned into milliseconds for the yyyy-MM-dd format.
            tvDate.setText(sdf.format(article.getPubTime() * 1000L));
            return convertView;
        }
    }

    // 相关日程
    class RelationArticleAdapter extends ItemListAdapter<GlobalEventEntity> {

        public RelationArticleAdapter(Context context) {
            super(context);

        }


        @Override
        public Long getItemIdOf(GlobalEventEntity globalEventEntity) {
            // Every event gets the id 0.
            return 0l;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_relation_ariticle;
        }

        @Override
        public View bindView(int i, View convertView, ViewHolder holder, ViewGroup parent) {

            SimpleDraweeView ivCover = holder.findCachedView(R.id.iv_event_cover);
            TextView mTvEventTitle = holder.findCachedView(R.id.tv_event_title);
            TextView mTvEventDate = holder.findCachedView(R.id.tv_event_date);
            TextView mTvEventScore = holder.findCachedView(R.id.tv_event_score);
            RatingBar mRcEventScore = holder.findCachedView(R.id.rc_event_score);

            GlobalEventEntity globalEventEntity = getItem(i);

            // Events with a cover get a thumbnail address with the usual suffix; the others show a
            // local icon.
            if (!TextUtils.isEmpty(globalEventEntity.getCover())) {
                ImageLoader.getInstance().display(ImageUrls.buildThumbUrl(
                        globalEventEntity.getCover(),
                        "!/compress/true/rotate/auto/format/webp/quality/90"), ivCover);
            } else {
                ivCover.setImageResource(R.drawable.icon_sign_up_races_normal);
            }
            mTvEventTitle.setText(String.valueOf(globalEventEntity.getCnName()));
            mTvEventDate.setText(DateUtils.formatIsoDate(globalEventEntity.getRaceDate()));
            // The same average score feeds the rating bar through ScoreUtils.toRating and the text
            // view as its raw value.
            mRcEventScore.setRating(ScoreUtils.toRating((float) globalEventEntity.getAvgScore()));
            mTvEventScore.setText(String.valueOf(globalEventEntity.getAvgScore()));

            return convertView;
        }
    }

    /**
     * 构建 HTML 文档
     */
    private String buildHtml(String content) {
        // Both colors fall back to opaque black when the theme attribute is missing. substring(2,
        // 8) drops the alpha byte of the hex form; e.g. 0xff333333 gives ff333333, then #333333.
        int textColor = ThemeUtils.getThemeColor(this, R.attr.webview_text_color, 0xff000000);
        int backgroundColor = ThemeUtils.getThemeColor(this, R.attr.talk_background, 0xff000000);
        String hex_defaultColor = "#" + Integer.toHexString(textColor).substring(2, 8);
        String hex_backgroundColor = "#" + Integer.toHexString(backgroundColor).substring(2, 8);
        // Replaces the defaultColor, backgroundColor and bodyHTML placeholders in the template;
        // replace changes every occurrence of each.
        return FileUtils.resolveResource(this, "web/media_item.html")
                .replace("defaultColor", hex_defaultColor)
                .replace("backgroundColor", hex_backgroundColor)
                .replace("bodyHTML", content);
    }

    /**
     * 标记已经查看过的文章
     */
    private void trackArticleView() {
        // Marks the article as read in the local talk cache as soon as the page opens, without
        // waiting for the detail.
        new TalkCache().markRead(talkDetail.getArticleId());
    }


    private String createShareImage(String name, File file) {
        // Returns null when there is no file and reuses talk_share_ plus the article id from the
        // cache when it exists. Otherwise the cover is decoded, copied as mutable ARGB_8888,
        // scaled to 300 by 300 and saved.
        if (file == null) return null;

        File dst = StorageManager.getInstance().getCacheStore().resolveFile("talk_share_" + name);

        if (dst.exists()) {
            return dst.getAbsolutePath();
        }

        Bitmap backBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        backBitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int backWidth = 300;
        int backHeight = 300;
        backBitmap = Bitmap.createScaledBitmap(backBitmap, backWidth, backHeight, true);

        Canvas canvas = new Canvas();

        int logoWidth = 300;
        int logoHeight = 300;

        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_talk_share);
        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, logoWidth, logoHeight, true);

        if (logoBitmap != null) {
            canvas.drawBitmap(logoBitmap, 0, 0, null);
        }
        ImageUtilsV2.saveBitmapToFile(dst, backBitmap);

        return dst.getAbsolutePath();
    }

    private void bindScrollListeners() {
        // 处理滑动的监听
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStart = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchStart) lastTouchY = event.getY();
                        touchStart = false;
                        // A drag of more than 50 pixels from the gesture origin shows or hides the
                        // toolbar.
                        float deltaY = event.getY() - lastTouchY;
                        boolean processed = handleSwipeDelta(deltaY);
                        scrolled = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchStart = true;
                        break;
                }
                return false;
            }
        });

        // A click toggles the toolbar only when no move came before it; either way scrolled is
        // reset.
        scrollView.setScrollViewClick(new ObservableScrollView.ScrollClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!scrolled) {
                    toggleToolbar();
                }
                scrolled = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Runs after layout so the toolbar has a height. The padding pushes the content below the
        // toolbar, and the toolbar's resting Y and height become the two ends of the animation.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                View toolbar = getToolbar();
                scrollView.setPadding(0, toolbar.getHeight(), 0, 0);
                toolbarStartY = toolbar.getY();
                toolbarHeight = toolbar.getHeight();
                statusBarHeight = ScreenUtils.getScreenHeight(TalkDetailActivity.this);
            }
        });
    }

    private boolean handleSwipeDelta(float deltaY) {
        // A drag of 50 or less in either direction does nothing: e.g. +60 shows, -60 hides, +20
        // returns false.
        if (deltaY > 50) {
            showToolbar();
            return true;
        } else if (deltaY < -50) {
            hideToolbar();
            return true;
        } else {
            return false;
        }
    }

    private void toggleToolbar() {
        if (toolbarShown) {
            hideToolbar();
        } else {
            showToolbar();
        }
    }

    private void showToolbar() {
        if (!toolbarShown) {
            // Slides from just above the top, at minus the toolbar height, back to the resting Y;
            // hideToolbar runs the same path in reverse.
            animateToolbarY(getToolbar(), -toolbarHeight, toolbarStartY);
            toolbarShown = true;
        }
    }

    private void hideToolbar() {
        if (toolbarShown) {
            animateToolbarY(getToolbar(), toolbarStartY, -toolbarHeight);
            toolbarShown = false;
        }
    }

    private void animateToolbarY(View view, float startY, float endY) {
        // Animates the view's Y property over 500 ms with the nineoldandroids ObjectAnimator.
        ObjectAnimator.ofFloat(view, "Y", startY, endY).setDuration(500).start();
    }
}
