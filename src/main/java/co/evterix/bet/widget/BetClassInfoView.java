/*
 * Renders the detail card of a bet running class and turns the class status and the viewer's
 * membership into what the action button shows and does. bindData stores the class, the viewer's
 * class info, their current mission and the diploma in public fields, fills each section in turn,
 * and ends by calling bindUserSponsors. The click handlers read those same fields, so bindData has
 * to run before they can do anything useful. The button section saves an action code in
 * buttonAction, and onButtonClick later dispatches on that code to start a run, open payment,
 * graduate early, show the diploma or explain why joining is blocked. GraduateCallback and
 * OnGraduateListener carry an early-graduation result back into the view and then on to the host.
 */
package co.evterix.bet.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.User;
import co.evterix.app.bean.image.ImageParam;
import co.evterix.app.lisenter.RunOnClickListener;
import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetSponsor;
import co.evterix.bet.bean.UserClassInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.loading.BaseLoading;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.textspan.RunnerNameSpan;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.ImagePreviewLauncher;
import app.util.MoneyFormat;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.util.UnitConverter;
import app.bet.cache.BetPrefs;
import bet.presenter.BetClassPresenter2;
import bet.presenter.BetDetailContract;
import bet.view.BetViewAdapter;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * 约定跑详情
 */
public class BetClassInfoView extends RelativeLayout {
    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;

    @BindView(R2.id.view_dash)
    public View view_dash;

    @BindView(R2.id.view_dash_sponsor)
    public View view_dash_sponsor;

    @BindView(R2.id.layout_class_intro)
    public ViewGroup layout_class_intro;

    @BindView(R2.id.tv_class_title)
    public TextView tv_class_title;

    @BindView(R2.id.tv_class_intro)
    public TextView tv_class_intro;

    @BindView(R2.id.tv_class_info)
    public TextView tv_class_info;

    @BindView(R2.id.tv_class_status)
    public TextView tv_class_status;

    @BindView(R2.id.tv_class_creator)
    public TextView tv_class_creator;

    @BindView(R2.id.tv_class_time)
    public TextView tv_class_time;

    @BindView(R2.id.tv_people)
    public TextView tv_people;

    @BindView(R2.id.tv_advance_graduate_tips)
    public TextView tv_advance_graduate_tips;

    /**
     * Per-day check-in detail, shown and bound only when the viewer belongs to the class being
     * displayed.
     */
    @BindView(R2.id.checkinDetailView)
    public BetCheckinDetailView checkinDetailView;

    /**
     * 我根据状态展示的总奖励金额
     */
    @BindView(R2.id.layout_total_amount)
    public LinearLayout layout_total_amount;
    @BindView(R2.id.tv_total_amount)
    public TextView tv_total_amount;

    @BindView(R2.id.layout_gain)
    public LinearLayout layout_gain;
    @BindView(R2.id.tv_gain)
    public TextView tv_gain;
    @BindView(R2.id.tv_reward)
    public TextView tv_reward;
    @BindView(R2.id.tv_gain_tips)
    public TextView tv_gain_tips;

    @BindView(R2.id.layout_complete_people)
    public LinearLayout layout_complete_people;
    @BindView(R2.id.tv_complete_people)
    public TextView tv_complete_people;

    @BindView(R2.id.layout_complete_rate)
    public LinearLayout layout_complete_rate;
    @BindView(R2.id.tv_complete_rate)
    public TextView tv_complete_rate;

    @BindView(R2.id.iv_bet_summary)
    public ImageView iv_bet_summary;

    /**
     * 品牌赞助
     */
    @BindView(R2.id.layout_sponsor)
    public RelativeLayout layout_sponsor;
    @BindView(R2.id.iv_sponsor)
    public SimpleDraweeView iv_sponsor;
    @BindView(R2.id.tv_sponsor)
    public TextView tv_sponsor;
    @BindView(R2.id.tv_sponsor_amount)
    public TextView tv_sponsor_amount;

    /**
     * 个人赞助
     */
    @BindView(R2.id.layout_user_sponsor)
    public RelativeLayout layout_user_sponsor;
    @BindView(R2.id.tv_user_sponsor_amount)
    public TextView tv_user_sponsor_amount;
    @BindView(R2.id.tv_sponsor_user_tips)
    public TextView tv_sponsor_user_tips;
    @BindView(R2.id.tv_sponsor_user)
    public TextView tv_sponsor_user;
    @BindView(R2.id.iv_user_sponsor_0)
    public SimpleDraweeView iv_user_sponsor_0;
    @BindView(R2.id.iv_user_sponsor_1)
    public SimpleDraweeView iv_user_sponsor_1;
    @BindView(R2.id.iv_user_sponsor_2)
    public SimpleDraweeView iv_user_sponsor_2;


    @BindView(R2.id.btn_run)
    public Button btn_run;

    /**
     * The fields below are replaced on every bindData call and are read again by the click
     * handlers, so a tap before the first bind finds betClass null.
     */
    public BetClass betClass;
    public BetMyMission myMission;
    public UserClassInfo userClassInfo;
    public OnGraduateListener listener;
    /**
     * Image path that the diploma action shares; it stays empty until setSharePath is called.
     */
    public String sharePath = "";
    public BetClassDiploma diploma;

    public BetClassInfoView(Context context) {
        this(context, null);
    }

    public BetClassInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate attaches the layout to this view, and ButterKnife.bind must come after it, because
     * every bound field and click handler refers to a view inside that inflated layout.
     */
    public BetClassInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_bet_class_info, this);
        ButterKnife.bind(this);
    }

    /**
     * 个人赞助
     */
    public void bindUserSponsors() {
        // Reads betClass directly, so it depends on bindData having set it; bindData calls this as
        // its last step.
        if (betClass.hasUserSponsor()) {
            layout_user_sponsor.setVisibility(VISIBLE);

            List<BetSponsor> sponsorList = betClass.getSponsorList();
            UserProvider2 userProvider = ProviderManager.userProvider();
            // Three avatar slots are available. Sponsors beyond the third get no slot, and slots
            // without a sponsor are hidden: with two sponsors, slots 0 and 1 are shown and slot 2
            // is GONE.
            SimpleDraweeView[] ivs = {iv_user_sponsor_0, iv_user_sponsor_1, iv_user_sponsor_2};

            for (int i = 0; i < ivs.length; i++) {
                if (i < sponsorList.size()) {
                    BetSponsor sponsor = sponsorList.get(i);
                    // An avatar is loaded only for a sponsor the viewer follows, taken from the
                    // cached user. The slot is made visible in either case, so a sponsor who is
                    // not followed still takes up a shown slot.
                    if (userProvider.isFollowing(sponsor.getUid())) {
                        User user = userProvider.getCachedUserById(sponsor.getUid());
                        String imgUrl = ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(), "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                        ImageLoader.display(imgUrl, ivs[i]);

                        // The heading and the name come from the first sponsor only, and the
                        // singular or plural wording follows the size of the full sponsor list,
                        // not the number of slots.
                        if (i == 0) {
                            if (sponsorList.size() == 1) {
                                tv_sponsor_user_tips.setText(R.string.bet_detail_user_sponsor_text_single);
                            } else {
                                tv_sponsor_user_tips.setText(R.string.bet_detail_user_sponsor_text);
                            }
                            tv_sponsor_user.setText(user.getName());
                        }
                    }
                    ivs[i].setVisibility(VISIBLE);
                } else {
                    ivs[i].setVisibility(GONE);
                }
            }
            tv_user_sponsor_amount.setText(MoneyFormat.formatCents(betClass.getUserSponsorAmount()));
        } else {
            layout_user_sponsor.setVisibility(GONE);
        }
    }

    public void setListener(OnGraduateListener listener) {
        this.listener = listener;
    }

    public void bindData(BetClass betClass, UserClassInfo userClassInfo, BetMyMission myMission, BetClassDiploma diploma) {
        this.betClass = betClass;
        this.myMission = myMission;
        this.userClassInfo = userClassInfo;
        this.diploma = diploma;


        {   // 封面
            String imgUrl = ImageUrls.buildThumbUrl(betClass.getCoverImgUrl(), "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.display(imgUrl, iv_cover);
        }

        {   // 标题
            tv_class_title.setText(betClass.getTitle());
        }

        {   // 介绍
            if (TextUtils.isEmpty(betClass.getIntroInfo())) {
                layout_class_intro.setVisibility(GONE);
            } else {
                layout_class_intro.setVisibility(VISIBLE);
                tv_class_intro.setText(betClass.getIntroInfo());
            }
        }

        {   // 参与人数
            tv_people.setText(betClass.getPartinNum() + "");
        }

        // Run times are in seconds. The long literal keeps the multiplication in long arithmetic.
        // The start is cut to midnight and the end keeps its time of day, which the day counts
        // below depend on.
        DateTime startRunTimeDate = new DateTime(this.betClass.getStartRunTime() * 1000L).withTimeAtStartOfDay();
        DateTime endRunTimeDate = new DateTime(this.betClass.getEndRunTime() * 1000L);
        DateTime today = new DateTime().withTimeAtStartOfDay();

        {   // 信息
            // daysBetween counts whole days, so 1 is added to include both ends. For example, a
            // start of Monday 00:00 and an end of Sunday 20:00 give 6 whole days, plus 1, which is
            // 7.
            int day = Days.daysBetween(startRunTimeDate, endRunTimeDate).getDays() + 1;

            tv_class_info.setText(
                    day + getFormattedString(R.string.bet_day) + " · " +
                            betClass.getRunNum() + getFormattedString(R.string.bet_times) + " · " +
                            UnitConverter.formatKilometers(betClass.getRunMeter()) + getFormattedString(R.string.kilo) + " · " +
                            MoneyFormat.formatCentsTrimmed(betClass.getSingleAmount()) + getFormattedString(R.string.bet_yuan)
                            + "/" + getFormattedString(R.string.bet_once));
        }

        {   // 打卡时间
            // The year is left out only when start and end fall in the same year, so a class that
            // crosses a year boundary shows the full yyyy.MM.dd form on both dates.
            DateFormat dateFormat = startRunTimeDate.getYear() == endRunTimeDate.getYear() ? DateUtils.getFormat("MM.dd") : DateUtils.getFormat("yyyy.MM.dd");
            tv_class_time.setText(getFormattedString(R.string.bet_detail_checkin_time,
                    dateFormat.format(betClass.getStartRunTime() * 1000L),
                    dateFormat.format(betClass.getEndRunTime() * 1000L)));
        }

        {   // 跑班状态：21、31 未开始，41 进行中，51 结算中，61 已结束
            // Status values outside the listed ones fall through with no case, and the status text
            // then keeps whatever it showed before.
            switch (betClass.getClassStatus()) {
                case 21:
                case 31:
                    // Both dates are at midnight, so this is a count of calendar days. A value of
                    // 1 uses the dedicated "tomorrow" text, and any other value, including 0, goes
                    // into the n-days template.
                    int daysUntilBegin = Days.daysBetween(today, startRunTimeDate).getDays();
                    if (daysUntilBegin == 1) {
                        tv_class_status.setText(R.string.bet_begin_tomorrow);
                    } else {
                        tv_class_status.setText(getFormattedString(R.string.bet_begin_n_day_later, daysUntilBegin));
                    }
                    break;
                case 41:
                    tv_class_status.setText(R.string.bet_progressing);
                    break;
                case 51:
                    tv_class_status.setText(R.string.bet_preparing_settle_account);
                    break;
                case 61:
                    tv_class_status.setText(R.string.bet_end);
                    break;
            }
        }

        // Membership is worked out from two sources. userClassInfo matching this class means the
        // viewer joined it, and myMission pointing at a different class means they are busy
        // elsewhere. If myMission points at this class but userClassInfo is null, both flags are
        // false and the viewer is treated as not joined.
        boolean hasJoinedCurrentClass = userClassInfo != null && userClassInfo.getClassId() == betClass.getClassId();
        boolean hasJoinOtherClass = myMission != null && myMission.getClassId() != betClass.getClassId();
        boolean hasJoinedOneOfClass = hasJoinedCurrentClass || hasJoinOtherClass;

        {   // 按钮
            btn_run.setVisibility(VISIBLE);
            tv_advance_graduate_tips.setVisibility(GONE);

            // The action is reset before the branches run, so a state that leaves the button
            // disabled or hidden never keeps an action from an earlier bind.
            buttonAction = BUTTON_ACTION_NONE;

            if (hasJoinedOneOfClass) {
                //已参与当前班级
                if (hasJoinedCurrentClass) {
                    switch (betClass.getClassStatus()) {
                        case 21:
                        case 31:
                            btn_run.setText(R.string.bet_coming_soon);
                            btn_run.setEnabled(false);
                            break;
                        case 41:
                            // Full completion takes priority. A completed member who has not
                            // graduated early is offered early graduation and sees the tip, and
                            // one who already graduated gets a disabled button.
                            if (userClassInfo.isFullComplete()) {
                                if (userClassInfo.isAdvanceGraduate()) {
                                    btn_run.setText(R.string.bet_had_graduate_early);
                                    btn_run.setEnabled(false);
                                    tv_advance_graduate_tips.setVisibility(GONE);
                                } else {
                                    btn_run.setText(R.string.bet_graduate_early);
                                    btn_run.setEnabled(true);
                                    tv_advance_graduate_tips.setVisibility(VISIBLE);
                                    buttonAction = BUTTON_ACTION_EARLY_GRADUATE;
                                }
                            } else if (userClassInfo.isAdvanceGraduate()) {
                                btn_run.setText(R.string.bet_had_graduate_early);
                                btn_run.setEnabled(false);
                                tv_advance_graduate_tips.setVisibility(GONE);
                            } else {
                                // If myMission is missing, today counts as not complete, so the
                                // run button is offered.
                                boolean isTodayComplete = myMission != null && myMission.isTodayComplete();
                                if (isTodayComplete) {
                                    btn_run.setEnabled(false);
                                    btn_run.setText(R.string.bet_today_complete);
                                } else {
                                    btn_run.setEnabled(true);
                                    btn_run.setText(R.string.bet_begin_run);
                                    buttonAction = BUTTON_ACTION_RUN;
                                }
                            }
                            break;
                        case 51:
                            btn_run.setText(R.string.bet_settling_account);
                            btn_run.setEnabled(false);
                            break;
                        case 61:
                            // An ended class shows a certificate button only when a diploma was
                            // supplied; otherwise the button is hidden.
                            if (diploma != null) {
                                btn_run.setEnabled(true);
                                btn_run.setText(R.string.bet_look_graduate_cert);
                                buttonAction = BUTTON_ACTION_DIPLOMA;
                            } else {
                                btn_run.setVisibility(GONE);
                            }
                            break;
                        default:
                            btn_run.setVisibility(GONE);
                    }

                } else {
                    //已参与其他班级
                    switch (betClass.getClassStatus()) {
                        // These cases match the not-joined branch, except that they store
                        // BUTTON_ACTION_INSERT. The click then checks the viewer's other mission
                        // before allowing payment.
                        case 21:
                        case 31:
                            if (betClass.isFullPeople()) {
                                btn_run.setText(R.string.bet_full_people);
                                btn_run.setEnabled(false);
                            } else {
                                btn_run.setText(R.string.bet_join_class);
                                btn_run.setEnabled(true);
                                buttonAction = BUTTON_ACTION_INSERT;
                            }
                            break;
                        case 41:
                            // Counts the days left including today, with today at midnight and the
                            // end at its actual time. Joining mid-class is allowed only when more
                            // days remain than the run count. With 5 days left and a run count of
                            // 5, the check is false and the button says the class has begun; with
                            // a run count of 4, joining is offered.
                            int daysUntilEnd = Days.daysBetween(today, endRunTimeDate).getDays() + 1;
                            if (daysUntilEnd > this.betClass.getRunNum()) {

                                //还没结束跑班但已开始
                                if (betClass.isFullPeople()) {
                                    btn_run.setText(R.string.bet_full_people);
                                    btn_run.setEnabled(false);
                                } else {
                                    btn_run.setText(R.string.bet_class_join_insert);
                                    btn_run.setEnabled(true);
                                    buttonAction = BUTTON_ACTION_INSERT;
                                }
                            } else {
                                btn_run.setText(R.string.bet_class_has_begun);
                                btn_run.setEnabled(false);
                            }
                            break;
                        default:
                            btn_run.setVisibility(GONE);
                    }
                }

            } else {
                //未参与任何班级
                switch (betClass.getClassStatus()) {
                    case 21:
                    case 31:
                        if (betClass.isFullPeople()) {
                            btn_run.setText(R.string.bet_full_people);
                            btn_run.setEnabled(false);
                        } else {
                            btn_run.setText(R.string.bet_join_class);
                            btn_run.setEnabled(true);
                            buttonAction = BUTTON_ACTION_JOIN;
                        }
                        break;
                    case 41:
                        int daysUntilEnd = Days.daysBetween(today, endRunTimeDate).getDays() + 1;
                        if (daysUntilEnd > this.betClass.getRunNum()) {
                            //还没结束跑班但已开始
                            if (betClass.isFullPeople()) {
                                btn_run.setText(R.string.bet_full_people);
                                btn_run.setEnabled(false);
                            } else {
                                btn_run.setText(R.string.bet_class_join_insert);
                                btn_run.setEnabled(true);
                                buttonAction = BUTTON_ACTION_JOIN;
                            }
                        } else {
                            btn_run.setText(R.string.bet_class_has_begun);
                            btn_run.setEnabled(false);
                        }
                        break;
                    default:
                        btn_run.setVisibility(GONE);

                }
            }
        }

        {   // 未开始或进行中时展示总赏金，其他状态则不显示
            // The ￥ sign is the first character, and the span over range 0..1 shrinks only that
            // sign to 75% of the amount's size.
            if (betClass.getClassStatus() == 21
                    || betClass.getClassStatus() == 31
                    || betClass.getClassStatus() == 41) {
                SpannableString spannableString = new SpannableString("￥" + MoneyFormat.formatCentsTrimmed(betClass.getTotalAmount()));
                spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                tv_total_amount.setText(spannableString);
                layout_total_amount.setVisibility(VISIBLE);
            } else {
                layout_total_amount.setVisibility(GONE);
            }
        }

        {   // 本班收益
            if (hasJoinedCurrentClass) {
                //结算中或已结束时展示收益
                switch (betClass.getClassStatus()) {


                    // While settling, the gain row shows a dash and no breakdown, because no
                    // payout is known yet.
                    case 51:
                        tv_reward.setText("");
                        tv_gain.setText("-");
                        tv_gain_tips.setText(R.string.bet_to_be_settle_account);
                        layout_gain.setVisibility(VISIBLE);
                        break;
                    case 61:
                        // The payout shown is the divide amount, and "0.00" stands in when
                        // userClassInfo is null.
                        SpannableString spannableString = new SpannableString
                                ("￥" + (userClassInfo == null ? "0.00" : MoneyFormat.formatCents(userClassInfo.getDivideAmount())));
                        spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                        // 有个人赞助奖励才显示
                        if (userClassInfo.getSponsorRewardAmount() > 0) {
                            tv_reward.setText("(" + MoneyFormat.formatCents(userClassInfo.getRewardAmount()) + "+" + MoneyFormat.formatCents(userClassInfo.getSponsorRewardAmount()) + ")");
                        } else {
                            tv_reward.setText("");
                        }

                        tv_gain.setText(spannableString);
                        tv_gain_tips.setText(R.string.bet_gain_from_bet);
                        layout_gain.setVisibility(VISIBLE);
                        break;
                    default:
                        layout_gain.setVisibility(GONE);
                }
            } else {
                layout_gain.setVisibility(GONE);
            }
        }

        {   // 结束时，展示完成人数
            // The count of people who fully completed is shown only for status 51 or 61.
            if (betClass.getClassStatus() == 51 || betClass.getClassStatus() == 61) {
                tv_complete_people.setText(betClass.getFullCompleteNum() + "");
                layout_complete_people.setVisibility(VISIBLE);
            } else {
                layout_complete_people.setVisibility(GONE);
            }
        }

        {   // 用户完成率
            if (hasJoinedCurrentClass) {
                //已选择跑班不展示完成率
                layout_complete_rate.setVisibility(GONE);
            } else {
                //未选择显示结束完成率，其他状态不显示
                if (betClass.getClassStatus() == 51 || betClass.getClassStatus() == 61) {
                    layout_complete_rate.setVisibility(VISIBLE);

                    // The rate is multiplied by 100 and joined as a float, so 0.5 becomes "50.0%".
                    // The span covers only the last character, which shrinks the % sign to 80%.
                    SpannableString spannableString = new SpannableString(betClass.getClassCompleteRate() * 100f + "%");
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), spannableString.length() - 1, spannableString.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

                    tv_complete_rate.setText(spannableString);
                } else {
                    layout_complete_rate.setVisibility(GONE);
                }
            }
        }

        {   // 结算中或已结束时展示总结图
            // In the settling and ended states the summary image takes the place of the dashed
            // divider; in every other state the divider is shown instead.
            if (betClass.getClassStatus() == 51 || betClass.getClassStatus() == 61) {
                iv_bet_summary.setVisibility(VISIBLE);
                view_dash.setVisibility(GONE);
            } else {
                iv_bet_summary.setVisibility(GONE);
                view_dash.setVisibility(VISIBLE);
            }
        }

        {   // 打卡详情
            if (hasJoinedCurrentClass) {
                checkinDetailView.setVisibility(VISIBLE);
                checkinDetailView.bindData(betClass, userClassInfo);
            } else {
                checkinDetailView.setVisibility(GONE);
            }
        }

        //是否有赞助（品牌，个人）
        boolean hasSponsor = betClass.hasBusinessSponsor() || betClass.hasUserSponsor();
        // The sponsor divider is turned visible when either brand or personal sponsorship exists;
        // this block only ever makes it visible.
        if (hasSponsor) {
            view_dash_sponsor.setVisibility(VISIBLE);
        }

        {   // 品牌赞助
            // The brand section depends on the sponsor name being non-empty, not on
            // hasBusinessSponsor.
            if (TextUtils.isEmpty(betClass.getSponsorName())) {
                layout_sponsor.setVisibility(GONE);
            } else {
                String sponsorLogo = ImageUrls.buildThumbUrl(betClass.getSponsorLogoUrl(), "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                iv_sponsor.setImageURI(sponsorLogo);
                tv_sponsor.setText(betClass.getSponsorName());

                SpannableString spannableString = new SpannableString("￥" + MoneyFormat.formatCents(betClass.getSponsorAmount()));
                spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                tv_sponsor_amount.setText(spannableString);

                layout_sponsor.setVisibility(VISIBLE);
            }
        }

        bindUserSponsors();
    }


    /**
     * Holds the action chosen by the last bindData, and onButtonClick switches on it.
     * BUTTON_ACTION_NONE, or any value without a case, makes a tap do nothing.
     */
    public int buttonAction;
    private static final int BUTTON_ACTION_NONE = 0;
    private static final int BUTTON_ACTION_JOIN = 1;
    private static final int BUTTON_ACTION_EARLY_GRADUATE = 2;
    private static final int BUTTON_ACTION_DIPLOMA = 3;
    // 已加入其他跑班时的加入操作
    private static final int BUTTON_ACTION_INSERT = 4;
    private static final int BUTTON_ACTION_RUN = 5;

    public int getButtonAction() {
        return buttonAction;
    }

    @OnClick(R2.id.btn_run)
    public void onButtonClick(View v) {
        if (betClass == null) {
            return;
        }

        switch (buttonAction) {
            case BUTTON_ACTION_RUN:
                new AnalyticsManager.Builder<>().buildTrack("我的约定跑-跑步打卡");
                RunOnClickListener runOnClickListener = new RunOnClickListener();
                runOnClickListener.onClick(v);

                ProviderManager.recordProvider().startRun(v.getContext(), betClass.getRunMeter(), 0, true, 1);

                break;
            case BUTTON_ACTION_JOIN:
                goToPay(v);
                break;
            case BUTTON_ACTION_EARLY_GRADUATE:
                if (userClassInfo != null) {
                    // GraduateCallback is passed to the presenter as its view adapter, so its
                    // onQuit updates this button and notifies the listener.
                    BetDetailContract presenter = new BetClassPresenter2(new GraduateCallback(), new BaseLoading(getContext()));

                    BetPrefs prefs = new BetPrefs();
                    // The stored flag decides whether the confirmation dialog appears. It is
                    // cleared before the dialog is shown, so later taps graduate without asking
                    // again until the flag is set once more.
                    if (prefs.isEarlyGraduate()) {
                        prefs.setEarlyGraduate(false);
                        new MyMaterialDialog.SafeBuilder(v.getContext())
                                .title(R.string.bet_graduate_early_tips_title)
                                .content(R.string.bet_graduate_early_dialog_tips)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        presenter.showGraduated(userClassInfo.getClassId());
                                    }
                                }).positiveText(R.string.bet_confirm)
                                .negativeText(R.string.bet_cancel)
                                .show();


                    } else {
                        presenter.showGraduated(userClassInfo.getClassId());
                    }
                }
                break;
            case BUTTON_ACTION_DIPLOMA:
                if (diploma != null) {
                    new AnalyticsManager.Builder<>().buildTrack("我的约定跑-查看毕业证书");

                    // The certificate screen gets one image built from sharePath, serialized as
                    // JSON under images_json, with a fixed title.
                    ImageParam imageParam = new ImageParam("", sharePath);
                    QueryParams queryParams = new QueryParams();
                    queryParams.putAsJson("images_json", Arrays.asList(imageParam));
                    queryParams.put("title", "毕业证书");
                    TorvaDor.getInstance().startActivity(getContext(), "priradex://share_images?" + queryParams.toQueryString());
                }
                break;
            case BUTTON_ACTION_INSERT:
                // A mission that is new and fully complete lets the viewer pay for this class. A
                // completed mission that is not yet graduated gets a dialog linking to that
                // mission's class detail so it can be graduated early. Any other case shows a
                // short toast saying another class is already joined.
                if (myMission.isNewBet() == 1 && myMission.getFullComplete() == 1) {
                    goToPay(v);
                } else {
                    if (myMission.isComplete()) {
                        new MyMaterialDialog.SafeBuilder(getContext())
                                .content("你已完成的跑班还没毕业哦～\n提前毕业即可参加其他跑班")
                                .negativeText("再想想")
                                .positiveText("去提前毕业")
                                .onPositive((dialog, which) -> TorvaDor.getInstance().startActivity(dialog.getContext(), "priradex://bet_class_detail_L2?class_id=" + myMission.getClassId()))
                                .show();
                    } else {
                        Toast.makeText(v.getContext(), "你已加入其他跑班", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @OnClick(R2.id.iv_cover)
    public void onCover() {
        // Previews only when a class is bound and has a cover URL. The cast means the view must be
        // hosted with an Activity as its context.
        if (betClass == null || TextUtils.isEmpty(betClass.getCoverImgUrl())) {
            return;
        }

        ImagePreviewLauncher.previewImage((Activity) getContext(), betClass.getCoverImgUrl());
    }

    @OnClick(R2.id.tv_question)
    public void onQuestion(View v) {
        new AnalyticsManager.Builder<>().buildTrack("跑班详情-规则说明");
        URLOnClickListener urlOnClickListener = new URLOnClickListener("https://article.app.example/article/201707/822.html");
        urlOnClickListener.onClick(v);
    }

    /**
     * The whole BetClass is serialized with Gson into the bet_class_json query parameter, so the
     * payment screen gets the class data inside the route rather than loading it again. An
     * analytics event with the class type, participant count, amount and title is tracked before
     * navigation.
     */
    public final void goToPay(View v) {
        QueryParams queryParams = new QueryParams();
        queryParams.put("bet_class_json", new Gson().toJson(betClass));

        new AnalyticsManager.Builder<>()
                .property("跑班类型", betClass.getClassType() == 1 ? "普通跑班" : "官方跑班")
                .property("跑班人数", betClass.getPartinNum())
                .property("单次约定金", MoneyFormat.formatCentsTrimmed(betClass.getTotalAmount()))
                .property("跑班名称", betClass.getTitle())
                .buildTrack("跑班详情-加入跑班");

        TorvaDor.getInstance().startActivity(v.getContext(), "priradex://bet_pay?" + queryParams.toQueryString());
    }

    @OnClick(R2.id.layout_user_sponsor)
    public void onUserSponsorLayout(View v) {
        // Opens the sponsor list with the class id, the personal sponsor amount and the status,
        // all read from betClass, so it needs a prior bindData.
        TorvaDor.getInstance().startActivity(v.getContext(),
                "priradex://bet_sponsor_list?class_id="
                        + betClass.getClassId() + "&sponsor_amount="
                        + betClass.getUserSponsorAmount() + "&class_status="
                        + betClass.getClassStatus());
    }

    /**
     * Implemented by the host and set through setListener. It receives the class id after early
     * graduation succeeds.
     */
    public interface OnGraduateListener {
        void onGraduated(int classId);
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    /**
     * Formats a string resource with the given arguments through ResourceUtils; with no arguments
     * it simply returns the resource text.
     */
    public final String getFormattedString(@StringRes int res, Object... os) {
        return ResourceUtils.getString(res, os);
    }

    public class GraduateCallback extends BetViewAdapter {

        /**
         * Updates the view in place instead of calling bindData again. The class info is marked as
         * graduated early, and the button is moved to its disabled "graduated early" state so it
         * matches what bindData would show for status 41. The listener is then told the class id,
         * if one is set.
         */
        @Override
        public void onQuit(int classId) {
            userClassInfo.setAdvanceGraduated(true);
            btn_run.setText(R.string.bet_had_graduate_early);
            btn_run.setEnabled(false);
            tv_advance_graduate_tips.setVisibility(GONE);

            if (listener != null) {
                listener.onGraduated(classId);
            }

        }
    }

    public void setCreatedUser(User createUser) {
        // The nick is inserted into the template, and the span covers the first place the nick
        // appears in the result, which makes that name tappable through RunnerNameSpan.
        String text = getContext().getString(R.string.bet_create_by, createUser.getNick());
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(createUser.getNick());
        spannableString.setSpan(new RunnerNameSpan(createUser.getUid()), start, start + createUser.getNick().length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        tv_class_creator.setText(spannableString);
    }

    /**
     * Runs the same handler as a real tap, but only while the button is visible and clickable. It
     * therefore follows the buttonAction chosen by the last bindData.
     */
    public void performButtonClick() {
        if (btn_run.getVisibility() == VISIBLE) {
            if (btn_run.isClickable()) {
                onButtonClick(btn_run);
            }
        }
    }

}
