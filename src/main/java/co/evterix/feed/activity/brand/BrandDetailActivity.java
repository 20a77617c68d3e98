/*
 * Shows one brand's profile page for the uid injected by the router. The page has a collapsing
 * header with cover, avatar, name, brand type, description and fan count, a horizontal list of the
 * brand's shoes, and the brand's feed in a fragment. onCreate wires things in order: injection and
 * view binding, then repository LiveData for follow status, fan total and user detail, then
 * initView and observeData attach the observers that fill the views. Follow state flows through
 * followStatus: its observer caches the value in followState and restyles both follow buttons, and
 * EventBus follow events post new values into it, so onFollow reads the most recently observed
 * state.
 */
package co.evterix.feed.activity.brand;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.user.UserDetailV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.fragment.UserFeedFragmentV3;
import co.evterix.feed.viewmodel.brand.BrandViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.ShoeProvider2;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.util.NumberFormatUtil;
import app.ui.DecorationFactory;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ImagePreviewLauncher;
import app.model.holder.follow.UserFollowCounts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterActivity("brand")
public class BrandDetailActivity extends AppCompactBaseActivity {

    @BindView(R2.id.toolbar_)
    public View toolbar_;
    @BindView(R2.id.appBar)
    public AppBarLayout appBar;
    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;
    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(R2.id.btn_follow)
    public Button btn_follow;
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R2.id.tv_brand_type)
    public TextView tv_brand_type;
    @BindView(R2.id.tv_description)
    public TextView tv_description;
    @BindView(R2.id.tv_fans)
    public TextView tv_fans;
    @BindView(R2.id.reyclerViewShoe)
    public RecyclerView reyclerViewShoe;
    @BindView(R2.id.view_mask)
    public View view_mask;
    @BindView(R2.id.layout_shoe)
    public ViewGroup layout_shoe;
    @BindView(R2.id.tv_name_small)
    public TextView tv_name_small;
    @BindView(R2.id.iv_avatar_small)
    public VipUserHeadViewV2 iv_avatar_small;
    @BindView(R2.id.btn_follow_small)
    public Button btn_follow_small;
    @BindView(R2.id.layout_info_small)
    public ViewGroup layout_info_small;

    @RouterField("uid")
    public int uid;

    /**
     * Set by the user-detail observer and null until that data arrives, so onAvatar ignores taps
     * before then.
     */
    public User user;

    /**
     * Last value seen on followStatus, where -1 means follow needs no dialog. Before the first
     * status arrives it holds Java's default 0, so a tap then takes the confirmation-dialog path.
     */
    public int followState;

    public BrandViewModel brandViewModel;

    public LiveData<FollowTotal> fansTotal;
    public LiveData<UserDetailV2> userDetail;
    /**
     * Mutable so follow events from EventBus can push new values into the same stream the button
     * observer watches.
     */
    public MutableLiveData<Integer> followStatus;

    public UserProvider2 userRepository;
    public ShoeProvider2 shoeRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.FeedCoolTheme);
        setContentView(R.layout.activity_brand_detail);
        setTitle("");

        // Injection must run before uid is read and binding before any view field is touched; both
        // happen a few lines below.
        TorvaDor.inject(this);
        ButterKnife.bind(this);

        // On KitKat and above the toolbar's top margin is set to the status bar height, which
        // places it below the status bar area.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) toolbar_.getLayoutParams();
            marginParams.topMargin = getStatusBarHeight();
        }

        tv_fans.setTypeface(FontUtil.getTypeface());

        userRepository = ProviderManager.userProvider();
        shoeRepository = ProviderManager.shoeProvider();

        brandViewModel = ViewModelProviders.of(this)
                .get(BrandViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));
        // Brand data and the shoe list are requested only when uid is above 1, so 0 or 1 skips
        // them, while the user, follow and fan streams below are still observed.
        if (uid > 1) {
            brandViewModel.loadBrand(uid);
        }

        //侦察关注状态
        followStatus = userRepository.observeFollowers(uid);
        //获取关注总数
        fansTotal = userRepository.observeFollowTotal(uid);
        //品牌对应的个人信息
        userDetail = userRepository.observeUser(uid);

        // initView and observeData need the bound views and the three LiveData fields set above,
        // so they run after both.
        initView();

        observeData();

        UserFeedFragmentV3 fragmentV3 = new UserFeedFragmentV3();
        fragmentV3.setUserId(uid);
        // The brand's posts come from a feed fragment for the same uid, placed into the container
        // view.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentV3).commit();

        //注册关注广播
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so no more follow events
        // reach this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Attaches lifecycle-bound observers, and each one fills its part of the page whenever its
     * source emits, in whatever order they arrive.
     */
    public final void observeData() {
        userDetail.observe(this, UD -> {
            //封面图
            if (UD.extra != null) {
                String headerurl = UD.extra.getHeaderurl();
                // The cover is requested as a 1080-pixel-wide WebP thumbnail, while the avatar
                // below is requested at 350x350.
                headerurl = ImageUrls.buildThumbUrl(headerurl, "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90");
                ImageLoader.load(headerurl, iv_cover);
            }

            if (UD.getUser() != null) {
                user = UD.getUser();

                tv_name.setText(user.getNick());
                String faveUrl = ImageUrls.buildThumbUrl(user.getFaceurl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90");
                ImageLoader.load(faveUrl, iv_avatar);
                tv_name_small.setText(user.getNick());
                iv_avatar_small.bindUser(user, dpToPx(30));
                iv_vip.setImageResource(user.getVipDrawableRes());

                // On the logged-in user's own page the compact follow button is hidden, and
                // updateFollowButton likewise leaves the large one alone.
                if (uid == UserManager.getUserInfo().getUid()) {
                    btn_follow_small.setVisibility(View.GONE);
                }
            }
        });

        brandViewModel.brandDetail.observe(this, brand -> {
            tv_brand_type.setText(brand.getBrandTypeStr());
            tv_description.setText(brand.getDescription());
        });

        followStatus.observe(this, status -> {
            followState = status;
            updateFollowButton(status);
        });

        fansTotal.observe(this, total -> {
            int num = total.getFansTotal();

            String des;
            // Fan counts are shortened. At or above 100000000 the fixed text 99999+ is shown. From
            // 100000 up the count is divided by 10000 and passed with 1 to NumberFormatUtil.format
            // before the 万 suffix, so 123456 hands 12.3456 to format. Below 100000 the raw number
            // is shown, such as 99999.
            if (num >= 100000000) {
                des = "99999+";
            } else if (num >= 100000 && num < 100000000) {
                des = NumberFormatUtil.format(1, num / 10000.0) + "万";
            } else {
                des = String.valueOf(num);
            }

            tv_fans.setText(des);
        });
    }

    /**
     * Sets up the scroll-driven header effect and the horizontal shoe list; none of it waits for
     * loaded data.
     */
    public final void initView() {

        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            System.out.println("appBar.getBottom()=" + appBarLayout.getBottom());
            // per is the fraction of the header collapsed, from 0 when expanded to 1 when fully
            // collapsed, and it scales the mask's alpha. An offset of -240 over a range of 600
            // gives 0.4 and alpha 102, which is also where the compact name bar appears.
            double per = Math.abs(verticalOffset / (double) appBarLayout.getTotalScrollRange());
            int color = getResources().getColor(R.color.topbar_black);
            int temp = Color.argb((int) (255 * per), Color.red(color), Color.green(color), Color.blue(color));
            view_mask.setBackgroundColor(temp);

            if (per >= 0.4f) {
                layout_info_small.setVisibility(View.VISIBLE);
            } else {
                layout_info_small.setVisibility(View.GONE);
            }
        });

        //显示这个品牌的跑鞋
        int dp8 = dpToPx(8);
        int dp16 = dpToPx(16);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        reyclerViewShoe.setLayoutManager(layoutManager);
        reyclerViewShoe.addItemDecoration(DecorationFactory.createSpacing(dp8, dp16, dp16, 0));
        // The shoe section keeps its layout-defined visibility until a non-null adapter arrives;
        // then it is shown and the adapter is attached.
        if (uid > 1) {
            shoeRepository.observeAdapter(this, uid).observe(this, adapter -> {
                if (adapter != null) {
                    layout_shoe.setVisibility(View.VISIBLE);
                    reyclerViewShoe.setAdapter(adapter);
                }
            });
        }
    }

    @OnClick(R2.id.iv_avatar)
    public void onAvatar(View view) {
        if (user != null) {
            ImagePreviewLauncher.previewSingleImage(this, user.getFaceurl(), uid);
        }
    }

    @OnClick({R2.id.btn_follow, R2.id.btn_follow_small})
    public void onFollow(View view) {
        // At -1 it calls observeFollowing straight away. Every other state first asks to confirm
        // cancelling the follow and calls observeFollowCount only on the positive button.
        if (followState == -1) {
            userRepository.observeFollowing(uid, this);
        } else {
            new MyMaterialDialog.SafeBuilder(this)
                    .content("确定取消关注吗？")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive((material, which) -> userRepository.observeFollowCount(uid, this))
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChangeEvent(UserFollowCounts event) {
        // postValue hands the new count to followStatus, whose observer in observeData updates
        // followState and both buttons.
        followStatus.postValue(event.getFollowCount());
    }

    /**
     * Styles both buttons from a status: -1 gives the red follow look, 0 following and 1 friend,
     * and other values keep the previous styling. On the user's own page it returns early, so
     * btn_follow is never made visible here.
     */
    public final void updateFollowButton(int followCount) {
        if (uid == UserManager.getUserInfo().getUid()) {
            return;
        }

        btn_follow.setVisibility(View.VISIBLE);
        switch (followCount) {
            case -1:
                btn_follow.setText(R.string.feed_follow);
                btn_follow.setBackgroundResource(R.drawable.sl_feed_red_round);
                btn_follow.setTextColor(getResources().getColor(R.color.white));
                btn_follow_small.setBackgroundResource(R.drawable.sl_feed_red_round);
                break;
            case 0:
                btn_follow.setText(R.string.feed_following);
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                btn_follow.setTextColor(getResources().getColor(R.color.TextSecondary));
                btn_follow_small.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
            case 1:
                btn_follow.setText(R.string.feed_friend);
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                btn_follow.setTextColor(getResources().getColor(R.color.TextSecondary));
                btn_follow_small.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
        }

        // The compact button copies text and colours from the large one, so this must come after
        // the switch.
        btn_follow_small.setText(btn_follow.getText());
        btn_follow_small.setTextColor(btn_follow.getTextColors());
    }
}
