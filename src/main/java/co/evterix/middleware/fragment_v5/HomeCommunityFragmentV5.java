package co.evterix.middleware.fragment_v5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.media.VideoItem;
import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.feed.fragment.FollowFragment;
import co.evterix.feed.fragment.NearbyFeedFragment;
import co.evterix.feed.fragment.RecommendFragment;
import co.evterix.feed.mvvm.viewmodel.RecommendViewModel;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.message.UnreadMsgNum;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;
import co.evterix.topic.bean.TopicType;
import co.evterix.topic.fragment.HomeTopicFragment;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import app.provider.ProviderManager;
import app.util.ScreenUtils;
import app.util.KeyValueStore;
import app.util.SystemUtils;
import app.util.ResourceUtils;
import app.util.QueryParams;
import app.net.result.Result2;
import feed.comment.cache.PublishFeedEvent;
import app.run.model.EmptyModel;
import app.api.misc2.ImageUrls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class HomeCommunityFragmentV5 extends HomeBaseFragmentV5 {

    public RecommendViewModel recommendViewModel;

    public int initialTab;
    //推荐、关注列表页
    public RecommendFragment recommendFragment;//推荐
    public FollowFragment followFragment; //关注
    public NearbyFeedFragment nearbyFragment; //附近
    public boolean nearFeedEnabled;

    @BindView(R.id.cl_message_user)
    public ConstraintLayout cl_message_user;
    @BindView(R.id.iv_avatar)
    public SimpleDraweeView iv_avatar;

    public UnreadMsdViewModel unreadViewModel;
    public HomeTopicFragment topicFragment;

    /**
     * 添加好友用户引导
     */
    @BindView(R.id.ll_add_friend_guide)
    public LinearLayout llAddFriendGuide;

    @BindView(R.id.tab_layout)
    public PriradexTabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv_message_count)
    public View tv_message_count;
    @BindView(R.id.tv_new_message_count)
    public TextView tv_new_message_count;
    public int unreadCount;
    public Unbinder unbinder;
    public TabPagerAdapter pagerAdapter;

    public HomeCommunityFragmentV5() {
        super("社区");
    }


    public final void setupViewPager() {
        recommendFragment = RecommendFragment.newInstance();
        followFragment = FollowFragment.newInstance();
        List<Fragment> list = new ArrayList<>();
        TopicType topicType = new TopicType();
        topicType.setTopicType(3);
        topicType.setTopicTypeName("热榜");
        topicFragment = HomeTopicFragment.newInstance(topicType);
        list.add(topicFragment);
        list.add(recommendFragment);
        list.add(followFragment);
        if (nearFeedEnabled) {
            nearbyFragment = NearbyFeedFragment.newInstance();
            list.add(nearbyFragment);
            //附近动态
            viewPager.setOffscreenPageLimit(4);
        } else {
            viewPager.setOffscreenPageLimit(3);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), list, nearFeedEnabled);
        viewPager.setAdapter(pagerAdapter);
        PageTrackListener pageTrackListener = new PageTrackListener();
        viewPager.addOnPageChangeListener(pageTrackListener);
        tabLayout.setupWithViewPager(viewPager);
        if (initialTab == 1) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 更新跑友引导信息，显示条件：
     * 距首次启动时间不超过1天
     * 从没点击过X
     */
    public void updateAddFriendGuide() {
        long firstStartTime = SystemUtils.getFirstStartTime();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - firstStartTime < 1000 * 60 * 60 * 24 && !KeyValueStore.getInstance().getBoolean("showAddFriendGuide", false)) {
            llAddFriendGuide.setVisibility(View.VISIBLE);
        } else {
            llAddFriendGuide.setVisibility(View.GONE);
        }
    }


    @SuppressLint("SetTextI18n")
    public final void refreshMessageCount() {
        unreadCount = 0;
        int messageSettingInteractiveValue = KeyValueStore.getInstance().getInt("message_setting_interactive", 0);
        if (messageSettingInteractiveValue == 1) {
            UnreadMsgNum cachedNum = unreadViewModel.getCachedNum();
            if (cachedNum != null) {
                unreadCount += cachedNum.getAtNum();
                unreadCount += cachedNum.getCommentNum();
                unreadCount += cachedNum.getFansNum();
                unreadCount += cachedNum.getLikeNum();
            }
            tv_message_count.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            if (unreadCount > 0) {
                int languageTypeOrDefault = SystemUtils.getLanguageTypeOrDefault();
                if (languageTypeOrDefault == 1 || languageTypeOrDefault == 2) {
                    tv_new_message_count.setText(ResourceUtils.getString(R.string.new_message, unreadCount + ""));
                } else {
                    tv_new_message_count.setText(ResourceUtils.getString(R.string.new_message, ""));
                }
                if (cl_message_user.getVisibility() == View.GONE) {
                    unreadViewModel.loadUser();
                }
            } else {
                cl_message_user.setVisibility(View.GONE);
            }
        } else {
            tv_message_count.setVisibility(View.GONE);
            cl_message_user.setVisibility(View.GONE);
        }
        reportTab();
    }

    public void selectTab(int selectedTab) {
        this.initialTab = selectedTab;
        if (initialTab == 1 && viewPager != null) {
            viewPager.setCurrentItem(2);
        }
        if (initialTab == 2 && viewPager != null) {
            viewPager.setCurrentItem(1);
        }

        if (initialTab == 3 && viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }


    public class TabPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;
        public int[] titleResIds = new int[]{R.string.base_topic, R.string.mid_hot, R.string.mid_following};

        @SuppressLint("WrongConstant")
        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, boolean nearbyTabVisible) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = new ArrayList<>(fragments);
            if (nearbyTabVisible) {
                titleResIds = new int[]{R.string.base_topic, R.string.mid_hot, R.string.mid_following, R.string.mid_nearby};
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return fragments.get(position).hashCode();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }

        @Override
        public int getItemPosition(@NotNull Object object) {
            return POSITION_NONE;
        }
    }

    public class PageTrackListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            int titleResId = pagerAdapter.titleResIds[position];
            String title = getString(titleResId);
            AnalyticsManager.feedClick(title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && Activity.RESULT_OK == resultCode) {
            if (data != null && data.hasExtra("video_path")) {
                //小视频发布
                String videoPath = data.getStringExtra("video_path");
                String videoThumbPath = data.getStringExtra("video_thumb_path");
                VideoItem videoItem = new VideoItem(videoPath, videoThumbPath);
                Gson gson = new Gson();
                String json = gson.toJson(videoItem);
                QueryParams queryParams1 = new QueryParams();
                queryParams1.put("video", json);
                String url1 = "priradex://feed_post_v2?" + queryParams1.toQueryString();
                TorvaDor.getInstance().startActivity(getContext(), url1);
            } else if (data != null && data.hasExtra("image_list")) {
                String topicType = data.getStringExtra("data_topic_type");
                String topicName = data.getStringExtra("data_topic_name");
                String path = data.getStringExtra("image_list");
                QueryParams queryParams = new QueryParams();
                queryParams.put("image_list", path);
                queryParams.put("data_topic_type", topicType);
                queryParams.put("data_topic_name", topicName);
                String url = "priradex://feed_post_v2?" + queryParams.toQueryString();
                TorvaDor.getInstance().startActivity(getContext(), url);
            } else {
                String url = "priradex://feed_post_v2?";
                TorvaDor.getInstance().startActivity(getContext(), url);
            }
        }
    }

    @Override
    public void onContentShow() {

    }

    @OnClick(R.id.iv_guide_close)
    public void onBtnCloseGuide() {
        KeyValueStore.getInstance().putBoolean("showAddFriendGuide", true);
        llAddFriendGuide.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ProviderManager.userProvider();
        recommendViewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        unreadViewModel = new ViewModelProvider(this).get(UnreadMsdViewModel.class);
        nearFeedEnabled = NotifyParams.getInstance().getFinalParams2().nearFeed == 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home_community_v5, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.cl_add_friend)
    public void onFriendAdd(View view) {
        String url = "priradex://discover_user";
        TorvaDor.getInstance().startActivity(getContext(), url);

        KeyValueStore.getInstance().putBoolean("showAddFriendGuide", true);
        llAddFriendGuide.setVisibility(View.GONE);
        AnalyticsManager.appClick("社区-发现跑友");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshMessageCount();
    }

    @OnLongClick(R.id.btn_post)
    public void onLongClickPost(View view) {
        //发布动态
        GActivityCenter.PostFeedActivityV2().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out).start(this);
    }

    @OnClick(R.id.btn_msg)
    public void onMessage(View view) {
        //点击跳转到GActivityCenter.FeedMessageActivity();
        GActivityCenter.FeedMessageActivity().start(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.btn_post)
    public void onPost(View view) {
        if (!ProviderManager.userProvider().checkLogin((AppCompatActivity) getContext())) {
            return;
        }
        //发布动态
        String url = "priradex://camerav2?maxCount=9&showCamera=true";

        TorvaDor.getInstance().startActivityForResult(this, url, 666);
        AnalyticsManager.appClick("社区-发布动态", "", "", 0, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicFeedEvent(PublishFeedEvent event) {
        if (event.state == 0) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageCount();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int systemStatusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            view.setPadding(0, systemStatusBarHeight, 0, 0);
        }
        setupViewPager();
        recommendViewModel.getPriradexStarResult().observe(getViewLifecycleOwner(), result2 -> {
            if (result2 instanceof Result2.Success) {
                Result2.Success success2 = (Result2.Success) result2;
                List data = (List) success2.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                (followFragment).setPriradexStars(data);
            }
        });

        unreadViewModel.userLive.observe(getViewLifecycleOwner(), user -> {
            if (user != null) {
                cl_message_user.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    String buildSizedUrl = ImageUrls.buildSizedUrl(user.faceurl, user.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                    Glide.with(getContext()).load(buildSizedUrl).into(iv_avatar);
                }
            } else {
                cl_message_user.setVisibility(View.GONE);
            }
        });

        recommendViewModel.getPriradexStars();
        refreshMessageCount();
        updateAddFriendGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFeedMessageCount(EmptyModel emptyModel) {
        refreshMessageCount();
    }

    @Override
    public int getBadgeCount() {
        return super.getBadgeCount() + unreadCount;
    }
}
