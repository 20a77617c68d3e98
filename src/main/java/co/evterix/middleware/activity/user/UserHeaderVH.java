/*
 * Fills the header of a user profile list. ButterKnife binds the header layout's views, then a
 * host calls bindUser, setFollowState, bindFollowCounts, bindIntroduction, bindTopicBadges and
 * bindCrew to fill them from user, follow, label and crew data. Click handlers act on the bound
 * userInfo and the stored follow state, opening pages, dialogs or chat, and forward follow and
 * cover taps to a UserHeaderListener. Several views and handlers behave differently when the shown
 * uid equals the signed-in user's uid. A DeviceInfoPresenter, built with this holder as its view,
 * loads device data that comes back through showDevice.
 */
package co.evterix.middleware.activity.user;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.topic.bean.UserLabel;
import co.evterix.user.bean.Device;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.annotations.Nullable;

import app.core.UserManager;
import app.user.cache.UserInfoCache;
import app.user.cache.UserLevelManager;
import app.provider.ProviderManager;
import app.provider.RongProvider2;
import app.api.misc2.ImageUrls;
import app.loading.BaseLoading;
import app.util.ActivityUtils;
import app.util.AppConfig;
import app.util.DeviceUtils;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.ImagePreviewLauncher;
import app.util.NumberFormatUtil;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.SystemUtils;
import app.util.UnitConverter;
import app.user.presenter.DeviceInfoPresenter;
import app.user.presenter.DeviceInfoView;
import app.user.view.DeviceView;

public class UserHeaderVH extends RecyclerView.ViewHolder implements DeviceView {

    @BindView(R2.id.layout_cover)
    public ViewGroup layout_cover;
    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;
    @BindView(R2.id.view_cover_mask)
    public View view_cover_mask;

    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(R2.id.view_mask)
    public View view_mask;

    @BindView(R2.id.tv_name)
    public VipUserNickNameView tv_name;
    @BindView(R2.id.iv_gender)
    public ImageView iv_gender;
    @BindView(R2.id.tv_level)
    public TextView tv_level;
    @BindView(R2.id.tv_location)
    public TextView tv_location;
    @BindView(R2.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R2.id.tv_vip_content)
    public TextView tv_vip_content;
    @BindView(R2.id.layout_vip_content)
    public ViewGroup layout_vip_content;

    @BindView(R2.id.tv_distance)
    public TextView tv_distance;
    @BindView(R2.id.tv_follow)
    public TextView tv_follow;
    @BindView(R2.id.tv_fans)
    public TextView tv_fans;
    @BindViews({R2.id.layout_distance, 2131428912, R2.id.layout_fans})
    public ViewGroup[] layouts;
    @BindView(R2.id.tv_desc)
    public TextView tv_desc;

    @BindView(R2.id.layout_edit_profile)
    public ViewGroup layout_edit_profile;
    @BindView(R2.id.btn_follow)
    public Button btn_follow;
    @BindView(R2.id.btn_chat)
    public Button btn_chat;
    @BindView(R2.id.layout_follow)
    public ViewGroup layout_follow;

    @BindView(R2.id.tv_topic_greatgod)
    public TextView tv_topic_greatgod;
    @BindView(R2.id.tv_topic_god_comment)
    public TextView tv_topic_god_comment;

    @BindView(R2.id.view_divider)
    public View view_divider;

    @BindView(R2.id.layout_crew)
    public ViewGroup layout_crew;
    /**
     * Wraps layout_crew in its own holder, which is created at the end of the constructor.
     */
    public UserCrewHeaderVH crewHeader;

    /**
     * Starts as the cache entry for the constructor's uid, and each bindUser call replaces it. The
     * click handlers and setFollowState read its uid.
     */
    public UserInfo userInfo;
    /**
     * Only setFollowState writes these two fields, and onChat reads them. followState stays 0
     * until setFollowState is first called.
     */
    public boolean mutualFollow;
    public int followState;
    public RongProvider2 chatManager;
    public DeviceInfoView devicePresenter;

    public UserLevelManager levelManager;

    /**
     * While this is null, taps on follow and on change cover do nothing.
     */
    public UserHeaderListener listener;

    public void setListener(UserHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host handle the follow and cover actions, which this holder does not carry out
     * itself.
     */
    public interface UserHeaderListener {
        /**
         * 关注
         */
        void onFollowClick();

        /**
         * 更换封面
         */
        void onChangeCoverClick();
    }

    public UserHeaderVH(ViewGroup parent, int uid) {
        // super(parent) makes the passed group itself the itemView. bind then finds every
        // @BindView field inside it, so the layout must contain all of these ids.
        super(parent);
        ButterKnife.bind(this, parent);

        userInfo = UserInfoCache.getInstance().getUserInfo(uid);

        tv_distance.setTypeface(FontUtil.loadOswaldMedium());
        tv_follow.setTypeface(FontUtil.loadOswaldMedium());
        tv_fans.setTypeface(FontUtil.loadOswaldMedium());

        //硬件信息presenter初始化
        Context context = parent.getContext();
        // This holder is passed in as the presenter's DeviceView, so loaded device data returns to
        // showDevice.
        devicePresenter = new DeviceInfoPresenter(this, new BaseLoading(context));
        chatManager = ProviderManager.rongProvider();

        levelManager = new UserLevelManager();

        // Keeps a 375:393 width-to-height ratio. On a screen 1080 pixels wide the height is 1080 /
        // 375 * 393 = 1131.84, truncated to 1131.
        layout_cover.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(context) / 375f * 393);

        // The avatar's top margin is set to 112dp minus the status bar height only below API 19.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ((ViewGroup.MarginLayoutParams) iv_avatar.getLayoutParams()).topMargin = (ScreenUtils.dp2px(112) - ScreenUtils.getSystemStatusBarHeight());
        }

        // Constructed last, after bind has filled layout_crew.
        crewHeader = new UserCrewHeaderVH(layout_crew);
    }

    /**
     * Replaces userInfo, then fills the name, gender, distance, avatar, cover, VIP badge, the
     * optional level and city, and the own-profile controls. userExtra is dereferenced without a
     * check, so it must not be null.
     */
    public void bindUser(UserInfo user, UserExtra userExtra, boolean isShowLevel) {
        userInfo = user;

        bindName(user);

        // 性别
        iv_gender.setImageResource(
                user.getGender() == 1 ? R.drawable.ico_user_female :
                        R.drawable.ico_user_male
        );

        // A total of 0 shows the literal "0" and skips the kilometre formatter.
        tv_distance.setText(
                userExtra.getAllmeter() == 0 ?
                        "0" :
                        UnitConverter.formatKilometers(userExtra.getAllmeter())
        );

        // The face URL and gender go through the sized-URL builder with a 200x200 webp processing
        // suffix.
        String avatarUrl = ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
        ImageLoader.display(avatarUrl, iv_avatar);

        bindCover(userExtra);

        if (user.isVip()) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(user.getVipDrawableRes());
            // Without verification text the content row is hidden, and the click listener below is
            // not set.
            if (TextUtils.isEmpty(user.getVerContent())) {
                layout_vip_content.setVisibility(View.GONE);
            } else {
                tv_vip_content.setText(user.getVerContent());
                layout_vip_content.setVisibility(View.VISIBLE);

                layout_vip_content.setOnClickListener(v -> {
                    TorvaDor.getInstance().startActivity(v.getContext(), "https://url.example/cescm86");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        } else {
            iv_vip.setVisibility(View.GONE);
            layout_vip_content.setVisibility(View.GONE);
        }

        // When isShowLevel is false, tv_level and tv_location keep whatever they showed before.
        if (isShowLevel) {
            // 等级
            String levelStr = (SystemUtils.isEnglishLanguageType() ? "LVL." : "")
                    + ResourceUtils.getString(levelManager.getLevelNameResByUid(levelManager.getThresholdByUid(user.getUid())));
            // Thresholds 0–30, 40–60, 70–90, 100 and 110 pick five background tiers. Any other
            // value matches no case and leaves the current background in place.
            switch (levelManager.getThresholdByUid(user.getUid())) {
                case 0:
                case 10:
                case 20:
                case 30:
                    tv_level.setBackgroundResource(R.drawable.user_primary_level_bg);
                    break;
                case 40:
                case 50:
                case 60:
                    tv_level.setBackgroundResource(R.drawable.user_middle_level_bg);
                    break;
                case 70:
                case 80:
                case 90:
                    tv_level.setBackgroundResource(R.drawable.user_high_level_bg);
                    break;
                case 100:
                    tv_level.setBackgroundResource(R.drawable.user_top_level_bg);
                    break;
                case 110:
                    tv_level.setBackgroundResource(R.drawable.user_super_level_bg);
            }

            tv_level.setText(levelStr);

            if (TextUtils.isEmpty(userExtra.getCity())) {
                tv_location.setVisibility(View.GONE);

            } else {
                tv_location.setVisibility(View.VISIBLE);
                String cityName = userExtra.getCity();
                // Names longer than five characters are cut to four characters plus "...". A
                // six-character city shows its first four characters and the dots, while a
                // five-character city shows in full.
                if (cityName.length() > 5) {
                    cityName = cityName.substring(0, 4) + "...";
                }

                tv_location.setText(cityName);
            }
        }

        // The distance, follow and fans layouts are enabled, and the edit-profile row is shown,
        // only on the signed-in user's own profile.
        if (user.getUid() == UserManager.getUserInfo().getUid()) {
            for (ViewGroup layout : layouts) {
                layout.setEnabled(true);
            }

            layout_edit_profile.setVisibility(View.VISIBLE);
        } else {
            for (ViewGroup layout : layouts) {
                layout.setEnabled(false);
            }

            layout_edit_profile.setVisibility(View.GONE);
        }

        // Asks for a new layout pass after the visibility and text changes above.
        itemView.requestLayout();
        // The crew tips are filled from the same user on every bind.
        crewHeader.bindCrewTips(user.toUser());
    }

    @OnClick(R2.id.btn_follow)
    public void onFollow(View follow) {
        if (listener != null) {
            listener.onFollowClick();
        }
    }

    @OnClick(R2.id.btn_chat)
    public void onChat(View chat) {
        Context context = chat.getContext();
        // Chat is allowed only for followState 1 or a mutual follow, and only when the chat
        // provider exists and reports a connection. Any other follow state shows a toast instead.
        if (followState == 1 || mutualFollow) {

            if (chatManager != null && chatManager.isConnected(context)) {
                if (userInfo.getUid() != 1 && userInfo.getUid() != 1000) {
                    String uid = userInfo.getUid() + "";
                    String nick = userInfo.getNick();
                    chatManager.openChat(context, uid, nick);
                } else {
                    chatManager.disconnect(context);
                }
            }

        } else {
            Toast.makeText(context, "只有互相关注，才可以私信哟", Toast.LENGTH_SHORT).show();
        }
        // Maps followState -1, 0 and 1 to indexes 0, 1 and 2. The event is tracked whether or not
        // a chat was opened.
        String[] followStatus = new String[]{"未关注", "已关注", "互相关注"};
        new AnalyticsManager.Builder().property("关注状态", followStatus[followState + 1])
                .buildTrack("个人页-私信");
    }

    @OnClick(R2.id.iv_avatar)
    public void onAvatar(View avatar) {
        ImagePreviewLauncher.previewSingleImage(
                ActivityUtils.getActivity(avatar.getContext()),
                userInfo.getFaceurl(),
                userInfo.getUid()
        );
    }

    @OnClick(R2.id.tv_topic_greatgod)
    public void onTopicGreatgod(View view) {
        new MyMaterialDialog.SafeBuilder(view.getContext())
                .content("话题大神给予对示例App社区话题优秀贡献者的称号，他们长期带动话题活跃，贡献出了非常多优质内容。")
                .positiveText(R.string.ok)
                .title("话题大神")
                .build()
                .show();
    }

    @OnClick(R2.id.tv_topic_god_comment)
    public void onTopicGodComment(View view) {
        new MyMaterialDialog.SafeBuilder(view.getContext())
                .content("神评手是指在示例App社区动态下发布的评论，被广大的用户推为神评论的用户，即可获得神评手称号。")
                .positiveText(R.string.ok)
                .title("神评手")
                .build()
                .show();
    }

    @OnLongClick(R2.id.iv_avatar)
    public boolean onDeviceLook(View view) {
        // The dialog appears only in super mode, but the method returns true in every case, so the
        // long press is always consumed.
        if (AppConfig.getDevMode().isSuperMode()) {
            new MyMaterialDialog.SafeBuilder(view.getContext())
                    .title("超级权限")
                    .items("查看设备", "查看跑步记录")
                    .itemsCallback((dialog1, itemView, which, text) -> {
                        // Item 0 loads device info for this uid, and the result arrives later in
                        // showDevice. Item 1 opens the run records route with the uid as a query
                        // parameter.
                        switch (which) {
                            case 0:
                                devicePresenter.loadDeviceInfo(userInfo.getUid());
                                break;
                            case 1:
                                TorvaDor.getInstance().startActivity(dialog1.getContext(),"priradex://dev_user_record?uid=" + userInfo.getUid());
                                break;
                        }

                    })
                    .show();
        }
        return true;
    }


    @OnClick(R2.id.layout_distance)
    public void onDistance(View v) {
        // The count handlers act only on the user's own profile, matching bindUser, which enables
        // these layouts only there.
        if (userInfo.getUid() == UserManager.getUserInfo().getUid()) {
            GActivityCenter.RecordHistoryActivity().start(v.getContext());
        }
    }

    @OnClick(R2.id.layout_edit_profile)
    public void onEditProfile(View v) {
        GActivityCenter.ProfileEditActivity().start(v.getContext());
        new AnalyticsManager.Builder().buildTrack("个人页-编辑资料");
    }

    @OnClick(R2.id.layout_fans)
    public void onFansCount(View v) {
        if (userInfo.getUid() == UserManager.getUserInfo().getUid()) {
            // The fans count opens the friends screen with type 2, and the follow count below
            // opens it with type 1.
            GActivityCenter.MyFriendsActivity().type(2).start(v.getContext());
        }
    }

    @OnClick(2131428912)
    public void onFollowCount(View v) {
        if (userInfo.getUid() == UserManager.getUserInfo().getUid()) {
            GActivityCenter.MyFriendsActivity().type(1).start(v.getContext());
        }
    }

    @SuppressWarnings("unused")
    @OnClick(2131428920)
    public void onChangeCover(View v) {
        // The listener may be null, in which case the tap does nothing.
        v.getContext();
        // 更换封面
        if (listener != null) {
            listener.onChangeCoverClick();
        }
    }

    @OnClick(2131428739)
    public void onVipContent(View v) {
        TorvaDor.getInstance().startActivity(v.getContext(), "https://url.example/cescm86");
    }

    /**
     * A null label hides both badges. Each badge shows only when its flag is exactly 1.
     */
    public void bindTopicBadges(@Nullable UserLabel userLabel) {
        if (userLabel != null && userLabel.isGodTopic() == 1) {
            tv_topic_greatgod.setVisibility(View.VISIBLE);
        } else {
            tv_topic_greatgod.setVisibility(View.GONE);
        }

        if (userLabel != null && userLabel.isGodComment() == 1) {
            tv_topic_god_comment.setVisibility(View.VISIBLE);
        } else {
            tv_topic_god_comment.setVisibility(View.GONE);
        }
    }

    public void bindIntroduction(UserDetail userDetail) {
        // An empty or null introduction shows the placeholder string resource instead.
        if (TextUtils.isEmpty(userDetail.getIntroduction())) {
            tv_desc.setText(R.string.user_no_ta_intro);
        } else {
            tv_desc.setText(userDetail.getIntroduction());
        }
        // Only on the user's own profile does the description get 20dp of right padding.
        if (userDetail.getUid() == UserManager.getUserInfo().getUid()) {
            tv_desc.setPadding(0, 0, ScreenUtils.dp2px(20), 0);
        }
    }

    public void bindCover(UserExtra userExtra) {
        // With no header URL the mask is hidden and iv_cover is not reloaded, so it keeps any
        // image it already had.
        if (TextUtils.isEmpty(userExtra.getHeaderurl())) {
            view_cover_mask.setVisibility(View.GONE);
        } else {
            view_cover_mask.setVisibility(View.VISIBLE);
            String imageUrl = ImageUrls.buildGifUrl(userExtra.getHeaderurl(), "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.display(imageUrl, iv_cover);
        }
    }

    public void bindName(UserInfo userInfo) {
        // Passes the user and a 20dp size to the nickname view.
        tv_name.setUser(userInfo.toUser(), ScreenUtils.dp2px(20));
    }

    /**
     * Both values are stored before the own-profile early return, so onChat sees them even there.
     * userInfo must already be set, because its uid is read.
     */
    public void setFollowState(int fromFollowState, boolean isJiantual) {
        followState = fromFollowState;
        mutualFollow = isJiantual;

        if (userInfo.getUid() == UserManager.getUserInfo().getUid()) {
            layout_follow.setVisibility(View.GONE);
            return;
        } else {
            layout_follow.setVisibility(View.VISIBLE);
        }

        // The chat button shows only when DeviceUtils.isSupported() is false and the user is
        // either a mutual follow or has followState 1.
        if (isJiantual && !DeviceUtils.isSupported()) {
            btn_chat.setVisibility(View.VISIBLE);
        } else if (fromFollowState == 1 && !DeviceUtils.isSupported()) {
            btn_chat.setVisibility(View.VISIBLE);
        } else {
            btn_chat.setVisibility(View.GONE);
        }

        // Values other than -1, 0 and 1 leave the follow button's text, colour and background
        // unchanged.
        switch (fromFollowState) {
            case -1:// 未关注
                btn_follow.setText(R.string.feed_follow);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.white));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_red_round);
                break;
            case 0:// 已关注
                btn_follow.setText(R.string.feed_following);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
            case 1:// 互相关注
                btn_follow.setText(R.string.feed_friend);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
        }
    }

    public void setMaskColor(int mask) {
        view_mask.setBackgroundColor(mask);
    }

    public void bindFollowCounts(FollowTotal followTotal) {
        // The follow total is shown as a plain number. Only the fans total is abbreviated.
        tv_follow.setText(followTotal.getFollowTotal() + "");

        int fansTotal = followTotal.getFansTotal();
        String fansTotal4Text;
        // Fans of 100000000 or more show the fixed "99999+". From 100000 up, the count is divided
        // by 10000 (123456 becomes 12.3456), passed to NumberFormatUtil.format with 1, and given
        // the 万 suffix. Below 100000 the number shows as it is, for example 99999.
        if (fansTotal >= 100000000) {
            fansTotal4Text = "99999+";
        } else if (fansTotal >= 100000 && fansTotal < 100000000) {
            fansTotal4Text = NumberFormatUtil.format(1, fansTotal / 10000.0) + "万";
        } else {
            fansTotal4Text = String.valueOf(fansTotal);
        }
        tv_fans.setText(fansTotal4Text);
    }

    public void bindCrew(CrewBean crewBean) {
        // A null crew hides the crew header. The divider is only ever made visible here.
        if (crewBean == null) {
            crewHeader.itemView.setVisibility(View.GONE);
        } else {
            crewHeader.itemView.setVisibility(View.VISIBLE);
            crewHeader.bindCrew(crewBean);
            view_divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDevice(Device data) {
        new MyMaterialDialog.SafeBuilder(itemView.getContext())
                .title("设备接口")
                .content("手机型号：" + data.getModel()
                        + "\n系统版本：" + data.getSystemVersion()
                        + "\n软件版本：" + data.getVersion()
                        + "\nIP：" + data.getIp()
                ).positiveText(R.string.ok)
                .show();
    }
}
