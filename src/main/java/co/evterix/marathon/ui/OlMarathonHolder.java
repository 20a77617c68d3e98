/*
 * Fills one marathon card view from an OLMarathonV2. The constructor binds the child views and a
 * pressed-state ripple. bind then applies colors, texts, the top-left tag, the optional apply
 * button, the divider, the medal image and the click handlers. OLMStatuHelper supplies the status
 * codes, and bindLeftTopTip and bindApplyButton turn them into labels and backgrounds. Call
 * setTipVisible and setApplyButtonVisible before bind, because bind reads both flags.
 */
package co.evterix.marathon.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.widget.LeftTopTipView;
import co.evterix.marathon.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.keven.ripple.ripple.RippleCreator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.provider.ProviderManager;
import app.marathon.listener.OlMarathonCopyListener;
import app.api.misc2.ImageUrls;
import app.util.ActivityHolder;
import app.util.BuildConfigReader;
import app.util.ScreenUtils;

public class OlMarathonHolder implements View.OnClickListener {
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_olmarathon_date)
    public TextView tv_olmarathon_date;
    @BindView(R.id.tv_olmarathon_name)
    public TextView tv_olmarathon_name;
    @BindView(R.id.tv_marathon_status_decription)
    public TextView tv_marathon_status_decription;
    @BindView(R.id.iv_medal)
    public SimpleDraweeView iv_medal;
    @BindView(R.id.view_marathon_type)
    public View view_marathon_type;
    @BindView(R.id.tv_ol)
    public TextView tv_ol;
    @BindView(R.id.layout_marathon_card)
    public ViewGroup layout_marathon_card;
    @BindView(R.id.tv_olmarathon_apply_tips)
    public TextView tv_apply_tips;
    @BindView(R.id.click_view)
    public View click_view;
    @BindView(R.id.lefttoptipview_marathon_status)
    public LeftTopTipView lefttoptipview_marathon_status;

    @BindView(R.id.tv_apply_status)
    public TextView tv_apply_status;


    public View rootView;
    /**
     * Set by each bind. onClick reads it to start a run with the marathon's applyMeter.
     */
    public OLMarathonV2 marathon;
    //是否显示标记
    public boolean tipVisible = true;
    /**
     * When false, bind skips the button-status computation and hides the button with GONE.
     */
    public boolean applyButtonVisible = false;

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
        // Hidden with INVISIBLE rather than GONE, so the tag keeps its space in the layout.
        lefttoptipview_marathon_status.setVisibility(tipVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setApplyButtonVisible(boolean applyButtonVisible) {
        this.applyButtonVisible = applyButtonVisible;
        tv_apply_status.setVisibility(applyButtonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public OlMarathonHolder(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        // The ripple goes on click_view, not rootView, with a radius of 8 and a transparent normal
        // color.
        RippleCreator ripple = new RippleCreator.Builder(rootView.getContext())
                .setNormalColor(R.color.transparent)
                .setPressColor(R.color.black_tran_press)
                .setSelectorMode(true)
                .setRadius(8)
                .build();
        ripple.setBindView(click_view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the apply button is handled here, and it receives this listener only in button
        // states 2 and 4. The run starts only when an activity is available and a marathon is
        // bound.
        if (v.getId() == R.id.tv_apply_status) {
            Activity activity = ActivityHolder.getInstance().getActivity();
            if (activity != null && marathon != null) {
                ProviderManager.recordProvider().startRun(activity, marathon.applyMeter, 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bind(OLMarathonV2 marathon, int pos, String pageName) {
        this.marathon = marathon;
        String bgColor = marathon.getCardColor();
        String bgColor2 = marathon.getCardChangeColor();
        String fontColor = marathon.getCardFontColor();
        // If either gradient color is missing, both are replaced, so a card never mixes a server
        // color with a default.
        if (TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(bgColor2)) {
            //默认色值
            bgColor = "#333339";
            bgColor2 = "#777779";
        }
        if (TextUtils.isEmpty(fontColor)) {
            //默认色值
            fontColor = "#FFFFFF";
        }
        // The font color also becomes the card's 1dp border in createCardBackground.
        int fontC = parseColorSafe(fontColor);
        tv_olmarathon_name.setTextColor(fontC);
        tv_olmarathon_date.setTextColor(fontC);
        tv_marathon_status_decription.setTextColor(fontC);
        tv_apply_tips.setTextColor(fontC);

        //背景色
        int bgCC = parseColorSafe(bgColor);
        //背景结束色
        int bgCE = parseColorSafe(bgColor2);
        layout_marathon_card.setBackgroundDrawable(createCardBackground(bgCC, bgCE, fontC));


        //赛事描述
        String matchTips;
        // Once registration has opened, the tip shows the formatted sign-up count, such as 23456
        // shown as 2.0. Before that, it shows the registration window as two GMT+8 dates.
        if (marathon.isApplyStarted()) {
            matchTips = tv_apply_tips.getContext().getString(R.string.home_olm_sign_people_count, OLMStatuHelper.formatApplyCount(marathon.applyNum));
        } else {
            matchTips = "报名时间：" + OLMStatuHelper.dateFormat.format(marathon.applyStartTime * 1000L) + " - " + OLMStatuHelper.dateFormat.format(marathon.applyEndTime * 1000L);
        }

        tv_apply_tips.setText(matchTips);


        // raceType 1 gets the first label in red; every other value gets the second label in
        // orange.
        String txt = marathon.raceType == 1 ? "线上马" : "线上跑";
        String typeColor = marathon.raceType == 1 ? "#F73E57" : "#FF9F17";

        tv_ol.setText(txt);
        view_marathon_type.setBackgroundColor(Color.parseColor(typeColor));

        //标题
        tv_olmarathon_name.setText(marathon.marathonName);
        //比赛时间
        tv_olmarathon_date.setText(OLMStatuHelper.getMatchDateText(marathon));

        //右侧的提示状态
        tv_marathon_status_decription.setText(OLMStatuHelper.getStatusDescription(tv_marathon_status_decription.getContext(), marathon));

        //左侧的提示状态
        int tipStatus = OLMStatuHelper.getLeftTopTipStatus(marathon);
        // The tag code is always computed but is drawn only when tipVisible is set; otherwise the
        // tag is made invisible.
        if (tipVisible) {
            bindLeftTopTip(lefttoptipview_marathon_status, tipStatus);
        } else {
            lefttoptipview_marathon_status.setVisibility(View.INVISIBLE);
        }

        //申请按钮状态
        if (applyButtonVisible) {
            int buttonStatus = OLMStatuHelper.getApplyButtonStatus(marathon);
            // Code 3 (finished) hides the status description, leaving only the button's finished
            // label.
            if (buttonStatus == 3) {
                tv_marathon_status_decription.setVisibility(View.GONE);//已完赛
            } else {
                tv_marathon_status_decription.setVisibility(View.VISIBLE);
            }

            bindApplyButton(tv_apply_status, buttonStatus);
        } else {
            tv_apply_status.setVisibility(View.GONE);
        }

        //比赛是否完成,显示灰色分割线
        if (marathon.isRaceEnd()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        //奖牌
        if (!TextUtils.isEmpty(marathon.prizeIcon)) {
            String realIcon = ImageUrls.buildThumbUrl(marathon.prizeIcon, "!/compress/true/rotate/auto/format/webp/quality/90");
            iv_medal.setImageURI(realIcon);
        }

        // A new listener is attached on every bind and replaces the one from the earlier row this
        // view showed. The tap and its analytics therefore use the current marathon and position.
        rootView.setOnClickListener(new OLMStatuHelper.OLMarathonOnClickListener(this.marathon, pos, pageName));

        if (BuildConfigReader.isDebugMode()) {

            // A long-press copy listener is attached only in debug builds.
            rootView.setOnLongClickListener(new OlMarathonCopyListener(marathon));
        }

    }

    public final int parseColorSafe(String fontColor) {

        try {
            try {
                // Surrounding whitespace is trimmed first. Any failure, such as an unknown color
                // string or a null value, is reported and gives white, so "#GGG" renders white.
                return Color.parseColor(fontColor.trim());
            } catch (Exception e) {
                //默认色值
                RxJavaPluginUtils.handleException(e);
                return Color.WHITE;
            }
        } catch (Throwable e) {

            return Color.WHITE;
        }
    }


    /**
     * 顶部标签的状态
     */
    public final void bindLeftTopTip(LeftTopTipView view, int status) {
        view.setVisibility(View.VISIBLE);
        // Codes 7, 8 and 9 come from OLMStatuHelper.getLeftTopTipStatus. 0 or any other value
        // hides the tag but keeps its space.
        if (status == 7) {
            view.setText(R.string.marathon_already_apply);
            view.setBgColor(Color.parseColor("#FF4C5F"));
        } else if (status == 8) {
            view.setText(R.string.marathon_finish_match);
            view.setBgColor(Color.parseColor("#18000000"));
        } else if (status == 9) {
            view.setText(R.string.marathon_appeal_success);
            view.setBgColor(Color.parseColor("#404148"));
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 按钮状态
     */
    public final void bindApplyButton(TextView view, int status) {
        // States 2 and 4 attach the run listener. Any listener left from an earlier bind is
        // removed first, so a reused view does not keep one; in the other states a tap on it
        // goes on to the card.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(null);
        view.setClickable(false);
        // 不满足参加但已报名
        if (status == 1) {
            view.setText(R.string.marathon_match_not_start);//比赛未开始
            view.setBackgroundResource(R.drawable.marathon_bg_item_button_status1);
        } else if (status == 2) {
            view.setText(R.string.marathon_start_match);//赛事已开始
            view.setBackgroundResource(R.drawable.marathon_bg_item_button_status3);

            view.setOnClickListener(this);
        } else if (status == 3) {
            view.setText(R.string.marathon_you_finish_match);//你已完赛
            view.setBackgroundResource(R.drawable.marathon_bg_item_button_status1);
        } else if (status == 4) {
            view.setText(R.string.marathon_running);//跑步中
            view.setBackgroundResource(R.drawable.marathon_bg_item_button_status3);
            view.setOnClickListener(this);
        } else if (status == 5) {
            view.setText(R.string.marathon_apply_now);//可报名
            view.setBackgroundResource(R.drawable.marathon_bg_item_button_status2);
        } else if (status == 6) {
            view.setText(R.string.marathon_match_detail);//查看详情
            view.setBackgroundResource(R.drawable.marathon_bg_item_button_status2);
        } else if (status == 10) {
            view.setText(R.string.marathon_appeal_rest);//待公布
            view.setBackgroundResource(R.drawable.marathon_bg_item_button_status2);
        } else {
            // Codes outside the handled set remove the button with GONE. This includes 8, which
            // getApplyButtonStatus returns once the race end has passed.
            view.setVisibility(View.GONE);
        }
    }


    /**
     * 创建背景色的Drawable
     *
     * @param startColor  渐变开始色
     * @param endColor    渐变结束色
     * @param strokeColor 描边
     */
    public Drawable createCardBackground(int startColor, int endColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        //设置圆角弧度
        drawable.setCornerRadius(ScreenUtils.dp2px(8.0F));
        //设置颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setOrientation(GradientDrawable.Orientation.BL_TR);//左下角到右上角
            drawable.setColors(new int[]{startColor, endColor});//颜色渐变开始和结束
        }
        //设置边框宽度和颜色
        int strokeWidth = ScreenUtils.dp2px(1.0F);//1dp转为像素
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

}
