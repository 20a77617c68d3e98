/*
 * Panel shown for a completed bet. showFullComplete fills in the name, makes the panel visible,
 * slides the content up into place, starts the BetFullCompleteView animation and spins the
 * background. onIKnow, bound to the acknowledge button, hides the panel and releases that
 * animation. Views are bound with ButterKnife right after inflating, so every field is set once
 * the constructor returns.
 */
package co.evterix.app.activity.record.record_data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.record.BetFullCompleteView;

public class RecordDataBetFullCompleteView extends FrameLayout {
    @BindView(R.id.cl_full_complete_bet)
    public ConstraintLayout cl_full_complete_bet;
    @BindView(R.id.iv_bg_full_complete_bet)
    public ImageView iv_bg_full_complete_bet;
    @BindView(R.id.anim_full_complete_bet)
    public BetFullCompleteView anim_full_complete_bet;
    @BindView(R.id.tv_bet_name)
    public TextView tv_bet_name;

    public RecordDataBetFullCompleteView(Context context) {
        this(context, null);
    }

    public RecordDataBetFullCompleteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordDataBetFullCompleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_record_data_full_complete_bet, this);
        // Must come after inflate, because binding looks the ids up among the inflated children.
        ButterKnife.bind(this);
    }

    public void showFullComplete(String name) {
        tv_bet_name.setText(name);
        setVisibility(VISIBLE);

        // Moves the content from one full height of itself below its place up to its own position,
        // over one second.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(1000);
        cl_full_complete_bet.startAnimation(animation);
        cl_full_complete_bet.setVisibility(VISIBLE);
        anim_full_complete_bet.start();
        startBgAnimation();
    }

    public final void startBgAnimation() {
        // The cast relies on the anim resource being a rotate animation; any other kind throws
        // ClassCastException.
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.bg_anim_bet_full_complete);
        iv_bg_full_complete_bet.startAnimation(animation);
    }

    @OnClick(R.id.tv_full_complete_bet_iknow)
    public void onIKnow() {
        setVisibility(GONE);
        // release() is paired with the start() call made in showFullComplete.
        anim_full_complete_bet.release();
    }
}
