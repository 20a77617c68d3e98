package co.evterix.middleware.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublishBadge;
import co.evterix.app.bean.PublishBadgeResult;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.widget.StrokeTextView;
import co.evterix.avatar.model.AvatarViewModel;
import co.evterix.avatar.widget.AvatarView;
import co.evterix.middleware.R;
import co.evterix.middleware.widget.record.RecordBestView;
import co.evterix.record.viewmodel.RecordHistoryViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.provider.BadgeProvider2;
import app.provider.ProviderManager;
import app.loading.BaseLoading;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.FontUtil;

import java.util.List;

public class UserAboutFragment extends Fragment {

    public MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    public BadgeProvider2 badgeRepository;
    public AvatarViewModel avatarViewModel;
    public LiveData<PublishBadgeResult> badgeResultLiveData;
    public UserInfo userInfo;
    public int uid;
    public RecordHistoryViewModel historyViewModel;

    public void updateUserInfo(UserInfo info) {
        userInfo = info;
        userInfoLiveData.postValue(info);
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_about, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        badgeRepository = ProviderManager.badgeProvider();
        ViewModelProvider provider = ViewModelProviders.of(this);
        avatarViewModel = provider.get(AvatarViewModel.class);
        historyViewModel = (RecordHistoryViewModel) provider.get(RecordHistoryViewModel.class).bindLifecycle(this, new BaseLoading(view.getContext()));
        showBestTitle();
        badgeResultLiveData = badgeRepository.fetchBadgeResult(uid, 3);
        avatarViewModel.loadEqpts(uid);

        observeViewModels();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void observeViewModels() {
        userInfoLiveData.observe(getViewLifecycleOwner(), userInfo -> {
            showBestTitle();
            avatar_view.setGender(userInfo.getGender());
            //加载训练历史
            historyViewModel.loadHistory(uid, null);
        });

        avatarViewModel.getEqptListLiveData().observe(getViewLifecycleOwner(), listResult -> {
            if (listResult == null || listResult.status == -876) {
                avatar_view.setCurrentEqptList(null);
            } else {
                avatar_view.setCurrentEqptList(listResult.data);
            }
        });

        badgeResultLiveData.observe(getViewLifecycleOwner(), badgeResult -> {
            if (badgeResult.getBadges().size() == 0) {
                tv_user_nobadge.setVisibility(View.VISIBLE);
                ll_get_badges.setVisibility(View.GONE);
            } else {
                bindBadges(badgeResult);
            }
        });

        historyViewModel.recordInfoLiveData.observe(getViewLifecycleOwner(), recordInfo -> {
            recordBest.setRecordData(uid, userInfo.getGender(), recordInfo);
            refreshLayout();
        });

    }

    public final void showBestTitle() {
        btn_best.setText(R.string.user_personal_best);
    }

    public final void refreshLayout() {
        getView().requestLayout();
    }


    public void bindBadges(PublishBadgeResult badgeResult) {
        tv_badge_total.setText(ResourceUtils.getString(R.string.feed_all_n_badges, badgeResult.getAcquireNum()));
        List<PublishBadge> badges = badgeResult.getBadges();

        int size = badges.size();
        if (size == 0) {
            return;
        }
        int minSize = Math.min(3, size);
        for (int i = 0; i < minSize; i++) {
            PublishBadge badge = badges.get(i);
            bindBadge(ivBadges[i], tvBadgeNumbers[i],badge);
        }
    }

    public final void bindBadge(SimpleDraweeView ivBadge, StrokeTextView number, PublishBadge badge) {
        if (badge == null) {
            return;
        }
        if (badgeRepository != null) {
            ivBadge.setImageURI(badgeRepository.getBadgeUri(badge));
            if (badge.isWeekBadge()) {
                number.setVisibility(View.VISIBLE);
                int weekNum = badge.getNumber();
                number.setStrokeColor(Color.parseColor("#568021"));
                number.setStrokeWidth(ScreenUtils.dp2px(2));
                number.setTypeface(FontUtil.getTypeface("fonts/Impact.ttf"));
                number.setText(weekNum > 4 ? "" + weekNum : "4");
            } else {
                number.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.rl_userinfo_badges})
    public void onBadgesClick(View view) {
        GActivityCenter.BadgeActivityV2().uid(uid).start(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @BindView(R.id.ll_get_badges)
    public ViewGroup ll_get_badges;
    @BindView(R.id.tv_user_nobadge)
    public TextView tv_user_nobadge;
    @BindView(R.id.btn_best)
    public TextView btn_best;
    @BindView(R.id.avatar_view)
    public AvatarView avatar_view;
    @BindView(R.id.tv_badge_total)
    public TextView tv_badge_total;
    @BindView(R.id.record_year_best)
    public RecordBestView recordBest;

    @BindViews({R.id.iv_first_badge, R.id.iv_second_badge, R.id.iv_third_badge})
    public SimpleDraweeView[] ivBadges;
    @BindViews({R.id.tv_first_badge_number, R.id.tv_second_badge_number, R.id.tv_third_badge_number})
    public StrokeTextView[] tvBadgeNumbers;
    @BindViews({R.id.rl_blur_first_badge, R.id.rl_blur_second_badge, R.id.rl_blur_third_badge})
    public ViewGroup[] rlBadges;
}
