/*
 * Shows one crew announcement handed over in the launching intent: the publisher name and date go
 * in the header, and the body is sanitized HTML in a WebView whose images are fetched as
 * thumbnails and swapped in by injected JavaScript. A revoke menu item appears for users whose
 * CrewStateStore state marks them leader or assistant of the announce's crew, or node manager.
 * Confirming it calls the view model, and when the view model's notice data emits, a
 * CrewAnnounceEvent carrying the announce is posted and the activity finishes. Sharing, from the
 * menu or from a click target, opens the share screen with the same bundle layout that onCreate
 * reads. The WebView is paused, resumed and destroyed along with the activity.
 */
package co.evterix.crew.activity.announce;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;
import co.evterix.crew.viewmodel.CrewDiscoverViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;

import app.rx.SafeSubscriber;
import app.user.detail.UserDetailView;
import app.user.detail.UserDetailPresenter;
import app.ui.user.UserActionListener;
import app.util.ActivityUtils;
import app.util.TimeUtils;
import app.util.ImageLoader;
import app.richtext.RichText;
import app.api.misc2.ImageUrls;
import co.evterix.app.eventbus.CrewAnnounceEvent;
import app.loading.BaseLoading;
import crew.cache.CrewStateStore;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

/**
 * 公告详情
 */
public class CrewAnnounceDetailActivity extends AppCompactBaseActivity implements UserActionListener {

    @BindView(R2.id.tv_crew_announce_user)
    public TextView tv_crew_announce_user;
    @BindView(R2.id.tv_crew_announce_time)
    public TextView tv_crew_announce_time;

    @BindView(R2.id.webView)
    public WebView webView;

    /**
     * Built in onCreate with this activity as its listener; renderContent asks it for the
     * publisher's details by uid.
     */
    public UserDetailView presenter;

    public CrewStateV2 crewState;
    /**
     * Set once in onCreate for the announce's crew; together with crewState.isNodeManager() it
     * decides whether the revoke item is added to the menu.
     */
    public boolean isLeaderOrAsstInCrew;

    public CrewAnnounceV2 crewAnnounce;
    public CrewDiscoverViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_crew_announce);
        setTitle(R.string.crew_announce_detail_title);
        getToolbar().setTitleTextColor(Color.parseColor("#FFFFFF"));
        ButterKnife.bind(this);
        presenter = new UserDetailPresenter(this);

        // The view model is tied to this activity's lifecycle with a loading indicator;
        // finishObserver treats any value from getNotice as the end of a revoke.
        viewModel = (CrewDiscoverViewModel) ViewModelProviders.of(this).get(CrewDiscoverViewModel.class).bindLifecycle(this, new BaseLoading(this));
        viewModel.getNotice().observe(this, finishObserver);

        // The intent must carry a Bundle extra "content" holding the announce under
        // "crew_msg_board", the layout shareAnnounce writes; without that bundle getBundleExtra
        // returns null and this line throws.
        crewAnnounce = (CrewAnnounceV2) getIntent().getBundleExtra("content").getSerializable("crew_msg_board");

        // 是否你是领队或者小助手
        crewState = new CrewStateStore().getState();
        // getCrewId is called on the announce directly, so the intent must hold a non-null
        // announce for onCreate to get past this line.
        isLeaderOrAsstInCrew = crewState.isLeaderOrAsstInCrew(crewAnnounce.getCrewId());

        if (isLeaderOrAsstInCrew || crewState.isNodeManager()) {
            setTitle(R.string.crew_announce_detail_title);
        }
        // Asks for the menu to be rebuilt now that the role fields are set, so onCreateOptionsMenu
        // sees them.
        supportInvalidateOptionsMenu();

        renderContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same role check as in onCreate; other users get only the share item.
        if (isLeaderOrAsstInCrew || crewState.isNodeManager()) {
            menu.add(R.string.revoke_notice).setIcon(R.drawable.icon_revoke_notice);
        }

        menu.add(R.string.share_notice).setIcon(R.drawable.icon_share_notice);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals(getString(R.string.revoke_notice))) {
            new MaterialDialog.Builder(this)
                    .positiveColor(
                            getResources().getColor(R.color.white)
                    )
                    .negativeColor(
                            getResources().getColor(R.color.white)
                    )
                    .content(R.string.crew_revoke_notice)
                    .positiveText(R.string.crew_cancel_notice)
                    .negativeText(R.string.crew_back_notice)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The revoke result comes back through getNotice, where finishObserver
                            // posts the event and closes this screen.
                            viewModel.revokeMessage(crewAnnounce.getBoardId(), crewAnnounce.getCrewId());
                            new AnalyticsManager.Builder().buildTrack("跑团公告详情-撤销公告");
                        }
                    }).show();
            return true;
        } else if (title.equals(getString(R.string.share_notice))) {
            shareAnnounce();
            return true;
        } else {
            return super.onOptionsItemSelected(title);
        }
    }

    /**
     * Does nothing for a null announce. Each call reloads the page and re-registers the "priradex"
     * bridge.
     */
    public final void renderContent() {
        if (crewAnnounce == null) {
            return;
        }

        tv_crew_announce_time.setText(
                TimeUtils.formatDateWithSeparator(crewAnnounce.getBoardTime(), "-")
        );
        if (crewAnnounce != null) {
            // The shown name comes from the announce itself; only the detail lookup goes through
            // the presenter.
            presenter.loadUserDetailWithLevel(crewAnnounce.getUid(), 999);
            tv_crew_announce_user.setText(crewAnnounce.getPublishName());
        }

        if (webView != null) {
            // JavaScript must be on for the bridge below; page scripts reach it as
            // window.priradex.gotoImage(url).
            webView.getSettings().setJavaScriptEnabled(true);
            // Clears any earlier page before the bridge is registered again.
            webView.loadUrl("about:blank");
            webView.addJavascriptInterface(new Object()
            {
                @JavascriptInterface
                public void gotoImage(String url) {
                    GActivityCenter.ImageActivity().imageUrl(url).start(webView.getContext());
                    ActivityUtils.fastFadeInTransition(CrewAnnounceDetailActivity.this);
                }
            }, "priradex");
        }

        // Null content passes through sanitizeHtml as null and is handed to RichText unchanged.
        final String content = sanitizeHtml(crewAnnounce.getContent());
        final RichText richText = new RichText(content);

        final List<Element> list = richText.getImageElements();

        try {

            // Each image starts its own asynchronous download of the URL from
            // ImageUrls.buildThumbUrl; callbacks arrive in any order and may come after the page
            // below has loaded.
            for (final Element element : list) {

                final String src = element.attr("src");
                if (src != null) {
                    ImageLoader.downloadFileAsync(ImageUrls.buildThumbUrl(
                            src, "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90"
                    )).subscribe(new SafeSubscriber<File>() {
                        @Override
                        public void onNext(File file) {
                            if (file != null && file.exists()) {

                                // src is escaped so it stays inside the JS string literal
                                String script = "javascript:(function(){"
                                        + "var objs = document.getElementsByTagName(\"img\"); "
                                        + "for(var i=0;i<objs.length;i++)  "
                                        + "{"
                                        + "    var imgSrc = objs[i].getAttribute(\"src\"); "
                                        + "    var ori_link = objs[i].getAttribute(\"src\");  "
                                        + "if(ori_link == \"" + src.replace("\\", "\\\\").replace("\"", "\\\"") + "\"){ "
                                        + "    objs[i].setAttribute(\"src\" , \"" + file.getAbsolutePath() + "\");"
                                        + "}}"
                                        + "})()";

                                // The field is null after onDestroy, so a download that finishes
                                // late is dropped.
                                if (webView != null) {
                                    webView.loadUrl(script);
                                }

                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every image element without a width of exactly "100%" is given that width; ones already
        // set are skipped.
        for (Element element : list) {
            if (element.hasAttr("width") && element.attr("width").equals("100%")) {
                continue;
            }
            element.attr("width", "100%");
        }


        richText.applyGrayTextStyle();
        String html = richText.getHtml();

        webView.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets the layout background show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // After each page load the body text colour is set to white by injected script.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String injectSpan = "javascript:document.body.style.setProperty(" +
                        "\"color\", \"white\");";
                webView.loadUrl(injectSpan);
            }
        });
        // Relative references in the markup resolve against the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            try {
                // Blanks the page, clears history and detaches the view before destroying it;
                // nulling the field makes image callbacks and pause and resume skip it. A failure
                // part way through is printed and leaves the field set.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cleans with jsoup's relaxed whitelist extended to allow a style attribute on every tag; null
     * in gives null out.
     */
    private static String sanitizeHtml(String html) {
        if (html == null) {
            return null;
        }
        return Jsoup.clean(html, Whitelist.relaxed().addAttributes(":all", "style"));
    }

    @OnClick(R2.id.rl_create_app_event)
    public void onShareNoticeClick() {
        shareAnnounce();
    }

    /**
     * 分享公告
     */
    public final void shareAnnounce(){
        // Uses the same "content" bundle with "crew_msg_board" that onCreate reads, so the share
        // screen gets the announce shown here.
        Intent intent = new Intent(getContext(), CrewAnnounceShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("crew_msg_board", crewAnnounce);
        intent.putExtra("content", bundle);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Any emitted value, null included, posts an event with the current announce and finishes; as
     * a field initializer it exists before onCreate observes with it.
     */
    public Observer<String> finishObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            EventBus.getDefault().post(new CrewAnnounceEvent(crewAnnounce));
            finish();
        }
    };

    /**
     * These UserActionListener callbacks take no action here.
     */
    @Override
    public void onUserClick(UserDetail user) {

    }

    @Override
    public void onUserAction(UserDetail user, int action) {

    }

    @Override
    public void onUserStateChanged(UserDetail user, int state) {

    }
}
