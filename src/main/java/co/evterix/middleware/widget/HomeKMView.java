/*
 * Shows a distance figure on the home screen in a large gradient-filled font, with a level label
 * placed by the figure's first digit and a clickable avatar. setMeter picks a font size from the
 * digit count, reapplies the text gradient, writes the text and repositions the level label. An
 * animated counter view is swapped for the static text once its animation ends, and avatar clicks
 * go to the listener set through setOnAvatarClickLister.
 */
package co.evterix.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.avatar.widget.AvatarView;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.widget.ticker.NumberTextView;

import app.util.FontUtil;
import app.util.ScreenUtils;
import app.util.UnitConverter;

/**
 * 该类 首页公里数的view
 */

public class HomeKMView extends RelativeLayout {

    @BindView(R2.id.tv_km)
    public TextView tv_km;
    @BindView(R2.id.tv_km_anim)
    public NumberTextView tv_km_anim;

    @BindView(R2.id.avatar_view)
    public AvatarView avatar_view;
    @BindView(R2.id.tv_km_tips)
    public TextView tv_km_tips;

    @BindView(R2.id.tv_level)
    public TextView tv_level;

    // 头像点击事件监听
    public OnAvatarClickListener avatarClickListener;

    public float screenWidth = 0;


    public HomeKMView(Context context) {
        this(context, null);
    }

    public HomeKMView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HomeKMView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_home_kilo, this);
        ButterKnife.bind(this);
        // When the animated counter finishes, it is hidden and the static tv_km takes its place.
        tv_km_anim.setEndListener(new NumberTextView.OnEndListener() {
            @Override
            public void onEnd() {
                tv_km_anim.setVisibility(GONE);
                tv_km.setVisibility(VISIBLE);
            }
        });
        screenWidth = ScreenUtils.getScreenWidth(context);
        tv_km_tips.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        tv_km.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        tv_km_anim.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        applyGradient(tv_km_tips, 0xFFFFFFFF, Color.parseColor("#00FFFFFF"));
        applyGradient(tv_km, 0xFFFFFFFF, Color.parseColor("#00FFFFFF"));
    }

    /**
     * Fades the text vertically from startColor at the top to endColor at textSize / 0.7, e.g. 100
     * px text ends the fade near 143 px, and CLAMP holds endColor below that. Because the shader
     * length depends on text size, it has to be reapplied whenever the size changes.
     */
    public final void applyGradient(TextView view, @ColorInt int startColor, @ColorInt int endColor) {
        float translucentDistance = 0.3F;
        Shader textShader = new LinearGradient(0, 0, 0, view.getPaint().getTextSize() / (1 - translucentDistance),
                startColor, endColor, Shader.TileMode.CLAMP);
        view.getPaint().setShader(textShader);
    }

    /**
     * km对应的level的边距
     */
    public final void updateLevelPosition() {

        // Horizontal offsets for each leading digit 0 to 9, in units where the text size is 144.
        int levelMarginLeft[] = {5, 15, 5, 5, 30, 6, 5, 5, 5, 5};
        String s = tv_km.getText().toString();
        float textSize = tv_km.getTextSize();
        // Lifts the label by three quarters of the text size, e.g. 144 px text gives −108 px.
        tv_level.setTranslationY(-textSize / 144 * 108);
        // The label only becomes visible when the text has at least two characters and starts with
        // a digit; otherwise it keeps its current visibility.
        if (s.length() > 1) {
            char cha = s.charAt(0);
            if (cha >= '0' && cha <= '9') {
                int id = Integer.valueOf(String.valueOf(cha));
                // E.g. a text size of 144 with a leading '4' shifts the label by 30 px.
                tv_level.setTranslationX((textSize / 144 * levelMarginLeft[id]));
                tv_level.setVisibility(VISIBLE);
            }
        }
    }


    public AvatarView getAvatarView() {
        return avatar_view;
    }

    /**
     * 点击头像的方法
     *
     * @param view view
     */
    @OnClick(R2.id.avatar_view)
    public void onAvatarView(View view) {
        if (avatarClickListener != null) {
            avatarClickListener.onAvatarClick(view);
        }
    }

    /**
     * 设置跑者等级
     *
     * @param level
     */
    public void setLevelAlias(int level) {
        // Hidden first so that updateLevelPosition can reveal it only when a position is found.
        tv_level.setVisibility(View.INVISIBLE);
        tv_level.setText(level);
        updateLevelPosition();
    }

    /**
     * 显示公里数
     */
    public void setMeter(long meter) {
        String mater = ((int) UnitConverter.toThousandths(meter)) + "";
        int textSize[] = {0, 180, 180, 144, 120, 108, 108};
        int labelSize[] = {0, 120, 120, 96, 80, 72, 72};
        // The index is the digit count capped at 6, so seven or more digits use the smallest size;
        // an empty string would give index 0 and size 0.
        int i = mater.length() >= textSize.length ? textSize.length - 1 : mater.length();
        float d = 1080 / 375f;
        // Sizes are given for a layout 375 units wide at 3× density: for two digits, 180 × 2.88 /
        // 3 = 172.8 dip, and the label gets 115.2 dip.
        tv_km.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize[i] * d / 3);
        tv_km_tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize[i] * d / 3);

        applyGradient(tv_km_tips, 0xFFFFFFFF, Color.parseColor("#00FFFFFF"));
        applyGradient(tv_km, 0xFFFFFFFF, Color.parseColor("#00FFFFFF"));

        tv_km.setText(mater);
        updateLevelPosition();
        // The avatar scales with screen width, e.g. a 1080 px screen gives 345 by 720 px.
        avatar_view.getLayoutParams().width = (int) (screenWidth / 375f * 120);
        avatar_view.getLayoutParams().height = (int) (screenWidth / 375f * 250);
    }

    /**
     * 设置头像点击事件监听
     *
     * @param avatarClickListener
     */
    public void setOnAvatarClickLister(OnAvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    /**
     * 头像点击事件监听
     */
    public interface OnAvatarClickListener {
        void onAvatarClick(View view);
    }
}
