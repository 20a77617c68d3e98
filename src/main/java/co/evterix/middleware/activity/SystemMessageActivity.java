/*
 * Shows the system-notification conversation for the pushId from the router. The pushData observer
 * closes the screen when there is no sender. Otherwise it shows the first sender's nickname and
 * that sender's messages in a reversed list. Tapping a message whose business type is "1" loads
 * the referenced feed. The clickAction flag, set at that tap, decides what the feed observer does
 * next: open the recommended timeline with the feed, or fetch a share key and show the share
 * dialog. Feed load errors cancel the progress indicator and raise a toast.
 */
package co.evterix.middleware.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.Feed;
import co.evterix.app.exception.MyException;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.feed.viewmodel.FeedViewModel;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.adapter.SystemMessageConversationAdapter;
import co.evterix.middleware.bean.message.Push;
import co.evterix.middleware.bean.message.PushData;
import co.evterix.middleware.bean.message.PushMessage;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.api.ApiFactory;
import app.feed.api.TimelineApi;
import app.share.QqShareTask;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.util.AppConfig;

import java.util.List;

@RouterActivity("SystemMessageConversation")
public class SystemMessageActivity extends AppCompactBaseActivity {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    public UnreadMsdViewModel unreadViewModel;
    public FeedViewModel feedViewModel;
    public SystemMessageConversationAdapter conversationAdapter;

    public Push push;
    public List<PushMessage> messages;

    /**
     * Filled by the router injection in onCreate and used to load the conversation.
     */
    @RouterField("pushId")
    public int pushId;
    public LoadingView loading;
    /**
     * Written in the item click handler just before loadFeed: 0 means view the feed, 1 means share
     * it.
     */
    public int clickAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        loading = new BaseLoading(this);

        setTitle("系统通知");
        unreadViewModel = ViewModelProviders.of(this).get(UnreadMsdViewModel.class);
        feedViewModel = ViewModelProviders.of(this).get(FeedViewModel.class);

        unreadViewModel.pushData.observe(this, new Observer<PushData>() {
            @Override
            public void onChanged(@Nullable PushData pushData) {
                // With no sender the conversation has nothing to show, so the screen closes. Only
                // the first sender is used.
                if ((pushData.getPushers() == null) || (pushData.getPushers().size() == 0)) {
                    finish();
                    return;
                }

                push = pushData.getPushers().get(0);
                setTitle(push.getNick());
                messages = pushData.getMessages();

                conversationAdapter.setData(messages, push);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Reverse layout places the first adapter item at the bottom, like a chat.
        layoutManager.setReverseLayout(true);

        conversationAdapter = new SystemMessageConversationAdapter();
        recyclerView.setAdapter(conversationAdapter);

        conversationAdapter.notifyDataSetChanged();

        // Runs after the adapter is set up, because the pushData observer passes results straight
        // to conversationAdapter.
        unreadViewModel.loadPushData(pushId);

        feedViewModel.getFeedLiveData().observe(this, feed -> {
            loading.cancel();
            if (feed == null) {
                return;
            }
            // For a view tap, the feed is posted on the "message_to_recommend" event bus channel.
            // The home screen then opens on its recommend timeline URI, with CLEAR_TOP bringing an
            // existing home instance forward.
            if (clickAction == 0) {
                LiveEventBus.get("message_to_recommend", Feed.class).post(feed);
                GActivityCenter.HomeActivityV5()
                        .setData(Uri.parse("app://www.app.example/timeline_recommend"))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .start(this);
            }else if (clickAction == 1) {
                fetchAndShare(feed);
            }
        });

        feedViewModel.getFeedLiveData().getErrorData().observe(this, error -> {
            loading.cancel();
            // Status code 20095 gets a fixed "feed expired" toast. Any other error shows the
            // message from MyException.getException.
            if (error instanceof MyException && ((MyException) error).getStatusCode() == 20095) {
                showToast("该动态已过期");
            } else {
                showToast(MyException.getException(error).getMessage());
            }
        });

        // Only messages of business type "1" with business data react to a tap, and that data is
        // parsed as the long feed id. The "see" button and the whole row both count as viewing,
        // while the share button shares.
        conversationAdapter.setOnItemClickListener((adapter, view, message, position) -> {
            int i = view.getId();
            if (message.getBizTypeId() != null && message.getBizData() != null) {
                if (message.getBizTypeId().equals("1")) {
                    loading.showProgress("加载中...");
                    long fid = Long.parseLong(message.getBizData());
                    if (i == R.id.btn_see || i == R.id.itemView) {
                        AnalyticsManager.appClick("社区推荐通知-点击查看");
                        clickAction = 0;
                        feedViewModel.loadFeed(fid);
                    } else if (i == R.id.btn_share) {
                        AnalyticsManager.appClick("社区推荐通知-晒给朋友看");
                        clickAction = 1;
                        feedViewModel.loadFeed(fid);
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.frequently_asked_questions)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // The help item opens the in-app web view on the help page.
        if (title.equals(getString(R.string.frequently_asked_questions))) {
            GActivityCenter.WebViewActivity()
                    .url("https://u.app.example/apphelp")
                    .fromActivity("home_me_qiyukf")
                    .topRightIconResId(R.drawable.custom_service)
                    .start(getContext());
            return true;
        }


        return super.onOptionsItemSelected(title);
    }

    /**
     * The share key is fetched first because the share URL is built from it. Results are handled
     * on the main thread, and an error shows its message in a toast.
     */
    public final void fetchAndShare(Feed feed) {
        ApiFactory.create(TimelineApi.class).getFeedShareKey(feed.getFid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String key) {
                        SystemMessageActivity.this.showShareDialog(feed, key);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(SystemMessageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public final void showShareDialog(Feed feed, String feedShareKey) {
        String feedShareUrl;
        // The test server switch only changes the host of the share link.
        if (AppConfig.getDevMode().isTestServer()) {
            feedShareUrl = "http://web-test.app.example/feed-detail?id=" + feedShareKey;
        } else {
            feedShareUrl = "http://web.app.example/feed-detail?id=" + feedShareKey;
        }
        String shareTitle;

        // With no feed title the memo is used. A memo longer than 20 characters is cut to its
        // first 20, so a 30-character memo keeps characters 0–19 followed by "...". A shorter or
        // empty memo is used whole.
        if (TextUtils.isEmpty(feed.getTitle())) {
            if (!TextUtils.isEmpty(feed.getMemo()) && feed.getMemo().length() > 20) {
                shareTitle = "我的这条动态上热门啦，快来围观。" + feed.getMemo().substring(0, 20) + "...戳我看完整动态 ";
            } else {
                shareTitle = "我的这条动态上热门啦，快来围观。" + feed.getMemo() + "...戳我看完整动态 ";
            }
        } else {
            shareTitle = "我的这条动态上热门啦，快来围观。" + feed.getTitle() + "...戳我看完整动态 ";
        }
        // Weibo only gets the feed's own image; the other channels fall back to the logo
        String feedImageUrl = null;
        String logo_non_corner_url;

        // The first feed image is used for the image when one exists. Otherwise an encoded copy of
        // the logo resource is used.
        if (feed.getImgs().size() > 0) {
            feedImageUrl = feed.getImgs().get(0).getImgurl();
            logo_non_corner_url = feedImageUrl;
        } else {
            logo_non_corner_url = ShareDialogV2.encodeBitmapResource(this, R.drawable.logo_non_corner);
        }

        String wechatTitle = " 我的这条动态上热门啦，快来围观。";

        WechatShare wechatParams = new WechatShare(wechatTitle, feed.getMemo(), logo_non_corner_url, feedShareUrl);
        QqShareTask qqParams = new QqShareTask(wechatTitle, feed.getMemo(), logo_non_corner_url, feedShareUrl);
        WechatMomentsShare picParams = new WechatMomentsShare.MomentsShareFactory().createLinkShare(wechatTitle, logo_non_corner_url, feedShareUrl);
        // Weibo receives the full title and link as its text, plus the feed image URL, which stays
        // null when the feed has no images.
        WeiboShare weiboParams = new WeiboShare(shareTitle + feedShareUrl, feedImageUrl);


        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();

        builder.setWeiboParams(weiboParams);
        builder.setWechatParams(wechatParams);
        builder.setQqParams(qqParams);
        builder.setPicParams(picParams);
        builder.setTitle("社区推荐通知");

        // All four channels are configured on one builder before the dialog is built and shown.
        builder.build(this).show();
    }

}
