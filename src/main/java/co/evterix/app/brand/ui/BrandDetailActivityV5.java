/*
 * Shows a brand's profile screen: a collapsing app bar with a fading top strip, a two-span grid
 * built from several section adapters, a feed fragment, a follow button and a share dialog.
 * onCreate binds the views and injects the routed uid, then builds the view models, the
 * user-provider streams and the composite adapter. observeData then wires each LiveData to that
 * adapter before the load calls start. Each non-empty section list is wrapped as title, items and
 * a "more" entry, handed to its child adapter, and the composite adapter is refreshed. Follow
 * status comes from the provider stream and from bus events, and is cached in followState for the
 * click handler. User details also fill an offscreen share card that is captured to a saved image,
 * whose path the share dialog may offer.
 */
package co.evterix.app.brand.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.user.UserDetailV2;
import co.evterix.app.brand.adapter.BrandArticleAdapter;
import co.evterix.app.brand.adapter.BrandChallengeListAdapter;
import co.evterix.app.brand.adapter.BrandDetailAdapter;
import co.evterix.app.brand.adapter.BrandEvnetAdapter;
import co.evterix.app.brand.adapter.BrandGridItemDecoration;
import co.evterix.app.brand.adapter.BrandGridLayoutManager;
import co.evterix.app.brand.adapter.TopicAdapter;
import co.evterix.app.brand.bean.BrandArticle;
import co.evterix.app.brand.bean.BrandMore;
import co.evterix.app.brand.bean.BrandTitle;
import co.evterix.app.brand.bean.BrandTopic;
import co.evterix.app.brand.bean.MemberCardInfo;
import co.evterix.app.brand.vm.BrandViewModelV5;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.share.ShareBrandView;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.feed.bean.brand.Brand;
import co.evterix.feed.fragment.UserFeedFragmentV3;
import co.evterix.feed.viewmodel.brand.BrandViewModel;
import co.evterix.middleware.bean.Event;
import co.evterix.shoe.provider.ShoeProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.core.UserManager;
import app.model.holder.follow.UserFollowCounts;
import app.api.misc2.ImageUrls;
import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.rx.CancellableSubscriber;
import app.rx.SafeSubscriber;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.share.QqShareTask;
import app.share.RouteShareTask;
import app.share.TextShareTask;
import app.share.WechatMomentsShare;
import app.share.WechatShare;
import app.share.WeiboShare;
import app.ui.ScreenshotUtils;
import lib.common.feed.share.ShareHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

@RouterActivity("brand_detail")
public class BrandDetailActivityV5 extends AppCompactBaseActivity {

    /**
     * Assigned by the generated binding, whose click listener calls onBtnFollow.
     */
    @BindView(R.id.btn_follow)
    public Button btnFollow;

    public UserProvider2 followHelper;
    public BrandViewModelV5 brandViewModelV5;
    public BrandViewModel brandViewModel;
    public ShoeProvider shoeProvider;
    @RouterField("uid")
    public int uid;
    @BindView(R.id.rl_top)
    public LinearLayout rl_top;
    @BindView(R.id.tv_brand_name)
    public TextView tv_brand_name;
    @BindView(R.id.iv_brand_logo)
    public ImageView iv_brand_logo;
    @BindView(co.evterix.bet.R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.iv_share)
    public ImageView iv_share;

    /**
     * Status values -1, 0 and 1 select the three button styles in updateFollowButton. Both the
     * provider and onFollowStatusChangeEvent write to it.
     */
    public MutableLiveData<Integer> followStatus;
    public LiveData<UserDetailV2> userDetail;
    public LiveData<FollowTotal> followTotal;

    // 展示品牌详情
    public Brand brand;


    // 品牌详情相关 adapter
    public BrandDetailAdapter detailAdapter;

    /**
     * Each section adapter receives a list shaped as a BrandTitle, the items, then a BrandMore
     * entry, built in observeData.
     */
    public TopicAdapter topicAdapter;
    public BrandChallengeListAdapter challengeAdapter;
    public BrandEvnetAdapter eventAdapter;
    public BrandArticleAdapter articleAdapter;

    public UserFeedFragmentV3 feedFragment;


    @BindView(R.id.rl_brand_view)
    public ShareBrandView rl_brand_view;
    /**
     * Built lazily on the first share tap and reused after that.
     */
    public ShareHelper shareDialog;
    /**
     * Path of the saved share-card image. It stays null until generateShareImage delivers a path.
     */
    public String shareImagePath;

    @BindView(R.id.appBar)
    public AppBarLayout appBar;

    /**
     * Last status seen by updateFollowButton. It defaults to 0, so a click before any status
     * arrives takes the unfollow branch.
     */
    public int followState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail_v5);
        // Views must be bound before injection and before any view field is touched below.
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        setTitle("");
        // Name and logo stay hidden until the app bar has collapsed by 60dp; see the offset
        // listener.
        tv_brand_name.setVisibility(View.INVISIBLE);
        iv_brand_logo.setVisibility(View.INVISIBLE);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The top strip is resized to 44dp plus the status bar height, so the bar's contents sit
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = ScreenUtils.getSystemStatusBarHeight();
            ConstraintLayout.LayoutParams lp
                    = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(44.0F) + statusHeight);
            rl_top.setLayoutParams(lp);
        }

        followHelper = ProviderManager.userProvider();
        // Each view model is bound to this lifecycle with its own BaseLoading, and the returned
        // object is cast back to its type.
        brandViewModel = (BrandViewModel) ViewModelProviders.of(this).get(BrandViewModel.class).bindLifecycle(this, new BaseLoading(this));
        brandViewModelV5 = (BrandViewModelV5) ViewModelProviders.of(this).get(BrandViewModelV5.class).bindLifecycle(this, new BaseLoading(this));
        shoeProvider = (ShoeProvider) ProviderManager.shoeProvider();

        userDetail = followHelper.observeUser(uid);
        followStatus = followHelper.observeFollowers(uid);
        followTotal = followHelper.observeFollowTotal(uid);
        topicAdapter = new TopicAdapter(this);
        eventAdapter = new BrandEvnetAdapter(this);
        challengeAdapter = new BrandChallengeListAdapter(this);
        articleAdapter = new BrandArticleAdapter(this);
        //品牌详情相关
        BrandDetailAdapter.BrandDetailBuilder builder = new BrandDetailAdapter.BrandDetailBuilder();

        builder.addAdapter(topicAdapter);
        builder.addAdapter(eventAdapter);
        builder.addAdapter(challengeAdapter);
        builder.addAdapter(articleAdapter);
        builder.setEnabledFlag(true);
        detailAdapter = builder.build();

        // Two-span grid; the layout manager is also given detailAdapter.
        recyclerView.setLayoutManager(new BrandGridLayoutManager(getContext(), 2, detailAdapter));
        recyclerView.addItemDecoration(new BrandGridItemDecoration());

        recyclerView.setAdapter(detailAdapter);
        detailAdapter.notifyDataSetChanged();
        detailAdapter.setHeaderIndex(uid);

        // The strip's alpha grows with the collapse distance and is capped at full opacity.
        // Example: if dp2px(250) is 750 and verticalOffset is -375, percent is 0.5 and alpha is
        // (int)(0.5*255) = 127. At -900, percent is 1.2, clamped to 1, giving alpha 255.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int offset = ScreenUtils.dp2px(250.0F);
            double percent = Math.abs((double)verticalOffset/(double)offset);
            int color = getResources().getColor(R.color.topbar_black);
            if (percent > 1) {
                percent = 1;
            }
            int a = (int)(percent*255);
            int argb = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
            rl_top.setBackgroundColor(argb);
            // Name and logo appear once the bar has scrolled at least 60dp, and hide again below
            // that.
            if (Math.abs(verticalOffset) >= ScreenUtils.dp2px(60.0F)) {
                tv_brand_name.setVisibility(View.VISIBLE);
                iv_brand_logo.setVisibility(View.VISIBLE);
            } else {
                tv_brand_name.setVisibility(View.INVISIBLE);
                iv_brand_logo.setVisibility(View.INVISIBLE);
            }
        });
        // Observers are attached before the loads start. Topics are requested with a limit
        // argument of 5 and the other sections with 3.
        observeData();
        brandViewModel.loadBrand(uid);
        brandViewModelV5.loadMemberCard(uid);
        brandViewModelV5.loadMarathon(uid);
        brandViewModelV5.loadTopics(uid, 0, 5);
        brandViewModelV5.loadEvents(uid,0, 3);
        brandViewModelV5.loadChallenges(uid, 0, 3);
        brandViewModelV5.loadArticles(uid, 0, 3);
        // 动态
        feedFragment = new UserFeedFragmentV3();
        feedFragment.setUserId(uid);
        feedFragment.setHideFeedCount(true);


        // The feed fragment is placed into R.id.container, replacing anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, feedFragment).commit();

        // The shoe section arrives asynchronously and is attached with index 4 after the four
        // section adapters. Null emissions are ignored.
        shoeProvider.observeAdapter(this, uid).observe(this, adapter -> {
            if (adapter != null) {
                detailAdapter.bindChildAdapter(adapter, 4);
                detailAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    public final void observeData() {


        //品牌详情相关
        userDetail.observe(this, detail -> {
            // Each user-detail emission rebuilds the share card, which triggers a new image
            // capture, and updates the adapter.
            setupBrandShareView(detail);
            detailAdapter.setUserDetail(detail);
        });

        // The stored brand is read later by initShareDialog. The share icon is made visible only
        // once a brand has been delivered.
        brandViewModel.brandDetail.observe(this, (brand) -> {
            this.brand = brand;
            detailAdapter.setBrand(brand);
            tv_brand_name.setText(brand.getNick());
            iv_share.setVisibility(View.VISIBLE);
        });

        // Every status emission restyles the button and updates followState.
        followStatus.observe(this, this::updateFollowButton);

        followTotal.observe(this, total -> {
            detailAdapter.setFollowTotal(total);
        });

        brandViewModelV5.memberCard.observe(this, new Observer<MemberCardInfo>() {
            @Override
            public void onChanged(@Nullable MemberCardInfo memberCard) {
                detailAdapter.setMemberCard(memberCard);
            }
        });

        brandViewModelV5.marathon.observe(this, marathon -> {
            detailAdapter.setMarathon(marathon);
        });



        brandViewModelV5.articles.observe(this, new Observer<List<BrandArticle>>() {
            @Override
            public void onChanged(@Nullable List<BrandArticle> articles) {
                // Null or empty results return early, so the section keeps whatever items it
                // already had.
                if (articles == null || articles.size() == 0) {
                    return;
                }
                List<Object> list = new ArrayList<>();
                list.add(new BrandTitle(getString(R.string.shoe_classify_brand_information)));
                list.addAll(articles);
                // The "more" route carries the brand id and a type code. Articles use 2, topics 1,
                // challenges 3 and events 4.
                list.add(new BrandMore("", "priradex://BrandWorksList?brandId=" + uid + "&type=2", false));
                articleAdapter.setItems(list);
                detailAdapter.notifyDataSetChanged();
            }
        });
        brandViewModelV5.events.observe(this, new Observer<List<Event>>() {
            @Override
            public void onChanged(@Nullable List<Event> events) {
                if (events == null || events.size() == 0) {
                    return;
                }
                List<Object> list = new ArrayList<>();
                list.add(new BrandTitle(getString(R.string.shoe_classify_popular_activities)));
                list.addAll(events);
                list.add(new BrandMore("", "priradex://BrandWorksList?brandId=" + uid + "&type=4", true));
                eventAdapter.setItems(list);
                detailAdapter.notifyDataSetChanged();
            }
        });

        brandViewModelV5.challenges.observe(this, new Observer<List<ChallengeEventEntity>>() {
            @Override
            public void onChanged(@Nullable List<ChallengeEventEntity> challengeEventEntities) {
                if (challengeEventEntities == null || challengeEventEntities.size() == 0) {
                    return;
                }
                List<Object> list = new ArrayList<>();
                list.add(new BrandTitle(getString(R.string.shoe_classify_hot_challenges)));
                list.addAll(challengeEventEntities);
                list.add(new BrandMore("", "priradex://BrandWorksList?brandId=" + uid + "&type=3", false));
                challengeAdapter.setItems(list);
                detailAdapter.notifyDataSetChanged();
            }
        });

        brandViewModelV5.topics.observe(this, new Observer<List<BrandTopic>>() {
            @Override
            public void onChanged(@Nullable List<BrandTopic> topics) {
                if (topics == null || topics.size() == 0) {
                    return;
                }
                List<Object> list = new ArrayList<>();
                list.add(new BrandTitle(getString(R.string.shoe_classify_hot_topic)));
                list.addAll(topics);
                list.add(new BrandMore("", "priradex://BrandWorksList?brandId=" + uid + "&type=1", true ));
                topicAdapter.setItems(list);
                detailAdapter.notifyDataSetChanged();
            }
        });


    }

    @OnClick(R.id.btn_follow)
    public void onBtnFollow() {
        // Only -1 means "not following" and starts a follow. Any other value, including the
        // default 0, asks for confirmation before unfollowing.
        if (followState == -1) {
            // 我未关注对方，点击去关注
            followHelper.observeFollowing(uid, this);
        } else {
            // 未回关、已回关时，点击去取消关注
            new MyMaterialDialog.SafeBuilder(this).content("确定取消关注吗？")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog1, which) -> followHelper.observeFollowCount(uid, this))
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChangeEvent(UserFollowCounts event) {
        // The event's follow count is posted as the new status, which reaches updateFollowButton
        // through the followStatus observer.
        followStatus.postValue(event.getFollowCount());
    }


    /**
     * Fills the offscreen ShareBrandView with the avatar, user info and a QR code, then captures
     * it. Nothing happens when the detail or its extra is null.
     */
    public final void setupBrandShareView(UserDetailV2 userDetailV2) {
        if (userDetailV2 == null) {
            return;
        }
        if (userDetailV2.extra != null) {
            // Resize, compression and format parameters are appended to the avatar URL before
            // loading.
            String bitmapUrl = ImageUrls.appendParams(userDetailV2.getUser().getFaceurl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.loadBitmap(bitmapUrl).subscribe(new SafeSubscriber<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    // The same bitmap fills the share card's avatar and the collapsed top bar's
                    // logo.
                    rl_brand_view.setBrandVatar(bitmap);
                    iv_brand_logo.setImageBitmap(bitmap);
                    String url;
                    // Test or production share address, chosen the same way as in initShareDialog.
                    if (AppConfig.getInstance().isTestServer()) {
                        url = "https://web-test.brand-app.example/brandShare?id=" + uid;
                    } else {
                        url = "https://web.brand-app.example/brandShare?id=" + uid;
                    }
                    // 创建二维码图片
                    Bitmap qrcode = QRUtils.getInstance().createQRCodeAddLogo(url, ScreenUtils.dp2px(180.0F), ScreenUtils.dp2px(180.0F), bitmap, 0.18f);
                    rl_brand_view.showUserInfo(userDetailV2, qrcode);
                    // The capture runs only after the card holds the user info and QR code.
                    generateShareImage(rl_brand_view);
                }
            });
        }

    }



    /**
     * 生成分享图片
     */
    public final void generateShareImage(final ViewGroup viewGroup) {
        // The view is captured on the main thread, the bitmap is saved on the io scheduler, and
        // the saved path is delivered back on the main thread.
        Observable.just(viewGroup).subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ViewGroup, Bitmap>() {
                    @Override
                    public Bitmap call(ViewGroup viewGroup) {
                        return ScreenshotUtils.captureViewGroup(viewGroup);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        String path = ImageUtilsV2.saveBitmapToPictures(bitmap);
                        // The view's drawing cache is turned off and cleared once the bitmap has
                        // been saved.
                        viewGroup.setDrawingCacheEnabled(false);
                        viewGroup.destroyDrawingCache();
                        return path;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String path) {
                        // A later capture overwrites the earlier path.
                        shareImagePath = path;
                    }

                });
    }

    @OnClick(R.id.iv_share)
    public void onShare(View view) {
        // The dialog is created on the first tap only; later taps reuse it.
        if (shareDialog == null) {
            initShareDialog();
        }
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    /**
     * Builds the platform share tasks from the brand's name and avatar plus the share address,
     * then wraps them in a ShareHelper. Precondition: brand has been set by the brandDetail
     * observer.
     */
    public final void initShareDialog() {
        String shareUrl;
        if (AppConfig.getInstance().isTestServer()) {
            shareUrl = "https://web-test.brand-app.example/brandShare?id=" + uid;
        }
        else {
            shareUrl = "https://web.brand-app.example/brandShare?id=" + uid;
        }

        String shareImageUrl = brand.getFaceurl();
        String shareSubTitle = "云步社区官方认证账号，快来点击关注呀！更多有趣的活动等你参与！";
        String shareTitle = brand.getNick() + "品牌号";

        // 微信
        WechatShare wechatShareTask = new WechatShare(shareTitle, shareSubTitle, shareImageUrl, shareUrl);
        // QQ
        QqShareTask qqShareTask = new QqShareTask(shareTitle, shareSubTitle, shareImageUrl, shareUrl);
        // 朋友圈
        WechatMomentsShare momentsShare = new WechatMomentsShare.MomentsShareFactory().createLinkShare(shareTitle, shareImageUrl, shareUrl);
        // 微博
        WeiboShare weiboShare = new WeiboShare(shareSubTitle + shareUrl, shareSubTitle);
        RouteShareTask routeShareTask = new RouteShareTask(shareTitle, shareSubTitle, shareImageUrl, shareUrl);

        ShareDialogV2.Builder2 builder = new ShareDialogV2.Builder2();
        builder.setWeiboParams(weiboShare);
        builder.setWechatParams(wechatShareTask);
        builder.setQqParams(qqShareTask);
        builder.setFeedParams(routeShareTask);
        builder.setRallariaEnabled(true);
        builder.setPicParams(momentsShare);
        builder.setTitle("品牌主页");
        builder.setSourceId(brand.getNick());
        // The image-share option is added only if a path was saved before the dialog was first
        // built. The dialog is cached, so a later save does not add it.
        if (!TextUtils.isEmpty(shareImagePath)) {
            builder.setLinkParams(new TextShareTask(shareImagePath));
        }
        shareDialog = new ShareHelper(this, builder);
    }


    /**
     * Records the status, then hides the button on the user's own brand page or styles it for -1,
     * 0 or 1.
     */
    public void updateFollowButton(int followStatus) {
        followState = followStatus;

        // followState is still recorded even when the button is hidden.
        if (uid == UserManager.getUserInfo().getUid()) {
            btnFollow.setVisibility(View.GONE);
            return;
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }

        // Any other status value leaves the button's previous text and style unchanged.
        switch (followStatus) {
            case -1: // 未关注
                btnFollow.setText(R.string.feed_follow);
                btnFollow.setTextColor(ResourceUtils.getColor(R.color.white));
                btnFollow.setBackgroundResource(R.drawable.sl_feed_red_round);
                break;

            case 0: // 已关注
                btnFollow.setText(R.string.feed_following);
                btnFollow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                btnFollow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;

            case 1: // 互相关注
                btnFollow.setText(R.string.feed_friend);
                btnFollow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                btnFollow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                break;
        }
    }


    /**
     * Back closes the activity.
     */
    @OnClick(R.id.iv_brand_back)
    public void onBack(View view) {
        finish();
    }


}
