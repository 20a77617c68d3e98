/*
 * Settings panel with two rows, warm-up and strength, each with a tip text and a ToggleButton.
 * Inflation binds the views and fills both tips with default values. The owner then sets the
 * toggle states and listeners, which this class only passes to the buttons. The two click handlers
 * open the warm-up list screen with wid 1 or 2 and downloads disabled.
 */
package co.evterix.warmup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.ui.warmup.AbstractWarmupSettingView;
import co.evterix.warmup.R;
import co.evterix.warmup.R2;

import com.torvador.GActivityCenter;
import com.zcw.togglebutton.ToggleButton;

public class WarmupSettingView extends AbstractWarmupSettingView {
    @BindView(R2.id.tv_warmup_tips)
    public TextView tv_warmup_tips;
    @BindView(R2.id.tb_warmup)
    public ToggleButton tb_warmup;

    @BindView(R2.id.tv_strength_tips)
    public TextView tv_strength_tips;
    @BindView(R2.id.tb_strength)
    public ToggleButton tb_strength;

    public WarmupSettingView(Context context) {
        this(context, null);
    }

    public WarmupSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarmupSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    public final void inflateView() {
        // Inflated with a null parent and then added, so the layout root's own layout params are
        // not applied; ButterKnife binds against the inflated view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_warmup_setting, null);
        addView(view);
        ButterKnife.bind(this, view);

        // 设置默认值
        setWarmupTips(6, 180);
        setStrengthTips(8, 180);
    }


    /**
     * 设置激活训练说明信息。
     *
     * @param count 激活训练次数
     * @param time 时长（秒）
     */
    public void setWarmupTips(int count, int time) {
        // Converts seconds to whole minutes by integer division, so 150 becomes 2; count and
        // minutes fill the string's two format arguments.
        String text = getContext().getString(R.string.warmup_setting, count, time / 60);
        tv_warmup_tips.setText(text);
    }

    /**
     * 设置力量训练说明信息
     * @param count 动作组数
     * @param time 时长（秒）
     */
    public void setStrengthTips(int count, int time) {
        String text = getContext().getString(R.string.strength_setting, count, time / 60);
        tv_strength_tips.setText(text);
    }


    @OnClick(2131427668)
    public void gotoStrenght() {
        GActivityCenter.WarmUpListActivity().wid(2).disableDownload(true).start(getContext());
    }

    @OnClick(2131427674)
    public void gotoWarmUp() {
        GActivityCenter.WarmUpListActivity().wid(1).disableDownload(true).start(getContext());
    }

    /**
     * Replaces the strength button's listener; WarmupProvider attaches one that saves the stretch
     * flag.
     */
    public void setStrengthOnToggleChanged(ToggleButton.OnToggleChanged toggleChanged) {
        tb_strength.setOnToggleChanged(toggleChanged);
    }

    public void setWarmupOnToggleChanged(ToggleButton.OnToggleChanged toggleChanged) {
        tb_warmup.setOnToggleChanged(toggleChanged);
    }

    /**
     * 设置激活训练和辅助训练的开关状态。
     * @param on1 激活训练开关
     * @param on2 辅助训练开关
     */
    public void setSwitchStates(boolean on1, boolean on2) {
        // Each button is set explicitly on or off, so neither keeps an earlier state.
        if (on1) {
            tb_warmup.toggleOn();
        } else {
            tb_warmup.toggleOff();
        }

        if (on2) {
            tb_strength.toggleOn();
        } else {
            tb_strength.toggleOff();
        }
    }
}
